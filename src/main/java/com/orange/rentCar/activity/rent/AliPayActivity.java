/*
 * Runs the rental payment screen. It reads the car detail "ds" and the "price" float from the
 * launching intent and shows the deposit, the user's balance from the OrangeDataManage singleton
 * and the total. Tapping the Alipay or WeChat image marks that choice in type. The pay button then
 * needs a choice and hands the displayed amount to a PaymentManager, with this activity as its
 * callback. orderCallBack toasts any non-empty order message, and Alipay results are passed
 * through mHandler to be parsed and toasted by status. onActivityResult reads the UnionPay
 * plugin's "pay_result" string and toasts its meaning.
 */
package com.orange.rentCar.activity.rent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CarDetailBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.pay.PaymentManager;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;
import com.unionpay.UPPayAssistEx;

public class AliPayActivity extends Activity implements View.OnClickListener,PaymentManager.PayCallBack{

	private ImageView wechatIv;
	private ImageView aliIv;
	private TextView payTv;
	/**
	 * NONE_PAY means nothing is chosen yet; the pay button refuses to proceed in that state.
	 */
	private PaymentManager.PAY_TYPE type = PaymentManager.PAY_TYPE.PAY_TYPE_NONE_PAY;
	private OHttpRequestImpl oHttpRequestImpl;
	private TextView carYajin;
	private ImageView uninIv;
	private String mMode = "01";
	private CarDetailBean.CarDetail.Ds ds;
	/**
	 * The price from the intent is shown in the total view, and later the amount to pay is re-read
	 * from that text.
	 */
	private float fee;
	private TextView yajin;
	private TextView yue;
	private TextView total;
	public BaseTitle bt;
	
	 public static final int PAY_TYPE_ALI = 1;
	 public static final int PAY_TYPE_WECHAT = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rent_pay);
		// The intent must carry extras holding a serializable "ds" and a float "price"; both are
		// needed before findView writes them into views.
		ds = (CarDetailBean.CarDetail.Ds) this.getIntent().getExtras().getSerializable("ds");
		fee = this.getIntent().getExtras().getFloat("price");
		// Must follow the reads of ds and fee, since findView puts their values on screen.
		findView();
		type = PaymentManager.PAY_TYPE.PAY_TYPE_NONE_PAY;
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting(){

			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("支付");
				left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			
		});
	}

	private void findView() {
		carYajin = (TextView) this.findViewById(R.id.car_yajin);
		wechatIv = (ImageView) this.findViewById(R.id.wechat_iv);
		wechatIv.setOnClickListener(this);
		aliIv = (ImageView) this.findViewById(R.id.ali_iv);
		aliIv.setOnClickListener(this);
		payTv = (TextView) this.findViewById(R.id.pay_tv);
		payTv.setOnClickListener(this);
		yajin = (TextView) findViewById(R.id.yajin);
		yajin.setText(ds.getTYPE_XFYJ());
		yue = (TextView) findViewById(R.id.yue);
		yue.setText(OrangeDataManage.getInstance().getUserBean().getData().getUSER_CASH());
		carYajin.setText(ds.getCAR_GRADE()+"级车辆租车押金");
		total = (TextView) findViewById(R.id.total);
		// A fee of 199.0 shows as "199.0元".
		total.setText(""+fee+"元");
	}


	/**
	 * Hands the trade number tn to the UnionPay plugin; its outcome is read in onActivityResult.
	 */
	protected void startUnionPayPlugin(String tn) {
		UPPayAssistEx.startPay(this, null, null, tn, "00");
	}

	/**
	 * Clears both checkboxes so that after a tap only the one just chosen shows as selected.
	 */
	private void setIv(){
		aliIv.setImageResource(R.drawable.selectbox_btn_normal);
		wechatIv.setImageResource(R.drawable.selectbox_btn_normal);
	}
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns with no toast when no data comes back.
        if (null == data) {
            return;
        }

        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // A value outside the three known strings leaves msg empty, and that empty string still
        // goes to MyToast.
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        
        MyToast.Toast(this,msg);
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ali_iv:
			setIv();
			aliIv.setImageResource(R.drawable.selectbox_btn_selected);
			type = PaymentManager.PAY_TYPE.PAY_TYPE_ALI_PAY;
			break;
		case R.id.wechat_iv:
			setIv();
			wechatIv.setImageResource(R.drawable.selectbox_btn_selected);
			type = PaymentManager.PAY_TYPE.PAY_TYPE_WEIXIN_PAY;
			break;
		case R.id.pay_tv:
			// Guards against paying with no method chosen.
			if(type == PaymentManager.PAY_TYPE.PAY_TYPE_NONE_PAY){
				MyToast.Toast(this, "请选择支付方式");
				return;
			}
			PaymentManager pm = new PaymentManager();
			pm.setPayCallBack(this);
			// The amount comes from the displayed total with the unit stripped: "199.0元" becomes
			// "199.0".
			String str = total.getText().toString().replace("元", "");
			pm.requestTradeHandler(AliPayActivity.this, str, type);
			break;
		}
		
	}

	@Override
	public void orderCallBack(PaymentManager.PAY_TYPE type, String msg) {
		// A null or empty message shows nothing; any other text is shown as a toast.
		if(msg != null && !msg.equals("")){
			MyToast.Toast(this, msg);
			return;
		}
	}

	@Override
	public void payResultCallBack(PaymentManager.PAY_TYPE type, String result) {
		// Only Alipay results go to the handler; other pay types get no handling here.
		switch(type){
		case PAY_TYPE_ALI_PAY:
			// Posting to mHandler runs the result handling on the thread that created the handler,
			// which is where this activity's fields are set up.
			Message msg = new Message();
			msg.what = SDK_PAY_FLAG;
			msg.obj = result;
			mHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	
	/**
	 * Message code that routes a message to the Alipay result branch of handleMessage.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw result string into its parts, of which only the status
				// code is used here.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				// A status of "9000" skips every branch below, so success shows no toast.
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为非“9000”则代表可能支付失败
				if (!TextUtils.equals(resultStatus, "9000")) {
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						MyToast.Toast(AliPayActivity.this, "支付结果确认中");
					} else {
						// Only this code gets its own cancel message; any other unmatched status
						// falls through to the failure toast.
						if (TextUtils.equals(resultStatus, "6001")) {
							MyToast.Toast(AliPayActivity.this, "取消支付");
						} else {
							MyToast.Toast(AliPayActivity.this, "支付失败");
						}
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

}
