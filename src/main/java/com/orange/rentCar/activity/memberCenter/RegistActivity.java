/*
 * Runs the first step of registration. The user enters a phone number, asks for an SMS
 * verification code, types a password twice and submits. A click on the code button is checked by
 * isPhoneNotBlankEt before requestGetVerifyCode sends the request and starts a one-second Timer.
 * The Timer's ticks reach the handler on the main thread, which counts the button label down from
 * 60. The submit button goes through isNotBlankEt, then requestRegist posts the fields and, on
 * success, opens RegistNextActivity with the phone number and closes this screen.
 */
package com.orange.rentCar.activity.memberCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.http.DigestRequestHander;
import com.orange.rentCar.http.HttpDigestClient;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends Activity implements OnClickListener {

	private EditText setVerifyCodeEd, pwdEd, pwdEd2, phoneNumEt, pwdEt;
	private ImageView eyeIv, eyeIv2;
	private TextView nextTv, getVerifyCodeTv, agreeAgreement;
	/**
	 * Each flag records whether its password field is currently shown as plain text and flips on
	 * every click of its eye icon.
	 */
	private boolean eyeSelect1 = false, eyeSelect2 = false;
	private Timer timer;
	private TimerTask task;
	private OHttpRequestImpl oHttpRequestImpl;
	/**
	 * Seconds left before the code button is enabled again; it is set to 60 both when a countdown
	 * starts and when one ends.
	 */
	private int timerCount = 60; // 倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		findView();
	}

	/** 验证手机号是否合法，也就是以1开头，第二位为3～9，是11位数字 */
	public static boolean isMobileNO(String mobiles) {
		// For example "13800000000" matches, while "12000000000" fails on its second digit and a
		// 10-digit string fails on length.
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，
											// "\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * Accepts a local part of letters, digits, underscore, hyphen or dot, then either a bracketed
	 * dotted numeric host or dotted domain labels, ending in 2 to 4 letters or 1 to 3 digits and
	 * an optional closing bracket.
	 */
	public boolean isEmail(String email) {
		String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; // 正则表达式来验证邮箱格式
		// 编译正则表达式
		Pattern p = Pattern.compile(emailRegex);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	private void findView() {
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		setVerifyCodeEd = (EditText) findViewById(R.id.set_verify_code_ed);
		pwdEd = (EditText) findViewById(R.id.pwd_ed);
		pwdEd2 = (EditText) findViewById(R.id.pwd_ed2);
		phoneNumEt = (EditText) findViewById(R.id.phone);
		getVerifyCodeTv = (TextView) findViewById(R.id.get_verify_code_tv);
		agreeAgreement = (TextView) findViewById(R.id.agree_agreement);
		agreeAgreement.setOnClickListener(this);
		getVerifyCodeTv.setOnClickListener(this);
		pwdEt = (EditText) findViewById(R.id.pwd_ed);
		nextTv = (TextView) findViewById(R.id.next_tv);
		nextTv.setOnClickListener(this);
		eyeIv = (ImageView) findViewById(R.id.eye_iv);
		eyeIv.setOnClickListener(this);
		eyeIv2 = (ImageView) findViewById(R.id.eye_iv2);
		eyeIv2.setOnClickListener(this);
		ImageView back_iv = (ImageView) findViewById(R.id.back_iv);
		back_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Returns true only for a non-empty phone that passes isMobileNO; otherwise it shows exactly
	 * one toast saying why.
	 */
	private boolean isPhoneNotBlankEt() {
		boolean valid = false;
		if (phoneNumEt.getText().toString().equals("")) {
			MyToast.Toast(this, "手机号不能为空！");
		} else if (!isMobileNO(phoneNumEt.getText().toString())) {
			MyToast.Toast(this, "请输入正确的手机号！");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Checks run in a fixed order (phone, code, password, length 6 to 16, second password, match)
	 * and stop at the first failure, so only one toast appears; a 5-character password such as
	 * "abc12" falls through to the length toast.
	 */
	private boolean isNotBlankEt() {
		boolean valid = false;
		if (phoneNumEt.getText().toString().equals("")) {
			MyToast.Toast(this, "手机号不能为空！");
		} else if (!isMobileNO(phoneNumEt.getText().toString())) {
			MyToast.Toast(this, "请输入正确的手机号！");
		} else if (setVerifyCodeEd.getText().toString().equals("")) {
			MyToast.Toast(this, "验证码不能为空！");
		} else if (pwdEd.getText().toString().equals("")) {
			MyToast.Toast(this, "密码不能为空！");
		} else if (pwdEd.getText().toString().length() >= 6
				&& pwdEd.getText().toString().length() <= 16) {
			if (pwdEd2.getText().toString().equals("")) {
				MyToast.Toast(this, "请再次输入密码！");
			} else if (!pwdEd.getText().toString()
					.equals(pwdEd2.getText().toString())) {
				MyToast.Toast(this, "密码不一致！");
			} else {
				valid = true;
			}
		} else {
			MyToast.Toast(this, "请输入6-16位密码！");
		}
		return valid;
	}

	private void requestGetVerifyCode() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("telephone", phoneNumEt.getText()
				.toString()));
		// Sends the phone number as a GET and shows the server's Msg field whatever the outcome; a
		// reply that is not valid JSON is only printed.
		HttpDigestClient hhc = new HttpDigestClient(this,
				"https://api.carrental.example/User/GetCode", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String str) {
						try {
							JSONObject jo = new JSONObject(str);
							MyToast.Toast(RegistActivity.this,
									jo.getString("Msg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		hhc.execute();

		// The countdown starts as soon as the request is sent, without waiting for its reply, so
		// the button is locked even if the send fails.
		timerCount = 60;
		getVerifyCodeTv.setClickable(false);
		getVerifyCodeTv.setText("" + timerCount);
		// The second argument makes this a daemon timer, so it does not keep the process alive on
		// its own.
		timer = new Timer("ggg", true);
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// A delay of 0 fires the first tick at once, so the label shows 60 only briefly before
		// dropping to 59.
		timer.schedule(task, 0, 1000);
	}

	private void requestRegist() {

		if (isNotBlankEt()) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("code", setVerifyCodeEd.getText().toString());
			// Each password goes through OrangeApp's MD5 method before being sent; pwd2 is sent as
			// well, although the two were already compared locally.
			requestParams.put("pwd",
					OrangeApp.getInstance()
							.MD5(pwdEd.getText().toString()));
			requestParams.put("pwd2",
					OrangeApp.getInstance()
							.MD5(pwdEd2.getText().toString()));
			requestParams.put("phoneNo", phoneNumEt.getText().toString());
			requestParams.put("address", OrangeApp.getInstance()
					.getCityAddr());
			oHttpRequestImpl.requestRegistHandler("https://api.carrental.example/User/NextStep",
					requestParams, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, Header[] errorHeadResult,
								byte[] responseBody) {
							// The result is read from the registration bean held by the
							// OrangeDataManage singleton, not from responseBody.
							String msg = OrangeDataManage.getInstance()
									.getRegitBean().getMsg();
							if (OrangeDataManage.getInstance().getRegitBean()
									.getIsSuccess().equals("true")) {
								MyToast.Toast(RegistActivity.this, msg);
								Intent intent = new Intent(RegistActivity.this,
										RegistNextActivity.class);
								intent.putExtra("phone", phoneNumEt.getText()
										.toString());
								// The phone number and a verify flag of "1" are passed on to the
								// next screen.
								intent.putExtra("verify", "1");
								startActivity(intent);
								// Finishing here keeps the back button from returning to this
								// step.
								finish();
							} else {
								MyToast.Toast(RegistActivity.this,
										OrangeDataManage.getInstance()
												.getRegitBean().getMsg());
							}
						}

						@Override
						public void onFailure(int arg0, Header[] h, byte[] arg2,
								Throwable arg3) {
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_verify_code_tv:
			if (isPhoneNotBlankEt()) {
				requestGetVerifyCode();
			}
			break;
		case R.id.eye_iv:
			if (!eyeSelect1) {
				pwdEd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				eyeSelect1 = true;
			} else {
				pwdEd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				eyeSelect1 = false;
			}
			break;
		case R.id.eye_iv2:
			if (!eyeSelect2) {
				pwdEd2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				eyeSelect2 = true;
			} else {
				pwdEd2.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				eyeSelect2 = false;
			}
			break;
		case R.id.next_tv:
			requestRegist();
			break;
		case R.id.agree_agreement:
			Intent i = new Intent(this, AgreementActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Counts 60000 ms in 1000 ms steps and shows the whole seconds left with " s", switching the
	 * button background while it runs and restoring it, re-enabling clicks and clearing the text
	 * at the end.
	 */
	CountDownTimer cdTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onFinish() {
			getVerifyCodeTv.setBackgroundResource(R.drawable.code_selector);
			getVerifyCodeTv.setClickable(true);
			getVerifyCodeTv.setText("");
			cancel();
		}

		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {
			getVerifyCodeTv.setText(millisUntilFinished / 1000 + " s");
			getVerifyCodeTv.setClickable(false);
			getVerifyCodeTv.setBackgroundResource(R.drawable.resend);
		}
	};

	/**
	 * Timer ticks arrive on the timer's own thread, and views may only be touched on the main
	 * thread, so each tick is passed here as a message with what = 1.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// After the first tick timerCount is 59; 59 more ticks later it reaches 0, and the
				// block below stops the timer, restores the label and resets the count.
				timerCount--;
				getVerifyCodeTv.setText(timerCount + "");
				if (timerCount == 0) {
					// The timer and task are cancelled and cleared so that the next
					// requestGetVerifyCode starts with fresh ones.
					timer.cancel();
					timer.purge();
					timer = null;
					task.cancel();
					task = null;
					getVerifyCodeTv.setText("获取验证码");
					getVerifyCodeTv.setClickable(true);
					timerCount = 60;
				}
				break;

			}
			super.handleMessage(msg);
		}
	};
}
