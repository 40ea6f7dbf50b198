/*
 * Shows the news tab: a pull-to-refresh list whose rows open an article page. Each refresh,
 * including the one made on view creation, posts the user id and token to the news endpoint. On
 * success the list is rebuilt from the news bean held by OrangeDataManage, not from the reply
 * bytes, and the refresh spinner stops on success and failure alike. onResume and onPause switch
 * the host's third tab icon between selected and normal.
 */
package com.orange.rentCar.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.news.NewsAdapter;
import com.orange.rentCar.activity.news.NewsWebActivity;
import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;

import me.maxwin.view.XListView;

import org.apache.http.Header;

public class NewsFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
    private OHttpRequestImpl oHttpRequestImpl;
    /**
     * Pull-to-refresh is on and pull-to-load is off, which is why onLoadMore does nothing.
     */
    private XListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, null);
        findView(view);
        // Starts the first load as soon as the view exists.
        onRefresh();
        return view;
    }

    private void findView(View view){
        oHttpRequestImpl = new OHttpRequestImpl(getActivity(), true);
        listView = (XListView) view.findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
    }

    private void setView(){
        setList();
    }

    private void setList(){
        // A new adapter is built on every successful refresh from the news bean's body list.
        final NewsAdapter adapter = new NewsAdapter(getActivity(), OrangeDataManage.getInstance().getNewsBean().getData().getL_Body(), false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 open nothing; from 2 up, the adapter item at position - 1 is
                // opened, e.g. a tap at position 3 opens item 2.
                if (position > 1) {
                    Intent intent = new Intent(getActivity(), NewsWebActivity.class);
                    intent.putExtra("url", adapter.getItem(position - 1).getNew_detailPath());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same tab-icon swap as the other tabs; bounds are set so setCompoundDrawables draws the
        // icon.
        Drawable drawable= getResources().getDrawable(R.drawable.tab3_btn_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity)getActivity()).homeTabBt3.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        Drawable drawable= getResources().getDrawable(R.drawable.tab3_btn_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((MainActivity)getActivity()).homeTabBt3.setCompoundDrawables(drawable, null, null, null);
    }

    private void requestNews(){
        RequestParams params = new RequestParams();
        params.put("userId", OrangeApp.getInstance().getUserID());
        params.put("token", OrangeApp.getInstance().getToken());
        oHttpRequestImpl.requestNewsHandler("https://api.carrental.example/Interfaces/V1/NewsManage.aspx", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The response bytes are not read here; setView takes its data from
                // OrangeDataManage.
                setView();
                listView.stopRefresh();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Stopping the refresh on failure too keeps the pull-down header from staying in
                // its loading state.
                listView.stopRefresh();
                MyToast.Toast(getActivity(), "网络连接失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5, with any result, sends the host back to its first tab.
        if (requestCode == 5) {
            ((MainActivity) getActivity()).setPressed("home_tab_bt_1");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_car:
                // This case only writes a log line.
                Log.e("CarkeyF2", "-------s");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both the initial load and every pull-down refresh go through here.
        requestNews();
    }

    @Override
    public void onLoadMore() {

    }
}
