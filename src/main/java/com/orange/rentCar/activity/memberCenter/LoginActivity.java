/*
 * Runs the login screen. It checks the phone number and password, sends them with device details
 * to the login service, and then decides where to go next based on the "type" extra. All five
 * controls report to onClick, and the login button calls requestLogin. requestLogin builds the
 * parameters, checks the input with isNotBlankEt, and posts only if that check passes. On success
 * it shows the server message, copies the user id and token from the user bean held by
 * OrangeDataManage into OrangeApp, and then opens the reservation screen, opens the coupon screen,
 * or returns result 3.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.rent.CarReverseActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	//手机号码
	private EditText phoneNumEt;
	// 密码
	private EditText pwdEt;
	//忘记密码
	private TextView forgetP;
	// 登陆按钮
	private TextView loginTv;
	//注册
	private TextView regist;

	/**
	 * Replaced by a new instance on every login attempt inside requestLogin.
	 */
	private OHttpRequestImpl oHttpRequestImpl;
	
	//预约
	public static final int RESULT_REVERSECODE=1;
	
	//会员
	public static final int RESULT_MEMBERCODE=2;
	
	//返回
	private ImageView backIv;
	
	//显示隐藏
	private ImageView eyeIv;
	
	/**
	 * Read from the "type" extra. When it stays empty, a successful login takes the default
	 * branch, which sets result 3 and finishes.
	 */
	private String type="";
	
	/**
	 * Tracks whether the password is shown in plain text. It starts false, and each tap on the eye
	 * icon flips it.
	 */
	private boolean isVisiabl=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Extras are null when the screen starts without any, so type keeps its empty default.
		if(getIntent().getExtras()!=null){
			type=getIntent().getExtras().getString("type","");
		}
		
		findView();
	}
	
	/**
	 * 找到控件
	 */
	private void findView() {
		eyeIv = (ImageView) findViewById(R.id.eye_iv);
		phoneNumEt = (EditText) findViewById(R.id.phone);
		pwdEt = (EditText) findViewById(R.id.pwd_ed);
		regist = (TextView) findViewById(R.id.regist);
		backIv=(ImageView)findViewById(R.id.back_iv);
		backIv.setOnClickListener(this);
	
		regist.setOnClickListener(this);

		loginTv = (TextView) findViewById(R.id.login_bt);
		loginTv.setOnClickListener(this);
		forgetP = (TextView) findViewById(R.id.forget_p);
		
		forgetP.setOnClickListener(this);
		eyeIv.setOnClickListener(this);
	}

	/**
	 * 判断用户输入的手机号和密码是否有效
	 * 
	 * @return false则代表空或无效
	 */
	private boolean isNotBlankEt() {
		boolean result = false;
		// Checks run in order: both fields must be non-empty, the phone must match isMobileNO, and
		// the password must be 6 to 16 characters inclusive. Each failure shows one toast and
		// leaves result false. For example, a valid phone with a 5-character password shows only
		// the length toast.
		if (!phoneNumEt.getText().toString().equals("")
				&& !pwdEt.getText().toString().equals("")) {
			if (!isMobileNO(phoneNumEt.getText().toString())) {
				MyToast.Toast(LoginActivity.this, "请输入正确的手机号！");
			} else {
				if (pwdEt.getText().toString().length() >= 6
						&& pwdEt.getText().toString().length() <= 16) {
					result = true;
				} else {
					MyToast.Toast(LoginActivity.this, "请输入6-16位密码！");

				}
			}
		} else {
			MyToast.Toast(LoginActivity.this, "手机号和密码不能为空！");
		}
		return result;
	}

	/**
	 * 判断手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		// The pattern is "1", then a digit from 3 to 9, then nine more digits, for 11 digits in
		// all. Because matches tests the whole string, "13812345678" passes, while "12812345678"
		// and "138123456789" fail.
		String telRegex = "[1][3-9]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * 网络登录接口
	 */
	private void requestLogin() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String DEVICE_ID=tm.getDeviceId();
		final String Version=getVersion();
		oHttpRequestImpl = new OHttpRequestImpl(LoginActivity.this, true);
		RequestParams requestParams = new RequestParams();
		requestParams.put("Mobile", phoneNumEt.getText().toString());
		// The password is sent only after passing through OrangeApp's MD5 helper, never as typed.
		requestParams.put("Password", OrangeApp.getInstance().MD5(
				pwdEt.getText().toString()));
        requestParams.put("DeviceID", DEVICE_ID);
        requestParams.put("Version", Version);
        requestParams.put("DeviceType", "2");
        requestParams.put("OSVersion", Build.VERSION.RELEASE);
        requestParams.put("RegistrationId", OrangeApp.getInstance().GetRegistrationId());
		// The parameters are built before this check, but nothing is sent unless the input is
		// valid.
		if (isNotBlankEt()) {
			oHttpRequestImpl.requestLoginHandler("https://app.carrental.example/Login/Login",
					requestParams, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {

							JSONObject jo;
							try {
								// Only "Msg" is read from this body. A body that is not JSON just
								// logs the exception, and the code still goes on to check the user
								// bean.
								jo = new JSONObject(new String(responseBody));
								MyToast.Toast(LoginActivity.this,
										jo.getString("Msg"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Success is judged from the user bean in OrangeDataManage, not from
							// the JSON parsed above. If that bean is null, or IsSuccess is not
							// exactly "true", the screen stays open.
							if (OrangeDataManage.getInstance().getUserBean() != null) {
								if (OrangeDataManage.getInstance()
										.getUserBean().getIsSuccess().equals("true")) {
									// USERID and USER_TOKENS are turned into strings by appending
									// "" before they are stored.
									OrangeApp
											.getInstance()
											.setUserId(
													OrangeDataManage
															.getInstance()
															.getUserBean()
															.getData()
															.getUSERID()
															+ "");
									OrangeApp
											.getInstance()
											.setToken(
													OrangeDataManage
															.getInstance()
															.getUserBean()
															.getData()
															.getUSER_TOKENS()
															+ "");
									if(type.equals("reverse")){
										Intent i = new Intent(
												LoginActivity.this,
												CarReverseActivity.class);
										// Forwards the "car" extra this screen received. Request
										// code 7 sends the reply to onActivityResult.
										i.putExtra("car", getIntent().getExtras().getSerializable("car"));
										startActivityForResult(i, 7);
									}else if(type.equals("YHQ")){
										Intent i = new Intent(
												LoginActivity.this,
												CouponActivity.class);
										startActivity(i);
										finish();
									}else{										
										setResult(3);
										finish();
									}
								}
							}
						}

						// Nothing is shown on failure, and the screen stays as it is.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
						}
					});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 7 from the reservation screen is passed on to this screen's caller as 6. Any
		// other result closes the screen without setting a result.
		if(resultCode==7){
			setResult(6);
			this.finish();
		}else{
			this.finish();
		}
	}

	// 判断后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first back press, not to key repeats. It opens MainActivity with
		// CLEAR_TOP, which removes any activities above an existing MainActivity in the task.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			 Intent intent=new Intent(this,MainActivity.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			 startActivity(intent);
		}
		// Returns true for every back key event, repeats included, so the default back handling
		// never runs. Other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eye_iv:
			// Swaps the input type so the same field either shows the password or masks it.
			if(isVisiabl==false){				
				pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			    isVisiabl=true;
			}else{
				pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				isVisiabl=false;
			}
			break;
		case R.id.login_bt:
			requestLogin();
			break;
		case R.id.forget_p:
			Intent i=new Intent(this,FindPwdActivity.class);
			startActivity(i);
			break;
		case R.id.regist:
			Intent p=new Intent(this,RegistActivity.class);
			startActivity(p);
			break;
		case R.id.back_iv:
			finish();
			break;
		}
	}
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	public String getVersion() {
	    // Returns versionName. On any exception it returns "", so the login request still carries
	    // a Version value.
	    try {
	        PackageManager manager = this.getPackageManager();
	        PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
	        return info.versionName;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "";
	    }
	}
}
