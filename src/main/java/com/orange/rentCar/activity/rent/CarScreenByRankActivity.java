/*
 * Lets the user pick a car type filtered by grade. Four radio tabs map to no grade, "A", "B" and
 * "C", and each change clears the list and requests the types for that grade. Results are read
 * from the CarByRankBean in OrangeDataManage and shown through a RentCarTypeAdapter, which is
 * created on the first response and refilled after that. Tapping a row returns the type name and
 * grade with result code 2, and the back button returns RESULT_OK with no data.
 */
package com.orange.rentCar.activity.rent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CarByRankBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

import java.util.ArrayList;

import org.apache.http.Header;

public class CarScreenByRankActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private BaseTitle bt;
	private ListView carPriceListview;
	private RadioGroup rankTab;
	private OHttpRequestImpl oHttpRequestImpl;
	private RentCarTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_screen_by_rank);
		// findView runs before the title is set up, and because it checks the first tab, it
		// already sends the first request.
		findView();
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {

			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("站点信息");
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

	private void findView() {
		rankTab = (RadioGroup) findViewById(R.id.rank_tab);
		// The listener is attached before the first tab is checked so that setChecked triggers
		// onCheckedChanged and loads the full list at start. If these two steps were swapped, the
		// list would stay empty until the user tapped a tab.
		rankTab.setOnCheckedChangeListener(this);
		RadioButton tabBt1 = (RadioButton) rankTab
				.findViewById(R.id.tab_by_rank_bt_1);
		tabBt1.setChecked(true);
		carPriceListview = (ListView) findViewById(R.id.car_price_listview);
		carPriceListview
				.setOnItemClickListener(onItemClickListener);
	}

	AdapterView.OnItemClickListener onItemClickListener =new  AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter is only set once a response has arrived, and the list has no rows before
			// that, so a click always finds it non-null.
			CarByRankBean.CarType type = adapter.getItem(position);
			Intent itype = new Intent();
			itype.putExtra("type", type.getTYPE_NAMES());
			itype.putExtra("grade", type.getTYPE_GRADE());
			// Result code 2 tells the caller that a type was chosen, as opposed to RESULT_OK from
			// the back button.
			setResult(2, itype);
			finish();
		}
	};

	private void requestCarByRank(String rank) {
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		// An empty rank means all grades, so the GRADE parameter is left out rather than sent
		// empty.
		if (!rank.equals(""))
			params.put("GRADE", rank);
		// request
		oHttpRequestImpl.requestCarsByRankHandler("https://service.example/Interfaces/V1/GetCarType.aspx", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("tag", "----------------");
						// The handler reads the shared bean, not the response body. If the data is
						// null, the list stays as setNotify left it, which is empty.
						if (OrangeDataManage.getInstance().getCarByRankBean()
								.getData() != null) {
							if (adapter == null) {
								adapter = new RentCarTypeAdapter(
										CarScreenByRankActivity.this,
										OrangeDataManage.getInstance()
												.getCarByRankBean().getData(),
										true);
								carPriceListview.setAdapter(adapter);
							} else {
								adapter.setData(new ArrayList());
								adapter.setData(OrangeDataManage.getInstance()
										.getCarByRankBean().getData());
								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Empties the current list before a new request so that rows from the previous tab do not stay
	 * on screen while the next one loads. It does nothing before the first response.
	 */
	private void setNotify() {
		if (adapter != null) {
			adapter.setData(new ArrayList());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_by_rank_bt_1: {
			setNotify();
			requestCarByRank("");
		}
			break;
		case R.id.tab_by_rank_bt_2: {
			setNotify();
			requestCarByRank("A");
		}
			break;
		case R.id.tab_by_rank_bt_3: {
			setNotify();
			requestCarByRank("B");
		}
			break;
		case R.id.tab_by_rank_bt_4: {
			setNotify();
			requestCarByRank("C");
		}
			break;
		default:
			break;
		}
	}

}
