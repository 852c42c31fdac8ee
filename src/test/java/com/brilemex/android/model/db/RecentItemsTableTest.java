/*
 * Checks the recent-items table on a Robolectric application: twelve inserts followed by a repeat
 * of the newest slug must leave ten rows, newest first, each slug once, with name, height and
 * width read back intact.
 */
package com.brilemex.android.model.db;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.brilemex.android.model.response.product.CatalogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecentItemsTableTest {

    private static CatalogItem item(String slug) {
        // Height 300 and width 200 differ, so a swap of the two columns on read-back would fail
        // the assertions below.
        return new CatalogItem(slug, "Name " + slug, "mugs", 300, 200, 299f, 399f, 25f);
    }

    @Test
    public void keepsTenNewestFirstAndEachSlugOnce() {
        RecentItemsTable table = new RecentItemsTable(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            table.insertCatalogItem(item("t" + i));
        }
        // Inserting t12 again, when it is already stored, returns 0.
        assertEquals(0, table.insertCatalogItem(item("t12")));

        ArrayList<CatalogItem> items = table.getRecentItems();
        assertEquals(10, items.size());
        assertEquals("t12", items.get(0).getSlug());
        // Twelve inserts with a cap of ten push out t1 and t2, so the tenth and oldest row is t3.
        assertEquals("t3", items.get(9).getSlug());
        assertEquals("Name t12", items.get(0).getCatalogName());
        assertEquals(300, items.get(0).getHeight());
        assertEquals(200, items.get(0).getWidth());
        table.close();
    }
}
