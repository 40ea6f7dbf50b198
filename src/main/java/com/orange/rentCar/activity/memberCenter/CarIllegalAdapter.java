/*
 * Binds violation records to recycled list rows. A ViewHolder in each row's tag holds the text
 * views, and getView rewrites every field for the current position. The handled and paid statuses
 * get their text and colour from flags that count only when they equal 1. setData swaps the list
 * without redrawing.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.rentCar.bean.CarIllegalBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * CarIllegalActivity适配器
 */
public class CarIllegalAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Read by position in getView; getCount reports its size, so it must not be null when the list
	 * is drawn.
	 */
	private List<CarIllegalBean.CarIllegal> carillegals;
	private LayoutInflater inflater;
	
	public CarIllegalAdapter(Context context,List<CarIllegalBean.CarIllegal> carillegals){
		this.context = context;
		this.carillegals = carillegals;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return carillegals.size();
	}

	@Override
	public CarIllegalBean.CarIllegal getItem(int position) {
		return carillegals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces only the reference; the list redraws after notifyDataSetChanged.
	 */
	public void setData(List<CarIllegalBean.CarIllegal> carillegals){
		this.carillegals = carillegals;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and searched for its views; a recycled row reuses through its
		// tag the views found before.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_carillegal, null);
			holder = new ViewHolder();
			holder.IllegalTime_tv = (TextView) convertView.findViewById(R.id.IllegalTime_tv);
			holder.IsDeal_tv = (TextView) convertView.findViewById(R.id.IsDeal_tv);
			holder.CarCard_tv = (TextView) convertView.findViewById(R.id.CarCard_tv);
			holder.IsPay_tv = (TextView) convertView.findViewById(R.id.IsPay_tv);
			holder.order_tv = (TextView) convertView.findViewById(R.id.order_tv);
			holder.IllegalAddress_tv = (TextView) convertView.findViewById(R.id.IllegalAddress_tv);
			holder.IllegalBehavior_tv = (TextView) convertView.findViewById(R.id.IllegalBehavior_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Five plain text fields are copied straight from the record with no formatting.
		holder.IllegalTime_tv.setText(carillegals.get(position).get_IllegalTime());
		holder.CarCard_tv.setText(carillegals.get(position).get_CAR_CARD());
		holder.order_tv.setText(carillegals.get(position).get_ORDER_CODE());
		holder.IllegalAddress_tv.setText(carillegals.get(position).get_IllegalAddress());
		holder.IllegalBehavior_tv.setText(carillegals.get(position).get_IllegalBehavior());
		// The value 1 sets the text and the green color; any other value writes the layout's red
		// "未处理", so a recycled row does not keep what it last showed.
		if(carillegals.get(position).get_IsDeal()==1){
			holder.IsDeal_tv.setText("已处理");
			holder.IsDeal_tv.setTextColor(Color.parseColor("#47d23c"));
		}else{
			holder.IsDeal_tv.setText("未处理");
			holder.IsDeal_tv.setTextColor(Color.parseColor("#E53935"));
		}
		// Same rule for payment: 1 writes "已交款" in green, any other value "未交款" in red.
		if(carillegals.get(position).get_IsPay()==1){
			holder.IsPay_tv.setText("已交款");
			holder.IsPay_tv.setTextColor(Color.parseColor("#47d23c"));
		}else{
			holder.IsPay_tv.setText("未交款");
			holder.IsPay_tv.setTextColor(Color.parseColor("#E53935"));
		}
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView IllegalTime_tv,IsDeal_tv,CarCard_tv,IsPay_tv,order_tv,IllegalAddress_tv,IllegalBehavior_tv;
	}

	

}
