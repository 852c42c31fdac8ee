// Stand-in for the PayU custom browser's CustomBrowserConfig: holds the settings a caller gives
// for one payment.
package com.payu.custombrowser.bean;

public class CustomBrowserConfig {

    private final String merchantKey;
    private final String transactionId;
    private boolean viewPortWideEnable;
    private boolean autoApprove;
    private boolean autoSelectOTP;
    private boolean disableBackButtonDialog;
    private boolean merchantSMSPermission;
    private int enableSurePay;
    private String merchantCheckoutActivityPath;
    private String postURL;
    private String payuPostData;

    public CustomBrowserConfig(String merchantKey, String transactionId) {
        this.merchantKey = merchantKey;
        this.transactionId = transactionId;
    }

    public void setViewPortWideEnable(boolean viewPortWideEnable) {
        this.viewPortWideEnable = viewPortWideEnable;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    public void setAutoSelectOTP(boolean autoSelectOTP) {
        this.autoSelectOTP = autoSelectOTP;
    }

    public void setDisableBackButtonDialog(boolean disableBackButtonDialog) {
        this.disableBackButtonDialog = disableBackButtonDialog;
    }

    public void setMerchantSMSPermission(boolean merchantSMSPermission) {
        this.merchantSMSPermission = merchantSMSPermission;
    }

    public void setEnableSurePay(int enableSurePay) {
        this.enableSurePay = enableSurePay;
    }

    public void setMerchantCheckoutActivityPath(String merchantCheckoutActivityPath) {
        this.merchantCheckoutActivityPath = merchantCheckoutActivityPath;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    public void setPayuPostData(String payuPostData) {
        this.payuPostData = payuPostData;
    }
}
