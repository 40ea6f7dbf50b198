/*
 * Lists bound bank cards with masked numbers and a tick box. Each card's isSelect flag drives the
 * tick image in getView, and selectBindCard remembers the card ticked last. A click clears the
 * stored card's flag, flags the clicked card, stores it and redraws. Callers read the choice
 * through getSelectCard and can preset it with setSelectCard.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.rentCar.bean.CardsListBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * 绑定银行卡列表适配器
 */
public class BindCardAdapter extends BaseAdapter {

	//卡号末尾明文显示的位数
	public static final int PWDLENGTH = 4;
	private Context context;
	private List<CardsListBean.BindCard> bindCards;
	//勾选的银行卡
	private CardsListBean.BindCard selectBindCard;
	//前一个勾选的银行卡
	private CardsListBean.BindCard LastSelectBindCard;
	private LayoutInflater inflater;
	private int state;
	
	public BindCardAdapter(Context context,List<CardsListBean.BindCard> bindCards){
		this.context = context;
		this.bindCards = bindCards;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return bindCards.size();
	}

	@Override
	public CardsListBean.BindCard getItem(int position) {
		return bindCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setData(List<CardsListBean.BindCard> bindCards){
		this.bindCards = bindCards;
	}
	
	public CardsListBean.BindCard getSelectCard(){
		return selectBindCard;
	}
	
	/**
	 * Stores the reference only and changes no isSelect flag; the next click clears the flag of
	 * whatever card is stored here.
	 */
	public void setSelectCard(CardsListBean.BindCard card){
		selectBindCard = card;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are recycled: a reused row keeps its holder in the tag, and every field below is
		// rewritten for the new position.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_bindcard, null);
			holder = new ViewHolder();
			holder.card_name = (TextView) convertView.findViewById(R.id.card_name);
			holder.card_no = (TextView) convertView.findViewById(R.id.card_no);
			holder.card_iv = (ImageView) convertView.findViewById(R.id.card_iv);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(bindCards.get(position).isSelect()==false){
			holder.iv_select.setImageResource(R.drawable.selectbox_btn_normal);
		}else{
			holder.iv_select.setImageResource(R.drawable.selectbox_btn_selected);
			
		}
		holder.card_name.setText(bindCards.get(position).getBANK_Abbreviation());
		String bankNo = bindCards.get(position).getBANK_BANKCARDNO();
		// Masks all but the last PWDLENGTH characters. replaceAll swaps each word character for
		// one '*', so the masked copy keeps the original length and its prefix lines up; other
		// characters such as spaces stay as they are. For "12345678", "********" cut to 4 gives
		// "****", and "5678" from the original is added, showing "****5678". Numbers of four
		// characters or fewer are shown unmasked.
		if(bankNo.length()>PWDLENGTH){
			String pwdBankNo = bankNo.replaceAll("\\w", "*");
			String s1 = pwdBankNo.substring(0, bankNo.length()-PWDLENGTH);
			String s2 = bankNo.substring(bankNo.length()-PWDLENGTH, bankNo.length());
			s1 += s2;
			holder.card_no.setText(s1);
		}else{
			holder.card_no.setText(bankNo);
		}
		// A new listener is attached on every bind, so a recycled box always acts on the position
		// it currently shows.
		holder.iv_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the card that is already ticked clears its flag and then sets it again,
				// so it stays ticked.
				if(selectBindCard!=null){//前一个勾选的银行卡状态设置为未选中
					LastSelectBindCard = selectBindCard;
					LastSelectBindCard.setSelect(false);
				}
				//当前要勾选的银行卡
				selectBindCard = bindCards.get(position);
				//当前勾选的银行卡状态设置为选中
				bindCards.get(position).setSelect(true);
				// Redraws every row so the tick images follow the changed isSelect flags.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView card_name,card_no;
		public ImageView card_iv,iv_select;
	}

}
