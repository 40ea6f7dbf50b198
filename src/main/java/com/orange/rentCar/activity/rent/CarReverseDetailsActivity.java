/*
 * Shows one reserved car rental. onCreate reads the "state" extra, initViews binds the views and
 * decides which fee section, bottom bar and title button appear, and then requestOrderInfo fetches
 * the order. Its success handler does not parse the body itself; it reads the RentDetailBean held
 * by OrangeDataManage and passes it to setView, which fills the texts, image and battery gauge
 * from the first data entry. The title's right button opens canlecomform, whose confirm button
 * calls requestCancelReverse. A successful cancellation is posted as a CancelReverseEvent on
 * EventBus, and then the screen closes.
 */
package com.orange.rentCar.activity.rent;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CancelReverseEvent;
import com.orange.rentCar.bean.OrderStateBean;
import com.orange.rentCar.bean.RentDetailBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约车辆详情
 */
public class CarReverseDetailsActivity extends Activity {
	private BaseTitle baseTitle;
	private LinearLayout feeLl;
	private RelativeLayout bottomRl;
	
	private OHttpRequestImpl oHttpRequestImpl;
	private ImageView carIv;
	private TextView carTypeTv,num,time,percentTv,carCardTv;
	private TextView t4;
	private TextView t6;
	private TextView t8;
	private TextView t10;
	private TextView setQbfTv;
	private TextView setJssfTv;
	private TextView setEwlcfTv;
	private TextView totalTv;
	private TextView batteryConditionTv;
	private ImageView batteryConditionIv;
	private ImageView gradeIv;
	/**
	 * The intent must carry a non-null "state" extra, because onCreate overwrites this default and
	 * both initViews and the title call equals on it.
	 */
	private String state = "rent";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_reverse_detail);
		state = getIntent().getExtras().getString("state");
		// initViews must run before requestOrderInfo so that the TextViews exist when the
		// asynchronous response reaches setView.
		initViews();
		requestOrderInfo();
	}

	private void initViews(){
		feeLl = (LinearLayout) findViewById(R.id.fee_ll);
		bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
		// With "key", the fee block and the bottom bar are both shown. With "rent", the fee block
		// is hidden with INVISIBLE, so it keeps its space, and the bottom bar is removed. Any
		// other value keeps the visibility set in the layout.
		if (state.equals("key")){
			bottomRl.setVisibility(View.VISIBLE);
			feeLl.setVisibility(View.VISIBLE);
		}else if(state.equals("rent")){
			feeLl.setVisibility(View.INVISIBLE);
			bottomRl.setVisibility(View.GONE);
		}
		carIv = (ImageView) findViewById(R.id.car_iv);
		carTypeTv = (TextView) findViewById(R.id.car_type_tv);
		num = (TextView) findViewById(R.id.num);
		time = (TextView) findViewById(R.id.time);
		percentTv = (TextView) findViewById(R.id.persent_tv);
		carCardTv = (TextView) findViewById(R.id.car_card_tv);
		t4 = (TextView)findViewById(R.id.t4);
		t6 = (TextView)findViewById(R.id.t6);
		t8 = (TextView)findViewById(R.id.t8);
		t10 = (TextView)findViewById(R.id.t10);
		setQbfTv = (TextView)findViewById(R.id.set_qbf_tv);
		setJssfTv = (TextView)findViewById(R.id.set_jssf_tv);
		setEwlcfTv = (TextView)findViewById(R.id.set_ewlcf_tv);
		totalTv = (TextView)findViewById(R.id.total_tv);
		batteryConditionTv = (TextView)findViewById(R.id.battery_condition_tv);
		batteryConditionIv = (ImageView)findViewById(R.id.battery_condition_iv);
		setTitle();
	}
	private void setTitle(){
		baseTitle = new BaseTitle(this);
		baseTitle.setTitle(new BaseTitle.TitleSetting() {
            
            @Override
            public void setTitle(View left, TextView middle, TextView right) {
                    middle.setText("租借详情");
					// The cancel-reservation button is only shown in the "rent" state. With "key"
					// it stays in the title but is invisible.
					if (state.equals("key")){
						right.setVisibility(View.INVISIBLE);
					}else if (state.equals("rent")){
						right.setVisibility(View.VISIBLE);
					}
                    right.setText("取消预约");
                    right.setTextSize(18);
                    right.setTextColor(Color.parseColor("#ffffff"));
                    right.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                  canlecomform();
                            }
                    });
                    left.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                                     finish();
                        }
                    });
            }
    });
	}
	/**
	 * Builds a title-less confirmation dialog from dialog_custom. One listener serves both
	 * buttons, and any click not on the cancel button counts as confirm. Confirm dismisses the
	 * dialog first and then sends the cancellation.
	 */
	private void canlecomform(){
	    final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.dialog_custom);
	    View.OnClickListener clickListener = new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		if (v.getId() == R.id.cancel) {
	    			dialog.dismiss();
	    		} else {
	    			dialog.dismiss();
	    			requestCancelReverse();
	    		}	
	    	}
	    };
	    dialog.findViewById(R.id.cancel).setOnClickListener(clickListener);
	    dialog.findViewById(R.id.confirm).setOnClickListener(clickListener);
	    dialog.show();
    }
	/**
	 * Sends a getMyOrderInfo request with the stored user id and token. Each call creates a fresh
	 * OHttpRequestImpl and keeps it in the shared field.
	 */
	private void requestOrderInfo() {
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		params.put("type", "getMyOrderInfo");
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        // The order code is added only when an order state bean with a data list exists, and it is
        // always taken from the first entry. Otherwise the request is sent without it.
        if(OrangeDataManage.getInstance().getOrderStateBean()!=null && OrangeDataManage.getInstance().getOrderStateBean().getData()!=null){
        	params.put("ordercode", OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getOrderCode());
        }
		oHttpRequestImpl.requestRentDetailHandler("https://service.example/Interfaces/V1/GetMyOrder.aspx", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Success depends on the bean's IsSuccess string being exactly "true", not
						// on the HTTP status. A missing bean or any other value leaves the views
						// unfilled.
						if(OrangeDataManage.getInstance().getRentDetailBean()!=null && OrangeDataManage.getInstance().getRentDetailBean().getIsSuccess().equals("true")){
							setView(OrangeDataManage.getInstance().getRentDetailBean());							
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
					}
				});
	}
	
	/**
	 * Requires OrangeDataManage to hold an order state bean whose data list has at least one
	 * entry, because the order code of the first entry is read directly.
	 */
	private void requestCancelReverse() {
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		params.put("type", "updOrderState");
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        params.put("ordercode", OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getOrderCode());
		oHttpRequestImpl.requestCancleRentHandler("https://service.example/Interfaces/V1/GetMyOrder.aspx", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							try {
								// Here the raw body is parsed directly, and the server's Msg is
								// shown as a toast whatever the outcome.
								JSONObject jo=new JSONObject(new String(responseBody));
								MyToast.Toast(CarReverseDetailsActivity.this, jo.getString("Msg"));
								// Only an IsSuccess of "true" posts the event with cancel set. The
								// activity finishes in both cases, but a body that is not valid
								// JSON goes to the catch block and leaves the activity open.
								if(jo.getString("IsSuccess").equals("true")){
									CancelReverseEvent  event=new CancelReverseEvent();
									event.setCancel(true);
									EventBus.getDefault().post(event);
								}
								finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
					}
				});
	}
	/**
	 * Fills the views from the first entry of the bean's data list. Spaces are removed from the
	 * type name, plate, site name, address, start fee and photo path before they are shown.
	 */
	private void setView(RentDetailBean bean){
		carTypeTv.setText(bean.getData().get(0).getTypeName().replace(" ", ""));
		
		carCardTv.setText(bean.getData().get(0).getCarCard().replace(" ", ""));
		
		t4.setText(bean.getData().get(0).getSiteName().replace(" ", ""));
		// A null address leaves the address view untouched, and a null start fee is shown as an
		// empty string.
		if (bean.getData().get(0).getSiteaddress() != null) {
			t6.setText(bean.getData().get(0).getSiteaddress().replace(" ", ""));			
		}
		t8.setText(bean.getData().get(0).getOrderYdtime());
		t10.setText(bean.getData().get(0).getOrderQctime());
		setQbfTv.setText(bean.getData().get(0).getStartfee() == null ? "" : bean.getData().get(0).getStartfee().replace(" ", ""));
		setJssfTv.setText(bean.getData().get(0).getTimebasedbilling() +"");
		setEwlcfTv.setText(bean.getData().get(0).getExtraMileageFee() +"");
		float fee1 = 0;
		if (bean.getData().get(0).getStartfee() != null && !bean.getData().get(0).getStartfee().equals("")) {
			fee1 = Float.valueOf(bean.getData().get(0).getStartfee().replace(" ", ""));
		}
		float fee2 = Float.valueOf(bean.getData().get(0).getTimebasedbilling());
		float f = fee1+fee2;
		// The total shown is the server's order fee with a 元 suffix.
		totalTv.setText(bean.getData().get(0).getOrderFee() + " 元");
		// The photo path can list several files separated by commas, and only the first is
		// appended to the image host. For example, " a.jpg, b.jpg" loses its spaces, is split, and
		// gives "a.jpg".
		ImageLoader.getInstance().displayImage("https://service.example/" + bean.getData().get(0).getPhotoPath().replace(" ", "").split(",")[0],
                carIv);
		setBatteryBg(bean.getData().get(0).getCarDian());
		num.setText(bean.getData().get(0).getActualLife()+"");
		time.setText(bean.getData().get(0).getUserTimeLong()+"");
    }
	/**
	 * Takes a percentage string such as "67%", removes the percent sign and parses the rest, so
	 * what remains must be an integer string.
	 */
	private void setBatteryBg(String battery){
		int battery_condition = Integer.valueOf(battery.replace("%", ""));
		int battery_bg_index;
		// Rounds up to the next multiple of 5 to choose a drawable. For 67, 67 % 5 is 2, so 67 + 3
		// = 70 and the image is percent70_sign. A value of 65 stays 65.
		if(battery_condition % 5 != 0){
			battery_bg_index = battery_condition +(5- battery_condition % 5);
		}else{
			battery_bg_index = battery_condition;
		}
		String color = "";
		// The colour bands use the unrounded value: up to 25, 26–50, 51–75 and 76–100 each get
		// their own colour. So 67 falls in the third band.
		if (battery_condition <= 25) {
			color = "#FFD143";
		} else if (battery_condition <= 50) {
			color = "#99C922";
		} else if (battery_condition <= 75) {
			color = "#60D4CF";
		} else if (battery_condition <= 100) {
			color = "#3EC1FF";
		}
		Resources res = getResources();
		
		batteryConditionTv.setTextColor(Color.parseColor(color));
		percentTv.setTextColor(Color.parseColor(color));
		// getIdentifier looks the drawable up by name at runtime, so a percentN_sign drawable must
		// exist for every multiple of 5 the value can round to.
		int id = res.getIdentifier("percent" + battery_bg_index + "_sign", "drawable",getPackageName());
		batteryConditionIv.setImageResource(id);
		batteryConditionTv.setText(battery_condition + "");
	}
}
