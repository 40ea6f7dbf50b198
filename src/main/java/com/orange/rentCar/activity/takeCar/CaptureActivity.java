/*
 * Scans a QR code from the live camera preview and acts on the first one it reads. The camera is
 * opened in onResume and released in onPause, the preview is attached to the capture_preview
 * surface once it exists, and each preview frame goes through ZXing's QRCodeReader until one
 * decodes. The decoded text is sent to the check endpoint as CAR_GUID, and the reply decides
 * whether to close with an error, take the car, or return the code. Subclasses change the layout,
 * title and scan handling through getLayout, getTitleText and onScanned.
 */
package com.orange.rentCar.activity.takeCar;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CancelReverseEvent;
import com.orange.rentCar.bean.CheckQrBean;
import com.orange.rentCar.bean.GetCarEvent;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.http.OHttpRequestInterface;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes the car's QR code from the camera's preview frames and checks it with the backend. For
 * GetCarFragment it returns result 5 with "code" and "codebean"; with "CanGetCar" it takes the car.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Created in onCreate and protected so an overriding onScanned can send its own request with
     * it.
     */
    protected OHttpRequestImpl oHttpRequestImpl;
    private Camera camera;
    /**
     * Read once per onResume; the decoder treats each frame as exactly these dimensions.
     */
    private Camera.Size size;
    /**
     * Set after the first successful decode and never cleared here, so each instance acts on at
     * most one code, even across pause and resume.
     */
    private boolean scanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever layout a subclass returns must still contain capture_preview, which is looked
        // up below.
        setContentView(getLayout());
        oHttpRequestImpl = new OHttpRequestImpl(this, true);
        new BaseTitle(this).setTitle(new BaseTitle.TitleSetting() {
            @Override
            public void setTitle(View left, TextView middle, TextView right) {
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                middle.setText(getTitleText());
            }
        });
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    protected int getLayout() {
        return R.layout.activity_capture;
    }

    protected String getTitleText() {
        return "扫描车辆二维码";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened on every resume because onPause releases it; surfaceCreated relies on this camera
        // being set.
        camera = Camera.open();
        size = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared before release so no further frame reaches this activity from a
        // released camera.
        camera.setPreviewCallback(null);
        camera.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (scanned) {
            return;
        }
        try {
            // The crop covers the whole frame without mirroring and reads only the first
            // width*height bytes as luminance, so a 640x480 frame yields 307,200 bytes.
            String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // Set before onScanned so frames arriving while its network request is pending return
            // early.
            scanned = true;
            onScanned(code);
        } catch (ReaderException e) {
            // 这一帧里没有二维码
        }
    }

    /**
     * Sends the code with userId and token for checking. A failed check toasts Msg and closes with
     * no result; a passed check goes on to take the car when the caller set CanGetCar to true, and
     * otherwise returns result 5.
     */
    protected void onScanned(final String code) {
        RequestParams params = new RequestParams();
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        params.put("CAR_GUID", code);
        oHttpRequestImpl.requestScanToGetCodeHandler(OHttpRequestInterface.GET_CHECKQRCODE_URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        CheckQrBean checkQrBean = OrangeDataManage.getInstance().getCheckQrBean();
                        // Comparing from the literal keeps a null IsSuccess on the failure path.
                        if (!"true".equals(checkQrBean.getIsSuccess())) {
                            MyToast.Toast(CaptureActivity.this, checkQrBean.getMsg());
                            finish();
                        } else if (getIntent().getBooleanExtra("CanGetCar", false)) {
                            requestGetCar(code, checkQrBean);
                        } else {
                            setResult(5, new Intent().putExtra("code", code).putExtra("codebean", checkQrBean));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    }
                });
    }

    private void requestGetCar(String code, CheckQrBean check) {
        RequestParams params = new RequestParams();
        params.put("type", "TakeCar");
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        // Only reached after a successful check, whose data supplies the order id.
        params.put("orderid", check.getData().getOrderId());
        params.put("CAR_GUID", code);
        params.put("identifyingcode", "");
        oHttpRequestImpl.requestGetCarHandler("https://api.carrental.example/Interfaces/V1/TakeCar.aspx", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            JSONObject jo = new JSONObject(new String(bytes));
                            MyToast.Toast(CaptureActivity.this, jo.getString("Msg"));
                            if (jo.getString("IsSuccess").equals("true")) {
                                // A successful take is announced through EventBus as two events, a
                                // cancelled-reservation flag and a got-car flag, for whatever
                                // subscribers listen.
                                CancelReverseEvent cancelReverseEvent = new CancelReverseEvent();
                                cancelReverseEvent.setCancel(true);
                                EventBus.getDefault().post(cancelReverseEvent);
                                GetCarEvent getCarEvent = new GetCarEvent();
                                getCarEvent.setSuccess(true);
                                EventBus.getDefault().post(getCarEvent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The screen closes after the reply whether the take succeeded, failed or
                        // could not be parsed.
                        finish();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    }
                });
    }
}
