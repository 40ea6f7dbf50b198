package com.orange.rentCar.activity.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The rank and car-type lists of activity_car_screen.
 */
public class MyListView extends ListView {

    /**
     * Only this XML constructor is declared, so the view can be created from a layout but not from
     * code alone.
     */
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
