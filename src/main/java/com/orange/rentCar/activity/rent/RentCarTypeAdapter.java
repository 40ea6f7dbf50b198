/*
 * Adapts a list of CarByRankBean.CarType to the same row layout used for single cars. It hides
 * every detail field and shows only the type name and a picture. Rows are recycled through a
 * ViewHolder kept in each view's tag. setData swaps the list without notifying, so
 * CarScreenByRankActivity calls notifyDataSetChanged after it.
 */
package com.orange.rentCar.activity.rent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.bean.CarByRankBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

public class RentCarTypeAdapter extends BaseAdapter {

	private List<CarByRankBean.CarType> CarTypes;
	private Context context;
	private LayoutInflater inflater;
	private boolean showRank = false;

	public RentCarTypeAdapter(Context context,
			List<CarByRankBean.CarType> CarTypes, boolean showRank) {
		this.context = context;
		this.CarTypes = CarTypes;
		this.showRank = showRank;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return CarTypes.size();
	}

	@Override
	public CarByRankBean.CarType getItem(int position) {
		return CarTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getCount and getView read this field directly, so the new list takes effect as soon as the
	 * caller calls notifyDataSetChanged.
	 */
	public void setData(List<CarByRankBean.CarType> CarTypes) {
		this.CarTypes = CarTypes;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// The holder also binds sitepo and sitejl, which this row type only ever hides.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_info_for_screen,null);
			holder = new ViewHolder();
			holder.txtxh = (TextView) convertView.findViewById(R.id.txtxh);
			holder.txtzj = (TextView) convertView.findViewById(R.id.txtzj);
			holder.txtcp = (TextView) convertView.findViewById(R.id.txtcp);
			holder.txtjg = (TextView) convertView.findViewById(R.id.txtjg);
			holder.txtzd = (TextView) convertView.findViewById(R.id.txtzd);
			holder.txtjl = (TextView) convertView.findViewById(R.id.txtjl);
			holder.sitepo = (ImageView) convertView.findViewById(R.id.sitepo);
			holder.sitejl = (ImageView) convertView.findViewById(R.id.sitejl);
			holder.txtcx = (TextView) convertView.findViewById(R.id.txtcx);
			holder.carIv = (ImageView) convertView.findViewById(R.id.car_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every detail view is hidden on each call, including for recycled rows. Nothing in this
		// adapter makes them visible again, so only the title text and image stay on screen.
		holder.txtxh.setVisibility(View.GONE);
		holder.txtzj.setVisibility(View.GONE);
		holder.txtjg.setVisibility(View.GONE);
		holder.txtcx.setVisibility(View.GONE);
		holder.txtzd.setVisibility(View.GONE);
		holder.txtjl.setVisibility(View.GONE);
		holder.sitepo.setVisibility(View.GONE);
		holder.sitejl.setVisibility(View.GONE);
		
		// The plate TextView is reused here as the row title and holds the type name.
		holder.txtcp.setText(CarTypes.get(position).getTYPE_NAMES());
		// Only the first comma-separated entry of the type fields is appended to the image host.
		// When it is null, the loader is still called with a null URI instead of the recycled view
		// being left untouched.
		if (CarTypes.get(position).getTYPE_FIELDS() != null) {
			ImageLoader.getInstance().displayImage("https://service.example/" + CarTypes.get(position).getTYPE_FIELDS().split(",")[0],
	                holder.carIv);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.carIv);
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView txtxh;
		public TextView txtzj;
		public ImageView carIv;
		public TextView txtcp;
		public TextView txtjg;
		public TextView txtzd;
		public TextView txtjl;
		public TextView txtcx;
		public ImageView sitepo;
		public ImageView sitejl;
	}
}
