/*
 * Hosts the bottom tab bar and swaps one fragment into the content area per tab, starting on the
 * map tab. On creation it wires the six radio buttons to onClick, starts a version check and
 * registers with EventBus. Depending on launch extras, it then opens the member center, a login
 * screen, a message page or the coupon screen. Each resume while logged in re-fetches the user's
 * orders, and the first order's state decides whether tab 2 or one of tabs 21 and 22 is visible.
 * Tab clicks reset every icon to unselected, then highlight and load the chosen tab; login paths
 * finish in onActivityResult.
 */
package com.orange.rentCar.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.memberCenter.CouponActivity;
import com.orange.rentCar.activity.memberCenter.LoginActivity;
import com.orange.rentCar.activity.memberCenter.MessageDetailActivity;
import com.orange.rentCar.activity.takeCar.CaptureActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CarGradeByOrderCodeBean;
import com.orange.rentCar.bean.GetCarEvent;
import com.orange.rentCar.bean.UpdateBean;
import com.orange.rentCar.fragment.CarKeyFragment;
import com.orange.rentCar.fragment.GetCarFragment;
import com.orange.rentCar.fragment.MapFragment;
import com.orange.rentCar.fragment.MemberCenterFragment;
import com.orange.rentCar.fragment.NewsFragment;
import com.orange.rentCar.fragment.RentFragment;
import com.orange.rentCar.http.HttpResultHandler;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.UpdateInfoService;
import com.orange.rentCar.widget.MyToast;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.apache.log4j.Logger;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Order state of the first order from the last order-list response, or -1 when there is none;
	 * setstate maps it to tab visibility.
	 */
	private int state = -1;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
	 * the first press only shows the hint.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		homeTabBt1 = (RadioButton) findViewById(R.id.home_tab_bt_1);
		homeTabBt2 = (RadioButton) findViewById(R.id.home_tab_bt_2);
		homeTabBt21 = (RadioButton) findViewById(R.id.home_tab_bt_21);
		homeTabBt22 = (RadioButton) findViewById(R.id.home_tab_bt_22);
		homeTabBt3 = (RadioButton) findViewById(R.id.home_tab_bt_3);
		homeTabBt4 = (RadioButton) findViewById(R.id.home_tab_bt_4);
		homeTabBt1.setOnClickListener(this);
		homeTabBt2.setOnClickListener(this);
		homeTabBt4.setOnClickListener(this);
		homeTabBt3.setOnClickListener(this);
		homeTabBt21.setOnClickListener(this);
		homeTabBt22.setOnClickListener(this);

		// A programmatic click runs setClickedButtonColor, which marks tab 1 selected and loads
		// MapFragment as the first screen.
		homeTabBt1.performClick();

		// The version check is asynchronous; any update dialog appears only once the response
		// arrives.
		updateVisionByJsonID();

		// Registration lets onEventMainThread receive GetCarEvent posts; onDestroy unregisters.
		EventBus.getDefault().register(this);

		// Must exist before onResume calls requestOrder; requestCarGradeByCode and requestLogin
		// later replace it with new instances.
		oHttpRequestImpl = new OHttpRequestImpl(this, true);

		// Launch extras redirect the first screen: "Login" set to "member" targets the member
		// center, and "ReturnActivity" targets a message page or the coupon list.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("Login")
					&& getIntent().getExtras().getString("Login")
							.equals("member")) {
				// Three cases: logged in with a cached user bean shows the member center directly;
				// logged in without one fetches the profile first; otherwise login opens with
				// request code 3, which onActivityResult answers with the member center.
				if (OrangeApp.getInstance().isLogin()
						&& OrangeDataManage.getInstance().getUserBean() != null) {
					changeFragment(new MemberCenterFragment());

				} else if (OrangeApp.getInstance().isLogin()
						&& OrangeDataManage.getInstance().getUserBean() == null) {
					requestLogin();
				} else {
					startActivityForResult(new Intent(this,
							LoginActivity.class), 3);
					homeTabBt4.setCompoundDrawables(
							getBoundedDrawable(R.drawable.tab4_btn_normal), null,
							null, null);
				}
			} else if (getIntent().getExtras().containsKey("ReturnActivity")) {
				if (getIntent().getExtras().getString("ReturnActivity")
						.equals("MessageDetail")) {
					Intent mIntent = new Intent(this,
							MessageDetailActivity.class);
					// Forwards the Url extra, defaulting to an empty string when it is absent.
					mIntent.putExtra("Url", getIntent().getExtras().getString(
							"Url", ""));
					startActivity(mIntent);
				} else if (getIntent().getExtras().getString("ReturnActivity")
						.equals("Coupon")) {
					// Both branches use request code 9, so a login that returns result 3 goes on
					// to the coupon list through onActivityResult.
					if (!OrangeApp.getInstance().isLogin()) {
						startActivityForResult(new Intent(this,
								LoginActivity.class), 9);
					} else {
						startActivityForResult(new Intent(this,
								CouponActivity.class), 9);
					}
				}
			}
		}

		Logger.getLogger(OrangeApp.class).info("mainactivity=====oncreate");
	}

	/**
	 * 版本更新dialog
	 */
	private void updateDialog(String text, final String url) {
		// Builds an untitled custom dialog showing text; confirm dismisses it and starts
		// downloading url, while cancel only dismisses it.
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		dialog.setContentView(R.layout.dialog_custom);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 90% of the display width, e.g. a 1080-pixel display gives 972.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		((TextView) dialog.findViewById(R.id.text)).setText(text);
		final View cancelBt = dialog.findViewById(R.id.cancel);
		cancelBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		TextView conformText = (TextView) dialog.findViewById(R.id.confirm);
		conformText.setText("立即更新");
		conformText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				downFile(url);

			}
		});
		dialog.show();
	}

	/**
	 * 下载文件
	 */
	void downFile(String url) {
		// Horizontal progress bar starting at 0 that a touch outside can't dismiss;
		// UpdateInfoService.downLoadFile receives it along with url.
		final ProgressDialog pBar = new ProgressDialog(MainActivity.this); // 进度条
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setProgress(0);
		pBar.setCanceledOnTouchOutside(false);
		pBar.show();
		UpdateInfoService updateInfoService = new UpdateInfoService(
				MainActivity.this);
		updateInfoService.downLoadFile(url, pBar);
	}

	/**
	 * 根据后台JsonID判断版本
	 */
	public void updateVisionByJsonID() {
		// A separate request object built with false, unlike the shared one, and sent with no
		// parameters. The dialog shows whenever the server's version string is not equal to the
		// installed versionName, whether it is older or newer.
		OHttpRequestImpl oHttpRequestImpl = new OHttpRequestImpl(this, false);
		String url = "https://backend.example/Interfaces/V1/Update.ashx";
		oHttpRequestImpl.requestUpdateHandler(url, null,
				new HttpResultHandler() {

					@Override
					public void success(Object result) {
						UpdateBean updateBean = ((UpdateBean) result);
						if (!updateBean.getV()
								.equals(getVersion(MainActivity.this))) {
							updateDialog("有新版本啦", updateBean.getUrl());
						}
					}
				});
	}

	/**
	 * 获取版本号
	 */
	public String getVersion(Context context) {
		// Returns the installed versionName, or null if the package lookup throws.
		String version = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);
		// Refreshing on every resume keeps the visible tab set in line with the current order
		// state.
		if (OrangeApp.getInstance().isLogin()) {
			requestOrder();

		}
	}

	public void onClick(View view) {
		// Tab highlighting and fragment switching both happen in setClickedButtonColor.
		setClickedButtonColor(view);
		int id = view.getId();
		switch (id) {
		case R.id.home_tab_bt_1:

			break;
		case R.id.home_tab_bt_2:

			break;
		case R.id.home_tab_bt_3:

			break;
		case R.id.home_tab_bt_4:

			break;
		}
	}

	private OHttpRequestImpl oHttpRequestImpl;
	public RadioButton homeTabBt1;
	public RadioButton homeTabBt2;
	public RadioButton homeTabBt3;
	public RadioButton homeTabBt4;
	public RadioButton homeTabBt21;
	public RadioButton homeTabBt22;

	/**
	 * 使用Fragment切换界面
	 */
	public void changeFragment(Fragment targetFragment) {
		// Replaces whatever is in fragment_content and tags the fragment with its simple class
		// name. commitAllowingStateLoss lets this run from network callbacks even after state has
		// been saved, though the change may then be lost when the activity is restored.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_content, targetFragment, targetFragment
				.getClass().getSimpleName());
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3 is the member-tab login; result 3 shows the member center. Request 9 comes
		// from the coupon launch extra; result 3 opens the coupon list. Any other combination
		// reaches only the superclass.
		if (requestCode == 3 && resultCode == 3) {
			changeFragment(new MemberCenterFragment());

		} else if (requestCode == 9 && resultCode == 3) {
			Intent mIntent = new Intent(this, CouponActivity.class);
			startActivity(mIntent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Drawable getBoundedDrawable(int id) {
		// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
		// used to keep the icon at its intrinsic size.
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	public void setClickedButtonColor(View view) {
		// Views other than the six tabs are ignored.
		if (view.getId() == R.id.home_tab_bt_1
				|| view.getId() == R.id.home_tab_bt_2
				|| view.getId() == R.id.home_tab_bt_3
				|| view.getId() == R.id.home_tab_bt_4
				|| view.getId() == R.id.home_tab_bt_21
				|| view.getId() == R.id.home_tab_bt_22) {
			// Resets all six icons first, so at most the chosen tab is highlighted afterwards.
			homeTabBt4.setCompoundDrawables(
					getBoundedDrawable(R.drawable.tab4_btn_normal), null, null, null);
			homeTabBt3.setCompoundDrawables(
					getBoundedDrawable(R.drawable.tab3_btn_normal), null, null, null);
			homeTabBt2.setCompoundDrawables(
					getBoundedDrawable(R.drawable.tab2_btn_normal), null, null, null);
			homeTabBt1.setCompoundDrawables(
					getBoundedDrawable(R.drawable.tab1_btn_normal), null, null, null);
			homeTabBt21.setCompoundDrawables(
					getBoundedDrawable(R.drawable.quche_unselected), null, null,
					null);
			homeTabBt22.setCompoundDrawables(
					getBoundedDrawable(R.drawable.key_unselected), null, null, null);

			switch (view.getId()) {

			case R.id.home_tab_bt_1:
				homeTabBt1.setCompoundDrawables(
						getBoundedDrawable(R.drawable.tab1_btn_selected), null,
						null, null);
				MapFragment mapFragment = new MapFragment();
				changeFragment(mapFragment);
				break;
			case R.id.home_tab_bt_2:
				homeTabBt2.setCompoundDrawables(
						getBoundedDrawable(R.drawable.tab2_btn_selected), null,
						null, null);
				RentFragment rentFragment = new RentFragment();
				changeFragment(rentFragment);
				break;
			case R.id.home_tab_bt_21:
				// Tab 21's icon stays unselected until the car-grade response decides between the
				// scanner and GetCarFragment.
				requestCarGradeByCode();
				break;
			case R.id.home_tab_bt_22:
				homeTabBt22.setCompoundDrawables(
						getBoundedDrawable(R.drawable.key_selected), null, null,
						null);
				CarKeyFragment carkeyFragment = new CarKeyFragment();
				changeFragment(carkeyFragment);
				break;

			case R.id.home_tab_bt_3:
				NewsFragment newsFragment = new NewsFragment();
				changeFragment(newsFragment);
				homeTabBt3.setCompoundDrawables(
						getBoundedDrawable(R.drawable.tab3_btn_selected), null,
						null, null);
				break;
			case R.id.home_tab_bt_4:
				// Same three-way login check as the launch-extra path in onCreate.
				if (OrangeApp.getInstance().isLogin()
						&& OrangeDataManage.getInstance().getUserBean() != null) {
					homeTabBt4.setCompoundDrawables(
							getBoundedDrawable(R.drawable.tab4_btn_selected), null,
							null, null);
					MemberCenterFragment memberCenterFragment = new MemberCenterFragment();
					changeFragment(memberCenterFragment);
				} else if (OrangeApp.getInstance().isLogin()
						&& OrangeDataManage.getInstance().getUserBean() == null) {
					requestLogin();
				} else {
					startActivityForResult(new Intent(this,
							LoginActivity.class), 3);
					homeTabBt4.setCompoundDrawables(
							getBoundedDrawable(R.drawable.tab4_btn_normal), null,
							null, null);
				}
				break;
			}
		}

	}

	private void requestOrder() {
		// Asks for the user's order list with orderstate 0, authenticated by user id and token.
		RequestParams params = new RequestParams();
		params.put("type", "getMyOrderList");
		params.put("userId", OrangeApp.getInstance().getUserID());
		params.put("token", OrangeApp.getInstance().getToken());
		params.put("orderstate", 0);
		oHttpRequestImpl.requestOrderHandler(
				"https://backend.example/Interfaces/V1/GetMyOrder.aspx", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Resets to -1 so a missing or empty order list falls back to the tab-2
						// layout; only the first order's state counts. The order bean is read from
						// OrangeDataManage rather than parsed from responseBody.
						state = -1;
						if (OrangeDataManage.getInstance().getOrderStateBean() != null) {
							if (OrangeDataManage.getInstance()
									.getOrderStateBean().getData() == null
									|| OrangeDataManage.getInstance()
											.getOrderStateBean().getData()
											.size() == 0) {
								state = -1;
							} else {
								state = OrangeDataManage.getInstance()
										.getOrderStateBean().getData().get(0)
										.getOrderState();
							}
						}
						setstate(state);
					}

					// On failure the tabs keep their current visibility.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	public void setstate(int mstate) {
		System.out.println("state: " + mstate);
		// States -1, 2 and 6 show tab 2, state 1 shows tab 21 and state 3 shows tab 22; any other
		// value leaves visibility unchanged. Example: a first-order state of 3 hides tabs 2 and 21
		// and shows 22.
		if (mstate == -1 || mstate == 2 || mstate == 6) {
			homeTabBt2.setVisibility(View.VISIBLE);
			homeTabBt21.setVisibility(View.GONE);
			homeTabBt22.setVisibility(View.GONE);
		} else if (mstate == 1) {
			homeTabBt2.setVisibility(View.GONE);
			homeTabBt21.setVisibility(View.VISIBLE);
			homeTabBt22.setVisibility(View.GONE);
		} else if (mstate == 3) {
			homeTabBt2.setVisibility(View.GONE);
			homeTabBt21.setVisibility(View.GONE);
			homeTabBt22.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clicks the tab whose id name matches home_tab and runs the same logic as a user tap; unknown
	 * names do nothing.
	 */
	public void setPressed(String home_tab) {
		if (home_tab.equals("home_tab_bt_1")) {
			homeTabBt1.performClick();
		} else if (home_tab.equals("home_tab_bt_2")) {
			homeTabBt2.performClick();
		} else if (home_tab.equals("home_tab_bt_3")) {
			homeTabBt3.performClick();
		} else if (home_tab.equals("home_tab_bt_4")) {
			homeTabBt4.performClick();
		} else if (home_tab.equals("home_tab_bt_21")) {
			homeTabBt21.performClick();
		} else if (home_tab.equals("home_tab_bt_22")) {
			homeTabBt22.performClick();
		}
	}

	/**
	 * Leaves tab 22 as the only visible tab among 2, 21 and 22, then selects it, which loads
	 * CarKeyFragment.
	 */
	public void setKeyState() {
		homeTabBt2.setVisibility(View.GONE);
		homeTabBt21.setVisibility(View.GONE);
		homeTabBt22.setVisibility(View.VISIBLE);
		setPressed("home_tab_bt_22");
	}

	/**
	 * EventBus delivers GetCarEvent here on the main thread; only successful events switch to the
	 * key tab.
	 */
	public void onEventMainThread(GetCarEvent getcemsg) {
		if (getcemsg.isSuccess()) {
			String msg = "main  onEventMainThread收到了消息：";
			Log.e("eventlog", msg);
			setKeyState();
		}
	}

	private void requestCarGradeByCode() {

		// Sends the first cached order's code, so requestOrder must already have stored a
		// non-empty order list.
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		params.put("ORDER_CODE", OrangeDataManage.getInstance()
				.getOrderStateBean().getData().get(0).getOrderCode());
		String url = "https://backend.example/Interfaces/V1/GetCarGradeByOrderCode.aspx";
		oHttpRequestImpl.requestOrdercodeHandler(url, params,
				new HttpResultHandler() {

					@Override
					public void success(Object result) {
						CarGradeByOrderCodeBean carGradeByOrderCodeBean = (CarGradeByOrderCodeBean) result;
						// When data is present and both grade flags equal "0", the scanner opens
						// with CanGetCar true; otherwise tab 21 is highlighted and GetCarFragment
						// loads.
						if (carGradeByOrderCodeBean.getData() != null
								&& carGradeByOrderCodeBean.getData()
										.getCarGradeIsCode().equals("0")
								&& carGradeByOrderCodeBean.getData()
										.getCarGradeIsPhoto().equals("0")) {
							Intent mintent1 = new Intent(MainActivity.this,
									CaptureActivity.class);
							mintent1.putExtra("CanGetCar", true);
							startActivity(mintent1);
						} else {
							homeTabBt21.setCompoundDrawables(
									getBoundedDrawable(R.drawable.quche_selected),
									null, null, null);
							GetCarFragment getcarFragment = new GetCarFragment();
							changeFragment(getcarFragment);
						}

					};
				});

	}

	private void requestLogin() {

		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		// Fetches the profile for a user who is logged in but has no cached user bean.
		params.put("type", "getUserInfo");
		params.put("userId", OrangeApp.getInstance().getUserID());
		params.put("token", OrangeApp.getInstance().getToken());

		oHttpRequestImpl.requestLoginHandler(
				"https://backend.example/Interfaces/V1/GetUserInfo.aspx", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// On success the user id and token are refreshed from the returned bean
						// and the member center shows. Otherwise login opens without a request
						// code, so onActivityResult won't switch tabs after it.
						if (OrangeDataManage.getInstance().getUserBean()
								.getIsSuccess().equals("true")) {
							OrangeApp
									.getInstance()
									.setUserId(
											OrangeDataManage.getInstance()
													.getUserBean().getData()
													.getUSERID() + "");
							OrangeApp.getInstance().setToken(
									OrangeDataManage.getInstance().getUserBean()
											.getData().getUSER_TOKENS()
											+ "");
							changeFragment(new MemberCenterFragment());
						} else {
							startActivity(new Intent(MainActivity.this,
									LoginActivity.class));
							homeTabBt4.setCompoundDrawables(
									getBoundedDrawable(R.drawable.tab4_btn_normal),
									null, null, null);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}

	/*
	 * 连续按两次退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press within 2000 ms of the last hint exits; otherwise the hint shows and the
		// time is recorded. Example: presses at t=0 and t=1500 exit, while presses at t=0 and
		// t=2500 show the hint twice. The back key is always consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				MyToast.Toast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				// System.exit after finish ends the whole process, not just this activity.
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate so the bus stops delivering events to this
		// activity.
		EventBus.getDefault().unregister(this);

	}
}
