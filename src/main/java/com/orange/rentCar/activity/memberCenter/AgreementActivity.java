/*
 * Shows the registration agreement page in a WebView, reusing the message-detail layout. The
 * title's back button closes the screen.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

public class AgreementActivity extends Activity {
	private BaseTitle bt;
	private OHttpRequestImpl oHttpRequestImpl;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		findView();
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			@Override
			public void setTitle(View left, TextView mid, TextView right) {
				mid.setText("注册协议");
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
	protected void onResume() {
		super.onResume();
	}
	
	private void findView(){
		webView = (WebView) findViewById(R.id.message);
		// JavaScript is turned on before loadUrl, so scripts on the agreement page run on the
		// first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://api.carrental.example/SM/S/XyDetails.aspx");
	}
}
