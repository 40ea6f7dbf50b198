// Stand-in for UnionPay's payment plugin (a billing service, not served): no payment is made; the calling activity is answered "cancel" unless a test sets the next answer.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class UPPayAssistEx {
    private static String nextResult = "cancel";

    private UPPayAssistEx() {
    }

    /** For tests only: the "pay_result" ("success", "fail" or "cancel") that the next payment answers; the one after is "cancel" again. */
    public static void setNextResult(String payResult) {
        nextResult = payResult;
    }

    /** Answers the activity's onActivityResult (request code 10) on the main looper, after this call; returns 0 (plugin present). */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        final Activity activity = (Activity) context;
        final String result = nextResult;
        nextResult = "cancel";
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // Calls onActivityResult directly, unlike the plugin, which first opens its own
                // payment screen.
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, 10, "success".equals(result) ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        new Intent().putExtra("pay_result", result));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        return 0;
    }
}
