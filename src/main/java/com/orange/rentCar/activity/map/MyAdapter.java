/*
 * Binds a list of ScreenCondition names to rows, with one optional selected row drawn on a white
 * background. When type is 3, each name gets a per-minute price suffix. setSelectedPosition and
 * setData only change fields; rows redraw when the list view next asks for views.
 */
package com.orange.rentCar.activity.map;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.rentCar.bean.ScreenCondition;
import com.orange.rentCar.qlr.R;

import java.util.List;

public class MyAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<ScreenCondition> conditions;
	Context context;
	int type;
	/**
	 * -1 matches no row, because positions start at 0, so nothing is highlighted until a position
	 * is set.
	 */
	private int selectedPosition = -1;// 选中的位置

	public MyAdapter(Context context, List<ScreenCondition> conditions, int type) {
		super();
		this.context = context;
		this.conditions = conditions;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return conditions.size();
	}

	@Override
	public ScreenCondition getItem(int position) {
		return conditions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the list reference only; getCount and getView read the new list the next time they are
	 * called.
	 */
	public void setData(List<ScreenCondition> conditions) {
		this.conditions = conditions;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder viewHolder;
		// Rows are recycled. A new row is inflated only when none is offered, and its child views
		// are cached in the tag so findViewById runs once per row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mylist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.colorlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The background is set on every bind, so a recycled row that was once selected does not
		// keep its white color.
		if (selectedPosition == position) {
			viewHolder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			viewHolder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		if (type == 3) {
			viewHolder.textView.setText(conditions.get(position).getName()+"元/分钟");
		}else {
			viewHolder.textView.setText(conditions.get(position).getName());
		}
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public static class ViewHolder {
		public TextView textView;
		public ImageView imageView;
		public LinearLayout layout;
	}
}
