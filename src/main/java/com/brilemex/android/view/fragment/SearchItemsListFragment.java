/*
 * Shows search results in a grid, fed either by search data the host SearchActivity already holds
 * or by a service response passed to updateUiDelegate. onCreateView sizes the grid cells from the
 * screen width, then loadData draws the held data or asks the activity to update it.
 * drawSearchData binds the result documents to the adapter, shows or hides the result header and
 * reports the first three slugs as two Adjust events. mSearchData is shared by drawing and the
 * grid click handler, which opens the catalog screen for the tapped item's slug. The action bar
 * menu with cart and offers items is built only when the activity has no cart item yet.
 */
package com.brilemex.android.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.view.MenuItemCompat;

import com.android.volley.toolbox.ImageLoader;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.brilemex.android.R;
import com.brilemex.android.adjust.PV_Adjust;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.search.Search;
import com.brilemex.android.model.response.search.SearchItem;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CategoryActivity;
import com.brilemex.android.view.activity.OffersActivity;
import com.brilemex.android.view.activity.RefineActivity;
import com.brilemex.android.view.activity.SearchActivity;
import com.brilemex.android.view.adapter.SearchGroupListAdapter;
import com.brilemex.android.view.widget.CategoryGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchItemsListFragment extends BaseFragment implements MenuItemCompat.OnActionExpandListener, RefreshActionItem.RefreshActionListener, AdapterView.OnItemSelectedListener {

    /**
     * Cleared by the grid's scroll listener once the user is at least four rows back from the end.
     */
    private boolean IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA;

    /**
     * When true, loadData hides the show-more layout.
     */
    private boolean IS_LOADING_MORE_DATA;

    private ListView mSearchListView;

    private SearchGroupListAdapter mItemsGridAdapter;

    private ImageLoader mImageLoader;

    /**
     * Refine path, set by setRefineFilterUrl or onComposedUrl and read through getRefineURL.
     */
    private String mRefineUrl = "";

    private int mPrevSelectedCatIndex = 0;

    /**
     * Cell size in pixels from initializeImageWidthHeight, used for the grid column width and
     * passed to the adapter on every draw.
     */
    private int mImageWidth;

    private int mImageHeight;

    private CategoryGridView mItemsGrid;

    private LinearLayout mShowMoreLayout;

    /**
     * Kept across recreation: written in onSaveInstanceState and read back in onCreateView under
     * the same key.
     */
    private Bundle mArguments;

    private Search mSearchData;

    private SearchActivity mActivityInstance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_items_grid, container, false);
        // The cast requires a SearchActivity host; any other activity throws ClassCastException
        // here.
        mActivityInstance = (SearchActivity) getActivity();
        if (savedInstanceState != null) {
            mArguments = savedInstanceState.getParcelable("save_current_arguments");
        }

        // Must run before loadData, which uses mImageWidth as the grid column width.
        initializeImageWidthHeight();

        mShowMoreLayout = view.findViewById(R.id.layoutShowMore);


        mItemsGrid = view.findViewById(R.id.gridItems);
        mItemsGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Read once when the listener is created, so a column count change needs a new
            // listener.
            private int colCount = getResources().getInteger(R.integer.catalog_page_col_count);


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Allow another attempt once the user scrolls back far enough from the end
                if (IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA) {
                    // With colCount 2 the margin is 8 items; with 40 items in total, the flag
                    // clears once firstVisibleItem is 32 or less.
                    if (firstVisibleItem + (colCount * 4) <= totalItemCount) {
                        IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA = false;
                    }
                }
            }
        });
        // Runs after mItemsGrid and mShowMoreLayout are found, since loadData uses both.
        loadData();

        return view;
    }

    public void loadData() {
        mItemsGrid.setColumnWidth(mImageWidth);

        // Uses the activity's held result if it has one; if it is null, the activity is asked to
        // update the search data instead of drawing.
        mSearchData = ((SearchActivity) getActivity()).getSearchDataIfDataIsExist();
        if (mSearchData == null) {

            ((SearchActivity) getActivity()).updateSearchData();

        } else {
            drawSearchData();
        }
        // The listener is attached in both branches; it reads mSearchData only at click time.
        setGridItemClick();

        // The menu is built here only when the host is a CatalogActivity.
        if (getActivity() instanceof CatalogActivity) {
            buildActionBar(((CatalogActivity) getActivity()).mMenu);
        }
        if (IS_LOADING_MORE_DATA) {

            mShowMoreLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("save_current_arguments", mArguments);
    }

    @Override
    public void onAttach(Activity activity) {
        // An adapter kept from an earlier attachment is given the new activity as its context.
        super.onAttach(activity);
        if (mItemsGridAdapter != null) {
            mItemsGridAdapter.setContext(activity);
        }
    }


    /**
     * Returns early when the activity already has a cart action item, so the menu is inflated at
     * most once per activity; a null menu is a no-op.
     */
    public void buildActionBar(Menu menu) {
        if (((BaseActivity) getActivity()).mCartListMenuItem != null) {
            return;
        }

        if (menu == null) {
            return;
        }

        // Cleared before inflating so earlier items are not left next to the new ones.
        menu.clear();
        SearchActivity activity = (SearchActivity) getActivity();

        getActivity().getMenuInflater().inflate(R.menu.menu_with_search, menu);
        MenuItem cartListMenuItem = menu.findItem(R.id.menu_cart);
        ((BaseActivity) getActivity()).mCartListMenuItem = (RefreshActionItem) MenuItemCompat.getActionView(cartListMenuItem);
        ((BaseActivity) getActivity()).mCartListMenuItem.setMenuItem(cartListMenuItem);
        ((BaseActivity) getActivity()).mCartListMenuItem.setRefreshActionListener(this);

        // The same local is reused for the offers item; both action items route clicks to
        // onRefreshButtonClick.
        cartListMenuItem = menu.findItem(R.id.menu_offers);
        ((BaseActivity) getActivity()).mOfferMenuItem = (RefreshActionItem) MenuItemCompat.getActionView(cartListMenuItem);
        ((BaseActivity) getActivity()).mOfferMenuItem.setMenuItem(cartListMenuItem);
        ((BaseActivity) getActivity()).mOfferMenuItem.setRefreshActionListener(this);

        // The badge appears only for a positive cart count, shown as its decimal text.
        if (((BaseActivity) getActivity()).mCartListMenuItem != null && Brilemex.mCartCount > 0) {
            ((BaseActivity) getActivity()).mCartListMenuItem.showBadge("" + Brilemex.mCartCount);
        }
        buildSearchView(R.id.search, menu, null, null, getActivity().getResources().getString(R.string.search_view_hint_text), true);
        activity.getSupportActionBar().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public ImageLoader getImageLoader() {
        return mImageLoader;
    }


    private void setGridItemClick() {
        mItemsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {

                // The grid position indexes the docs list directly, matching the list given to the
                // adapter in drawSearchData.
                SearchItem searchItemData = mSearchData.getTemplates().getResponse().getDocs().get(index);
                String title = "";
                // An item counts as in stock only when getIn_stock returns exactly 1.
                boolean isInStock = searchItemData.getIn_stock() == 1;
                ((BaseActivity) getActivity()).navigateToCatalogScreen(title,
                        "/catalog/" + searchItemData.getSlug(), null, true, false, isInStock);

            }
        });
    }

    /**
     * Dispatches on the error code: 1 drops the progress dialog and, for event type 5, shows the
     * common error; 6 with event type 5 carries a Search to draw; 5 shows the server's messages.
     */
    public void updateUiDelegate(ServiceResponse serviceResponse) {
        int errorCode = serviceResponse.getErrorCode();
        if (errorCode == 1) {
            removeProgressDialog();
            if (serviceResponse.getEventType() == 5) {
                showCommonErrorDialog();
            }
        } else if (errorCode == 6) {
            if (serviceResponse.getEventType() == 5) {
                removeProgressDialog();
                mSearchData = (Search) serviceResponse.getResponseObject();

                // A null Search or null templates leads to the activity's no-results handling
                // instead of drawing.
                if (mSearchData != null && mSearchData.getTemplates() != null) {
                    if (mSearchData.getTemplates() != null) {
                        drawSearchData();
                    } else {
                        ((SearchActivity) getActivity()).updateSearchIfNoDataIsFound();
                    }
                } else {
                    ((SearchActivity) getActivity()).updateSearchIfNoDataIsFound();
                }

            }
        } else if (errorCode == 5) {
            removeProgressDialog();
            // Messages are joined with no separator, so ["A", "B"] becomes "AB"; a null or empty
            // list leaves the text null.
            ArrayList<String> errorMessages = serviceResponse.getErrorMessages();
            String errorMessage = null;
            if (errorMessages != null && serviceResponse.getErrorMessages().size() > 0) {
                for (int i = 0; i < serviceResponse.getErrorMessages().size(); i++) {
                    if (errorMessage == null)
                        errorMessage = serviceResponse.getErrorMessages().get(i);
                    else
                        errorMessage += serviceResponse.getErrorMessages().get(i);
                }
            }
            // The web error dialog is shown with the joined text whatever the event type.
            if (serviceResponse.getEventType() != 5) {
                showWebErrorDialog(errorMessage);
            } else {
                showWebErrorDialog(errorMessage);
            }
        }
    }

    /**
     * Only event type 5 produces a dialog; other event types are ignored.
     */
    private void handleErrorResponse(ServiceResponse serviceResponse) {
        int eventType = serviceResponse.getEventType();
        if (eventType == 5)
            showCommonErrorDialog();
    }

    private void handleCatalogApiResponse(ServiceResponse serviceResponse, int requestCode) {
        setCatalogValueAndDrawUI(requestCode);
    }

    /**
     * Casts to CategoryActivity; an empty docs list reports no data, while a non-empty or null
     * list takes the data-found branch, and drawing follows either way.
     */
    private void setCatalogValueAndDrawUI(int requestCode) {

        if (mSearchData.getTemplates().getResponse().getDocs() != null && mSearchData.getTemplates().getResponse().getDocs().size() == 0) {
            ((CategoryActivity) getActivity()).updateCatalogIfNoDataIsFound();
        } else
            ((CategoryActivity) getActivity()).updateCatalogAgainIfDataIsFound();

        drawSearchData();
    }

    /**
     * Starts RefineActivity with request code 101, passing the current Search under a key taken
     * from a string resource.
     */
    private void openFilterActivity() {
        Intent refineFilterIntent = new Intent(getActivity(), RefineActivity.class);
        refineFilterIntent.putExtra(getString(R.string.catalog_object), mSearchData);
        startActivityForResult(refineFilterIntent, 101);

        Analytics.trackGAEvent(getActivity().getIntent().getExtras(), "Catalog", "Refine");
    }


    /**
     * The progress dialog is shown for any request code, but only code 68 starts a fetch.
     */
    private void onComposedUrl(String composedUrl, int reqCode) {
        showProgressDialog(getActivity().getResources().getString(R.string.loading_dialog_string));

        switch (reqCode) {
            case 68:
                mRefineUrl = composedUrl;
                // With mRefineUrl "/shoes/red" this fetches the tag base URL plus
                // "c/shoes/red.json".
                fetchData(getTagBaseUrl() + "c/" + getRefineURL() + ".json", 68, null);
                break;
        }
    }

    /**
     * Strips one leading slash, if any, so the path joins "c/" without a double slash.
     */
    private String getRefineURL() {

        String refineUrlStr = "";
        if (mRefineUrl.startsWith("/"))
            refineUrlStr = mRefineUrl.substring(1);
        else
            refineUrlStr = mRefineUrl;

        return refineUrlStr;
    }

    /**
     * Only refineUrl is stored; it takes effect on the next getRefineURL call.
     */
    public void setRefineFilterUrl(String refineUrl, String composedUrl) {
        mRefineUrl = refineUrl;
    }


    @Override
    public void onEvent(int event, Object data) {
        // Event 13 acts as a back press; the common-error dialog event removes this fragment from
        // its manager.
        switch (event) {
            case 13:
                getActivity().onBackPressed();
                break;
            case Constants.DIALOG_ID_COMMON_ERROR:
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;
        }
    }


    /**
     * Fills the header and grid from mSearchData, then reports the shown results to Adjust.
     */
    private void drawSearchData() {
        DisplayMetrics dm = new DisplayMetrics();

        if(mSearchData != null && mSearchData.getTemplates().getResponse().getDocs() != null && mSearchData.getTemplates().getResponse().getDocs().size() > 0) {
            CustomFontTextView tvChooseTemplate = getActivity().findViewById(R.id.chooseTemplate);
            CustomFontTextView tvCategoryCount = getActivity().findViewById(R.id.categoryCount);
            int prodSize = mSearchData.getTemplates().getResponse().getDocs().size();
            // For example, 12 documents give the text "12 Products Found".
            tvCategoryCount.setText(prodSize + " Products Found");
            tvChooseTemplate.setVisibility(View.VISIBLE);
            tvCategoryCount.setVisibility(View.VISIBLE);

            RelativeLayout categoryInfoLayout = getActivity().findViewById(R.id.categoryInfoView);
            categoryInfoLayout.setVisibility(View.VISIBLE);
        } else {

            RelativeLayout categoryInfoLayout = getActivity().findViewById(R.id.categoryInfoView);
            categoryInfoLayout.setVisibility(View.GONE);
        }

        // Created once and reused, so later draws only swap its items.
        if (mItemsGridAdapter == null) {
            mItemsGridAdapter = new SearchGroupListAdapter(getActivity());
        }

        mItemsGridAdapter.setImageHeightWidth(mImageHeight, mImageWidth);

        // No documents hands off to the activity's no-results handling and leaves the grid's
        // adapter as it was.
        if (mSearchData.getTemplates().getResponse().getDocs() == null
                || mSearchData.getTemplates().getResponse().getDocs().size() == 0) {
            ((SearchActivity) getActivity()).updateSearchIfNoDataIsFound();

        } else {

            ((SearchActivity) getActivity()).updateSearchIfDataIsFound();
            mItemsGrid.setAdapter(mItemsGridAdapter);
            mItemsGridAdapter.notifyDataSetChanged();
            mItemsGridAdapter.setItems(mSearchData.getTemplates().getResponse().getDocs());
        }

        // Both branches end with the progress dialog removed and the search view collapsed.
        removeProgressDialog();
        ((SearchActivity) getActivity()).toggleSearchView(false);
        if(mSearchData != null && mSearchData.getTemplates().getResponse().getDocs() != null && mSearchData.getTemplates().getResponse().getDocs().size() > 0) {
            // Report the slugs of the first three results
            int i =-1;
            // Fixed at three slots: with two documents the array is [slug0, slug1, null].
            String[] products = new String[3];
           for (SearchItem primaryProd : mSearchData.getTemplates().getResponse().getDocs()) {
                i++;
                products[i] = primaryProd.getSlug();
                if (i == 2)
                    break;
            }
            // The same serialized slug list goes into both Adjust events below.
            String skus = Utils.getJson(products);

            HashMap<String, String> eventparamsprods = new HashMap<String, String>();
            eventparamsprods.put("products", skus);

            PV_Adjust.sendAdjustEventWithTokenAndParameters("<adjust_products_event_token>", eventparamsprods, getActivity());

            // The second event adds the action bar title as the category and the slugs as skus to
            // the location parameters.
            HashMap<String, String> eventparams = Utils.getLocationParams(getActivity());
            eventparams.put("category", ((SearchActivity) getActivity()).getSupportActionBar().getTitle().toString());
            eventparams.put("skus", skus);

            PV_Adjust.sendAdjustEventWithTokenAndParameters("<adjust_search_event_token>", eventparams, getActivity());
        }

    }



    /**
     * Shows a fixed no-results message through the common error path.
     */
    private void showMessageDialog() {
        String message = "No results found.";
        showCommonError(message);
    }

    /**
     * Returning false suppresses expansion of the action view.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return false;
    }

    /**
     * Returning false suppresses collapse of the action view.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    @Override
    public void onRefreshButtonClick(RefreshActionItem refreshActionItem) {
        if (refreshActionItem.getId() == R.id.menu_cart) {
            Intent cartIntent = new Intent(getActivity(), CartListActivity.class);
            startActivity(cartIntent);
        } else if (refreshActionItem.getId() == R.id.menu_offers) {
            Intent offerIntent = new Intent(getActivity(), OffersActivity.class);
            startActivity(offerIntent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private String getFilterFinalUrl() {
        return "";
    }

    private String getSelectedCatPath() {
        return null;
    }

    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        return null;
    }

    /**
     * Empty queries and a query equal to the recent-search label, ignoring case, start no search.
     */
    @Override
    public void doSearch(String query) {
        if (!TextUtils.isEmpty(query)) {
            try {
                if (!query.equalsIgnoreCase(getResources().getString(R.string.recent_search_string))) {

                    ((BaseActivity) getActivity()).isSearching = true;

                    Utils.hideKeyboard(getActivity());

                    // The encoded value is not kept; navigation receives the query as typed.
                    Utils.urlEncode(query);
                    ((BaseActivity) getActivity()).navigateToSearchScreen(query, true, false);
                }
            } catch (Exception e) {
                // Any exception in this block is printed and swallowed, so a failed search stays
                // on the current screen.
                e.printStackTrace();
            }
        }
    }

    /**
     * Null-safe: before the first draw there is no adapter to refresh.
     */
    public void notifySetDataChanged() {
        if (mItemsGridAdapter != null) {
            mItemsGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Splits the screen width, less both outer margins and the gaps between columns, evenly across
     * the columns; height is 1.05 times width.
     */
    private void initializeImageWidthHeight() {

        Resources res = getResources();
        Display lDisplay = getActivity().getWindowManager().getDefaultDisplay();

        int mScreenWidth = lDisplay.getWidth();

        float colCount = res.getInteger(R.integer.catalog_page_col_count);

        float horizontal_padding = res.getDimension(R.dimen.catalog_page_margins);
        float horizontal_spacing = res.getDimension(R.dimen.catalog_product_unit_horizontal_spacing);
        // The inner cast truncates before dividing: width 1080, margin 16, spacing 10 and 2
        // columns give 1080 - 42 = 1038, then 519.
        mImageWidth = (int) ((int) (mScreenWidth - (horizontal_padding * 2 + (colCount - 1) * horizontal_spacing)) / colCount);

        double ratio = 1.05;
        // Truncated, so a width of 519 gives 544 rather than 545.
        mImageHeight = (int) (mImageWidth * ratio);
    }

    /**
     * Returns the current search data, null until data has been loaded or received.
     */
    public Search getCatalogItem() {
        return mSearchData;
    }

    /**
     * Refreshes visible cells without changing the adapter's items; does nothing before the first
     * draw.
     */
    public void onShortListDataUpdated() {
        if (mItemsGridAdapter != null) {
            mItemsGridAdapter.notifyDataSetChanged();
        }
    }
}
