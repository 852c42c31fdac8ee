/*
 * Drives the cart screen from server answers: each request opens a progress dialog, and updateUi
 * removes it and routes the answer by its event number. Answers that carry a cart (22, 59, 60) all
 * go through showCart. showCart rebinds the list, recomputes the subtotal and writes the shared
 * count and checkout amount. Voucher answers show a dialog and then reload the cart. Dialog
 * results come back through onEvent, which turns them into the next post. mCart holds the cart
 * last shown, and the voucher button and the quantity change both read it, so they expect a cart
 * to have been loaded first.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.model.response.cart.OrderItem;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.adapter.CartAdapter;
import com.brilemex.android.view.dialog.CommonDialog;

import java.util.HashMap;

/**
 * The cart: its lines through CartAdapter, the totals, the voucher and the way to checkout. The
 * cart is loaded as event 22; a line's removal (59) and quantity change (60) answer the whole
 * cart, a voucher's apply (23) or removal (26) is followed by a fresh load. Every loaded cart sets
 * the cart count (Brilemex.mCartCount and the pref Constants.CART_COUNT) and the checkout amount.
 */
public class CartListActivity extends BaseActivity implements CommonEventHandler, View.OnClickListener {

    /**
     * The cart last passed to showCart, which sets it even to null. The voucher button uses it to
     * choose between apply and remove, and the quantity change uses it to find the changed line.
     */
    private Cart mCart;
    private ListView mCartListView;
    /** The line whose quantity dialog is open; event 206 changes it. */
    private int mQuantityPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        mCartListView = findViewById(R.id.listview_cart);
        findViewById(R.id.btn_cart_voucher).setOnClickListener(this);
        findViewById(R.id.btn_checkout).setOnClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle("Shopping Cart");
    }

    /** Loads the cart on start (-1), on event 22 and after a sign-in. */
    @Override
    protected void requestData(int eventType, Object params) {
        // Both arguments are ignored: every call fetches the whole cart as event 22, and updateUi
        // removes the progress dialog when the answer arrives.
        showProgressDialog("Loading your cart");
        fetchData(getTagBaseUrl() + "checkout/cart.json", 22, null);
    }

    /**
     * The server identifies the line by its created_at value. The answer, event 59, carries the
     * whole updated cart, which showCart displays in place.
     */
    public void removeCartItem(int position, String createdAt) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("created_at", createdAt);
        showProgressDialog("Removing the item");
        postData(getTagBaseUrl() + "checkout/remove-item", 59, params, null);
    }

    public void showQuantityDialog(int position, Cart cart) {
        // Remembered because the dialog's DIALOG_EVENT_CHANGE_QUANTITY result carries only the new
        // quantity; onEvent uses this position to find the line.
        mQuantityPosition = position;
        CommonDialog dialog = new CommonDialog(this, cart);
        Bundle args = new Bundle();
        args.putInt("dialog_id", CommonDialog.DIALOG_ID_CART_QUANTITY);
        args.putInt("position", position);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), CommonDialog.DIALOG_TAG_CART_QUANTITY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cart_voucher:
                // This matches the button label set in showCart. With a voucher on the cart, the
                // button removes it (event 26, empty post body); otherwise it opens the apply
                // dialog, whose code returns as DIALOG_EVENT_APPLY_VOUCHER.
                if (mCart.getVoucher() != null) {
                    showProgressDialog("Removing the voucher");
                    postData(getTagBaseUrl() + "checkout/remove-voucher", 26, new HashMap<String, String>(), null);
                } else {
                    showDialog(CommonDialog.DIALOG_ID_APPLY_VOUCHER, null, CommonDialog.DIALOG_TAG_APPLY_VOUCHER);
                }
                break;
            case R.id.btn_checkout:
                // A signed-in user goes straight to the address step with the stored e-mail (or ""
                // if none is stored) and the grand total last set by showCart. Anyone else is
                // first asked how to continue, and that choice returns through onEvent.
                if (Utils.isLoggedIn(this)) {
                    Intent checkOut = new Intent(this, CheckOutActivity.class);
                    checkOut.putExtra("EmailId", PreferenceManager.getDefaultSharedPreferences(this).getString("user_email_id_key", ""));
                    checkOut.putExtra("CartAmount", Brilemex.mCartValue);
                    startActivity(checkOut);
                } else {
                    showDialog(CommonDialog.DIALOG_ID_CHOOSE_CHECKOUT_OPTION, null, CommonDialog.DIALOG_TAG_CHOOSE_CHECKOUT_OPTION);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        switch (eventCode) {
            case Constants.DIALOG_EVENT_CHANGE_QUANTITY:
                // null comes from the dialog's sizing link, which the cart does not show
                if (data != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The line is looked up by the remembered position in the cart shown now; its
                    // created_at names it to the server, and the dialog's string is sent unchanged
                    // as the new quantity.
                    params.put("created_at", mCart.getSalesOrder().getOrder_items().get(mQuantityPosition).getCreated_at());
                    params.put("quantity", (String) data);
                    showProgressDialog("Updating the quantity");
                    postData(getTagBaseUrl() + "checkout/update-quantity", 60, params, null);
                }
                break;
            case Constants.DIALOG_EVENT_APPLY_VOUCHER:
                HashMap<String, String> params = new HashMap<String, String>();
                // The code is trimmed for both the post and the progress text, so "SAVE10 " is
                // sent as "SAVE10". The answer comes back as event 23.
                params.put("code", ((String) data).trim());
                showProgressDialog("Applying " + ((String) data).trim() + " voucher code and updating your cart total");
                postData(getTagBaseUrl() + "checkout/apply-voucher", 23, params, null);
                break;
            case Constants.DIALOG_EVENT_CONTINUE_AS_GUEST:
            case Constants.DIALOG_EVENT_CONTINUE_AS_MEMBER:
                // Guest or member: both are offered by the sign-in screen, which goes on to checkout
                navigateToSignInActivity(Constants.EXTRA_SCREEN_MODE_CHECKOUT);
                break;
            default:
                // Any other event code is left to BaseActivity's handling.
                super.onEvent(eventCode, data);
                break;
        }
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);
        // The base class sees every answer first. The progress dialog is removed for every event,
        // since each request made here opened one.
        removeProgressDialog();
        switch (response.getEventType()) {
            case 22:
            case 59:
            case 60:
                // Error code 6 marks success. A failed load (22) is shown as an empty cart, which
                // also zeroes the stored count. A failed removal or quantity change keeps the
                // current cart on screen and shows the server's error text.
                if (response.getErrorCode() == 6) {
                    showCart((Cart) response.getResponseObject());
                } else if (response.getEventType() == 22) {
                    showCart(null);
                } else {
                    showCommonError(errorText(response));
                }
                break;
            case 23:
                // An applied voucher shows the server's message and then reloads the cart, because
                // the apply answer is not shown as a cart. A rejected code gets its own failure
                // dialog with the server's error text.
                if (response.getErrorCode() == 6) {
                    showDialog(CommonDialog.DIALOG_ID_RESPONSE_VOUCHER, message(response), CommonDialog.DIALOG_TAG_RESPONSE_VOUCHER);
                    requestData(22, null);
                } else {
                    showDialog(CommonDialog.DIALOG_ID_APPLY_VOUCHER_FAILURE, errorText(response), CommonDialog.DIALOG_TAG_APPLY_VOUCHER_FAILURE);
                }
                break;
            case 26:
                // Removal works the same way, but a failure uses the common error dialog instead
                // of a voucher-specific one.
                if (response.getErrorCode() == 6) {
                    showDialog(CommonDialog.DIALOG_ID_REMOVE_VOUCHER, message(response), CommonDialog.DIALOG_TAG_REMOVE_VOUCHER);
                    requestData(22, null);
                } else {
                    showCommonError(errorText(response));
                }
                break;
            default:
                break;
        }
        return null;
    }

    /** After sign-in (request SHORTLIST_RESULT_CODE) the cart is the account's, so it is reloaded. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHORTLIST_RESULT_CODE && resultCode == RESULT_OK) {
            requestData(22, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the cart's lines and totals, or the empty text when it has none (or failed to load). */
    private void showCart(Cart cart) {
        // Stored first, so onClick and onEvent act on the cart that is now on screen.
        mCart = cart;
        // The cart counts as empty when any link in this chain is missing or the item list has no
        // entries; every view change below follows this flag.
        boolean empty = cart == null || cart.getSalesOrder() == null || cart.getSalesOrder().getOrder_items() == null
                || cart.getSalesOrder().getOrder_items().isEmpty();
        // The count comes from the cart's own count, not the list size, and a missing count is
        // read as 0. An empty cart always stores 0, whatever its count says.
        int count = cart == null || cart.getCartCount() == null ? 0 : cart.getCartCount();
        Brilemex.mCartCount = empty ? 0 : count;
        // commit() writes the preference synchronously, so the value under Constants.CART_COUNT is
        // already updated when this method goes on.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(Constants.CART_COUNT, Brilemex.mCartCount).commit();
        // 1 gives "1 Product"; 0 gives "0 Products" and 2 gives "2 Products".
        setActionBarSubTitle(Brilemex.mCartCount + (Brilemex.mCartCount == 1 ? " Product" : " Products"));
        findViewById(R.id.layout_cart).setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.txtv_empty_cart).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            // The checkout amount is cleared and the adapter dropped, so no old lines or total
            // remain. The totals views keep their old text but are hidden with layout_cart.
            Brilemex.mCartValue = 0;
            mCartListView.setAdapter(null);
            return;
        }
        mCartListView.setAdapter(new CartAdapter(this, cart));

        // The subtotal is computed on the device as paid price times quantity for each line: lines
        // of 250.00 x 2 and 99.50 x 1 give 599.50. The total shown and handed to checkout is the
        // server's grand total, not this sum.
        float subtotal = 0;
        for (OrderItem item : cart.getSalesOrder().getOrder_items()) {
            subtotal += item.getPaid_price() * item.getQuantity();
        }
        Float voucher = cart.getSalesOrder().getVoucher_discount();
        Float shipping = cart.getSalesOrder().getShipping_amount();
        Brilemex.mCartValue = cart.getSalesOrder().getGrand_total();
        ((TextView) findViewById(R.id.txtv_subtotal)).setText(price(subtotal));
        ((TextView) findViewById(R.id.txtv_shipping_charges)).setText(shipping == null || shipping == 0 ? "FREE" : price(shipping));
        ((TextView) findViewById(R.id.txtv_total)).setText(price(cart.getSalesOrder().getGrand_total()));
        // The voucher row needs both a voucher and a positive discount. A voucher with zero
        // discount hides the row but still labels the button "Remove Voucher", which onClick
        // relies on.
        boolean hasVoucher = cart.getVoucher() != null && voucher != null && voucher > 0;
        findViewById(R.id.layout_voucher).setVisibility(hasVoucher ? View.VISIBLE : View.GONE);
        if (hasVoucher) {
            ((TextView) findViewById(R.id.txtv_voucher_code)).setText("Voucher " + cart.getVoucher().getCode());
            ((TextView) findViewById(R.id.txtv_voucher)).setText("- " + price(voucher));
        }
        ((TextView) findViewById(R.id.btn_cart_voucher)).setText(cart.getVoucher() != null ? "Remove Voucher" : "Apply Voucher");
    }

    /** An amount as CartAdapter shows it: "Rs. ", or the SGD / AUD currency code. */
    private String price(float amount) {
        // Without init data the code is "" and the prefix falls back to "Rs.". For example, code
        // "sgd" with 12.5 gives "SGD 12.50", and code "INR" gives "Rs. 12.50".
        String code = StaticDataDao.getInitApiResponse() == null ? "" : StaticDataDao.getInitApiResponse().getCurrency_code();
        String prefix = "SGD".equalsIgnoreCase(code) || "AUD".equalsIgnoreCase(code) ? code.toUpperCase() : "Rs.";
        return prefix + " " + String.format("%.2f", amount);
    }

    private void showDialog(int dialogId, String text, String tag) {
        CommonDialog dialog = new CommonDialog(this);
        Bundle args = new Bundle();
        args.putInt("dialog_id", dialogId);
        // The text is null for the apply-voucher and checkout-option dialogs, which take no data.
        args.putString("dialog_data", text);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), tag);
    }

    /** The server's error texts (messages.error), or the common error when it gave none. */
    private String errorText(ServiceResponse response) {
        if (response.getErrorMessages() != null && !response.getErrorMessages().isEmpty()) {
            // Several error texts are joined by single spaces into one line.
            return TextUtils.join(" ", response.getErrorMessages());
        }
        return getString(R.string.common_error_msg);
    }

    /** The "message" of a successful answer, or "" when there is none. */
    private String message(ServiceResponse response) {
        return response.getJsonResponse() == null ? "" : response.getJsonResponse().optString("message");
    }
}
