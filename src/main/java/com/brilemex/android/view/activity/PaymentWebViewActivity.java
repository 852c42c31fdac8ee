/*
 * Starts a PayU custom-browser payment from data passed in by the launching intent and sends the
 * outcome on to ThankYouActivity. onCreate reads the saved cart, the post data and the order code
 * from the intent. It builds a callback whose success, failure and back-approve handlers each
 * start ThankYouActivity with fields from that cart. It then hands a CustomBrowserConfig, keyed by
 * merchant key and transaction id, together with the callback to CustomBrowser. Every result
 * handler dereferences mSavedOrder and its sales order, so the "mSavedOrder" extra must carry a
 * cart JSON that includes a sales order.
 */
package com.brilemex.android.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.payu.custombrowser.Bank;
import com.payu.custombrowser.CustomBrowser;
import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.PayUWebChromeClient;
import com.payu.custombrowser.bean.CustomBrowserConfig;
import com.brilemex.android.R;
import com.brilemex.android.constants.Config;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.cart.Cart;

public class PaymentWebViewActivity extends FragmentActivity {

    private ProgressBar progressBar;

    private WebView webView;

    /**
     * Form body from the "pay_u_data" extra, passed unchanged to setPayuPostData below.
     */
    private String postData;

    private String mOrderCode;

    private String url;

    private Cart mSavedOrder;

    /**
     * Passed to setViewPortWideEnable; it stays false because nothing in this class assigns it.
     */
    private boolean viewPortWide = false;
    /**
     * Set in onCreate to the order code, then used with merchantKey as the two keys of the browser
     * config.
     */
    private String txnId = null;
    private String merchantKey = null;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        url = Config.PAYU_MERCHANT_SITE_URL;
        // Deserialized once here and read again by each result handler; the handlers re-serialize
        // it to JSON so ThankYouActivity gets the whole cart.
        mSavedOrder = new Gson().fromJson(getIntent().getStringExtra("mSavedOrder"), Cart.class);
        postData = getIntent().getStringExtra("pay_u_data");
        // Chained assignment: the same order code serves as both the transaction id and
        // mOrderCode.
        txnId = mOrderCode = getIntent().getStringExtra("order_code");
        merchantKey = Config.PAYU_MERCHANT_KEY;
        PayUCustomBrowserCallback payUCustomBrowserCallback = new PayUCustomBrowserCallback() {

            // called when the payment is terminated
            @Override
            public void onPaymentTerminate() {

            }

            // after successful payment response from the server
            @Override
            public void onPaymentSuccess(String variable, String description) {
                // Only the success intent carries shipping charges and expected shipping date; the
                // failure and back paths omit them and set ORDER_FAILED instead.
                Intent intent = new Intent(PaymentWebViewActivity.this, ThankYouActivity.class);
                // SINGLE_TOP makes Android reuse a ThankYouActivity already at the top of the task
                // and deliver this intent through onNewIntent, instead of stacking a second
                // instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isFromPayuNew", true);
                intent.putExtra("mSavedOrder", new Gson().toJson(mSavedOrder));
                intent.putExtra("orderCode", mSavedOrder.getSalesOrder().getOrder_code());
                intent.putExtra("Subtotal", mSavedOrder.getSalesOrder().getGrand_total());
                intent.putExtra("ShippingCharges", mSavedOrder.getSalesOrder().getShipping_amount());
                intent.putExtra("ShippingService", mSavedOrder.getShippingService());
                intent.putExtra("ShippingDate", mSavedOrder.getExpectedShippingDate());
                intent.putExtra("errorMsg", "Success");
                startActivity(intent);
            }

            // after failure transaction response from the server
            @Override
            public void onPaymentFailure(String variable, String description) {
                // The sales order id goes under "orderidPaytm", and Constants.ORDER_FAILED is set
                // to true so the receiver can tell this result apart from a success.
                Intent intent = new Intent(PaymentWebViewActivity.this, ThankYouActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("orderCode", mSavedOrder.getSalesOrder().getOrder_code());
                intent.putExtra("isFromPayuNew", true);
                intent.putExtra("mSavedOrder", new Gson().toJson(mSavedOrder));
                intent.putExtra("orderCode", mSavedOrder.getSalesOrder().getOrder_code());
                intent.putExtra("orderidPaytm", mSavedOrder.getSalesOrder().getId());
                intent.putExtra("Subtotal", mSavedOrder.getSalesOrder().getGrand_total());
                intent.putExtra("ShippingService", mSavedOrder.getShippingService());
                intent.putExtra("errorMsg", "Some Error Occured");
                intent.putExtra(Constants.ORDER_FAILED, true);
                startActivity(intent);
            }

            // gives access to the custom browser's webview
            @Override
            public void setCBProperties(WebView view, final Bank bank) {
                // Gives the browser's WebView the PayU chrome client bound to the bank the library
                // detected.
                view.setWebChromeClient(new PayUWebChromeClient(bank));
            }

            // back press approved: treat the order as failed
            @Override
            public void onBackApprove() {
                // Same extras as the failure path; only the errorMsg text differs, so a
                // user-approved back press is reported as a failed order.
                Intent intent = new Intent(PaymentWebViewActivity.this, ThankYouActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("orderCode", mSavedOrder.getSalesOrder().getOrder_code());
                intent.putExtra("isFromPayuNew", true);
                intent.putExtra("mSavedOrder", new Gson().toJson(mSavedOrder));
                intent.putExtra("orderCode", mSavedOrder.getSalesOrder().getOrder_code());
                intent.putExtra("orderidPaytm", mSavedOrder.getSalesOrder().getId());
                intent.putExtra("Subtotal", mSavedOrder.getSalesOrder().getGrand_total());
                intent.putExtra("ShippingService", mSavedOrder.getShippingService());
                intent.putExtra("errorMsg", "Back Pressed");
                intent.putExtra(Constants.ORDER_FAILED, true);
                startActivity(intent);
            }

            @Override
            public void onBackDismiss() {
                super.onBackDismiss();
            }

            @Override
            public void onBackButton(AlertDialog.Builder builder) {
                super.onBackButton(builder);
            }

            // called on error
            @Override
            public void onCBErrorReceived(int code, String s) {
                // Errors are only logged, with the code discarded; the user stays on the payment
                // screen.
                Log.e("PayUError", s);
            }
        };

        /**
         * Builds the custom browser configuration from merchantKey and txnId
         */
        CustomBrowserConfig customBrowserConfig = new CustomBrowserConfig(merchantKey,txnId);
        customBrowserConfig.setViewPortWideEnable(viewPortWide);
        customBrowserConfig.setAutoApprove(true);
        customBrowserConfig.setAutoSelectOTP(true);
        customBrowserConfig.setDisableBackButtonDialog(false);
        customBrowserConfig.setMerchantSMSPermission(true);
        customBrowserConfig.setEnableSurePay(3);
        customBrowserConfig.setMerchantCheckoutActivityPath("com.example.payu.webportalsampleapp.MerchantCheckoutActivity");
        // The post data above is submitted to this merchant site URL from Config.
        customBrowserConfig.setPostURL(url);
        customBrowserConfig.setPayuPostData(postData);

        /**
         * Invoke CB with the configuration and the callback
         */
        CustomBrowser customBrowser = new CustomBrowser();
        // Attaches the browser to this activity; from here on, every outcome arrives only through
        // the callback.
        customBrowser.addCustomBrowser(this, customBrowserConfig, payUCustomBrowserCallback);
    }

}
