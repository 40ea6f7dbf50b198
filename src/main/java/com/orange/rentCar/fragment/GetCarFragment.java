/*
 * Runs the car pickup screen: the user scans a code on the car, types a six-digit code,
 * photographs the car in four slots, and the fragment uploads it all in one multipart request.
 * Scan results and camera shots both come back through onActivityResult, which stores the scanned
 * code and CheckQrBean, fills the reference images and records each photo file in photo1 to
 * photo4. onClick and takePhoto set the shared fields selectedIv, selector and url before the
 * camera starts, and onActivityResult reads them when the shot returns. Once all four photos
 * exist, confirmToGet asks for confirmation and requestGetCar posts the form. A success reply
 * opens a popup that posts EventBus events after two seconds.
 */
package com.orange.rentCar.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.rent.CarScreenByRankActivity;
import com.orange.rentCar.activity.rent.SearchActivity;
import com.orange.rentCar.activity.takeCar.CaptureActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.bean.CancelReverseEvent;
import com.orange.rentCar.bean.CheckQrBean;
import com.orange.rentCar.bean.GetCarEvent;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.PicsUtil;
import com.orange.rentCar.widget.MyToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCarFragment extends Fragment implements View.OnClickListener {
    /**
     * Scan button; after a scan result arrives it is made unclickable and restyled.
     */
    private ImageButton qrScarn;
    /**
     * imgCar1 to imgCar4 are the tappable slots for the user's own photos; imgCar5 to imgCar8 only
     * display reference photos named in the scan result.
     */
    private ImageView imgCar1;
    private ImageView imgCar2;
    private ImageView imgCar3;
    private ImageView imgCar4;
    private ImageView imgCar5;
    private ImageView imgCar6;
    private ImageView imgCar7;
    private ImageView imgCar8;
    /**
     * Slot and check-mark overlay picked by the last tap in onClick; onActivityResult puts the new
     * photo into them.
     */
    private ImageView selectedIv;
    private ImageView selector;
    /**
     * Overlays made visible on the matching photo slot once that slot holds a picture.
     */
    private ImageView selectorImg1;
    private ImageView selectorImg2;
    private ImageView selectorImg3;
    private ImageView selectorImg4;
    /**
     * Made visible by a scan result; takePhoto reads its visibility as the "scan done" flag.
     */
    private ImageView scanOkIv;
    /**
     * Indicator shown only while the code field holds exactly six characters.
     */
    private ImageView dIv;

    private ImageView left;
    private TextView middle;
    private OHttpRequestImpl oHttpRequestImpl;
    private EditText dCode;
    private View view;
    /**
     * Code string returned by the scan activity, sent as CAR_GUID.
     */
    private String qr;
    private PopupWindow popBackCarSuccess;
    /**
     * Scan result; its data decides whether a typed code and photos are required, and it supplies
     * the order id.
     */
    private CheckQrBean checkQrBean;
    /**
     * Photo files for the four slots; canSubmit needs all four set and present on disk.
     */
    private File photo1;
    private File photo2;
    private File photo3;
    private File photo4;
    /**
     * Path the camera was last told to write to; empty when takePhoto refused to start the camera.
     */
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_car, null);
        initView(view);
        setTitle(view);
        // Kept so popSuccessWindow can find the title view to anchor its popup.
        this.view = view;
        return view;
    }

    private void setTitle(View view) {
        left = (ImageView) view.findViewById(R.id.title_back);
        middle = (TextView) view.findViewById(R.id.title_tv);
        // INVISIBLE rather than GONE, so the back arrow keeps its space in the title bar.
        left.setVisibility(View.INVISIBLE);
        middle.setText("取车流程");
    }

    private void initView(View view) {
        oHttpRequestImpl = new OHttpRequestImpl(getActivity(), true);
        dCode = (EditText) view.findViewById(R.id.d_code);
        scanOkIv = (ImageView) view.findViewById(R.id.scan_ok_iv);
        dIv = (ImageView) view.findViewById(R.id.d_iv);
        qrScarn = (ImageButton) view.findViewById(R.id.qrScarn);
        imgCar1 = (ImageView) view.findViewById(R.id.img_car1);
        imgCar2 = (ImageView) view.findViewById(R.id.img_car2);
        imgCar3 = (ImageView) view.findViewById(R.id.img_car3);
        imgCar4 = (ImageView) view.findViewById(R.id.img_car4);
        imgCar5 = (ImageView) view.findViewById(R.id.img_car5);
        imgCar6 = (ImageView) view.findViewById(R.id.img_car6);
        imgCar7 = (ImageView) view.findViewById(R.id.img_car7);
        imgCar8 = (ImageView) view.findViewById(R.id.img_car8);
        selectorImg1 = (ImageView) view.findViewById(R.id.selector_img1);
        selectorImg2 = (ImageView) view.findViewById(R.id.selector_img2);
        selectorImg3 = (ImageView) view.findViewById(R.id.selector_img3);
        selectorImg4 = (ImageView) view.findViewById(R.id.selector_img4);
        // Only the scan button and the four user-photo slots get this listener; imgCar5 to imgCar8
        // do not respond to taps.
        qrScarn.setOnClickListener(this);
        imgCar1.setOnClickListener(this);
        imgCar2.setOnClickListener(this);
        imgCar3.setOnClickListener(this);
        imgCar4.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the host's pickup tab icon as selected while this fragment is resumed; onPause
        // puts back the unselected icon. setBounds is needed because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.quche_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity) getActivity()).homeTabBt21.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        Drawable drawable = getResources().getDrawable(R.drawable.quche_unselected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity) getActivity()).homeTabBt21.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Sends the pickup as a multipart form: user id and token, the order id from the scan bean,
     * the scanned code, the typed code and the four photo files.
     */
    private void requestGetCar(CheckQrBean check) {
        RequestParams params = new RequestParams();
        params.put("type", "TakeCar");
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        params.put("orderid", check.getData().getOrderId());
        params.put("CAR_GUID", qr);
        params.put("identifyingcode", dCode.getText().toString());
        // If putting a file throws FileNotFoundException it is only logged, and the request still
        // goes out with the parameters added before the failing one.
        try {
            params.put("File1", photo1);
            params.put("File2", photo2);
            params.put("File3", photo3);
            params.put("File4", photo4);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        oHttpRequestImpl.requestGetCarHandler("https://api.carrental.example/Interfaces/V1/TakeCar.aspx", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            // The reply is JSON whose Msg is always toasted; IsSuccess is compared
                            // as the string "true", and only that value opens the success popup. A
                            // body that fails to parse is logged and nothing else happens.
                            JSONObject jo = new JSONObject(new String(bytes));
                            MyToast.Toast(getActivity(), jo.getString("Msg"));
                            if (jo.getString("IsSuccess").equals("true")) {
                                popSuccessWindow();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Any transport or HTTP failure gives the same network-error toast.
                        MyToast.Toast(getActivity(), "网络连接失败");
                    }
                });
    }

    /**
     * Runs after each returned photo; until all four files exist, canSubmit only shows a hint
     * toast, after which the user confirms before the upload starts.
     */
    private void confirmToGet() {
        if (canSubmit()) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_custom);
            TextView text = (TextView) dialog.findViewById(R.id.text);
            text.setText("照片拍摄完毕，确认成功后您\n可以开锁使用。");
            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits with the bean saved by the last scan result.
                    requestGetCar(checkQrBean);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Works as a toggle: if the popup is already showing this call only closes it; otherwise it
     * shows a full-screen popup anchored on the title view and schedules the follow-up.
     */
    private void popSuccessWindow() {
        if (popBackCarSuccess != null && popBackCarSuccess.isShowing()) {
            popBackCarSuccess.dismiss();
        } else {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_back_success, null);
            popBackCarSuccess = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background is what lets PopupWindow react to outside touches on older
            // platform versions.
            popBackCarSuccess.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击窗口外边窗口消失
            popBackCarSuccess.setOutsideTouchable(true);
            popBackCarSuccess.showAtLocation((View) view.findViewById(R.id.title), Gravity.BOTTOM, 0, 0);
            // After 2000 ms it posts a CancelReverseEvent with cancel set and a GetCarEvent with
            // success set to the default EventBus, refreshes the host's key state, then closes the
            // popup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CancelReverseEvent cancelReverseEvent = new CancelReverseEvent();
                    cancelReverseEvent.setCancel(true);
                    EventBus.getDefault().post(cancelReverseEvent);
                    GetCarEvent getCarEvent = new GetCarEvent();
                    getCarEvent.setSuccess(true);
                    EventBus.getDefault().post(getCarEvent);
                    // getActivity() returns null if the fragment was detached during the delay, so
                    // the cast is guarded.
                    if (getActivity() != null) ((MainActivity) getActivity()).setKeyState();
                    popBackCarSuccess.dismiss();
                }
            }, 2000);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera launch from takePhoto; url, selectedIv and selector still
        // refer to the slot that was tapped.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The photo is compressed and saved back to url through PicsUtil; if no bitmap comes
            // back, Glide loads the file at url into the slot at 480x800.
            Bitmap temBitmap = PicsUtil.getInstance().compressImageFromFile(url);
            PicsUtil.savePicToSdcard(temBitmap, url);
            if (temBitmap != null) {
                selectedIv.setImageBitmap(temBitmap);
                selector.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).load(url).override(480, 800).into(selectedIv);
                selector.setVisibility(View.VISIBLE);
            }
            // Identity comparison maps the slot to its photo field, e.g. a result after tapping
            // imgCar3 sets photo3.
            if (selectedIv == imgCar1) {
                photo1 = new File(url);
            } else if (selectedIv == imgCar2) {
                photo2 = new File(url);
            } else if (selectedIv == imgCar3) {
                photo3 = new File(url);
            } else if (selectedIv == imgCar4) {
                photo4 = new File(url);
            }
            // Each returned photo re-checks the set, so the confirm dialog first appears on the
            // return that completes the fourth photo.
            confirmToGet();
        }
        // Result code 5 marks a scan result whatever the request code; the intent carries the
        // scanned code string and a CheckQrBean.
        if (resultCode == 5) {
            scanOkIv.setVisibility(View.VISIBLE);
            qrScarn.setClickable(false);
            qrScarn.setBackgroundResource(R.drawable.scan2_btn_selected);
            qr = data.getStringExtra("code");
            checkQrBean = (CheckQrBean) data.getSerializableExtra("codebean");
            // When no code is required, the pickup is submitted at once and the code-field
            // listener below is never attached.
            if (!checkQrBean.getData().getIsCode()) {
                requestGetCar(checkQrBean);
                return;
            }
            // When photos are required, up to four reference paths are shown in imgCar5 to
            // imgCar8, each with spaces removed and appended to the server base address; a list of
            // length 2 fills only imgCar5 and imgCar6.
            if (checkQrBean.getData().getIsPhoto()) {
                if (checkQrBean.getData().getPhotoList() != null) {
                    if (checkQrBean.getData().getPhotoList().length != 0 && checkQrBean.getData().getPhotoList()[0] != null) {
                        String url = "https://api.carrental.example/" + checkQrBean.getData().getPhotoList()[0].replace(" ", "");
                        ImageLoader.getInstance().displayImage(url, imgCar5);
                    }
                    if (checkQrBean.getData().getPhotoList().length > 1) {
                        String url = "https://api.carrental.example/" + checkQrBean.getData().getPhotoList()[1].replace(" ", "");
                        ImageLoader.getInstance().displayImage(url, imgCar6);
                    }
                    if (checkQrBean.getData().getPhotoList().length > 2) {
                        String url = "https://api.carrental.example/" + checkQrBean.getData().getPhotoList()[2].replace(" ", "");
                        ImageLoader.getInstance().displayImage(url, imgCar7);
                    }
                    if (checkQrBean.getData().getPhotoList().length > 3) {
                        String url = "https://api.carrental.example/" + checkQrBean.getData().getPhotoList()[3].replace(" ", "");
                        ImageLoader.getInstance().displayImage(url, imgCar8);
                    }
                }
            }
            // Watches the code field: exactly six characters shows dIv and, when no photos are
            // required, submits right away; any other length hides dIv.
            dCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change that leaves the length at six submits again, e.g. deleting the
                    // sixth digit and retyping it sends a second request.
                    if (dCode.getText().toString().length() == 6) {
                        dIv.setVisibility(View.VISIBLE);
                        //如果不需要拍照，则直接提交申请。
                        if (!checkQrBean.getData().getIsPhoto()) {
                            requestGetCar(checkQrBean);
                        }
                    } else {
                        dIv.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True only when all four photo fields are set and each file exists; otherwise it toasts a
     * hint and returns false.
     */
    private boolean canSubmit() {
        boolean b = true;
        if (photo1 == null || photo2 == null || photo4 == null || photo3 == null || !photo1.exists() || !photo2.exists() || !photo3.exists() || !photo4.exists()) {
            MyToast.Toast(getActivity(), "请按照示例完成拍照步骤!");
            b = false;
        }
        return b;
    }

    @Override
    public void onClick(View v) {
        // Scan launches with request code 5, but onActivityResult recognises scan results by
        // result code 5, not by that request code.
        switch (v.getId()) {
            case R.id.edit_rl:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.screen_by_rank_iv:
                Intent intent1 = new Intent(getActivity(), CarScreenByRankActivity.class);
                startActivityForResult(intent1, 2);
                break;
            //二维码扫描
            case R.id.qrScarn:
                Intent intentURL = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intentURL, 5);
                break;
            case R.id.img_car1:
                // Each photo slot records which ImageView and overlay to update, then asks for the
                // camera with request code 1.
                selectedIv = imgCar1;
                selector = selectorImg1;
                url = takePhoto(1);
                break;
            case R.id.img_car2:
                selectedIv = imgCar2;
                selector = selectorImg2;
                url = takePhoto(1);
                break;
            case R.id.img_car3:
                selectedIv = imgCar3;
                selector = selectorImg3;
                url = takePhoto(1);
                break;
            case R.id.img_car4:
                selectedIv = imgCar4;
                selector = selectorImg4;
                url = takePhoto(1);
                break;
        }
    }

    /**
     * Starts the camera only after a scan result (scanOkIv not INVISIBLE) and exactly six
     * characters in the code field, and only with mounted external storage. Returns the file path
     * the camera will write, or an empty string when any check fails and no camera starts.
     */
    public String takePhoto(int code) {
        String url = "";
        if (scanOkIv.getVisibility() == View.INVISIBLE) {
            MyToast.Toast(getActivity(), "请先扫描二维码!");
        } else if (dCode.getText().toString().equals("") || dCode.getText().toString().length() != 6) {
            MyToast.Toast(getActivity(), "请先输入六位验证码!");
        } else {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Target is the external storage root plus the current time in milliseconds and
                // ".png"; the camera writes there through EXTRA_OUTPUT, so the path has to be kept
                // in url for onActivityResult.
                url = Environment.getExternalStorageDirectory().toString() + File.separator + System.currentTimeMillis() + ".png";
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(url)));
                startActivityForResult(intent, code);
            } else {
                Log.i("TestFile",
                        "SD card is not avaiable/writeable right now.");
                MyToast.Toast(getActivity(), "SD card 当前不能读写!");
            }
        }
        return url;
    }
}
