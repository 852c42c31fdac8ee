/*
 * Robolectric tests of the cart screen. Items are put in the cart first, then the screen is
 * launched, and its visible texts, the cart count and the activities it starts are checked.
 * Quantity changes and removals go through each row's popup menu, and vouchers go through the
 * voucher dialog. Both helpers settle afterwards, so the screen shows the result before the next
 * assert. assertCount holds the in-memory count and the one in default shared preferences to the
 * same value, so both must move together. Checkout is checked for a guest, who is offered a
 * sign-in choice, and for a signed-in member, who goes straight on.
 */
package com.brilemex.android.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CheckOutActivity;
import com.brilemex.android.view.activity.LoginAndSignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Arrays;

/** J11: the cart's lines, totals, quantity, removal, voucher and the way to checkout. */
public class CartListActivityTest extends ShopTestCase {

    @Before
    public void initLoaded() {
        loadInit();
    }

    @Test
    public void showsLinesAndTotalThenQuantityAndRemovalChangeIt() throws Exception {
        // The totals that follow fit a 299 mug and a 250 card: 299 + 250 = 549.
        addToCart("", "photo-mugs", "mug-floral-bloom");
        addToCart("", "greeting-cards", "card-birthday-balloons");
        CartListActivity cart = launch(CartListActivity.class, new Intent());
        assertTrue(texts(cart).containsAll(Arrays.asList("Photo Mug", "Greeting Cards", "Rs. 549.00", "FREE")));
        assertCount(2);

        // Position 1 in row 1's quantity dialog takes the card line from 250 to 500. The total
        // goes 549 - 250 + 500 = 799.
        popup(cart, 1, "Change Quantity");
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((ListView) quantity.findViewById(R.id.listview_quantity)).performItemClick(null, 1, 0);
        settle();
        assertTrue(texts(cart).contains("Rs. 799.00"));

        // Removing row 0 drops the 299 mug, so 799 - 299 = 500, and both stored counts fall to 1.
        popup(cart, 0, "Remove");
        assertFalse(texts(cart).contains("Photo Mug"));
        assertTrue(texts(cart).containsAll(Arrays.asList("Greeting Cards", "Rs. 500.00")));
        assertCount(1);

        // Removing the last row shows the empty-cart message and sets both counts to 0.
        popup(cart, 0, "Remove");
        assertTrue(texts(cart).contains("Your cart is empty"));
        assertCount(0);
    }

    @Test
    public void voucherLowersTotalUnknownShowsErrorEmptyIsNotSent() throws Exception {
        // The mug at 299 plus the cushion at 549 gives 848.
        addToCart("", "photo-mugs", "mug-floral-bloom");
        addToCart("", "cushions", "cushion-collage");
        CartListActivity cart = launch(CartListActivity.class, new Intent());
        assertTrue(texts(cart).contains("Rs. 848.00"));

        // With an empty code the voucher dialog stays open and is still the latest dialog, so no
        // result dialog opened over it.
        Dialog apply = voucher(cart, "");
        assertTrue(apply.isShowing());
        assertEquals(apply, ShadowDialog.getLatestDialog());
        apply.dismiss();

        // An unknown code shows an error dialog that names the code, and the total stays at 848.
        voucher(cart, "BOGUS");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid voucher code BOGUS"));
        assertTrue(texts(cart).contains("Rs. 848.00"));

        // The code is typed in lower case but shown in upper case. 10 % of 848 is 84.80, which
        // leaves 763.20.
        voucher(cart, "save10");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Voucher applied successfully"));
        assertTrue(texts(cart).containsAll(Arrays.asList("Voucher SAVE10", "- Rs. 84.80", "Rs. 763.20")));

        // While a voucher is applied, the same button removes it and the total goes back to 848.
        cart.findViewById(R.id.btn_cart_voucher).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Voucher removed successfully"));
        assertTrue(texts(cart).contains("Rs. 848.00"));
        assertFalse(texts(cart).contains("Voucher SAVE10"));
    }

    @Test
    public void checkoutOpensSignInInCheckoutModeOrCheckOutForMember() throws Exception {
        addToCart("", "photo-mugs", "mug-floral-bloom");
        CartListActivity cart = launch(CartListActivity.class, new Intent());
        // Before sign-in, checkout first shows a dialog, and continuing as a guest opens sign-in
        // in checkout mode. The default of 0 makes a missing extra fail.
        cart.findViewById(R.id.btn_checkout).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue_as_guest).performClick();
        Intent signIn = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginAndSignUpActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(Constants.EXTRA_SCREEN_MODE_CHECKOUT, signIn.getIntExtra("screen_mode", 0));

        // A member's repeated past order (two lines) is in the member's own cart.
        signInAs("1001", "asha@example.com", "Asha Rao");
        // The repeat-order request puts a two-line past order into the member's server cart, and
        // the reply's flag must be 1.
        assertTrue(request("/m/orders_history/repeat_order/PV100002", null, "1001").contains("\"idAddedToCart\":1"));
        // The member's cart shows its own two lines and a 799 total, without the mug added
        // earlier.
        CartListActivity member = launch(CartListActivity.class, new Intent().putExtra("isNewProductAddedToCart", true));
        assertCount(2);
        assertTrue(texts(member).containsAll(Arrays.asList("Greeting Cards", "Photo Cushion", "Rs. 799.00")));
        assertFalse(texts(member).contains("Photo Mug"));
        // A signed-in member goes straight to CheckOutActivity with the email and the cart value.
        // The positive check stops a zero default from passing.
        member.findViewById(R.id.btn_checkout).performClick();
        Intent checkOut = shadowOf(member).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkOut.getComponent().getClassName());
        assertEquals("asha@example.com", checkOut.getStringExtra("EmailId"));
        assertEquals(Brilemex.mCartValue, checkOut.getDoubleExtra("CartAmount", 0), 0.001);
        assertTrue(Brilemex.mCartValue > 0);
    }

    /**
     * The -1 default makes a missing preference key fail, even when 0 is expected.
     */
    private static void assertCount(int count) {
        assertEquals(count, Brilemex.mCartCount);
        assertEquals(count, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt(Constants.CART_COUNT, -1));
    }

    /** Opens row's menu and taps the item with the title, as CartAdapter's popup offers it. */
    private static void popup(CartListActivity cart, int row, String title) {
        // Advances the main looper 50 ms before reading the list's child rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ListView list = cart.findViewById(R.id.listview_cart);
        list.getChildAt(row).findViewById(R.id.img_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly for each item whose title matches. If no title
        // matches, nothing is clicked, and the caller's later asserts fail.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        settle();
    }

    /** Taps the voucher button and applies the code in the voucher dialog; returns that dialog. */
    private static Dialog voucher(CartListActivity cart, String code) {
        // Each tap is followed by settle, so the dialog's result is on screen before the next step
        // reads it.
        cart.findViewById(R.id.btn_cart_voucher).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_voucher)).setText(code);
        dialog.findViewById(R.id.btn_dialog_right_semi_orange).performClick();
        settle();
        return dialog;
    }
}
