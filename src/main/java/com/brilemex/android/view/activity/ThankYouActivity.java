/*
 * Shows the end-of-checkout screen: it zeroes the cart count, rebuilds the order from intent
 * extras, renders a success or failure summary, and reports the order to several analytics SDKs.
 * onCreate copies every extra into fields and then calls updateReviewOrderUI, which has two
 * independent blocks. One is driven by mOrderSummary, parsed from THANK_YOU_JSON. The other is
 * driven by mSavedOrder and the Paytm-suffixed extras, and it runs whenever any of the five
 * gateway flags is set. The repeat-order button, the clear-cart calls and addToCart all send
 * requests tagged with event type 78, and updateUi handles replies of that type. For
 * cash-on-delivery orders the action bar carries a confirm_order item that forwards the raw JSON
 * to ConfirmOrderActivity.
 */
package com.brilemex.android.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.google.gson.Gson;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.manuelpeinado.refreshactionitem.RefreshActionItem.RefreshActionListener;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.adjust.PV_Adjust;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.Address;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.model.response.cart.OrderItem;
import com.brilemex.android.model.response.cart.addCartResponse;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.adapter.OrderSummaryAdapter;
import com.brilemex.android.view.dialog.RateThisApp;
import com.evnolia.mobile.AttributeBuilder;
import com.evnolia.mobile.EvnoliaHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It listens for clicks on the two bottom buttons, for taps on the confirm_order action view, and,
 * through CommonEventHandler, for network replies in updateUi. Fields are filled in onCreate, but
 * title and errorMsgPaytm are rewritten later by updateReviewOrderUI.
 */
public class ThankYouActivity extends BaseActivity implements CommonEventHandler, OnClickListener, RefreshActionListener {

    /**
     * Parsed by Gson from the THANK_YOU_JSON extra. It drives the first summary block, the
     * cash-on-delivery menu and the repeat-order id for non-gateway flows, and it is the one value
     * handed across configuration changes by getNonParcelableInstances.
     */
    private Cart mOrderSummary;
    /**
     * Parsed from the mSavedOrder extra. Its getSalesOrder() supplies the item list, the analytics
     * values and the repeat-order id whenever a gateway flag is set, so those flows depend on this
     * extra being present.
     */
    private Cart mSavedOrder;
    /**
     * Read with Bundle.getBoolean, so each is false when its extra is missing. Any of ispaytm,
     * isFromFreecharge, isFromOla, isFromPayuNew or isFromPayPal sends updateReviewOrderUI through
     * its gateway block.
     */
    private boolean ispaytm;
    private boolean repeatorderpayuNew;
    private String orderIdPaytm, ordercodePaytm;
    private boolean isFromFreecharge;
    private boolean isFromOla;
    private boolean isFromPayuNewWallet;
    /**
     * Read with getFloat, so these are 0 when absent. Despite the suffix, these Paytm-named values
     * feed the gateway block for all five gateway flags, not only when ispaytm is set.
     */
    private float subtotalPaytm;
    private float ShippingChargesPaytm;
    private String ShippingDatePaytm;
    private String ShippingTimePaytm;
    private String ShippingServicePaytm;
    /**
     * Compared against "Back Pressed" and "Some Error Occured" to pick the clear-cart branch and
     * to hide the repeat button. The failure view later cuts this field down in place to nine
     * characters.
     */
    private String errorMsgPaytm;
    /**
     * isFailed comes from Constants.ORDER_FAILED and defaults to false. It picks the Sorry or
     * Thank You layout and title and gates the success-only analytics.
     */
    private boolean isFailed, isFromPayPal;
    /**
     * The raw THANK_YOU_JSON string is kept so the confirm-order paths can pass it on unchanged to
     * ConfirmOrderActivity.
     */
    private String json;
    private ListView mOrderListView;
    private boolean isFromPayuNew = false;
    /**
     * Empty until updateReviewOrderUI sets it to "Thank You" or "Sorry". It is then used as the
     * dialog title and as the category of the Analytics events sent from the buttons, back and the
     * refresh action.
     */
    private String title = "";
    private MoEAnalyticsHelper mHelper;
    /**
     * Assigned only in buildActionBar, and only when the payment method is "Cash On Delivery";
     * otherwise it stays null.
     */
    RefreshActionItem mRefreshItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MoEngage analytics singleton is cached for the trackEvent and setUserAttribute calls
        // made in onClick and updateReviewOrderUI.
        mHelper = MoEAnalyticsHelper.INSTANCE;
        // The cart count is zeroed in both places this code keeps it: the static
        // Brilemex.mCartCount and Constants.CART_COUNT in default preferences. commit() writes
        // synchronously before the layout is inflated.
        Brilemex.mCartCount = 0;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Editor editor = prefs.edit();
        editor.putInt(Constants.CART_COUNT, 0);
        editor.commit();
        // The layout must be set before any findViewById call below, including the list view
        // lookup on the next line.
        setContentView(R.layout.activity_thanks_you);
        mOrderListView = findViewById(R.id.listview_summary);
        json = getIntent().getStringExtra(Constants.THANK_YOU_JSON);
        Intent intent = getIntent();
        // Every read dereferences getExtras(), so the launching intent must carry an extras
        // bundle. A missing boolean reads as false, a missing float as 0 and a missing string as
        // null.
        ispaytm = intent.getExtras().getBoolean("isFromPaytm");
        repeatorderpayuNew = intent.getExtras().getBoolean("repeatorderpayuNew");
        isFromFreecharge = intent.getExtras().getBoolean("isFromFreecharge");
        isFromOla = intent.getExtras().getBoolean("isFromOla");
        isFromPayuNew = intent.getExtras().getBoolean("isFromPayuNew");
        isFromPayuNewWallet = intent.getExtras().getBoolean("isFromPayuNewWallet");
        isFromPayPal = intent.getExtras().getBoolean("isFromPayPal");
        ordercodePaytm = intent.getExtras().getString("orderCode");
        subtotalPaytm = intent.getExtras().getFloat("Subtotal");
        ShippingChargesPaytm = intent.getExtras().getFloat("ShippingCharges");
        ShippingServicePaytm = intent.getExtras().getString("ShippingService");
        ShippingDatePaytm = intent.getExtras().getString("ShippingDate");
        ShippingTimePaytm = intent.getExtras().getString("ShippingTime");
        errorMsgPaytm = intent.getExtras().getString("errorMsg");
        orderIdPaytm = intent.getExtras().getString("orderidPaytm");
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, so mSavedOrder is null when the extra is
        // missing, and mOrderSummary is null when THANK_YOU_JSON is missing.
        mSavedOrder = gson.fromJson(getIntent().getStringExtra("mSavedOrder"), Cart.class);
        this.isFailed = getIntent().getBooleanExtra(Constants.ORDER_FAILED, false);
        mOrderSummary = gson.fromJson(json, Cart.class);

        // This check and the next are complementary. Together they send exactly one clear-cart
        // request whenever a flow with isFromPayuNew reports any non-null error message, whether
        // it is "Back Pressed", "Some Error Occured" or anything else.
        if ((errorMsgPaytm != null) && (!errorMsgPaytm.equalsIgnoreCase("Back Pressed")) && !errorMsgPaytm.equalsIgnoreCase("Some Error Occured") && (isFromPayuNew == true)) {
            fetchData(getTagBaseUrl() + "checkout/clear-cart", 78, null);
        }
        if ((errorMsgPaytm != null) && (errorMsgPaytm.equalsIgnoreCase("Back Pressed") || errorMsgPaytm.equalsIgnoreCase("Some Error Occured")) && (isFromPayuNew == true)) {
            fetchData(getTagBaseUrl() + "checkout/clear-cart", 78, null);
        }
        // The repeat button is shown only for a failed order of a logged-in user. buildActionBar
        // repeats this test, and the Back Pressed rule below, each time the menu is built.
        if (isFailed && Utils.isLoggedIn(this)) {
            findViewById(R.id.btn_repeat_order).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_repeat_order).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_continue_shopping).setOnClickListener(this);
        findViewById(R.id.btn_repeat_order).setOnClickListener(this);
        // This is an exact, case-sensitive match, unlike the equalsIgnoreCase checks above. A
        // Paytm flow ended by the back key never offers a repeat order.
        if ("Back Pressed".equals(errorMsgPaytm) && ispaytm == true) {
            findViewById(R.id.btn_repeat_order).setVisibility(View.GONE);
        }
        // MoEngage user attributes are reset to an empty cart, matching the count zeroed above.
        MoEHelper.getInstance(this).setUserAttribute("Product in Cart", false);
        MoEHelper.getInstance(this).setUserAttribute("Total_Cart_Value", "0.00");
        // Called here so that title and the summary views are filled before any button or menu
        // handler can run.
        updateReviewOrderUI();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the first menu passed in is kept. Later calls rebuild that cached mMenu rather than
        // the argument.
        if (mMenu == null) {
            mMenu = menu;
        }
        buildActionBar(mMenu);
        return true;
    }

    @Override
    protected void populateViews() {
    }

    @Override
    protected boolean isDataExists() {
        // True once mOrderSummary has been parsed from the intent or restored by
        // restoreNonParcelableData.
        return (mOrderSummary != null);
    }

    @Override
    protected Object getNonParcelableInstances() {
        // mOrderSummary must sit at index 0, because restoreNonParcelableData reads it back from
        // that position.
        ArrayList<Object> instances = new ArrayList<Object>();
        instances.add(mOrderSummary);
        return instances;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void restoreNonParcelableData(Object data) {
        // The cast assumes the list built by getNonParcelableInstances. Only mOrderSummary is
        // restored; flags and mSavedOrder are read from the intent again in onCreate.
        mOrderSummary = (Cart) ((ArrayList<Object>) data).get(0);
    }

    /**
     * Rebuilds the menu from scratch on each call. clear() drops old items, confirm_order_menu is
     * inflated only for an exact "Cash On Delivery" match, and the title picks the sorry or thanks
     * string using the same isFailed and login test as onCreate. A null menu returns before the
     * action bar is touched.
     */
    private void buildActionBar(Menu menu) {
        if (menu == null) {
            return;
        }

        menu.clear();
        // The short-circuit guards only mOrderSummary; getOrder() and its payment method must also
        // be non-null here.
        if ((mOrderSummary != null) && mOrderSummary.getOrder().getPayment_method().equals("Cash On Delivery")) {
            getMenuInflater().inflate(R.menu.confirm_order_menu, menu);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (isFailed && Utils.isLoggedIn(this)) {
            findViewById(R.id.btn_repeat_order).setVisibility(View.VISIBLE);
            setActionBarTitle(getResources().getString(R.string.sorry_page_title));
        } else {
            setActionBarTitle(getResources().getString(R.string.thanks_page_title));
        }
        if ("Back Pressed".equals(errorMsgPaytm) && ispaytm == true) {
            findViewById(R.id.btn_repeat_order).setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarSubTitle(null);
        // The confirm_order item's action view is a RefreshActionItem. Taps on it reach
        // onRefreshButtonClick through the listener set here, and every item in the menu is then
        // made visible.
        if ((mOrderSummary != null) && mOrderSummary.getOrder().getPayment_method().equals("Cash On Delivery")) {
            final MenuItem item = menu.findItem(R.id.confirm_order);
            mRefreshItem = (RefreshActionItem) MenuItemCompat.getActionView(item);
            mRefreshItem.setMenuItem(item);
            mRefreshItem.setTag("confirm_order");
            mRefreshItem.setRefreshActionListener(this);
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(true);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing BrilemexMainActivity in
        // the task, so back leads to the main screen instead of the checkout screens. finish()
        // then closes this screen.
        Analytics.trackGAEvent(getIntent().getExtras(), title, "ContinueShopping");
        Intent task = new Intent(this, BrilemexMainActivity.class);
        task.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(task);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow reuses onBackPressed. super.onOptionsItemSelected is still called for
        // every item, including these two.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.confirm_order) {
            // This menu path forwards json without the Analytics event that onRefreshButtonClick
            // sends for the same item.
            Intent mIntent = new Intent(ThankYouActivity.this, ConfirmOrderActivity.class);
            mIntent.putExtra(Constants.THANK_YOU_JSON, json);
            startActivity(mIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Continue shopping mirrors onBackPressed: same Analytics event, same CLEAR_TOP
            // navigation, then finish.
            case R.id.btn_continue_shopping:
                Analytics.trackGAEvent(getIntent().getExtras(), title, "ContinueShopping");
                Intent task = new Intent(this, BrilemexMainActivity.class);
                task.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(task);
                finish();
                break;

            case R.id.btn_repeat_order:
                // The progress dialog is removed in updateUi, but only when the reply has error
                // code 6 and event type 78.
                showProgressDialog("Adding to Cart..");
                // Gateway flows take the id from mSavedOrder, others from mOrderSummary. For
                // example, with isFromOla true the URL ends in
                // mSavedOrder.getSalesOrder().getId(); with all five flags false it ends in
                // mOrderSummary.getOrder().getId(). isFromPayuNewWallet is not part of this test.
                if (ispaytm || isFromFreecharge || isFromOla || isFromPayPal || isFromPayuNew) {
                    fetchData(Constants.MEDIA_BASE_URL + "/m/orders_history/repeat_order/" + mSavedOrder.getSalesOrder().getId(), 78, null);
                } else {
                    fetchData(Constants.MEDIA_BASE_URL + "/m/orders_history/repeat_order/" + mOrderSummary.getOrder().getId(), 78, null);
                }

                // The Clicked_on_Retry_Order event is sent right after the request starts,
                // whatever the reply turns out to be.
                Properties properties = new Properties();
                properties.addAttribute("retry_order", true);
                mHelper.trackEvent(getApplicationContext(), "Clicked_on_Retry_Order", properties);
                break;
        }
    }

    /**
     * Two separate if blocks: the first renders mOrderSummary when it is non-null, and the second
     * renders the gateway extras. The second runs afterwards, so when both apply, its texts,
     * visibilities, adapter and title replace those set by the first.
     */
    private void updateReviewOrderUI() {
        if (mOrderSummary != null) {
            findViewById(R.id.layout_order_summary).setVisibility(View.VISIBLE);
            if (mOrderSummary.getOrder() != null) {
                ((TextView) findViewById(R.id.txtv_order_code)).setText(mOrderSummary.getOrder().getOrder_code());
            }

            String msg;

            // Success path: shows the rate-app prompt, sets title to "Thank You", fills the priced
            // rows, and hides the status and error rows.
            if (!isFailed) {
                RateThisApp.onStart(this);
                RateThisApp.showRateDialogIfNeeded(this);
                title = "Thank You";
                // The currency code from StaticDataDao must be non-null, since equalsIgnoreCase is
                // called on it. It only chooses the display prefix.
                String currencyCode = StaticDataDao.getInitApiResponse().getCurrency_code();
                msg = "Your Order " + mOrderSummary.getOrder().getOrder_code() + " has been processed successfully!";

                findViewById(R.id.title).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txtv_subtotal)).setText("Sub Total");
                ((TextView) findViewById(R.id.txtv_subtotal)).setText("Rs. " + String.format("%.2f", (mOrderSummary.getOrder().getGrand_total() - mOrderSummary.getOrder().getShipping_amount())));
                // Each amount is first written with "Rs. " and is overwritten only for SGD or AUD,
                // ignoring case. Example: grand total 1200.0 and shipping 50.0 give "Rs. 1150.00",
                // or "SGD 1150.00" when the code is "sgd"; any other code keeps Rs.
                if (currencyCode.equalsIgnoreCase("SGD")) {
                    ((TextView) findViewById(R.id.txtv_subtotal)).setText("SGD " + String.format("%.2f", (mOrderSummary.getOrder().getGrand_total() - mOrderSummary.getOrder().getShipping_amount())));
                }
                if (currencyCode.equalsIgnoreCase("AUD")) {
                    ((TextView) findViewById(R.id.txtv_subtotal)).setText("AUD " + String.format("%.2f", (mOrderSummary.getOrder().getGrand_total() - mOrderSummary.getOrder().getShipping_amount())));
                }
                ((TextView) findViewById(R.id.txtv_total)).setText("Rs. " + String.format("%.2f", (mOrderSummary.getOrder().getGrand_total())));
                if (currencyCode.equalsIgnoreCase("SGD")) {
                    ((TextView) findViewById(R.id.txtv_total)).setText("SGD " + String.format("%.2f", (mOrderSummary.getOrder().getGrand_total())));
                }
                if (currencyCode.equalsIgnoreCase("AUD")) {
                    ((TextView) findViewById(R.id.txtv_total)).setText("AUD " + String.format("%.2f", (mOrderSummary.getOrder().getGrand_total())));
                }
                // Only a shipping amount of exactly zero shows "FREE"; any other value is
                // formatted with the currency prefix.
                if (mOrderSummary.getOrder().getShipping_amount() != 0.0f) {
                    ((TextView) findViewById(R.id.txtv_shipping_charges)).setText("Rs. " + String.format("%.2f", (mOrderSummary.getOrder().getShipping_amount())));
                    if (currencyCode.equalsIgnoreCase("SGD")) {
                        ((TextView) findViewById(R.id.txtv_shipping_charges)).setText("SGD " + String.format("%.2f", (mOrderSummary.getOrder().getShipping_amount())));
                    }
                    if (currencyCode.equalsIgnoreCase("AUD")) {
                        ((TextView) findViewById(R.id.txtv_shipping_charges)).setText("AUD " + String.format("%.2f", (mOrderSummary.getOrder().getShipping_amount())));
                    }
                } else {
                    ((TextView) findViewById(R.id.txtv_shipping_charges)).setText("FREE");
                }

                // The voucher discount is boxed, so it is null-checked before the comparison. When
                // it is null or not positive, layout_voucher keeps its layout default.
                if ((mOrderSummary.getOrder().getVoucher_discount() != null)
                        && (mOrderSummary.getOrder().getVoucher_discount() > 0)) {
                    findViewById(R.id.layout_voucher).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txtv_voucher)).setText("- Rs. " + String.format("%.2f", (mOrderSummary.getOrder().getVoucher_discount())));
                    if (currencyCode.equalsIgnoreCase("SGD")) {
                        ((TextView) findViewById(R.id.txtv_voucher)).setText("- SGD " + String.format("%.2f", (mOrderSummary.getOrder().getVoucher_discount())));
                    }
                    if (currencyCode.equalsIgnoreCase("AUD")) {
                        ((TextView) findViewById(R.id.txtv_voucher)).setText("- AUD " + String.format("%.2f", (mOrderSummary.getOrder().getVoucher_discount())));
                    }

                }

                // getShipping_service() itself must be non-null; only its name is checked here.
                if ((mOrderSummary.getOrder().getShipping_service().getName() != null) && !mOrderSummary.getOrder().getShipping_service().getName().equals("")) {
                    ((TextView) findViewById(R.id.txtv_shipping_service)).setText(mOrderSummary.getOrder().getShipping_service().getName());
                }

                // shipping_time is appended on a second line. For example, a value of 3 gives "(3
                // working days)" beneath the dispatch date.
                if ((mOrderSummary.getExpected_dispatch_date() != null) && !mOrderSummary.getExpected_dispatch_date().equals("")) {
                    ((TextView) findViewById(R.id.txtv_shipping_time)).setText(mOrderSummary.getExpected_dispatch_date()
                            + "\n" + "(" + mOrderSummary.getOrder().getShipping_time() + " working days)");
                }

                // On success the payment, status and error rows are hidden and the total row is
                // shown.
                findViewById(R.id.layout_payment_method).setVisibility(View.GONE);
                findViewById(R.id.layout_status).setVisibility(View.GONE);
                findViewById(R.id.layout_error).setVisibility(View.GONE);
                findViewById(R.id.layout_total).setVisibility(View.VISIBLE);
            } else {
                // Failure path: title becomes "Sorry", and the subtotal row is reused to show the
                // grand total.
                title = "Sorry";
                String currencyCode = StaticDataDao.getInitApiResponse().getCurrency_code();
                msg = "Your Order " + mOrderSummary.getOrder().getOrder_code() + " has failed!. Please contact our customer care for further assistance";

                // The total row and the three shipping layouts are hidden below, so only the grand
                // total and the payment, status and error rows remain visible.
                findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtv_subtotal)).setText("Grand Total");
                ((TextView) findViewById(R.id.txtv_subtotal)).setText("Rs. " + String.format("%.2f", mOrderSummary.getOrder().getGrand_total()));
                if (currencyCode.equalsIgnoreCase("SGD")) {
                    ((TextView) findViewById(R.id.txtv_subtotal)).setText("SGD " + String.format("%.2f", mOrderSummary.getOrder().getGrand_total()));
                }
                if (currencyCode.equalsIgnoreCase("AUD")) {
                    ((TextView) findViewById(R.id.txtv_subtotal)).setText("AUD " + String.format("%.2f", mOrderSummary.getOrder().getGrand_total()));
                }

                findViewById(R.id.layout_total).setVisibility(View.GONE);
                findViewById(R.id.layout_shipping_charges).setVisibility(View.GONE);
                findViewById(R.id.layout_shipping_service).setVisibility(View.GONE);
                findViewById(R.id.layout_shipping_time).setVisibility(View.GONE);

                // The failure path reads the Cart-level getShippingService and
                // getExpectedShippingDate strings rather than the order fields, and sets them into
                // views whose layouts were just hidden.
                if ((mOrderSummary.getShippingService() != null) && !mOrderSummary.getShippingService().equals("")) {
                    ((TextView) findViewById(R.id.txtv_shipping_service)).setText(mOrderSummary.getShippingService());
                }

                if ((mOrderSummary.getExpectedShippingDate() != null) && !mOrderSummary.getExpectedShippingDate().equals("")) {
                    ((TextView) findViewById(R.id.txtv_shipping_time)).setText(mOrderSummary.getExpectedShippingDate()
                            + "\n" + "(" + mOrderSummary.getOrder().getShipping_time() + " working days)");
                }
                ((TextView) findViewById(R.id.txtv_payment_method)).setText(mOrderSummary.getOrder().getPayment_method());
                ((TextView) findViewById(R.id.txtv_status)).setText(mOrderSummary.getTxnRs().getStatus());
                ((TextView) findViewById(R.id.txtv_error)).setText(mOrderSummary.getTxnRs().getError());

                // getTxnRs() must be non-null, since its status and error are read just above.
                findViewById(R.id.layout_payment_method).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_status).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_total).setVisibility(View.GONE);
            }


            // The address comes from persisted storage, not from the order. When one exists, its
            // id is saved under "addressId" in default preferences, with
            // getPersistedShippingAddress called a second time for it.
            Address shippingAddress = Utils.getPersistedShippingAddress(this);

            if (shippingAddress != null) {
                ((TextView) findViewById(R.id.txtv_shipping_name)).setText(shippingAddress.getRecipient_name());
                ((TextView) findViewById(R.id.txtv_address1)).setText(shippingAddress.getStreet_address() + " , " + shippingAddress.getNeighborhood());
                ((TextView) findViewById(R.id.txtv_address2)).setText(shippingAddress.getMunicipality() + " - " + shippingAddress.getPostal_code());
                ((TextView) findViewById(R.id.txtv_address3)).setText(shippingAddress.getAddress_region().getName());
                ((TextView) findViewById(R.id.txtv_mobile)).setText(shippingAddress.getPhone());

                Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("addressId", Utils.getPersistedShippingAddress(this).getId());
                editor.commit();
            }

            // The adapter shows the order items. The list height is set by the Utils helper only
            // after the adapter is attached, since it works from the adapter's rows.
            OrderSummaryAdapter orderSummaryAdapter = new OrderSummaryAdapter(this, mOrderSummary.getOrder(), 0, isFailed);
            mOrderListView.setAdapter(orderSummaryAdapter);
            Utils.setListViewHeightBasedOnChildrenNew(mOrderListView);

            AlertDialog alert_dialog = new AlertDialog.Builder(this).create();
            alert_dialog.setTitle(title);
            alert_dialog.setMessage(msg);
            // Because the dialog is not cancelable, neither back nor an outside touch closes it on
            // its own. The OK button and the key listener below are the only ways to close it.
            alert_dialog.setCancelable(false);
            alert_dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();
                    dialog.dismiss();
                }
            });

            alert_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only a completed back press, that is key-up and not canceled, closes the
                    // dialog, and returning true consumes it. Every other key returns false and is
                    // passed on.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {

                        dialog.cancel();
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            alert_dialog.show();


            String type;
            // The null test on mOrderSummary always passes inside this block; getOrder() must be
            // non-null.
            if (mOrderSummary != null && mOrderSummary.getOrder().isIs_returning_customer()) {
                type = "returning";
            } else {
                type = "new";
            }
            // The net amount is cast to int before the comparison, so anything under one unit
            // counts as free. Example: grand total 50.5 and shipping 50.0 give 0.5, which becomes
            // 0, so the order is "free".
            String orderType = (int) (mOrderSummary.getOrder().getGrand_total() - mOrderSummary.getOrder().getShipping_amount()) == 0 ? "free" : "paid";
            // A customer id of 0 is reported as an empty string rather than "0".
            String customerId = (mOrderSummary.getOrder().getCustomer().getId() != 0) ? mOrderSummary.getOrder().getCustomer().getId() + "" : "";
            Map<String, String> analytics = new HashMap<String, String>();
            analytics.put("User", type);
            analytics.put("Payment", mOrderSummary.getOrder().getPayment_method());
            analytics.put("OrderType", orderType);
            analytics.put("CustomerId", customerId);


            if (!isFailed) {
                Analytics.trackScreenView(getIntent().getExtras(), "ThankYou", analytics);
                // The tax amount is a string and must parse as a number, or Double.parseDouble
                // throws. The float amounts are turned into text and then parsed back into
                // doubles.
                Analytics.trackTransaction(mOrderSummary.getOrder().getOrder_code()/* orderId */, ""/*affiliation */, Double.parseDouble("" + mOrderSummary.getOrder().getGrand_total())/*价格*/, Double.parseDouble(mOrderSummary.getOrder().getTax_amount())/*税*/, Double.parseDouble("" + mOrderSummary.getOrder().getShipping_amount())/*货运*/);
                for (OrderItem item : mOrderSummary.getOrder().getOrder_items()) {
                    // The unit price is paid_price divided by quantity. For example, a paid price
                    // of 300.0 with quantity 3 gives 100.0. A quantity of zero gives Infinity
                    // through float division rather than an exception.
                    Analytics.trackTransactionItem(mOrderSummary.getOrder().getOrder_code()/* orderId */, item.getProduct().getName()/* name*/, item.getProduct().getSlug()/* sku*/, "",
                            Double.parseDouble("" + (item.getPaid_price() / item.getQuantity()))/*价格item*/, Long.parseLong(item.getQuantity() + "")/* quantity*/);
                }

                JSONObject properties = new JSONObject();
                try {
                    properties.put("amount", mOrderSummary.getOrder().getGrand_total());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Analytics.trackScreenView(getIntent().getExtras(), "Sorry", analytics);
            }
            // This Checkout event is sent for both success and failure, keyed by the order code.
            Analytics.trackGAEvent(getIntent().getExtras(), "Checkout ", "Finished", mOrderSummary.getOrder().getOrder_code(), null);

			/*** tracking for Adjust*****/
            Map<String, String> saleParams = new HashMap<String, String>();
            // skuArray stays null, and the skus key is left out, when the order has no items. With
            // two items the array is [slugA, slugB, null].
            String[] skuArray = null;
            if (mOrderSummary.getOrder() != null && mOrderSummary.getOrder().getOrder_items() != null && mOrderSummary.getOrder().getOrder_items().size() > 0) {
                // at most the first three SKUs are sent
                skuArray = new String[3];
                // Starting at -1 and incrementing first makes the first index 0. The break at 2
                // keeps the index inside the three-slot array.
                int i = -1;
                for (OrderItem orderItem : mOrderSummary.getOrder().getOrder_items()) {
                    i = i + 1;

                    skuArray[i] = orderItem.getProduct().getSlug();
                    if (i == 2) {
                        break;
                    }

                }
                saleParams.put("skus", Utils.getJson(skuArray));
            }
            saleParams.put("transaction_id", mOrderSummary.getOrder().getOrder_code());
            saleParams.put("tax", mOrderSummary.getOrder().getTax_amount());
            saleParams.put("shipping_charges", Float.toString(mOrderSummary.getOrder().getShipping_amount()));
            // The Adjust currency is always "INR" here, regardless of the currency code that chose
            // the display prefix above.
            saleParams.put("currency_code",
                    "INR");

            if (mOrderSummary.getVoucher() != null) {
                saleParams.put("voucher", mOrderSummary.getVoucher().getCode());
            }
            // The Sale event takes the grand total, unboxed to a double, as its revenue argument.
            PV_Adjust
                    .sendAdjustEventWithTokenAndParameters(
                            PV_Adjust.AD_Sale,
                            saleParams, Double.valueOf(mOrderSummary.getOrder().getGrand_total().doubleValue()), ThankYouActivity.this);

			
			/* Invoking events for Adjust */
            List<Map<String, String>> adjust_products = new ArrayList<Map<String, String>>();
            // Created before the provider branches so the Order_Status event below can reuse the
            // same Properties instance.
            Properties moeProducts = new Properties();

            // Each item adds an entry to adjust_products, using the total paid price, and sends
            // its own AD_FB_Transaction event built on the location params from Utils.
            if (mOrderSummary.getOrder() != null && mOrderSummary.getOrder().getOrder_items() != null && mOrderSummary.getOrder().getOrder_items().size() > 0) {
                for (OrderItem orderItem : mOrderSummary.getOrder().getOrder_items()) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("price", Float.toString(orderItem.getPaid_price()));
                    item.put("sku", orderItem.getProduct().getSlug());
                    item.put("currency", "INR");
                    item.put("quantity", Integer.toString(orderItem.getQuantity()));
                    adjust_products.add(item);

					/* Products Category params */
                    Map<String, String> params = Utils.getLocationParams(ThankYouActivity.this);
                    params.put("sku", orderItem.getProduct().getSlug());
                    params.put("currency_code", "INR");
                    // The unit price, for example 300.0 for quantity 3, gives "100.0". A quantity
                    // of zero gives "Infinity".
                    params.put("price", Float.toString(((orderItem.getPaid_price()) / (orderItem.getQuantity()))));
                    String newCustomerAdjust = (type.equals("new")) ? "true" : "false";
                    params.put("new_customer", newCustomerAdjust);
                    params.put("transaction_id", mOrderSummary.getOrder().getOrder_code());
                    params.put("total_transaction", (mOrderSummary.getOrder().getGrand_total()) + "");
                    params.put("quantity", orderItem.getQuantity() + "");
                    // discount is "false" only when the paid price equals the original price; any
                    // difference, up or down, reports "true".
                    String isDiscount = (orderItem.getPaid_price() == orderItem.getOriginal_price()) ? "false" : "true";
                    params.put("discount", isDiscount);

                    PV_Adjust.sendAdjustEventWithTokenAndParameters(PV_Adjust.AD_FB_Transaction, params, ThankYouActivity.this);

                }
            }

            // One bulk confirmation event carries every item as JSON. With no items, products is
            // the JSON of an empty list.
            Map<String, String> bulkParams = new HashMap<String, String>();
            bulkParams.put("products", Utils.getJson(adjust_products));
            bulkParams.put("transaction_id", mOrderSummary.getOrder().getOrder_code());
            bulkParams.put("total_transaction", (mOrderSummary.getOrder().getGrand_total()) + "");
            String newCustomerAdjust = (type.equals("new")) ? "true" : "false";
            bulkParams.put("new_customer", newCustomerAdjust);
            bulkParams.put("currency_code", "INR");

            PV_Adjust.sendAdjustEventWithTokenAndParameters(PV_Adjust.AD_Transaction_Confirmation, bulkParams, ThankYouActivity.this);

			/* Evnolia Integration */
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // This fires only for a successful order when lastPush matches "evnolia", ignoring
            // case.
            if (mOrderSummary != null && !isFailed && prefs.getString("lastPush", "").equalsIgnoreCase("evnolia")) {

                // Name joins first and last name with a space, so it is " " when both preference
                // keys are missing. The other user values default to an empty string.
                AttributeBuilder builder = new AttributeBuilder.Builder()
                        .addAttribute("Products", Utils.getJson(adjust_products))
                        .addAttribute("Total Products Count", mOrderSummary.getOrder().getOrder_items().size() + "")
                        .addAttribute("Transaction Id", mOrderSummary.getOrder().getOrder_code())
                        .addAttribute("Total Price", mOrderSummary.getOrder().getGrand_total() + "")
                        .addAttribute("Voucher", mOrderSummary.getVoucher() == null ? "" : mOrderSummary.getVoucher().getCode())
                        .addAttribute("Payment Method", mOrderSummary.getOrder().getPayment_method())
                        .addAttribute("New Customer", type.equals("new") ? "Yes" : "No")
                        .addAttribute("Name", prefs.getString("user_name_key", "") + " " + prefs.getString("user_lastname_key", ""))
                        .addAttribute("UserId", prefs.getString("user_id_key", ""))
                        .addAttribute("EmailId", prefs.getString("user_email_id_key", ""))
                        .build();

                EvnoliaHelper.getInstance(this).logEvent("Order Successful", builder);

            }

			/* MoEngage Integration */


            if (mOrderSummary != null && !isFailed && prefs.getString("lastPush", "").equalsIgnoreCase("moengage")) {

                // Unlike the Adjust maps, new_customer is a boolean here and Total Price is the
                // raw grand total rather than text. The attribute keys are used exactly as
                // written.
                moeProducts.addAttribute("products", Utils.getJson(adjust_products))
                        .addAttribute("total_products_count", mOrderSummary.getOrder().getOrder_items().size())
                        .addAttribute("transation_id", mOrderSummary.getOrder().getOrder_code())
                        .addAttribute("Total Price", mOrderSummary.getOrder().getGrand_total())
                        .addAttribute("total_transaction", (mOrderSummary.getOrder().getGrand_total()) + "")
                        .addAttribute("Voucher", mOrderSummary.getVoucher() == null ? "" : mOrderSummary.getVoucher().getCode())
                        .addAttribute("Payment Method", mOrderSummary.getOrder().getPayment_method())
                        .addAttribute("new_customer", type.equals("new"))
                        .addAttribute("currency_code", "INR");

                mHelper.trackEvent(getApplicationContext(), "Order_Confirmation_page", moeProducts);
                // Last OrderID is set only when lastPush matches "moengage", ignoring case.
                mHelper.setUserAttribute(getApplicationContext(), "Last OrderID", mOrderSummary.getOrder().getOrder_code());

            }

            // moeProducts is reused here. If the MoEngage branch above ran, this event also
            // carries its product attributes; otherwise it holds only Order_Code and Success.
            mHelper.trackEvent(getApplicationContext(), "Order_Status", moeProducts.addAttribute("Order_Code", mOrderSummary.getOrder().getOrder_code())
                    .addAttribute("Success", !isFailed));
            // Both totals add this order to stored values. For example, total_orders 4 becomes 5,
            // and total_amount "1000" plus a grand total of 250.0 becomes 1250.0. These preference
            // values are only read here; total_amount must parse as a float.
            if (Utils.isLoggedIn(this) && !isFailed) {
                MoEHelper.getInstance(this).setUserAttribute("Total Orders", (prefs.getInt("total_orders", 0) + 1));
                MoEHelper.getInstance(this).setUserAttribute("Total Purchased Amount", (Float.parseFloat(prefs.getString("total_amount", "0")) + mOrderSummary.getOrder().getGrand_total()));
            }
        }


		/* Paytm, Freecharge, Ola Money, PayU and PayPal */
        if (ispaytm || isFromFreecharge || isFromOla || isFromPayuNew || isFromPayPal) {
            findViewById(R.id.layout_order_summary).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtv_order_code)).setText(ordercodePaytm);
            // Example: Subtotal 1200.0 and ShippingCharges 50.0 show a sub total of "Rs. 1150.00"
            // but a total of "Rs. 1200.0", because the total uses %s instead of %.2f. Only the Rs.
            // prefix is used in this block.
            if (!isFailed) {
                RateThisApp.onStart(this);
                RateThisApp.showRateDialogIfNeeded(this);
                title = "Thank You";
                findViewById(R.id.title).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txtv_subtotal)).setText("Sub Total");
                ((TextView) findViewById(R.id.txtv_subtotal)).setText("Rs. " + String.format("%.2f", (subtotalPaytm - ShippingChargesPaytm)));
                ((TextView) findViewById(R.id.txtv_total)).setText("Rs. " + String.format("%s", subtotalPaytm));
                if (ShippingChargesPaytm != 0.0f) {
                    ((TextView) findViewById(R.id.txtv_shipping_charges)).setText("Rs. " + String.format("%.2f", ShippingChargesPaytm));
                } else {
                    ((TextView) findViewById(R.id.txtv_shipping_charges)).setText("FREE");
                }
                if ((ShippingServicePaytm != null) && !ShippingServicePaytm.equals("")) {
                    ((TextView) findViewById(R.id.txtv_shipping_service)).setText(ShippingServicePaytm);
                }
                if ((ShippingDatePaytm != null) && !ShippingDatePaytm.equals("")) {
                    ((TextView) findViewById(R.id.txtv_shipping_time)).setText(ShippingDatePaytm);
                }
                findViewById(R.id.layout_payment_method).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtv_payment_method)).setText("Paytm");
                // The label defaults to "Paytm", and each later flag overwrites it, so the last
                // match wins. For example, with both ispaytm and isFromPayPal set, the label ends
                // up "Pay Pal".
                if (isFromFreecharge) {
                    ((TextView) findViewById(R.id.txtv_payment_method)).setText("Freecharge");
                }
                if (isFromOla) {
                    ((TextView) findViewById(R.id.txtv_payment_method)).setText("Ola Money");
                }
                if (isFromPayuNew) {
                    if (isFromPayuNewWallet) {
                        ((TextView) findViewById(R.id.txtv_payment_method)).setText("PV Wallet");
                    } else {
                        ((TextView) findViewById(R.id.txtv_payment_method)).setText("PayU");
                    }
                }
                if (isFromPayPal) {
                    ((TextView) findViewById(R.id.txtv_payment_method)).setText("Pay Pal");
                }
                findViewById(R.id.layout_status).setVisibility(View.GONE);
                findViewById(R.id.layout_error).setVisibility(View.GONE);
                findViewById(R.id.layout_total).setVisibility(View.VISIBLE);
            } else {
                title = "Sorry";
                findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txtv_subtotal)).setText("Grand Total");
                ((TextView) findViewById(R.id.txtv_subtotal)).setText("Rs. " + String.format("%s", subtotalPaytm));
                findViewById(R.id.layout_total).setVisibility(View.GONE);
                findViewById(R.id.layout_shipping_charges).setVisibility(View.GONE);
                findViewById(R.id.layout_shipping_service).setVisibility(View.GONE);
                findViewById(R.id.layout_shipping_time).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.txtv_payment_method)).setText("Paytm");
                if (isFromFreecharge) {
                    ((TextView) findViewById(R.id.txtv_payment_method)).setText("Freecharge");
                }
                if (isFromOla) {
                    ((TextView) findViewById(R.id.txtv_payment_method)).setText("Ola Money");
                }
                if (isFromPayuNew) {
                    if (isFromPayuNewWallet) {
                        ((TextView) findViewById(R.id.txtv_payment_method)).setText("PV Wallet");
                    } else {
                        ((TextView) findViewById(R.id.txtv_payment_method)).setText("PayU");
                    }
                }
                if (isFromPayPal) {
                    ((TextView) findViewById(R.id.txtv_payment_method)).setText("Pay Pal");
                }
                ((TextView) findViewById(R.id.txtv_status)).setText("Fail");
                // contains is used here, so any error text holding "Back Pressed" hides the button
                // for Paytm.
                if (errorMsgPaytm != null && (errorMsgPaytm.contains("Back Pressed")) && ispaytm == true) {
                    findViewById(R.id.btn_repeat_order).setVisibility(View.GONE);
                }
                // Messages of ten or more characters keep only their first nine, and the field
                // itself is changed. For example, "Back Pressed" becomes "Back Pres".
                if (errorMsgPaytm != null) {
                    if ((errorMsgPaytm.length() >= 10)) {
                        errorMsgPaytm = errorMsgPaytm.substring(0, 9);
                    }
                    ((TextView) findViewById(R.id.txtv_error)).setText(errorMsgPaytm);
                }
                findViewById(R.id.layout_payment_method).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_status).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_total).setVisibility(View.GONE);
            }


            Address shippingAddress = Utils.getPersistedShippingAddress(this);

            if (shippingAddress != null) {
                ((TextView) findViewById(R.id.txtv_shipping_name)).setText(shippingAddress.getRecipient_name());
                ((TextView) findViewById(R.id.txtv_address1)).setText(shippingAddress.getStreet_address() + " , " + shippingAddress.getNeighborhood());
                ((TextView) findViewById(R.id.txtv_address2)).setText(shippingAddress.getMunicipality() + " - " + shippingAddress.getPostal_code());
                ((TextView) findViewById(R.id.txtv_address3)).setText(shippingAddress.getAddress_region().getName());
                ((TextView) findViewById(R.id.txtv_mobile)).setText(shippingAddress.getPhone());

                Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("addressId", Utils.getPersistedShippingAddress(this).getId());
                editor.commit();
            }

            // mSavedOrder must be non-null here, since its sales order feeds the list and every
            // value below.
            OrderSummaryAdapter orderSummaryAdapterNew = new OrderSummaryAdapter(this, mSavedOrder.getSalesOrder(), 0, isFailed);
            mOrderListView.setAdapter(orderSummaryAdapterNew);
            Utils.setListViewHeightBasedOnChildrenNew(mOrderListView);

            String type;
            if (mSavedOrder.getSalesOrder().isIs_returning_customer()) {
                type = "returning";
            } else {
                type = "new";
            }

            String orderType = (int) (mSavedOrder.getSalesOrder().getGrand_total() - mSavedOrder.getSalesOrder().getShipping_amount()) == 0 ? "free" : "paid";
            // Wallet orders always report an empty customer id.
            String customerId = (!isFromPayuNewWallet && mSavedOrder.getSalesOrder().getCustomer().getId() != 0) ? mSavedOrder.getSalesOrder().getCustomer().getId() + "" : "";

            Map<String, String> analytics = new HashMap<String, String>();
            analytics.put("User", type);
            analytics.put("Payment", mSavedOrder.getSalesOrder().getPayment_method());
            analytics.put("OrderType", orderType);
            analytics.put("CustomerId", customerId);

            // For wallet orders every Analytics and Adjust event below is skipped. This gateway
            // block sends no MoEngage order events and does not update the order totals.
            if (!isFromPayuNewWallet) {
                if (!isFailed) {
                    Analytics.trackScreenView(getIntent().getExtras(), "ThankYou", analytics);
                    Analytics.trackTransaction(mSavedOrder.getSalesOrder().getOrder_code()/* orderId */, ""/*affiliation */, Double.parseDouble("" + mSavedOrder.getSalesOrder().getGrand_total())/*价格*/, Double.parseDouble(mSavedOrder.getSalesOrder().getTax_amount())/*税*/, Double.parseDouble("" + mSavedOrder.getSalesOrder().getShipping_amount())/*货运*/);
                    for (OrderItem item : mSavedOrder.getSalesOrder().getOrder_items()) {
                        Analytics.trackTransactionItem(mSavedOrder.getSalesOrder().getOrder_code()/* orderId */, item.getProduct().getName()/* name*/, item.getProduct().getSlug()/* sku*/,
                                "",
                                Double.parseDouble("" + (item.getPaid_price() / item.getQuantity()))/*价格item*/, Long.parseLong(item.getQuantity() + "")/* quantity*/);
                    }

                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("amount", mSavedOrder.getSalesOrder().getGrand_total());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Analytics.trackScreenView(getIntent().getExtras(), "Sorry", analytics);
                }
                Analytics.trackGAEvent(getIntent().getExtras(), "Checkout ", "Finished", mSavedOrder.getSalesOrder().getOrder_code(), null);

			/*** tracking for Adjust*****/
                Map<String, String> saleParams = new HashMap<String, String>();
                // The same three-slot SKU rule as the first block, applied to the saved sales
                // order.
                String[] skuArray = null;
                if (mSavedOrder.getSalesOrder() != null && mSavedOrder.getSalesOrder().getOrder_items() != null && mSavedOrder.getSalesOrder().getOrder_items().size() > 0) {
                    // at most the first three SKUs are sent
                    skuArray = new String[3];
                    int i = -1;
                    for (OrderItem orderItem : mSavedOrder.getSalesOrder().getOrder_items()) {
                        i = i + 1;

                        skuArray[i] = orderItem.getProduct().getSlug();
                        if (i == 2) {
                            break;
                        }

                    }
                    saleParams.put("skus", Utils.getJson(skuArray));
                }
                saleParams.put("transaction_id", mSavedOrder.getSalesOrder().getOrder_code());
                saleParams.put("tax", mSavedOrder.getSalesOrder().getTax_amount());
                saleParams.put("shipping_charges", Float.toString(mSavedOrder.getSalesOrder().getShipping_amount()));
                saleParams.put("currency_code",
                        "INR");

                if (mSavedOrder.getVoucher() != null) {
                    saleParams.put("voucher", mSavedOrder.getVoucher().getCode());
                }
                // Sale revenue here is the saved order's grand total, unboxed to a double.
                PV_Adjust
                        .sendAdjustEventWithTokenAndParameters(
                                PV_Adjust.AD_Sale,
                                saleParams, Double.valueOf(mSavedOrder.getSalesOrder().getGrand_total().doubleValue()), ThankYouActivity.this);

			
			/* Invoking events for Adjust */
                List<Map<String, String>> adjust_products = new ArrayList<Map<String, String>>();
                Properties moeProducts = new Properties();

                // Builds the per-item product maps and the AD_FB_Transaction events just as the
                // first block does, with the unit price again computed as paid price divided by
                // quantity.
                if (mSavedOrder.getSalesOrder() != null && mSavedOrder.getSalesOrder().getOrder_items() != null && mSavedOrder.getSalesOrder().getOrder_items().size() > 0) {
                    for (OrderItem orderItem : mSavedOrder.getSalesOrder().getOrder_items()) {
                        Map<String, String> item = new HashMap<String, String>();
                        item.put("price", Float.toString(orderItem.getPaid_price()));
                        item.put("sku", orderItem.getProduct().getSlug());
                        item.put("currency", "INR");
                        item.put("quantity", Integer.toString(orderItem.getQuantity()));
                        adjust_products.add(item);

					/* Products Category params */
                        Map<String, String> params = Utils.getLocationParams(ThankYouActivity.this);
                        params.put("sku", orderItem.getProduct().getSlug());
                        params.put("currency_code", "INR");
                        params.put("price", Float.toString(((orderItem.getPaid_price()) / (orderItem.getQuantity()))));
                        String newCustomerAdjust = (type.equals("new")) ? "true" : "false";
                        params.put("new_customer", newCustomerAdjust);
                        params.put("transaction_id", mSavedOrder.getSalesOrder().getOrder_code());
                        params.put("total_transaction", (mSavedOrder.getSalesOrder().getGrand_total()) + "");
                        params.put("quantity", orderItem.getQuantity() + "");
                        String isDiscount = (orderItem.getPaid_price() == orderItem.getOriginal_price()) ? "false" : "true";
                        params.put("discount", isDiscount);

                        PV_Adjust.sendAdjustEventWithTokenAndParameters(PV_Adjust.AD_FB_Transaction, params, ThankYouActivity.this);

                    }
                }

                // The bulk confirmation event carries every saved item as JSON under "products".
                Map<String, String> bulkParams = new HashMap<String, String>();
                bulkParams.put("products", Utils.getJson(adjust_products));
                bulkParams.put("transaction_id", mSavedOrder.getSalesOrder().getOrder_code());
                bulkParams.put("total_transaction", (mSavedOrder.getSalesOrder().getGrand_total()) + "");
                String newCustomerAdjust = (type.equals("new")) ? "true" : "false";
                bulkParams.put("new_customer", newCustomerAdjust);
                bulkParams.put("currency_code", "INR");

                PV_Adjust.sendAdjustEventWithTokenAndParameters(PV_Adjust.AD_Transaction_Confirmation, bulkParams, ThankYouActivity.this);

			/* Evnolia Integration */
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // Fires only for a successful order when lastPush matches "evnolia", ignoring case.
                if (mSavedOrder != null && !isFailed && prefs.getString("lastPush", "").equalsIgnoreCase("evnolia")) {

                    // The same attributes as the first block's Evnolia event, but taken from the
                    // saved sales order and mSavedOrder's voucher.
                    AttributeBuilder builder = new AttributeBuilder.Builder()
                            .addAttribute("Products", Utils.getJson(adjust_products))
                            .addAttribute("Total Products Count", mSavedOrder.getSalesOrder().getOrder_items().size() + "")
                            .addAttribute("Transaction Id", mSavedOrder.getSalesOrder().getOrder_code())
                            .addAttribute("Total Price", mSavedOrder.getSalesOrder().getGrand_total() + "")
                            .addAttribute("Voucher", mSavedOrder.getVoucher() == null ? "" : mSavedOrder.getVoucher().getCode())
                            .addAttribute("Payment Method", mSavedOrder.getSalesOrder().getPayment_method())
                            .addAttribute("New Customer", type.equals("new") ? "Yes" : "No")
                            .addAttribute("Name", prefs.getString("user_name_key", "") + " " + prefs.getString("user_lastname_key", ""))
                            .addAttribute("UserId", prefs.getString("user_id_key", ""))
                            .addAttribute("EmailId", prefs.getString("user_email_id_key", ""))
                            .build();

                    EvnoliaHelper.getInstance(this).logEvent("Order Successful", builder);

                }
            }

        }


    }


    /**
     * A screen view is sent on every start. On the first launch, "ThankYou" or "Sorry" is
     * therefore tracked twice: once with the analytics map from updateReviewOrderUI, and once
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isFailed) {
            Analytics.trackScreenView(getIntent().getExtras(), "ThankYou");
        } else {
            Analytics.trackScreenView(getIntent().getExtras(), "Sorry");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRefreshButtonClick(RefreshActionItem item) {
        // Only the confirm_order action view, available for cash-on-delivery orders, reaches this.
        // It sends an Analytics event before forwarding json, with the label used exactly as
        // written.
        if (item.getId() == R.id.confirm_order) {
            Analytics.trackGAEvent(getIntent().getExtras(), title, "CofirmOrder");
            Intent mIntent = new Intent(ThankYouActivity.this, ConfirmOrderActivity.class);
            mIntent.putExtra(Constants.THANK_YOU_JSON, json);
            startActivity(mIntent);
        }

    }

    /**
     * Uses event type 78, like the repeat-order request, so its reply is handled by the same
     * branch in updateUi.
     */
    public void addToCart(String productSlug) {
        showProgressDialog("Adding to Cart..");
        fetchData(Constants.MEDIA_BASE_URL + "/m/my-portfolio/add-to-cart/" + productSlug, 78, null);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        // The base class sees every response first. This override acts only on replies tagged with
        // event type 78.
        super.updateUi(response);
        System.out.println("==OH==updateUI");
        // Both clear-cart calls in onCreate also use event type 78, so any such reply with error
        // code 6 is cast to addCartResponse here.
        if (response.getErrorCode() == 6 && response.getEventType() == 78) {
            addCartResponse addCartResponseObj = (addCartResponse) response.getResponseObject();
            // Success alone is not enough: getIdAddedToCart() must equal 1 before CartListActivity
            // opens with isNewProductAddedToCart set.
            if (addCartResponseObj.getSuccess() && addCartResponseObj.getIdAddedToCart() == 1) {
                Intent intent = new Intent(ThankYouActivity.this, CartListActivity.class);
                intent.putExtra("isNewProductAddedToCart", true);
                startActivity(intent);
                Toast.makeText(this, "Successfully Added to Cart", Toast.LENGTH_SHORT).show();
            } else {
                // On any other outcome, a toast appears only when the server supplied a message.
                if (addCartResponseObj.getMsg() != null)
                    Toast.makeText(this, addCartResponseObj.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is removed only inside this branch, so replies of other types or
            // codes leave it showing.
            removeProgressDialog();
        }
        // Always returns null.
        return null;
    }

}
