/*
 * Shows the fee breakdown for a returned car, read once from the ReturnCarBean cached in
 * OrangeDataManage. onCreate looks up the views, sets up the title bar and click handler, then
 * fills in the text. findView must run first, because setView writes into the fields it assigns.
 * Both title-bar side controls are hidden. Tapping the total row closes the screen with result
 * code 5.
 */
package com.orange.rentCar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.ReturnCarBean;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

public class PayRentalActivity extends FragmentActivity {

    //标题工具类
    private BaseTitle bt;
    private TextView setSyscTv;
    private TextView setXslcTv;
    /** 起步费 */
    private TextView setQbfTv;
    /** 计时费用 */
    private TextView setJssfTv;
    /** 额外里程费 */
    private TextView setEwlcsfTv;
    /** 分担费用 */
    private TextView setFengdfTv;
    /** 合计 */
    private TextView setTotal;

    /**
     * Value cells filled by setView: t4 car grade, t6 time price times minutes, t8 mileage price
     * times mileage, t10 to t14 RECORD_XLB, RECORD_YHQ and RECORD_XJQ, t16 return amount, t18
     * thawing date.
     */
    private TextView t4;
    private TextView t6;
    private TextView t8;
    private TextView t10;
    private TextView t12;
    private TextView t14;
    private TextView t16;
    private TextView t18;

    private TextView totalTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_rental);
        findView();
        addEvents();
        setView();

    }

    private void findView() {
        t4 = (TextView) findViewById(R.id.t4);
        t6 = (TextView) findViewById(R.id.t6);
        t8 = (TextView) findViewById(R.id.t8);
        t10 = (TextView) findViewById(R.id.t10);
        t12 = (TextView) findViewById(R.id.t12);
        t14 = (TextView) findViewById(R.id.t14);
        t16 = (TextView) findViewById(R.id.t16);
        t18 = (TextView) findViewById(R.id.t18);

        setSyscTv = (TextView) findViewById(R.id.set_sysc_tv);
        setXslcTv = (TextView) findViewById(R.id.set_xslc_tv);
        setQbfTv = (TextView) findViewById(R.id.set_qbf_tv);
        setJssfTv = (TextView) findViewById(R.id.set_jssf_tv);
        setEwlcsfTv = (TextView) findViewById(R.id.set_ewlcsf_tv);
        setTotal = (TextView) findViewById(R.id.set_total);
        totalTv = (TextView) findViewById(R.id.total_tv);
        setFengdfTv = (TextView) findViewById(R.id.set_fengdf_tv);
        fengdfTotalTv = (TextView) findViewById(R.id.fengdf_total_tv);
    }

    private void addEvents() {
        bt = new BaseTitle(this);
        bt.setTitle(new BaseTitle.TitleSetting() {
            @Override
            public void setTitle(View left, TextView middle, TextView right) {
                right.setVisibility(View.INVISIBLE);
                middle.setText("支付");
                left.setVisibility(View.INVISIBLE);
            }
        });

        // The total row reports result 5 to the starting activity before closing.
        totalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(5);
                finish();
            }
        });
    }

    /**
     * 添加数据
     */
    private void setView(){
        // Assumes the return-car bean and its data were stored before this screen opened.
        ReturnCarBean.RentInfo rentInfo = OrangeDataManage.getInstance().getReturnCarBean().getData();

        setSyscTv.setText(rentInfo.getUserLong() + "");

        setXslcTv.setText("" + rentInfo.getActualLife());

        t4.setText("" + rentInfo.getCarGrade() + "级车");

        setQbfTv.setText("" + rentInfo.getTypeSartFee());

        t6.setText("" + rentInfo.getCarTimePrice() + "元/分钟 x " + rentInfo.getOutTime() + "分钟");

        setJssfTv.setText("" + rentInfo.getTimeFeeSum());

        t8.setText("" + rentInfo.getExtraMileagePrice() + "元/km x " + rentInfo.getOutMileage());

        setJssfTv.setText("" + rentInfo.getTimeFeeSum());

        setFengdfTv.setText("" + rentInfo.getDays() + "天 x " + rentInfo.getBigMoney() + "元/天");

        // Cost-sharing total is days times the daily amount, e.g. 3 days at 20.0 per day shows
        // 60.0.
        double fenP = rentInfo.getDays() * rentInfo.getBigMoney();

        fengdfTotalTv.setText("" + (fenP));

        setEwlcsfTv.setText("" + rentInfo.getExtraMileageFee());

        t10.setText("" + rentInfo.getRECORD_XLB());

        t12.setText("" + rentInfo.getRECORD_YHQ());

        t14.setText("" + rentInfo.getRECORD_XJQ());

        t16.setText("" + rentInfo.getReturnAmount());

        t18.setText(rentInfo.getThawingDate());

        // Amount due is the total fee minus RECORD_XLB and RECORD_YHQ, floored at 0; RECORD_XJQ is
        // displayed but not subtracted. Example: 100 - 30 - 80 = -10, so the screen shows 0.0.
        double total = rentInfo.getTotelFee() - rentInfo.getRECORD_XLB() - rentInfo.getRECORD_YHQ();
        if(total < 0){
            total = 0;
        }
        setTotal.setText(total +"");
    }

    /** 分担费用总和 */
    private TextView fengdfTotalTv;
}
