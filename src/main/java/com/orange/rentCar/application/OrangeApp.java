/*
 * Application-wide holder reached through the static getInstance, which returns null until
 * onCreate has run. Login state lives in shared preferences as text, with "" meaning absent, while
 * the city and the dialog are plain fields that are lost when the process ends. showDialog keeps
 * one dialog reference, so a second message is dropped while the first is still on screen.
 */
package com.orange.rentCar.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orange.rentCar.util.SharedPreferencesUtil;

import java.security.MessageDigest;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: initialises the SDKs and keeps the login (user id and token, stored so that
 * they survive a restart), the located city and the shared alert dialog.
 */
public class OrangeApp extends Application {

    private static OrangeApp instance;
    private AlertDialog alertDialog;
    /** Holds the city id that MapFragment looks up; it is sent as CityId / SITE_CITYID. */
    private String cityName;
    private String cityAddr;

    public static OrangeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works from here on, before any SDK start-up.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SDKInitializer.initialize(getApplicationContext());
        JPushInterface.init(this);
    }

    public boolean isLogin() {
        // Both stored values must be non-empty. Writing "" to either one, as logout does, makes
        // the user count as logged out.
        return !getUserID().equals("") && !getToken().equals("");
    }

    public String getUserID() {
        return SharedPreferencesUtil.getStringData(this, "userId", "");
    }

    public void setUserId(String userId) {
        SharedPreferencesUtil.saveStringData(this, "userId", userId);
    }

    public String getToken() {
        return SharedPreferencesUtil.getStringData(this, "token", "");
    }

    public void setToken(String token) {
        SharedPreferencesUtil.saveStringData(this, "token", token);
    }

    /** 看过了引导页 */
    public void setFirst(boolean first) {
        // The flag is stored as the text "true" or "false", not as a boolean, so a reader must
        // compare strings.
        SharedPreferencesUtil.saveStringData(this, "first", String.valueOf(first));
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Writes the same field as setCityName, so getCityName returns whichever of the two was called
     * last.
     */
    public void setCityId(String cityId) {
        this.cityName = cityId;
    }

    public String getCityAddr() {
        return cityAddr;
    }

    public void setCityAddr(String cityAddr) {
        this.cityAddr = cityAddr;
    }

    /** 32 lower-case hex digits of the MD5 of the UTF-8 text. */
    public String MD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // digest returns 16 bytes. Each is masked with 0xff so a byte of -1 becomes 255 and
            // prints as "ff", and %02x pads small values, e.g. 10 prints as "0a".
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing MD5 or UTF-8 provider becomes an unchecked exception, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }

    public String GetRegistrationId() {
        return JPushInterface.getRegistrationID(this);
    }

    public boolean isConnect() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as not connected, just like a network that is
        // present but not yet connected.
        return info != null && info.isConnected();
    }

    /** Shows one "温馨提示" dialog at a time, and only over a live Activity. */
    public void showDialog(String msg, Context context) {
        // A dialog is built only when none is showing and the context is an Activity that is not
        // finishing. An application context or a closing screen silently skips the message.
        if ((getAlertDialog() == null || !getAlertDialog().isShowing()) && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            AlertDialog.Builder build = new AlertDialog.Builder(context);
            build.setTitle("温馨提示");
            build.setMessage(msg);
            // The listener is empty, so pressing the button only closes the dialog.
            build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Kept in the field so the next call can see whether it is still on screen.
            setAlertDialog(build.create());
            getAlertDialog().show();
        }
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }
}
