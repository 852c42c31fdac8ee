/*
 * Drives the editor flow from start to finish: a catalog deep link, a grid tap on a template, the
 * editor screen and its add-to-cart button, then a read of the server's cart to check the new
 * order line. A second test starts the editor directly with intent extras for a design the server
 * refuses, and checks that the screen stays where it is. Both rely on ShopTestCase helpers
 * (deepLink, follow, launch, layout, settle, request) to run the UI and the server in step.
 */
package com.brilemex.android.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.EditorActivity;
import com.brilemex.android.view.adapter.CatalogItemsGridAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 16: a catalog's template opens the editor, whose add to cart puts the design in the cart. */
public class EditorTest extends ShopTestCase {

    @Test
    public void templateOpensEditorAndAddsItToCartAtCatalogPrice() throws Exception {
        CatalogActivity catalog = deepLink("http://com.brilemex.android/catalog/photo-mugs", CatalogActivity.class);
        GridView grid = catalog.findViewById(R.id.gridItems);
        // Item 1 (the second tile) is read from the adapter before the click, so its name and slug
        // can later be compared with what the editor and the cart show.
        CatalogItem template = ((CatalogItemsGridAdapter) grid.getAdapter()).getItems().get(1);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        EditorActivity editor = follow(catalog, EditorActivity.class);
        // layout gives the views their sizes; before it both widths are zero, and the equality
        // would prove nothing.
        layout(editor);
        assertEquals(editor.findViewById(android.R.id.content).getWidth(),
                editor.findViewById(R.id.editor_design).getWidth());
        assertEquals(template.getName(), editor.getSupportActionBar().getTitle());
        assertTrue(texts(editor).toString(), texts(editor).contains(template.getName())
                && texts(editor).contains("Rs. 299.00"));

        editor.findViewById(R.id.editor_add_to_cart).performClick();
        // settle lets the add-to-cart request and its response run before the started activity is
        // read.
        settle();
        Intent cart = shadowOf(editor).getNextStartedActivity();
        assertEquals(CartListActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("isNewProductAddedToCart", false));
        // The catalog below may toast its "x of N" when its images arrive, so the latest toast may be that one.
        assertTrue(ShadowToast.showedToast("Successfully Added to Cart"));

        // The cart is fetched with the app's own session id so the server returns this session's
        // cart; with a null or empty id the query part is left off.
        String session = StaticDataDao.getInstance(editor).getSessionId();
        String cartJson = request("/m/checkout/cart.json"
                + (session == null || session.isEmpty() ? "" : "?session[id]=" + session), null, "");
        JSONObject line = new JSONObject(cartJson).getJSONObject("salesOrder").getJSONArray("order_items").getJSONObject(0);
        assertEquals("photo-mugs", line.getJSONObject("product").getString("slug"));
        // The design hash on the order line must equal the template's slug, which ties the line to
        // the tile that was tapped.
        assertEquals(template.getSlug(), line.getJSONArray("designs").getJSONObject(0).getString("hash"));
        // 299.0 matches the Rs. 299.00 shown in the editor, so the line is charged at the catalog
        // price.
        assertEquals(299.0, line.getDouble("paid_price"), 0.001);
    }

    @Test
    public void refusedDesignShowsServerMessageAndStays() {
        // These extras name the design, its catalog and the action bar header, taking the place of
        // the catalog tap used in the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("url", "frame-family").putExtra("catalog_slug", "photo-frames")
                .putExtra("action_bar_header_value1", "Family");
        EditorActivity editor = launch(EditorActivity.class, intent);
        editor.findViewById(R.id.editor_add_to_cart).performClick();
        settle();
        assertEquals("Photo Frame is out of stock", ShadowToast.getTextOfLatestToast());
        // A refused design starts no cart screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
