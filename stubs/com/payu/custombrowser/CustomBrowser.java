// Stand-in for the PayU custom browser (CustomBrowser). No payment service is reached: every
// payment answers unpaid, through the caller's callback on the main thread.
package com.payu.custombrowser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.custombrowser.bean.CustomBrowserConfig;

public class CustomBrowser {

    public static final String STATUS_FAILURE = "failure";
    public static final String UNPAID = "Payment service not available; nothing was paid";

    public void addCustomBrowser(Activity activity, CustomBrowserConfig config,
                                 final PayUCustomBrowserCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentFailure(STATUS_FAILURE, UNPAID);
            }
        });
    }
}
