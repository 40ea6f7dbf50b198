/*
 * AsyncHttpClient with a 30 s timeout whose get shows OrangeApp's no-network dialog when OrangeApp
 * reports no connection, then sends the request anyway.
 */
package com.orange.rentCar.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.qlr.R;

public class OAsyncHttpClient extends AsyncHttpClient {

	private static final String TAG = "OAsyncHttpClient";

	/**
	 * 30 * 1000 = 30000 ms, applied by setTimeout in the constructor.
	 */
	private static final int TIME_OUT = 30 * 1000;

	public OAsyncHttpClient() {
		setTimeout(TIME_OUT);
	}

	public void get(Context context, String url, RequestParams params,
			
			OAsyncHttpResponseHandler responseHandler) {
		// This check does not return, so the request still goes out and any failure reaches the
		// response handler.
		if (!OrangeApp.getInstance().isConnect()) {
			Log.d(TAG, "网络连接失败");
			OrangeApp.getInstance().showDialog(context.getResources().getString(R.string.CannotReadNetworkData),context);
		}
		super.get(context, url, params, responseHandler);
	}

	
	/**
	 * Shares the app-wide dialog slot: a new dialog is built and stored only when none is stored
	 * or the stored one is not showing, so repeated calls don't stack dialogs; OK does nothing
	 * beyond closing.
	 */
	private void showDialog(String msg,Context context) {
		AlertDialog alertDialog = OrangeApp.getInstance().getAlertDialog();
		if (alertDialog == null || !alertDialog.isShowing()) {
			AlertDialog.Builder build = new AlertDialog.Builder(context);
			build.setTitle("温馨提示");
			build.setMessage(msg);
			build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					
				}
			});
			AlertDialog ad = build.create();
			OrangeApp.getInstance().setAlertDialog(ad);
			ad.show();
		}
	}
	

}
