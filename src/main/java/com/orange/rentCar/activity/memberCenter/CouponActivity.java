/*
 * Shows the user's coupons: onCreate sets up the title bar and then fires a single coupon request
 * with userId and token. On success the list is filled from the CouponBean held by
 * OrangeDataManage, not from the raw response, and when that bean carries no data its Msg is shown
 * instead.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CouponBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.http.OHttpRequestInterface;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;

/**
 * 优惠券 (MainActivity answers result code 3 by opening it again, so it never returns 3)
 */
public class CouponActivity extends Activity {

    /**
     * Stays without an adapter until the request succeeds with data, so an empty screen means no
     * reply yet or an error message.
     */
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        listview = (ListView) findViewById(R.id.listview);
        new BaseTitle(this).setTitle(new BaseTitle.TitleSetting() {
            @Override
            public void setTitle(View left, TextView middle, TextView right) {
                middle.setText("优惠券");
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
        // Runs once per creation; the list is not refreshed on resume.
        requestCoupon();
    }

    private void requestCoupon() {
        RequestParams params = new RequestParams();
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        new OHttpRequestImpl(this, true).requestCouponHandler(OHttpRequestInterface.GET_GETCOUPON_URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // responseBody is ignored here; the result is read from the shared
                        // OrangeDataManage singleton.
                        CouponBean couponBean = OrangeDataManage.getInstance().getCouponBean();
                        // A null data list means the server returned no coupons or an error, so
                        // its Msg is toasted and the list stays empty.
                        if (couponBean.getData() != null) {
                            listview.setAdapter(new CouponAdapter(CouponActivity.this, couponBean.getData()));
                        } else {
                            MyToast.Toast(CouponActivity.this, couponBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }
}
