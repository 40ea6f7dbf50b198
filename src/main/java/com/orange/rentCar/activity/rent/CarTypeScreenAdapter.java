/*
 * Adapts a list of CarBean.Car to rows of item_car_info_for_screen. Each row shows range, daily
 * site fee, plate, per-minute price, site name, distance and model name, plus a picture loaded
 * through the shared ImageLoader. Rows are recycled, with a ViewHolder kept in each view's tag.
 */
package com.orange.rentCar.activity.rent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

public class CarTypeScreenAdapter extends BaseAdapter {
	private List<CarBean.Car> cars;
	private Context context;
	private LayoutInflater inflater;
	private boolean station = false;

	public CarTypeScreenAdapter(Context context, List<CarBean.Car> Cars,
			boolean station) {
		this.context = context;
		this.cars = Cars;
		this.station = station;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public CarBean.Car getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list reference without notifying the list, so callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setData(List<CarBean.Car> cars) {
		this.cars = cars;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;

		// A new row is inflated and its views looked up only once, while a recycled row gets its
		// holder back from the tag. For this reason every field below must be set on each call, so
		// that it overwrites the previous row's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_info_for_screen,null);
			holder = new ViewHolder();
			holder.txtxh = (TextView) convertView.findViewById(R.id.txtxh);
			holder.txtzj = (TextView) convertView.findViewById(R.id.txtzj);
			holder.txtcp = (TextView) convertView.findViewById(R.id.txtcp);
			holder.txtjg = (TextView) convertView.findViewById(R.id.txtjg);
			holder.txtzd = (TextView) convertView.findViewById(R.id.txtzd);
			holder.txtjl = (TextView) convertView.findViewById(R.id.txtjl);
			holder.txtcx = (TextView) convertView.findViewById(R.id.txtcx);
			holder.carIv = (ImageView) convertView.findViewById(R.id.car_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A non-empty site fee is read as a comma-separated list, and its seventh field (index 6)
		// is shown as the daily price. An empty fee is shown as empty.
		String zj = cars.get(position).getSiteFee();
		if(!zj.equals("")){
			zj = zj.split(",")[6];
		}
		// The interval is rounded to whole kilometres, so 2.6 gives 3 and 2.4 gives 2.
		long distance = Math.round(cars.get(position).getAPP_INTERVAL());
		String xhStr = cars.get(position).getCAR_KILOMITER();
		// Removes a decimal point followed only by zeros at the end: "150.0" becomes "150", while
		// "150.5" and "150.50" stay as they are.
		xhStr = xhStr.replaceAll("\\.0+$", "");
		// Only the text before the first space of the type name is shown as the model.
		String cxName = cars.get(position).getCarType().getTYPE_NAMES()
				.split(" ")[0];
		holder.txtxh.setText(Html
				.fromHtml("续航:<font color=\"#FF9900\">" + xhStr + "</font> km"));
		holder.txtzj.setText(Html
				.fromHtml("<font color=\"#FF9900\">" + zj + "</font> 元/天"));
		holder.txtcp.setText(cars.get(position).getCAR_CARD());
		holder.txtjg.setText(Html
				.fromHtml("<font color=\"#FF9900\">"
						+ cars.get(position).getCAR_PRICE() + "</font> 元/分钟"));
		holder.txtcx.setText(cxName);
		holder.txtjl.setText(Html.fromHtml("<font color=\"#FF9900\">"
				+ distance + "</font> km"));
		holder.txtzd.setText(cars.get(position).getSiteName());
		// The image path is the first comma-separated entry of the type fields. When that value is
		// null, the loader is still called with a null URI instead of the recycled view being left
		// untouched.
		if (cars.get(position).getTYPE_FIELDS() != null) {
			ImageLoader.getInstance().displayImage("https://service.example/" + cars.get(position).getTYPE_FIELDS().split(",")[0],
	                holder.carIv);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.carIv);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView txtxh;
		public TextView txtzj;
		public ImageView rankIv;
		public TextView txtcp;
		public ImageView carIv;
		public TextView txtjg;
		public TextView txtzd;
		public TextView txtjl;
		public TextView txtcx;
	}
}
