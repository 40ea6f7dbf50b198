/*
 * Reuses CaptureActivity's camera preview and one-shot decoding, replacing only the layout, the
 * title and what happens to the decoded code, which here is sent with the current order code to
 * the charge endpoint.
 */
package com.orange.rentCar.activity.takeCar;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.http.OHttpRequestInterface;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened when returning the car answers Code 2704: scans the charging pile's QR code and puts the
 * order's car on charge there (Charge/ScanToCharge); the car is then returned from the key tab.
 */
public class ChargeActivity extends CaptureActivity {

    /**
     * This layout must still contain capture_preview, which CaptureActivity.onCreate looks up.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_charge;
    }

    @Override
    protected String getTitleText() {
        return "扫描充电桩二维码";
    }

    @Override
    protected void onScanned(String code) {
        RequestParams params = new RequestParams();
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        // The order code comes from the first entry of the OrderStateBean held by
        // OrangeDataManage, so an order state with at least one entry must be loaded before
        // scanning.
        params.put("orderCode", OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getOrderCode());
        params.put("code", code);
        oHttpRequestImpl.requestScanToChargeHandler(OHttpRequestInterface.CHARGE_ADDRESS, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            MyToast.Toast(ChargeActivity.this, new JSONObject(new String(bytes)).getString("Msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes after every successful reply, whatever its Msg says; since
                        // scanned stays set in the parent, another attempt needs the screen opened
                        // again.
                        finish();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    }
                });
    }
}
