/*
 * Adapts a list of MycarBean.Mycar to a ListView. Each row is inflated from item_mycar and shows
 * CAR_CARD and CAR_DEVICEID. A ViewHolder stored in each row's tag saves looking up the views
 * again when rows are recycled.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.rentCar.bean.MycarBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * @Description: 车辆列表适配器
 */
public class MycarAdapter extends BaseAdapter {

	private List<MycarBean.Mycar> mycars;
	private Context context;
	private LayoutInflater inflater;
	public MycarAdapter(Context context,List<MycarBean.Mycar> mycars) {
		super();
		this.context = context;
        this.mycars=mycars;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null, because its size is read directly.
		return mycars.size();
	}

	@Override
	public MycarBean.Mycar getItem(int position) {
		return mycars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, since the items carry no stable id of their own.
		return position;
	}
	
	/**
	 * Only swaps the list reference. Callers must call notifyDataSetChanged afterwards for the
	 * rows to redraw.
	 */
	public void setData(List<MycarBean.Mycar> mycars){
		this.mycars=mycars;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
			// A null convertView means a fresh row that needs inflating and a new holder.
			// Otherwise the row is reused and its holder is taken from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_mycar,null);
				holder = new ViewHolder();
				holder.carcard_tv = (TextView) convertView.findViewById(R.id.carcard_tv);
				holder.cardrvid_tv= (TextView) convertView.findViewById(R.id.cardrvid_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Appending "" turns CAR_CARD into a String before it is passed to setText.
			holder.carcard_tv.setText(mycars.get(position).getCAR_CARD()+"");
			holder.cardrvid_tv.setText(mycars.get(position).getCAR_DEVICEID());

		return convertView;
	}

	public static class ViewHolder {
		public TextView carcard_tv;
		public TextView cardrvid_tv;
	}
}
