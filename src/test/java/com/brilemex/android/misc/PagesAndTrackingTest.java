/*
 * Covers three screens reached from outside the catalog: the FAQ opened from the drawer, a landing
 * page opened from an app-page deep link, and order tracking opened from the order history list.
 * The tracking tests share trackNewestOrder, which signs a customer in, loads init data, opens the
 * history, selects the first order and taps its Track button. Each tracking test then checks
 * either the track fragment or the toast shown in its place.
 */
package com.brilemex.android.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CustomisedLandingPageActivity;
import com.brilemex.android.view.activity.FaqActivity;
import com.brilemex.android.view.activity.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 17: FAQ from the drawer, landing pages from a link, and order tracking from an order. */
public class PagesAndTrackingTest extends ShopTestCase {

    @Test
    public void faqFromDrawerShowsInitQuestions() {
        // The FAQ questions come from the init data, so init is loaded before the catalog and its
        // drawer are built.
        loadInit();
        CatalogActivity catalog = launch(CatalogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("url", "/catalog/photo-mugs"));
        clickDrawer(catalog, "FAQ");
        FaqActivity screen = follow(catalog, FaqActivity.class);
        layout(screen);
        List<String> shown = texts(screen);
        // Section headers and questions are checked as separate texts, and the answer is matched
        // whole with its line break kept.
        assertTrue(shown.toString(), shown.contains("Orders") && shown.contains("How do I track my order?")
                && shown.contains("Open Order History and tap Track Order.\nEach item shows its own progress.")
                && shown.contains("Payments") && shown.contains("How do vouchers work?"));
    }

    @Test
    public void landingPageLinkShowsPageText() {
        CustomisedLandingPageActivity page = deepLink("http://com.brilemex.android/app-page/about-us?title=About_Us",
                CustomisedLandingPageActivity.class);
        // The title query parameter About_Us is shown as About Us, with the underscore turned into
        // a space.
        assertEquals("About Us", page.getSupportActionBar().getTitle());
        assertTrue(texts(page).toString(), texts(page).get(0).contains("We print your photos on mugs, cards and more."));
    }

    @Test
    public void missingPageShowsServerMessage() {
        deepLink("http://com.brilemex.android/app-page/gone", CustomisedLandingPageActivity.class);
        // An unknown slug gives no page, and the server's message is toasted instead.
        assertEquals("No such page: gone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackOrderShowsStepsOfPlacedOrder() {
        OrderHistoryActivity history = trackNewestOrder("1001", "asha@example.com", "Asha Rao");
        Fragment track = history.getSupportFragmentManager().findFragmentByTag(history.getString(R.string.track_order_tag));
        ListView steps = track.getView().findViewById(R.id.listview_track_order);
        // The tracking list has a single row for this order.
        assertEquals(1, steps.getAdapter().getCount());
        // PV100007's card is approved: placed and confirmed, now being designed (a day per step).
        List<String> shown = texts(track.getView());
        // A step's label and its date share one text, joined by a newline.
        assertTrue(shown.toString(), shown.contains("Greeting Cards") && shown.contains("Design checked\n2015-06-22"));
    }

    @Test
    public void pendingPaymentOrderShowsToastInstead() {
        OrderHistoryActivity history = trackNewestOrder("1002", "ravi@example.com", "Ravi Kumar");
        assertEquals("Payment pending", ShadowToast.getTextOfLatestToast());
        // While payment is pending no track fragment is added, so the lookup by tag returns null.
        assertNull(history.getSupportFragmentManager().findFragmentByTag(history.getString(R.string.track_order_tag)));
    }

    /** Signs the customer in, opens their newest order and taps Track. */
    private static OrderHistoryActivity trackNewestOrder(String id, String email, String name) {
        signInAs(id, email, name);
        loadInit();
        OrderHistoryActivity history = launch(OrderHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class));
        ListView orders = history.findViewById(R.id.listview_order_history);
        // Row 0 is the first order listed, and settle lets its details load before Track is
        // tapped.
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        settle();
        history.findViewById(R.id.btn_track_order).performClick();
        settle();
        // layout runs after the second settle, so the views added by Track are measured before
        // callers read their texts.
        layout(history);
        return history;
    }
}
