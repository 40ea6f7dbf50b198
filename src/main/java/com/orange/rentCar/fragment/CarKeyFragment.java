/*
 * Drives the key tab for a rental car: lock, unlock, engine start and stop, and return of the car
 * on the first order in OrangeDataManage's order state. onClick reads that order's car box
 * channel. Channel "2" goes to the vin-keyed box endpoints (startCarCbf, LockCarCbf,
 * unLockCarCbf). Channel "1" goes to the order-code endpoints or to startCar, which fetches the
 * car id from GetMyCar before it queries, stops or starts the engine. Engine state is held in
 * accState (2 counts as running) and in ope, and the responses keep both in step with the start
 * icon. A return runs through a confirmation dialog to PayRentalActivity, whose result switches
 * MainActivity to its first tab, or to ChargeActivity.
 */
package com.orange.rentCar.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.PayRentalActivity;
import com.orange.rentCar.activity.takeCar.ChargeActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.OrderStateBean;
import com.orange.rentCar.http.DigestRequestHander;
import com.orange.rentCar.http.HttpDigestClient;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CarKeyFragment extends Fragment implements OnClickListener{
	/**
	 * Set from the GetMyCar response in startCar and passed to the engine requests; it stays 0
	 * until that response arrives.
	 */
	private int carId=0;
	/**
	 * Engine state from the server, where 2 is treated as running; StartCar sets it to 2, StopCar
	 * sets it to 0, and startCar(true) picks stop or start from it.
	 */
	private int accState = 0;
	private TextView openCar,backCar,closeCar,stateTitle;
	private OHttpRequestImpl oHttpRequestImpl;
	/**
	 * True when the next start press should start the engine; for channel "2" it becomes the
	 * command ("1" when true, "0" when false) and flips on each successful box response.
	 */
	private boolean ope = true;
	private ImageView iv_start;
	//锁定状态
	private boolean doorState = false;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_car_key,null);
		initView(v);
		return v;
	}
	
	
	/**
	 * Binds the views, routes every control to this fragment's onClick, then calls init, so engine
	 * state is fetched each time the view is built.
	 */
	private void initView(View v){
		oHttpRequestImpl = new OHttpRequestImpl(getActivity(), true);
		openCar = (TextView) v.findViewById(R.id.unlock_car);
		backCar = (TextView) v.findViewById(R.id.return_car);
		closeCar = (TextView) v.findViewById(R.id.lock_car);
		stateTitle = (TextView) v.findViewById(R.id.state_title);
		iv_start =(ImageView) v.findViewById(R.id.iv_start);

		// accState is 0 on first creation, so this branch only runs when the view is rebuilt after
		// this instance already stored a running state.
		if(accState==2)
		{
			stateTitle.setText("已启动");
			ope = false;
			iv_start.setImageResource(R.drawable.tab4ecarstartselect2);
		}
		openCar.setOnClickListener(this);
		backCar.setOnClickListener(this);
		closeCar.setOnClickListener(this);
		iv_start.setOnClickListener(this);
		init();
	}
	
	@Override
	public void onResume() {
		// Both lifecycle hooks cast the host to MainActivity, so this fragment can only live in
		// that activity.
		super.onResume();
        // 设置 left drawable 图片
        Drawable drawable = getResources().getDrawable(R.drawable.key_selected);
        // setCompoundDrawables draws with the bounds as given, so they must be set first or the
        // tab icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity) getActivity()).homeTabBt22.setCompoundDrawables(drawable,null,null,null);
	}
	
	@Override
	public void onPause() {
		super.onPause();
        // 设置 left drawable 图片
        Drawable drawable = getResources().getDrawable(R.drawable.key_unselected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity) getActivity()).homeTabBt22.setCompoundDrawables(drawable,null,null,null);
	}
	
	/**
	 * 锁车
	 */
	private void requestLockCar() {
		RequestParams params = new RequestParams();
		params.put("userId", OrangeApp.getInstance().getUserID());
		params.put("token", OrangeApp.getInstance().getToken());
		// Uses the first order in the shared order state; the order list must be non-null and
		// non-empty or this throws before any request is sent.
		params.put("orderCode", OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getOrderCode());
		oHttpRequestImpl.requestGetCarHandler("https://ht.carrental.example/Interfaces/V1/LockCar.aspx", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					MyToast.Toast(getActivity(), jo.getString("Msg"));
					// The server's Msg is shown whether or not the call succeeded, and the title
					// changes only when IsSuccess reads "true". A body that is not JSON or lacks
					// these keys ends in the catch with no change.
					if(jo.getString("IsSuccess").equals("true"))
					{
						stateTitle.setText("车已锁");
					}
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
	 * 解锁
	 */
	private void requestUnLockCar() {
		// Same flow as requestLockCar against the unlock endpoint; only the success title differs.
		RequestParams params = new RequestParams();
		params.put("userId", OrangeApp.getInstance().getUserID());
		params.put("token", OrangeApp.getInstance().getToken());
		params.put("orderCode", OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getOrderCode());
		oHttpRequestImpl.requestGetCarHandler("https://ht.carrental.example/Interfaces/V1/UnLockCar.aspx", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					MyToast.Toast(getActivity(), jo.getString("Msg"));
					if(jo.getString("IsSuccess").equals("true"))
					{
						stateTitle.setText("已解锁");
					}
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
	 * Shows a title-less custom dialog asking the user to confirm the return. Cancel only
	 * dismisses it, while confirm passes the dialog to requestReturnCar so it can close it once
	 * the response is read.
	 */
	private void comform(){
		final Dialog dialog = new Dialog( getActivity() );
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		dialog.setContentView( R.layout.dialog_custom );
		TextView text = (TextView) dialog.findViewById( R.id.text );
		text.setText("您确定要归还车辆并结束本次租借服务吗？");
		dialog.findViewById( R.id.cancel )
				.setOnClickListener( new OnClickListener() {

					@Override
					public void onClick( View v ) {
						dialog.dismiss();
					}
				} );
		dialog.findViewById( R.id.confirm ).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestReturnCar(dialog);
			}
		} );		
		dialog.show();
	}
	private void requestReturnCar(final Dialog dialog){

		RequestParams params = new RequestParams();
		params.put("userId", OrangeApp.getInstance().getUserID());
		params.put("token", OrangeApp.getInstance().getToken());
		params.put("type", "getPaymentInfo");
		// user_x takes the longitude and user_y the latitude of the last location in
		// OrangeDataManage, so that location must be set before a return.
		params.put("user_x", OrangeDataManage.getInstance().getLatLng().longitude);
		params.put("user_y", OrangeDataManage.getInstance().getLatLng().latitude);
		// The check only covers a null list; an empty list still reaches get(0).
		if(OrangeDataManage.getInstance().getOrderStateBean().getData()!=null){
			params.put("orderCode", OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getOrderCode());
		}
		oHttpRequestImpl.requestReturnCarHandler("https://ht.carrental.example/Interfaces/V1/TheCar.aspx", params,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					MyToast.Toast(getActivity(), jo.getString("Msg"));
					// The dialog closes only after Msg has been read, so a response without Msg
					// leaves it open.
					dialog.dismiss();
					// On success PayRentalActivity is started with request code 5, which
					// onActivityResult matches. Otherwise a Code of "2704" opens ChargeActivity,
					// and any other failure leaves only the toast. A failure body without Code
					// ends in the catch.
					if(jo.getString("IsSuccess").equals("true")){
					Intent i = new Intent(getActivity(),PayRentalActivity.class);
					startActivityForResult(i,5);
					}else if(jo.getString("Code").equals("2704")){
						Intent i = new Intent(getActivity(),ChargeActivity.class);
						startActivity(i);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// A network failure shows a toast and leaves the dialog open for another try.
				MyToast.Toast(getActivity(), "网络连接失败");
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request code 5, whatever its resultCode, switches MainActivity to its
		// first home tab.
		switch (requestCode) {
		case 5:
			((MainActivity) getActivity()).setPressed("home_tab_bt_1");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Each time the hint turns visible, init refreshes engine state, in addition to the fetch
		// made from initView.
		super.setUserVisibleHint(isVisibleToUser);
		//每次可见重新请求一次网络，获取车辆是否启动
		if(getUserVisibleHint()){
			 init();
		}
	}
	/**
	 * A read-only refresh: startCar(false) looks up the car and then only queries its engine
	 * state.
	 */
	public void init(){
		startCar(false);
	}
	/**
	 * 查询车辆启停状态接口
	 * @param carId
	 * @param userId
	 */
	public void GetAccState(int carId,int userId)
	{
        // userId and carId go as string GET parameters through HttpDigestClient. On success Data
        // is stored in accState, e.g. Data 2 gives ope false and the selected icon, and any other
        // value gives ope true and the deselected icon.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("userId",userId+""));
        params.add(new BasicNameValuePair("carId",carId+""));

        HttpDigestClient httpClient = new HttpDigestClient(getActivity(), "https://app.carrental.example/Car/GetAccState", params, "get", new DigestRequestHander() {
            @Override
            public void onSucess(String json) {
				try {
					JSONObject jo = new JSONObject(json);
					if(jo.getString("IsSuccess").equals("true"))
					{
						accState = jo.getInt("Data");
						ope = accState != 2;
						if(accState==2)
						{
							iv_start.setImageResource(R.drawable.tab4ecarstartselect2);
						}
						else
						{
							iv_start.setImageResource(R.drawable.tab4ecarstartdeselect2);
						}
					}
					else
					{
						MyToast.Toast(getActivity(), jo.getString("Msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        });
        httpClient.execute();
	}
	/**
	 * 停车接口
	 * @param carId
	 * @param userId
	 */
	public void StopCar(int carId,int userId)
	{
        // On success accState drops to 0 so the next toggle starts the car; ope is left as it was.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("userId",userId+""));
        params.add(new BasicNameValuePair("carId",carId+""));

        HttpDigestClient httpClient = new HttpDigestClient(getActivity(), "https://app.carrental.example/Car/StopCar", params, "get", new DigestRequestHander() {

            @Override
            public void onSucess(String json) {
				try {
					JSONObject jo = new JSONObject(json);
					if(jo.getString("IsSuccess").equals("true"))
					{
						iv_start.setImageResource(R.drawable.tab4ecarstartdeselect2);
						accState = 0;
					}
					else
					{
						MyToast.Toast(getActivity(), jo.getString("Msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        });
        httpClient.execute();
	}
	/**
	 * 启动接口
	 * @param carId
	 * @param userId
	 */
	public void StartCar(int carId,int userId)
	{
        // On success accState becomes 2 so the next toggle stops the car; ope is left as it was.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("userId",userId+""));
        params.add(new BasicNameValuePair("carId",carId+""));

        HttpDigestClient httpClient = new HttpDigestClient(getActivity(), "https://app.carrental.example/Car/StartCar", params, "get", new DigestRequestHander() {
            @Override
            public void onSucess(String json) {
				try {
					JSONObject jo = new JSONObject(json);
					if(jo.getString("IsSuccess").equals("true"))
					{
						accState = 2;
						iv_start.setImageResource(R.drawable.tab4ecarstartselect2);
					}
					else
					{
						MyToast.Toast(getActivity(), jo.getString("Msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        });
        httpClient.execute();
	}
	/**
	 * Always asks GetMyCar first, because carId is only known from that response. With toggle
	 * false it only queries the state. With toggle true it stops when accState is 2 and starts
	 * otherwise, e.g. accState 0 leads to StartCar and then to accState 2.
	 */
	public void startCar(final boolean toggle)
	{
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("userId",OrangeApp.getInstance().getUserID()));

        HttpDigestClient httpClient = new HttpDigestClient(getActivity(), "https://app.carrental.example/Car/GetMyCar", params, "get", new DigestRequestHander() {

            @Override
            public void onSucess(String json) {
				// Drops the response once the fragment is detached, since the follow-up requests
				// and toasts need getActivity.
				if(!isAdded())
					return;
				try {
					JSONObject jo = new JSONObject(json);
					if(jo.getString("IsSuccess").equals("true"))
					{
						carId=jo.getJSONObject("Data").getInt("CarId");
						// The stored user id is a string and must parse as an int; a
						// NumberFormatException here is not caught by the JSONException handler.
						if(!toggle)
							GetAccState(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
						else if(accState==2)
							StopCar(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
						else
							StartCar(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
					}
					else
					{
						MyToast.Toast(getActivity(), jo.getString("Msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        });
        httpClient.execute();
	}
	
	
	/**
	 * 启动车辆
	 */
	private void startCarCbf(String vin,final String ope){
		// The parameter ope shadows the field: the string is the command sent, chosen in onClick,
		// while CarKeyFragment.this.ope is the boolean flipped on success.
		RequestParams params = new RequestParams();
		params.put("vin", vin);
		params.put("ope", ope);
		params.put("fun","2");
		Log.i("ope", ope);
		oHttpRequestImpl.requestStartCarCbfHandler("https://ht.carrental.example:8080//orangeCarBox/box/startCar.do", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					// The box endpoints answer with success and message keys, not the IsSuccess
					// and Msg keys of the order-code endpoints.
					if(jo.getString("success").equals("true")){
						CarKeyFragment.this.ope = !CarKeyFragment.this.ope;
						if(ope=="1")
							iv_start.setImageResource(R.drawable.tab4ecarstartselect2);
						else
					        iv_start.setImageResource(R.drawable.tab4ecarstartdeselect2);
						stateTitle.setText(ope=="1"?"已启动":"已熄火");
						}else{
						MyToast.Toast(getActivity(), jo.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				
			}
		});
	}
	/**
	 * 锁车
	 */
	private void LockCarCbf(String vin) {
		// Sends only the vin, which onClick fills with the order's car guid; on success the door
		// is recorded as locked in doorState.
		RequestParams params = new RequestParams();
		params.put("vin", vin);
		oHttpRequestImpl.requestLockCarCbfHandler("https://ht.carrental.example:8080/orangeCarBox/box/lockCar.do", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					if(jo.getString("success").equals("true"))
					{
						stateTitle.setText("已锁定");
						doorState = true;
					}else{
					MyToast.Toast(getActivity(), jo.getString("message"));
				}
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
	 * 解锁
	 */
	private void unLockCarCbf(String vin) {
		// Mirror of LockCarCbf; on success doorState goes back to false.
		RequestParams params = new RequestParams();
		params.put("vin", vin);
		oHttpRequestImpl.requestUnLockCarCbfHandler("https://ht.carrental.example:8080/orangeCarBox/box/unLockCar.do", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					if(jo.getString("success").equals("true"))
					{
						stateTitle.setText("已解锁");
						doorState = false;
					}else{
						MyToast.Toast(getActivity(), jo.getString("message"));
					}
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
	 * 已废弃，实际请求的是解锁接口
	 * @param vin
	 */
	@Deprecated
	public void getBoxState(String vin){
		// Not called from onClick; its handler matches unLockCarCbf, so it changes the title and
		// doorState the same way.
		RequestParams params = new RequestParams();
		params.put("vin", vin);
		oHttpRequestImpl.requestUnLockCarCbfHandler("https://ht.carrental.example:8080/orangeCarBox/box/unLockCar.do", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					if(jo.getString("success").equals("true"))
					{
						stateTitle.setText("已解锁");
						doorState = false;
					}else{
						MyToast.Toast(getActivity(), jo.getString("message"));
					}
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
	@Override
	public void onClick(View v) {
		// The first order is read before dispatch, so every button, including return, needs a
		// non-empty order list in OrangeDataManage.
		OrderStateBean.OrderState oState = OrangeDataManage.getInstance().getOrderStateBean().getData().get(0);
		switch (v.getId()) {
		case R.id.return_car:
			comform();
			break;
		case R.id.lock_car:
			// Channel "2" uses the vin-based box endpoints and channel "1" the order-code
			// endpoints; any other or null channel makes the button do nothing.
			if("2".equals(oState.getCarBoxChannel())){
				LockCarCbf(oState.getCarGuid());
			}else if("1".equals(oState.getCarBoxChannel())){
				requestLockCar();
			}
			break;
		case R.id.unlock_car:
			if("2".equals(oState.getCarBoxChannel())){
				unLockCarCbf(oState.getCarGuid());
			}else if("1".equals(oState.getCarBoxChannel())){
				requestUnLockCar();
			}
			break;
		case R.id.iv_start:
			if("2".equals(oState.getCarBoxChannel())){
				// Channel "2" takes its command from ope, true sending "1" and false "0"; channel
				// "1" ignores ope and decides from accState inside startCar.
				startCarCbf(oState.getCarGuid(),ope?"1":"0");
			}else if("1".equals(oState.getCarBoxChannel())){
				startCar(true);
			}
			break;

		default:
			break;
		}
	}


}
