/*
 * Robolectric tests of the app's start and home screen. The launcher intent is followed through
 * the splash to the main activity, or through the user guide on a first launch. Home is checked
 * for the server's banners and segments, the recent item and the drawer labels, and each of these
 * is tapped to confirm the activity and url it starts. startedUrl consumes started intents one at
 * a time, so its calls must follow the order of the taps. Further tests cover a failed init,
 * drawer items surviving a parcel round trip, unusual inputs to the drawer and banner adapters,
 * and the overlay bitmap keeping its transparency.
 */
package com.brilemex.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.model.response.homesegment.Banner;
import com.brilemex.android.model.response.mainmenu.NavigationMenuItem;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BrilemexMainActivity;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CustomisedLandingPageActivity;
import com.brilemex.android.view.activity.LoginAndSignUpActivity;
import com.brilemex.android.view.activity.SplashActivity;
import com.brilemex.android.view.activity.UserGuideActivity;
import com.brilemex.android.view.adapter.DrawerAdapter;
import com.brilemex.android.view.adapter.HomeBannerAdapter;
import com.brilemex.android.view.fragment.CategoryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J1-J4, J12: the start from the launcher, the user guide on the first launch, the home screen. */
public class HomeTest extends ShopTestCase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher, through the splash, to the home screen. */
    private static BrilemexMainActivity start() {
        // Checks that the manifest's launch intent targets SplashActivity, then launches the
        // splash with that same intent.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return follow(launch(SplashActivity.class, launcher), BrilemexMainActivity.class);
    }

    private static List<String> drawerLabels(Activity home) {
        // Labels come in adapter order, and each item must be a NavigationMenuItem or the cast
        // fails.
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            labels.add(((NavigationMenuItem) drawer.getAdapter().getItem(i)).getLabel());
        }
        return labels;
    }

    private static String startedUrl(Activity from, Class<?> expected) {
        // Taking the next started intent consumes it. The method then checks its class and returns
        // its url extra, or null if there is none.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void launcherOpensHomeWithTheServersBannersSegmentsAndDrawer() {
        // returningUser runs first, so the splash goes straight home. The stored recent item gives
        // the recently viewed row a product to show.
        returningUser();
        Utils.addToRecentItems(new CatalogItem("mug-hearts", "Photo Mug", "photo-mugs", 300, 300, 299f, 399f, 25f), app());

        BrilemexMainActivity home = start();

        // The pager's adapter receives the server's three banners.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.home_banner_pager)).getAdapter().getCount());
        List<String> shown = texts(home.findViewById(R.id.home_content));
        // The segment names, the recent product's name and both its prices, 299 and 399, appear in
        // the home content.
        assertTrue(shown.toString(), shown.containsAll(List.of("Gifts", "Stationery", "Photo Mug", "Greeting Cards", "Rs. 299", "Rs. 399")));
        assertTrue(drawerLabels(home).toString(), drawerLabels(home).containsAll(List.of("Home", "Gifts", "Stationery", "Share & Feedback", "FAQ")));
    }

    @Test
    public void firstLaunchPassesThroughTheUserGuideAndOnlyOnce() {
        // Without returningUser the splash opens the user guide. Its sign-in button goes home, and
        // home then starts sign-in with mode 401.
        UserGuideActivity guide = follow(launch(SplashActivity.class, new Intent()), UserGuideActivity.class);
        guide.findViewById(R.id.signinUserGuide).performClick();
        BrilemexMainActivity home = follow(guide, BrilemexMainActivity.class);
        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginAndSignUpActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(401, signIn.getIntExtra("screen_mode", 0));

        // A second launch from the splash goes straight home, so the guide is shown only once.
        follow(launch(SplashActivity.class, new Intent()), BrilemexMainActivity.class);
    }

    @Test
    public void failedInitShowsTheCommonErrorAndStaysOnTheSplash() {
        // With the server stopped, init fails, so the common error toast shows and the splash
        // starts nothing.
        server.stop();
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        assertEquals(app().getString(R.string.common_error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void segmentBannerDrawerCartAndSearchOpenTheirScreens() {
        returningUser();
        BrilemexMainActivity home = start();

        ((ViewGroup) home.findViewById(R.id.home_segments)).getChildAt(0).performClick();
        // Idling the main looper runs pending main-thread work, so the category fragment is in
        // place before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof CategoryFragment);
        // The category fragment takes the place of the home content, which stays hidden until back
        // is pressed.
        assertEquals(View.GONE, home.findViewById(R.id.home_content).getVisibility());
        GridView categories = (GridView) home.findViewById(R.id.grid_view_segment_category);
        // Grid position 1 opens the cushions catalog. The clicked view is built by the grid's own
        // adapter.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 0);
        assertEquals("/catalog/cushions", startedUrl(home, CatalogActivity.class));
        home.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_content).getVisibility());

        ViewPager banners = (ViewPager) home.findViewById(R.id.home_banner_pager);
        // The first banner opens the mug catalog.
        banners.getChildAt(0).performClick();
        assertEquals("/catalog/photo-mugs", startedUrl(home, CatalogActivity.class));

        // The Gifts section is tapped first, and then its Photo Cushions entry.
        clickDrawer(home, "Gifts");
        clickDrawer(home, "Photo Cushions");
        assertEquals("/catalog/cushions", startedUrl(home, CatalogActivity.class));

        home.mCartListMenuItem.performClick();
        // Only the started class is checked here, and the returned url is ignored.
        startedUrl(home, CartListActivity.class);
        // A submitted query reaches the started activity unchanged in its search_url extra.
        home.onQueryTextSubmit("mug");
        assertEquals("mug", shadowOf(home).getNextStartedActivity().getStringExtra("search_url"));
    }

    /** Each drawer item, sections with their entries included, comes back from a parcel as it was. */
    @Test
    public void drawerItemsSurviveBeingParcelled() {
        returningUser();
        ListView drawer = (ListView) start().findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            NavigationMenuItem item = (NavigationMenuItem) drawer.getAdapter().getItem(i);
            // Each item is written to a parcel and read back through its CREATOR before its fields
            // are compared.
            NavigationMenuItem back = parcelled(item, NavigationMenuItem.CREATOR);
            assertEquals(item.getLabel(), back.getLabel());
            assertEquals(item.getAnchor(), back.getAnchor());
            assertEquals(item.isHeader(), back.isHeader());
            assertEquals(item.getSliderMenuList().size(), back.getSliderMenuList().size());
            for (int j = 0; j < item.getSliderMenuList().size(); j++) {
                assertEquals(item.getSliderMenuList().get(j).getLabel(), back.getSliderMenuList().get(j).getLabel());
            }
        }
    }

    @Test
    public void aSubItemWithoutLabelAndABannerWithAnEmptyTitleStillWork() {
        returningUser();
        BrilemexMainActivity home = start();

        NavigationMenuItem unnamed = new NavigationMenuItem();
        unnamed.setLevel(NavigationMenuItem.LEVEL2_MENU_ITEM);
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // A level-2 item with no label must still give a row without throwing.
        new DrawerAdapter(home, new ArrayList<>(List.of(unnamed)), null, "Gifts", false).getView(0, null, drawer);

        Banner sale = new Banner();
        sale.setSrc("/img/banner/sale.jpg");
        // An empty title parameter reaches the landing page as an empty string, not as null.
        sale.setHref("/app-page/summer-sale?title=");
        new HomeBannerAdapter(home, new ArrayList<>(List.of(sale)), 1080).getView(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomisedLandingPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("", page.getStringExtra("landing_page_title"));
    }

    @Test
    public void recentlyViewedOverlayKeepsItsTransparency() throws Exception {
        returningUser();
        Utils.addToRecentItems(new CatalogItem("mug-hearts", "Photo Mug", "photo-mugs", 300, 300, 299f, 399f, 25f), app());
        BrilemexMainActivity home = start();

        ImageView overlay = home.findViewById(R.id.recently_viewed_row).findViewById(R.id.imgItemPicOverlay);
        // The overlay loads asynchronously, so the test polls by wall-clock time for up to 10 s,
        // laying out and sleeping 20 ms each round. Once the deadline passes, the assert inside
        // the loop fails.
        long end = System.currentTimeMillis() + 10000;
        while (!(overlay.getDrawable() instanceof BitmapDrawable)) {
            assertTrue("the overlay never loaded", System.currentTimeMillis() < end);
            layout(home);
            Thread.sleep(20);
        }
        Bitmap bitmap = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        // ARGB_8888 keeps an alpha channel, so the overlay's transparent parts survive loading.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
    }
}
