/*
 * Drives the home map screen of a car-rental client: it shows the user's position, draws
 * rental-site markers and a walking or driving route to a chosen site, and reflects the user's
 * current order in one of three status panels. A Baidu LocationClient reports a fix every 5
 * seconds; the first fix looks up the city id, then loads that city's sites and routes to the
 * nearest one that has cars, or free parking while renting. onResume calls requestOrder, which
 * reads the order state into the shared field state (-1 or 2 no reservation, 1 reserved, 3
 * renting); setTitle and setState then pick the panel and run the reservation countdown. The
 * marker icons, marker taps and route callbacks all read that same field and the selected site.
 */
package com.orange.rentCar.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.map.CarScreenActivity;
import com.orange.rentCar.activity.map.CarScreenByStopActivity;
import com.orange.rentCar.activity.rent.CarReverseDetailsActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CancelReverseEvent;
import com.orange.rentCar.bean.ChargeSiteBean;
import com.orange.rentCar.bean.OrderStateBean;
import com.orange.rentCar.bean.SiteBean;
import com.orange.rentCar.http.HttpResultHandler;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.SharedPreferencesUtil;
import com.orange.rentCar.widget.MyToast;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the route-search, marker-click, map-click, view-click and checkbox listener,
 * so every callback shares the fields below without any extra listener objects.
 */
public class MapFragment extends Fragment implements OnGetRoutePlanResultListener,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapClickListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener {


    /**
     * Views are bound once in findView, which runs from onCreateView, so they are null until the
     * view is created.
     */
    private TextView stationScreenTv,plateNumber,setRestTimeTv,setKeyTimeTv,setKeyCouseTv,setKeyPriceTv;//站点切换
    private MapView mMapView;// 地图View
    private ImageView locationIv;
    private CheckBox chargeLogo;
    private TextView distanceTv;
    private TextView stationTv1;
    private TextView parkTv;
    private TextView batteryTv;
    private TextView stationKeyTv1;
    private RelativeLayout stationRl1;
    private RelativeLayout rentRl;
    private RelativeLayout stationKeyRl1;
    private RelativeLayout stationRl2;
    private RelativeLayout stationGetcarRl1;
    private TextView stationGetcarTv1;

    /**
     * Status panels shown one at a time by setState: rent for no order, getCar for a reservation,
     * carKey for an active rental.
     */
    public  View rentStateView,getCarStateView,carKeyStateView;
    /**
     * 百度地图
     */
    private BaiduMap mBaiduMap;

    private LocationClient mLocClient;
    /**
     * Latest location fix, overwritten on every callback; it is the start point of each route
     * search and the point the map re-centers on.
     */
    private LatLng postion;
    private CountDownTimer countDownTimer;

    /**
     * Created with the fragment but only attached to mLocClient in addLinster.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Lets the first fix re-center the map and start the city and site lookup exactly once.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private OHttpRequestImpl oHttpRequestImpl;
    /**
     * Handles of the charging-station markers kept so unchecking chargeLogo can remove just those
     * overlays.
     */
    private List<Overlay> chargeOverlays = null;
    private LinearLayout chargeSite;	//充电站点弹窗

    private TextView siteName,siteAddress,siteCount,siteFree;	//充电站信息
    private ImageView zoomInBtn,zoomOutBtn;	//放大,缩小

    /**
     * Destination of the current route, set from a tapped marker or the nearest site.
     */
    private LatLng end;
    /**
     * state holds the order state last read in requestOrder and decides the route type (driving
     * when 3, walking otherwise) and whether marker counts show cars or free seats.
     */
    private int state = -1,nodeIndex = -1;
    private RoutePlanSearch mSearch=null;
    private DrivingRoutePlanOption overlayOptions;
    /**
     * The route overlay now drawn; each new route result removes it before drawing its own.
     */
    private OverlayManager routeOverlay = null;
    /**
     * Read by both overlay subclasses; while true they supply custom start and end icons,
     * otherwise they return null.
     */
    private boolean useDefaultIcon = true;
    private WalkingRoutePlanOption overlayOptionsWalk;
    private RequestParams requestParams;
    /**
     * Site last selected by a tap or by the nearest-site search; the terminal-marker icons and the
     * site-filter screen read it.
     */
    private SiteBean.Site site;

    /**
     * Sets up in a fixed order: views must be found before initView uses mMapView and before
     * addLinster attaches listeners to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_location, null);
        // Restores the saved "jinE" value into the shared data manager, defaulting to an empty
        // string.
        OrangeDataManage.getInstance().jinE = SharedPreferencesUtil.getStringData(getActivity(), "jinE", "");
        // Paired with the unregister in onDestroy; it enables delivery of CancelReverseEvent to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        findView(view);
        initView();
        addLinster();
        return view;
    }

    public MapView getMapView(){
        return mMapView;
    }

    private void findView(View view) {
        stationScreenTv=(TextView) view.findViewById(R.id.station_screen_tv);
        batteryTv=(TextView) view.findViewById(R.id.battery_tv);
        stationKeyTv1=(TextView) view.findViewById(R.id.station_key_tv1);
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        locationIv=(ImageView) view.findViewById(R.id.location_iv);
        chargeLogo=(CheckBox) view.findViewById(R.id.charge_logo);
        distanceTv=(TextView) view.findViewById(R.id.distance_tv);
        stationTv1=(TextView) view.findViewById(R.id.station_tv1);
        parkTv=(TextView) view.findViewById(R.id.park_tv);
        stationRl1=(RelativeLayout) view.findViewById(R.id.station_rl1);
        rentRl=(RelativeLayout) view.findViewById(R.id.rent_rl);
        stationGetcarRl1=(RelativeLayout) view.findViewById(R.id.station_getcar_rl1);
        rentStateView=view.findViewById(R.id.include_map_state_rent_rl);
        getCarStateView=view.findViewById(R.id.include_map_state_getcar_rl);
        carKeyStateView=view.findViewById(R.id.include_map_state_car_key_rl);

        stationKeyRl1=(RelativeLayout) view.findViewById(R.id.station_key_rl1);
        stationGetcarTv1=(TextView) view.findViewById(R.id.station_getcar_tv1);

        chargeSite=(LinearLayout) view.findViewById(R.id.chargesitedetail);
        siteName=(TextView) view.findViewById(R.id.SiteName);
        siteAddress=(TextView) view.findViewById(R.id.SiteAddress);
        siteCount=(TextView) view.findViewById(R.id.SiteCount);
        siteFree=(TextView) view.findViewById(R.id.SiteFree);
        zoomInBtn=(ImageView) view.findViewById(R.id.zoomin);
        zoomOutBtn=(ImageView) view.findViewById(R.id.zoomout);
        plateNumber=(TextView) view.findViewById(R.id.plate_number);
        setRestTimeTv=(TextView) view.findViewById(R.id.set_rest_time_tv);
        setKeyTimeTv=(TextView) view.findViewById(R.id.set_key_time_tv);
        setKeyCouseTv=(TextView) view.findViewById(R.id.set_key_couse_tv);
        setKeyPriceTv=(TextView) view.findViewById(R.id.set_key_price_tv);

    }

    /**
     * 初始化地图
     */
    private void initView() {
        // Starts with empty params; a filter screen's result can replace them in onActivityResult,
        // and the station_rl1 click passes them on.
        requestParams=new RequestParams();
        chargeOverlays = new ArrayList<Overlay>();

        // One search instance serves both walking and driving requests; its results come back
        // through the onGet...RouteResult callbacks.
        mSearch= RoutePlanSearch.newInstance();

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        // The scale position needs screen metrics, so it is set once the map has loaded and only
        // while the fragment is still attached.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if(getActivity() != null){
                    setScallPosition();
                }
            }
        });

        // Requests GPS fixes in bd09ll coordinates with address data every 5000 ms; results go to
        // myListener once addLinster registers it.
        mLocClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        mMapView.showZoomControls(false);
        // Drops the MapView's child at index 1 after hiding the built-in zoom controls; the custom
        // zoom buttons replace them.
        mMapView.removeViewAt(1);
        rentRl.setVisibility(View.INVISIBLE);

        //缩放地图至13
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(13);
        // Starts at zoom level 13, the same level the route handlers return to after drawing a
        // route.
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 添加事件
     */
    private void addLinster() {
        stationScreenTv.setOnClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mSearch.setOnGetRoutePlanResultListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mLocClient.registerLocationListener(myListener);

        stationGetcarRl1.setOnClickListener(this);
        stationRl1.setOnClickListener(this);
        stationKeyRl1.setOnClickListener(this);

        locationIv.setOnClickListener(this);
        chargeLogo.setOnCheckedChangeListener(this);
        zoomInBtn.setOnClickListener(this);
        zoomOutBtn.setOnClickListener(this);

        stationGetcarTv1.setOnClickListener(this);
    }

    /**
     * 比例尺位置调整
     */
    private void setScallPosition(){
        //将比例尺放在左下角
        WindowManager wm = (WindowManager) (getActivity()).getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Places the scale 60dp from the left and 100dp above the screen bottom; e.g. a
        // 1920px-tall screen at density 3 gives (180, 1620).
        Point point = new Point(this.dp2px(60), outMetrics.heightPixels - this.dp2px(100));
        this.mMapView.setScaleControlPosition(point);
    }

    /**
     * dp转px
     */
    private int dp2px(int dp){
        // Converts dp to pixels with the current density and truncates to int; e.g. 60dp at
        // density 2.0 gives 120.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 请求计时器时间
     */
    private void requestReverseDelayTime(){
        RequestParams requestParams=new RequestParams();
        // Relies on oHttpRequestImpl having been created by requestOrder; the response body is not
        // read here, so the delay and order come from OrangeDataManage's shared beans.
        oHttpRequestImpl.requestTimeHandler("https://api.rentcar.example/Interfaces/V1/GetMaxMinutes.aspx", requestParams, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Countdown length is the reservation time plus the delay minutes, measured
                // against the server's time so the device clock does not matter.
                int delay = Integer.valueOf(OrangeDataManage.getInstance().getTimeDelayBean().getData().getDelayTime());
                OrderStateBean osb =OrangeDataManage.getInstance().getOrderStateBean();
                setTitle(getTime(osb.getData().get(0).getOrderYdtime(),osb.getData().get(0).getServerDate(),delay),osb.getData().get(0).getOrderState());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }

        });
    }

    /**
     * Returns milliseconds left: reservation time plus delay minus server time, both in
     * "yyyy-MM-dd HH:mm:ss". E.g. reserved 10:00:00, delay 15, server 10:05:00 gives 600000. If
     * either string fails to parse, the trace is printed and that calendar keeps the current clock
     * time.
     */
    private long getTime(String lTime, String now, int delay) {
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = sdf.parse(lTime);
            c.setTime(d1);
            c.add(Calendar.MINUTE, delay);
            Date d2 = sdf.parse(now);
            c2.setTime(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A negative result means the reservation window has already passed.
        return c.getTime().getTime() - c2.getTime().getTime();
    }
    /**
     * Only state 1 builds a new timer; any earlier timer is cancelled first so two countdowns
     * never update the label. For other states the existing timer is passed on unchanged and
     * setState does not start it.
     */
    public void setTitle(long rest, int state){

        if(state==1){
            if(countDownTimer!=null){
                countDownTimer.cancel();
                countDownTimer=null;
            }
            // Ticks each second over rest ms; when it ends, requestOrder(true) re-checks the order
            // and cancels the reservation if it is still pending.
            countDownTimer=new CountDownTimer(rest, 1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    setRestTimeTv.setText(restTime(millisUntilFinished)[0]);

                }

                @Override
                public void onFinish() {
                    requestOrder(true);
                }
            };
        }
        // restTime is static, so the label text is computed without touching the timer.
        setState(MapFragment.restTime(rest),countDownTimer,state);
    }

    /**
     * 倒计时
     */
    private static String[] restTime(long rest) {
        // Splits milliseconds into whole seconds, then minutes and seconds; minutes are not
        // wrapped at 60 and seconds are not zero-padded, e.g. 125000 ms gives "2:5".
        int time=Integer.parseInt(rest/1000+"");
        int s=time%60;
        int mm=time/60;
        int hours=(time/60)/60%24;
        int days=(time/60)/60/24;

        // The second element is the raw millisecond count as text.
        return new String[]{mm+":"+s,rest+""};
    }

    /**
     * 请求取消预约
     */
    private void requestCancelReverse(){

        // Sets the first order's state through the server using the stored user id and token.
        RequestParams params =new RequestParams();
        params.put("type", "updOrderState");
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        params.put("ordercode", OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getOrderCode());
        oHttpRequestImpl.requestCancleRentHandler("https://api.rentcar.example/Interfaces/V1/GetMyOrder.aspx", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jo=new JSONObject(new String(responseBody));
                    // On success the server's Msg is shown, the host activity is set back to no
                    // order, and setTitle(0,-1) shows the rent panel again; this is skipped if the
                    // fragment is detached.
                    if(getActivity()!=null){
                        MyToast.Toast(getActivity(), jo.getString("Msg"));
                        ((MainActivity)getActivity()).setstate(-1);
                        setTitle(0,-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }

        });
    }
    /**
     * Marks the first home tab as selected and refreshes the order state, but only for a logged-in
     * user.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        Drawable drawable= getResources().getDrawable(R.drawable.tab1_btn_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity)getActivity()).homeTabBt1.setCompoundDrawables(drawable, null, null, null);
        // The order request is skipped when logged out, so the panels keep whatever state they
        // had.
        if(OrangeApp.getInstance().isLogin()){
            requestOrder(false);
        }
    }

    /**
     * 请求订单状态
     */
    private void requestOrder(final boolean reverse){
        // Recreates oHttpRequestImpl, which requestReverseDelayTime and requestCancelReverse then
        // reuse. reverse is true only when the countdown has finished.
        oHttpRequestImpl=new OHttpRequestImpl(getActivity(), true);
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "getMyOrderList");
        requestParams.put("userId", OrangeApp.getInstance().getUserID());
        requestParams.put("token", OrangeApp.getInstance().getToken());
        requestParams.put("orderstate", 0);
        oHttpRequestImpl.requestOrderHandler("https://api.rentcar.example/Interfaces/V1/GetMyOrder.aspx", requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // Defaults to -1 (no order) when the shared order bean is null or empty,
                        // so a missing order shows the rent panel.
                        state=-1;
                        OrderStateBean osb =OrangeDataManage.getInstance().getOrderStateBean();
                        if(osb != null && osb.getData() != null && osb.getData().size()!=0){
                            state=osb.getData().get(0).getOrderState();
                        }
                        // State 1 either cancels the expired reservation or fetches the delay to
                        // start the countdown; state 3 shows the rental panel and asks for a fresh
                        // fix.
                        if(state==1){
                            if(reverse){
                                requestCancelReverse();
                            }else{
                                requestReverseDelayTime();
                            }
                        }else if(state==3){
                            setTitle(0, 3);
                            mLocClient.requestLocation();
                        }else{
                            setTitle(0, -1);
                        }
                        Log.e("map","state:"+state);
                        // The host activity's state is updated only on a normal refresh; after a
                        // cancel, requestCancelReverse resets it to -1 itself.
                        if(!reverse){
                            ((MainActivity)getActivity()).setstate(state);	//更改租车状态
                        }

                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }

                });
    }
    /**
     * Selects one of the three panels; states other than -1, 1, 2 and 3 leave the visibility
     * unchanged.
     */
    public void setState(String[] time, CountDownTimer countDownTimer, int state){
        Log.e("setState--------", "state:"+state);

        // State 2 shows the same panel as no order.
        if(state==-1||state==2){	//没有预约
            getCarStateView.setVisibility(View.INVISIBLE);
            carKeyStateView.setVisibility(View.INVISIBLE);
            rentStateView.setVisibility(View.VISIBLE);

            stationScreenTv.setVisibility(View.VISIBLE);
        }else if(state==1){	//预约中
            rentStateView.setVisibility(View.INVISIBLE);
            getCarStateView.setVisibility(View.VISIBLE);
            carKeyStateView.setVisibility(View.INVISIBLE);
            stationGetcarTv1.setText(OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getTypeName());
            plateNumber.setText(OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getCarCard());
            // Needs a non-null timer, which setTitle supplies only when state is 1.
            countDownTimer.start();
        }else if(state==3){	//租车中
            rentStateView.setVisibility(View.INVISIBLE);
            getCarStateView.setVisibility(View.INVISIBLE);
            carKeyStateView.setVisibility(View.VISIBLE);

            setKeyTimeTv.setText(OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getUserTimeLong()+"分钟");
            setKeyCouseTv.setText(OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getActualLife()+"公里");
            stationKeyTv1.setText(OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getTypeName());
            setKeyPriceTv.setText(OrangeDataManage.getInstance().getOrderStateBean().getData().get(0).getOrderFee()+"元");
        }
    }

    //处理消息
    public void onEventMainThread(CancelReverseEvent event) {
        // EventBus calls onEventMainThread on the main thread; a cancelled reservation stops the
        // countdown so onFinish does not try a second cancel.
        if (event.isCancel()) {
            String msg = "onEventMainThread收到了消息：";
            Log.e("harvic", msg);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        Drawable drawable= getResources().getDrawable(R.drawable.tab1_btn_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity)getActivity()).homeTabBt1.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Stops location updates before the map is destroyed, and the map field is nulled so later
     * location and route callbacks return early.
     */
    @Override
    public void onDestroy() {
        if (mLocClient != null)
            mLocClient.stop();
        // Nulling mMapView is what the null checks in the location listener and route handlers
        // rely on.
        mMapView.onDestroy();
        mMapView = null;
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * resultCode 6 switches the host back to the first tab; RESULT_CANCELED brings back a filtered
     * site list to redraw.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==6){
            ((MainActivity)getActivity()).setPressed("home_tab_bt_1");
        }
        // Clears every overlay, including any route and charging markers, before redrawing the
        // returned sites.
        if(resultCode == Activity.RESULT_CANCELED){
            mBaiduMap.clear();
            SiteBean siteBean = (SiteBean) data.getSerializableExtra("site");
            requestParams=(RequestParams) data.getSerializableExtra("params");
            if(OrangeDataManage .getInstance().getSiteBean() != null){
                int i=0;
                // The returned list is drawn only when OrangeDataManage also holds a site bean.
                for (final SiteBean.Site site : siteBean.getData() ) {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("selectSite", site);
                    LatLng cenpt = new LatLng(site.getSITE_Y(), site.getSITE_X());

                    View view=LayoutInflater.from(getActivity()).inflate(R.layout.map_info_window, null);
                    int text=site.getCARCOUNT();
                    // Only the first site moves the map center; i is never reset, so later sites
                    // just add markers.
                    if(i==0){	//移动中心定位
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
                        mBaiduMap.animateMapStatus(u);
                        i++;
                    }
                    // While renting (state 3) the marker shows free parking seats instead of
                    // available cars.
                    if(state==3){
                        text=site.getCarFreeSeat();
                    }
                    ((TextView)view.findViewById(R.id.tv)).setText(text+"");
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);	//marker图标

                    OverlayOptions option = new MarkerOptions()
                            .position(cenpt).icon(bitmap).extraInfo(bundle);
                    mBaiduMap.addOverlay(option);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Called for each fix; returns early once the map has been destroyed.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Sets the blue-dot position and accuracy radius with a fixed direction of 500.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(500)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            postion=new LatLng(location.getLatitude(), location.getLongitude());
            Log.e("新位置", postion.latitude+"....."+postion.longitude);

            // Only the first fix re-centers the map; later fixes move the dot without panning.
            if (isFirstLoc) {
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(postion);
                mBaiduMap.setMapStatus(u);
            }


            // The flag is cleared before the request is sent, so a failed city lookup is not
            // retried by later fixes.
            if (isFirstLoc) {
                isFirstLoc = false;
                // Sends the city name from the fix to get a city id; the address string is stored
                // on the application right away.
                oHttpRequestImpl=new OHttpRequestImpl(getActivity(), false);
                RequestParams params=new RequestParams();
                params.put("CITYNAME", location.getCity());
                OrangeApp.getInstance().setCityAddr(location.getAddrStr());
                oHttpRequestImpl.requestCIdHandler("https://api.rentcar.example/Interfaces/V1/GetCityId.aspx", params, new HttpResultHandler() {

                    @Override
                    public void success(Object result) {
                        try {
                            JSONObject jo=new JSONObject((String)result);
                            // The same Data value is saved as both city name and id, then used to
                            // load that city's sites.
                            if(jo.getString("IsSuccess").equals("true")){

                                postion=new LatLng(location.getLatitude(), location.getLongitude());
                                OrangeDataManage.getInstance().setLatLng(postion);
                                OrangeApp.getInstance().setCityName(jo.getString("Data"));		//cityId
                                OrangeApp.getInstance().setCityId(jo.getString("Data"));		//cityId

                                if(getActivity() != null){
                                    requestSite(jo.getString("Data"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }
    }

    /**
     * Markers flagged ToCharge are charging stations; others carry a rental site under
     * "selectSite". Returning false leaves the default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Unflagged markers without a "selectSite" entry, such as route start and end markers, are
        // ignored.
        if(marker.getExtraInfo()!= null&&!marker.getExtraInfo().getBoolean("ToCharge", false)){
            if(marker.getExtraInfo().getSerializable("selectSite") != null){
                site=(SiteBean.Site) marker.getExtraInfo().getSerializable("selectSite");

                stationTv1.setText(site.getSITE_NAME());
                parkTv.setText(site.getCARFREE()+"");
                batteryTv.setText(site.getCARCOUNT()+"");

                end = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);

                // The toast shows available cars, or free seats while renting (state 3), matching
                // the marker text.
                int text=site.getCARCOUNT();
                String msg="可用车辆："+text;
                if(state==3){
                    text=site.getCarFreeSeat();
                    msg="空车位："+text;
                }
                MyToast.Toast(getActivity(), msg);

                // Renting users get a driving route to the site; others get a walking route to
                // pick up a car.
                if(state==3){
                    SearchButtonProcess(postion,end);
                }else{
                    SearchButtonProcessWalk(postion,end);
                }

                rentRl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
                rentRl.setVisibility(View.VISIBLE);
            }
        }else if(marker.getExtraInfo()!= null&&marker.getExtraInfo().getBoolean("ToCharge", false)){
            // Fills the charging-station popup with name (source), address, total and available
            // counts, then animates it in.
            ChargeSiteBean.Site chargeSiteBean=(ChargeSiteBean.Site) marker.getExtraInfo().getSerializable("selectSite");

            siteName.setText(chargeSiteBean.get_SiteName()+"（"+chargeSiteBean.get_Source()+"）"); //charge Name
            siteAddress.setText(chargeSiteBean.get_Address());
            siteCount.setText("总数："+chargeSiteBean.get_Total());
            siteFree.setText("可用："+chargeSiteBean.get_Enable());
            chargeSite.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.popup_enter));		//开启弹出信息窗口动画
            chargeSite.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
        // Any tap on the map hides the charging-station popup.
        chargeSite.setVisibility(View.GONE);
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }


    /**
     * Starts an asynchronous driving search; the result arrives in onGetDrivingRouteResult.
     */
    public void SearchButtonProcess(LatLng ls,LatLng le) {	//路线搜索

        PlanNode stNode = PlanNode.withLocation(ls);	// 设置起终点信息
        PlanNode enNode = PlanNode.withLocation(le);

        // Uses the ECAR_DIS_FIRST driving policy.
        overlayOptions = new DrivingRoutePlanOption()
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
                .from(stNode)
                .to(enNode);
        mSearch.drivingSearch(overlayOptions);	//发起驾车路线检索。
    }
    /**
     * Starts an asynchronous walking search; the result arrives in onGetWalkingRouteResult.
     */
    public void SearchButtonProcessWalk(LatLng ls,LatLng le) {

        PlanNode stNode = PlanNode.withLocation(ls);	// 设置起终点信息
        PlanNode enNode = PlanNode.withLocation(le);
        overlayOptionsWalk = new WalkingRoutePlanOption()
                .from(stNode)
                .to(enNode);
        mSearch.walkingSearch(overlayOptionsWalk);	//发起步行路线检索。
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {

    }


    /**
     * Ignored after onDestroy has cleared the map; any error toasts a not-found message and draws
     * nothing.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

        if(mLocClient!=null&&mMapView!=null){
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                MyToast.Toast(getActivity(), "抱歉，未找到结果");
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                //起终点或途经点地址有岐义
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                nodeIndex = -1;
                if (routeOverlay != null) {
                    routeOverlay.removeFromMap();
                }
                // Distance of the first route in metres, kept as BigDecimal for rounding.
                BigDecimal bd = new BigDecimal(result.getRouteLines().get(0).getDistance());
                //缩放地图,使所有Overlay都在合适的视野内

                MyWalkRouteOverlay overlay = new MyWalkRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(result.getRouteLines().get(0));

                // Shows km to one decimal rounded half up; e.g. 1250 m gives "1.3km", 1234 m gives
                // "1.2km".
                distanceTv.setText(bd.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP)+"km");

                overlay.addToMap();
                // After fitting the route, the map is set back to zoom 13 centered on the user, so
                // the final view is the user's surroundings, not the whole route.
                overlay.zoomToSpan();

                MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(13);
                mBaiduMap.animateMapStatus(u);

                MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(postion);
                mBaiduMap.setMapStatus(u2);
            }
        }
    }

    /**
     * Mirrors the walking handler with a driving overlay; used while state is 3.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        if(mLocClient!=null&&mMapView!=null){
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                MyToast.Toast(getActivity(), "抱歉，未找到结果");
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                //起终点或途经点地址有岐义
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                nodeIndex = -1;
                if (routeOverlay != null) {
                    routeOverlay.removeFromMap();
                }

                // First route's length in metres, rounded to km for distanceTv below.
                BigDecimal bd = new BigDecimal(result.getRouteLines().get(0).getDistance());
                //缩放地图,使所有Overlay都在合适的视野内
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                overlay.setData(result.getRouteLines().get(0));

                distanceTv.setText(bd.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP)+"km");

                overlay.addToMap();
                overlay.zoomToSpan();

                MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(13);
                mBaiduMap.animateMapStatus(u);

                MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(postion);
                mBaiduMap.setMapStatus(u2);
            }
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

    }

    @Override
    public void onClick(View view) {
        // Routes taps on the map controls and panels by view id.
        switch (view.getId()) {
            case R.id.location_iv:

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(postion);
                mBaiduMap.animateMapStatus(u);
                break;
            // The view with id zoomout raises the zoom level by one while it is at most 18; e.g.
            // 18 goes to 19, 18.5 only shows a toast.
            case R.id.zoomout:
                float zoomLevel=mBaiduMap.getMapStatus().zoom;
                if(zoomLevel<=18){
                    u = MapStatusUpdateFactory.zoomTo(zoomLevel+1);
                    mBaiduMap.animateMapStatus(u);
                }else{
                    MyToast.Toast(getActivity(), "已经放至最大！");
                }
                break;
            // The view with id zoomin lowers the zoom level by one while it is above 4; e.g. 5
            // goes to 4, 4 only shows a toast.
            case R.id.zoomin:
                zoomLevel=mBaiduMap.getMapStatus().zoom;
                if(zoomLevel>4){
                    u = MapStatusUpdateFactory.zoomTo(zoomLevel-1);
                    mBaiduMap.animateMapStatus(u);
                }else{
                    MyToast.Toast(getActivity(), "已经缩至最小！");
                }
                break;
            case R.id.station_key_rl1:
            case R.id.station_key_tv1:

                Intent intentKey=new Intent(getActivity(), CarReverseDetailsActivity.class);
                intentKey.putExtra("state", "key");
                startActivity(intentKey);

                break;
            case R.id.station_getcar_rl1:

                Intent intentRent=new Intent(getActivity(), CarReverseDetailsActivity.class);
                intentRent.putExtra("state", "rent");
                startActivity(intentRent);
                break;
            case R.id.station_getcar_tv1:

                Intent intentRent2=new Intent(getActivity(), CarReverseDetailsActivity.class);
                intentRent2.putExtra("state", "rent");
                startActivity(intentRent2);
                break;
            // Request code 1; the result handling in onActivityResult switches on resultCode, not
            // requestCode.
            case R.id.station_screen_tv:
                startActivityForResult(new Intent(getActivity(), CarScreenActivity.class), 1);
                //startActivityForResult 携带返回值
                break;
            // Passes the current filter params and selected site; the screen can answer with
            // resultCode 6 or RESULT_CANCELED.
            case R.id.station_rl1:
                Intent intent=new Intent(getActivity(),CarScreenByStopActivity.class);
                intent.putExtra("params", requestParams);
                intent.putExtra("selectSite", site);
                startActivityForResult(intent, 6);
                break;
            default:
                break;
        }
    }

    /**
     * Checking loads charging stations and adds their markers; unchecking removes the markers
     * recorded in chargeOverlays.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){ //显示充电站

            requestChargingSite();
        }else{	//清除充电站覆盖物
            // Removes each stored overlay from the map; the handles stay in the list.
            for (Overlay chargeOverlay : chargeOverlays) {
                chargeOverlay.remove();
            }
        }
    }

    /**
     * Precondition: OrangeDataManage's LatLng must be set, which happens only after a successful
     * city lookup.
     */
    private void requestChargingSite(){
        //请求充电站点
        oHttpRequestImpl=new OHttpRequestImpl(getActivity(), true);
        RequestParams requestParams=new RequestParams();
        // Searches around the position saved at the city lookup, not the latest fix.
        requestParams.put("lng", OrangeDataManage.getInstance().getLatLng().longitude);
        requestParams.put("lat", OrangeDataManage.getInstance().getLatLng().latitude);
        oHttpRequestImpl.requestChargingSiteHandler("https://app.rentcar.example/Charge/GetChargeSite", requestParams, new HttpResultHandler() {

            @Override
            public void success(Object result) {
                ChargeSiteBean chargingSiteBean=(ChargeSiteBean) result;

                if(chargingSiteBean!=null){
                    // Each station is tagged ToCharge so onMarkerClick opens the charging popup
                    // instead of the rental panel.
                    for (ChargeSiteBean.Site site : chargingSiteBean.getData()){
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("ToCharge", true);	//充电站标记集合
                        bundle.putSerializable("selectSite", site);
                        // Latitude and longitude arrive as strings and are parsed with
                        // Double.valueOf.
                        LatLng cenpt = new LatLng(Double.valueOf(site.get_Lat()), Double.valueOf(site.get_Lng()));

                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.powerstation_sign);	//marker图标
                        OverlayOptions option = new MarkerOptions()
                                .position(cenpt).icon(bitmap).extraInfo(bundle);
                        Overlay overlay=mBaiduMap.addOverlay(option);
                        chargeOverlays .add(overlay);
                    }
                }
            }

        });
    }
    //定制RouteOverly
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Uses the fixed position icon for the route start.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.myposition_sign);
            }
            return null;
        }

        /**
         * Renders the site's count into a map_info_window view as the end icon; it needs site set
         * and returns null if the fragment is detached.
         */
        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                BitmapDescriptor bitmap=null;

                if(getActivity()!=null){
                    View view=LayoutInflater.from(getActivity()).inflate(R.layout.map_info_window, null);
                    int text=site.getCARCOUNT();

                    if(state==3){
                        text=site.getCarFreeSeat();
                    }
                    ((TextView)view.findViewById(R.id.tv)).setText(""+text);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    bitmap = BitmapDescriptorFactory.fromView(view);	//marker图标
                }
                return  bitmap;
            }
            return null;
        }

    }

    /**
     * Same custom start and end icons as the driving overlay, for walking routes.
     */
    private class MyWalkRouteOverlay extends WalkingRouteOverlay {

        public MyWalkRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.myposition_sign);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                BitmapDescriptor bitmap=null;
                if(getActivity()!=null){

                    View view=LayoutInflater.from(getActivity()).inflate(R.layout.map_info_window, null);
                    int text=site.getCARCOUNT();

                    if(state==3){
                        text=site.getCarFreeSeat();
                    }
                    ((TextView)view.findViewById(R.id.tv)).setText(""+text);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    bitmap = BitmapDescriptorFactory.fromView(view);	//marker图标
                }
                return  bitmap;
            }
            return null;
        }
    }


    /**
     * Returns the first site whose stored distance equals the smallest value in distanceList; the
     * lists are built together in requestSite, so the same float always matches. Collections.min
     * throws NoSuchElementException on an empty list.
     */
    private SiteBean.Site minDis(ArrayList distanceList, ArrayList<SiteBean.Site> sitelist){
        float mindis = (float) Collections.min(distanceList);
        for (SiteBean.Site site : sitelist) {
            if(site.getDistance()==mindis){
                return site;
            }
        }
        return null;
    }

    /**
     * Needs postion set, since each site's distance is measured from it; the site list is read
     * from OrangeDataManage, not the response body.
     */
    private void requestSite(String id){
        oHttpRequestImpl=new OHttpRequestImpl(getActivity(), true);
        final RequestParams params=new RequestParams();
        params.put("CITYID", id);
        params.put("UserId", OrangeApp.getInstance().getUserID());
        oHttpRequestImpl.requestSiteByAreaHandler("https://api.rentcar.example/Interfaces/V1/GetSite.aspx", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                SiteBean siteB =OrangeDataManage .getInstance().getSiteBean();
                // Every site gets a marker, but only sites with a positive count are considered
                // for the nearest-site route.
                if(OrangeDataManage .getInstance().getSiteBean() != null){
                    final ArrayList<SiteBean.Site> siteList=new ArrayList<SiteBean.Site>();
                    final ArrayList distancesList=new ArrayList();
                    for (SiteBean.Site site : siteB.getData() ) {
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("selectSite", site);
                        LatLng cenpt = new LatLng(site.getSITE_Y(), site.getSITE_X());
                        int text=site.getCARCOUNT();
                        // Location.distanceBetween writes the distance in metres into results[0].
                        float[] results = new float[1];
                        Location.distanceBetween(postion.latitude, postion.longitude, site.getSITE_Y(), site.getSITE_X(), results);

                        View view=LayoutInflater.from(getActivity()).inflate(R.layout.map_info_window, null);
                        if(state==3){
                            text=site.getCarFreeSeat();
                        }
                        // E.g. a site with 0 cars gets a "0" marker but is skipped as a route
                        // target.
                        if(text>0){
                            site.setDistance(results[0]);	//将距离传入siteBean
                            siteList.add(site);
                            distancesList.add(results[0]);
                        }
                        ((TextView)view.findViewById(R.id.tv)).setText(text+"");
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);	//marker图标

                        OverlayOptions option = new MarkerOptions()
                                .position(cenpt).icon(bitmap).extraInfo(bundle);
                        mBaiduMap.addOverlay(option);
                    }
                    // Overwrites the selected site with the nearest eligible one, which the
                    // end-marker icons then read.
                    site=minDis(distancesList, siteList);
                    if(site!=null){
                        LatLng s = new LatLng(site.getSITE_Y(), site.getSITE_X());
                        end=s;
                        // Renting users get a driving route without opening the rental panel;
                        // otherwise a walking route is drawn and the panel is filled.
                        if(state==3){
                            SearchButtonProcess(postion,s);
                        }else{
                            SearchButtonProcessWalk(postion,s);
                            // Panel updates are posted to the UI thread with the nearest site's
                            // name, free count and car count.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stationTv1.setText(site.getSITE_NAME());
                                    parkTv.setText(site.getCARFREE()+"");
                                    batteryTv.setText(site.getCARCOUNT()+"");
                                    rentRl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
                                    rentRl.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {

            }

        });
    }
}
