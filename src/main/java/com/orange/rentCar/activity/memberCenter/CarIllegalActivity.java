/*
 * Shows the signed-in user's traffic violation records in a list. onCreate sets the layout, finds
 * the list and sends the request, then sets up the title bar, whose back button finishes with
 * RESULT_OK. When the request succeeds, the adapter is built from the data held by
 * OrangeDataManage, not from the response bytes given to onSuccess.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

import org.apache.http.Header;

/**
 * 车辆违章
 */
public class CarIllegalActivity extends Activity {

	private ListView listview;
	private OHttpRequestImpl oHttpRequestImpl;
	private CarIllegalAdapter adapter;
	private BaseTitle bt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carillegal);
		findView();
		
		requestCarIllegal();
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {

			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("违章查询");
				
				left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						CarIllegalActivity.this.setResult(Activity.RESULT_OK);
						finish();
					}
				});
			}
		});
		
	
	}

	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
	}
	
	private void requestCarIllegal(){
		// Sends the user id as the only parameter. On failure the handler does nothing, so the
		// list gets no adapter and stays empty.
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		params.put("userId", OrangeApp.getInstance().getUserID());
		oHttpRequestImpl.requestCarIllegalHandler("https://app.rentcar.example/Car/GetMyCarIllegal", params, 
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("tag","----------------");
						// Each success builds a new adapter that replaces any earlier one, using
						// the bean kept in OrangeDataManage.
						adapter = new CarIllegalAdapter(CarIllegalActivity.this, OrangeDataManage
								.getInstance().getCarIllegalBean().getData());
						listview.setAdapter(adapter);
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
					}
		});
	}

}
