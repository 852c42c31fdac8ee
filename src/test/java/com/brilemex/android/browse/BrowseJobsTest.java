/*
 * Drives the browsing screens against the local shop server. Screens are opened by deep link, by
 * launching them directly, or by following the intent a tap started. The tests then assert on
 * texts, adapters and the intents each screen starts. Refining goes through the real refine
 * screen: refine presses the catalog's button, launches the refine screen with the started intent
 * and ticks options through tick. It then applies them and hands the result back to the catalog by
 * hand. Other tests feed parsed answers to updateUi or parcel model objects without any screen.
 */
package com.brilemex.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.model.response.product.Catalog;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.model.response.product.CatalogItemPerRowCount;
import com.brilemex.android.model.response.product.Category;
import com.brilemex.android.model.response.product.CategoryFacet;
import com.brilemex.android.parser.BaseParser;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CategoryActivity;
import com.brilemex.android.view.activity.EditorActivity;
import com.brilemex.android.view.activity.LoginAndSignUpActivity;
import com.brilemex.android.view.activity.OffersActivity;
import com.brilemex.android.view.activity.ProductDetailsActivity;
import com.brilemex.android.view.activity.RefineActivity;
import com.brilemex.android.view.adapter.CatalogItemsGridAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Browse jobs (issue 10): category, catalog paging, refine, product details, offers, links. */
public class BrowseJobsTest extends ShopTestCase {

    /**
     * Names come from the grid adapter's item list, not from visible rows, so every loaded
     * template is counted, including those never laid out.
     */
    private static List<String> templates(CatalogActivity catalog) {
        GridView grid = catalog.findViewById(R.id.gridItems);
        List<String> names = new ArrayList<>();
        for (CatalogItem item : ((CatalogItemsGridAdapter) grid.getAdapter()).getItems()) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * if there is none. When several views match, the first in child order wins.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a filter row of the refine screen, ticks the named options and presses OK. */
    private static void tick(RefineActivity refine, String group, String... options) {
        // Every filter row whose texts include the group name is clicked, so a name found in two
        // rows opens both.
        LinearLayout rows = refine.findViewById(R.id.all_filter_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(group)) {
                rows.getChildAt(i).performClick();
            }
        }
        // Idling and laying out make the option list build its rows. getChildCount counts only
        // rows that were laid out, so an option below the visible area is not found.
        shadowOf(Looper.getMainLooper()).idle();
        layout(refine);
        ListView list = refine.findViewById(R.id.multiselectionListView);
        for (String option : options) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(option)) {
                    list.getChildAt(i).findViewById(R.id.chkbox_row_item).performClick();
                }
            }
        }
        // OK only closes this group's option list; the filters reach the catalog later, through
        // the apply button pressed in refine.
        refine.findViewById(R.id.okFilterButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Refine from the catalog's button; the refine screen's result goes back to the catalog. */
    private static void refine(CatalogActivity catalog, boolean reset, String... groupAndOption) {
        catalog.findViewById(R.id.refineButton).performClick();
        // The refine screen is started for a result, so its intent is taken from the for-result
        // queue and the screen is launched by hand with it.
        IntentForResult started = shadowOf(catalog).getNextStartedActivityForResult();
        RefineActivity refine = launch(RefineActivity.class, started.intent);
        if (reset) {
            // With reset, every filter is cleared through the options menu before any options are
            // ticked.
            shadowOf(refine).clickMenuItem(R.id.reset_menu);
        }
        // The varargs must come as group and option pairs, an even count; with none, the filters
        // are applied as they stand.
        for (int i = 0; i < groupAndOption.length; i += 2) {
            tick(refine, groupAndOption[i], groupAndOption[i + 1]);
        }
        refine.findViewById(R.id.applyFilterButton).performClick();
        assertTrue(refine.isFinishing());
        // Apply must finish the refine screen. Its result code and data are then delivered to the
        // catalog, which receiveResult matches to the request by the started intent.
        shadowOf(catalog).receiveResult(started.intent, shadowOf(refine).getResultCode(),
                shadowOf(refine).getResultIntent());
        settle();
    }

    @Test
    public void categoryShowsProductsAndSwitchesSubCategory() {
        CategoryActivity category = deepLink("http://com.brilemex.android/c/gifts", CategoryActivity.class);
        List<String> shown = texts(category);
        assertTrue(shown.toString(), shown.containsAll(List.of("3 products available",
                "Photo Mug", "Photo Cushion", "Photo Frame", "All Gifts")));

        // The sub-categories are the action bar's list navigation.
        Spinner subCategories = find(category.getWindow().getDecorView(), Spinner.class);
        // The loop keeps the last position whose facet is named Drinkware.
        int drinkware = -1;
        for (int i = 0; i < subCategories.getAdapter().getCount(); i++) {
            if ("Drinkware".equals(((CategoryFacet) subCategories.getAdapter().getItem(i)).getCategoryName())) {
                drinkware = i;
            }
        }
        // Selecting without animation tells the listener once, which loads the sub-category and
        // cuts the count from three products to one.
        subCategories.setSelection(drinkware, false); // Robolectric's setSelection(int) would tell the listener twice
        settle();
        shown = texts(category);
        assertTrue(shown.toString(), shown.containsAll(List.of("1 products available", "Photo Mug", "Drinkware")));
        assertFalse(shown.contains("Photo Cushion"));

        // Back from a sub-category returns to the whole category instead of closing the screen.
        category.onBackPressed();
        settle();
        assertFalse(category.isFinishing());
        shown = texts(category);
        assertTrue(shown.toString(), shown.containsAll(List.of("3 products available", "Photo Frame")));

        GridView grid = category.findViewById(R.id.gridItems);
        // Position 2 is Photo Frame, the third product, and tapping it opens that product's
        // catalog.
        grid.performItemClick(null, 2, 0);
        CatalogActivity catalog = follow(category, CatalogActivity.class);
        assertTrue(texts(catalog).containsAll(List.of("Photo Frame", "3 designs available")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080x1920, the size layout() gives
    public void catalogFromOfferLinkShowsTemplatesAndLoadsNextPageOnScroll() {
        OffersActivity offers = launch(OffersActivity.class, new Intent());
        ListView list = offers.findViewById(R.id.listview_offers);
        list.performItemClick(null, 0, 0); // "10% off everything" links to /catalog/photo-mugs
        CatalogActivity catalog = follow(offers, CatalogActivity.class);
        List<String> shown = texts(catalog);
        assertTrue(shown.toString(), shown.containsAll(List.of("Photo Mug", "14 designs available",
                "Rs. 299.00", "Rs. 399.00")));
        // The first page holds ten of the fourteen templates.
        assertEquals(10, templates(catalog).size());
        assertEquals("Floral Bloom", templates(catalog).get(0));

        GridView grid = catalog.findViewById(R.id.gridItems);
        // Selecting the last loaded row and laying out make the grid reach its end and ask for the
        // next page; settle lets it arrive, bringing the count to fourteen.
        grid.setSelection(9);
        layout(catalog);
        // The grid's column count must equal the number CatalogItemPerRowCount gives.
        assertEquals(CatalogItemPerRowCount.getNoOfImages(), grid.getNumColumns());
        settle();
        assertEquals(14, templates(catalog).size());
        assertEquals("Love Notes", templates(catalog).get(13));

        // Position 12 is a template from the second page. Tapping it starts the editor with the
        // template's slug and the catalog's slug as extras.
        grid.performItemClick(null, 12, 0);
        Intent editor = shadowOf(catalog).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("mug-best-dad", editor.getStringExtra("url"));
        assertEquals("photo-mugs", editor.getStringExtra("catalog_slug"));
    }

    @Test
    public void refineWithTwoFacetsNarrowsTheCatalogAndResetRestoresIt() {
        CatalogActivity catalog = deepLink("http://com.brilemex.android/catalog/photo-mugs", CatalogActivity.class);
        // Ticking one option in each of two groups leaves two designs, in this order.
        refine(catalog, false, "Theme", "Floral", "Occasion", "Birthday");
        assertTrue(texts(catalog).contains("2 designs available"));
        assertEquals(List.of("Floral Bloom", "Daisy Chain"), templates(catalog));

        // A reset with nothing ticked applies an empty filter and brings back the full catalog and
        // its first page of ten.
        refine(catalog, true);
        assertTrue(texts(catalog).contains("14 designs available"));
        assertEquals(10, templates(catalog).size());
    }

    @Test
    public void catalogTakesARefineResultWithoutACatalogAndARotationThatLosesItsGrid() {
        // Here the catalog is built through a controller, so it can be recreated later.
        loadInit();
        ActivityController<CatalogActivity> controller = Robolectric.buildActivity(CatalogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("url", "/catalog/photo-mugs"))
                .setup();
        settle();
        CatalogActivity catalog = controller.get();
        // A result carrying code 101 and an empty intent must leave the full catalog showing.
        catalog.onActivityResult(101, 101, new Intent());
        settle();
        assertTrue(texts(catalog).contains("14 designs available"));

        // Opened with no fragment tag, the recreated screen does not find its grid again.
        controller.recreate();
        // After the recreation, back finishes the screen, and the test pins that outcome.
        settle();
        catalog = controller.get();
        catalog.onBackPressed();
        assertTrue(catalog.isFinishing());
    }

    @Test
    public void backAfterARefineThatFindsNothingReturnsToTheCatalog() {
        CatalogActivity catalog = deepLink("http://com.brilemex.android/catalog/photo-mugs", CatalogActivity.class);
        refine(catalog, false, "Theme", "Kids", "Occasion", "Anniversary");
        // A refine that matches nothing shows the no-products text. Back must then restore the
        // unfiltered catalog in place instead of leaving the screen.
        assertTrue(texts(catalog).contains("No products found"));

        catalog.onBackPressed();
        assertFalse(catalog.isFinishing());
        List<String> shown = texts(catalog);
        assertTrue(shown.toString(), shown.contains("14 designs available"));
        assertFalse(shown.contains("No products found"));
    }

    @Test
    public void productDetailsShowSpecsAndImageGallery() {
        CatalogActivity catalog = deepLink("http://com.brilemex.android/catalog/greeting-cards", CatalogActivity.class);
        catalog.findViewById(R.id.viewProductDetails1).performClick();
        ProductDetailsActivity details = follow(catalog, ProductDetailsActivity.class);
        // The description is loaded into the web view as HTML data, and the shadow records the
        // last such load.
        assertEquals("<ul><li>Pack of 10 folded cards with envelopes</li><li>300 gsm matte card</li></ul>",
                shadowOf((android.webkit.WebView) details.findViewById(R.id.detail)).getLastLoadDataWithBaseURL().data);
        LinearLayout thumbnails = details.findViewById(R.id.linear);
        assertEquals(2, thumbnails.getChildCount());

        // Tapping the second of the two thumbnails opens the gallery at page 1 of 2.
        thumbnails.getChildAt(1).performClick();
        settle();
        assertTrue(texts(details).contains("Greeting Cards"));
        ViewPager pages = find(details.findViewById(R.id.scroll_gallery_view), ViewPager.class);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void productDeepLinkToAnUnknownProductShowsTheServersError() {
        ProductDetailsActivity details = deepLink("http://com.brilemex.android/p/no-such-thing",
                ProductDetailsActivity.class);
        // An unknown product gives the server's error as a toast and the screen's empty-details
        // text.
        assertEquals("No such product: no-such-thing", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(details).contains("No product details found"));
    }

    @Test
    public void offerThatNeedsLoginOpensSignInWhenLoggedOut() {
        OffersActivity offers = launch(OffersActivity.class, new Intent());
        List<String> shown = texts(offers);
        assertTrue(shown.toString(), shown.containsAll(List.of("10% off everything",
                "Rs. 100 off above Rs. 500", "Wallet credit")));
        ListView list = offers.findViewById(R.id.listview_offers);
        // Position 2 is the wallet-credit offer. With nobody signed in, it starts sign-in for a
        // result with screen mode 401 and a link of /cart.
        list.performItemClick(null, 2, 0);
        IntentForResult signIn = shadowOf(offers).getNextStartedActivityForResult();
        assertNotNull(signIn);
        assertEquals(LoginAndSignUpActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(401, signIn.intent.getIntExtra("screen_mode", 0));
        assertEquals("/cart", signIn.intent.getStringExtra("link"));
    }

    @Test
    public void offersAnswerWithoutAnOfferListShowsNoOffers() {
        OffersActivity offers = launch(OffersActivity.class, new Intent());
        // An answer that succeeds but carries no offer list must leave the adapter empty rather
        // than fail.
        offers.updateUi(new BaseParser().parseData(77, "{\"success\":true}"));
        assertEquals(0, ((ListView) offers.findViewById(R.id.listview_offers)).getAdapter().getCount());
    }

    @Test
    public void deepLinkToACatalogWithFiltersOpensItFiltered() {
        CatalogActivity catalog = deepLink(
                "http://com.brilemex.android/catalog/photo-mugs?dc=11-floral|21-birthday", CatalogActivity.class);
        List<String> shown = texts(catalog);
        assertTrue(shown.toString(), shown.containsAll(List.of("Photo Mug", "2 designs available")));
        assertEquals(List.of("Floral Bloom", "Daisy Chain"), templates(catalog));

        // A Branch app link names the path in $deeplink_path, ahead of the filter.
        catalog = deepLink("https://brilemex.app.link/x?$deeplink_path=catalog/photo-mugs&dc=11-floral%7C21-birthday",
                CatalogActivity.class);
        // In this form the pipe is percent-encoded as %7C, and the catalog still shows the same
        // two designs.
        assertEquals(List.of("Floral Bloom", "Daisy Chain"), templates(catalog));
    }

    /**
     * A catalog and a category as their screens keep them across a rotation: written to a parcel
     * and read back. A catalog also clones.
     */
    @Test
    public void catalogAndCategorySurviveBeingParcelledAndACatalogClones() throws Exception {
        // The first page is parsed as the catalog screen parses it, with an empty user id.
        Catalog page = (Catalog) new BaseParser().parseData(17,
                request("/m/catalog/photo-mugs.json", null, "")).getResponseObject();
        Catalog shown = new Catalog(); // as the grid builds it before its first page
        shown.getCatalogs().addAll(page.getCatalogs());
        // The copy is parcelled, not the parsed page, and both must give the same slugs in the
        // same order.
        assertEquals(slugs(page), slugs(parcelled(shown, Catalog.CREATOR)));
        // cloneCatalogObject must keep every item and their order.
        assertEquals(slugs(page), slugs(page.cloneCatalogObject(page)));

        Category gifts = (Category) new BaseParser().parseData(74,
                request("/m/c/gifts.json", null, "")).getResponseObject();
        // Without sub-categories the name comparison below would pass on two empty lists.
        assertFalse(gifts.getCategories().isEmpty());
        List<String> names = new ArrayList<>();
        for (CategoryFacet sub : gifts.getCategories()) {
            names.add(sub.getCategoryName());
        }
        List<String> restored = new ArrayList<>();
        for (CategoryFacet sub : ((Category) parcelled(gifts, Category.CREATOR)).getCategories()) {
            restored.add(sub.getCategoryName());
        }
        assertEquals(names, restored);
    }

    /**
     * Slugs in the catalog's item order, used to compare catalogs item by item.
     */
    private static List<String> slugs(Catalog catalog) {
        List<String> slugs = new ArrayList<>();
        for (CatalogItem item : catalog.getCatalogs()) {
            slugs.add(item.getSlug());
        }
        return slugs;
    }
}
