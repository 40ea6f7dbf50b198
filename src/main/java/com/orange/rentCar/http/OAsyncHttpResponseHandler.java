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
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String str = arg2 == null ? null : new String(arg2);
		Log.d(TAG, "######请求数据正确返回");
		if (str != null && str.equals("OK")) {
			Log.d(TAG, "请求数据错误，获取缓存数");
			
		}else if(str != null){
			parseContent(arg0,arg1,arg2);
			
		}
	}
	
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		if (arg3 !=null && arg3.getCause() != null ) {
			Log.e(TAG, arg3.getCause().toString());
		}
		 if(arg3 !=null && arg3.getCause() != null  &&  arg3.getCause().toString().contains("ConnectTimeoutException")){
			 MyToast.Toast(context, "网络缓慢, 请检查您的手机网络设置");
		} else if((arg3 !=null && arg3.getCause() != null &&  arg3.getCause().toString().contains("SocketTimeoutException")) || arg3.toString().contains("SocketTimeoutException")){
			MyToast.Toast(context, "Sorry, 我们正在努力维护中...");
		}
	}

	protected abstract void parseContent(int arg0, Header[] arg1, byte[] arg2);
	
	protected void parseContent(Object bean){
	}
	
	protected void parseOnFailure(){
	}

	public void onParseContentFailure(Exception e){
		OrangeApp.getInstance().showDialog("数据错误",context);
	}
	
	private void showDialog(String msg) {
		AlertDialog alertDialog = OrangeApp.getInstance().getAlertDialog();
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
