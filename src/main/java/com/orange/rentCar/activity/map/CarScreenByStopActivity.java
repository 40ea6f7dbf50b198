/*
 * Lists the cars parked at one station and lets the user open one for booking. The station and a
 * base set of request parameters arrive as intent extras. Each change of the checkbox or the sort
 * tab builds a parameter set with the station id and sort order, and requestCars adds the user's
 * location and id before posting. The list shown is read from the shared OrangeDataManage car
 * bean, not from the response bytes. A booking screen that returns 7 makes this screen return 6
 * and close.
 */
package com.orange.rentCar.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.rent.CarReverseActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.bean.SiteBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Shows one station's cars and re-requests the list whenever the checkbox or the sort tab changes.
 * Result RESULT_OK means the user backed out; result 6 is passed up after a booking screen returns 7.
 */
public class CarScreenByStopActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	private BaseTitle bt;	
	private RequestParams requestParams;
	private ListView carListview;
	private CheckBox checkBox;
	private RadioGroup rg;
	private TextView stationName, stationCars, stationAddr, stationParks;
	private OHttpRequestImpl oHttpRequestImpl;
	private CarInfoScreenAdapter carInfoScreenAdapter;
	private SiteBean.Site site;
	/**
	 * Sort order sent as OrderType: 6 for the first tab and 3 for the second. The checkbox
	 * listener reuses whichever value the last tab selection stored.
	 */
	private int order = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_screen_by_station);
		// Both extras are read before finidView runs, because selecting the first tab there fires
		// the first request, which needs site and requestParams.
		site = (SiteBean.Site) getIntent().getExtras().getSerializable("selectSite");
		requestParams = (RequestParams) getIntent().getExtras().getSerializable("params");
		oHttpRequestImpl = new OHttpRequestImpl(this, false);
		// Views and listeners are bound here, so oHttpRequestImpl must already exist when the
		// first tab is checked and the request goes out.
		finidView();
		
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {

			@Override
			public void setTitle(View left, TextView mid, TextView right) {
				mid.setText("站点信息");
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
	
	private void finidView(){
		checkBox = (CheckBox) findViewById(R.id.check_box);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				RequestParams params;
				// When checked, a fresh set holding only station, order and user fields replaces
				// the passed-in filters. When unchecked, the caller's RequestParams object is
				// reused and changed in place, and put overwrites keys left over from earlier
				// requests.
				if(isChecked)
					params = new RequestParams();
				else
					params = requestParams;
				params.put("CAR_SITEID", site.getSITE_ID());//车站ID
				params.put("OrderType", order);
				requestCars(params);
			}
		});
		
		// The checkbox is bound above this line because checking the first tab calls
		// onCheckedChanged, which reads checkBox.isChecked().
		rg = (RadioGroup) findViewById(R.id.rank_tab);
		rg.setOnCheckedChangeListener(this);
		((RadioButton) rg.findViewById(R.id.tab_by_rank_bt_1)).setChecked(true);
		
		carListview = (ListView) findViewById(R.id.car_listview);
		
		stationName = (TextView) findViewById(R.id.station_name);
		stationCars = (TextView) findViewById(R.id.station_cars);
		stationAddr = (TextView) findViewById(R.id.station_addr);
		stationParks = (TextView) findViewById(R.id.station_parks);
		if (site != null) {
			stationName.setText(site.getSITE_NAME());
			stationAddr.setText(site.getSITE_ADDRESS());
			stationParks.setText(site.getCARFREE()+"");
			stationCars.setText(site.getCARCOUNT()+"");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == 7){
			setResult(6);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets RESULT_OK before the default back handling also finishes the activity, so the caller sees
		// the same result as the title's back button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void requestCars(RequestParams parmas) {
		// Longitude goes in USER_X and latitude in USER_Y, both taken from the location held in
		// OrangeDataManage.
		parmas.put("USER_X", OrangeDataManage.getInstance().getLatLng().longitude);//用户当前地址经度
		parmas.put("USER_Y", OrangeDataManage.getInstance().getLatLng().latitude);//用户当前地址纬度
		parmas.put("UserId", OrangeApp.getInstance().getUserID());//用户ID
		oHttpRequestImpl.requestCarsHandler("https://api.carrental.example/Interfaces/V1/GetCar.aspx", parmas, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				CarBean carBean = OrangeDataManage.getInstance().getCarBean();
				List<CarBean.Car> car = new ArrayList<CarBean.Car>();
				// If the bean has no data, the adapter is left untouched, so the previous list
				// stays on screen. A failed request also leaves the list unchanged.
				if (carBean.getData() != null) {
					car = carBean.getData();
					// A new adapter is built for each response. The item listener reads
					// carInfoScreenAdapter, so it always indexes the list that is currently shown.
					carInfoScreenAdapter = new CarInfoScreenAdapter(CarScreenByStopActivity.this, car, true);
					carListview.setAdapter(carInfoScreenAdapter);
					carListview.setOnItemClickListener(onItemClickListener);
				}			
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CarBean.Car car = carInfoScreenAdapter.getItem(position);
			Intent intent = new Intent(CarScreenByStopActivity.this, CarReverseActivity.class);
			intent.putExtra("car", car);
			// Request code 7 tags the booking screen. onActivityResult acts only on the result
			// code, not on this request code.
			startActivityForResult(intent, 7);
		}
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both cases differ only in the order value they store before building the same request
		// the checkbox listener builds.
		switch(checkedId){
		case R.id.tab_by_rank_bt_1: {
			order = 6;
			RequestParams params;
			if (checkBox.isChecked()) {
				params = new RequestParams();
			} else {
				params = requestParams;
			}
			params.put("CAR_SITEID", site.getSITE_ID());//车站ID
			params.put("OrderType", order);
			requestCars(params);
			break;
		}
		case R.id.tab_by_rank_bt_2: {
			order = 3;
			RequestParams params;
			if (checkBox.isChecked()) {
				params = new RequestParams();
			} else {
				params = requestParams;
			}
			params.put("CAR_SITEID", site.getSITE_ID());//车站ID
			params.put("OrderType", order);
			requestCars(params);
			break;
		}
		}
	}
}
