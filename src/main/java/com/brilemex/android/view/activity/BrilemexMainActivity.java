/*
 * Builds and runs the home screen: in onCreate it fills the banner pager and two product grids
 * from the home segment data, and each resume rebuilds the drawer, refreshes the badges and
 * reloads the recently viewed row from the local table. The home content is visible only while the
 * fragment back stack is empty, so tapping an index segment pushes a CategoryFragment over it, and
 * popping back (by the back key or by onNewIntent clearing the stack) brings it back through the
 * back stack listener. Cart and offers taps, search, drawer toggling and server responses are
 * routed here, and responses also go on to a shown CategoryFragment.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.brilemex.android.R;
import com.brilemex.android.adjust.PV_Adjust;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.db.RecentItemsTable;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.homesegment.Product;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.view.adapter.DrawerAdapter;
import com.brilemex.android.view.adapter.HomeBannerAdapter;
import com.brilemex.android.view.adapter.RecentlyViewedAdapter;
import com.brilemex.android.view.adapter.SegmentAdapter;
import com.brilemex.android.view.fragment.CategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen, built from the init data's home_segment: the banner pager, the index segments
 * (a tap opens the segment's CategoryFragment over the home content), the top products, and the
 * recently viewed templates kept on the device. It has the drawer and the cart, offers and search
 * items. The user guide's Sign In opens sign-in from here (extra show_login_screen).
 */
public class BrilemexMainActivity extends BaseActivity implements RefreshActionItem.RefreshActionListener {

    /** Set once init data has arrived (StaticDataDao); the init cache is fresh only while set. */
    public static boolean isAppAvailableinBackground;
    /** Set when onCreate sent the launch event, so that onStart of the same entry sends none. */
    public static boolean isLaunchEventFiredInCreate;

    /**
     * Created in buildDrawer; onConfigurationChanged and onOptionsItemSelected use it, so
     * buildDrawer must run before either.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Assigned in onCreate before the first showHomeContentIfNoCategory call and before any back
     * stack change can reach the listener, which would otherwise dereference null.
     */
    private View mHomeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        buildDrawer();
        setDrawerItemClickListener(true);
        mHomeContent = findViewById(R.id.home_content);

        ((ViewPager) findViewById(R.id.home_banner_pager)).setAdapter(new HomeBannerAdapter(this, getHomeBannerList(), getScreenWidth()));
        // Only the index grid gets click handlers; the top products grid shows its cells and sets
        // its title's visibility.
        showSegments((ViewGroup) findViewById(R.id.home_segments), getHomeSegment().getIndexProductList(), true);
        showSegments((ViewGroup) findViewById(R.id.home_top_products), getHomeSegment().getTopProductList(), false);

        // Every push or pop of a CategoryFragment re-runs the visibility check, so the home
        // content hides under a category and shows again once the stack is empty.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showHomeContentIfNoCategory();
            }
        });
        // Sets the first state directly, because a screen recreated with fragments already on the
        // stack fires no back stack change.
        showHomeContentIfNoCategory();

        if (getIntent().getBooleanExtra(Constants.IS_FIRST_LAUNCH, false)) {
            // commit() writes synchronously, so the first-launch flag is already false the next
            // time the app starts.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(Constants.IS_FIRST_LAUNCH, false).commit();
        }
        // The splash sends no launch event, so the home screen sends it for a start that did not
        // pass through the user guide (which sends its own).
        if (savedInstanceState == null && !getIntent().getBooleanExtra("is_from_userGuideScreen", false)) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Milliseconds since Brilemex.launchTime, sent as a string.
            params.put("duration", (System.currentTimeMillis() - Brilemex.launchTime) + "");
            PV_Adjust.sendAdjustEventWithTokenAndParameters(PV_Adjust.AD_Launch, params, this);
            // Copies isAppWentToBg from BaseActivity. The savedInstanceState check above keeps a
            // recreated screen, such as after rotation, from sending the event twice.
            isLaunchEventFiredInCreate = isAppWentToBg;
        }
        if (getIntent().getBooleanExtra("show_login_screen", false)) {
            navigateToSignInActivity(Constants.EXTRA_SCREEN_MODE_EMAIL_LOGIN);
        }
    }

    /** Fills the grid with one SegmentAdapter cell a product, square and as wide as a column. */
    private void showSegments(final ViewGroup grid, ArrayList<Product> products, boolean opensCategory) {
        SegmentAdapter adapter = new SegmentAdapter(this, products);
        Resources res = getResources();
        int columns = res.getInteger(R.integer.home_category_grid_col_count);
        float spacing = res.getDimension(R.dimen.home_category_col_horizontal_spacing);
        // getDimension returns floats, so the division is in float before the cast. For example, a
        // 1080 px screen, 16 px margins, 3 columns and 12 px spacing give (1080 - 32) / 3 - 12 =
        // 337.3, which becomes 337.
        int width = (int) ((getScreenWidth() - 2 * res.getDimension(R.dimen.home_page_margins)) / columns - spacing);
        adapter.setImageHeightWidth(width, width);
        grid.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The cast binds before the division, so a spacing of 13.5 gives int 13 and then 6 on
            // each side.
            params.setMargins((int) spacing / 2, 0, (int) spacing / 2, (int) spacing);
            if (opensCategory) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cell's tag is cast to Product, so SegmentAdapter's views must carry
                        // their Product as tag. The position is read when the tap happens, from
                        // the cell's place in the grid.
                        navigateToCategoryFragment((Product) v.getTag(), grid.indexOfChild(v));
                    }
                });
            }
            grid.addView(cell, params);
        }
        if (!opensCategory) {
            // When the grid has no cells, its title is hidden.
            findViewById(R.id.home_top_products_title).setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void showHomeContentIfNoCategory() {
        boolean home = getSupportFragmentManager().getBackStackEntryCount() == 0;
        // Home means no back stack entries. Any fragment on the stack hides the banner, the grids
        // and the recently viewed section together.
        mHomeContent.setVisibility(home ? View.VISIBLE : View.GONE);
        // CategoryFragment marks the drawer as not on the home screen while it is shown.
        if (home && mDrawerList.getAdapter() != null) {
            ((DrawerAdapter) mDrawerList.getAdapter()).setFromBrilemexMainActivity(true);
        }
    }

    /** The recently viewed row, from the templates opened lately (RecentItemsTable); a tap opens one again. */
    public void hitRequestForRecentlyViewedData() {
        // The table is read once and closed at once. The returned list stays in use after the
        // close.
        RecentItemsTable table = new RecentItemsTable(this);
        final ArrayList<CatalogItem> items = table.getRecentItems();
        table.close();
        RecentlyViewedAdapter adapter = new RecentlyViewedAdapter(this, items);
        LinearLayout row = findViewById(R.id.recently_viewed_row);
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Indexing items by the adapter's count assumes the adapter makes one cell for each
            // item.
            final CatalogItem item = items.get(i);
            View cell = adapter.getView(i, null, row);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras the catalog grid opens the editor with.
                    Intent editor = new Intent(BrilemexMainActivity.this, EditorActivity.class);
                    editor.putExtra("url", item.getSlug());
                    editor.putExtra("catalog_slug", item.getCatalogSlug());
                    editor.putExtra("action_bar_header_value1", item.getCatalogName());
                    // The key is the value of the frag_tag string resource, not a fixed literal.
                    editor.putExtra(getString(R.string.frag_tag), item.getSlug());
                    startActivity(editor);
                }
            });
            row.addView(cell);
        }
        // The whole section is hidden when no template has been viewed yet.
        findViewById(R.id.recently_viewed_section).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so a sign-in or logout done on another screen shows in the
        // drawer on return.
        createCurrentDrawer("", "", "");
        setDrawerAdapter(mSliderMenuList);
        showHomeContentIfNoCategory();
        updateBadges();
        // Reloaded here rather than in onCreate, so templates opened in the editor appear when the
        // user comes back.
        hitRequestForRecentlyViewedData();
    }

    /** Home (drawer, "Continue shopping", a deep link) comes back here: the home content shows again. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new extras.
        setIntent(intent);
        // Passing null with INCLUSIVE pops every entry, and the back stack listener then shows the
        // home content.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void buildDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, (Toolbar) findViewById(R.id.action_bar),
                R.string.drawer_open, R.string.drawer_closed);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerList = findViewById(R.id.left_drawer);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Syncs the indicator with the drawer's current open or closed state after setup.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle re-read its layout for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_with_search, menu);
        // Both items must declare a RefreshActionItem as their action view, or the cast in
        // actionItem fails.
        mCartListMenuItem = actionItem(menu.findItem(R.id.menu_cart));
        mOfferMenuItem = actionItem(menu.findItem(R.id.menu_offers));
        buildSearchView(R.id.search, menu, this, this, null, false);
        // Called again here because onResume can run before the menu exists, when there are no
        // items to badge.
        updateBadges();
        return true;
    }

    private RefreshActionItem actionItem(MenuItem menuItem) {
        // Setting this screen as listener sends taps on both action views to onRefreshButtonClick.
        RefreshActionItem item = (RefreshActionItem) MenuItemCompat.getActionView(menuItem);
        item.setMenuItem(menuItem);
        item.setRefreshActionListener(this);
        return item;
    }

    @Override
    public void onRefreshButtonClick(RefreshActionItem sender) {
        // The action view's id must match the menu item id. Any other id does nothing.
        if (sender.getId() == R.id.menu_cart) {
            startActivity(new Intent(this, CartListActivity.class));
        } else if (sender.getId() == R.id.menu_offers) {
            startActivity(new Intent(this, OffersActivity.class));
        }
    }

    @Override
    public void doSearch(String phrase, boolean isFromSuggestions) {
        // TextUtils.isEmpty treats null as empty, so a blank or null phrase starts no search.
        if (!TextUtils.isEmpty(phrase)) {
            navigateToSearchScreen(phrase, true, isFromSuggestions);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home/up tap to open or close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise the default handling pops a category or leaves
        // the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);
        removeProgressDialog();
        // The drawer's logout (event 41), as the catalog and category screens take it.
        if (response.getEventType() == 41 && (response.getErrorCode() == 6 || response.getErrorCode() == 4)) {
            logout();
            createCurrentDrawer("", "", "");
            setDrawerAdapter(mSliderMenuList);
        }
        // Only a CategoryFragment in root_layout receives the response as well; with the home
        // content shown, nothing more is done.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.root_layout);
        if (shown instanceof CategoryFragment) {
            ((CategoryFragment) shown).updateUiDelegate(response);
        }
        return null;
    }
}
