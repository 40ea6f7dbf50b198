/*
 * Sends a long-term rental request. BaseTitle sets up the title bar, and its right-hand "提交"
 * button posts the user id and token from OrangeApp together with the free-text remark typed in
 * the EditText. The server's "Msg" is always shown as a toast, and the screen closes only when
 * "IsSuccess" is exactly "True". A network failure shows a toast and keeps the form open so the
 * user can resubmit. The left title view simply finishes.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LongRentActivity extends Activity{
	private BaseTitle bt;
	private OHttpRequestImpl oHttpRequestImpl;
	private EditText et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_long_time_rent);
		// Created once here and reused for every tap on the submit button.
		oHttpRequestImpl=new OHttpRequestImpl(this, true);
		// Must run before the title is set up, because the submit handler reads et.
		findView();
		bt=new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			
			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("长期租车");
				right.setVisibility(View.VISIBLE);
				right.setText("提交");
				right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						RequestParams rp = new RequestParams();
						rp.put("userId", OrangeApp.getInstance().getUserID());
						rp.put("token", OrangeApp.getInstance().getToken());
						rp.put("remark", et.getText().toString());
						oHttpRequestImpl.requestLongRentHandler("https://ht.carrental.example/Interfaces/V1/LongCar.aspx", rp, new AsyncHttpResponseHandler() {
							
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								try {
									JSONObject jo=new JSONObject(new String(responseBody));
									MyToast.Toast(LongRentActivity.this, jo.getString("Msg"));
									// The comparison is case-sensitive and expects "True" with a
									// capital T, so any other spelling leaves the form open.
									if(jo.getString("IsSuccess").equals("True")){
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							@Override
							public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
								MyToast.Toast(LongRentActivity.this, "网络连接失败");
							}
						});
						
						
					}
				});
				left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
                       finish();
					}
				});
				
			}
		});
	}
	private void findView(){
		et = (EditText) findViewById(R.id.et);
	}
	
}
