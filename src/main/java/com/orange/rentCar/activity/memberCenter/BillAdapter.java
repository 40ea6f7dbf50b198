/*
 * Turns a list of bill records into list rows. Each row shows up to four signed amounts for one
 * record, and rows that share a RECORD_DATE are grouped together. getView builds a fresh row on
 * every call and hides each amount section whose value is zero. It writes the date only into the
 * first visible section. It compares the record with its neighbours to hide a repeated date and to
 * pad the last row of a date group. setData swaps the backing list, and the rows change once the
 * list view is asked to redraw.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.rentCar.bean.BillBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * 账单列表适配器
 */
public class BillAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list read by index in getView, including the neighbours at position-1 and
	 * position+1, so the grouping depends on the order of its records.
	 */
	private List<BillBean.Bill > bills;
	private LayoutInflater inflater;
	
	public BillAdapter(Context context,List<BillBean.Bill> bills){
		this.context = context;
		this.bills = bills;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public BillBean.Bill getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces only the list reference; nothing is redrawn until notifyDataSetChanged is called.
	 */
	public void setData(List<BillBean.Bill> bills){
		this.bills = bills;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated on every call and convertView is not reused. So every visibility,
		// colour and padding change below starts from the layout's defaults and never has to be
		// undone.
		convertView = inflater.inflate(R.layout.item_bill, null);
		holder = new ViewHolder();
		holder.des = (TextView) convertView.findViewById(R.id.des);
		holder.cash = (TextView) convertView.findViewById(R.id.cash);
		holder.xnb = (TextView) convertView.findViewById(R.id.xnb_tv);
		holder.xjq = (TextView) convertView.findViewById(R.id.xjq_tv);
		holder.yhq = (TextView) convertView.findViewById(R.id.yhq_tv);
		holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
		holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
		holder.ll3 = (LinearLayout) convertView.findViewById(R.id.ll3);
		holder.ll4 = (LinearLayout) convertView.findViewById(R.id.ll4);
		holder.out_ll = (LinearLayout) convertView.findViewById(R.id.out_ll);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.time2 = (TextView) convertView.findViewById(R.id.time2);
		holder.time3 = (TextView) convertView.findViewById(R.id.time3);
		holder.time4 = (TextView) convertView.findViewById(R.id.time4);
		convertView.setTag(holder);
		// Becomes true once a section with a non-zero amount has received the date; if it stays
		// false the whole row is hidden at the end.
		boolean handle = false;//控制总布局显示隐藏
		// The first row takes neither branch, so it always keeps its date views and the layout's
		// own padding.
		if(position > 0){
			// A record dated the same as the one above belongs to the same group. Its date views
			// become INVISIBLE, which keeps their space so the amounts stay aligned, and the row
			// background turns white.
			if(bills.get(position).getRECORD_DATE().equals(bills.get(position-1).getRECORD_DATE())){
				holder.time.setVisibility(View.INVISIBLE);
				holder.time2.setVisibility(View.INVISIBLE);
				holder.time3.setVisibility(View.INVISIBLE);
				holder.time4.setVisibility(View.INVISIBLE);
				holder.out_ll.setBackgroundColor(Color.WHITE);
				}
			// The last record of a date group, whose next record has a different date, gets extra
			// padding; the size check skips this for the final row of the list.
			if(position < bills.size()-1 && !bills.get(position).getRECORD_DATE().equals(bills.get(position+1).getRECORD_DATE())){
				// 10dp converted to pixels and rounded: at density 2.0, 10*2.0+0.5 = 20.5 gives 20
				// px left and right and 10 px at the bottom.
				int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
				holder.out_ll.setPadding(padding, 0, padding, padding/2);
			}
		}
		// A zero amount removes its section with GONE; otherwise this first section always claims
		// the date.
		if(bills.get(position).getRECORD_XJZH()==0){
			holder.ll1.setVisibility(View.GONE);
		}else{
			handle = true;
			holder.time.setText(bills.get(position).getRECORD_DATE());
			holder.des.setText(bills.get(position).getRECORD_DESC());
			// Positive amounts get a plus sign and one colour; negative amounts print their own
			// minus sign in another colour.
			if(bills.get(position).getRECORD_XJZH()>0){
				holder.cash.setTextColor(Color.parseColor("#7ed320"));
				holder.cash.setText("+"+bills.get(position).getRECORD_XJZH()+"元");
			}else{
				holder.cash.setTextColor(Color.parseColor("#f7b479"));
				holder.cash.setText(bills.get(position).getRECORD_XJZH()+"元");
			}
		}
		if(bills.get(position).getRECORD_XLB()==0){
			holder.ll2.setVisibility(View.GONE);
		}else{
			// The date goes only to the first non-zero section, so a record with XJZH zero but XLB
			// set shows its date in time2.
			if(!handle){
				holder.time2.setText(bills.get(position).getRECORD_DATE());
				handle = true;
			}
			if(bills.get(position).getRECORD_XLB()>0){
				holder.xnb.setTextColor(Color.parseColor("#7ed320"));
				holder.xnb.setText("+"+bills.get(position).getRECORD_XLB()+"元");
			}else{
				holder.xnb.setTextColor(Color.parseColor("#f7b479"));
				holder.xnb.setText(bills.get(position).getRECORD_XLB()+"元");
			}
		}
		if(bills.get(position).getRECORD_XJQ()==0){
			holder.ll3.setVisibility(View.GONE);
		}else{
			if(!handle){
				holder.time3.setText(bills.get(position).getRECORD_DATE());
				handle = true;
			}
			if(bills.get(position).getRECORD_XJQ()>0){
				holder.xjq.setTextColor(Color.parseColor("#7ed320"));
				holder.xjq.setText("+"+bills.get(position).getRECORD_XJQ()+"元");
			}else{
				holder.xjq.setTextColor(Color.parseColor("#f7b479"));
				holder.xjq.setText(bills.get(position).getRECORD_XJQ()+"元");
			}
		}
		if(bills.get(position).getRECORD_YHQ()==0){
			holder.ll4.setVisibility(View.GONE);
		}else{
			if(!handle){
				holder.time4.setText(bills.get(position).getRECORD_DATE());
				handle = true;
			}
			if(bills.get(position).getRECORD_YHQ()>0){
				holder.yhq.setTextColor(Color.parseColor("#7ed320"));
				holder.yhq.setText("+"+bills.get(position).getRECORD_YHQ()+"元");
			}else{
				holder.yhq.setTextColor(Color.parseColor("#f7b479"));
				holder.yhq.setText(bills.get(position).getRECORD_YHQ()+"元");
			}
		}
		// All four amounts were zero, so the record takes no space in the list.
		if(!handle){
			holder.out_ll.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView des,cash,xnb,xjq,yhq,time,time2,time3,time4;
		public LinearLayout ll1,ll2,ll3,ll4,out_ll;
	}

}
