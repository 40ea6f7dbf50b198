/*
 * Each tab fetches its options from a service endpoint. Each success callback reads the parsed
 * result from the OrangeDataManage singleton, wraps the entries in ScreenCondition objects, and
 * installs a fresh adapter and click listener. The area and price tabs share areaListView, while
 * the rank tab shows ranks in listView and the car types of the selected rank in subListView.
 * Every final pick goes through requestSite, which adds UserId and, on a non-null site list,
 * finishes with RESULT_CANCELED carrying the SiteBean and the request params. Leaving by back or
 * the title button finishes with RESULT_OK and no data.
 */
package com.orange.rentCar.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.AreaBean;
import com.orange.rentCar.bean.CarByRankBean;
import com.orange.rentCar.bean.PriceBean;
import com.orange.rentCar.bean.RankBean;
import com.orange.rentCar.bean.ScreenCondition;
import com.orange.rentCar.bean.SiteBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 筛选
 * Filter screen with three tabs: area, rank and price. Picking an entry queries sites and
 * returns them to the caller.
 */
public class CarScreenActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{
	
	private BaseTitle bt;
	private RadioGroup radioGroup;
	private ListView listView;
	/**
	 * myAdapter holds ranks, priceAdapter prices and siteAdapter areas. Each is rebuilt on every
	 * successful load, and the click listeners read back from whichever instance is current.
	 */
	private MyAdapter myAdapter,priceAdapter,siteAdapter;
	/**
	 * Holds the car types for the rank chosen in myAdapter.
	 */
	private SubAdapter subAdapter;
	private ListView areaListView;
	private MyListView subListView;




	/**
	 * Replaced by a new instance in each requestSite call; later tab loads use whichever instance
	 * is current.
	 */
	private OHttpRequestImpl oHttpRequestImpl;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_car_screen);
		
		init();
		
		
		setTitle();
		
		// init has already checked the area tab, which may have started this same request through
		// onCheckedChanged.
		requestArea();
		
		// Registered once here, while listView's adapter is replaced on each rank load. It reads
		// myAdapter at click time, so it uses the latest rank list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
		        
		        // notifyDataSetInvalidated makes the list rebuild its rows after the selected
		        // position changes.
		        myAdapter.setSelectedPosition(position);
                myAdapter.notifyDataSetInvalidated();
                
                
                // The rank name is sent as GRADE, and position is handed to the SubAdapter built
                // from the resulting types.
                requestCarByRank(myAdapter.getItem(position).getName(),position);
                
            }
        });
		
		
	}

	/**
	 * Must run before setTitle and requestArea in onCreate, because it creates oHttpRequestImpl
	 * and binds the lists that the callbacks fill.
	 */
	private void init() {

		oHttpRequestImpl = new OHttpRequestImpl(this,false);

		areaListView = (ListView)findViewById(R.id.area_listView);
		listView = (MyListView) findViewById(R.id.listView);
		subListView = (MyListView)findViewById(R.id.subListView);
		// Starts in the area layout, with only areaListView shown, matching the tab checked below.
		listView.setVisibility(View.INVISIBLE);
		areaListView.setVisibility(View.VISIBLE);
		subListView.setVisibility(View.INVISIBLE);
		
		radioGroup = (RadioGroup)findViewById(R.id.screen_tab);
		// The listener is set before the check below. If the area button was not already checked,
		// that check calls onCheckedChanged, which requests areas.
		radioGroup.setOnCheckedChangeListener(this);


		((RadioButton)( radioGroup.findViewById(R.id.tab_bt_1))).setChecked(true);

	}

	private void setTitle() {
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting() {
			
			@Override
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("筛选");

				left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// RESULT_OK with no intent marks a plain exit; a site pick uses
						// RESULT_CANCELED with data instead.
						setResult(RESULT_OK);
						finish();
					}
				});
				
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before super also handles the key, so a back press returns RESULT_OK,
		// like the title button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_OK);
    		finish();
    	}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioG, int v_id) {
		// The area and price tabs both use areaListView with the rank lists hidden. The rank tab
		// hides areaListView and shows listView beside subListView. Each switch fetches its list
		// again rather than reusing an earlier adapter.
		switch (v_id) {
		case R.id.tab_bt_1://区域
			Log.e("tab_bt_1", "aaa");
			listView.setVisibility(View.INVISIBLE);
			areaListView.setVisibility(View.VISIBLE);
			subListView.setVisibility(View.INVISIBLE);
			
			requestArea();
			break;
		case R.id.tab_bt_2://级别
			Log.e("tab_bt_2", "aaa");
			listView.setVisibility(View.VISIBLE);
			areaListView.setVisibility(View.INVISIBLE);
			subListView.setVisibility(View.VISIBLE);
			getRank();
			break;
		case R.id.tab_bt_3://价格
			Log.e("tab_bt_3", "aaa");
			listView.setVisibility(View.INVISIBLE);
			areaListView.setVisibility(View.VISIBLE);
			subListView.setVisibility(View.INVISIBLE);
			getPrice();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 获取价格列表
	 */
	private void getPrice(){


        // onSuccess does not parse arg2. It reads the PriceBean held by OrangeDataManage, so it
        // depends on the handler storing the parsed response there first.
        oHttpRequestImpl.requestPriceHandler(
                "https://service.example/Interfaces/V1/GetPrice.aspx",
                null,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        // A late answer after a switch to another tab leaves that tab's list.
                        if (radioGroup.getCheckedRadioButtonId() != R.id.tab_bt_3) return;

                        // Each price's PRICE_NAME fills both name and price_name, giving one
                        // ScreenCondition per price in response order.
                        List<ScreenCondition> prices = new ArrayList<ScreenCondition>();
                        for (PriceBean.Price p : OrangeDataManage.getInstance().getPriceBean().getData()) {
                            ScreenCondition sd = new ScreenCondition();
                            sd.setName(p.getPRICE_NAME());
                            sd.setPrice_name(p.getPRICE_NAME());
                            sd.setCar_typeid("");
                            prices.add(sd);
                        }
                        priceAdapter = new MyAdapter(getApplicationContext(),
                                prices, 3);

                        areaListView.setAdapter(priceAdapter);
                        
                        // This listener and the one in requestArea replace each other, so a tap on
                        // areaListView follows the tab whose data was loaded last.
                        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                                
                                RequestParams params = new RequestParams();
        						// The tapped row's name is sent as PRICE_NAME.
        						params.put("PRICE_NAME", priceAdapter.getItem(position).getName());
                                requestSite(params);
                                
                            }
                        });
                        

                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {

                    }
                }

        );

	}
	
	/**
	 * 获取区域列表
	 */
	private void requestArea(){
		RequestParams params = new RequestParams();
		// The area query sends the city name under SITE_CITYID, while a tapped area later sends
		// its ID under the same key.
		params.put("SITE_CITYID", OrangeApp.getInstance().getCityName());

        oHttpRequestImpl.requestAreaHandler(
                "https://service.example/Interfaces/V1/GetCity.aspx",
                params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        // A late answer after a switch to another tab leaves that tab's list.
                        if (radioGroup.getCheckedRadioButtonId() != R.id.tab_bt_1) return;

                        List<ScreenCondition> areas_name = new ArrayList<ScreenCondition>();
                        // A missing bean or data list leaves areas_name empty, so the tab shows an
                        // empty list.
                        if(OrangeDataManage.getInstance().getAreaBean() != null &&
                                OrangeDataManage.getInstance().getAreaBean().getData() != null ){
                            for (AreaBean.Area area : OrangeDataManage.getInstance().getAreaBean().getData()) {
                                ScreenCondition sd = new ScreenCondition();

                                sd.setName(area.getCITYNAME());

                                sd.setCar_typeid("");
                                sd.setSite_cityid(area.getID());

                                areas_name.add(sd);
                            }
                        }
                        siteAdapter = new MyAdapter(getApplicationContext(),
                                areas_name, 1);

                        areaListView.setAdapter(siteAdapter);
                        
                        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                                
                                RequestParams params = new RequestParams();
        						// Appending an empty string turns the ID into text, whatever its
        						// type.
        						params.put("SITE_CITYID", siteAdapter.getItem(position).getSite_cityid()+"");
                                requestSite(params);
                                
                            }
                        });
                        

                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {

                    }
                }

        );

	}
	
	
	/**
	 * position is the index of the chosen rank. It is final so the callback can pass it to
	 * SubAdapter.
	 */
	private void requestCarByRank(String rank,final int position) {
		RequestParams params = new RequestParams();
		params.put("GRADE", rank);
        oHttpRequestImpl.requestCarsByRankHandler(
                "https://service.example/Interfaces/V1/GetCarType.aspx",
                params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

                        Log.e("tag", "----------------");

                        List<ScreenCondition> types = new ArrayList<ScreenCondition>();
                        // A null data list gives subListView an empty adapter.
                        if (OrangeDataManage.getInstance().getCarByRankBean().getData() != null) {

                            for (CarByRankBean.CarType carType : OrangeDataManage.getInstance().getCarByRankBean().getData()) {
                                ScreenCondition sd = new ScreenCondition();
                                sd.setCar_typeid(carType.getTYPE_ID() + "");
                                sd.setName(carType.getTYPE_NAMES());

                                types.add(sd);
                            }
                        }
                        subAdapter = new SubAdapter(getApplicationContext(),
                                types, position);


                        subListView.setAdapter(subAdapter);
                        
                        // This inner position parameter shadows the rank position: here it is the
                        // index of the tapped car type, whose TYPE_ID is sent as CAR_TYPEID.
                        subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                                
                                RequestParams params = new RequestParams();
		                         params.put("CAR_TYPEID", subAdapter.getItem(position).getCar_typeid());
		                         requestSite(params);
                                
                            }
                        });
                        

                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {

                    }
                }

        );



    }
	
	
	
	/**
	 * 获取级别列表
	 */
	private void getRank(){

        // Its success path runs whichever tab is selected, filling listView and starting the type
        // request for the first rank.
        oHttpRequestImpl.requestRankHandler(
                "https://service.example/Interfaces/V1/GetGrade.aspx",
                null,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

                        List<ScreenCondition> ranks = new ArrayList<ScreenCondition>();
                        for (RankBean.Rank rank : OrangeDataManage.getInstance().getRankBean().getData()) {
                            ScreenCondition sd = new ScreenCondition();
                            sd.setName(rank.getCAR_GRADE());

                            ranks.add(sd);
                        }
                        
                        myAdapter = new MyAdapter(getApplicationContext(),
                                ranks, 2);

                        listView.setAdapter(myAdapter);
                        
                        // Selects the first rank and loads its car types, so subListView is filled
                        // without a tap.
                        selectChangeDefult();

                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {

                    }
                }

        );

	}
	
	
	/**
	 * Selecting position 0 and then calling requestCarByRank mirrors the listView click handler
	 * for the first row.
	 */
	private void selectChangeDefult() {
        myAdapter.setSelectedPosition(0);
        myAdapter.notifyDataSetInvalidated();
        
        requestCarByRank(myAdapter.getItem(0).getName(),0);
    }
	
	
	private void requestSite(final RequestParams params){

        // Each site query gets a new request object, which then also serves later tab loads.
        oHttpRequestImpl = new OHttpRequestImpl(this,false);

        // UserId is added to the caller's params object itself, so the params extra returned below
        // carries it too; for example, a type pick sends {CAR_TYPEID, UserId}.
        params.put("UserId", OrangeApp.getInstance().getUserID());

        oHttpRequestImpl.requestSiteByAreaHandler(
                "https://service.example/Interfaces/V1/GetSite.aspx",
                params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

                        SiteBean siteB = OrangeDataManage.getInstance().getSiteBean();
                        // Only a null data list triggers the toast; an empty list still finishes
                        // with a result.
                        if (siteB.getData() != null) {
                            
                            Intent intent = new Intent();
                            // putExtra accepts these objects only through its Serializable or
                            // Parcelable overloads, so both types must fit one of them.
                            intent.putExtra("site", siteB);
                            intent.putExtra("params", params);
                            // Here RESULT_CANCELED is the code that carries data, so the caller
                            // must read the site from this result rather than from RESULT_OK.
                            setResult(RESULT_CANCELED, intent);
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "没有查询到站点", 2000).show();
                        }


                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {


                    }
                }

        );

	}
	
}
