/*
 * Finds car types by name: the keyboard's search key sends the trimmed text as CAR_TYPE_NAME, and
 * the reply fills the list through RentCarTypeAdapter. Tapping a result returns its type names and
 * grade to the caller and closes the screen; the cancel button closes it with no result set.
 */
package com.orange.rentCar.activity.rent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.CarByRankBean;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.http.OHttpRequestInterface;
import com.orange.rentCar.qlr.R;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 按名称查找车型; 选中的车型以 resultCode 2 ("type", "grade") 返回, 如 CarScreenByRankActivity
 */
public class SearchActivity extends Activity {

    private EditText searchText;
    private ListView searchResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_type_name);
        searchText = (EditText) findViewById(R.id.searchText);
        searchResultList = (ListView) findViewById(R.id.searchResultList);
        findViewById(R.id.searchCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a request, and an empty query is still sent.
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestCarsByType(searchText.getText().toString().trim());
                }
                return false;
            }
        });
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the list's adapter returning a CarByRankBean.CarType from getItem.
                CarByRankBean.CarType type = (CarByRankBean.CarType) parent.getItemAtPosition(position);
                Intent itype = new Intent();
                itype.putExtra("type", type.getTYPE_NAMES());
                itype.putExtra("grade", type.getTYPE_GRADE());
                // setResult precedes finish so the caller's onActivityResult sees code 2 and these
                // extras.
                setResult(2, itype);
                finish();
            }
        });
    }

    private void requestCarsByType(String name) {
        RequestParams params = new RequestParams();
        params.put("CAR_TYPE_NAME", name);
        new OHttpRequestImpl(this, true).requestCarsByTypeHandler(OHttpRequestInterface.GET_CAR_TYPE_URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The response bytes are ignored; results are read from the CarByRankBean
                        // kept in OrangeDataManage.
                        CarByRankBean bean = OrangeDataManage.getInstance().getCarByRankBean();
                        // A null data list becomes an empty one, so a search with no matches
                        // clears the previous results instead of leaving them shown.
                        searchResultList.setAdapter(new RentCarTypeAdapter(SearchActivity.this,
                                bean.getData() != null ? bean.getData() : new ArrayList<CarByRankBean.CarType>(), false));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }
}
