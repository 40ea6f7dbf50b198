/*
 * Shows a message's detail page in a WebView. The page address comes from the "Url" extra, and the
 * left title view closes the screen. When the extra is empty, the WebView is neither configured
 * nor loaded.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

/**
 * 消息详情界面
 */
public class MessageDetailActivity extends Activity {
	private WebView web;
	private TextView textView;
	String webUrl;
	private BaseTitle bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		findView();

		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {

			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("消息详情");
				left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		});
		
		// Expects the intent to carry extras. A missing "Url" key falls back to "", which skips
		// loading.
		webUrl = getIntent().getExtras().getString("Url","");
		
		if(!webUrl.equals("")){
			
			WebSettings ws = web.getSettings();
			// A wide viewport together with overview mode lays the page out to fit the screen
			// width. JavaScript is turned on for the page.
			ws.setUseWideViewPort(true);
			ws.setUserAgentString(WebSettings.getDefaultUserAgent(this));
			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			ws.setLoadWithOverviewMode(true);
			ws.setJavaScriptEnabled(true);
			
			web.loadUrl(webUrl);
			// Setting a WebViewClient makes links open inside this WebView rather than being
			// handed to another app.
			web.setWebViewClient(new Webclient());
		}
	}

	private void findView() {
		web = (WebView) findViewById(R.id.message);
	}

	/**
	 * Each override only calls the superclass, so page events keep the default WebViewClient
	 * behaviour.
	 */
	class Webclient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	}
}
