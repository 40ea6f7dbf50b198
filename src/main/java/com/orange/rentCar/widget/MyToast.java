/*
 * Shows a short toast whose view is the inflated mylayout with the text set in toastText; setView
 * swaps that view in place of the default one makeText built.
 */
package com.orange.rentCar.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.orange.rentCar.qlr.R;

/** The app's toast: the text on the mylayout bubble. */
public class MyToast {

    public static void Toast(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.mylayout, null);
        ((TextView) view.findViewById(R.id.toastText)).setText(text);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
