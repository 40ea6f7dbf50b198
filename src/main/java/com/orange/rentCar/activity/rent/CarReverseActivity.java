/*
 * Shows a reservation screen for one car and submits the booking. On creation, a logged-out user
 * is sent to the login screen with the car forwarded, and that screen's result closes this one.
 * For a logged-in user, each resume runs a chain of requests: user info, then car detail, then
 * server time. Views are filled from the fee string of the car extra, from the first car-detail
 * record and from the user balances held in OrangeDataManage. Tapping the time opens a picker that
 * starts one minute after server time. Confirming fetches server time again, rejects an earlier
 * pick, and submits the order, which either opens payment or finishes with result 7.
 */
package com.orange.rentCar.activity.rent;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.memberCenter.LoginActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.bean.CarDetailBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;
import com.orange.rentCar.widget.RangeTimePickerDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约用车界面
 */
public class CarReverseActivity extends Activity implements View.OnClickListener {
	private ImageView title_back, batteryConditionIv;
	private TextView title_tv, takeCarTimeTv, conform, setTotalRangeTv,
			setRestRangeTv, rentDepositTv, accountBalanceTv,
			batteryConditionTv, percentTv;
	private TextView qbsj, qbf, csf, qblc, qbf_lc, clcf, site, level, day;
	private BaseTitle bt;
	private CarReservePagerAdapter carReservePagerAdapter;
	private OHttpRequestImpl oHttpRequestImpl;
	private RangeTimePickerDialog timePickerDialog;

	/**
	 * Car passed in the intent under "car"; its id keys both the detail and order requests, and
	 * its comma-separated site fee string fills the fee labels.
	 */
	private CarBean.Car car;

	private TextView xfyj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is read before the login check so it can be forwarded to the login screen
		// unchanged.
		car = (CarBean.Car) getIntent().getExtras().getSerializable("car");
		if (!OrangeApp.getInstance().isLogin()) {// 没有登陆 跳转到登录界面
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("type", "reverse");
			intent.putExtra("car", car);
			// The layout is not set on this branch, so conform stays null and onResume starts no
			// requests while waiting for login.
			startActivityForResult(intent, 6);
		} else {
			setContentView(R.layout.activity_car_reverse);
			init();
			oHttpRequestImpl = new OHttpRequestImpl(this, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume once the layout is set (logged in at creation; otherwise this screen
		// only waits for the login screen's result). It refreshes user info and then chains car
		// detail and pick-up time loading, so the screen always reflects the latest balance and
		// car state.
		if (conform != null)
			requestLogin();
	}

	private void init() {
		// Every view must be looked up here before the request chain runs, because the callbacks
		// write to these fields without null checks.
		conform = (TextView) findViewById(R.id.conform);
		conform.setOnClickListener(this);
		percentTv = (TextView) findViewById(R.id.persent_tv);
		xfyj = (TextView) findViewById(R.id.xfyj);
		setTotalRangeTv = (TextView) findViewById(R.id.set_total_range_tv);
		setRestRangeTv = (TextView) findViewById(R.id.set_rest_range_tv);
		rentDepositTv = (TextView) findViewById(R.id.rent_deposit_tv);
		accountBalanceTv = (TextView) findViewById(R.id.account_balance_tv);
		batteryConditionIv = (ImageView) findViewById(R.id.battery_condition_iv);
		batteryConditionTv = (TextView) findViewById(R.id.battery_condition_tv);
		takeCarTimeTv = (TextView) findViewById(R.id.take_car_time_tv);
		takeCarTimeTv.setOnClickListener(this);
		qbsj = (TextView) findViewById(R.id.tv_qbsj);
		qbf = (TextView) findViewById(R.id.tv_qbf);
		csf = (TextView) findViewById(R.id.tv_csf);
		qblc = (TextView) findViewById(R.id.tv_qblc);
		qbf_lc = (TextView) findViewById(R.id.tv_qbf_lc);
		clcf = (TextView) findViewById(R.id.tv_clcf);
		site = (TextView) findViewById(R.id.tv_site);
		level = (TextView) findViewById(R.id.tv_level);
		day = (TextView) findViewById(R.id.tv_day);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {// 头部返回

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		title_tv = (TextView) findViewById(R.id.title_tv);

	}

	/**
	 * Starts the resume chain. The success handler reads the parsed user from OrangeDataManage
	 * rather than responseBody. Only an IsSuccess of exactly "true" stores the returned id and
	 * token and moves on to requestCarInfo. On failure nothing happens and the chain stops,
	 * leaving the previous values on screen.
	 */
	private void requestLogin() {
		// Replaces the shared request object; the later steps of the chain reuse or replace this
		// same field.
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "getUserInfo");
		requestParams.put("userId", OrangeApp.getInstance().getUserID());
		requestParams.put("token", OrangeApp.getInstance().getToken());
		oHttpRequestImpl.requestLoginHandler(
				"https://api.service.example/Interfaces/V1/GetUserInfo.aspx", requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (OrangeDataManage.getInstance().getUserBean()
								.getIsSuccess().equals("true")) {
							OrangeApp.getInstance()
									.setUserId(
											OrangeDataManage.getInstance()
													.getUserBean().getData()
													.getUSERID() + "");
							OrangeApp.getInstance()
									.setToken(
											OrangeDataManage.getInstance()
													.getUserBean().getData()
													.getUSER_TOKENS() + "");
							requestCarInfo();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * Requests details for the intent car and renders the first record. setView sets the time
	 * placeholder before requestReverseDelayTime runs, so the placeholder is replaced once the
	 * server time arrives.
	 */
	private void requestCarInfo() {
		RequestParams params = new RequestParams();
		params.put("carId", car.getCAR_ID());
		oHttpRequestImpl.requestCarInfoHandler(
				"https://api.service.example/Interfaces/V1/CarDetail.aspx", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						System.out.println("reee:" + new String(responseBody));
						CarDetailBean carDetailBean = OrangeDataManage
								.getInstance().getCarDetailBean();
						// Only the first record of the returned list is used; the same element is
						// later sent to the payment screen.
						CarDetailBean.CarDetail.Ds ds = carDetailBean.getData().getDs()
								.get(0);
						// Spaces are stripped before splitting, so "a, b" gives ["a","b"].
						setViewPager(ds.getTYPE_FIELDS().replace(" ", "")
								.split(","));
						setView(ds);
						setBatteryBg(ds.getCAR_DIANLIANG());
						requestReverseDelayTime();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	private void setView(CarDetailBean.CarDetail.Ds ds) {
		// Fee fields map by position: 0 minutes, 1 yuan, 2 yuan/minute, 3 km, 4 yuan, 5 yuan/km, 6
		// yuan. Entries past index 6 are ignored, and a shorter list leaves the remaining labels
		// untouched.
		String[] SiteFeeArry = car.getSiteFee().split(",");
		for (int i = 0; i < SiteFeeArry.length; i++) {
			if (i == 0) {
				qbsj.setText(SiteFeeArry[i] + "分钟");
			} else if (i == 1) {
				qbf.setText(SiteFeeArry[i] + "元");
			} else if (i == 2) {
				csf.setText(SiteFeeArry[i] + "元/分钟");
			} else if (i == 3) {
				qblc.setText(SiteFeeArry[i] + "公里");
			} else if (i == 4) {
				qbf_lc.setText(SiteFeeArry[i] + "元");
			} else if (i == 5) {
				clcf.setText(SiteFeeArry[i] + "元/公里");
			} else if (i == 6) {
				day.setText(SiteFeeArry[i] + "元");
			}
		}
		site.setText(ds.getTYPE_SEATNUM());
		level.setText(ds.getCAR_GRADE());
		title_tv.setText(ds.getCAR_CARD());

		setTotalRangeTv.setText(ds.getCAR_TOTALKILOMITER());
		setRestRangeTv.setText(ds.getCAR_KILOMITER());
		xfyj.setText("需付事故违约金:" + ds.getTYPE_XFYJ());
		// Balances are shown with two decimals, e.g. "12.5" becomes "12.50"; null, "" or "0" show
		// "0.00" without parsing.
		DecimalFormat df = new DecimalFormat("0.00");
		String userCash = OrangeDataManage.getInstance().getUserBean().getData()
				.getUSER_CASH();
		if (null == userCash || userCash.equals("0") || userCash.equals("")) {
			accountBalanceTv.setText("0.00");
		} else {
			double d = Double.parseDouble(userCash);
			accountBalanceTv.setText(df.format(d));
		}
		String freezCash = OrangeDataManage.getInstance().getUserBean()
				.getData().getUSER_FREEZECASH();
		if (null == freezCash || freezCash.equals("0") || freezCash.equals("")) {
			rentDepositTv.setText("0.00");
		} else {
			double d = Double.parseDouble(freezCash);
			rentDepositTv.setText(df.format(d));
		}
		// Sentinel text; onClick compares against this exact string to tell whether a time has
		// been set.
		takeCarTimeTv.setText("请选择预约时间");

	}

	private void setViewPager(final String[] urls) {
	}

	/**
	 * 设置电池颜色
	 * 
	 * @param battery
	 */
	private void setBatteryBg(String battery) {
		// Takes a value such as "37%" and strips the sign to get 37.
		int battery_condition = Integer.valueOf(battery.replace("%", ""));

		int battery_bg_index = 0;
		// Rounds up to the next multiple of 5 to pick a drawable, e.g. 37 + (5 - 2) = 40, while 40
		// stays 40.
		if (battery_condition % 5 != 0) {
			battery_bg_index = battery_condition + (5 - battery_condition % 5);
		} else {
			battery_bg_index = battery_condition;
		}
		String color = "";
		// Four colour bands, each 25 points wide and upper-inclusive: 25 falls in the first band
		// and 26 in the second.
		if (battery_condition <= 25) {
			color = "#FFD143";
		} else if (battery_condition <= 50) {
			color = "#99C922";
		} else if (battery_condition <= 75) {
			color = "#60D4CF";
		} else if (battery_condition <= 100) {
			color = "#3EC1FF";
		}

		batteryConditionTv.setTextColor(Color.parseColor(color));
		percentTv.setTextColor(Color.parseColor(color));
		Resources res = this.getResources();
		// Builds names like "percent40_sign"; getIdentifier returns 0 if no such drawable exists.
		int id = res.getIdentifier("percent" + battery_bg_index + "_sign",
				"drawable", this.getPackageName());
		batteryConditionIv.setImageResource(id);
		// The unrounded percentage is shown as text; only the image uses the rounded index.
		batteryConditionTv.setText(battery_condition + "");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 6 from the login screen is passed upward as 7. Any other result also
		// finishes this screen, since it was never laid out.
		if (resultCode == 6) {
			setResult(7);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * 获取服务器时间，将延迟1分钟后的时间显示为取车时间
	 */
	private void requestReverseDelayTime() {
		// The server-time response is parsed up front, but it is applied only inside the callback
		// of the second request, so the label changes only after both requests succeed.
		oHttpRequestImpl = new OHttpRequestImpl(CarReverseActivity.this, false);
		RequestParams rp = new RequestParams();
		rp.put("type", "getServerTime");
		oHttpRequestImpl.requestServerTime("https://api.service.example/Interfaces/V1/Global.aspx", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						JSONObject jo = null;
						try {
							jo = new JSONObject(new String(responseBody));
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						final JSONObject jo2 = jo;

						RequestParams requestParams = new RequestParams();
						oHttpRequestImpl.requestTimeHandler(
								"https://api.service.example/Interfaces/V1/GetMaxMinutes.aspx", requestParams,
								new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int statusCode,
											Header[] headers, byte[] responseBody) {
										try {
											if (jo2 != null && jo2.getString("IsSuccess")
													.equals("True")) {
												String time = jo2
														.getString("Data");

												Calendar c = Calendar
														.getInstance();
												SimpleDateFormat sf = new SimpleDateFormat(
														"yyyy-MM-dd HH:mm:ss");
												Date d1 = sf.parse(time);
												c.setTime(d1);
												// Display time is server time plus one minute, e.g.
												// "13:05:30" becomes 13:06; minutes are zero-padded
												// and hours are not, so 9:07 shows as "9:07".
												c.add(Calendar.MINUTE, 1);
												String min = String.valueOf(c
														.getTime().getMinutes());
												if (c.getTime().getMinutes() < 10) {
													min = "0"
															+ c.getTime()
																	.getMinutes();
												}
												takeCarTimeTv.setText(c.getTime().getHours()
														+ ":"
														+ min);

											}
										} catch (JSONException e) {
											e.printStackTrace();
										} catch (ParseException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers,
											byte[] responseBody, Throwable error) {

									}
								});
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}

	/**
	 * Shares one server-time request between two flows: type "1" opens the picker, and type "2"
	 * validates the shown time and submits the order.
	 */
	private void getServiceTime(final String type) {
		oHttpRequestImpl = new OHttpRequestImpl(CarReverseActivity.this, true);
		RequestParams rp = new RequestParams();
		rp.put("type", "getServerTime");
		System.out.println("时间：----" + type);

		oHttpRequestImpl.requestServerTime("https://api.service.example/Interfaces/V1/Global.aspx", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							JSONObject jo = new JSONObject(new String(
									responseBody));
							if (type.equals("1")) {
								if (jo.getString("IsSuccess").equals("True")) {
									String time = jo.getString("Data");
									System.out.println("时间：----" + time);
									setPickDialog(time);
								}
							} else if (type.equals("2")) {
								if (jo.getString("IsSuccess").equals("True")) {
									String time = jo.getString("Data");
									// The server's "HH:mm:ss" is checked against the shown "H:mm",
									// zero-padded, plus ":00". If server time is later, the user
									// must pick again.
									if ((time.split(" ")[1])
											.compareTo(String.format("%5s", takeCarTimeTv.getText()).replace(' ', '0')
													+ ":00") > 0) {
										MyToast.Toast(CarReverseActivity.this,
												"请重新选择预约时间");
									} else {
										// Only the date part of server time is reused, so the
										// order is placed for today's date at the chosen clock
										// time.
										String date = time.split(" ")[0];
										requestReverse(date);
									}
								}
							}
							System.out.println("时间：----" + 2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * The picker starts one minute after the given server time. The delayed "yyyy-MM-dd HH:mm:ss"
	 * string and PRESET_TIME from the time-delay bean are passed to RangeTimePickerDialog along
	 * with 24-hour mode.
	 */
	private void setPickDialog(String time) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = sf.parse(time);
			c.setTime(d1);
			c.add(Calendar.MINUTE, 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String time_delay = sf.format(c.getTime());
		System.out.println("time_delay " + time_delay);
		// Hour and minute are cut from the formatted string, e.g. "… 13:06:30" gives 13 and 6.
		int hour = Integer.valueOf(time_delay.split(" ")[1].split(":")[0]);
		int min = Integer.valueOf(time_delay.split(" ")[1].split(":")[1]);
		timePickerDialog = new RangeTimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int hour,
							int minute) {
						String min = String.valueOf(minute);
						if (minute < 10) {
							min = "0" + minute;
						}
						// Same H:mm format as requestReverseDelayTime, so the comparison and
						// submission code sees one format whichever path set the label.
						takeCarTimeTv.setText(hour + ":" + min);
					}
				}, hour, min, time_delay, true, Integer
						.valueOf(OrangeDataManage.getInstance()
								.getTimeDelayBean().getData().getPRESET_TIME()));
		if (timePickerDialog != null) {
			timePickerDialog.show();
		}

	}

	/**
	 * 提交预约请求
	 */
	private void requestReverse(String date) {
		oHttpRequestImpl = new OHttpRequestImpl(CarReverseActivity.this, true);
		if (!(takeCarTimeTv.getText().equals(""))) {
			RequestParams rp = new RequestParams();
			rp.put("ORDER_USERID", OrangeApp.getInstance().getUserID());
			rp.put("TOKEN", OrangeDataManage.getInstance().getUserBean()
					.getData().getUSER_TOKENS());
			rp.put("ORDER_CARID", car.getCAR_ID());
			// Sends the booking time as "<date> H:mm:00", e.g. the date plus " 9:07:00"; the hour
			// is not zero-padded here.
			rp.put("ORDER_YDTIME", date + " " + takeCarTimeTv.getText() + ":"
					+ "00");
			oHttpRequestImpl.requestReverseHandler("https://api.service.example/Interfaces/V1/SubmitOrder.aspx",
					rp, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								JSONObject jo = new JSONObject(new String(
										responseBody));
								// Code "1805" opens payment with the car record and the price
								// parsed from Data, and this screen stays open. Any other code
								// shows Msg and finishes, setting result 7 only when IsSuccess is
								// "true".
								if (jo.getString("Code").equals("1805")) {
									Intent pay_intent = new Intent(
											CarReverseActivity.this,
											AliPayActivity.class);
									pay_intent.putExtra("ds",
											OrangeDataManage
													.getInstance()
													.getCarDetailBean()
													.getData().getDs().get(0));
									pay_intent.putExtra("price",
											Float.valueOf(jo.getString("Data")));
									startActivity(pay_intent);
								} else {
									MyToast.Toast(CarReverseActivity.this,
											jo.getString("Msg"));
									if (jo.getString("IsSuccess").equals(
											"true"))
										setResult(7);
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							MyToast.Toast(CarReverseActivity.this, "网络连接失败");
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the time picker after a fresh server-time fetch.
		case R.id.take_car_time_tv:
			getServiceTime("1");
			break;
		case R.id.conform:
			CarDetailBean carDetailBean = OrangeDataManage.getInstance()
					.getCarDetailBean();

			// A confirm tap does nothing until a car detail has been loaded into OrangeDataManage.
			if (carDetailBean != null) {
				if (takeCarTimeTv.getText().equals("请选择预约时间")) {
					MyToast.Toast(this, "请选择预约时间");
				} else {
					getServiceTime("2");
				}
			}
			break;
		default:
			break;
		}
	}
}
