/*
 * Shows a car's air conditioning in a fragment and lets the user control it. Each button press
 * sends one request with the user and car IDs, and the reply handler redraws icons only when the
 * server reports success. Each time the fragment becomes visible, it fetches the full state as a
 * semicolon-separated string and sets the icons and the isHot and windLevel fields from it. These
 * two fields are shared by every handler: isHot picks the warm or the plain icon set, and
 * windLevel is the base the plus and minus buttons step from. A refused request shows the server's
 * message in a toast, and a reply that cannot be parsed is only printed.
 */
package com.orange.rentCar.mycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 我的车辆控制——空调
 */
public class MyCar_KT extends Fragment implements OnClickListener {

	/**
	 * Each image view acts as a button; findView binds them and registers this fragment as their
	 * click listener, so they stay null until onCreateView has run.
	 */
	private ImageView iv_kthot;
	private ImageView iv_ktcold;
	private ImageView iv_ktoutter,iv_ktinner;
	private ImageView iv_ktwindsmall,iv_windbig,iv_ktwindlevel;
	private ImageView iv_ktpower;

	/**
	 * The car every request acts on; onCreateView overwrites it with the value from the arguments
	 * bundle.
	 */
	private int carId;

	/**
	 * 1 while heating, 0 otherwise; the state fetch, TurnHot and TurnCold set it, and every level
	 * icon choice reads it.
	 */
	private int isHot;// 是否处于制热状态
	/**
	 * Wind level, 0 to 4, as last reported by the server or as the server accepted from the plus/minus buttons.
	 */
	private int windLevel=0;// 风力等级

	public MyCar_KT() {
		super();
	}

	/**
	 * carId is kept in the fragment arguments too, so a fragment recreated by the system through the
	 * empty constructor reads it back in onCreateView.
	 */
	public MyCar_KT(int carid) {
		super();
		carId = carid;
		Bundle args = new Bundle();
		// The key "carid" must match the one onCreateView reads back.
		args.putInt("carid", carid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View messageLayout = inflater.inflate(R.layout.mycar_kt, container,
				false);
		findView(messageLayout);
		// Read after findView; the value from the arguments replaces whatever the constructor
		// stored.
		carId = getArguments().getInt("carid");
		return messageLayout;
	}

	/**
	 * 初始化函数，获取空调当前状态
	 */
	public void init() {

		// Fetches the air conditioning state for the car given in the constructor (or its arguments).
		GetAirConditioningState(carId, Integer.parseInt(OrangeApp.getInstance()
				.getUserID()));

	}

	/**
	 * 找到对应的控件
	 */
	private void findView(View view) {
		iv_kthot = (ImageView) view.findViewById(R.id.iv_kthot);
		iv_ktcold = (ImageView) view.findViewById(R.id.iv_ktcold);
		iv_ktoutter = (ImageView) view.findViewById(R.id.iv_ktoutter);
		iv_ktinner=(ImageView) view.findViewById(R.id.iv_ktinner);
		iv_ktwindlevel = (ImageView) view.findViewById(R.id.iv_ktwindlevel);
		iv_ktwindsmall=(ImageView) view.findViewById(R.id.iv_ktwindsmall);
		iv_windbig=(ImageView) view.findViewById(R.id.iv_windbig);
		iv_ktpower = (ImageView) view.findViewById(R.id.iv_ktpower);

		// The wind level view gets no listener, so onClick sees only the seven views registered
		// below.
		iv_kthot.setOnClickListener(this);
		iv_ktcold.setOnClickListener(this);
		iv_ktoutter.setOnClickListener(this);
		iv_ktinner.setOnClickListener(this);
		iv_ktwindsmall.setOnClickListener(this);
		iv_windbig.setOnClickListener(this);
		iv_ktpower.setOnClickListener(this);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint is read back after super has stored it, so the state is fetched again and the
		// icons redrawn each time the fragment becomes visible to the user.
		if (this.getUserVisibleHint()) {
			init();
		}

	}

	/**
	 * 获取空调状态
	 */
	public void GetAirConditioningState(int carId, int userId) {
		// Every request in this class sends these two query parameters, userId then carId;
		// WindLevel adds a third, level.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		params.add(new BasicNameValuePair("carId", carId + ""));

		// onSucess parses the response text; the server's own verdict is the IsSuccess field,
		// compared as the string "true".
		new HttpDigestClient(getActivity(),
				"https://app.carservice.example/AirConditioning/GetAirConditioningState", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String response) {

						try {
							JSONObject jo = new JSONObject(response);
							if (jo.getString("IsSuccess").equals("true")) {
								// Data holds four fields separated by semicolons: heating flag,
								// cooling flag, circulation, wind level. For example, "1;0;0;2"
								// sets isHot to 1 and windLevel to 2, shows the warm icons and the
								// power button, selects inner circulation and shows the warm level
								// 2 icon.
								String[] states = jo.getString("Data")
										.split(";");
								windLevel=Integer.parseInt(states[3]);
								// Both flags at 0 means the system is off, so the off layout is
								// drawn and the level and circulation buttons are made
								// unclickable. The checks below still run, so the circulation
								// icons, and the level icon for levels 0 to 4, are redrawn from
								// the string afterwards.
								if (states[0].equals("0")
										&& states[1].equals("0")) {
									iv_ktpower.setVisibility(View.INVISIBLE);
									iv_ktcold
											.setImageResource(R.drawable.tab4ecarcoldnormal2);
									iv_kthot.setImageResource(R.drawable.tab4ecarwarmnormal2);
									iv_ktwindsmall
											.setImageResource(R.drawable.tab4ecarlevelcoldsubt2);
									iv_windbig
											.setImageResource(R.drawable.tab4ecarlevelcoldadd2);
									iv_ktwindlevel
											.setImageResource(R.drawable.tab4ecarlevel0);
									iv_ktoutter
											.setImageResource(R.drawable.tab4ecaroutsidedeselect2);
									iv_ktinner
											.setImageResource(R.drawable.tab4ecarinsidedeselect2);
									iv_ktwindsmall.setClickable(false);
									iv_windbig.setClickable(false);
									iv_ktwindlevel.setClickable(false);
									iv_ktoutter.setClickable(false);
									iv_ktinner.setClickable(false);
								}
								// Only heating switches the plus and minus icons to their warm
								// versions; either flag at 1 shows the power button.
								if (states[0].equals("1")) {
									isHot = 1;
									iv_kthot.setImageResource(R.drawable.tab4ecarwarm2);
									iv_ktwindsmall
											.setImageResource(R.drawable.tab4ecarlevelwarmsubt2);
									iv_windbig
											.setImageResource(R.drawable.tab4ecarlevelwarmadd2);
									iv_ktpower.setVisibility(View.VISIBLE);
								} else {
									isHot = 0;
									iv_kthot.setImageResource(R.drawable.tab4ecarwarmnormal2);
								}
								if (states[1].equals("1")) {
									iv_ktcold.setImageResource(R.drawable.tab4ecarcold2);
									iv_ktpower.setVisibility(View.VISIBLE);
								} else {
									iv_ktcold
											.setImageResource(R.drawable.tab4ecarcoldnormal2);
								}
								// Any value other than "0" is drawn as outer circulation.
								if (states[2].equals("0")) {
									iv_ktoutter
											.setImageResource(R.drawable.tab4ecaroutsidedeselect2);
									iv_ktinner
											.setImageResource(R.drawable.tab4ecarinsideselect2);
								} else {
									iv_ktoutter
											.setImageResource(R.drawable.tab4ecaroutsideselect2);
									iv_ktinner
											.setImageResource(R.drawable.tab4ecarinsidedeselect2);
								}
								// isHot was set just above, so the level icon matches this reply's
								// heating flag. A value outside 0 to 4 leaves the icon unchanged,
								// while windLevel still holds the parsed number.
								if (states[3].equals("0")) {
									iv_ktwindlevel.setImageResource(R.drawable.tab4ecarlevel0);
								} else if (states[3].equals("1")) {
									if (isHot == 1) {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevelwarm1);
									} else {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevel1);
									}
								} else if (states[3].equals("2")) {
									if (isHot == 1) {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevelwarm2);
									} else {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevel2);
									}
								} else if (states[3].equals("3")) {
									if (isHot == 1) {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevelwarm3);
									} else {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevel3);
									}
								} else if (states[3].equals("4")) {
									if (isHot == 1) {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevelwarm4);
									} else {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevel4);
									}
								}
							} else {
								// On a refusal, only the server's Msg is shown; no icon or field
								// changes.
								MyToast.Toast(getActivity(),
										jo.getString("Msg"));
							}
						} catch (JSONException e) {
							// A malformed reply or a missing key ends up here; it is printed and
							// the screen is left as it was.
							e.printStackTrace();
						}

					}
				}).execute();
	}

	/**
	 * 开启制冷
	 */
	public void TurnCold(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		params.add(new BasicNameValuePair("carId", carId + ""));

		new HttpDigestClient(getActivity(), "https://app.carservice.example/AirConditioning/TurnCold",
				params, "get", new DigestRequestHander() {
					@Override
					public void onSucess(String response) {

						try {
							JSONObject jo = new JSONObject(response);
							if (jo.getString("IsSuccess").equals("true")) {
								// A successful start resets the level to 1 and draws the plain
								// level 1 icon and the cold plus and minus icons.
								isHot = 0;
								windLevel=1;
								iv_kthot.setImageResource(R.drawable.tab4ecarwarmnormal2);
								iv_ktcold.setImageResource(R.drawable.tab4ecarcold2);
								iv_ktwindsmall
										.setImageResource(R.drawable.tab4ecarlevelcoldsubt2);
								iv_windbig
										.setImageResource(R.drawable.tab4ecarlevelcoldadd2);
								iv_ktwindlevel
										.setImageResource(R.drawable.tab4ecarlevel1);
								// These calls undo the setClickable(false) made by Close or by a
								// state reply that reports the system off.
								iv_ktwindsmall.setClickable(true);
								iv_windbig.setClickable(true);
								iv_ktwindlevel.setClickable(true);
								iv_ktoutter.setClickable(true);
								iv_ktinner.setClickable(true);
								iv_ktpower.setVisibility(View.VISIBLE);
							} else {
								MyToast.Toast(getActivity(), jo.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}

	/**
	 * 开启制热
	 */
	public void TurnHot(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		params.add(new BasicNameValuePair("carId", carId + ""));

		new HttpDigestClient(getActivity(), "https://app.carservice.example/AirConditioning/TurnHot",
				params, "get", new DigestRequestHander() {
					@Override
					public void onSucess(String response) {

						try {
							JSONObject jo = new JSONObject(response);
							if (jo.getString("IsSuccess").equals("true")) {
								// This mirrors TurnCold with the warm icon set; isHot becomes 1,
								// so later level changes draw the warm icons.
								isHot = 1;
								windLevel=1;
								iv_kthot.setImageResource(R.drawable.tab4ecarwarm2);
								iv_ktcold.setImageResource(R.drawable.tab4ecarcoldnormal2);
								iv_ktwindsmall
										.setImageResource(R.drawable.tab4ecarlevelwarmsubt2);
								iv_windbig
										.setImageResource(R.drawable.tab4ecarlevelwarmadd2);
								iv_ktwindlevel
										.setImageResource(R.drawable.tab4ecarlevelwarm1);
								iv_ktwindsmall.setClickable(true);
								iv_windbig.setClickable(true);
								iv_ktwindlevel.setClickable(true);
								iv_ktoutter.setClickable(true);
								iv_ktinner.setClickable(true);
								iv_ktpower.setVisibility(View.VISIBLE);
							} else {
								MyToast.Toast(getActivity(), jo.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}

	/**
	 * 开启内循环
	 */
	public void InnerLoop(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		params.add(new BasicNameValuePair("carId", carId + ""));

		new HttpDigestClient(getActivity(), "https://app.carservice.example/AirConditioning/InnerLoop",
				params, "get", new DigestRequestHander() {
					@Override
					public void onSucess(String response) {

						try {
							JSONObject jo = new JSONObject(response);
							if (jo.getString("IsSuccess").equals("true")) {
								// Only the two circulation icons change; isHot, windLevel and
								// clickability are untouched.
								iv_ktinner
										.setImageResource(R.drawable.tab4ecarinsideselect2);
								iv_ktoutter
										.setImageResource(R.drawable.tab4ecaroutsidedeselect2);
							} else {
								MyToast.Toast(getActivity(), jo.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}

	/**
	 * 开启外循环
	 */
	public void OuterLoop(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		params.add(new BasicNameValuePair("carId", carId + ""));

		new HttpDigestClient(getActivity(), "https://app.carservice.example/AirConditioning/OuterLoop",
				params, "get", new DigestRequestHander() {
					@Override
					public void onSucess(String response) {

						try {
							JSONObject jo = new JSONObject(response);
							if (jo.getString("IsSuccess").equals("true")) {
								// Selects the outer icon and deselects the inner one, the reverse
								// of InnerLoop.
								iv_ktinner
										.setImageResource(R.drawable.tab4ecarinsidedeselect2);
								iv_ktoutter
										.setImageResource(R.drawable.tab4ecaroutsideselect2);
							} else {
								MyToast.Toast(getActivity(), jo.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}

	/**
	 * 调整风力
	 */
	public void WindLevel(int carId, int userId, final int windlevel) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		params.add(new BasicNameValuePair("carId", carId + ""));
		// windlevel is final so the reply handler can still read the requested level after this
		// method has returned.
		params.add(new BasicNameValuePair("level", windlevel + ""));

		new HttpDigestClient(getActivity(), "https://app.carservice.example/AirConditioning/WindLevel",
				params, "get", new DigestRequestHander() {
					@Override
					public void onSucess(String response) {

						try {
							JSONObject jo = new JSONObject(response);
							if (jo.getString("IsSuccess").equals("true")) {
								// The level the server accepted becomes the field; a refused or
								// failed request leaves it at the car's level.
								windLevel = windlevel;
								// Only levels 1 to 4 have a drawing branch; a level of 0 would
								// update the field but keep the old icon.
								if (windLevel == 1) {
									if (isHot == 1) {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevelwarm1);
									} else {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevel1);
									}
								} else if (windLevel == 2) {
									if (isHot == 1) {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevelwarm2);
									} else {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevel2);
									}
								} else if (windLevel == 3) {
									if (isHot == 1) {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevelwarm3);
									} else {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevel3);
									}
								} else if (windLevel == 4) {
									if (isHot == 1) {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevelwarm4);
									} else {
										iv_ktwindlevel
												.setImageResource(R.drawable.tab4ecarlevel4);
									}
								}
							} else {
								MyToast.Toast(getActivity(), jo.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}

	/**
	 * 停止空调
	 */
	public void Close(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		params.add(new BasicNameValuePair("carId", carId + ""));

		new HttpDigestClient(getActivity(), "https://app.carservice.example/AirConditioning/Close",
				params, "get", new DigestRequestHander() {
					@Override
					public void onSucess(String response) {

						try {
							JSONObject jo = new JSONObject(response);
							if (jo.getString("IsSuccess").equals("true")) {

								// Draws the same off layout as a state reply with both flags at 0,
								// and also hides the power button. No field changes, so isHot and
								// windLevel keep their values until the next state fetch or
								// turn-on.
								iv_ktcold
										.setImageResource(R.drawable.tab4ecarcoldnormal2);
								iv_kthot.setImageResource(R.drawable.tab4ecarwarmnormal2);
								iv_ktwindsmall
										.setImageResource(R.drawable.tab4ecarlevelcoldsubt2);
								iv_windbig
										.setImageResource(R.drawable.tab4ecarlevelcoldadd2);
								iv_ktwindlevel
										.setImageResource(R.drawable.tab4ecarlevel0);
								iv_ktoutter
										.setImageResource(R.drawable.tab4ecaroutsidedeselect2);
								iv_ktinner
										.setImageResource(R.drawable.tab4ecarinsidedeselect2);
								iv_ktwindsmall.setClickable(false);
								iv_windbig.setClickable(false);
								iv_ktwindlevel.setClickable(false);
								iv_ktoutter.setClickable(false);
								iv_ktinner.setClickable(false);
								iv_ktpower.setVisibility(View.INVISIBLE);
							} else {
								MyToast.Toast(getActivity(), jo.getString("Msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}

	@Override
	public void onClick(View v) {
		// Each case reads the user ID from the application as a string and parses it to an int at
		// click time.
		switch (v.getId()) {
		case R.id.iv_ktcold:
			TurnCold(carId,
					Integer.parseInt(OrangeApp.getInstance().getUserID()));
			break;
		case R.id.iv_ktpower:
			Close(carId,
					Integer.parseInt(OrangeApp.getInstance().getUserID()));
			break;
		case R.id.iv_kthot:
			TurnHot(carId,
					Integer.parseInt(OrangeApp.getInstance().getUserID()));
			break;
		case R.id.iv_ktwindsmall:
			// The lower bound is 1: pressing minus at level 1 only shows a toast, so level 0 is
			// reached only through the reported state or Close. windLevel changes only when the
			// server accepts the new level.
			if (windLevel - 1 >0) {
				// At windLevel 3, this sends a request for level 2, and the field stays 3 until a
				// successful reply.
				WindLevel(carId,
						Integer.parseInt(OrangeApp.getInstance().getUserID()),
						windLevel - 1);
			} else {
				MyToast.Toast(getActivity(), "风量已最小");
			}
			break;
		case R.id.iv_windbig:
			// The upper bound is 4, matching the highest wind level icon. As with minus, the field
			// changes only when the server accepts the new level.
			if (windLevel + 1 <= 4) {
				// At windLevel 2, this sends a request for 3; at 4, the check 5 <= 4 fails and
				// only the toast appears.
				WindLevel(carId,
						Integer.parseInt(OrangeApp.getInstance().getUserID()),
						windLevel + 1);
			} else {
				MyToast.Toast(getActivity(), "风量已最大");
			}
			break;
		case R.id.iv_ktoutter:
			OuterLoop(carId,
					Integer.parseInt(OrangeApp.getInstance().getUserID()));
			break;
		case R.id.iv_ktinner:
			InnerLoop(carId,
					Integer.parseInt(OrangeApp.getInstance().getUserID()));
			break;
		// Any other view ID is ignored.
		default:
			break;
		}
	}

}
