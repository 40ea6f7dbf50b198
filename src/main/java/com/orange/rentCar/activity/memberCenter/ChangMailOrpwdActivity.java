/*
 * Changes either the user's email or their password on one screen, the mode being fixed in
 * onCreate from the starting Intent. onCreate hides the fields the other mode does not use and
 * sets the title; the confirm button calls onClick, which validates the visible input, adds userId
 * and token from OrangeApp and sends one of two requests. Both requests share one response
 * handler, which shows the server's Msg and closes the screen only on success.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.http.OHttpRequestInterface;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改邮箱 (extra name = "mail") 或密码 (name = "pwd")
 */
public class ChangMailOrpwdActivity extends Activity implements View.OnClickListener {

    private EditText oldPwd, newMail, newPwd, newPwd2;
    /**
     * True only when the "name" extra equals "mail"; any other value, or none (default ""),
     * selects password mode.
     */
    private boolean isMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_or_mail);
        // The starting Intent must carry an extras bundle, since getExtras() is dereferenced
        // directly.
        isMail = getIntent().getExtras().getString("name", "").equals("mail");
        oldPwd = (EditText) findViewById(R.id.old_pwd);
        newMail = (EditText) findViewById(R.id.new_mail);
        newPwd = (EditText) findViewById(R.id.new_pwd);
        newPwd2 = (EditText) findViewById(R.id.new_pwd2);
        findViewById(R.id.conform_bt).setOnClickListener(this);
        if (isMail) {
            oldPwd.setVisibility(View.GONE);
            newPwd.setVisibility(View.GONE);
            newPwd2.setVisibility(View.GONE);
        } else {
            newMail.setVisibility(View.GONE);
        }
        new BaseTitle(this).setTitle(new BaseTitle.TitleSetting() {
            @Override
            public void setTitle(View left, TextView middle, TextView right) {
                middle.setText(isMail ? "修改邮箱" : "修改密码");
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        String mail = newMail.getText().toString();
        String pwd = newPwd.getText().toString();
        OHttpRequestImpl oHttpRequestImpl = new OHttpRequestImpl(this, true);
        if (isMail) {
            // An empty field fails this pattern too, so a blank email gets the toast and nothing
            // is sent.
            if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                MyToast.Toast(this, "请输入正确的邮箱");
                return;
            }
            params.put("email", mail);
            oHttpRequestImpl.requestChangeMailHandler(OHttpRequestInterface.GET_CHANGMAIL_URL, params, handler);
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            MyToast.Toast(this, "请输入6-16位密码！");
        } else if (!pwd.equals(newPwd2.getText().toString())) {
            MyToast.Toast(this, "密码不一致！");
        } else {
            // Only MD5 hashes of the old and new password go into the request; the confirmation
            // field is compared locally and never sent.
            params.put("oldPwd", OrangeApp.getInstance().MD5(oldPwd.getText().toString()));
            params.put("newPwd", OrangeApp.getInstance().MD5(pwd));
            oHttpRequestImpl.requestChangePwdHandler(OHttpRequestInterface.GET_CHANGPWD_URL, params, handler);
        }
    }

    /**
     * Shared by both requests, so its messages must suit either; unparseable JSON is only logged,
     * leaving the screen open.
     */
    private AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                JSONObject jo = new JSONObject(new String(responseBody));
                MyToast.Toast(ChangMailOrpwdActivity.this, jo.getString("Msg"));
                // Any IsSuccess other than "true" keeps the screen open so the user can correct
                // the input and retry.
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
    };
}
