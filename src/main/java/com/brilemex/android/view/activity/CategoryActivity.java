/*
 * Hosts a product items grid fragment inside a navigation drawer screen and relays service
 * responses, category data and back navigation to it. onCreate builds the drawer, then either adds
 * a fresh ItemsGridFragment under a tag read from the intent extras or, on recreation, finds it
 * again by that same tag and restores the latest category data and arguments from the saved
 * bundle. Network results come back through updateUi, which handles some error codes (logout
 * refresh, shortlist state) before handing the response to the fragment. The drawer open/close
 * callbacks and onCreateOptionsMenu together keep the action bar title and menu item visibility in
 * step with the drawer. The category data stack is created lazily and carried across recreation as
 * a non-parcelable instance.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.model.response.product.Category;
import com.brilemex.android.model.response.product.CategoryFacet;
import com.brilemex.android.model.response.product.CategoryItem;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.fragment.ItemsGridFragment;
import com.brilemex.android.view.fragment.MultiSelectionFilterFragment;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The Class CategoryActivity. extends {@link BaseActivity}
 */
public class CategoryActivity extends BaseActivity implements RefreshActionItem.RefreshActionListener {

    /**
     * Arguments the grid fragment loads from: set to the launch extras in onCreate, replaced by
     * the new intent's extras in onNewIntent, and written to and read from the instance bundle.
     */
    private Bundle mArguments;

    /** fragment for item grid. */
    private ItemsGridFragment mItemsGridFragment;


    /** {@link Stack} for holding category Data. */
    private Stack<Category> mProductDataStack;

    public int selectedCategoryIndex = -1;

    /** Represents RelativeLayout. */

    private RelativeLayout mRelativeRootLayout;

    /** ACTION BAR DRAWER TOGGLE. */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * When true, a back press returns the grid to the previous category instead of leaving the
     * screen; onBackPressed resets it to false on that path.
     */
    public boolean isRefined = false;

    /**
     * Static, so shared by every instance; this class only ever sets it, to 1, when
     * updateCategoryData receives a url marked with a leading "*".
     */
    public static int fromDrawer;

    /**
     * Empty-catalog message, always toggled opposite to the root layout that holds the grid.
     */
    private TextView mtxtnoResultsFound;

    /**
     * Only assigned here from the saved bundle, and cleared in onNewIntent so a new request does
     * not reuse the previous category.
     */
    private Category mLatestCategoryData;

    /**
     * Null until buildDrawer has run during onCreate.
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    /** CATEGORY FACET OBJECT. */

    public CategoryFacet parentFacet;

    @Override
    public void onRefreshButtonClick(final RefreshActionItem item) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void restoreParcelableData(final Bundle data) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEvent(final int eventType, final Object data) {
        // Event type 30 shows the loading dialog; every other event type is ignored here.
        if (eventType == 30) {
            showProgressDialog("Loading");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();

        // update scope
        Analytics.trackScreenView(getIntent().getExtras(), "Category");
    }

    public Bundle getmArguments() {
        return mArguments;
    }

    public void setmArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        // The layout must be set before buildDrawer and the findViewById calls, which look up
        // drawer_layout, action_bar, root_layout and the empty message.
        setContentView(R.layout.activity_category);
        // The launch intent must carry extras, since getString is called on them directly here and
        // in several later methods.
        Bundle extras = getIntent().getExtras();
        buildDrawer();
        setDrawerItemClickListener(false);
        mRelativeRootLayout = findViewById(R.id.root_layout);
        mtxtnoResultsFound = findViewById(R.id.txtv_empty_catalog);
        createCurrentDrawer(extras.getString("selected_item"), extras.getString("first_level_item"), extras.getString("second_level_item"));

        // restore state
        if (savedInstanceState != null) {
            // Both values are present only if saveParcelableInstances found a non-empty data
            // stack; otherwise these fields become null.
            mLatestCategoryData = savedInstanceState.getParcelable("save_current_category_data");
            mArguments = savedInstanceState.getParcelable("save_current_arguments");
        }

        // setup
        if (savedInstanceState == null) {

            // Fresh start: the fragment is retained across configuration changes, and its
            // arguments are kept on the activity rather than passed to the fragment.
            mItemsGridFragment = new ItemsGridFragment();
            setmArguments(extras);
            mItemsGridFragment.setRetainInstance(true);
            // The tag comes from the extras under the key held by the frag_tag_category string
            // resource; the recreation branch uses the same lookup so it finds this fragment
            // again.
            String fragTag = getIntent().getExtras().getString(getResources().getString(R.string.frag_tag_category));
            // Initial setup
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.root_layout, mItemsGridFragment, fragTag);
            // Putting the grid on the back stack gives a back stack count of at least 1, which
            // onCreateOptionsMenu uses to pick the current fragment.
            transaction.addToBackStack(fragTag);
            transaction.commit();
        } else {
            String fragTag = getIntent().getExtras().getString(getResources().getString(R.string.frag_tag_category));
            mItemsGridFragment = (ItemsGridFragment) getSupportFragmentManager().findFragmentByTag(fragTag);

        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {


        super.onPostCreate(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {


        super.onNewIntent(intent);
        // Reloading only happens when the fragment exists; the latest category is cleared and the
        // new extras become the arguments before loadData, so the fragment reads the new request.
        if (mItemsGridFragment != null) {

            Bundle extras = intent.getExtras();
            mLatestCategoryData = null;
            setmArguments(extras);
            mItemsGridFragment.loadData();

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isDataExists() {
        // True once the stack has been created, even while it is still empty.
        return mProductDataStack != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object getNonParcelableInstances() {
        // The stack is wrapped in a list; restoreNonParcelableData reads it back from index 0, so
        // the two must keep the same order.
        final ArrayList<Object> objectList = new ArrayList<Object>();
        objectList.add(mProductDataStack);
        return objectList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void restoreNonParcelableData(final Object object) {

        mProductDataStack = (Stack<Category>) ((ArrayList<?>) object).get(0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveParcelableInstances(final Bundle outState) {
        // Nothing is saved unless the stack holds at least one category.
        if (mProductDataStack != null && mProductDataStack.size() > 0) {
            outState.putParcelable("save_current_category_data", mLatestCategoryData);
            outState.putParcelable("save_current_arguments", mArguments);

        }
    }

    @Override
    public String updateUi(final ServiceResponse data) {
        // Error code 6 with event 41 logs out and rebuilds the drawer; code 4 first updates
        // shortlist state and then takes the same logout path for event 41; codes 1 and 5 only
        // update shortlist state; any other code goes straight to the fragment.
        super.updateUi(data);
        removeProgressDialog();
        if (data.getErrorCode() == 6) {
            if (data.getEventType() == 41) {
                logout();
                mItemsGridFragment.notifySetDataChanged();
                updateDrawerMenu();
                createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
                setDrawerAdapter(mSliderMenuList);
                removeProgressDialog();

            }

        } else if (data.getErrorCode() == 4) {
            removeProgressDialog();
            changeShortListState(data);
            if (data.getEventType() == 41) {

                logout();
                mItemsGridFragment.notifySetDataChanged();
                updateDrawerMenu();
                createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
                setDrawerAdapter(mSliderMenuList);
            }

        } else if (data.getErrorCode() == 1 || data.getErrorCode() == 5) {


            changeShortListState(data);

        }
        // Responses of every error code end up in the fragment's delegate here.
        if (data != null && mItemsGridFragment != null) {
            mItemsGridFragment.updateUiDelegate(data);
        }


        // Always returns null.
        return null;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the first menu passed in is kept, and later calls keep building into it.
        if (mMenu == null)
            mMenu = menu;
        // The back stack count indexes the fragment list: with the grid alone the count is 1 and
        // index 0 is used; with a filter fragment pushed on top the count is 2 and index 1 selects
        // it, which builds its own action bar.
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (entryCount > 0) {
            Fragment currentFragment = getSupportFragmentManager().getFragments().get(entryCount - 1);
            if (currentFragment instanceof MultiSelectionFilterFragment) {
                ((MultiSelectionFilterFragment) currentFragment).buildActionBar(mMenu);
            } else if (currentFragment instanceof ItemsGridFragment) {
                ((ItemsGridFragment) currentFragment).buildActionBar(mMenu);
                // first item is always hidden, the rest follow the drawer state
                int count = mMenu.size();
                // The drawer counts as closed if the layout is missing or not open; for example,
                // with four items and the drawer open, item 0 and items 1 to 3 are all hidden.
                boolean isDrawerClosed = !(mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START));
                mMenu.getItem(0).setVisible(false);
                for (int i = 1; i < count; i++) {
                    mMenu.getItem(i).setVisible(isDrawerClosed);
                }
            }
        }
        // Badges are refreshed whichever fragment is current.
        updateBadges();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back handling order: close an open drawer, then step back out of a refined category, and
        // only then leave the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // close the drawer first when it is open
            mDrawerLayout.closeDrawers();

        } else if (isRefined) {
            isRefined = false;
            // If the fragment has a previous category, the grid shows it and the activity stays
            // open; otherwise the screen closes.
            Category catalogItemData = mItemsGridFragment.popFragmentCategoryData();
            if (mItemsGridFragment != null && catalogItemData != null) {
                mItemsGridFragment.landOnPreviousFragment(catalogItemData);
            } else {
                super.onBackPressed();
                finish();
            }
        } else {
            super.onBackPressed();
            finish();
        }
    }


    /**
     * To get the stack of category data.
     * 
     * @return items category data stack
     */
    @Override
    public Stack<Category> getCategoryDataStack() {
        // Created on first request so callers never receive null.
        if (mProductDataStack == null) {
            mProductDataStack = new Stack<Category>();
        }
        return mProductDataStack;
    }

    /**
     * Wires up the navigation drawer toggle and </br> enables the action bar to be accessed
     */
    @Override
    public void buildDrawer() {
        // The custom view is cleared and the logo set before the toggle is attached to the
        // toolbar.
        getSupportActionBar().setCustomView(null);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        Toolbar mToolbar = findViewById(R.id.action_bar);

        // The toggle ties drawer_layout to the toolbar; its two strings describe open and close
        // for accessibility.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,

                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_closed /* "close drawer" description for accessibility */
        ) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // On close the title follows the current category. Every menu item but the first,
                // which the menu build always hides, is shown again.
                if (mItemsGridFragment != null) {

                    // The title follows the grid's current category; if the fragment or its
                    // category is missing, the title is left as it was.
                    Category catalogItemData = mItemsGridFragment.getCatalogItem();
                    if (catalogItemData != null) {
                        getString(R.string.products_suffix);
                        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
                        getSupportActionBar().setTitle(catalogItemData.getTitle());
                        getSupportActionBar().setSubtitle(null);
                    }
                }
                // Item 0 stays hidden, matching onCreateOptionsMenu.
                if (mMenu != null) {
                    int count = mMenu.size();
                    for (int i = 1; i < count; i++) {
                        mMenu.getItem(i).setVisible(true);
                    }
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                getSupportActionBar().setLogo(R.drawable.ic_menu_logo);

                // Title priority: the current category title, then the "url" extra with every "/"
                // removed (for example "/rings/" becomes "rings") before
                // StringUtils.allWordFirstLetterToUpperCase, otherwise an empty title.
                Bundle bundle = getIntent().getExtras();
                if (mItemsGridFragment != null && mItemsGridFragment.getCatalogItem() != null) {
                    getSupportActionBar().setTitle(mItemsGridFragment.getCatalogItem().getTitle());
                } else if (bundle.getString("url") != null && !(bundle.getString("url").equals(""))) {
                    String url = StringUtils.allWordFirstLetterToUpperCase(bundle.getString("url").replace("/", ""));
                    getSupportActionBar().setTitle(url);

                } else {
                    getSupportActionBar().setTitle("");
                }
                getSupportActionBar().setSubtitle(null);

                // update scope
                Analytics.trackScreenView(getIntent().getExtras(), "NavigationMenu");
                // While the drawer is open every item, including item 0, is hidden.
                if (mMenu != null) {
                    int count = mMenu.size();
                    for (int i = 0; i < count; i++) {
                        mMenu.getItem(i).setVisible(false);
                    }
                }
            }

        };

        // Registering the toggle as the listener is what makes the open and close callbacks above
        // run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        mDrawerList = findViewById(R.id.left_drawer);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setLogo(R.drawable.ic_menu_logo);
        actionbar.setTitle(getString(R.string.app_name));
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // Aligns the indicator with the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must be told about configuration changes so its indicator is redrawn
        // correctly.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes home button clicks to open or close the drawer; any other item goes
        // to the base class.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void hitForAddToShortList(CategoryItem catalogueData) {
        catalogueData.getSlug();
    }

    public void hitForRemoveShortList(CategoryItem catalogueData) {

    }

    /**
     * For a slug of "abc" the request is IS_ITEM_IN_CART_API + "?sku=abc&simpleSku=true", sent as
     * event 58 with the item as request data so the response can be matched to it.
     */
    public void hitWhetherInCartOrNot(CategoryItem item) {
        String skuCode = item.getSlug();
        String productsUrl = Constants.IS_ITEM_IN_CART_API + "?sku=" + skuCode + "&simpleSku=true";
        fetchData(productsUrl, 58, null, item);

    }


    @Override
    public void updateCategoryData(String url) {
        showProgressDialog(getResources().getString(R.string.loading_dialog_string));
        // a leading "*" marks a call coming from the drawer
        if (url.startsWith("*")) {
            url = url.substring(1);
            fromDrawer = 1;

        }
        if (url.startsWith("/"))
            url = url.substring(1);

        if (mItemsGridFragment == null) {
            // A missing fragment is only reported when both source extras are present; the fetch
            // below still runs either way.
            if (getIntent().getExtras().getString("source_activity") != null && getIntent().getExtras().getString("extra_source_activity") != null) {
                Utils.postExceptionOnGA(new StringBuilder("Error in updateCatalogData of CatalogActivity \r\n ").append("mItemsGridFragment=null ").append(" \r\n ").
                    append("Calling Activity: ").append(getIntent().getExtras().getString("source_activity")).append(" \r\n ").append("Extras: ").
                    append(getIntent().getExtras().getString("extra_source_activity")).append(" \n sessionid: ").append(getSessionId()).toString(), false);
            }
        }
        if (mItemsGridFragment != null) {
            // The normalised url becomes the fragment's refine filter url, with an empty second
            // value.
            mItemsGridFragment.setRefineFilterUrl(url, "");
        }
        fetchData(getTagBaseUrl() + url + ".json", 74, null);


    }

    @Override
    public void onShortListDataUpdated(boolean isSuccess, String eventCode) {


        // After the base class handles the shortlist update, the grid is told so it can refresh.
        super.onShortListDataUpdated(isSuccess, eventCode);
        if (this.mItemsGridFragment != null) {
            this.mItemsGridFragment.onShortListDataUpdated();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // On every return the drawer is rebuilt from the stored selection values and the badges
        // and grid are refreshed, so changes made on other screens show up here.
        updateDrawerMenu();
        createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
        setDrawerAdapter(mSliderMenuList);
        updateBadges();
        if (mItemsGridFragment != null) {
            mItemsGridFragment.notifySetDataChanged();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestcode, int resultCode, Intent data) {
        super.onActivityResult(requestcode, resultCode, data);
        // The settings request also closes this screen, and the drawer is still refreshed
        // afterwards.
        if (resultCode == RESULT_OK) {
            // The settings request also closes this screen, and any OK result rebuilds the drawer.
            if (requestcode == Constants.SETTINGS_REQUEST_CODE) {
                finish();
            }
            updateDrawerMenu();
            createCurrentDrawer(mSelectedValue, mFirstLevelValue, mSecondLevelValue);
            setDrawerAdapter(mSliderMenuList);
        }
    }


    public void updateDrawerMenuSelectedValue(String selectedValue, String firstLevelValue, String secondLevelValue) {

        // Unlike onResume, this rebuilds the drawer for the given selection without calling
        // updateDrawerMenu first.
        createCurrentDrawer(selectedValue, firstLevelValue, secondLevelValue);
        setDrawerAdapter(mSliderMenuList);
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Hides the item grid and shows the "no results" message.
     */
    public void updateCatalogIfNoDataIsFound() {
        // The whole root layout that holds the grid fragment is hidden, not only the grid.
        mRelativeRootLayout.setVisibility(View.INVISIBLE);
        mtxtnoResultsFound.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the item grid again and hides the "no results" message.
     */
    public void updateCatalogAgainIfDataIsFound() {
        mRelativeRootLayout.setVisibility(View.VISIBLE);
        mtxtnoResultsFound.setVisibility(View.INVISIBLE);
    }

    /**
     * Null unless it was restored from the saved bundle and not yet cleared by a new intent.
     */
    public Category getCategoryDataIfDataIsExist() {
        return mLatestCategoryData;
    }


    /**
     * Change short list state.
     * 
     * @param data the data
     */
    public void changeShortListState(ServiceResponse data) {

        // Only a CatalogItem request is marked as a completed shortlist; any other request data
        // just triggers the grid refresh below.
        Object requestData = data.getRequestData();
        if (requestData != null && requestData instanceof CatalogItem) {
            ((CatalogItem) requestData).setShortListState(Constants.SHORTLIST_STATUS_COMPLETED);
        }
        if (mItemsGridFragment != null) {
            mItemsGridFragment.notifySetDataChanged();
        }
    }

    @Override
    public void logout() {

        super.logout();
    }

}
