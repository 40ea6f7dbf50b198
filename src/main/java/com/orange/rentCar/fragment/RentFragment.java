/*
 * Shows a pull-to-refresh list of rentable cars and reloads it whenever the user changes the sort
 * tab or returns from the filter screen. Every trigger builds a new RequestParams holding the
 * user's location and an OrderType code, stores it in requestParams and calls onRefresh, which
 * passes it to requestCars; pull-to-refresh re-sends whatever params were stored last. The check
 * field remembers which ordering the third tab last applied so repeated taps can alternate it, and
 * the radio tabs reset it. Requests are only built once OrangeDataManage has a location, and
 * tapping a loaded car opens CarReverseActivity with that car.
 */
package com.orange.rentCar.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.map.CarInfoScreenAdapter;
import com.orange.rentCar.activity.rent.CarReverseActivity;
import com.orange.rentCar.activity.rent.CarScreenByRankActivity;
import com.orange.rentCar.activity.rent.SearchActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.bean.SiteBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;

public class RentFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener {

    /**
     * Result code that onActivityResult treats as carrying filter choices; the same value is used
     * as the request code when CarScreenByRankActivity is started.
     */
    private static final int ACTIVITY_PUSH_TYPE1 = 2 ;
    private XListView rentLv;

    private RadioGroup rg;
    private RadioButton click;

    /**
     * Car type filter from the filter screen; empty means no filter, and every request adds
     * CAR_TYPE_NAME only when this is non-empty.
     */
    private String typeName = "";
    /**
     * Grade filter; only the request built in onActivityResult sends it, the tab requests leave it
     * out.
     */
    private String grade = "";

    private SiteBean.Site site;
    /**
     * Third-tab ordering state: "1" means a radio tab is in charge, "2" means the last third-tab
     * request used OrderType 3, "3" means it used OrderType 4.
     */
    private String check="1";
    ImageView screenByRankIv;
    private TextView tabByRankBt3;
    /**
     * Raised while the radio group is cleared so that onCheckedChanged skips its reload for any
     * callback fired during the clear.
     */
    private boolean tab3Click=false;
    /**
     * Params of the last request built by any trigger; null until one is built, in which case
     * onRefresh only ends the refresh animation.
     */
    private RequestParams requestParams;
    /**
     * Replaced by a new adapter on every successful load; the item click handler reads cars from
     * whichever adapter is current.
     */
    private CarInfoScreenAdapter adapter;
    private OHttpRequestImpl oHttpRequestImpl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_car_search,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        screenByRankIv = (ImageView) view.findViewById(R.id.screen_by_rank_iv);
        screenByRankIv.setOnClickListener(this);
        tabByRankBt3=(TextView) view.findViewById(R.id.tab_by_rank_bt_3);
        tabByRankBt3.setOnClickListener(this);
        RelativeLayout edtRl = (RelativeLayout) view.findViewById(R.id.edit_rl);
        edtRl.setOnClickListener(this);
        rg = (RadioGroup) view.findViewById(R.id.rent_car_search_rg);
        rg.setOnCheckedChangeListener(this);
        click = (RadioButton) rg.findViewById(R.id.tab_by_rank_bt_1);
        // The group listener is registered above, so checking the first tab here runs
        // onCheckedChanged, which recolors tabByRankBt3 (already looked up) and issues the initial
        // OrderType 1 load when a location is known.
        click.setChecked(true);

        rentLv = (XListView) view.findViewById(R.id.rent_lv);
        rentLv.setXListViewListener(this);
        // Loading more is off and onLoadMore is empty, so each request replaces the whole list;
        // pulling down re-sends requestParams.
        rentLv.setPullLoadEnable(false);
        rentLv.setPullRefreshEnable(true);
        rentLv.setOnItemClickListener(onItemClickListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the host's second bottom tab as selected while this fragment is visible; bounds
        // are set because setCompoundDrawables draws with the drawable's own bounds. The cast
        // requires the host to be MainActivity.
        Drawable drawable = getResources().getDrawable(R.drawable.tab2_btn_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity)getActivity()).homeTabBt2.setCompoundDrawables(drawable,null,null,null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Counterpart of onResume: puts the normal icon back on the host's second tab when the
        // fragment leaves the foreground.
        Drawable drawable = getResources().getDrawable(R.drawable.tab2_btn_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity)getActivity()).homeTabBt2.setCompoundDrawables(drawable,null,null,null);
    }


    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions run one ahead of adapter indices, so position 0 is ignored and a tap
            // at position 3 opens adapter item 2; the car goes in the "car" extra with request
            // code 7.
            if (position > 0) {
                CarBean.Car car = adapter.getItem(position-1);
                Intent it = new Intent(getActivity(), CarReverseActivity.class);
                it.putExtra("car", car);
                startActivityForResult(it, 7);
            }
        }
    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result carries the chosen "type" and "grade"; both are kept so later tab requests
        // reuse the type, and an OrderType 1 request is sent with longitude as USER_X and latitude
        // as USER_Y. Without a known location nothing is read or sent.
        if(resultCode == ACTIVITY_PUSH_TYPE1 && OrangeDataManage.getInstance().getLatLng() != null){
            typeName = data.getExtras().getString("type");
            grade = data.getExtras().getString("grade","");
            RequestParams params = new RequestParams();
            if(!typeName.equals("")) params.put("CAR_TYPE_NAME",typeName);
            if(!grade.equals("")) params.put("CAR_GRADE",grade);
            params.put("USER_X", OrangeDataManage.getInstance().getLatLng().longitude);
            params.put("USER_Y", OrangeDataManage.getInstance().getLatLng().latitude);
            params.put("OrderType", 1);
            requestParams = params;
            onRefresh();
        }
        // Result code 7 switches the host to its first bottom tab, whichever screen returned it.
        if(resultCode == 7){
            ((MainActivity)getActivity()).setPressed("home_tab_bt_1");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Third tab cycles its ordering: from "1" or "3" it moves to "2" and requests
            // OrderType 3 with the sign arrow, from "2" it moves to "3" and requests OrderType 4
            // with the up arrow. So the first tap after a radio tab gives 3, then taps alternate
            // 4, 3, 4.
            case R.id.tab_by_rank_bt_3:

                Log.e("tab_by_rank_bt_3 tab_bt_3", "aaa");
                // Clearing the group deselects the radio tabs; the flag is raised around the clear
                // so a change callback fired by it neither reloads nor resets check.
                tab3Click=true;
                rg.clearFocus();
                rg.clearCheck();
                rg.setOnCheckedChangeListener(this);
                tab3Click=false;
                // Grey unselected text; it stays grey when no location is known, since neither
                // branch below then runs and check is left unchanged.
                tabByRankBt3.setTextColor(Color.parseColor("#434343"));

                if(check.equals("1")||check.equals("3")){
                    if(OrangeDataManage.getInstance().getLatLng() != null){
                    check="2";
                    Log.e("tab_bt_2", "check 2" + check);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.arrow_sign_selected);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tabByRankBt3.setCompoundDrawables(null, null, drawable1, null);
                    tabByRankBt3.setTextColor(Color.parseColor("#038ECF"));
                    RequestParams params3 = new RequestParams();
                    // Only the type filter is carried over here; grade is dropped.
                    if(!typeName.equals("")) params3.put("CAR_TYPE_NAME",typeName);

                    params3.put("USER_X", OrangeDataManage.getInstance().getLatLng().longitude);
                    params3.put("USER_Y", OrangeDataManage.getInstance().getLatLng().latitude);
                    params3.put("OrderType", 3);
                    requestParams =  params3;
                    onRefresh();
                    }
                }else if(check.equals("2")){
                    if (OrangeDataManage.getInstance().getLatLng() != null){
                        check = "3";
                        Log.e("tab_bt_2", "check 3" + check);
                        Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_selected);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tabByRankBt3.setCompoundDrawables(null, null, drawable, null);
                        tabByRankBt3.setTextColor(Color.parseColor("#038ECF"));
                        RequestParams params3 = new RequestParams();
                        if(!typeName.equals("")) params3.put("CAR_TYPE_NAME",typeName);

                        params3.put("USER_X", OrangeDataManage.getInstance().getLatLng().longitude);
                        params3.put("USER_Y", OrangeDataManage.getInstance().getLatLng().latitude);
                        params3.put("OrderType", 4);
                        requestParams = params3;
                        onRefresh();
                    }
                }
                break;
            case R.id.edit_rl:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Started with request code 3; onActivityResult only looks at result codes, so
                // this screen affects the list only through them.
                startActivityForResult(intent,3);
                break;
            case R.id.screen_by_rank_iv:
                Intent it = new Intent(getActivity(), CarScreenByRankActivity.class);
                startActivityForResult(it, ACTIVITY_PUSH_TYPE1);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio tabs set check back to "1", so the next third-tab tap starts at OrderType 3,
        // and restyle the third tab as unselected. The first tab asks for OrderType 1 and also
        // sends CityId from OrangeApp's city name; the second asks for OrderType 6 without CityId.
        // clearCheck reports no checked id, which matches neither case.
        switch (checkedId) {
            case R.id.tab_by_rank_bt_1:
                if(!tab3Click){
                    Log.e("tab_bt_2 bt1", "aaa");
                    check = "1";
                    click = (RadioButton) rg.findViewById(R.id.tab_by_rank_bt_1);
                    tabByRankBt3.setTextColor(Color.parseColor("#434343"));
                    Drawable drawable2 = getResources().getDrawable(R.drawable.arrow_sign_pressed);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tabByRankBt3.setCompoundDrawables(null, null, drawable2, null);
                    if (OrangeDataManage.getInstance().getLatLng() != null) {

                        RequestParams params = new RequestParams();
                        if(!typeName.equals("")) params.put("CAR_TYPE_NAME",typeName);

                        params.put("USER_X", OrangeDataManage.getInstance().getLatLng().longitude);
                        params.put("USER_Y", OrangeDataManage.getInstance().getLatLng().latitude);
                        params.put("OrderType", 1);
                        params.put("CityId", OrangeApp.getInstance().getCityName());
                        requestParams = params;
                        onRefresh();
                    }
                }
                break;

            case R.id.tab_by_rank_bt_2:
                Log.e("tab_bt_2 bt2", "aaa");
                if(!tab3Click){
                    click = (RadioButton) rg.findViewById(R.id.tab_by_rank_bt_2);
                    check="1";
                    tabByRankBt3.setTextColor(Color.parseColor("#434343"));
                    Drawable drawable21 = getResources().getDrawable(R.drawable.arrow_sign_pressed);
                    drawable21.setBounds(0, 0, drawable21.getMinimumWidth(), drawable21.getMinimumHeight());
                    tabByRankBt3.setCompoundDrawables(null, null, drawable21, null);
                    if (OrangeDataManage.getInstance().getLatLng() != null) {
                        RequestParams params2 = new RequestParams();
                        if(!typeName.equals("")) params2.put("CAR_TYPE_NAME",typeName);

                        params2.put("USER_X", OrangeDataManage.getInstance().getLatLng().longitude);
                        params2.put("USER_Y", OrangeDataManage.getInstance().getLatLng().latitude);
                        params2.put("OrderType", 6);
                        requestParams = params2;
                        onRefresh();
                    }
                }
                break;
        }
    }

    /**
     * Adds UserId to the given params, overwriting the key on the stored requestParams object each
     * refresh, and sends them to the GetCar endpoint through a new OHttpRequestImpl. The success
     * callback does not read the response bytes: it takes the list from OrangeDataManage's car
     * bean, using an empty list when that data is null, and rebuilds the adapter. Both callbacks
     * stop the refresh animation, and failure also shows a network-failure toast.
     */
    private void  requestCars(RequestParams params){
        oHttpRequestImpl = new OHttpRequestImpl(getActivity(), true);
        params.put("UserId", OrangeApp.getInstance().getUserID());
        oHttpRequestImpl.requestCarsHandler("https://api.rentcar.example/Interfaces/V1/GetCar.aspx", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
               // 获取车型bean
                List<CarBean.Car> Cars = new ArrayList<CarBean.Car>();
                if(OrangeDataManage.getInstance().getCarBean().getData() != null){
                    Cars = OrangeDataManage.getInstance().getCarBean().getData();
                }
                adapter =new CarInfoScreenAdapter(getActivity(),Cars,false);
                rentLv.setAdapter(adapter);
                rentLv.stopRefresh();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                rentLv.stopRefresh();
                MyToast.Toast(getActivity(), "网络连接失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull before any request has been built has nothing to send, so only the header
        // animation is stopped.
        if (requestParams == null) {
            rentLv.stopRefresh();
            return;
        }
        requestCars(requestParams);
    }

    @Override
    public void onLoadMore() {

    }
}
