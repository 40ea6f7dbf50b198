/*
 * Fragment page that shows car status readings. Each time the page becomes visible, init requests
 * the status for this car and the current user. The callback fills seven TextViews from fields of
 * the response's Data object. Mileage is shown as "<number> km", with the unit text styled larger
 * and white, and the other values appear as the server returns them.
 */
package com.orange.rentCar.mycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * 车况信息
 */
public class MyCar_XX extends Fragment{
	
	/**
	 * The id is stored in the arguments so a framework-recreated instance, built with the
	 * no-argument constructor, still finds it in onCreateView.
	 */
	public MyCar_XX(int carId) {
		super();
		this.carId = carId;
		Bundle args = new Bundle();
		args.putInt("carid", carId);
		setArguments(args);
	}

	public MyCar_XX() {
		super();
	}
	
	/**
	 * Each of these views is filled from one field of Data in GetCarStatus.
	 */
	private TextView iv_zlc,iv_dldc,iv_qddc,iv_kzqwd,iv_dczzgwd,iv_dczzdwd,iv_djwd;
	private int carId;

	/**
	 * 查找控件
	 */
	private void findView(View view) {
		iv_zlc=(TextView) view.findViewById(R.id.iv_zlc);
		iv_dldc=(TextView)view.findViewById(R.id.iv_dldc);
		iv_qddc=(TextView)view.findViewById(R.id.iv_qddc);
		iv_kzqwd=(TextView)view.findViewById(R.id.iv_kzqwd);
		iv_dczzgwd=(TextView)view.findViewById(R.id.iv_dczzgwd);
		iv_dczzdwd=(TextView)view.findViewById(R.id.iv_dczzdwd);
		iv_djwd=(TextView)view.findViewById(R.id.iv_djwd);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View messageLayout = inflater.inflate(R.layout.mycar_xx, container,false);
		findView(messageLayout);
		// The id is read from the arguments so both constructors give the same value.
		carId = getArguments().getInt("carid");
		return messageLayout;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 判断哪个页面是显示的
		if (this.getUserVisibleHint()) {
			init();
		}
	}
	
	/**
	 * 初始化：调用接口
	 */
	public void init(){
		GetCarStatus(carId, Integer.parseInt(OrangeApp.getInstance()
				.getUserID()));
	}

	/**
	 * 调用接口，车辆状态
	 */
	public void GetCarStatus(int carId, final int userId) {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList
				.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		paramList.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		new HttpDigestClient(getActivity(),
				"https://app.carservice.example/Car/GetCarStatus", paramList,
				"get", new DigestRequestHander() {

					@Override
					public void onSucess(String str) {
						try {
							JSONObject jsonobj = new JSONObject(str);
							if (jsonobj.getString("IsSuccess").equals("true")) {
								JSONObject Data=jsonobj.getJSONObject("Data");
								// A missing or non-numeric CAR_MILEAGE throws JSONException, which
								// is caught below before any view is updated.
								int zlc=Data.getInt("CAR_MILEAGE");
								SpannableString WordtoSpan = new SpannableString(zlc+" km");
								// Converts 25sp to pixels and rounds: with a scaledDensity of 2.0,
								// 25 × 2.0 + 0.5 = 50.5, which casts to 50 px.
								int spSize =(int) (25*iv_zlc.getResources().getDisplayMetrics().scaledDensity+0.5f);
								// The span covers the last two characters. For 1234 the text is
								// "1234 km" with length 7, so the span runs from 5 to 7 and covers
								// only "km".
								WordtoSpan.setSpan(new AbsoluteSizeSpan(spSize), WordtoSpan.length()-2, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
								WordtoSpan.setSpan(new ForegroundColorSpan(iv_zlc.getResources().getColor(R.color.white)), WordtoSpan.length()-2, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
								iv_zlc.setText(WordtoSpan);
								// These values are shown unchanged. If a key is missing, the
								// exception stops the remaining setText calls, and views below
								// keep their old text.
								iv_dldc.setText(Data.getString("CAR_CELLVOLTAGE"));
								iv_qddc.setText(Data.getString("batteryvoltage"));
								iv_kzqwd.setText(Data.getString("ControllerTemp"));
								iv_dczzgwd.setText(Data.getString("VoltageBerryHigh"));
								iv_dczzdwd.setText(Data.getString("VoltageBerryLow"));
								iv_djwd.setText(Data.getString("TempMotor"));
							} else {
								// On failure every view keeps its previous text and the server's
								// Msg is shown instead.
								MyToast.Toast(getActivity(), jsonobj.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).execute();
	}
}
