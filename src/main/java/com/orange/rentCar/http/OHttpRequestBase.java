/*
 * Pairs an asynchronous HTTP client with a loading dialog that callers open and close around
 * requests. startLoadingProgress shows the dialog only while showLoadingProgress is true.
 * dismissLoadingprogress always hides it and drops the reference, so the next start builds a new
 * dialog from the stored context.
 */
package com.orange.rentCar.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.orange.rentCar.widget.CustomProgress;

public class OHttpRequestBase {

	AsyncHttpClient client = new AsyncHttpClient();
	private Context context;
	private CustomProgress progDialog;
	private boolean showLoadingProgress = true;

	public OHttpRequestBase() {
	}

	public OHttpRequestBase(Context context) {
		this.context = context;
	}

	/*
	 * 
	 * 显示进度框
	 */
	private void showProgressDialog() {

		if (progDialog == null) {
			progDialog = CustomProgress.show(context, "", false, null);
		} else {
			progDialog.show();
		}
	}

	/*
	 * 取消进度框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
		// Nulling here, even when nothing was shown, sends the next showProgressDialog call down
		// its create branch.
		progDialog = null;
	}

	public void createLoadingDialog(Context context) {

	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isShowLoadingProgress() {
		return showLoadingProgress;
	}

	public void setShowLoadingProgress(boolean showLoadingProgress) {
		this.showLoadingProgress = showLoadingProgress;
	}

	public void startLoadingProgress() {
		if (showLoadingProgress)
			showProgressDialog();
	}

	public void dismissLoadingprogress() {
		dissmissProgressDialog();
	}
}
