/*
 * Shows the page named by the "url" extra inside the app's own WebView, with the title chosen by
 * the "type" extra. The WebView is set up for wide viewport, overview mode, JavaScript and
 * built-in zoom. The Webclient inner class shows the progress bar while a page loads and hides it
 * when loading finishes, and setting it keeps followed links inside this WebView.
 */
package com.orange.rentCar.activity.memberCenter;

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

public class WebActivity extends Activity{
	
	private WebView web;
	private ProgressBar progress;
	private BaseTitle bt;
	private OHttpRequestImpl oHttpRequestImpl;
	String webUrl = "";
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_web);
		findView();
		// getExtras() returns null when the intent has no extras, so a launch without extras fails
		// here; a missing key gives an empty string.
		webUrl = getIntent().getExtras().getString("url", "");
		type = getIntent().getExtras().getString("type", "");// 1为长期租车  2为关于我们
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			public void setTitle(View left, TextView middle, TextView right) {
				// Any type other than "1" or "2" leaves the title text unchanged.
				if (type.equals("1")) {
					middle.setText("长期租车");
				} else if (type.equals("2")) {
					middle.setText("关于我们");
				}
				left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WebActivity.this.finish();
					}
				});
			}
		});
		// 获取设置对象
		WebSettings ws = web.getSettings();
		ws.setUseWideViewPort(true);
		ws.setUserAgentString(Context.LAYOUT_INFLATER_SERVICE);
		// 设置自适应屏幕，两者合用
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 自适应屏幕
		ws.setLoadWithOverviewMode(true);
		// 允许加载js脚本
		ws.setJavaScriptEnabled(true);
		// 设置是否支持变焦
		ws.setSupportZoom(true);
		// 设置是否使用内置的缩放机制
		ws.setBuiltInZoomControls(true);
		// 加载URL
			web.loadUrl(webUrl);
		// 覆盖 WebView 默认使用第三方或系统默认浏览器打开网页的行为，使网页用 WebView 打开
		web.setWebViewClient(new Webclient());

	}

	private void findView() {
		web = (WebView) findViewById(R.id.web);
		progress = (ProgressBar) findViewById(R.id.progress);
		// Starts hidden and is shown only by Webclient.onPageStarted.
		progress.setVisibility(View.INVISIBLE);

	}

	/**
	 * Because none of WebViewClient's URL-loading handlers are overridden, links stay in this
	 * WebView instead of opening an external browser.
	 */
	class Webclient extends WebViewClient {

		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Each page load is bracketed by onPageStarted and onPageFinished, so the bar is
			// visible only while a page is loading.
			progress.setVisibility(View.INVISIBLE);
		}

		/*
		 * 课来启动 WebView 覆盖WebViewClient 中相应方法可进行一些页面事件的处理
		 */
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progress.setVisibility(View.VISIBLE);
		}

	}

}
