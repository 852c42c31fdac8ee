/*
 * Drives the account screens against the local shop server. Each screen test signs the test user
 * (id 1001) in, opens a catalog, taps a drawer entry and follows the intent it started to the
 * screen under test. It then checks the screen's texts, the intents it starts and its toasts, and
 * reads the server directly to see what changed there. Some tests skip the network by handing a
 * parsed answer straight to a screen's updateUi. One parcels the order list to check it
 * round-trips. The helpers chain in order: signedInCatalog, then openFromDrawer, then
 * showNewestOrder.
 */
package com.brilemex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.model.response.account.OrderList;
import com.brilemex.android.model.response.cart.SalesOrder;
import com.brilemex.android.model.response.mainmenu.NavigationMenuItem;
import com.brilemex.android.parser.BaseParser;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.LoginAndSignUpActivity;
import com.brilemex.android.view.activity.OrderHistoryActivity;
import com.brilemex.android.view.activity.WalletHistoryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

/** The account jobs of issue 11, each started from the drawer of a signed-in user (asha). */
public class AccountJobsTest extends ShopTestCase {

    @Test
    public void orderHistoryPagesInAsTheListScrolls() throws Exception {
        OrderHistoryActivity history = openFromDrawer("Order History", OrderHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview_order_history);
        // The first page gives five rows, while the later count of seven shows two more orders are
        // waiting on a further page.
        assertEquals(5, list.getAdapter().getCount());
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.contains("PV100007") && shown.contains("7"));
        // A further page that can't be had is asked for again at the next scroll to the end.
        server.stop();
        // With the server stopped, selecting the last row makes the list reach its end and ask for
        // page two, which fails. layout lets the list report the scroll, and settle lets the
        // failed request finish.
        list.setSelection(4);
        layout(history);
        settle();
        // The server restarts on the shop.port system property, or 8790 when it is unset.
        server = ShopServer.start(Integer.getInteger("shop.port", 8790));
        // Scrolling back to the top and down again reaches the end a second time. The count rises
        // from five to seven only if the failed page was not recorded as loaded.
        list.setSelection(0);
        layout(history);
        list.setSelection(4);
        layout(history);
        settle();
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void anOrderWhoseFirstItemHasNoStatusStillShowsItsRow() throws Exception {
        OrderHistoryActivity history = openFromDrawer("Order History", OrderHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview_order_history);
        SalesOrder newest = (SalesOrder) list.getAdapter().getItem(0);
        // The adapter's own item is changed, and getView with no recycled view rebuilds row 0 from
        // it. This checks that the row binding copes with a null status and still prints the order
        // code.
        newest.getOrder_items().get(0).setStatus(null);
        List<String> shown = texts(list.getAdapter().getView(0, null, list));
        assertTrue(shown.toString(), shown.contains(newest.getOrder_code()));
    }

    @Test
    public void anEmptyFurtherPageOrAFailedAddKeepsTheListedOrdersShown() throws Exception {
        OrderHistoryActivity history = openFromDrawer("Order History", OrderHistoryActivity.class);
        // A further page can come back empty, as when orders went after the first page was shown.
        history.updateUi(new BaseParser().parseData(71, "{\"success\":true,\"totalOrders\":7,\"pagination\":[]}"));
        // An empty pagination must leave the rows already listed in place, not switch the screen
        // to its empty-list text.
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.contains("PV100007"));
        assertFalse(shown.contains("No orders found"));

        ListView list = history.findViewById(R.id.listview_order_history);
        // Tapping the first row shows that order's details, so the failing answer below arrives
        // while the details are on screen and the order's item name must stay visible.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        history.updateUi(new BaseParser().parseData(78,
                "{\"success\":false,\"messages\":{\"error\":[\"Could not add the item\"]}}"));
        shown = texts(history);
        assertTrue(shown.toString(), shown.contains("Greeting Cards"));
        assertFalse(shown.contains("No orders found"));
    }

    @Test
    public void repeatOrderFromTheDetailsFillsTheCartAndOpensIt() throws Exception {
        OrderHistoryActivity history = showNewestOrder();
        assertTrue(texts(history).toString(), texts(history).contains("Greeting Cards"));
        history.findViewById(R.id.btn_repeat_order).performClick();
        settle();
        assertCartOpened(history);
        // The cart is read back from the server as user 1001. It must hold one line, the greeting
        // cards, with a quantity of two.
        JsonObject cart = JsonParser.parseString(request("/m/checkout/cart.json", null, "1001")).getAsJsonObject();
        JsonObject line = cart.getAsJsonObject("salesOrder").getAsJsonArray("order_items").get(0).getAsJsonObject();
        assertEquals(1, cart.get("cartCount").getAsInt());
        assertEquals("greeting-cards", line.getAsJsonObject("product").get("slug").getAsString());
        assertEquals(2, line.get("quantity").getAsInt());
    }

    @Test
    public void anItemsAddPutsItInTheCartOnceThenTellsWhy() throws Exception {
        OrderHistoryActivity history = showNewestOrder();
        ListView items = history.findViewById(R.id.listview_order_detail);
        // Each getView call builds a fresh row for item 0, so its add button is clicked through
        // the adapter's binding.
        items.getAdapter().getView(0, null, items).findViewById(R.id.btn_add_item).performClick();
        settle();
        assertCartOpened(history);
        // A second add of the same item must start nothing and instead toast why.
        // getNextStartedActivity can be null here because assertCartOpened already took the cart
        // intent.
        items.getAdapter().getView(0, null, items).findViewById(R.id.btn_add_item).performClick();
        settle();
        assertNull(shadowOf(history).getNextStartedActivity());
        assertEquals("Greeting Cards is already in your cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletEntryShowsTheBalance() throws Exception {
        WalletHistoryActivity wallet = openFromDrawer("PV Credit's", WalletHistoryActivity.class);
        assertTrue(texts(wallet).toString(), texts(wallet).contains("Wallet balance: Rs. 250.00"));
    }

    @Test
    public void logoutClearsTheLoginAndTheServersSession() throws Exception {
        CatalogActivity catalog = signedInCatalog();
        // A stored gender is set first, so the logout can be seen to clear it along with the user
        // id.
        PreferenceManager.getDefaultSharedPreferences(catalog).edit().putString("user_gender", "Female").commit();
        clickDrawer(catalog, "Logout");
        assertFalse(Utils.isLoggedIn(catalog));
        // Logout writes empty strings rather than removing the keys, so these reads give "" and
        // not their null default.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(catalog).getString("user_id_key", null));
        // The next user to sign in is not given this one's gender.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(catalog).getString("user_gender", null));
        assertTrue(ShadowToast.showedToast("Logged Out Successfully"));
        assertEquals("HELLO , CLICK HERE TO SIGN IN.", ((NavigationMenuItem) catalog.mDrawerList.getAdapter().getItem(0)).getAnchor());
        clickDrawer(catalog, "Sign In");
        assertEquals(LoginAndSignUpActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
        // asha's id no longer names her: the server answers as the anonymous visitor.
        String orders = request("/m/orders_history?page=1", null, "1001");
        assertEquals(0, JsonParser.parseString(orders).getAsJsonObject().get("totalOrders").getAsInt());
    }

    @Test
    public void shareRateFeedbackServiceAndCallHandTheirIntentsOn() throws Exception {
        CatalogActivity catalog = signedInCatalog();
        clickDrawer(catalog, "Share with friends");
        Intent share = shadowOf(catalog).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        clickDrawer(catalog, "Rate the app");
        assertEquals("market://details?id=com.brilemex.android", shadowOf(catalog).getNextStartedActivity().getDataString());
        clickDrawer(catalog, "Feedback");
        Intent feedback = shadowOf(catalog).getNextStartedActivity();
        // For a mailto: link, getSchemeSpecificPart is the bare address.
        assertEquals("feedback@shop.example", feedback.getData().getSchemeSpecificPart());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Feedback"));
        clickDrawer(catalog, "Customer Service");
        assertEquals("support@shop.example", shadowOf(catalog).getNextStartedActivity().getData().getSchemeSpecificPart());
        // Without READ_PHONE_STATE the call asks for it and dials nothing.
        clickDrawer(catalog, "011-40000000");
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(catalog).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_DIAL.equals(shadowOf(catalog).getNextStartedActivity().getAction()));
        assertEquals("Please provide Phone State permission to Call", ShadowToast.getTextOfLatestToast());
        // Granting the permission and giving the phone a line number let the second tap go ahead.
        shadowOf(catalog.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(catalog.getSystemService(TelephonyManager.class)).setLine1Number("5550100");
        clickDrawer(catalog, "011-40000000");
        Intent dial = shadowOf(catalog).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial link carries the drawer's number with the hyphen dropped: 011-40000000 becomes
        // tel:01140000000.
        assertEquals("tel:01140000000", dial.getDataString());
    }

    /**
     * Each call signs in and opens a new catalog. It then taps the drawer entry with this label
     * and follows the started intent to a screen of the given type.
     */
    private <T extends android.app.Activity> T openFromDrawer(String label, Class<T> type) throws Exception {
        CatalogActivity catalog = signedInCatalog();
        clickDrawer(catalog, label);
        return follow(catalog, type);
    }

    /** The history as its screen keeps it across a rotation: parcelled and read back whole. */
    @Test
    public void orderHistorySurvivesBeingParcelled() throws Exception {
        // The first page of orders for user 1001 is fetched straight from the server and parsed as
        // the screen parses it.
        OrderList history = (OrderList) new BaseParser().parseData(70,
                request("/m/orders_history", null, "1001")).getResponseObject();
        SalesOrder newest = history.getPagination().get(0);
        // Nulling the newest order's shipping service and COD flag checks that writing to the
        // parcel copes with null fields.
        newest.setShipping_service(null);
        newest.setIs_cod(null);
        OrderList restored = parcelled(history, OrderList.CREATOR);

        assertEquals(history.getTotalOrders(), restored.getTotalOrders());
        assertEquals(history.getPagination().size(), restored.getPagination().size());
        for (int i = 0; i < history.getPagination().size(); i++) {
            SalesOrder order = history.getPagination().get(i);
            SalesOrder back = restored.getPagination().get(i);
            assertEquals(order.getOrder_code(), back.getOrder_code());
            assertNotNull(order.getShipping_time());
            assertEquals(order.getShipping_time(), back.getShipping_time());
        }
        // A null COD flag is read back as false, not as null.
        assertEquals(false, restored.getPagination().get(0).getIs_cod());
        // The second order keeps its shipping service, so its name must survive the round trip.
        assertEquals(history.getPagination().get(1).getShipping_service().getName(),
                restored.getPagination().get(1).getShipping_service().getName());
    }

    // ---- helpers ----

    /** Opens the history from the drawer and taps its first row, asha's newest order. */
    private OrderHistoryActivity showNewestOrder() throws Exception {
        OrderHistoryActivity history = openFromDrawer("Order History", OrderHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview_order_history);
        // Position 0 is the newest order, and settle lets its details load before the caller
        // checks them.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        return history;
    }

    private static void assertCartOpened(OrderHistoryActivity history) {
        // getNextStartedActivity removes the intent it returns, so each expected cart opening
        // needs its own call.
        Intent cart = shadowOf(history).getNextStartedActivity();
        assertNotNull(cart);
        assertEquals(CartListActivity.class.getName(), cart.getComponent().getClassName());
        // The cart is opened with the flag saying a product was just added.
        assertTrue(cart.getBooleanExtra("isNewProductAddedToCart", false));
        assertEquals("Successfully Added to Cart", ShadowToast.getTextOfLatestToast());
    }

    /** Signs asha in, then opens a catalog. */
    private CatalogActivity signedInCatalog() {
        // The id matches the one every direct request in these tests sends, so the server's
        // answers belong to the signed-in user.
        signInAs("1001", "asha@example.com", "Asha Rao");
        loadInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("url", "/catalog/photo-mugs");
        return launch(CatalogActivity.class, intent);
    }
}
