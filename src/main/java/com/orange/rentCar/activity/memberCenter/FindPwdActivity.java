/*
 * Resets a forgotten password in two steps. The code button checks the phone number with
 * RegistActivity.isMobileNO, asks the server to send a verification code through HttpDigestClient
 * and locks itself for 60 seconds with cdTimer. The next button checks phone, code and both
 * passwords, then sends the phone, the code and MD5 hashes of both passwords through
 * OHttpRequestImpl; the server's Msg is toasted and the screen closes only when the server reports
 * success.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.http.DigestRequestHander;
import com.orange.rentCar.http.HttpDigestClient;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.http.OHttpRequestInterface;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码: 手机号, 短信验证码, 新密码
 */
public class FindPwdActivity extends Activity implements View.OnClickListener {

    private EditText phoneEt, codeEd, pwdEd, pwdEd2;
    /**
     * Serves both as the button that asks for a code and as the countdown display while it is
     * locked.
     */
    private TextView getVerifyCodeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        phoneEt = (EditText) findViewById(R.id.phone);
        codeEd = (EditText) findViewById(R.id.set_verify_code_ed);
        pwdEd = (EditText) findViewById(R.id.pwd_ed);
        pwdEd2 = (EditText) findViewById(R.id.pwd_ed2);
        getVerifyCodeTv = (TextView) findViewById(R.id.get_verify_code_tv);
        getVerifyCodeTv.setOnClickListener(this);
        findViewById(R.id.next_tv).setOnClickListener(this);
        new BaseTitle(this).setTitle(new BaseTitle.TitleSetting() {
            @Override
            public void setTitle(View left, TextView middle, TextView right) {
                middle.setText("找回密码");
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Toasts its own message on failure, so callers only need the boolean.
     */
    private boolean isPhoneValid() {
        if (!RegistActivity.isMobileNO(phoneEt.getText().toString())) {
            MyToast.Toast(this, "请输入正确的手机号！");
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one toast appears:
     * phone, code, password length, then match. A bad phone returns at once because isPhoneValid
     * has already shown its message.
     */
    private boolean isNotBlankEt() {
        String pwd = pwdEd.getText().toString();
        if (!isPhoneValid()) {
            return false;
        } else if (codeEd.getText().toString().equals("")) {
            MyToast.Toast(this, "验证码不能为空！");
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            MyToast.Toast(this, "请输入6-16位密码！");
        } else if (!pwd.equals(pwdEd2.getText().toString())) {
            MyToast.Toast(this, "密码不一致！");
        } else {
            return true;
        }
        return false;
    }

    private void requestGetVerifyCode() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("telephone", phoneEt.getText().toString()));
        // The number is sent as a GET parameter named telephone; only the success path is handled,
        // showing whatever Msg the server returns.
        new HttpDigestClient(this, "https://api.carrental.example/User/GetCode", params, "get",
                new DigestRequestHander() {
                    @Override
                    public void onSucess(String str) {
                        try {
                            MyToast.Toast(FindPwdActivity.this, new JSONObject(str).getString("Msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();
        // The countdown starts as soon as the request is issued, not when it answers, so the
        // button locks even if the send fails.
        cdTimer.start();
    }

    private void requestFindPwd() {
        RequestParams params = new RequestParams();
        params.put("phoneNo", phoneEt.getText().toString());
        params.put("code", codeEd.getText().toString());
        params.put("pwd", OrangeApp.getInstance().MD5(pwdEd.getText().toString()));
        params.put("pwd2", OrangeApp.getInstance().MD5(pwdEd2.getText().toString()));
        new OHttpRequestImpl(this, true).requestFindPwdHandler(OHttpRequestInterface.GET_FIND_PWD, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            JSONObject jo = new JSONObject(new String(responseBody));
                            MyToast.Toast(FindPwdActivity.this, jo.getString("Msg"));
                            // On any other IsSuccess the screen stays open with its input, so the
                            // user can fix it and submit again.
                            if (jo.getString("IsSuccess").equals("true")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code_tv:
                if (isPhoneValid()) {
                    requestGetVerifyCode();
                }
                break;
            case R.id.next_tv:
                if (isNotBlankEt()) {
                    requestFindPwd();
                }
                break;
        }
    }

    /**
     * Runs 60,000 ms in 1,000 ms steps. Each tick shows whole seconds left by integer division, so
     * 59,400 ms gives "59 s", and re-applies the locked state; onFinish restores the clickable
     * selector background and clears the text.
     */
    CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + " s");
            getVerifyCodeTv.setClickable(false);
            getVerifyCodeTv.setBackgroundResource(R.drawable.resend);
        }

        @Override
        public void onFinish() {
            getVerifyCodeTv.setBackgroundResource(R.drawable.find_pwd_code_selector);
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText("");
        }
    };
}
