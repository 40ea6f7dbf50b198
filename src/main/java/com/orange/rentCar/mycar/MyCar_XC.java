/*
 * Fragment page with three car actions. One button sends a find request, one opens MyCar_Location
 * for this car, and one toggles the location lock. init fetches the lock state into state whenever
 * the page becomes visible or the host restarts. The toggle reads that state to choose between the
 * on and off requests. Each successful response updates state and the lock icon. Every request
 * sends the current user id parsed from OrangeApp together with carId.
 */
package com.orange.rentCar.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.http.DigestRequestHander;
import com.orange.rentCar.http.HttpDigestClient;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寻车
 */
public class MyCar_XC extends Fragment implements View.OnClickListener {

	/**
	 * The id is also stored in the arguments bundle, so an instance the framework recreates
	 * through the no-argument constructor can read it in onCreateView.
	 */
	public MyCar_XC(int carId) {
		super();
		this.carId = carId;
		Bundle args = new Bundle();
		args.putInt("carid", carId);
		setArguments(args);
	}

	/**
	 * Used when the framework recreates the fragment; carId then comes only from the arguments.
	 */
	public MyCar_XC() {
		super();
	}

	private ImageView iv_loud;
	private ImageView iv_location;
	private ImageView iv_carlocationlock;
	private int carId;
	/**
	 * A value of 1 means the lock is on and any other value means it is off. The field starts at
	 * 0, so a tap before the first state reply sends the lock-on request.
	 */
	private int state;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View messageLayout = inflater.inflate(R.layout.mycar_xc, container,
				false);
		findView(messageLayout);
		// Reading back from the arguments gives both constructors the same id.
		carId = getArguments().getInt("carid");
		return messageLayout;
	}

	/**
	 * Called from setUserVisibleHint and from MyCar_Main.onRestart, so the lock icon reflects the
	 * server each time the page is shown.
	 */
	public void init() {
		/******** 先查询车辆锁车取消状态，再执行操作 ********/
		GetCarLocationLockState(carId, Integer.parseInt(OrangeApp.getInstance()
				.getUserID()));
	}

	/**
	 * 查找控件
	 */
	private void findView(View view) {
		iv_loud = (ImageView) view.findViewById(R.id.iv_loud);
		iv_location = (ImageView) view.findViewById(R.id.iv_location);
		iv_carlocationlock = (ImageView) view
				.findViewById(R.id.iv_carlocationlock);
		iv_loud.setOnClickListener(this);
		iv_location.setOnClickListener(this);
		iv_carlocationlock.setOnClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint()) {
			init();
		}
	}

	/**
	 * 调用接口，寻车
	 */
	public void FindCar(int carId, final int userId) {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList
				.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		paramList.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		new HttpDigestClient(getActivity(), "https://app.carservice.example/Car/FindCar",
				paramList, "get", new DigestRequestHander() {
					@Override
					public void onSucess(String str) {
						try {
							JSONObject jsonobj = new JSONObject(str);
							// Only failure gives feedback; a successful find request changes
							// nothing on screen.
							if (!jsonobj.getString("IsSuccess").equals("true")) {
								MyToast.Toast(getActivity(), jsonobj.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).execute();
	}

	/**
	 * 调用接口，查询车辆锁车取消状态
	 */
	public void GetCarLocationLockState(int carId, final int userId) {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList
				.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		paramList.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		new HttpDigestClient(getActivity(),
				"https://app.carservice.example/Car/GetCarLocationLockState", paramList,
				"get", new DigestRequestHander() {

					@Override
					public void onSucess(String str) {
						try {
							JSONObject jsonobj = new JSONObject(str);
							if (jsonobj.getString("IsSuccess").equals("true")) {
								// Data holds an integer, and only 1 selects the highlighted lock
								// icon.
								state=jsonobj.getInt("Data");
								if(state==1){
									iv_carlocationlock.setImageResource(R.drawable.tab4ecarlocklocationselect2);
								}else{
									iv_carlocationlock.setImageResource(R.drawable.tab4ecarlocklocation2);
								}
							} else {
								MyToast.Toast(getActivity(), jsonobj.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).execute();
	}

	/**
	 * 调用接口，车辆锁车取消操作_锁车
	 */
	public void CarLocationLockOn(int carId, final int userId) {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList
				.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		paramList.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		new HttpDigestClient(getActivity(),
				"https://app.carservice.example/Car/CarLocationLockOn", paramList,
				"get", new DigestRequestHander() {
					
					@Override
					public void onSucess(String str) {
						try {
							JSONObject jsonobj = new JSONObject(str);
							if (jsonobj.getString("IsSuccess").equals("true")) {
								// state changes only after the server confirms, so a failed
								// request leaves the next tap sending the same request again.
								state=1;
								iv_carlocationlock.setImageResource(R.drawable.tab4ecarlocklocationselect2);
							} else {
								MyToast.Toast(getActivity(), jsonobj.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).execute();

	}

	/**
	 * 调用接口，车辆锁车取消操作_取消
	 */
	public void CarLocationLockOff(int carId, final int userId) {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList
				.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		paramList.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		new HttpDigestClient(getActivity(),
				"https://app.carservice.example/Car/CarLocationLockOff", paramList,
				"get", new DigestRequestHander() {

					@Override
					public void onSucess(String str) {
						try {
							JSONObject jsonobj = new JSONObject(str);
							if (jsonobj.getString("IsSuccess").equals("true")) {
								// Resetting state to 0 makes the next tap send the lock-on
								// request.
								state=0;
								iv_carlocationlock.setImageResource(R.drawable.tab4ecarlocklocation2);
							} else {
								MyToast.Toast(getActivity(), jsonobj.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).execute();
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.iv_loud:
			/************ 寻车 *************/
			FindCar(carId, Integer.parseInt(OrangeApp.getInstance()
					.getUserID()));
			break;
		case R.id.iv_location:
			/************ 车辆定位 *************/
			intent = new Intent(getActivity(), MyCar_Location.class);
			// Puts the id under "carId", the key MyCar_Location reads.
			intent.putExtra("carId", carId);
			startActivity(intent);
			break;
		case R.id.iv_carlocationlock:
			/************ 启动/取消 *************/
			if(state==1){
				CarLocationLockOff(carId, Integer.parseInt(OrangeApp.getInstance()
						.getUserID()));
			}else{
				CarLocationLockOn(carId, Integer.parseInt(OrangeApp.getInstance()
						.getUserID()));
			}
			break;
		default:
			break;
		}
	}
}
