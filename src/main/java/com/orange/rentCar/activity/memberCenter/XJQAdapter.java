/*
 * List adapter that shows each Ds item's ct_name and highlights one selected row. getView uses the
 * ViewHolder pattern to reuse recycled rows. Every row is recoloured on each bind, so the
 * highlight follows selectItem rather than whichever view was reused.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.rentCar.bean.XJQBean.XJQ.Ds;
import com.orange.rentCar.qlr.R;

import java.util.List;

public class XJQAdapter extends BaseAdapter{
	public static class ViewHolder {
		public TextView des;
	}
	private Context context;
	private List<Ds> xjqs;
	private LayoutInflater inflater;
	
	public XJQAdapter(Context context,List<Ds> xjqs) {
		this.context = context;
		this.xjqs = xjqs;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Does not refresh the list, so the highlight changes only after a redraw such as
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	private int selectItem = -1; 
	@Override
	public int getCount() {
		return xjqs.size();
	}

	@Override
	public Ds getItem(int position) {
		return xjqs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Swaps the backing list without notifying the list, so the caller must trigger a redraw.
	 */
	public void setData(List<Ds> xjqs){
		this.xjqs = xjqs;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_xjq, null);
			holder = new ViewHolder();
			holder.des = (TextView) convertView.findViewById(R.id.des);
			convertView.setTag(holder);
		}
		holder.des.setText(xjqs.get(position).getCt_name());
		// Both branches set both colours, because a recycled view may still carry the highlighted
		// colours from another position.
		if (position == selectItem) {
			holder.des.setBackgroundColor(Color.parseColor("#038ECF"));
			holder.des.setTextColor(Color.WHITE);
		} else {
			holder.des.setBackgroundColor(Color.parseColor("#eeeeee"));
			holder.des.setTextColor(Color.parseColor("#909090"));
		}
		return convertView;
	}

}
