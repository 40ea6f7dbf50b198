// Stand-in for Alipay's payment SDK (billing service, not served): the payment is cancelled unless a test's own call sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;

    /** For tests only: whether the next payments go through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's form: resultStatus 9000 paid, 6001 cancelled by the user. */
    public String pay(String orderInfo, boolean showLoading) {
        // showLoading is ignored, and no Alipay payment screen ever appears.
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}" : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
