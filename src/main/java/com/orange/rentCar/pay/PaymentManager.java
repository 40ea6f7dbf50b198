/*
 * Runs a payment in two server calls and one SDK call: requestTradeHandler gets a trade number and
 * uses it to fetch an order for the chosen channel, and pay hands that order to Alipay or WeChat.
 * The only state is the callback, read when each answer arrives, so it should be set before a
 * payment starts. A failed request or an unreadable answer reaches no callback.
 */
package com.orange.rentCar.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.http.OHttpRequestInterface;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an amount with Alipay or WeChat: the server gives a trade number, then the order that the
 * payment SDK takes. The PayCallBack hears the server's message and the SDK's result.
 */
public class PaymentManager {

    /**
     * With NONE_PAY, pay only reports the message and starts no SDK.
     */
    public enum PAY_TYPE {
        PAY_TYPE_NONE_PAY, PAY_TYPE_ALI_PAY, PAY_TYPE_WEIXIN_PAY
    }

    /**
     * orderCallBack gets the server's message and payResultCallBack the Alipay result string.
     * WeChat results arrive in the WeChat result screen instead.
     */
    public interface PayCallBack {
        void orderCallBack(PAY_TYPE type, String msg);

        void payResultCallBack(PAY_TYPE type, String result);
    }

    private PayCallBack payCallBack;

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    /** Creates the trade for amount (PayType 0 Alipay, 2 WeChat), fetches its order and pays it. */
    public void requestTradeHandler(final Activity activity, String amount, final PAY_TYPE type) {
        final OHttpRequestImpl http = new OHttpRequestImpl(activity, true);
        // Any type other than Alipay, including NONE_PAY, is sent as PayType "2".
        StringEntity trade = json("userid", OrangeApp.getInstance().getUserID(), "Money", amount,
                "PayType", type == PAY_TYPE.PAY_TYPE_ALI_PAY ? "0" : "2");
        http.requestTradeHandler(OHttpRequestInterface.GET_TRADENO_URL, trade, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jo = new JSONObject(new String(responseBody));
                    // Anything but the exact text "true" ends the flow after passing Msg to
                    // orderCallBack.
                    if (!jo.getString("IsSuccess").equals("true")) {
                        order(type, jo.getString("Msg"));
                        return;
                    }
                    // The trade number from Data is posted to the order address of the channel:
                    // Alipay's for ALI_PAY, WeChat's for every other type.
                    http.requestSignHandler(type == PAY_TYPE.PAY_TYPE_ALI_PAY ? OHttpRequestInterface.GET_ALIPAT_URL
                            : OHttpRequestInterface.GET_WECHAT_URL, json("TradeNo", jo.getString("Data")),
                            new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    // Passes the raw answer text on; pay parses it.
                                    pay(activity, type, new String(responseBody));
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Pays the order in the server's answer: for Alipay Data is the order string, paid on a worker
     * thread, its result going to payResultCallBack; for WeChat it holds the request's fields.
     */
    public void pay(final Activity activity, final PAY_TYPE type, String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // The message is reported before the success check, so orderCallBack hears failures
            // and successes alike. optString gives "" when Msg is absent.
            order(type, jo.optString("Msg"));
            if (!jo.getString("IsSuccess").equals("true")) {
                return;
            }
            if (type == PAY_TYPE.PAY_TYPE_ALI_PAY) {
                final String orderInfo = jo.getString("Data");
                // PayTask.pay blocks until Alipay finishes, so it runs off the calling thread.
                // payResultCallBack is therefore called on that worker thread, not the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        result(type, new PayTask(activity).pay(orderInfo, true));
                    }
                }.start();
            } else if (type == PAY_TYPE.PAY_TYPE_WEIXIN_PAY) {
                // Data's seven keys are copied one to one into the request. A missing key throws
                // JSONException, and nothing is sent.
                JSONObject data = jo.getJSONObject("Data");
                PayReq req = new PayReq();
                req.appId = data.getString("appid");
                req.partnerId = data.getString("partnerid");
                req.prepayId = data.getString("prepayid");
                req.packageValue = data.getString("package");
                req.nonceStr = data.getString("noncestr");
                req.timeStamp = data.getString("timestamp");
                req.sign = data.getString("sign");
                // WeChat answers in the app's wxapi.WXPayEntryActivity
                WXAPIFactory.createWXAPI(activity, req.appId).sendReq(req);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both relays skip a null callback, so a manager without one still pays.
     */
    private void order(PAY_TYPE type, String msg) {
        if (payCallBack != null) {
            payCallBack.orderCallBack(type, msg);
        }
    }

    private void result(PAY_TYPE type, String result) {
        if (payCallBack != null) {
            payCallBack.payResultCallBack(type, result);
        }
    }

    /**
     * Builds a JSON body from alternating keys and values, e.g. ("TradeNo", "T1") becomes
     * {"TradeNo":"T1"}. An odd count overruns the array and comes out as IllegalStateException.
     */
    private static StringEntity json(String... keysAndValues) {
        try {
            JSONObject jo = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                jo.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            // Encoded as UTF-8, so any non-ASCII value is sent intact.
            return new StringEntity(jo.toString(), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
