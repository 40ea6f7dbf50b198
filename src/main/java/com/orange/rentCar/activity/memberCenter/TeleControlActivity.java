/*
 * Remote control screen that sends one of six commands for a single car to the server and shows
 * the server's reply as a toast. The launching intent supplies a string array "arry" holding the
 * title at index 0, the device id at index 1 and the car id at index 2. onClick maps each button's
 * view id to a command name, and op maps that name to a door or car endpoint, posts devid, type
 * and carid, and toasts the reply's "Msg" field. Leaving through the title bar's left view reports
 * RESULT_OK to the caller.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;
import com.orange.rentCar.widget.MyToast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程控制页面
 * */
public class TeleControlActivity extends Activity implements View.OnClickListener {

    private BaseTitle bt;
    private TextView lock_tv;
    private TextView unlock_tv;
    private TextView acclock_tv;
    private TextView accunlock_tv;
    private TextView restar_tv;
    private TextView backcar_tv;
    /**
     * Must hold at least three entries, because the title reads index 0 and every command reads
     * indices 1 and 2.
     */
    private String[] arry;
    private OHttpRequestImpl oHttpRequestImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telecontrol);
        findView();
        // Read before the title bar is built, because the title callback uses arry[0]; the click
        // handlers read it only when a button is tapped.
        arry = getIntent().getStringArrayExtra("arry");
        bt = new BaseTitle(this);
        bt.setTitle(new BaseTitle.TitleSetting() {
            public void setTitle(View left, TextView middle, TextView right) {
                middle.setText(arry[0]);
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this exit sets RESULT_OK; leaving with the system back key keeps
                        // the default result, RESULT_CANCELED.
                        TeleControlActivity.this.setResult(RESULT_OK);
                        TeleControlActivity.this.finish();
                    }
                });
            }
        });

    }

    // 找到组件
    private void findView() {
        lock_tv = (TextView) findViewById(R.id.lock_tv);
        unlock_tv = (TextView) findViewById(R.id.unlock_tv);
        acclock_tv = (TextView) findViewById(R.id.acclock_tv);
        accunlock_tv = (TextView) findViewById(R.id.accunlock_tv);
        restar_tv = (TextView) findViewById(R.id.restar_tv);
        backcar_tv = (TextView) findViewById(R.id.backcar_tv);
        lock_tv.setOnClickListener(this);
        unlock_tv.setOnClickListener(this);
        acclock_tv.setOnClickListener(this);
        accunlock_tv.setOnClickListener(this);
        restar_tv.setOnClickListener(this);
        backcar_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A view id not listed here sends nothing.
        switch (v.getId()) {
            case R.id.unlock_tv:
                // 开门
                op("UnLockDoor", arry[1], arry[2]);
                break;
            case R.id.lock_tv:
                // 关门
                op("LockDoor", arry[1], arry[2]);
                break;
            case R.id.accunlock_tv:
                // The two ACC buttons send "UnLockCar" and "LockCar", which op routes to the car
                // endpoint rather than the door endpoint.
                op("UnLockCar", arry[1], arry[2]);
                break;
            case R.id.acclock_tv:
                op("LockCar", arry[1], arry[2]);
                break;
            case R.id.restar_tv:
                // 重启
                op("reboot", arry[1], arry[2]);
                break;
            case R.id.backcar_tv:
                // 收车
                op("returnCar", arry[1], arry[2]);
                break;
        }
    }

    /**
     * 操作方法
     *
     * @param type
     * @param devid
     * @param car_id
     */
    private void op(String type, String devid, String car_id) {
        // An empty URL marks an unknown command type, and the check below then skips the request.
        String url = "";
        // Three commands share each endpoint, so the server tells them apart by the "type"
        // parameter. For example, "returnCar" goes to UnOrLockDoor.aspx and "reboot" goes to
        // UnOrLockCar.aspx.
        if (type.equals("LockDoor")) {
            // 关门
            url = "https://service.example/SM/TeleControl/UnOrLockDoor.aspx";
        } else if (type.equals("UnLockDoor")) {
            // 开门
            url = "https://service.example/SM/TeleControl/UnOrLockDoor.aspx";
        } else if (type.equals("returnCar")) {
            // 收车
            url = "https://service.example/SM/TeleControl/UnOrLockDoor.aspx";
        } else if (type.equals("LockCar")) {
            url = "https://service.example/SM/TeleControl/UnOrLockCar.aspx";
        } else if (type.equals("UnLockCar")) {
            url = "https://service.example/SM/TeleControl/UnOrLockCar.aspx";
        } else if (type.equals("reboot")) {
            // 重启
            url = "https://service.example/SM/TeleControl/UnOrLockCar.aspx";
        }
        if (!url.equals("")) {
            // Each command builds a new request object and replaces the one held in the field.
            oHttpRequestImpl = new OHttpRequestImpl(TeleControlActivity.this,
                    true);
            RequestParams requestParams = new RequestParams();
            // These parameter names are what the server reads: devid and carid come from arry[1]
            // and arry[2], and type is the command name.
            requestParams.put("devid", devid);
            requestParams.put("type", type);
            requestParams.put("carid", car_id);
            oHttpRequestImpl.requestLockCarHandler(url, requestParams,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onFailure(int arg0, Header[] arg1,
                                              byte[] arg2, Throwable arg3) {
                            // Called for network errors and also for non-2xx responses, so the
                            // user sees the same fixed message in either case.
                            MyToast.Toast(TeleControlActivity.this, "网络连接失败");
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            try {
                                // The body is decoded with the platform default charset and must
                                // be a JSON object.
                                JSONObject jo = new JSONObject(new String(responseBody));
                                // The server's message is shown whether or not the command
                                // succeeded. If "Msg" is missing, a JSONException is thrown, only
                                // a stack trace is printed, and no toast appears.
                                MyToast.Toast(TeleControlActivity.this, jo.getString("Msg"));
                                if (jo.getString("IsSuccess").equals("true")) {

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

}
