/*
 * Shows the signed-in user's orders under two radio tabs. The first tab fills a detail panel from
 * the first current order, and the second fills a list view through OrderListAdapter. Checking a
 * tab in onCheckedChanged shows one view, hides the other and sends a GetMyOrder request with
 * orderstate 0 or 1. The success handlers ignore the response bytes and read the parsed orders
 * from the OrangeDataManage singleton. onCreate must call findView before it checks the first tab:
 * checking fires the listener that findView registers, and that triggers the first request.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.OrderStateBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;

public class OrderListActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener {
	/** 进行中 完成的订单 */
	private RadioGroup listTab;
	/**
	 * First tab. onCreate checks it so that the current order loads as soon as the screen opens.
	 */
	private RadioButton tabBt1;
	/**
	 * In the detail panel, t4, t6, t8 and t10 receive the first current order's site name, site
	 * address, Ydtime and Qctime values.
	 */
	private TextView t4;
	private TextView t6;
	private TextView t8;
	private TextView t10;
	private TextView carTypeTv;
	private TextView carCardTv;// 车牌
	private LinearLayout myOrderLl;
	private ListView myOrderListview;
	private BaseTitle bt;
	private ImageView carIv; // 画像
	private TextView orderId;
	private TextView date;
	private ImageView gradeIv;
	private LinearLayout myUse;
	private OHttpRequestImpl oHttpRequestImpl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_list);
		findView();
		setTitle();
		tabBt1.setChecked(true);
	}

	private void setTitle() {
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				});
				middle.setText("我的订单");
			}
		});
	}

	private void findView() {
		tabBt1 = (RadioButton) findViewById(R.id.tab_bt_1);
		listTab = (RadioGroup) findViewById(R.id.list_tab);
		t4 = (TextView) findViewById(R.id.t4);
		t6 = (TextView) findViewById(R.id.t6);
		t8 = (TextView) findViewById(R.id.t8);
		t10 = (TextView) findViewById(R.id.t10);
		carTypeTv = (TextView) findViewById(R.id.car_type_tv);
		carCardTv = (TextView) findViewById(R.id.car_card_tv);
		// The grade badge is created in code and appended to the car type label's parent, so that
		// parent must be a LinearLayout or the cast throws.
		gradeIv = new ImageView(this);
		((LinearLayout) carTypeTv.getParent()).addView(gradeIv);

		myOrderLl = (LinearLayout) findViewById(R.id.my_order_ll);
		myOrderListview = (ListView) findViewById(R.id.my_order_listview);
		carIv = (ImageView) findViewById(R.id.car_iv);
		orderId = (TextView) findViewById(R.id.order_id);
		date = (TextView) findViewById(R.id.date);
		myUse = (LinearLayout) findViewById(R.id.my_use);
		myUse.setVisibility(View.GONE);
		// The listener is registered here, before onCreate checks tab 1, so that first check
		// already reaches onCheckedChanged.
		listTab.setOnCheckedChangeListener(this);
	}

	/** 进行中的订单 */
	private void initView(OrderStateBean bean) {
		// Only element 0 of data is shown, and the caller only gets here with a non-empty list.
		// Spaces are stripped from the text fields, so "A 12" shows as "A12".
		carTypeTv.setText(bean.getData().get(0).getTypeName()
				.replace(" ", ""));
		carCardTv.setText(bean.getData().get(0).getCarCard()
				.replace(" ", ""));
		t4.setText(bean.getData().get(0).getSiteName()
				.replace(" ", ""));
		// Only the address is null-checked; when it is null, t6 keeps whatever text it already
		// had.
		if (bean.getData().get(0).getSiteaddress() != null) {
			t6.setText(bean.getData().get(0).getSiteaddress()
					.replace(" ", ""));
		}
		t8.setText(bean.getData().get(0).getOrderYdtime());
		t10.setText(bean.getData().get(0).getOrderQctime());
		orderId.setText("订单号: " + bean.getData().get(0).getOrderCode());
		// Keeps the text before the first space, so a date-and-time value shows only its date
		// part; a value with no space is shown whole.
		date.setText(bean.getData().get(0).getOrderTime().split(" ")[0]);
		// Fields is split on commas after its spaces are removed, and only the first entry is
		// joined to the host. For example, "a.jpg, b.jpg" loads the URL ending in "a.jpg".
		String url = "https://api.rental.example/"
				+ bean.getData().get(0).getFields()
						.replace(" ", "").split(",")[0];
		ImageLoader.getInstance().displayImage(url, carIv);
		setGrage(bean.getData().get(0).getTypegrade());
	}

	/** 设置级别标识 */
	private void setGrage(String rank) {
		// Only the exact strings A, B and C pick a badge; any other rank leaves the badge image as
		// it was.
		if (rank.equals("A")) {
			gradeIv.setImageResource(R.drawable.levela_sign);
		} else if (rank.equals("B")) {
			gradeIv.setImageResource(R.drawable.levelb_sign);
		} else if (rank.equals("C")) {
			gradeIv.setImageResource(R.drawable.levelc_sign);
		}
	}

	/** 获取订单状态 */
	private void requestOrderInfo() {
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams rp = new RequestParams();
		rp.put("type", "getMyOrderList");
		rp.put("userId",
				OrangeApp.getInstance().getUserID());
		rp.put("token", OrangeApp.getInstance().getToken());
		// orderstate 0 is the only parameter that differs from requestOrderList, which sends 1 to
		// the same endpoint for the second tab.
		rp.put("orderstate", 0);
		oHttpRequestImpl.requestOrderCurrentHandler(
				"https://api.rental.example/Interfaces/V1/GetMyOrder.aspx", rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] head, byte[] data) {
						// The panel is filled only when the stored list is non-null and non-empty,
						// so initView can safely take element 0.
						if (OrangeDataManage.getInstance().getOrderCurrent()
								.getData() != null
								&& OrangeDataManage.getInstance()
										.getOrderCurrent().getData().size() != 0) {
							initView(OrangeDataManage.getInstance()
									.getOrderCurrent());
						} else {
							MyToast.Toast(OrderListActivity.this, "无订单!");
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						MyToast.Toast(OrderListActivity.this, "网络连接失败");
					}
				});

	}

	/** 获取订单列表 */
	private void requestOrderList() {
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams rp = new RequestParams();
		rp.put("type", "getMyOrderList");
		rp.put("userId",
				OrangeApp.getInstance().getUserID());
		rp.put("token", OrangeApp.getInstance().getToken());
		rp.put("orderstate", 1);
		oHttpRequestImpl.requestOrderListHandler("https://api.rental.example/Interfaces/V1/GetMyOrder.aspx",
				rp, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] head, byte[] data) {
						// Same check as requestOrderInfo, but against the second list; each
						// successful load sets a new adapter on the list view.
						if (OrangeDataManage.getInstance().getOrderList()
								.getData() != null
								&& OrangeDataManage.getInstance().getOrderList()
										.getData().size() != 0) {
							myOrderListview.setAdapter(
									new OrderListAdapter(OrderListActivity.this, OrangeDataManage
											.getInstance().getOrderList()
											.getData()));
						} else {
							MyToast.Toast(OrderListActivity.this, "无订单!");
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						MyToast.Toast(OrderListActivity.this, "网络连接失败");
					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only on the first key-down, not on repeats, and is consumed; the volume and
		// other keys go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab switch requests fresh data, so switching back and forth repeats the request
		// every time.
		switch (checkedId) {
		case R.id.tab_bt_1:
			myOrderLl.setVisibility(View.VISIBLE);
			myOrderListview.setVisibility(View.GONE);
			requestOrderInfo();
			break;
		case R.id.tab_bt_2:
			myOrderLl.setVisibility(View.GONE);
			myOrderListview.setVisibility(View.VISIBLE);
			requestOrderList();
			break;
		default:
			break;
		}
	}
}
