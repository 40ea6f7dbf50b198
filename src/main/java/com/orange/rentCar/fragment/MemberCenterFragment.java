/*
 * Member-centre tab that shows the logged-in user's name, balances and head picture and sends each
 * menu row to its screen. It also runs the server calls for the head upload, the user's own car,
 * the service phone and logout. Each onResume redraws from the UserBean in OrangeDataManage and
 * then asks the server again, and the tab icon in MainActivity is switched on resume and pause.
 * Changing the head spans three steps that share the url and popPic fields: popPicWindow, the
 * chosen camera or gallery row in onClick, then onActivityResult leading to requestUploadHead.
 */
package com.orange.rentCar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.memberCenter.CarIllegalActivity;
import com.orange.rentCar.activity.memberCenter.CouponActivity;
import com.orange.rentCar.activity.memberCenter.LongRentActivity;
import com.orange.rentCar.activity.memberCenter.MyCountActivity;
import com.orange.rentCar.activity.memberCenter.MycarActivity;
import com.orange.rentCar.activity.memberCenter.OrderListActivity;
import com.orange.rentCar.activity.memberCenter.RechargeCardActivity;
import com.orange.rentCar.activity.memberCenter.RegistNextActivity;
import com.orange.rentCar.activity.memberCenter.SystemMessageActivity;
import com.orange.rentCar.activity.memberCenter.WebActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.UserBean;
import com.orange.rentCar.http.HttpResultHandler;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.http.OHttpRequestInterface;
import com.orange.rentCar.mycar.MyCar_Main;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.PicsUtil;
import com.orange.rentCar.widget.MyToast;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberCenterFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int TAKE_PHOTO = 1, SELECT_PHOTO = 2;
    private OHttpRequestImpl oHttpRequestImpl;
    private ImageView headIv;
    private TextView nameTv, cashTv, xlbTv;
    private PopupWindow popPic;
    /**
     * Path the camera is told to write to. It must outlive the camera screen because
     * onActivityResult reads it back for TAKE_PHOTO.
     */
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_center, null);
        oHttpRequestImpl = new OHttpRequestImpl(getActivity(), true);
        headIv = (ImageView) view.findViewById(R.id.right_login_head);
        nameTv = (TextView) view.findViewById(R.id.user_name_tv);
        cashTv = (TextView) view.findViewById(R.id.set_xjye_tv);
        xlbTv = (TextView) view.findViewById(R.id.set_xnb_tv);
        // One listener serves every row here. The three popup rows are wired later in popPicWindow
        // because they live in another layout.
        int[] ids = {R.id.right_login_head, R.id.my_count, R.id.my_info, R.id.my_order_list_ll, R.id.yhq_tv,
                R.id.charge_rl, R.id.my_car_ll, R.id.my_car1_ll, R.id.CarIllegal, R.id.long_time_rent,
                R.id.system_ll, R.id.about, R.id.tel_xy, R.id.logout_tv};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    private void setView() {
        UserBean userBean = OrangeDataManage.getInstance().getUserBean();
        // Returns quietly when no user is loaded, leaving the layout's default texts.
        if (userBean == null || userBean.getData() == null) {
            return;
        }
        UserBean.Data user = userBean.getData();
        // Falls back to the phone number when the user name is null or empty.
        nameTv.setText(user.getUSERNAME() == null || user.getUSERNAME().equals("") ? user.getUSER_PHONE() : user.getUSERNAME());
        cashTv.setText("现金余额：" + user.getUSER_CASH());
        xlbTv.setText("小轮币：" + user.getUSER_XLB());
        if (user.getUSER_HeadUrl() != null && !user.getUSER_HeadUrl().equals("")) {
            // The stored head value is a relative path joined to the image host. When it is null
            // or empty, the current picture is kept.
            ImageLoader.getInstance().displayImage(OHttpRequestInterface.AREA_ADDRESS_IMG + user.getUSER_HeadUrl(), headIv);
        }
    }

    /**
     * Reads the credentials from preferences at each call, so a new login or a logout takes effect
     * at once.
     */
    private RequestParams userParams() {
        RequestParams params = new RequestParams();
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        return params;
    }

    private void requestUserInfo() {
        RequestParams params = userParams();
        params.put("type", "getUserInfo");
        oHttpRequestImpl.requestLoginHandler("https://backend.example/Interfaces/V1/GetUserInfo.aspx", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Redraws from the UserBean held by OrangeDataManage; responseBody is not
                        // read here.
                        setView();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the cached user first, so the screen is filled before the refresh answers.
        setView();
        requestUserInfo();
        // Marks the fourth tab as selected; onPause puts the normal icon back.
        setTabDrawable(R.drawable.tab4_btn_selected);
    }

    @Override
    public void onPause() {
        super.onPause();
        setTabDrawable(R.drawable.tab4_btn_normal);
    }

    /**
     * Assumes the fragment sits in MainActivity, whose public homeTabBt4 button gets the icon on
     * its left side.
     */
    private void setTabDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity) getActivity()).homeTabBt4.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        // Plain screens only set target and are started after the switch. Rows that need extras, a
        // server call or the popup act in their own case and leave target null.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.my_count: target = MyCountActivity.class; break;
            case R.id.my_order_list_ll: target = OrderListActivity.class; break;
            case R.id.yhq_tv: target = CouponActivity.class; break;
            case R.id.charge_rl: target = RechargeCardActivity.class; break;
            case R.id.my_car_ll: target = MycarActivity.class; break;
            case R.id.CarIllegal: target = CarIllegalActivity.class; break;
            case R.id.long_time_rent: target = LongRentActivity.class; break;
            case R.id.system_ll: target = SystemMessageActivity.class; break;
            case R.id.my_info:
                UserBean.Data user = OrangeDataManage.getInstance().getUserBean().getData();
                Intent info = new Intent(getActivity(), RegistNextActivity.class);
                // Passes "3" when USER_VALIDE is "3", and "2" for any other value, including null.
                info.putExtra("verify", "3".equals(user.getUSER_VALIDE()) ? "3" : "2");
                info.putExtra("phone", user.getUSER_PHONE());
                startActivity(info);
                break;
            case R.id.about:
                Intent about = new Intent(getActivity(), WebActivity.class);
                about.putExtra("type", "2");
                about.putExtra("url", OHttpRequestInterface.ABOUT_URL);
                startActivity(about);
                break;
            case R.id.my_car1_ll: requestMyCar(); break;
            case R.id.tel_xy: requestTel(); break;
            case R.id.logout_tv: requestLoginOut(); break;
            case R.id.right_login_head: popPicWindow(); break;
            case R.id.photo:
                // The file is named by the current time in milliseconds, so each photo gets a
                // fresh name on external storage.
                url = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".png";
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(url)));
                startActivityForResult(camera, TAKE_PHOTO);
                // These three rows exist only inside the window opened by popPicWindow, so popPic
                // is set whenever they are clicked.
                popPic.dismiss();
                break;
            case R.id.local_pics:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_PHOTO);
                popPic.dismiss();
                break;
            case R.id.cancel: popPic.dismiss(); break;
        }
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }

    private void popPicWindow() {
        View pop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_select_pic, null);
        popPic = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that a touch outside can dismiss the window.
        popPic.setBackgroundDrawable(new BitmapDrawable());
        popPic.setOutsideTouchable(true);
        popPic.setAnimationStyle(R.style.PopupAnimation);
        // Anchored to the bottom of the window that holds headIv.
        popPic.showAtLocation(headIv, Gravity.BOTTOM, 0, 0);
        pop.findViewById(R.id.photo).setOnClickListener(this);
        pop.findViewById(R.id.local_pics).setOnClickListener(this);
        pop.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera reports success only through resultCode. The photo is then at the url stored
        // before it started.
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            requestUploadHead(url);
        } else if (requestCode == SELECT_PHOTO && data != null) {
            requestUploadHead(RegistNextActivity.getRealFilePath(getActivity(), data.getData()));
        }
    }

    private void requestUploadHead(String path) {
        // PicsUtil doubles the sample size while both sides stay at least 480 by 800, so a
        // 1920x3200 photo decodes at sample 4 as 480x800.
        final Bitmap bitmap = PicsUtil.getInstance().compressImageFromFile(path);
        // Overwrites the file at path, taken or picked, with a JPEG at quality 80, so the upload
        // sends the smaller image. If decoding gave null, nothing is written and the original file
        // goes up.
        PicsUtil.savePicToSdcard(bitmap, path);
        RequestParams params = userParams();
        try {
            // put throws when the file cannot be opened. The user is then told, and nothing is
            // sent.
            params.put("photo", new File(path));
        } catch (Exception e) {
            MyToast.Toast(getActivity(), "无法读取图片");
            return;
        }
        oHttpRequestImpl.requestUploadHeadHandler(OHttpRequestInterface.GET_CHANGHEAD_URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            JSONObject jo = new JSONObject(new String(responseBody));
                            MyToast.Toast(getActivity(), jo.getString("Msg"));
                            // Only the exact text "true" counts as success, while the Msg toast
                            // shows either way.
                            if (jo.getString("IsSuccess").equals("true")) {
                                // Shows the local bitmap at once, then refetches the user so the
                                // stored head path follows.
                                headIv.setImageBitmap(bitmap);
                                requestUserInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    private void requestMyCar() {
        RequestParams params = new RequestParams();
        params.put("userId", OrangeApp.getInstance().getUserID());
        oHttpRequestImpl.requestGetMyCar1Handler(OHttpRequestInterface.GET_MYCAR_URL1, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            JSONObject jo = new JSONObject(new String(responseBody));
                            // On failure the server's Msg is shown instead of opening the car
                            // screen.
                            if (jo.getString("IsSuccess").equals("true")) {
                                Intent intent = new Intent(getActivity(), MyCar_Main.class);
                                // CarId is required as an int, while CarCard falls back to "" when
                                // absent.
                                intent.putExtra("carid", jo.getJSONObject("Data").getInt("CarId"));
                                intent.putExtra("carCard", jo.getJSONObject("Data").optString("CarCard"));
                                startActivity(intent);
                            } else {
                                MyToast.Toast(getActivity(), jo.getString("Msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    private void requestTel() {
        // Sends no parameters. The result is the raw answer text, whose Data holds the number.
        oHttpRequestImpl.requestTelHandler(OHttpRequestInterface.GET_TEL_URL, null, new HttpResultHandler() {
            @Override
            public void success(Object result) {
                try {
                    String tel = new JSONObject((String) result).getString("Data");
                    // ACTION_DIAL only fills in the dialer; the user still places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestLoginOut() {
        oHttpRequestImpl.requestLoginOutHandler(OHttpRequestInterface.GET_LOGOUT, userParams(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Clears both stored credentials so isLogin turns false, drops the cached
                        // user, then switches MainActivity back to its first tab.
                        OrangeApp.getInstance().setUserId("");
                        OrangeApp.getInstance().setToken("");
                        OrangeDataManage.getInstance().setUserBean(null);
                        ((MainActivity) getActivity()).setPressed("home_tab_bt_1");
                    }

                    // On failure nothing is cleared, so the user stays logged in.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }
}
