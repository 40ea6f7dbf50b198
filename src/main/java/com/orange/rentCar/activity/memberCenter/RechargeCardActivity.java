/*
 * Redeems a recharge card. The Exchange button sends the card number, password, user id and token
 * to the RechargeCard endpoint, but only once both inputs pass a length check. The reply is parsed
 * as JSON, its Msg is shown as a toast, and the screen closes only when IsSuccess reads as "true".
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

public class RechargeCardActivity extends Activity implements View.OnClickListener {
	private EditText cardNumber;
	private EditText passWord;
	private BaseTitle bt;
	private TextView btnexchange;
	private OHttpRequestImpl oHttpRequestImpl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargecard);
		setTitle();
		findView();
	}

	private void setTitle() {
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				});
				middle.setText("充值卡兑换");
			}
		});
	}

	private void findView() {
		cardNumber = (EditText) findViewById(R.id.cardnumber);
		passWord = (EditText) findViewById(R.id.password);
		btnexchange = (TextView) findViewById(R.id.Exchange);
		btnexchange.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Exchange:
			Exchange();
			break;

		default:
			break;
		}
	}

	private void Exchange() {
		// Parameters are built before validation, but nothing is sent unless isNotBlankEt returns
		// true.
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams rp = new RequestParams();
		rp.put("CardNumber", cardNumber.getText().toString());
		rp.put("CardPassWord", passWord.getText().toString());
		rp.put("UserID",
				OrangeApp.getInstance().getUserID());
		rp.put("Token", OrangeApp.getInstance().getToken()); 
		rp.put("Type", "Exchange");
		if (isNotBlankEt()) {
			oHttpRequestImpl.requestRechargeCardHandler(
					"https://api.rental.example/Interfaces/V1/RechargeCard.aspx", rp,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							JSONObject jo;
							try {
								// The body is decoded with the platform default charset. A reply
								// that is not JSON, or that lacks Msg or IsSuccess, only has its
								// stack trace printed, and the screen stays open.
								jo = new JSONObject(new String(responseBody));
								MyToast.Toast(RechargeCardActivity.this,
										jo.getString("Msg"));
								// IsSuccess is compared as text; getString also turns a JSON
								// boolean true into "true".
								if (jo.getString("IsSuccess").equals("true")) {
									RechargeCardActivity.this.finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
						}
					});
		}
	}

	/** 卡号和密码格式验证 */
	private boolean isNotBlankEt() {
		// The checks run in order and stop at the first failure, showing a single toast. The card
		// number needs at least 18 characters and the password exactly 8, so a 17-character number
		// is rejected before the password is checked.
		boolean flag = false;
		if (cardNumber.getText().toString().length() < 18) {
			MyToast.Toast(this, "卡号格式不正确！");
		} else if (passWord.getText().toString().length() != 8) {
			MyToast.Toast(this, "密码格式不正确！");
		} else {
			flag = true;
		}
		return flag;
	}

}
