/*
 * Shows the user's withdrawal requests and their processing state. onCreate sets the layout, finds
 * the list and starts the request before building the title bar, whose back button simply
 * finishes. The request sends the user id, the token and a TYPE of getTiXianList. On success the
 * result is cast to CardsRecodesBean, and its data list feeds a new CashMessageAdapter.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.bean.CardsRecodesBean;
import com.orange.rentCar.http.HttpResultHandler;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

/**
 * 提现申请状态界面
 */
public class CashMessageActivity extends Activity {

	private ListView listview;
	private OHttpRequestImpl oHttpRequestImpl;
	private CouponAdapter adapter;
	private BaseTitle bt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_message);
		findView();
		
		requestCashMessage();
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {

			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("提现申请状态");
				
				left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
			}
		});
		
	
	}

	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
	}
	
	/**
	 * Only a success callback is given here, so only a successful result puts an adapter on the
	 * list.
	 */
	private void requestCashMessage(){
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		params.put("userId", OrangeApp.getInstance().getUserID());
		params.put("token", OrangeApp.getInstance().getToken());
		params.put("TYPE", "getTiXianList");
		oHttpRequestImpl.requestCashMessageHandler("https://ht.rentcar.example/Interfaces/V1/GetTiXianState.aspx", params, 
				new HttpResultHandler() {

					@Override
					public void success(Object result) {
						// The handler receives an Object, so this cast relies on the request
						// method producing a CardsRecodesBean for this call.
						CardsRecodesBean cardsRecodesBean = (CardsRecodesBean) result;
						CashMessageAdapter cashMessageAdapter = new CashMessageAdapter(CashMessageActivity.this, cardsRecodesBean.getData());
						listview.setAdapter(cashMessageAdapter);
					}
				});
	}

}
