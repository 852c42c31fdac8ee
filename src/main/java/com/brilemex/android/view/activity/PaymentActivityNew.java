/*
 * Shows the payment options once event 53 has loaded, and starts the chosen option's flow.
 * requestData fetches the options only while mPayment is empty; updateUi stores the answer and
 * populateViews builds one clickable row per option. onClick sends each tap to its path, and the
 * answers come back through updateUi by event number. mPayment is the state every path reads: the
 * COD header, the PayU and FreeCharge order copies, and the SDK error screen all need event 53 to
 * have succeeded first.
 */
package com.brilemex.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.Payment;
import com.brilemex.android.model.response.account.PaymentOption;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.fragment.CodFragment;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.handler.FreeChargePaymentCallback;

/**
 * Payment step: the options of event 53, one row each. Cash on delivery opens CodFragment, which
 * places the order (66, then 51) through this activity. PayU asks the gateway form (72, a
 * PHP-serialized map) and opens PaymentWebViewActivity; FreeCharge asks its request (81, which
 * BaseActivity.onResponse keeps as the Freecharge hash) and hands it to FreeChargePaymentSdk.
 * Both gateways report to ThankYouActivity.
 */
public class PaymentActivityNew extends BaseActivity implements View.OnClickListener, FreeChargePaymentCallback {

    /**
     * Null until event 53 answers with error code 6; isDataExists reads it to skip a second fetch.
     */
    private Payment mPayment;

    public Payment getmPayment() {
        return mPayment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_new);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setActionBarTitle("Payment");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarSubTitle(null);
    }

    @Override
    protected boolean isDataExists() {
        return mPayment != null;
    }

    @Override
    protected void requestData(int eventType, Object params) {
        super.requestData(eventType, params);
        // With the options already held, the rows are rebuilt without a network call.
        if (isDataExists()) {
            populateViews();
        } else {
            showProgressDialog(getString(R.string.progress_message));
            fetchData(getTagBaseUrl() + "checkout/payment.json", 53, null);
        }
    }

    @Override
    protected void populateViews() {
        ViewGroup options = findViewById(R.id.layout_payment_options);
        // Clearing first keeps a repeated populateViews from adding a second set of rows.
        options.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (Map.Entry<String, PaymentOption> entry : mPayment.getPaymentOptions().entrySet()) {
            View row = inflater.inflate(R.layout.row_payment_option, options, false);
            ((TextView) row.findViewById(R.id.txtv_payment_option_label)).setText(entry.getValue().getLabel());
            ((TextView) row.findViewById(R.id.txtv_payment_option_desc)).setText(entry.getValue().getDesc());
            // The key is read back in onClick to pick the branch, so it must stay the option key,
            // such as "cod", "payu" or "freecharge".
            row.setTag(entry.getKey());
            // Cash on delivery is offered only while the order lies within the COD limits.
            boolean offered = !entry.getKey().equals("cod") || "1".equals(mPayment.getIsCodEnabled());
            // Any COD flag other than "1", null included, disables the row, so its taps never
            // reach onClick, and it is drawn at half opacity.
            row.setEnabled(offered);
            row.setAlpha(offered ? 1f : 0.5f);
            row.setOnClickListener(this);
            options.addView(row);
        }
    }

    @Override
    public void onClick(View view) {
        // A key with no branch below does nothing when tapped.
        String option = (String) view.getTag();
        if (option.equals("cod")) {
            CodFragment cod = new CodFragment();
            // commitNow adds the fragment at once, so its header can be set on the next line and
            // findFragmentById finds it in updateUi for events 66 and 51.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.payment_fragment_container, cod).commitNow();
            // For example, 3 order items and a grand total of 1234.5 pass 3 and "1234.50".
            cod.updateHeaderAmountValue(mPayment.getCart().getOrder_items().size(),
                    String.format("%.2f", mPayment.getGrandTotal()));
        } else if (option.equals("payu")) {
            showProgressDialog(getString(R.string.progress_message));
            postData(getTagBaseUrl() + "checkout/payu-form", 72, new HashMap<String, String>(), null);
        } else if (option.equals("freecharge")) {
            showProgressDialog(getString(R.string.progress_message));
            postData(getTagBaseUrl() + "checkout/freecharge-form", 81, new HashMap<String, String>(), null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);
        switch (response.getEventType()) {
            case 53:
                removeProgressDialog();
                // Error code 6 marks success here, as in the event 81 branch; any other code shows
                // the server's messages.
                if (response.getErrorCode() == 6) {
                    mPayment = (Payment) response.getResponseObject();
                    populateViews();
                } else {
                    showWebErrorDialog(joinErrors(response));
                }
                break;
            case 66:
            case 51:
                // CodFragment issues events 66 and 51 through this activity, so their answers go
                // back to it.
                CodFragment cod = (CodFragment) getSupportFragmentManager().findFragmentById(R.id.payment_fragment_container);
                cod.updateUiDelagate(response);
                break;
            case 72:
                removeProgressDialog();
                // The form is the response object either way; its status decides, and a refusal
                // carries its reason as "error".
                Map<String, Object> form = (Map<String, Object>) response.getResponseObject();
                // Success comes from the base model's flag rather than the error code, and the
                // same form map is read in both branches.
                if (response.getJabongBaseModel().isSuccess()) {
                    StringBuilder postData = new StringBuilder();
                    for (Map.Entry<String, Object> field : form.entrySet()) {
                        // All fields but "status" are joined in the map's order, "&" only before
                        // the second and later ones: fields key=K and txnid=T1 give
                        // "key=K&txnid=T1".
                        if (!field.getKey().equals("status")) {
                            postData.append(postData.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                                    .append(Utils.urlEncode(String.valueOf(field.getValue())));
                        }
                    }
                    Intent intent = new Intent(this, PaymentWebViewActivity.class);
                    intent.putExtra("mSavedOrder", new Gson().toJson(getSavedOrder()));
                    intent.putExtra("pay_u_data", postData.toString());
                    // A form without "txnid" passes the text "null" as the order code.
                    intent.putExtra("order_code", String.valueOf(form.get("txnid")));
                    startActivity(intent);
                } else {
                    showWebErrorDialog(String.valueOf(form.get("error")));
                }
                break;
            case 81:
                removeProgressDialog();
                // The answer's own object is not used; the SDK request is read from the
                // preferences.
                if (response.getErrorCode() == 6) {
                    startFreeChargePayment();
                } else {
                    showWebErrorDialog(joinErrors(response));
                }
                break;
            default:
                break;
        }
        return null;
    }

    /** The request that BaseActivity.onResponse kept as the Freecharge hash, as the SDK's map. */
    private void startFreeChargePayment() {
        Map<String, String> request = new HashMap<String, String>();
        try {
            // With nothing stored, the default "{}" yields an empty request map.
            JSONObject hash = new JSONObject(getSharedPreferences("Freechargehashvalue", Context.MODE_PRIVATE)
                    .getString("freechargeHash", "{}"));
            Iterator<String> keys = hash.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The "success" field is left out of the SDK request; every other value is sent as
                // a string.
                if (!key.equals("success")) {
                    request.put(key, hash.getString(key));
                }
            }
        } catch (Exception e) {
            // A parse failure leaves the request with only the fields copied before it, and the
            // payment still starts.
            e.printStackTrace();
        }
        // The SDK is set up only once per process, then reused by later payments.
        if (FreeChargePaymentSdk.getContext() == null) {
            FreeChargePaymentSdk.init(this, FreechargeSdkEnvironment.PRODUCTION);
        }
        // This activity is both the host and the callback, so SDK errors arrive in
        // onErrorOccurred.
        FreeChargePaymentSdk.startSafePayment(this, request, this);
    }

    @Override
    public void onErrorOccurred(FreechargeSdkException sdkError) {
        Cart savedOrder = getSavedOrder();
        Intent intent = new Intent(this, ThankYouActivity.class);
        intent.putExtra("isFromFreecharge", true);
        intent.putExtra("mSavedOrder", new Gson().toJson(savedOrder));
        // The order code and the grand total both come from the cart held in mPayment.
        intent.putExtra("orderCode", savedOrder.getSalesOrder().getOrder_code());
        intent.putExtra("Subtotal", savedOrder.getSalesOrder().getGrand_total());
        intent.putExtra("errorMsg", sdkError.getMessage());
        // The failure flag and errorMsg let ThankYouActivity report the payment as failed.
        intent.putExtra(Constants.ORDER_FAILED, true);
        startActivity(intent);
    }

    /** The order under payment, as the Cart that the gateway screens carry to ThankYouActivity. */
    private Cart getSavedOrder() {
        // A new Cart wraps the payment's cart as its sales order; it reads mPayment, so event 53
        // must have succeeded.
        Cart savedOrder = new Cart();
        savedOrder.setSalesOrder(mPayment.getCart());
        return savedOrder;
    }

    /**
     * Messages are joined with no separator between them, and a null list gives an empty string.
     */
    private static String joinErrors(ServiceResponse response) {
        StringBuilder text = new StringBuilder();
        if (response.getErrorMessages() != null) {
            for (String message : response.getErrorMessages()) {
                text.append(message);
            }
        }
        return text.toString();
    }
}
