package com.orange.rentCar.activity.news;

import android.os.Bundle;
import android.widget.TextView;

import com.orange.rentCar.activity.memberCenter.WebActivity;
import com.orange.rentCar.qlr.R;

/**
 * 资讯详情: the page of the "url" extra, shown as WebActivity shows it.
 */
public class NewsWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set after super.onCreate so that it replaces whatever WebActivity has put
        // in title_tv.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_tv)).setText("资讯详情");
    }
}
