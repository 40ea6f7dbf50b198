/*
 * Lists the user's cars. onCreate finds the list, sends the GetMyCar request with no parameters,
 * and then sets up the title bar. On success it reads the car list from the MycarBean held by
 * OrangeDataManage and shows it through MycarAdapter. Tapping a row opens TeleControlActivity with
 * that car's details. Leaving through the title's left view returns RESULT_OK.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.MycarBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;

public class MycarActivity extends Activity{
	
	private OHttpRequestImpl oHttpRequestImpl;
	
	private ListView listview;
	
	private MycarAdapter adapter;
	
	private BaseTitle bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar);
		findView();
		// findView must come first, because the success callback sets the adapter on listview.
		requestMycar();
		bt=new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			
			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("我的车辆");
				left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setResult(RESULT_OK);
						finish();
					}
				});
				
			}
		});
	}
	
	private void findView(){
		listview=(ListView)findViewById(R.id.listview);
		listview.setOnItemClickListener(onItemClickListener);
	}
	
	private void requestMycar(){
		oHttpRequestImpl=new OHttpRequestImpl(this, true);
		RequestParams params=new RequestParams();
		oHttpRequestImpl.requestMycarHandler("https://app.carrental.example/Car/GetMyCar", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				 Log.e("tag", "----------------");
				 // The adapter exists only after a successful response. Until then the list has no
				 // rows, so the item click listener cannot be triggered.
				 adapter=new MycarAdapter(MycarActivity.this, OrangeDataManage.getInstance().getMycarBean().getData());
				 listview.setAdapter(adapter);
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				MyToast.Toast(MycarActivity.this, "网络连接失败");
			}
		});
		
	}
	
	
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MycarBean.Mycar mycar=adapter.getItem(position);
			Intent intent=new Intent(MycarActivity.this,TeleControlActivity.class);
			// The receiver depends on this order: index 0 is CAR_CARD, index 1 is CAR_DEVICEID,
			// and index 2 is CAR_ID converted to a string.
			String[] arry={mycar.getCAR_CARD(),mycar.getCAR_DEVICEID(),String.valueOf(mycar.getCAR_ID())};
			intent.putExtra("arry", arry);
			// Uses request code 7. This activity does not override onActivityResult, so the result
			// is not handled here.
			startActivityForResult(intent, 7);
		}
	};
}
