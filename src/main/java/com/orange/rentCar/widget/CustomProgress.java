/*
 * Builds, shows and returns the loading dialog in one call. The private constructor fixes the
 * Custom_Progress theme, so show() is the only way in. show() inflates progress_custom and fills
 * its message view or hides it. It then applies the cancel settings before displaying.
 */
package com.orange.rentCar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orange.rentCar.qlr.R;

/** The loading dialog shown while a request runs: a spinner and an optional message. */
public class CustomProgress extends Dialog {

    private CustomProgress(Context context) {
        super(context, R.style.Custom_Progress);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setContentView(R.layout.progress_custom);
        TextView text = (TextView) dialog.findViewById(R.id.message);
        if (TextUtils.isEmpty(message)) {
            // GONE rather than INVISIBLE, so a null or empty message takes no room and the spinner
            // stands alone.
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
