/*
 * Opens the url extra of the launching intent in a WebView under a title bar that reads 下载更新, and
 * the bar's left button closes the screen. onCreate binds the views, configures the WebSettings
 * and loads the page. Webclient shows the ProgressBar while a page loads and hides it when loading
 * finishes.
 */
package com.orange.rentCar.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

public class UpdateWebActivity extends Activity{

	private ProgressBar progress;
	private WebView web;
	private OHttpRequestImpl oHttpRequestImpl;
	private BaseTitle bt;
	String webUrl = "";

	private String type ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        
        findView();
        // getExtras() must be non-null, so callers have to start this activity with at least one
        // extra; if the url key is absent, the default passed here is used.
        webUrl = getIntent().getExtras().getString("url","");
        bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			
			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("下载更新");
				left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
				
			}
		});




		// JavaScript, DOM storage, app cache and zoom are enabled. File URLs may not read other
		// files or web content, while the WebView itself may still open file URLs.
		WebSettings ws = web.getSettings();
		ws.setDomStorageEnabled(true);// 缓存
		ws.setUseWideViewPort(true);// 自适应大小
		ws.setUserAgentString(Context.LAYOUT_INFLATER_SERVICE);// 指定UA
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		ws.setLoadWithOverviewMode(true);
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setAllowFileAccessFromFileURLs(false);
		ws.setAllowUniversalAccessFromFileURLs(false);
		ws.setAppCacheEnabled(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		
		
		System.out.println("webUrl "+webUrl);
		

		web.loadUrl(webUrl);
		web.setWebViewClient(new Webclient());
    }


	/**
	 * Must run before the WebSettings and loadUrl steps, which dereference web. The bar starts
	 * hidden until onPageStarted shows it.
	 */
	private void findView() {
		web = (WebView)findViewById(R.id.web);
		progress = (ProgressBar)findViewById(R.id.progress);
		progress.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A non-static inner class, so its callbacks can reach the activity's progress field.
	 */
	class Webclient extends WebViewClient{

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progress.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progress.setVisibility(View.VISIBLE);
		}
		
	}
}
