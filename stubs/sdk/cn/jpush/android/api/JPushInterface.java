// Stand-in for JPush's Android SDK (push service, not served): no pushes arrive; the device is never registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /**
     * Does nothing here, while JPush's init starts its push service.
     */
    public static void init(Context context) {
    }

    /** The id the push service gave this device; empty until it has registered, which here it never does. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
