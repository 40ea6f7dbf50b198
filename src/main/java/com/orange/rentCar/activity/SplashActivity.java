/*
 * Shows the splash layout, starts an advertisement request and, one second later, opens
 * GuideActivity if that request has produced a non-empty ad list, or MainActivity otherwise. Any
 * launch extras are passed on to whichever screen opens. The request callback and the delayed
 * Runnable meet only through the static adb field, so whichever runs first decides the route.
 * JPush is told of each resume and pause.
 */
package com.orange.rentCar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.orange.rentCar.bean.AdvertisementBean;
import com.orange.rentCar.http.HttpResultHandler;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;

public class SplashActivity extends Activity {

	/**
	 * Milliseconds, because the value is passed straight to postDelayed.
	 */
	public final static int TIME = 1000;

	/**
	 * Static, so it outlives this activity: an ad list stored during an earlier launch in the same
	 * process still counts if the current request has not answered yet.
	 */
	public static AdvertisementBean adb;

 	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView iv = (ImageView)findViewById(R.id.iv);

        requestAdervts();

        // The Handler is created on the main thread, so run() executes there after TIME ms,
        // whether or not requestAdervts has called back by then.
        new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

                Intent i ;



                if ( adb != null && adb.getData() != null && adb.getData().size() != 0) {

                    i = new Intent(SplashActivity.this, GuideActivity.class);
                    // The incoming extras are copied so that the next screen sees what launched
                    // the splash.
                    if (getIntent().getExtras() != null) i.putExtras(getIntent().getExtras());

                } else {

                    i = new Intent(SplashActivity.this, MainActivity.class);
                    if (getIntent().getExtras() != null) i.putExtras(getIntent().getExtras());
                }

                SplashActivity.this.startActivity(i);
                // finish() drops the splash from the back stack, and the fade pair then replaces
                // the default transition.
                finish();
                SplashActivity.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		}, TIME);
	}



    private void requestAdervts(){

        OHttpRequestImpl oHttpRequestImpl = new OHttpRequestImpl(this,false);

        oHttpRequestImpl.requestAdvertisementHandler(
                "https://service.example/Interfaces/V1/GetAdvertisement.aspx",
                null,
                new HttpResultHandler() {
                    @Override
                    public void success(Object result) {
                        adb = (AdvertisementBean)result;
                    }
                }

        );

    }

	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
