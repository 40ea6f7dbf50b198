/*
 * Binds the second tab's orders to list rows, reusing recycled row views through a ViewHolder
 * stored in each row's tag. getCount and getItem use the list passed to the constructor. getView,
 * however, reads the row's order from OrangeDataManage's order list at the same position, the same
 * getter OrderListActivity uses to build the adapter.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.OrderStateBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private static final String TAG = "OrderListAdapter";
	private Context context;
	private LayoutInflater inflater;
	private List<OrderStateBean.OrderState> orderStates;

	public OrderListAdapter(Context context, List<OrderStateBean.OrderState> orderStates) {
		super();
		this.context = context;
		this.orderStates = orderStates;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orderStates.size();
	}

	@Override
	public OrderStateBean.OrderState getItem(int position) {
		return orderStates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are cached in a holder set as its tag. Otherwise the holder is taken back from the
		// tag.
		if (convertView == null) {
			// The row is inflated with a null parent, so the root's layout attributes are not
			// applied against the list.
			convertView = inflater.inflate(R.layout.myorder_list_item, null);
			holder = new ViewHolder();
			holder.t4 = (TextView) convertView.findViewById(R.id.t4);
			holder.t6 = (TextView) convertView.findViewById(R.id.t6);
			holder.t8 = (TextView) convertView.findViewById(R.id.t8);
			holder.t10 = (TextView) convertView.findViewById(R.id.t10);
			holder.t5 = (TextView) convertView.findViewById(R.id.t5);
			holder.t7 = (TextView) convertView.findViewById(R.id.t7);
			holder.t9 = (TextView) convertView.findViewById(R.id.t9);
			holder.car_type_tv = (TextView) convertView
					.findViewById(R.id.car_type_tv);
			holder.car_card_tv = (TextView) convertView
					.findViewById(R.id.car_card_tv);
			holder.order_id = (TextView) convertView
					.findViewById(R.id.order_id);
			holder.set_zjsc_tv = (TextView) convertView
					.findViewById(R.id.set_zjsc_tv);
			holder.set_xslc_tv = (TextView) convertView
					.findViewById(R.id.set_xslc_tv);
			holder.set_sfzj_tv = (TextView) convertView
					.findViewById(R.id.set_sfzj_tv);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.car_iv = (ImageView) convertView.findViewById(R.id.car_iv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The order is taken from OrangeDataManage at this position, not from orderStates.
		initView(
				holder,
				OrangeDataManage.getInstance().getOrderList().getData()
						.get(position));
		return convertView;
	}

	public static class ViewHolder {
		private TextView car_type_tv;

		private TextView car_card_tv;

		private TextView t10;

		private TextView t4;

		private TextView t6;

		private TextView t8;

		private TextView set_zjsc_tv;

		private TextView set_xslc_tv;

		private TextView set_sfzj_tv;

		private TextView order_id;

		private TextView t5;

		private TextView t7;

		private TextView t9;

		private TextView date;

		private ImageView car_iv;

	}

	/**
	 * Every field is written on each call, because a recycled row still shows the previous order's
	 * values.
	 */
	private void initView(ViewHolder holder, OrderStateBean.OrderState state) {
		holder.car_type_tv.setText(state.getTypeName().replace(" ", ""));
		holder.car_card_tv.setText(state.getCarCard().replace(" ", ""));
		holder.t4.setText(state.getSiteName().replace(" ", ""));
		// In a row, t6 holds Qctime and t8 the end site name, while the activity's detail panel
		// uses the same ids for the site address and Ydtime.
		holder.t6.setText(state.getOrderQctime());
		holder.t8.setText(state.getEndSiteName());
		holder.t10.setText(state.getOrderBackTime());

		// The item layout leaves these captions empty; each row writes them here.
		holder.t5.setText("取车时间:");
		holder.t7.setText("还车站点:");
		holder.t9.setText("还车时间:");

		holder.t10.setText(state.getOrderBackTime());

		// Appending an empty string turns each value into its text form.
		holder.set_zjsc_tv.setText(state.getUserTimeLong() + "");
		holder.set_xslc_tv.setText(state.getActualLife() + "");
		holder.set_sfzj_tv.setText(state.getOrderFee() + "");
		holder.order_id.setText(state.getOrderCode());
		// Keeps the text before the first space, as in the activity's detail panel.
		holder.date.setText(state.getOrderTime().split(" ")[0]);

		Log.i(TAG, "ninnnnnn ===" + state.getPhotoPath());
		// Spaces are removed from Fields and only the first comma-separated entry is loaded.
		ImageLoader.getInstance().displayImage(
				"https://api.rental.example/"
						+ state.getFields().replace(" ", "").split(",")[0],
				holder.car_iv);

		setGrage(holder, state.getTypegrade());
	}

	private void setGrage(ViewHolder holder, String rank) {
	}

}
