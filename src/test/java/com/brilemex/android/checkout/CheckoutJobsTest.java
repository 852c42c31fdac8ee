/*
 * Robolectric tests that walk a signed-in member's checkout from choosing an address, through
 * order review and payment, to the result screen. Each step follows the activity that the previous
 * one started. Server state is set up and checked with direct requests, so the screens are judged
 * against the order history, saved addresses and cart count the server reports. Other tests cover
 * the new-address form's checks and pincode lookup, saved addresses that survive recreation while
 * the server is down, and a guest's edited address reaching the review. They also cover gateway
 * payments that end in a failed result yet still empty the cart.
 */
package com.brilemex.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.view.activity.CheckOutActivity;
import com.brilemex.android.view.activity.ConfirmOrderActivity;
import com.brilemex.android.view.activity.OrderSummaryActivity;
import com.brilemex.android.view.activity.PaymentActivityNew;
import com.brilemex.android.view.activity.PaymentWebViewActivity;
import com.brilemex.android.view.activity.ThankYouActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import in.freecharge.checkout.android.pay.PayInitActivity;
import shopserver.ShopServer;

/** Issue 15: from a signed-in user's cart (asha) through address, review and payment to the result. */
public class CheckoutJobsTest extends ShopTestCase {

    /**
     * Application context, set before each test and used to build intents and read preferences.
     */
    private Context app;

    @Before
    public void signedInWithCart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with this member signed in and one mug in their server-side cart, with
        // init loaded after both.
        signInAs("1001", "asha@example.com", "Asha Rao");
        addToCart("1001", "photo-mugs", "mug-floral-bloom");
        loadInit();
    }

    @Test
    public void savedAddressReviewAndCashOnDeliveryPlaceTheOrder() throws Exception {
        // The voucher is applied on the server before the screen opens, so checkout works on a
        // discounted order.
        request("/m/checkout/apply-voucher", "code=SAVE10", "1001");
        CheckOutActivity checkout = openCheckout();
        ListView addresses = checkout.findViewById(R.id.list_view_shipping_address);
        // The member has exactly two saved addresses.
        assertEquals(2, addresses.getAdapter().getCount());
        layout(checkout);
        // After layout, both rows exist as children and the second ends inside the list, so both
        // addresses show without scrolling.
        assertTrue(addresses.getChildCount() == 2 && addresses.getChildAt(1).getBottom() <= addresses.getHeight());
        // Chooses the second address, at position 1, before delivering to it.
        addresses.performItemClick(null, 1, 1);
        checkout.findViewById(R.id.btn_deliver_to_this_address).performClick();

        OrderSummaryActivity review = follow(checkout, OrderSummaryActivity.class);
        List<String> shown = texts(review);
        // 299 less the voucher's 10 %, plus 49 shipping; the voucher row shows once it has a discount.
        assertTrue(shown.toString(), shown.contains("4 Marine Drive , Churchgate") && shown.contains("Rs. 318.10")
                && shown.contains("- Rs. 29.90"));
        review.findViewById(R.id.btn_confirm).performClick();

        PaymentActivityNew payment = follow(review, PaymentActivityNew.class);
        // With cash on delivery the total stays at 318.10, and the payable amount shown is 368.10,
        // which is 50 above it.
        payment.findViewById(R.id.layout_payment_options).findViewWithTag("cod").performClick();
        settle();
        shown = texts(payment);
        assertTrue(shown.toString(), shown.contains("Total: 1 Product") && shown.contains("Rs. 318.10")
                && shown.contains("Amount payable on Delivery : Rs. 368.10"));
        payment.findViewById(R.id.btn_pay).performClick();
        settle();

        // The order code shown on the result screen must match the success alert and the server's
        // order history, and the server cart must then be empty.
        ThankYouActivity thanks = follow(payment, ThankYouActivity.class);
        String code = ((android.widget.TextView) thanks.findViewById(R.id.txtv_order_code)).getText().toString();
        assertEquals("Your Order " + code + " has been processed successfully!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(request("/m/orders_history?page=1", null, "1001").contains("\"order_code\":\"" + code + "\""));
        assertTrue(request("/m/checkout/cart.json", null, "1001").contains("\"cartCount\":0"));

        // The COD result's "confirm order" shows the ways the order carries, handed to the system.
        shadowOf(thanks).clickMenuItem(R.id.confirm_order);
        ConfirmOrderActivity confirm = follow(thanks, ConfirmOrderActivity.class);
        assertTrue(texts(confirm).contains("Send \"CONFIRM " + code + "\" by SMS to 56070, or call our customer care on "
                + "011-40000000 to confirm your order."));
        confirm.findViewById(R.id.btn_call_customer_care).performClick();
        // The call button's started intent carries a tel: URI for the number given in the message.
        assertEquals("tel:011-40000000", shadowOf(confirm).getNextStartedActivity().getDataString());
    }

    @Test
    public void newAddressIsCheckedLookedUpAndReviewed() throws Exception {
        CheckOutActivity checkout = openCheckout();
        checkout.findViewById(R.id.btn_new_address).performClick();
        View add = checkout.findViewById(R.id.btn_add_address);
        // Adding with every field empty is refused with a toast about the name.
        add.performClick();
        assertEquals("Name :Please enter your name", ShadowToast.getTextOfLatestToast());

        type(checkout, R.id.edt_first_name, "Ravi Kumar");
        type(checkout, R.id.edt_mobile, "9876543210");
        type(checkout, R.id.edt_address, "1 MG Road");
        // A four-digit pincode is refused at the pincode field, even with the other fields filled.
        type(checkout, R.id.edt_pincode, "5600");
        add.performClick();
        assertEquals("Pincode :Please enter your Pincode", ShadowToast.getTextOfLatestToast());

        Spinner state = checkout.findViewById(R.id.spinner_state);
        // A serviceable six-digit pincode fills in the city and selects the state by itself.
        type(checkout, R.id.edt_pincode, "560001");
        assertEquals("Bengaluru", text(checkout, R.id.edt_city));
        assertEquals("Karnataka", state.getSelectedItem());
        // An unserviceable pincode clears what an earlier one filled in.
        type(checkout, R.id.edt_pincode, "999999");
        assertEquals("Not in shipping coverage. Agent will contact you.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", text(checkout, R.id.edt_city));
        assertEquals("Choose State", state.getSelectedItem());

        // Typing the serviceable pincode again refills city and state, so the form passes and
        // opens the review.
        type(checkout, R.id.edt_pincode, "560001");
        add.performClick();
        OrderSummaryActivity review = follow(checkout, OrderSummaryActivity.class);
        assertTrue(texts(review).contains("Bengaluru - 560001"));
        // The new address is also saved on the server for this member.
        assertTrue(request("/m/checkout/addresses.json", null, "1001").contains("\"postal_code\":\"560001\""));
    }

    @Test
    public void savedAddressesStayListedWhenTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(app, CheckOutActivity.class).putExtra("EmailId", "asha@example.com");
        // settle lets the screen's address loading finish before its state is saved.
        ActivityController<CheckOutActivity> checkout = Robolectric.buildActivity(CheckOutActivity.class, intent).setup();
        settle();
        Bundle saved = new Bundle();
        // After this the bundle holds what the screen saved, and the first instance has been
        // destroyed.
        checkout.saveInstanceState(saved).pause().stop().destroy();
        // The process comes back with the saved screen, and the server is out of reach.
        server.stop();
        // With the server stopped, the restored screen can only list addresses that come from the
        // saved bundle.
        CheckOutActivity restored = Robolectric.buildActivity(CheckOutActivity.class, intent).setup(saved).get();
        settle();
        // The server is restarted before the asserts, so even a failing assert leaves a running
        // server in the field. The port comes from the shop.port system property, or 8790 if it is
        // unset.
        server = ShopServer.start(Integer.getInteger("shop.port", 8790));
        ListView addresses = restored.findViewById(R.id.list_view_shipping_address);
        assertTrue(addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2);
        // The no-saved-address panel stays hidden because the list is not empty.
        assertEquals(View.GONE, restored.findViewById(R.id.no_saved_address_layout).getVisibility());
    }

    @Test
    public void guestsEditOfTheRefilledAddressIsWhatTheReviewShows() throws Exception {
        // Clearing the logged-in flag in preferences sends this checkout down the guest path.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_logged_in", false).commit();
        CheckOutActivity checkout = openCheckout();
        checkout.findViewById(R.id.btn_new_address).performClick();
        type(checkout, R.id.edt_first_name, "Ravi Kumar");
        type(checkout, R.id.edt_mobile, "9876543210");
        type(checkout, R.id.edt_address, "1 MG Road");
        type(checkout, R.id.edt_pincode, "560001");
        checkout.findViewById(R.id.btn_add_address).performClick();
        OrderSummaryActivity review = follow(checkout, OrderSummaryActivity.class);

        review.findViewById(R.id.address_edit_button).performClick();
        // The test builds the edit screen from the same intent the review's edit button started.
        ActivityController<CheckOutActivity> edit = Robolectric.buildActivity(CheckOutActivity.class,
                shadowOf(review).getNextStartedActivity()).setup();
        settle();
        // The form comes back filled with the earlier entry.
        assertEquals("Ravi Kumar", text(edit.get(), R.id.edt_first_name));
        type(edit.get(), R.id.edt_first_name, "Ravi Shankar");
        // The refilled form has its state chosen again.
        Spinner state = edit.get().findViewById(R.id.spinner_state);
        // Selects every entry equal to Karnataka, so with a single match that entry ends selected.
        for (int i = 0; i < state.getCount(); i++) {
            if ("Karnataka".equals(state.getItemAtPosition(i))) {
                state.setSelection(i);
            }
        }
        edit.get().findViewById(R.id.btn_add_address).performClick();
        // The review opens over the form, which pauses.
        edit.pause();
        // The review must show the edited name, not the first one.
        List<String> shown = texts(follow(edit.get(), OrderSummaryActivity.class));
        assertTrue(shown.toString(), shown.contains("Ravi Shankar"));
    }

    @Test
    public void gatewayPaymentsEndInTheFailedResult() throws Exception {
        String address = "shippingAddress=new&recipient_name=Asha&address_number=1+Rd"
                + "&street_address=&postal_code=110001&municipality=Delhi&phone=9810000001&state_id=12";
        // Sets the order address through the server, so the payment screen opens without going
        // through the address screens.
        request("/m/checkout/update-order-address", address, "1001");
        PaymentActivityNew payment = launch(PaymentActivityNew.class, new Intent(app, PaymentActivityNew.class));
        // The first gateway tag leads through the web payment screen to a failed result that names
        // that gateway.
        payment.findViewById(R.id.layout_payment_options).findViewWithTag("payu").performClick();
        settle();
        PaymentWebViewActivity gateway = follow(payment, PaymentWebViewActivity.class);
        ThankYouActivity sorry = follow(gateway, ThankYouActivity.class);
        List<String> shown = texts(sorry);
        assertTrue(shown.toString(), shown.contains("PayU") && shown.contains("Fail"));
        // A failed gateway payment still leaves the server cart empty. That is why the second run
        // adds the mug and sets the address again.
        assertTrue(request("/m/checkout/cart.json", null, "1001").contains("\"cartCount\":0"));

        addToCart("1001", "photo-mugs", "mug-floral-bloom");
        request("/m/checkout/update-order-address", address, "1001");
        payment = launch(PaymentActivityNew.class, new Intent(app, PaymentActivityNew.class));
        payment.findViewById(R.id.layout_payment_options).findViewWithTag("freecharge").performClick();
        settle();
        // The second gateway first opens its own start screen, and the result screen is then
        // started from the payment screen.
        follow(payment, PayInitActivity.class);
        shown = texts(follow(payment, ThankYouActivity.class));
        assertTrue(shown.toString(), shown.contains("Freecharge") && shown.contains("Fail"));
    }

    // ---- helpers ----

    private CheckOutActivity openCheckout() {
        // Opens checkout with the member's email extra, then advances the main looper 50 ms and
        // settles so pending work runs before the caller reads the screen.
        CheckOutActivity checkout = launch(CheckOutActivity.class,
                new Intent(app, CheckOutActivity.class).putExtra("EmailId", "asha@example.com"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
        return checkout;
    }

    /**
     * The id must name an EditText, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
