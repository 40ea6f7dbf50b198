/*
 * Binds a bank card to the signed-in user. The card holder name is filled from the stored user
 * bean. The get-code button asks BankManage for a verification code and, on success, starts a
 * 60-second countdown that disables the button. Confirm checks the inputs and posts an AddBand
 * request; on success it returns result 2 and closes. Both requests show the server's Msg text,
 * and the shared cdTimer is cancelled in onDestroy.
 */
package com.orange.rentCar.activity.memberCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.http.HttpResultHandler;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends Activity implements View.OnClickListener {
	private BaseTitle bt;
	private OHttpRequestImpl oHttpRequestImpl;
	private TextView addCardNameEt;
	private EditText addCardCardEt;
	private EditText addCardBankEt;
	private EditText addCardCodeEt;
	private TextView addCardConfirmTv;
	private TextView addCardGetCodeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);
		oHttpRequestImpl  = new OHttpRequestImpl(this,true);
		bindViews();
		addCardNameEt.setText(OrangeDataManage.getInstance().getUserBean()
				.getData().getUSERNAME());
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			@Override
			public void setTitle(View left, TextView mid, TextView right) {
				mid.setText("添加银行卡");
				left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		});
	}

	private void bindViews() {
		addCardNameEt = (TextView) findViewById(R.id.add_card_name_et);
		addCardCardEt = (EditText) findViewById(R.id.add_card_card_et);
		addCardBankEt = (EditText) findViewById(R.id.add_card_bank_et);
		addCardCodeEt = (EditText) findViewById(R.id.add_card_code_et);
		addCardConfirmTv = (TextView) findViewById(R.id.add_card_confirm_tv);
		addCardGetCodeTv = (TextView) findViewById(R.id.add_card_get_code_tv);

		addCardGetCodeTv.setOnClickListener(this);
		addCardConfirmTv.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		cdTimer.cancel();
		super.onDestroy();
	}
	
	private boolean isNotNull(){
		boolean isPass =false;
		// Dots and zeros are removed before the empty check, so "0.00" or "000" counts as no card
		// number, while "1020" passes.
		if (addCardCardEt.getText().toString().replace(".", "").replace("0", "").equals("")) {
			MyToast.Toast(this, "请输入卡号");
		}else if (addCardBankEt.getText().toString().equals("")) {
			MyToast.Toast(this, "请输入开户支行");
		}else if (addCardCodeEt.getText().toString().equals("")) {
			MyToast.Toast(this, "请输入验证码");
		}else {
			isPass = true;
		}
		return isPass;
	}

	private void requestBindCard() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", OrangeApp.getInstance().getUserID());
		requestParams.put("token", OrangeApp.getInstance().getToken());
		requestParams.put("type", "AddBand");
		// The holder name comes from the read-only name view filled in onCreate, not from user
		// input.
		requestParams.put("bankuser", addCardNameEt.getText().toString());
		requestParams.put("bankNo", addCardCardEt.getText().toString());
		requestParams.put("Abbreviation", addCardBankEt.getText().toString());
		requestParams.put("Code", addCardCodeEt.getText().toString());
		oHttpRequestImpl.requestCashCodeHandler("https://api.carrental.example/Interfaces/V1/BankManage.aspx",requestParams, new HttpResultHandler() {
			@Override
			public void success(Object result) {
				try {
					JSONObject jo = new JSONObject((String) result);
					String msg = jo.getString("Msg");
					// IsSuccess is compared as the string "true". The toast below still shows
					// after finish, since it is built from the activity context.
					if (jo.getString("IsSuccess").equals("true")) {
						// Result code 2 tells the caller a card was added.
						AddCardActivity.this.setResult(2);
						AddCardActivity.this.finish();
					}
					MyToast.Toast(AddCardActivity.this,msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Only the user id and token are sent. The code is matched on the server side when
	 * requestBindCard sends it back as Code.
	 */
	private void requestGetVerifyCode() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", OrangeApp.getInstance().getUserID());
		requestParams.put("token", OrangeApp.getInstance().getToken());
		requestParams.put("type", "GetCode");
		oHttpRequestImpl.requestCashCodeHandler("https://api.carrental.example/Interfaces/V1/BankManage.aspx",requestParams, new HttpResultHandler() {
					@Override
					public void success(Object result) {
						try {
							JSONObject jo = new JSONObject((String) result);
							String msg = jo.getString("Msg");
							if (jo.getString("IsSuccess").equals("true")) {
								cdTimer.start();
							}
							MyToast.Toast(AddCardActivity.this,msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_card_get_code_tv:
			requestGetVerifyCode();
			break;
		case R.id.add_card_confirm_tv:
			if (isNotNull()) {
				requestBindCard();
			}
			break;
		}
	}

	/**
	 * Runs for 60,000 ms and ticks every 1,000 ms. The field is created with the activity, so
	 * onDestroy can cancel it even if it never started.
	 */
	CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {

		@Override
		@SuppressLint("NewApi")
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left; for example, 42,800 ms remaining divided by 1000 gives "42
			// s".
			addCardGetCodeTv.setText(millisUntilFinished / 1000 + " s");
			// Disabling the button on each tick blocks a second code request while the countdown
			// runs.
			addCardGetCodeTv.setClickable(false);
			addCardGetCodeTv
					.setBackgroundResource(R.drawable.resend);
		}

		@Override
		public void onFinish() {
			// Restores the button's normal background and clickability and clears the countdown
			// text, so a new code can be requested.
			addCardGetCodeTv
					.setBackgroundResource(R.drawable.find_pwd_code_selector);
			addCardGetCodeTv.setClickable(true);
			addCardGetCodeTv.setText("");
			cancel();
		}
	};
}
