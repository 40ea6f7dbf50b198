/*
 * Base response handler that turns a successful non-null body into a call to the subclass's
 * parseContent, and on failure shows a toast for connect or socket timeouts. A body of exactly
 * "OK" is only logged and not parsed. Subclasses implement parseContent on the raw bytes and may
 * override the empty hooks; onParseContentFailure shows a data-error dialog through OrangeApp.
 */
package com.orange.rentCar.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;

public abstract class OAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
	
	private static final String TAG = "AsyncHttpResponseHandler";
	
	private String url;

	private Context context;

	private boolean willCache;

	
	public OAsyncHttpResponseHandler(Context context,String url,boolean willCache) {
		this.url = url;
		this.context = context;
		this.willCache = willCache;
		
	}

	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Bytes are decoded with the platform default charset; a null body leaves str null, so
		// neither branch below runs.
		String str = responseBody == null ? null : new String(responseBody);
		Log.d(TAG, "######请求数据正确返回");
		if (str != null && str.equals("OK")) {
			Log.d(TAG, "请求数据错误，获取缓存数");
			
		}else if(str != null){
			parseContent(statusCode,headers,responseBody);
			
		}
	}
	
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The cause is inspected first: ConnectTimeoutException in its text gives the slow-network
		// toast, SocketTimeoutException in the cause or the error itself gives the maintenance
		// toast, and any other failure is only logged.
		if (error !=null && error.getCause() != null ) {
			Log.e(TAG, error.getCause().toString());
		}
		 if(error !=null && error.getCause() != null  &&  error.getCause().toString().contains("ConnectTimeoutException")){
			 MyToast.Toast(context, "网络缓慢, 请检查您的手机网络设置");
		} else if((error !=null && error.getCause() != null &&  error.getCause().toString().contains("SocketTimeoutException")) || error.toString().contains("SocketTimeoutException")){
			MyToast.Toast(context, "Sorry, 我们正在努力维护中...");
		}
	}

	protected abstract void parseContent(int statusCode, Header[] headers, byte[] responseBody);
	
	protected void parseContent(Object bean){
	}
	
	protected void parseOnFailure(){
	}

	public void onParseContentFailure(Exception e){
		OrangeApp.getInstance().showDialog("数据错误",context);
	}
	
	private void showDialog(String msg) {
		AlertDialog alertDialog = OrangeApp.getInstance().getAlertDialog();
		// Also skips when context is null or its Activity is finishing, so no dialog is attached
		// to a closing screen; the cast requires context to be an Activity.
		if ((alertDialog == null || !alertDialog.isShowing() )&& context !=null && ! ((Activity)context).isFinishing()) {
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
