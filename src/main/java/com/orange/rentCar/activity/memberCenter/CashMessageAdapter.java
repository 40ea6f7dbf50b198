/*
 * Binds withdrawal records to recycled rows, each showing date and time, amount, state and the
 * bank with its number, and the state text picks its colour. A ViewHolder stored in the row tag
 * saves repeated view lookups.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.rentCar.bean.CardsRecodesBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * 提现申请记录适配器
 */
public class CashMessageAdapter extends BaseAdapter {

	private Context context;
	private List<CardsRecodesBean.Card> cards;
	private LayoutInflater inflater;
	private int state;
	
	public CashMessageAdapter(Context context,List<CardsRecodesBean.Card> cards){
		this.context = context;
		this.cards = cards;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public CardsRecodesBean.Card getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setData(List<CardsRecodesBean.Card> cards){
		this.cards = cards;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and found only for a new row; a recycled row reuses its holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cash_message, null);
			holder = new ViewHolder();
			holder.card_name = (TextView) convertView.findViewById(R.id.card_name);
			holder.result = (TextView) convertView.findViewById(R.id.result);
			holder.card_iv = (ImageView) convertView.findViewById(R.id.card_iv);
			holder.data = (TextView) convertView.findViewById(R.id.data);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Date and time are joined with a single space into one line.
		holder.data.setText(cards.get(position).getDate() + " " + cards.get(position).getTime());
		holder.money.setText(cards.get(position).getMoney());
		holder.result.setText(cards.get(position).getState());
		// The state string is compared exactly with three texts (failed, succeeded and
		// processing), each of which sets its own colour.
		if(cards.get(position).getState().equals("提现失败")){
			holder.result.setTextColor(Color.parseColor("#ff6c6c"));
		}
		if(cards.get(position).getState().equals("提现成功")){
			holder.result.setTextColor(Color.parseColor("#54d2ca"));
		}
		if(cards.get(position).getState().equals("处理中")){
			holder.result.setTextColor(Color.parseColor("#8e9090"));
		}
		// The bank name followed by its number in brackets: name X and number 1234 give "X(1234)".
		holder.card_name.setText(cards.get(position).getBankName() + "("
				+ cards.get(position).getBankNo() + ")");
		return convertView;
	}

	public static class ViewHolder {
		public TextView card_name, result, money, data;
		public ImageView card_iv;
	}

}
