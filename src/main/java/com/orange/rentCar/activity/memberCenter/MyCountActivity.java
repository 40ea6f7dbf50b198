/*
 * Shows the signed-in user's account screen with three tabs: a bill list, a top-up panel and a
 * withdrawal panel. Checking a tab shows its panel and starts that panel's server request.
 * onResume refreshes the user profile through requestLogin. Checking the first tab at the end of
 * findView triggers the first bill load. Top-up choices are kept in chargeType, ds and type, which
 * the amount field, the voucher grid and the payment icons set and onClick reads before handing
 * off to PaymentManager. Payment results come back through payResultCallBack, are posted to
 * mHandler and become toasts there, while withdrawal reads the selected card from bindCardAdapter.
 */
package com.orange.rentCar.activity.memberCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.rent.PayResult;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CardsListBean;
import com.orange.rentCar.bean.UserBean;
import com.orange.rentCar.bean.XJQBean;
import com.orange.rentCar.http.HttpResultHandler;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.pay.PaymentManager;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.GridViewInScrollView;
import com.orange.rentCar.widget.MyToast;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************************************************
 * 我的账户Activity
 */

public class MyCountActivity extends Activity implements
		View.OnClickListener, PaymentManager.PayCallBack,RadioGroup.OnCheckedChangeListener {
	public static final String TAG="MyCountActivity";
	public BaseTitle bt;
	private static final float multiple = (float) 0.2;
	private RadioGroup radioGroup;
	private TextView getCashJdrq;
	private TextView getCashDjyj;
	private TextView getCashCount;
	private LinearLayout messageLl;
	private GridViewInScrollView xjqGv;
	/**
	 * Each request method replaces this with a new instance, and delete reuses whichever instance
	 * the most recent request created.
	 */
	private OHttpRequestImpl oHttpRequestImpl;
	/**
	 * Null until the first card list response arrives, then replaced by a new adapter on every
	 * card list load.
	 */
	private BindCardAdapter bindCardAdapter;
	private XJQAdapter xJQAdapter;
	private TextView xjyeTv;
	private TextView xnbTv;
	private ListView listview;
	private EditText countEt;
	private EditText getCashCountEt;
	private TextView chargeConformBt;
	private TextView getCashConformBt;
	private RelativeLayout chargeRl;
	private RelativeLayout getCashRl;
	private ScrollView getCashScrv;
	private LinearLayout addCardLl;
	private ImageView wechatIv;
	private ImageView aliIv;
	private ImageView chargeSelectIv;
	private ImageView xjqSelectIv;
	private SwipeMenuListView cardList;
	/**
	 * PAY_TYPE_NONE_PAY means no payment icon has been tapped yet, and onClick refuses to start a
	 * top-up while it holds that value.
	 */
	private PaymentManager.PAY_TYPE type = PaymentManager.PAY_TYPE.PAY_TYPE_NONE_PAY;

	//充值类型
	private int chargeType=0;

	/**
	 * The voucher last tapped in the grid. Focusing the amount field does not clear it, so
	 * chargeType, not ds, decides which top-up path onClick takes.
	 */
	private XJQBean.XJQ.Ds ds;
	/**
	 * chargeType holds one of these two values, or 0 while neither the amount field nor a voucher
	 * has been chosen.
	 */
	public static final int CHARGE_TYPE_CASH=1;
	public static final int CHARGE_TYPE_XJQ=2;
	public static final int PAY_TYPE_ALI=1;
	public static final int PAY_TYPE_WECHAT=3;
	/**
	 * Passed when opening AddCardActivity, but onActivityResult reacts to resultCode 2 and does
	 * not check the request code.
	 */
	private int REQUESTCODE=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_count);
		// Must run after setContentView because it looks up views in that layout. It also checks
		// the first tab, which loads the bill list.
		findView();
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("我的账户");
				left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the balances are fetched again after returning from payment or
		// add-card screens.
		requestLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//刷新卡列表
		if(resultCode==2){
			// Any result carrying resultCode 2 reloads the card list, and this happens before the
			// data check below.
			requestCardListHandler();
		}
		/*************************************************
		 * 处理支付控件返回的支付结果
		 ************************************************/
		if (data == null) {
			// Results without an intent stop here, after the card list has already been reloaded
			// if it was requested.
			return;
		}

		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// The match ignores case. Any other value leaves msg as the empty string, which is still
		// passed to MyToast.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		MyToast.Toast(this, msg);

	}
	/**
	 * Binds every view, wires the listeners and fills the withdrawal labels from the cached user
	 * bean.
	 */
	private void findView() {
		chargeRl=(RelativeLayout)findViewById(R.id.charge_rl);
		getCashRl=(RelativeLayout)findViewById(R.id.get_cash_rl);
		xjyeTv=(TextView)findViewById(R.id.xjye_tv);
		xnbTv=(TextView)findViewById(R.id.xnb_tv);
		listview=(ListView)findViewById(R.id.listview);
		listview.setDivider(null);
		xjqGv=(GridViewInScrollView)findViewById(R.id.xjq_gv);

		cardList=(SwipeMenuListView)findViewById(R.id.card_list);
		getCashScrv=(ScrollView)findViewById(R.id.get_cash_scrv);

		// The swipe menu has a single delete item, so index 0 in the click listener below always
		// refers to it.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x6C,
						0x6C)));
				// set item width
				openItem.setWidth(dp2px(85));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};
		// set creator
		cardList.setMenuCreator(creator);
		cardList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// The swiped row comes from bindCardAdapter, so that adapter already
						// exists when this runs.
						delete(bindCardAdapter.getItem(position));
						break;
				}
				return false;
			}
		});
		radioGroup=(RadioGroup)findViewById(R.id.bill_tab);
		chargeConformBt=(TextView)findViewById(R.id.charge_conform_bt);
		countEt=(EditText)findViewById(R.id.count_et);
		// Gaining focus switches top-up to cash mode: both mode icons are reset, the cash icon is
		// marked, and any grid highlight is cleared.
		countEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					setChargeIv();
					chargeSelectIv.setImageResource(R.drawable.selectbox_btn_selected);
					// The voucher adapter stays null until the voucher list has loaded.
					if(xJQAdapter!=null){
						xJQAdapter.setSelectItem(-1);
						xJQAdapter.notifyDataSetChanged();
					}
					chargeType=CHARGE_TYPE_CASH;
				}
			}
		});
		getCashCountEt=(EditText)findViewById(R.id.get_cash_count_et);
		getCashConformBt=(TextView)findViewById(R.id.get_cash_conform_bt);
		getCashJdrq = (TextView) findViewById(R.id.get_cash_jdrq);
		getCashDjyj = (TextView) findViewById(R.id.get_cash_djyj);
		getCashCount=(TextView)findViewById(R.id.get_cash_count);
		addCardLl=(LinearLayout)findViewById(R.id.add_card_ll);
		messageLl=(LinearLayout)findViewById(R.id.message_ll);
		// These withdrawal labels are filled once from the cached bean. setView later refreshes
		// only the two balance labels.
		UserBean ub = OrangeDataManage.getInstance().getUserBean();
		getCashCount.setText(ub.getData().getUSER_CASH()+"");
		getCashDjyj.setText(ub.getData().getUSER_FREEZECASH()+"");
		// The thaw date is shown only when the frozen amount is non-null and is not exactly the
		// string "0". A value such as "0.00" would still show it.
		if (ub.getData().getUSER_FREEZECASH()!=null && !(ub.getData().getUSER_FREEZECASH().equals("0"))){
			getCashJdrq.setText(ub.getData().getUser_Fundthawdate());
		}
		wechatIv=(ImageView)findViewById(R.id.wechat_iv);
		aliIv=(ImageView)findViewById(R.id.ali_iv);
		xjqSelectIv=(ImageView)findViewById(R.id.xjq_select_iv);
		chargeSelectIv=(ImageView)findViewById(R.id.charge_select_iv);

		wechatIv.setOnClickListener(this);
		aliIv.setOnClickListener(this);
		xjqSelectIv.setOnClickListener(this);
		chargeSelectIv.setOnClickListener(this);

		chargeConformBt.setOnClickListener(this);
		getCashConformBt.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		addCardLl.setOnClickListener(this);
		messageLl.setOnClickListener(this);
		// The checked-change listener is already registered, so checking the first tab next fires
		// onCheckedChanged and loads the bills.
		xjqGv.setOnItemClickListener(girdListener);
		((RadioButton) radioGroup.findViewById(R.id.tab_bt_1)).setChecked(true);
	}

	/**
	 * Asks the server to remove the bound card by its id. The card list is refetched only when the
	 * reply reports success.
	 */
	private void delete(final CardsListBean.BindCard bindCard){
		final RequestParams params=new RequestParams();
		params.put("userId", OrangeApp.getInstance().getUserID());
		params.put("token", OrangeApp.getInstance().getToken());
		params.put("type", "DelBand");
		params.put("bankid", bindCard.getId());
		oHttpRequestImpl.requestDeleteCardHandler("https://api.rentcar.example/Interfaces/V1/BankManage.aspx",params,new HttpResultHandler() {
			@Override
			public void success(Object result) {
				try {
					JSONObject jo=new JSONObject((String)result);
					// If the deleted card was the one selected for withdrawal, the selection is
					// cleared whether or not the server reports success.
					if(bindCardAdapter.getSelectCard()!=null && bindCard.getId()==bindCardAdapter.getSelectCard().getId()) {
						bindCardAdapter.setSelectCard(null);
					}
					if(jo.getString("IsSuccess").equals("true")){
						requestCardListHandler();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 设置界面信息
	 */
	private void setView(){
		// Reads the user bean that requestLogin has just refreshed and shows the cash and second
		// balance.
		final UserBean.Data data = OrangeDataManage.getInstance().getUserBean().getData();
		xjyeTv.setText(data.getUSER_CASH());
		xnbTv.setText(data.getUSER_XLB());
	}

	/**
	 * The float result is cast to int, so fractional pixels are truncated toward zero.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	/**
	 * 请求我的账单接口
	 */
	private void requestBill() {
		// Bills are requested from a fixed start time up to the current moment.
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		params.put("type", "getUserConsume");
		params.put("userId", OrangeApp.getInstance().getUserID());
		params.put("token", OrangeApp.getInstance().getToken());
		params.put("starttime", "2015-01-01 00:00:01");
		// Uses the same pattern as the fixed start time, so both bounds share one format.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("endtime", df.format(new Date())+"");
		oHttpRequestImpl.requestMyBillHandler("https://api.rentcar.example/Interfaces/V1/GetUserInfo.aspx", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// The bills are read from OrangeDataManage rather than from the response
						// bytes. When there are no bills, the list keeps whatever adapter it had
						// before.
						if (OrangeDataManage.getInstance().getBillBean().getData()==null||OrangeDataManage.getInstance().getBillBean().getData().size() == 0) {
							return;
						}
						BillAdapter billAdapter = new BillAdapter(MyCountActivity.this, OrangeDataManage.getInstance().getBillBean().getData());
						listview.setAdapter(billAdapter);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
										  byte[] arg2, Throwable arg3) {

					}
				});
	}
	/**
	 * 请求现金券信息接口
	 */
	private void requestXJQCharge() {
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		// Sent with no parameters. The grid gets a new adapter only when IsSuccess is "true" and
		// data is present; otherwise it keeps its old one.
		oHttpRequestImpl.requestChargeXJQHandler("https://api.rentcar.example/Interfaces/V1/GetCashType.aspx",
				null, new HttpResultHandler() {
					@Override
					public void success(Object result) {
						XJQBean mXJQBean=(XJQBean)result;
						if(mXJQBean.getIsSuccess().equals("true") && mXJQBean.getData()!=null) {
							xJQAdapter = new XJQAdapter(MyCountActivity.this,mXJQBean.getData().getDs());
							xjqGv.setAdapter(xJQAdapter);
						}
					}
				});
	}
	/**
	 * Shows a toast and returns false for empty input. Input made only of dots and zeros is also
	 * rejected after stripping them: "0.00" and "." become empty and fail, while "10" leaves "1"
	 * and passes.
	 */
	private boolean isCountNotNull(EditText et){
		boolean b=false;
		if(et.getText().toString().equals("")){
			MyToast.Toast(this, "请输入金额");
		}else if(et.getText().toString().replace(".", "").replace("0","").equals("")){
			MyToast.Toast(this, "请输入正确的金额");
		}else{
			b= true;
		}
		return b;
	}
	private String isCountGirdViewNotNull(){
		String s="";
		if(ds!=null){
			s=ds.getCt_id()+"";
		}else{
			MyToast.Toast(this, "请选择要充值的现金");
		}
		return s;
	}

	/**
	 * 请求现金卷接口
	 * @param id
	 * @param type
	 */
	private void requestXJQHandler(final String id,final PaymentManager.PAY_TYPE type){
		oHttpRequestImpl=new OHttpRequestImpl(this, true);
		// PAY_TYPE_ALI_PAY sends 0 and PAY_TYPE_WEIXIN_PAY sends 2; any other type keeps the
		// default 0.
		int payType=0;
		switch(type){
			case PAY_TYPE_ALI_PAY:
				payType=0;
				break;
			case PAY_TYPE_WEIXIN_PAY:
				payType=2;
				break;

		}
		// The body is JSON text holding the user id, voucher id and pay type code, sent as a UTF-8
		// string entity.
		JSONObject jo=new JSONObject();
		StringEntity entity = null;
		try {
				jo.put("userid",OrangeApp.getInstance().getUserID());
				jo.put("CashTypeID",id);
				jo.put("PayType",payType+"");
				try {
						entity = new StringEntity(jo.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
		} catch (JSONException e) {
				e.printStackTrace();
		}
		String url="https://pay.rentcar.example/api/CashPay";
		Log.i(TAG, "jsons " + jo.toString());

		oHttpRequestImpl.requestXJQHandler(url,entity,
				new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The raw response body is passed unparsed to PaymentManager, and this
						// activity receives its order and result callbacks.
						PaymentManager payment=new PaymentManager();
						payment.setPayCallBack(MyCountActivity.this);
						payment.pay(MyCountActivity.this,type, new String(responseBody));
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
										  Throwable arg3) {
					}

		});

	}

	/**
	 * 请求提现接口
	 */
	private void requestCashHandler(){
		// Expects bindCardAdapter and its selected card to be non-null; onClick checks both before
		// calling this.
		oHttpRequestImpl=new OHttpRequestImpl(this, true);
		RequestParams params=new RequestParams();
		params.put("USERID",OrangeApp.getInstance().getUserID());
		params.put("TOKEN",OrangeApp.getInstance().getToken());
		// The amount is sent exactly as typed, after isCountNotNull has accepted it.
		params.put("MONEY",getCashCountEt.getText().toString());
		params.put("NAME",bindCardAdapter.getSelectCard().getBANK_AccountName());
		params.put("CARDNUMBER",bindCardAdapter.getSelectCard().getBANK_BANKCARDNO());
		oHttpRequestImpl.requestWithDrawCashHandler("https://api.rentcar.example/Interfaces/V1/TIXIAN.aspx", params,
				new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							JSONObject jo=new JSONObject(new String(responseBody));
							// The server's Msg is shown whatever the outcome. Only IsSuccess
							// "true" closes the screen.
							MyToast.Toast(MyCountActivity.this, jo.getString("Msg"));
							if(jo.getString("IsSuccess").equals("true")){
							finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, java.lang.Throwable arg3) {
						MyToast.Toast(MyCountActivity.this, "网络连接失败");
					}

		});
}
	/**
	 * 请求卡列表接口
	 */
	private void requestCardListHandler(){
		oHttpRequestImpl=new OHttpRequestImpl(this, true);
		RequestParams params=new RequestParams();
		params.put("USERID", OrangeApp.getInstance().getUserID());
		params.put("token",OrangeApp.getInstance().getToken());
		params.put("type","GetBankList");
		oHttpRequestImpl.requestCardListHandler("https://api.rentcar.example/Interfaces/V1/BankManage.aspx",params,new HttpResultHandler() {
					@Override
					public void success(Object result) {
						CardsListBean clb=(CardsListBean)result;
						// A new adapter replaces the old one, so any card selection held by the
						// previous adapter is dropped.
						bindCardAdapter = new BindCardAdapter(MyCountActivity.this,clb.getData());
						cardList.setAdapter(bindCardAdapter);
					}
				});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);

				payResult.getResult();

				String resultStatus = payResult.getResultStatus();


				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// The top-up runs from the second tab, so checking the first tab changes the
					// selection, fires onCheckedChanged and reloads the bills.
					MyToast.Toast(MyCountActivity.this,"支付成功");
					((RadioButton) radioGroup.findViewById(R.id.tab_bt_1)).setChecked(true);
				} else {
					// Two other status strings each get their own toast; every remaining status is
					// reported as a failure.
					if (TextUtils.equals(resultStatus, "8000")) {
						MyToast.Toast(MyCountActivity.this,"支付结果确认中");
					} else if(TextUtils.equals(resultStatus,"6001")) {
						MyToast.Toast(MyCountActivity.this,"取消支付");
					}else {
						MyToast.Toast(MyCountActivity.this,"支付失败");
					}
				}
				break;
			}
			case 3:{
				break;
			}
			default:
				break;
			}
		};

	};

	/**
	 * 现金券GridView点击监听
	 */
	AdapterView.OnItemClickListener girdListener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clearing focus does not switch back to cash mode, because the focus listener only
			// acts on gaining focus. Cash mode is then replaced by voucher mode.
			countEt.clearFocus();
			setChargeIv();
			countEt.setText("");
			xjqSelectIv.setImageResource(R.drawable.selectbox_btn_selected);
			chargeType=CHARGE_TYPE_XJQ;
			// The chosen voucher is taken from the adapter at the tapped position, and that same
			// position is highlighted.
			ds=(XJQBean.XJQ.Ds)parent.getAdapter().getItem(position);
			((XJQAdapter)parent.getAdapter()).setSelectItem(position);
			((XJQAdapter)parent.getAdapter()).notifyDataSetChanged();
		}
		
	};
	/**
	 * 调起银联支付界面
	 * @param tn
	 */
	private void startUnionPayPlugin(String tn) {
        UPPayAssistEx.startPay(this, null, null, tn, "00");
	}
	/**
	 * 设置支付方式图标的bg
	 */
	private void setIv(){
		// Unmarks both payment icons so the caller can mark just one.
		aliIv.setImageResource(R.drawable.selectbox_btn_normal);
		wechatIv.setImageResource(R.drawable.selectbox_btn_normal);
	}
	/**
	 * 设置充值方式图标的bg
	 */
	private void setChargeIv(){
		// Unmarks both top-up mode icons so the caller can mark just one.
		chargeSelectIv.setImageResource(R.drawable.selectbox_btn_normal);
		xjqSelectIv.setImageResource(R.drawable.selectbox_btn_normal);
	}
	/**
	 * 请求用户信息接口
	 */
	private void requestLogin(){
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "getUserInfo");
		requestParams.put("userId", OrangeApp.getInstance().getUserID());
		requestParams.put("token", OrangeApp.getInstance().getToken());
		oHttpRequestImpl.requestLoginHandler("https://api.rentcar.example/Interfaces/V1/GetUserInfo.aspx", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// The outcome is read from the user bean in OrangeDataManage. On success
						// the returned user id and token are stored in OrangeApp for later
						// requests before the labels are refreshed.
						if (OrangeDataManage.getInstance().getUserBean().getIsSuccess().equals("true")) {
							OrangeApp.getInstance().setUserId(OrangeDataManage.getInstance().getUserBean().getData().getUSERID() + "");
							OrangeApp.getInstance().setToken(OrangeDataManage.getInstance().getUserBean().getData().getUSER_TOKENS() + "");
							setView();
						}
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
										  Throwable arg3) {

					}

				});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Checks are made in order: top-up mode first, then the amount or the voucher, and
			// only then the payment type.
			case R.id.charge_conform_bt:
				if(chargeType==0){
					MyToast.Toast(this, "请填写或选择支付金额");
				}else if(chargeType==CHARGE_TYPE_CASH){
					if(isCountNotNull(countEt)){
						if(type== PaymentManager.PAY_TYPE.PAY_TYPE_NONE_PAY){
							MyToast.Toast(this, "请选择要支付方式");
						}else{
							PaymentManager payment=new PaymentManager();
							payment.setPayCallBack(this);
							// Cash top-up hands trade creation to PaymentManager with the typed
							// amount, while voucher top-up goes through requestXJQHandler.
							payment.requestTradeHandler(this,countEt.getText().toString(),type);
						}
					}
				}else if(chargeType==CHARGE_TYPE_XJQ){
					if(ds==null){
						MyToast.Toast(this, "请选择要充值的现金");
					}else if(type== PaymentManager.PAY_TYPE.PAY_TYPE_NONE_PAY){
						MyToast.Toast(this, "请选择要支付方式");
					}else{
						requestXJQHandler(ds.getCt_id()+"",type);
					}
				}
				break;
			case R.id.get_cash_conform_bt:
				// The amount is validated before the card, so an empty amount is reported even
				// when no card is selected.
				if(isCountNotNull(getCashCountEt)){
					if(bindCardAdapter!=null && bindCardAdapter.getSelectCard()!=null){
							requestCashHandler();
					}else{
						MyToast.Toast(this, "请选择提现卡号");
					}
				}
				break;
			case R.id.message_ll:
				startActivity(new Intent(MyCountActivity.this,CashMessageActivity.class));
				break;
			case R.id.add_card_ll:
				Intent addCardIntent = new Intent(this,AddCardActivity.class);
				// A return with resultCode 2 reloads the card list in onActivityResult.
				startActivityForResult(addCardIntent,REQUESTCODE);
				break;
			case R.id.ali_iv:
				setIv();
				aliIv.setImageResource(R.drawable.selectbox_btn_selected);
				// Only records the chosen channel; payment starts later from the confirm button.
				type= PaymentManager.PAY_TYPE.PAY_TYPE_ALI_PAY;
				break;
			case R.id.wechat_iv:
				setIv();
				wechatIv.setImageResource(R.drawable.selectbox_btn_selected);
				type = PaymentManager.PAY_TYPE.PAY_TYPE_WEIXIN_PAY;
				break;

		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	public static void showInputMethod(Context context, View view) {
		// Asks the input method service to show the soft keyboard for the given view, with no
		// flags.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab shows its own panel, hides the others and starts its own request, so coming
		// back to a tab fetches its data again.
		switch(checkedId){
		case R.id.tab_bt_1:
			listview.setVisibility(View.VISIBLE);
			chargeRl.setVisibility(View.GONE);
			getCashScrv.setVisibility(View.GONE);
			getCashConformBt.setVisibility(View.INVISIBLE);
			requestBill();
			break;
		case R.id.tab_bt_2:
			listview.setVisibility(View.GONE);
			chargeRl.setVisibility(View.VISIBLE);
			chargeRl.setFocusable(true);
			chargeRl.setFocusableInTouchMode(true);
			// Only the amount text is cleared here; chargeType, ds and type keep their earlier
			// values.
			countEt.setText("");
			getCashScrv.setVisibility(View.GONE);
			getCashConformBt.setVisibility(View.INVISIBLE);
			requestXJQCharge();
			break;
		case R.id.tab_bt_3:
			listview.setVisibility(View.GONE);
			chargeRl.setVisibility(View.GONE);
			getCashConformBt.setVisibility(View.VISIBLE);
			cardList.setVisibility(View.VISIBLE);
			getCashCountEt.setText("");
			requestCardListHandler();
			getCashScrv.setVisibility(View.VISIBLE);
			getCashRl.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void orderCallBack(PaymentManager.PAY_TYPE type, String msg) {
		// Only non-empty messages from order creation are shown.
		if(msg!=null && !msg.equals("")){
			MyToast.Toast(this,msg);
		}
	}

	@Override
	public void payResultCallBack(PaymentManager.PAY_TYPE type, String result) {
		// Only PAY_TYPE_ALI_PAY results are forwarded to mHandler; results for other types produce
		// no toast here.
		switch(type){
			case PAY_TYPE_ALI_PAY:
				Message msg = new Message();
				msg.what = 1;
				msg.obj =result;
				// The handler was created with the activity on the main thread, so the result is
				// handled there, and what 1 selects the parsing branch.
				mHandler.sendMessage(msg);
				break;
		}
	}
}
