/*
 * Shows one car's position on a Baidu map. onCreate zooms the map to level 13, reads the car id
 * from the intent and requests that car's coordinates for the current user. The response callback
 * drops a marker at the returned point and centres the map on it. The lifecycle overrides pass
 * onResume, onPause and onDestroy on to the MapView.
 */
package com.orange.rentCar.mycar;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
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
 * 车辆位置页面
 */
public class MyCar_Location extends Activity{

	/**
	 * The map view is kept as a field so the lifecycle methods below can forward their calls to
	 * it.
	 */
	MapView mMapView = null;
	private BaiduMap mBaiduMap;
	LatLng point = null;
	private int carId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_location);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		MapStatusUpdate xz = MapStatusUpdateFactory.zoomTo(13.0f);// 设置缩放级别
		mBaiduMap.animateMapStatus(xz);// 设置地图缩放
		// The extra key is "carId" with a capital I, the key MyCar_XC puts; if it is absent the id
		// defaults to 0 and the request is still sent.
		carId = getIntent().getExtras().getInt("carId", 0);
		// The stored user id is a string, so Integer.parseInt throws NumberFormatException if it
		// is not numeric.
		GetCarLocation(carId, Integer.parseInt(OrangeApp.getInstance()
				.getUserID()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view's own onDestroy runs after the activity's, so the view is released together
		// with the activity.
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * 调用接口，获取车辆坐标
	 */
	public void GetCarLocation(int carId, final int userId) {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList
				.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		paramList.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		new HttpDigestClient(MyCar_Location.this,
				"https://app.carservice.example/Car/GetCarLocation", paramList,
				"get", new DigestRequestHander() {

					@Override
					public void onSucess(String str) {
						try {
							JSONObject jsonobj = new JSONObject(str);
							// IsSuccess is compared as the string "true", so getString must yield
							// exactly that text.
							if (jsonobj.getString("IsSuccess").equals("true")) {
								// Data is a comma-separated pair with longitude first, so
								// "121.47,31.23" becomes LatLng(31.23, 121.47).
								String[] Data = jsonobj.getString("Data").split(",");
								point = new LatLng(Double.parseDouble(Data[1]),
										Double.parseDouble(Data[0]));
								// 构建Marker图标
								BitmapDescriptor bitmap = BitmapDescriptorFactory
										.fromResource(R.drawable.tab4ecarmaplocation);
								// 构建MarkerOption，用于在地图上添加Marker
								OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
								// 在地图上添加Marker，并显示
								mBaiduMap.addOverlay(option);
								// Only the target is set, and setMapStatus applies it at once,
								// unlike the animated zoom in onCreate.
								MapStatus mMapStatus = new MapStatus.Builder().target(point).build();
								MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
										.newMapStatus(mMapStatus);
								mBaiduMap.setMapStatus(mMapStatusUpdate);
							} else {
								// On failure no marker is added and the server's Msg is shown
								// instead.
								MyToast.Toast(MyCar_Location.this, jsonobj.getString("Msg"));
							}
						} catch (JSONException e) {
							// A malformed response is only logged, and the map keeps its state
							// from before the call.
							e.printStackTrace();
						}
					}
				}).execute();
	}
}
