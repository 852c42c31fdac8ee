// Stand-in for the PayU custom browser's PayUWebChromeClient: a plain WebChromeClient for the
// custom browser's web view.
package com.payu.custombrowser;

import android.webkit.WebChromeClient;

public class PayUWebChromeClient extends WebChromeClient {

    private final Bank bank;

    public PayUWebChromeClient(Bank bank) {
        this.bank = bank;
    }
}
