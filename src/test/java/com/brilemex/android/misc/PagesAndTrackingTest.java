package com.brilemex.android.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.mainmenu.NavigationMenuItem;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CustomisedLandingPageActivity;
import com.brilemex.android.view.activity.DeepLinkActivity;
import com.brilemex.android.view.activity.FaqActivity;
import com.brilemex.android.view.activity.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Issue 17: FAQ from the drawer, landing pages from a link, and order tracking from an order. */
public class PagesAndTrackingTest extends ShopTestCase {

    @Test
    public void faqFromDrawerShowsInitQuestions() {
        StaticDataDao.getInstance(RuntimeEnvironment.getApplication());
        settle();
        CatalogActivity catalog = launch(CatalogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("url", "/catalog/photo-mugs"));
        catalog.mDrawerLayout.openDrawer(GravityCompat.START);
        ListView drawer = catalog.mDrawerList;
        ListAdapter items = drawer.getAdapter();
        int faq = -1;
        for (int i = 0; i < items.getCount(); i++) {
            if ("FAQ".equals(((NavigationMenuItem) items.getItem(i)).getLabel())) {
                faq = i;
            }
        }
        drawer.performItemClick(items.getView(faq, null, drawer), faq, faq);
        FaqActivity screen = follow(catalog, FaqActivity.class);
        layout(screen);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("Orders") && shown.contains("How do I track my order?")
                && shown.contains("Open Order History and tap Track Order.\nEach item shows its own progress.")
                && shown.contains("Payments") && shown.contains("How do vouchers work?"));
    }

    @Test
    public void landingPageLinkShowsPageText() {
        CustomisedLandingPageActivity page = deepLink("http://com.brilemex.android/app-page/about-us?title=About_Us",
                CustomisedLandingPageActivity.class);
        assertEquals("About Us", page.getSupportActionBar().getTitle());
        assertTrue(texts(page).toString(), texts(page).get(0).contains("We print your photos on mugs, cards and more."));
    }

    @Test
    public void missingPageShowsServerMessage() {
        deepLink("http://com.brilemex.android/app-page/gone", CustomisedLandingPageActivity.class);
        assertEquals("No such page: gone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackOrderShowsStepsOfPlacedOrder() {
        OrderHistoryActivity history = trackNewestOrder("1001", "asha@example.com", "Asha Rao");
        Fragment track = history.getSupportFragmentManager().findFragmentByTag(history.getString(R.string.track_order_tag));
        ListView steps = track.getView().findViewById(R.id.listview_track_order);
        assertEquals(1, steps.getAdapter().getCount());
        // PV100007's card is approved: placed and confirmed, now being designed (a day per step).
        List<String> shown = texts(track.getView());
        assertTrue(shown.toString(), shown.contains("Greeting Cards") && shown.contains("Design checked\n2015-06-22"));
    }

    @Test
    public void pendingPaymentOrderShowsToastInstead() {
        OrderHistoryActivity history = trackNewestOrder("1002", "ravi@example.com", "Ravi Kumar");
        assertEquals("Payment pending", ShadowToast.getTextOfLatestToast());
        assertNull(history.getSupportFragmentManager().findFragmentByTag(history.getString(R.string.track_order_tag)));
    }

    /** Signs the customer in as BaseActivity.login stores it, opens their newest order and taps Track. */
    private static OrderHistoryActivity trackNewestOrder(String id, String email, String name) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_logged_in", true)
                .putString("user_id_key", id).putString("user_email_id_key", email)
                .putString("user_name_key", name).commit();
        StaticDataDao.getInstance(app);
        settle();
        OrderHistoryActivity history = launch(OrderHistoryActivity.class, new Intent(app, OrderHistoryActivity.class));
        ListView orders = history.findViewById(R.id.listview_order_history);
        orders.performItemClick(orders.getAdapter().getView(0, null, orders), 0, 0);
        settle();
        history.findViewById(R.id.btn_track_order).performClick();
        settle();
        layout(history);
        return history;
    }

    private static <T extends Activity> T deepLink(String url, Class<T> expected) {
        StaticDataDao.getInstance(RuntimeEnvironment.getApplication());
        settle();
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        return follow(link, expected);
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
