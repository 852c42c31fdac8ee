package com.brilemex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.GravityCompat;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.mainmenu.NavigationMenuItem;
import com.brilemex.android.parser.BaseParser;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.OrderHistoryActivity;
import com.brilemex.android.view.activity.WalletHistoryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** The account jobs of issue 11, each started from the drawer of a signed-in user (asha). */
public class AccountJobsTest extends ShopTestCase {

    @Test
    public void orderHistoryPagesInAsTheListScrolls() throws Exception {
        OrderHistoryActivity history = openFromDrawer("Order History", OrderHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview_order_history);
        assertEquals(5, list.getAdapter().getCount());
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.contains("PV100007") && shown.contains("7"));
        list.setSelection(4);
        layout(history);
        settle();
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void repeatOrderFromTheDetailsFillsTheCartAndOpensIt() throws Exception {
        OrderHistoryActivity history = showNewestOrder();
        assertTrue(texts(history).toString(), texts(history).contains("Greeting Cards"));
        history.findViewById(R.id.btn_repeat_order).performClick();
        settle();
        assertCartOpened(history);
        JsonObject cart = JsonParser.parseString(get(Constants.BASE_URL + "m/checkout/cart.json", "1001")).getAsJsonObject();
        JsonObject line = cart.getAsJsonObject("salesOrder").getAsJsonArray("order_items").get(0).getAsJsonObject();
        assertEquals(1, cart.get("cartCount").getAsInt());
        assertEquals("greeting-cards", line.getAsJsonObject("product").get("slug").getAsString());
        assertEquals(2, line.get("quantity").getAsInt());
    }

    @Test
    public void anItemsAddPutsItInTheCartOnceThenTellsWhy() throws Exception {
        OrderHistoryActivity history = showNewestOrder();
        ListView items = history.findViewById(R.id.listview_order_detail);
        items.getAdapter().getView(0, null, items).findViewById(R.id.btn_add_item).performClick();
        settle();
        assertCartOpened(history);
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
        clickDrawer(catalog, "Logout");
        assertFalse(Utils.isLoggedIn(catalog));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(catalog).getString("user_id_key", null));
        assertTrue(ShadowToast.showedToast("Logged Out Successfully"));
        assertEquals("HELLO , CLICK HERE TO SIGN IN.", ((NavigationMenuItem) catalog.mDrawerList.getAdapter().getItem(0)).getAnchor());
        // asha's id no longer names her: the server answers as the anonymous visitor.
        String orders = get(Constants.BASE_URL + "m/orders_history?page=1", "1001");
        assertEquals(0, JsonParser.parseString(orders).getAsJsonObject().get("totalOrders").getAsInt());
    }

    @Test
    public void shareRateFeedbackServiceAndCallHandTheirIntentsOn() throws Exception {
        CatalogActivity catalog = signedInCatalog();
        clickDrawer(catalog, "Share with friends");
        Intent share = shadowOf(catalog).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        clickDrawer(catalog, "Rate the app");
        assertEquals("market://details?id=com.brilemex.android", shadowOf(catalog).getNextStartedActivity().getDataString());
        clickDrawer(catalog, "Feedback");
        Intent feedback = shadowOf(catalog).getNextStartedActivity();
        assertEquals("feedback@shop.example", feedback.getData().getSchemeSpecificPart());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Feedback"));
        clickDrawer(catalog, "Customer Service");
        assertEquals("support@shop.example", shadowOf(catalog).getNextStartedActivity().getData().getSchemeSpecificPart());
        // Without READ_PHONE_STATE the call asks for it and dials nothing.
        clickDrawer(catalog, "011-40000000");
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(catalog).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_DIAL.equals(shadowOf(catalog).getNextStartedActivity().getAction()));
        assertEquals("Please provide Phone State permission to Call", ShadowToast.getTextOfLatestToast());
        shadowOf(catalog.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(catalog.getSystemService(TelephonyManager.class)).setLine1Number("5550100");
        clickDrawer(catalog, "011-40000000");
        Intent dial = shadowOf(catalog).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01140000000", dial.getDataString());
    }

    private <T extends android.app.Activity> T openFromDrawer(String label, Class<T> type) throws Exception {
        CatalogActivity catalog = signedInCatalog();
        clickDrawer(catalog, label);
        return follow(catalog, type);
    }

    // ---- helpers ----

    /** Opens the history from the drawer and taps its first row, asha's newest order. */
    private OrderHistoryActivity showNewestOrder() throws Exception {
        OrderHistoryActivity history = openFromDrawer("Order History", OrderHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview_order_history);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        return history;
    }

    private static void assertCartOpened(OrderHistoryActivity history) {
        Intent cart = shadowOf(history).getNextStartedActivity();
        assertNotNull(cart);
        assertEquals(CartListActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("isNewProductAddedToCart", false));
        assertEquals("Successfully Added to Cart", ShadowToast.getTextOfLatestToast());
    }

    /** Signs asha in as LoginFragment asks and BaseActivity.login stores it, then opens a catalog. */
    private CatalogActivity signedInCatalog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("user_email_id_key", "asha@example.com").commit();
        String t = Utils.encrypt("asha@example.com|secret123|||login|", Constants.ENCRYPTION_KEY, app);
        ServiceResponse answer = new BaseParser().parseData(4,
                get(Constants.SECURE_BASE_URL + "app_authenticate_mobile_add_request?t=" + t, ""));
        Intent mode = new Intent(app, OrderHistoryActivity.class).putExtra("screen_mode", 401);
        Robolectric.buildActivity(OrderHistoryActivity.class, mode).create().get().login(answer);
        assertTrue(Utils.isLoggedIn(app));
        StaticDataDao.getInstance(app);
        settle();
        Intent intent = new Intent(app, CatalogActivity.class).putExtra("url", "/catalog/photo-mugs");
        return launch(CatalogActivity.class, intent);
    }

    private static void clickDrawer(BaseActivity screen, String label) {
        screen.mDrawerLayout.openDrawer(GravityCompat.START);
        ListView list = screen.mDrawerList;
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(((NavigationMenuItem) adapter.getItem(i)).getLabel())) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        fail("no drawer item " + label);
    }

    private static void layout(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A GET straight to the stand-in server as the given customer. */
    private static String get(String url, String customerId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("customerID", customerId);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
