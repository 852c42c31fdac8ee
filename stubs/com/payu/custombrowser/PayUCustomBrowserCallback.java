// Stand-in for the PayU custom browser's PayUCustomBrowserCallback: the abstract class through
// which the custom browser reports a payment's outcome. Every method has a plain body, so a
// caller overrides only what it needs.
package com.payu.custombrowser;

import android.app.AlertDialog;
import android.webkit.WebView;

public abstract class PayUCustomBrowserCallback {

    public PayUCustomBrowserCallback() {
    }

    public void onPaymentTerminate() {
    }

    public void onPaymentSuccess(String payuResponse, String merchantResponse) {
    }

    public void onPaymentFailure(String payuResponse, String merchantResponse) {
    }

    public void setCBProperties(WebView webView, Bank bank) {
    }

    public void onBackApprove() {
    }

    public void onBackDismiss() {
    }

    public void onBackButton(AlertDialog.Builder builder) {
    }

    public void onCBErrorReceived(int code, String errormsg) {
    }
}
