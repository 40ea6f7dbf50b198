/*
 * Shows a member's profile form after registration (name, sex, birthday, email and photos of an ID
 * card and a driver's license) and posts it as one multipart request. onCreate reads the "verify"
 * extra. When a cached user exists, setView fills the form from that user: mode "2" allows
 * resubmitting with only the email checked, and mode "3" locks the fields and shows the verified
 * marks. Sex, birthday and photo choices each open a bottom popup whose buttons route back into
 * onClick. selectIv records which image view the next camera or gallery result belongs to, and
 * onActivityResult stores that file in photo1 or photo2 for the upload. A picked birthday is
 * written to the form only after the server's current date is fetched and found later than it.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.UserBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.util.BaseTitle.TitleSetting;
import com.orange.rentCar.util.PicsUtil;
import com.orange.rentCar.widget.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册提交信息页
 */
public class RegistNextActivity extends Activity implements OnClickListener {

	private BaseTitle bt;
	/**
	 * Pending choice inside the sex popup. It is copied to setSexTv only when the confirm button
	 * is pressed, so tapping male or female alone leaves the form unchanged.
	 */
	private String sex = "男";
	private TextView laterSub;
	private TextView setSexTv;
	private TextView setBirthdayTv;
	private PopupWindow sexPopWindow;
	private TextView sexMale;
	private TextView sexFeemale;
	private PopupWindow datePop;
	private DatePicker datePicker;
	/**
	 * selectIv aliases whichever photo view was tapped last. onActivityResult compares it by
	 * reference to decide whether the result fills photo1 or photo2, and it stays null until one
	 * of them is tapped.
	 */
	private ImageView driverLicenseIv, idCardIv, selectIv;
	private ImageView driverRenzheng, cardRenzheng;
	private PopupWindow popPic;
	/**
	 * Request codes handed to the camera and gallery helpers; onActivityResult branches on them.
	 */
	public static final int TAKE_PHOTO = 1;
	public static final int SELECT_PHOTO = 2;
	private TextView pwdHeadLine;
	private TextView sub;
	private EditText setMailTv;
	private EditText setNameEdt;
	private RelativeLayout bottomRl;
	private TextView pwd, mail;
	private TextView submit, sex_tv;

	private UserBean userBean;

	private OHttpRequestImpl oHttpRequestImpl;
	/**
	 * Mode taken from the "verify" extra, defaulting to "1". Only "2" and "3" change the layout in
	 * setView, and "3" also blocks the sex popup in onClick.
	 */
	private String type = "1";
	private String birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_next);
		findView();
		setTitle();

		// Read from the app-wide data manager; when it is null the form stays blank whatever the
		// mode.
		userBean = OrangeDataManage.getInstance().getUserBean();

		type = getIntent().getExtras().getString("verify", "1");

		if (userBean != null) {
			setView(type);
		}
	}

	private void setView(String type) {
		// Mode "2" is an editable form prefilled from the stored user, with the submit button
		// shown and the bottom bar hidden.
		if (type.equals("2")) {
			submit.setVisibility(View.VISIBLE);
			pwdHeadLine.setVisibility(View.VISIBLE);
			pwd.setVisibility(View.VISIBLE);
			bottomRl.setVisibility(View.INVISIBLE);
			submit.setOnClickListener(this);

			setNameEdt.setText(userBean.getData().getUSERNAME());
			setSexTv.setText(userBean.getData().getUSER_SEX());
			setBirthdayTv
					.setText(OrangeDataManage.getInstance().getUserBean().getData().getUSER_BIRTH());
			setMailTv.setText("");
			setMailTv
					.setText(OrangeDataManage.getInstance().getUserBean().getData().getUSER_EMAIL());

			pwd.setOnClickListener(pwdClickListener);

			// The stored card paths are relative and are appended to the server base address.
			// Loading is asynchronous: the callback sets the bitmap on the view, and a failed load
			// shows a placeholder drawable instead.
			ImageLoader.getInstance().loadImage(
					"https://ht.rentcar.example/"
							+ OrangeDataManage.getInstance().getUserBean().getData().getUSER_IDCARD(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							idCardIv.setImageResource(R.drawable.idc_720);

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

							idCardIv.setImageBitmap(loadedImage);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
			ImageLoader.getInstance().loadImage(
					"https://ht.rentcar.example/"
							+ OrangeDataManage.getInstance().getUserBean().getData().getUSER_DRIVECARD(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							driverLicenseIv.setImageResource(R.drawable.driverc_720);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							driverLicenseIv.setImageBitmap(loadedImage);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

		}

		// Mode "3" is a read-only view of a verified profile. Name and email lose focusability,
		// sex and birthday lose clickability, and the photo views stop opening the picker. Tapping
		// the email opens the change screen instead of editing in place.
		if (type.equals("3")) {
			submit.setVisibility(View.INVISIBLE);
			pwdHeadLine.setVisibility(View.VISIBLE);
			pwd.setVisibility(View.VISIBLE);
			bottomRl.setVisibility(View.INVISIBLE);
			submit.setOnClickListener(this);
			setNameEdt.setText("");
			setNameEdt
					.setText(OrangeDataManage.getInstance().getUserBean().getData().getUSERNAME());
			setNameEdt.setFocusable(false);
			setSexTv
					.setText(OrangeDataManage.getInstance().getUserBean().getData().getUSER_SEX());
			setSexTv.setClickable(false);
			setBirthdayTv
					.setText(OrangeDataManage.getInstance().getUserBean().getData().getUSER_BIRTH());
			setBirthdayTv.setClickable(false);
			setMailTv.setText("");
			setMailTv
					.setText(OrangeDataManage.getInstance().getUserBean().getData().getUSER_EMAIL());
			setMailTv.setFocusable(false);
			Drawable drawableRight = getResources().getDrawable(R.drawable.arrow_btn);
			drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
					drawableRight.getMinimumHeight());
			// Removes any compound drawable from the email field.
			setMailTv.setCompoundDrawables(null, null, null, null);
			mail.setText("修改邮箱");

			idCardIv.setClickable(false);
			driverLicenseIv.setClickable(false);

			ImageLoader.getInstance().loadImage(
					"https://ht.rentcar.example/"
							+ OrangeDataManage.getInstance().getUserBean().getData().getUSER_IDCARD(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							idCardIv.setImageResource(R.drawable.idc_720);

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

							idCardIv.setImageBitmap(loadedImage);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
			ImageLoader.getInstance().loadImage(
					"https://ht.rentcar.example/"
							+ OrangeDataManage.getInstance().getUserBean().getData().getUSER_DRIVECARD(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							driverLicenseIv.setImageResource(R.drawable.driverc_720);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							driverLicenseIv.setImageBitmap(loadedImage);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

			// Verification badges are shown only in this mode.
			driverRenzheng.setVisibility(View.VISIBLE);
			cardRenzheng.setVisibility(View.VISIBLE);

			setMailTv.setOnClickListener(mailClickListener);
			pwd.setOnClickListener(pwdClickListener);
		}
	}

	/**
	 * Checks the picked birthday against the server clock, not the device clock. The date part of
	 * "Data" (text before the first space) is stripped of hyphens and compared as a string with
	 * getDate, also stripped of hyphens. Both are digit runs in year-month-day order, so the
	 * string order matches date order. getDate keeps its trailing space, so a birthday equal to
	 * the server date compares as longer and is rejected.
	 */
	private void getServiceTime() {
		OHttpRequestImpl oHttpRequestImpl = new OHttpRequestImpl(this, true);
		RequestParams rp = new RequestParams();
		rp.put("type", "getServerTime");
		System.out.println("时间：----" + type);
		oHttpRequestImpl.requestServerTime("https://ht.rentcar.example/Interfaces/V1/Global.aspx", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							JSONObject jo = new JSONObject(new String(responseBody));
							System.out.println("时间：----" + jo.getString("Data"));
							// On a non-success reply, a JSON error or a network failure, the field
							// is left unchanged and the date popup stays open.
							if (jo.getString("IsSuccess").equals("True")) {
								String time = jo.getString("Data");
								System.out.println("时间：----" + time.split(" ")[0].replace("-", ""));
								System.out.println("时间2：----" + getDate().toString().replace("-", ""));
								System.out.println("时间3：----"
										+ time.split(" ")[0].compareTo(getDate().toString()));
								// 只接受早于服务器当前日期的生日
								if (time.split(" ")[0].replace("-", "").compareTo(
										getDate().toString().replace("-", "")) > 0) {
									setBirthdayTv.setText(getDate());
									datePop.dismiss();
								}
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
	 * The back button sets RESULT_OK before finishing, so the caller receives the same result
	 * whether or not anything was submitted.
	 */
	private void setTitle() {
		bt = new BaseTitle(this);
		bt.setTitle(new TitleSetting() {

			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("提交信息");
				left.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		});
	}

	private void findView() {
		// Shared request helper used by requestInfoSubmitHandler; getServiceTime builds its own.
		oHttpRequestImpl = new OHttpRequestImpl(this, true);

		setSexTv = (TextView) findViewById(R.id.set_sex_tv);
		sex_tv = (TextView) findViewById(R.id.sex_tv);
		setNameEdt = (EditText) findViewById(R.id.set_name_edt);
		pwd = (TextView) findViewById(R.id.pwd);
		mail = (TextView) findViewById(R.id.mail);
		bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
		submit = (TextView) findViewById(R.id.submit);
		pwdHeadLine = (TextView) findViewById(R.id.pwd_head_line);

		setMailTv = (EditText) findViewById(R.id.set_mail_tv);
		laterSub = (TextView) findViewById(R.id.later_sub);
		// The activity is the single listener for form views and popup buttons; onClick dispatches
		// on view id.
		setSexTv.setOnClickListener(this);
		laterSub.setOnClickListener(this);

		sub = (TextView) findViewById(R.id.sub);
		sub.setOnClickListener(this);

		setBirthdayTv = (TextView) findViewById(R.id.set_birthday_tv);
		setBirthdayTv.setOnClickListener(this);

		driverLicenseIv = (ImageView) findViewById(R.id.driver_license_iv);
		idCardIv = (ImageView) findViewById(R.id.id_card_iv);

		driverRenzheng = (ImageView) findViewById(R.id.driver_renzheng);
		cardRenzheng = (ImageView) findViewById(R.id.card_renzheng);
		driverLicenseIv.setOnClickListener(this);
		idCardIv.setOnClickListener(this);
		// sex_tv and set_sex_tv share one case in onClick, so both open the sex popup.
		sex_tv.setOnClickListener(this);
	}

	/*
	 * 选择性别弹窗
	 */
	private void popSexSelectWindow() {
		// Hides the keyboard first so the bottom popup isn't covered.
		hideSoft();
		// Tapping while the popup is showing closes it. Otherwise a fresh layout and PopupWindow
		// are built each time, so sexMale and sexFeemale always point at the latest popup's views.
		if (sexPopWindow != null && sexPopWindow.isShowing()) {
			sexPopWindow.dismiss();
		} else {
			// 利用layoutInflater获得View
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View pop = layoutInflater.inflate(R.layout.pop_window_select_sex, null);

			sexPopWindow = new PopupWindow(pop, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			// 设置背景后点击弹窗外部可关闭弹窗
			sexPopWindow.setBackgroundDrawable(new BitmapDrawable());
			sexPopWindow.setOutsideTouchable(true);
			sexPopWindow.setAnimationStyle(R.style.PopupAnimation);

			// The anchor view only supplies the window token; Gravity.BOTTOM places the popup at
			// the bottom of the window.
			sexPopWindow.showAtLocation((View) this.findViewById(R.id.certificate_tv), Gravity.BOTTOM, 0,
					0);
			sexMale = (TextView) pop.findViewById(R.id.male_tv);
			sexFeemale = (TextView) pop.findViewById(R.id.female_tv);

			sexFeemale.setOnClickListener(this);
			sexMale.setOnClickListener(this);

			pop.findViewById(R.id.sex_conform_bt).setOnClickListener(this);
			pop.findViewById(R.id.cancel_select).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					sexPopWindow.dismiss();
				}
			});

		}
	}

	/*
	 * 选择日期弹窗
	 */

	private void popDateSelectWindow() {
		hideSoft();
		// Same toggle behaviour as the sex popup; each opening creates a new DatePicker.
		if (datePop != null && datePop.isShowing()) {
			datePop.dismiss();
		} else {
			// 利用layoutInflater获得View
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View pop = layoutInflater.inflate(R.layout.pop_window_select_birthday, null);

			datePop = new PopupWindow(pop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			// 设置背景后点击弹窗外部可关闭弹窗
			datePop.setBackgroundDrawable(new BitmapDrawable());
			datePop.setOutsideTouchable(true);
			datePop.setAnimationStyle(R.style.PopupAnimation);

			datePop.showAtLocation((View) this.findViewById(R.id.certificate_tv), Gravity.BOTTOM, 0, 0);

			pop.findViewById(R.id.birthday_conform_bt).setOnClickListener(this);

			pop.findViewById(R.id.cancel_select).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					datePop.dismiss();
				}
			});
			// getDate reads this reference, so it reflects the picker in the most recently opened
			// popup.
			datePicker = (DatePicker) pop.findViewById(R.id.datePicker);
		}
	}

	/**
	 * 选照片的弹出窗
	 */
	private void popPicWindow() {
		hideSoft();
		// Same toggle behaviour; the camera and gallery buttons dismiss the popup themselves in
		// onClick.
		if (popPic != null && popPic.isShowing()) {
			popPic.dismiss();
		} else {
			// 利用layoutInflater获得View
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View pop = layoutInflater.inflate(R.layout.pop_window_select_pic, null);

			popPic = new PopupWindow(pop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			// 设置背景后点击弹窗外部可关闭弹窗
			popPic.setBackgroundDrawable(new BitmapDrawable());
			popPic.setOutsideTouchable(true);
			popPic.setAnimationStyle(R.style.PopupAnimation);

			popPic.showAtLocation((View) this.findViewById(R.id.certificate_tv), Gravity.BOTTOM, 0, 0);

			pop.findViewById(R.id.photo).setOnClickListener(this);

			pop.findViewById(R.id.local_pics).setOnClickListener(this);

			pop.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popPic.dismiss();
				}
			});
		}
	}

	/*
	 * 获取日期
	 */
	private StringBuilder getDate() {
		// DatePicker months are zero-based, hence the +1. Month and day are zero-padded to two
		// digits, so month index 2 and day 5 become "03" and "05".
		String m = (datePicker.getMonth() + 1) + "", d = datePicker.getDayOfMonth() + "";
		if (datePicker.getMonth() + 1 < 10) {
			m = "0" + (datePicker.getMonth() + 1);
		}
		if (datePicker.getDayOfMonth() < 10) {
			d = "0" + datePicker.getDayOfMonth();
		}

		// Produces year-month-day followed by a trailing space; the birthday view shows it as is
		// and requestInfoSubmitHandler trims it before sending.
		return new StringBuilder().append(datePicker.getYear()).append("-").append(m).append("-")
				.append(d).append(" ");
	}

	/**
	 * Path returned by takePhoto for the camera's output file; onActivityResult reads it when the
	 * camera returns.
	 */
	private String url;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("onActivityResult", "bitmap ---url----------" + url);
		// The camera branch runs only on RESULT_OK. The file at url is compressed and written back
		// to the same path. If compression returned a bitmap it is shown directly; otherwise Glide
		// loads the file scaled to 480 by 800.
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
			Bitmap bitmap = PicsUtil.getInstance().compressImageFromFile(url);

			Log.i("onActivityResult", "requestCode TAKE_PHOTO---url2----------" + url);

			PicsUtil.savePicToSdcard(bitmap, url);
			if (bitmap != null) {
				Log.i("onActivityResult", "requestCode TAKE_PHOTO不是空--------");
				selectIv.setImageBitmap(bitmap);
			} else {
				if (url != null) {
					Log.i("onActivityResult", "requestCode TAKE_PHOTO是空--------");
					Glide.with(this).load(url).override(480, 800).into(selectIv);
				}
			}

			// In both camera cases the file at url becomes the upload file for the tapped view.
			if (selectIv == idCardIv) {
				photo1 = new File(url);
			} else if (selectIv == driverLicenseIv) {
				photo2 = new File(url);
			}
		} else if (requestCode == SELECT_PHOTO && data != null) {

			Uri uri = data.getData();
			Log.e("uri", uri.toString());

			ContentResolver cr = this.getContentResolver();
			try {
				// Opening and closing the stream makes an unreadable URI throw before any
				// decoding. The exception goes to the catch block, so no photo file is recorded.
				cr.openInputStream(uri).close();

				// The URI is resolved to a file path, compressed, saved back to that path and
				// shown. The same path becomes photo1 or photo2.
				Bitmap bitmap = PicsUtil.getInstance().compressImageFromFile(getRealFilePath(this, uri));

				PicsUtil.savePicToSdcard(bitmap, getRealFilePath(this, uri));
				selectIv.setImageBitmap(bitmap);

				if (selectIv == idCardIv) {
					photo1 = new File(getRealFilePath(RegistNextActivity.this, uri));
				} else if (selectIv == driverLicenseIv) {
					photo2 = new File(getRealFilePath(RegistNextActivity.this, uri));
				}

			} catch (IOException e) {
				Log.e("Exception", e.getMessage(), e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns null for a null URI. A missing or file scheme yields the URI path directly. A
	 * content URI is queried for the DATA column of its first row. Any other scheme, an empty
	 * cursor or a missing column yields null.
	 */
	public static String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri)
			return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * photo1 holds the ID card and photo2 the driver's license; each stays null until a photo is
	 * picked, and null ones are left out of the upload.
	 */
	private File photo1, photo2;

	/**
	 * Shows a toast and returns false when the email text fails isEmail.
	 */
	private boolean mailCheck() {
		boolean can = true;
		if (!isEmail(setMailTv.getText().toString())) {
			can = false;
			MyToast.Toast(this, "请输入正确的邮箱");
		}
		return can;
	}

	private boolean nameCheck() {
		boolean can = true;
		// Only an empty name fails; whitespace-only text passes.
		if (setNameEdt.getText().toString().equals("")) {
			can = false;
			MyToast.Toast(this, "请输入姓名");
		}
		return can;
	}

	public boolean isEmail(String email) {
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 保存个人信息和上传证件照
	 */
	private void requestInfoSubmitHandler() {
		// Attaching a File throws FileNotFoundException when the file is gone, which aborts the
		// whole submit with a toast before anything is sent.
		RequestParams params = new RequestParams();
		try {
			if (photo1 != null) {
				params.put("sfz", photo1);
			}
			if (photo2 != null) {
				params.put("jz", photo2);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			MyToast.Toast(this, "证件照片不存在，请重新选择");
			return;
		}
		// The phone number comes from the launching intent's "phone" extra, defaulting to empty.
		// The other fields are read from the views at call time.
		params.put("phoneno", getIntent().getExtras().getString("phone", ""));
		params.put("name", setNameEdt.getText().toString());
		params.put("sex", setSexTv.getText().toString());
		params.put("birth", setBirthdayTv.getText().toString().trim());
		params.put("email", setMailTv.getText().toString());
		oHttpRequestImpl.requestInfoSubmitHandler(
				"https://app.rentcar.example/" + "User/Finish", params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							JSONObject jo = new JSONObject(new String(responseBody));
							MyToast.Toast(RegistNextActivity.this, jo.getString("Msg"));
							// The server's message is always toasted. The screen closes only when
							// IsSuccess is exactly "true"; a network failure does nothing.
							if (jo.getString("IsSuccess").equals("true")) {
								finish();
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

	private void hideSoft() {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden via both editable fields' window tokens.
		imm.hideSoftInputFromWindow(setNameEdt.getWindowToken(), 0);

		InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm2.hideSoftInputFromWindow(setMailTv.getWindowToken(), 0);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.sex_tv:
		case R.id.set_sex_tv:

			// In mode "3" the sex cannot be changed, so the popup is skipped.
			if (!type.equals("3")) {
				popSexSelectWindow();
			}

			break;
		case R.id.set_birthday_tv:
			popDateSelectWindow();

			break;

		// If the picture popup was already showing, this tap only closes it but still retargets
		// selectIv to this view.
		case R.id.id_card_iv:
			popPicWindow();
			selectIv = idCardIv;
			break;

		case R.id.driver_license_iv:
			popPicWindow();
			selectIv = driverLicenseIv;
			break;

		case R.id.later_sub:
			finish();
			break;
		case R.id.sub:
			// The full form requires a valid email and a name. Because mailCheck runs first and &&
			// short-circuits, a bad email shows only the email toast and the name is not checked.
			if (mailCheck() && nameCheck()) {
				requestInfoSubmitHandler();
			}
			break;
		case R.id.submit:
			// The mode "2" submit button validates only the email.
			if (mailCheck()) {
				requestInfoSubmitHandler();
			}
			break;
		// Confirming the date doesn't set the field directly; getServiceTime does so after the
		// server replies.
		case R.id.birthday_conform_bt:
			getServiceTime();

			break;
		case R.id.photo:
			// Stores the output path so onActivityResult can read it when the camera returns.
			url = PicsUtil.getInstance().takePhoto(this, TAKE_PHOTO);
			popPic.dismiss();
			break;
		case R.id.local_pics:
			PicsUtil.getInstance().pickPhoto(this, SELECT_PHOTO);
			popPic.dismiss();
			break;

		case R.id.female_tv:
			// Highlights the chosen option and resets the other; sex is only staged here.
			sex = "女";
			sexMale.setTextColor(Color.parseColor("#000000"));
			sexFeemale.setTextColor(Color.parseColor("#FFb004"));
			break;
		case R.id.male_tv:
			sex = "男";
			sexFeemale.setTextColor(Color.parseColor("#000000"));
			sexMale.setTextColor(Color.parseColor("#FFb004"));

			break;
		case R.id.sex_conform_bt:
			// Copies the staged choice to the form; with no tap on male or female it keeps the
			// previous value, starting from the male default.
			setSexTv.setText(sex);
			sexPopWindow.dismiss();
			break;

		}
	}

	/**
	 * Opens the change screen with "name" set to "mail". It is attached to the email field only in
	 * mode "3".
	 */
	OnClickListener mailClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(RegistNextActivity.this, ChangMailOrpwdActivity.class);
			i.putExtra("name", "mail");
			startActivity(i);
		}
	};
	/**
	 * Opens the same change screen with "name" set to "pwd". It is attached in modes "2" and "3".
	 */
	OnClickListener pwdClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(RegistNextActivity.this, ChangMailOrpwdActivity.class);
			i.putExtra("name", "pwd");
			startActivity(i);

		}
	};

}
