/*
 * Receives WeChat's payment answer through handleIntent, shows a toast for it and closes.
 */
package com.orange.rentCar.qlr.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat hands a payment's result to this screen: it tells the user and closes. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		// No app id is needed to read the incoming intent, so null is passed. handleIntent then
		// calls onResp with the result.
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode 0 is success and -2 is a cancel by the user. Every other code is reported as
		// failure.
		MyToast.Toast(this, resp.errCode == 0 ? "支付成功" : resp.errCode == -2 ? "取消支付" : "支付失败");
		finish();
	}
}
