/*
 * Looks up the three title-bar views of an activity and gives them to a caller's TitleSetting to
 * fill in.
 */
package com.orange.rentCar.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.orange.rentCar.qlr.R;

/** Hands the title bar (layout include_title) of an activity's content to its TitleSetting. */
public class BaseTitle {

    private Activity activity;

    public BaseTitle(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run after setContentView with a layout holding these ids; otherwise findViewById yields
     * null views.
     */
    public void setTitle(TitleSetting setting) {
        setting.setTitle(activity.findViewById(R.id.title_back), (TextView) activity.findViewById(R.id.title_tv),
                (TextView) activity.findViewById(R.id.title_right));
    }

    public interface TitleSetting {
        void setTitle(View left, TextView middle, TextView right);
    }
}
