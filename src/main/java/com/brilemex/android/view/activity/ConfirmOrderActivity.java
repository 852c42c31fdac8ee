/*
 * Parses the order handed over as JSON once in onCreate and keeps it in mOrder, from which both
 * the texts and the buttons' intents are built. The info line is built from whichever numbers are
 * present. Each button gets the click listener only when its number exists, so onClick tells them
 * apart by id alone. The screen fetches nothing, so its answer handling is empty.
 */
package com.brilemex.android.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.utils.StringUtils;
import com.google.gson.Gson;

/**
 * Confirmation of a cash-on-delivery order, opened from ThankYouActivity with the order's
 * THANK_YOU_JSON. It shows the order and the ways to confirm it that the order carries: an SMS to
 * sms_verification_no and a call to customer_care_no, each handed to the system's messaging or
 * dialer app. A way whose number the order lacks is not offered.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private Cart mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // The extra must contain an order object, since getOrder() is dereferenced right away.
        mOrder = new Gson().fromJson(getIntent().getStringExtra(Constants.THANK_YOU_JSON), Cart.class);
        String code = mOrder.getOrder().getOrder_code();
        ((TextView) findViewById(R.id.txtv_order_code)).setText("Order " + code);
        ((TextView) findViewById(R.id.txtv_amount_payable)).setText("Amount payable on Delivery : Rs. "
                + String.format("%.2f", mOrder.getOrder().getGrand_total()));

        // Example: with both numbers the text reads "Send "CONFIRM C" by SMS to N, or call our
        // customer care on M to confirm your order."; with only a care number it starts "Call our
        // customer care on M"; with neither it stays empty.
        String info = "";
        if (!StringUtils.isNullOrEmpty(mOrder.getSms_verification_no())) {
            info = "Send \"CONFIRM " + code + "\" by SMS to " + mOrder.getSms_verification_no();
            findViewById(R.id.btn_confirm_sms).setOnClickListener(this);
        } else {
            findViewById(R.id.btn_confirm_sms).setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(mOrder.getCustomer_care_no())) {
            info += (info.isEmpty() ? "Call" : ", or call") + " our customer care on " + mOrder.getCustomer_care_no();
            findViewById(R.id.btn_call_customer_care).setOnClickListener(this);
        } else {
            findViewById(R.id.btn_call_customer_care).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txtv_confirm_info)).setText(info.isEmpty() ? ""
                : info + " to confirm your order.");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setActionBarTitle("Confirm Order");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarSubTitle(null);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only these two buttons get this listener, so any view that is not the SMS button is the
        // call button. ACTION_SENDTO with an smsto: URI opens a messaging app with sms_body
        // prefilled, and ACTION_DIAL only fills in the dialer without placing the call.
        if (view.getId() == R.id.btn_confirm_sms) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mOrder.getSms_verification_no()));
            intent.putExtra("sms_body", "CONFIRM " + mOrder.getOrder().getOrder_code());
        } else {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mOrder.getCustomer_care_no()));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showCommonError("No app on this device can do that");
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
        // This screen makes no requests, so it has no answers to handle.
        return null;
    }
}
