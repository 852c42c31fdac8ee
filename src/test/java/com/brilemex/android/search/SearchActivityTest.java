/*
 * Runs the search flow from a category screen. A query submitted through the screen's search view
 * opens SearchActivity, which loads the server's matches into a grid whose taps open the matching
 * catalog. A query with no matches shows the empty text, and a new query in the open search screen
 * reloads it in place. Blank queries and a bare search intent send nothing, and searchRequests
 * proves this by counting search.json lines in the log tagged request.
 */
package com.brilemex.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.brilemex.android.R;
import com.brilemex.android.ShopTestCase;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CategoryActivity;
import com.brilemex.android.view.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** J8: a query typed in a screen's search view opens SearchActivity with the server's matches. */
public class SearchActivityTest extends ShopTestCase {

    /** A category screen after the app's start data (init) has loaded, as the splash leaves it. */
    private static CategoryActivity openCategory() {
        loadInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("url", "/c/gifts").putExtra("frag_tag_category", "/c/gifts");
        // The url and the fragment tag both name /c/gifts.
        return launch(CategoryActivity.class, intent);
    }

    /** Submits the query through the screen's search view, as the user's keyboard does. */
    private static void submit(BaseActivity screen, String query) {
        // The search view is expanded before setQuery, and passing true submits the query.
        screen.mSearchView.setIconified(false);
        screen.mSearchView.setQuery(query, true);
        settle();
    }

    private static List<String> shown(SearchActivity search) {
        // layout runs before the texts are read, so the grid has its children.
        layout(search);
        return texts(search);
    }

    private static int searchRequests() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("request")) {
            // Each log line whose message names search.json counts once.
            count += item.msg.contains("search.json") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void matchingQueryShowsTemplatesAndATapOpensTheirCatalog() {
        CategoryActivity category = openCategory();
        submit(category, "Rose Garden");
        SearchActivity search = follow(category, SearchActivity.class);

        List<String> shown = shown(search);
        // The count header reads 1 Products Found for a single match.
        assertTrue(shown.toString(), shown.contains("1 Products Found"));
        assertTrue(shown.toString(), shown.contains("Photo Mug"));
        assertFalse(shown.contains(search.getString(R.string.search_no_results)));

        GridView grid = (GridView) search.findViewById(R.id.gridItems);
        // getChildAt(0) is present only because shown() has already laid out the grid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(search).peekNextStartedActivity();
        assertEquals("/catalog/photo-mugs", next.getStringExtra("url"));
        // The catalog intent carries the match's url and has is_search set.
        assertTrue(next.getBooleanExtra("is_search", false));
        CatalogActivity catalog = follow(search, CatalogActivity.class);
        assertEquals("photo-mugs", catalog.catalogSlug);
        assertTrue(texts(catalog).toString(), texts(catalog).contains("Photo Mug"));
    }

    @Test
    public void queryWithoutMatchesShowsTheEmptyTextAndANewQueryReloadsTheScreen() {
        CategoryActivity category = openCategory();
        submit(category, "floral");
        SearchActivity search = follow(category, SearchActivity.class);
        assertTrue(shown(search).contains("Photo Mug"));

        // A new query in the open screen's own search view reloads it in place.
        submit(search, "zebra");
        // No new activity is started, because the open screen is reused.
        assertNull(shadowOf(search).getNextStartedActivity());
        List<String> shown = shown(search);
        assertTrue(shown.toString(), shown.contains(search.getString(R.string.search_no_results)));
        assertFalse(shown.contains("Photo Mug"));
        // The title follows the latest query.
        assertEquals("zebra", search.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void emptyQueryIsNotSent() {
        CategoryActivity category = openCategory();
        // A query made only of spaces starts no search screen.
        submit(category, "   ");
        assertNull(shadowOf(category).getNextStartedActivity());

        // Opened with no query (a bare search intent), the screen sends nothing and shows no results.
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search_url", "");
        SearchActivity search = launch(SearchActivity.class, bare);
        assertTrue(shown(search).contains(search.getString(R.string.search_no_results)));
        // Neither the blank query nor the bare intent sent a search request.
        assertEquals(0, searchRequests());
    }
}
