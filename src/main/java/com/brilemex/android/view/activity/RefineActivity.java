/*
 * Shows the facet filters of a product catalog, lets the user pick values for each facet in a
 * pushed MultiSelectionFilterFragment, and returns the catalog with a composed filter string as
 * the activity result. onCreate loads the Catalog from the launching intent or the saved bundle
 * and keeps a copy in mPreviousCatalogData. onResume and filterCallBack rebuild one row per
 * refine-content key. Selection state lives in the Facet objects themselves, which the rows, the
 * fragment and the URL builder all share by reference. Apply joins the selected facets into a
 * "dc=" string and finishes with FILTER_RESULT_CODE, while reset clears the selections in place.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.Catalog;
import com.brilemex.android.model.response.product.Facet;
import com.brilemex.android.model.response.product.MapRes;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.listener.FilterListener;
import com.brilemex.android.view.fragment.MultiSelectionFilterFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RefineActivity extends BaseActivity implements FilterListener,
        View.OnClickListener, RefreshActionItem.RefreshActionListener {

    private String mSortedByUrl = "";

    /**
     * Refine path copied from the catalog. updateUi writes it back onto each catalog it receives,
     * so the response's own value is replaced, and getRefineURL reads it with any leading slash
     * removed.
     */
    private String mRefineUrl = "";

    /**
     * createMultiSelectionFilter compares this with "0", ignoring case, to decide the row padding;
     * it starts empty.
     */
    private String previousFilterId = "";

    /**
     * Built once on first creation by getResetFilter and carried across recreation through the
     * non-parcelable hooks rather than the bundle.
     */
    private String mResetFilterUrl = "";

    RefreshActionItem mRefreshItem = null;

    private MultiSelectionFilterFragment mMultiSelectionFilterFragment;

    private ArrayList<String> fecetPriorityList;
    /**
     * mCatalog is the working copy whose Facet selections change; mPreviousCatalogData is the copy
     * updateUi falls back to when a response carries a different error code.
     */
    private Catalog mCatalog, mPreviousCatalogData;

    private LinearLayout mlayoutAllfilter;
    private String mSortOptionUrlKey, mSortOptionValue;

    private View mSortedBySpinner;

    private MoEAnalyticsHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = MoEAnalyticsHelper.INSTANCE;
        setContentView(R.layout.activity_refine);
        mlayoutAllfilter = findViewById(R.id.all_filter_layout);
        // On first launch the catalog must arrive as a parcelable extra under the catalog_object
        // string key. The reset URL is computed only here, because on recreation
        // restoreNonParcelableData supplies it.
        if (savedInstanceState == null) {
            mCatalog = getIntent().getParcelableExtra(getString(R.string.catalog_object));
            mRefineUrl = mCatalog.getRefineUrl();
            mResetFilterUrl = getResetFilter();
        } else {
            // Reads the key that saveParcelableInstances writes.
            mCatalog = savedInstanceState.getParcelable("save_catalog_data");
            mRefineUrl = mCatalog.getRefineUrl();
        }
        // Copy-constructor snapshot used as the rollback point in updateUi.
        mPreviousCatalogData = new Catalog(mCatalog);
    }

    @Override
    protected Object getNonParcelableInstances() {
        // The list holds exactly one entry, which restoreNonParcelableData reads back at index 0,
        // so the two methods must agree on its order.
        ArrayList<String> listNonParcel = new ArrayList<>();
        listNonParcel.add(mResetFilterUrl);
        return listNonParcel;
    }

    @Override
    protected void restoreParcelableData(Bundle savedInstanceState) {
    }

    @Override
    protected void restoreNonParcelableData(Object data) {
        // Unchecked cast that depends on getNonParcelableInstances having returned an
        // ArrayList<String>.
        ArrayList<String> listNonParcel = (ArrayList<String>) data;
        mResetFilterUrl = listNonParcel.get(0);
    }

    @Override
    protected void saveParcelableInstances(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("save_catalog_data", mCatalog);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The first menu handed in is kept in mMenu, and buildActionBar later looks up the reset
        // item in it.
        if (this.mMenu == null) {
            this.mMenu = menu;
        }

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        // While a filter fragment sits on the back stack, that fragment builds the action bar.
        // Otherwise the activity shows its own reset menu.
        if (backStackCount > 0) {

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            Fragment currentFragment = fragments.get(backStackCount - 1);

            if (currentFragment instanceof MultiSelectionFilterFragment) {
                MultiSelectionFilterFragment frag = (MultiSelectionFilterFragment) currentFragment;
                frag.buildActionBar(menu);
            }
        } else {
            buildActionBar(this.mMenu);
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            Fragment currentFragment = fragments.get(backStackCount - 1);

            // Back first pops an open filter fragment and invalidates the menu so
            // onCreateOptionsMenu redraws the bar for the restored screen. The activity finishes
            // only when nothing was popped.
            if (getSupportFragmentManager().popBackStackImmediate()) {
                supportInvalidateOptionsMenu();
                return;
            }
        }
        finish();
        super.onBackPressed();
    }

    public void buildActionBar(Menu menu) {
        if (menu == null)
            return;
        // Clearing before inflating keeps repeated calls from stacking duplicate menu items.
        menu.clear();
        MenuInflater inflator = getMenuInflater();

        inflator.inflate(R.menu.reset_filter_menu, menu);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setActionBarTitle(getResources().getString(R.string.refine_title));

        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        setActionBarSubTitle(null);

        // The item is looked up in mMenu rather than in the menu argument. From
        // onCreateOptionsMenu both refer to the same object.
        MenuItem item = mMenu.findItem(R.id.reset_menu);

        // The reset item's action view must be a RefreshActionItem. Its clicks reach
        // onRefreshButtonClick through the listener set below.
        mRefreshItem = (RefreshActionItem) MenuItemCompat.getActionView(item);
        mRefreshItem.setMenuItem(item);

        mRefreshItem.setTag("reset");

        mRefreshItem.setRefreshActionListener(this);

        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(true);
        }
        // setHeaderTitle then replaces the refine_title title with "Refine" and the cleared
        // subtitle with the design count.
        setHeaderTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so an open filter fragment is popped before the activity
        // closes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.reset_menu) {
            resetFilter();
            Analytics.trackGAEvent(getIntent().getExtras(), "Catalog", "Clear");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);
        removeProgressDialog();
        switch (response.getEventType()) {
            // Only event type 18 is handled; any other event leaves the catalog untouched.
            case 18:
                // With error code 6 the response's Catalog becomes the new working copy and
                // snapshot, and the rows are redrawn. Any other code restores the last snapshot
                // and drops selection changes made since then.
                if (response.getErrorCode() == 6) {
                    mCatalog = (Catalog) response.getResponseObject();
                    mCatalog.setRefineUrl(mRefineUrl);
                    mPreviousCatalogData = new Catalog(mCatalog);
                    setHeaderTitle();
                    createFilters();
                } else {
                    mCatalog = new Catalog(mPreviousCatalogData);
                }
                break;
        }
        return null;
    }

    private void createFilters() {
        // Rows are rebuilt from scratch, so the screen reflects the current Facet selections after
        // each call.
        mlayoutAllfilter.removeAllViews();
        // getRefineContent() must not be null here. An empty map leaves the layout empty but still
        // wires the buttons.
        if (mCatalog.getRefineContent().size() > 0) {
            Set<String> set = mCatalog.getRefineContent().keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                createMultiSelectionFilter(mCatalog.getRefineContent().get(key), mlayoutAllfilter, key);
            }
        }
        // The apply and cancel buttons route to this activity's onClick.
        findViewById(R.id.applyFilterButton).setOnClickListener(this);
        findViewById(R.id.cancelFilterButton).setOnClickListener(this);
    }

    private void createMultiSelectionFilter(ArrayList<Facet> mapRes, LinearLayout filterLayout, String filterId) {
        View filterView = drawMultiSelectionComponent(filterId, mapRes);

        // A row gets a top padding of the multi_selection_filter_top_margin dimension minus 3dp in
        // pixels only when previousFilterId equals "0".
        if (this.previousFilterId.equalsIgnoreCase("0")) {
            filterView.setPadding(
                    0,
                    ((int) (getResources().getDimension(R.dimen.multi_selection_filter_top_margin)) - com.brilemex.android.utils.Utils.dpToPx(3)),
                    0, 0);
        }
        filterLayout.addView(filterView);

    }

    private View drawMultiSelectionComponent(final String filterId, final ArrayList<Facet> filterFacet) {

        LayoutInflater inflater = LayoutInflater.from(this);

        View rootView = inflater.inflate(R.layout.multiselection_filter_component, null);

        final TextView txtvMultiselection = rootView.findViewById(R.id.txtv_multiselection);

        rootView.findViewById(R.id.multi_selection_filter);

        rootView.findViewById(R.id.txtv_filter_type).setVisibility(View.VISIBLE);


        ((TextView) rootView.findViewById(R.id.txtv_filter_type)).setText(StringUtils.allWordFirstLetterToUpperCase(filterId));
        // Joins the names of the selected facets with commas and no spaces. For example, selected
        // "Red" and "Blue" give "Red,Blue", and no selection gives empty text.
        StringBuffer stringBuffer = new StringBuffer();
        for (Facet object : filterFacet) {
            if (object.isSelected()) {
                if (stringBuffer.toString().equals("")) {
                    stringBuffer.append(object.getName());
                } else {
                    stringBuffer.append("," + object.getName());
                }
            }
        }
        txtvMultiselection.setText(stringBuffer);

        // openFilterSelectionFragement reads the id from the clicked view's tag, so the text view
        // and the root row both carry filterId.
        txtvMultiselection.setTag(filterId);

        txtvMultiselection.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The same facet list instance from mCatalog is passed on, so selections the
                // fragment sets on those Facet objects are what getFilterFinalUrl later reads.
                openFilterSelectionFragement(v, filterId, filterFacet);
            }
        });

        rootView.setTag(filterId);

        rootView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openFilterSelectionFragement(v, filterId, filterFacet);

            }
        });

        return rootView;
    }

    public void openFilterSelectionFragement(View view, String filterHeader, ArrayList<Facet> filterList) {

        this.mMultiSelectionFilterFragment = new MultiSelectionFilterFragment();

        // The tag comes from drawMultiSelectionComponent, so the id and the header passed below
        // both equal the row's filterId.
        String fil_id = view.getTag().toString();

        this.mMultiSelectionFilterFragment.setFragmentData(fil_id, this, filterHeader, false, filterList);

        // Keeps the fragment instance across configuration changes.
        mMultiSelectionFilterFragment.setRetainInstance(true);


        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Replaces whatever is in filter_root and records a back-stack entry, which onBackPressed
        // and onCreateOptionsMenu rely on to detect the open fragment.
        fragmentTransaction.replace(R.id.filter_root, mMultiSelectionFilterFragment, "fragment_multiselection_filter");

        fragmentTransaction.addToBackStack("fragment_multiselection_filter");

        fragmentTransaction.commit();
    }

    /**
     * resKey is ignored. The composed filter URL is set on mCatalog, which is returned with
     * result code 101 under "updatedCatalogData".
     */
    public void onComposedUri(String composedUri, int resKey) {
        Intent intent = new Intent();
        mCatalog.setFilterUrl(composedUri);

        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("updatedCatalogData", (Parcelable) mCatalog);
        setResult(FILTER_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void filterCallBack(String key, ArrayList<Facet> list) {
        // Key and list are not used; the rows are simply redrawn from mCatalog, whose Facet
        // objects the fragment was given.
        createFilters();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common_screen_header_back:
            case R.id.txtv_common_screen_header_brand:
            case R.id.txtv_common_screen_header_product_name:
                onBackPressed();
                break;
            case R.id.applyFilterButton:
                onComposedUri(getFilterFinalUrl(), 18);
                break;
            // Finishes without calling setResult, so the caller gets no updated catalog.
            case R.id.cancelFilterButton:
                finish();
                break;

        }
    }


    /**
     * Returns the index of the first selected entry, or -1 when none is selected or the list is
     * empty.
     */
    private int getSelectedIndex(ArrayList<MapRes> item) {
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks the facet keys in the map's iteration order. The first selected facet gets the "dc="
     * prefix, and later ones are joined with "%7C", the URL-encoded pipe. For example, facets
     * 12/red and 40/cotton give "dc=12-red%7C40-cotton", and no selection gives an empty string.
     * Each call also sends an ApplyFilter analytics event, including calls made from getUrl.
     */
    private String getFilterFinalUrl() {
        StringBuffer stringBuffer = new StringBuffer("");
        Set<String> set = mCatalog.getRefineContent().keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ArrayList<Facet> facetList = mCatalog.getRefineContent().get(key);
            for (Facet facet : facetList) {
                if (facet.isSelected()) {
                    if (stringBuffer.toString().equals("")) {
                        stringBuffer.append(String.format("dc=%s-%s", facet.getId(), facet.getSlug()));
                    } else {
                        stringBuffer.append("%7C" + String.format("%s-%s", facet.getId(), facet.getSlug()));
                    }
                }
            }
        }
        Analytics.trackGAEvent(getIntent().getExtras(), "Catalog", "ApplyFilter", stringBuffer.toString(), null);
        return stringBuffer.toString();
    }

    /**
     * Clears every selection in place. The rows are rebuilt only when at least one facet was
     * actually selected.
     */
    private void resetFilter() {
        if (mCatalog.getRefineContent() != null) {
            boolean isUpdate = false;
            Set<String> set = mCatalog.getRefineContent().keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ArrayList<Facet> facetList = mCatalog.getRefineContent().get(key);
                for (Facet facet : facetList) {
                    if (facet.isSelected()) {
                        facet.setSelected(false);
                        isUpdate = true;
                    }
                }
            }
            if (isUpdate) {
                createFilters();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreenView(getIntent().getExtras(), "CatalogRefine");
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Combines the refine path, the filter string (skipped when selectedSortedOptionOnly is true)
     * and an optional page number. getSelectedCatPath returns null, so the branch that starts at
     * the outer else decides the result.
     */
    private String getUrl(int pageNo, boolean selectedSortedOptionOnly) {

        String pageNumber;

        String refineUrl = getRefineURL();

        String filterFinalUrl = selectedSortedOptionOnly ? "" : getFilterFinalUrl();

        String[] newAppendableUrl = null;

        String[] allAppendableUrl = null;

        String selectedCatPath = getSelectedCatPath();

        // Splits the filter string at "?" only when it contains one. Index 0 is the path part and
        // index 1 the query part.
        if (!StringUtils.isNullOrEmpty(filterFinalUrl) && filterFinalUrl.contains("?")) {
            allAppendableUrl = filterFinalUrl.split("\\?");
        }

        if (selectedCatPath != null) {

            if (refineUrl.contains("?q=")) {
                newAppendableUrl = refineUrl.split("\\?q=");
                if (mCatalog.isNonExactSearch()) {
                    if (allAppendableUrl != null) {
                        refineUrl = allAppendableUrl[0] + refineUrl + "&" + allAppendableUrl[1];
                    } else {
                        if (!StringUtils.isNullOrEmpty(filterFinalUrl)) {
                            refineUrl = filterFinalUrl + "/" + refineUrl;
                        }
                    }

                    filterFinalUrl = selectedCatPath + "/" + refineUrl;
                } else {
                    if (allAppendableUrl != null) {
                        filterFinalUrl = selectedCatPath + "/" + allAppendableUrl[0] + "?" + "&" + allAppendableUrl[1];
                    } else {
                        if (!StringUtils.isNullOrEmpty(filterFinalUrl)) {
                            filterFinalUrl = selectedCatPath + "/" + filterFinalUrl;
                        } else {
                            filterFinalUrl = selectedCatPath + "?qc=" + newAppendableUrl[1];
                        }
                    }
                }


            } else {
                if (!StringUtils.isNullOrEmpty(filterFinalUrl)) {
                    filterFinalUrl = selectedCatPath + "/" + filterFinalUrl;
                } else {
                    filterFinalUrl = selectedCatPath;
                }
            }
        } else {
            // A "?q=" refine URL only changes the result for non-exact searches, where the filter
            // string is put before the refine path. For exact searches the filter string is kept
            // as is.
            if (refineUrl.contains("?q=")) {

                if (mCatalog.isNonExactSearch()) {
                    if (allAppendableUrl != null) {
                        refineUrl = allAppendableUrl[0] + refineUrl + "&" + allAppendableUrl[1];
                    } else {
                        if (!StringUtils.isNullOrEmpty(filterFinalUrl)) {
                            refineUrl = filterFinalUrl + "/" + refineUrl;
                        }
                    }
                    filterFinalUrl = refineUrl;
                }


            } else {
                String[] queries = null;
                // The query after the first "?" of the refine path is added to the filter string.
                // For example, "rings?sort=new" with filter "dc=1-a" gives "dc=1-a?sort=new".
                if (refineUrl.contains("?")) {
                    queries = refineUrl.split("\\?");
                }
                if (queries != null) {
                    if (filterFinalUrl.contains("?")) {
                        filterFinalUrl = filterFinalUrl + "&" + queries[1];
                    } else {
                        filterFinalUrl = filterFinalUrl + "?" + queries[1];
                    }
                }
            }
        }

        // A pageNo of -1 means no page parameter. Otherwise, for example, page 2 on "dc=1-a" gives
        // "dc=1-a?&page=2".
        if (pageNo != -1) {
            pageNumber = "page=" + pageNo;
            if (filterFinalUrl.contains("?")) {
                filterFinalUrl = filterFinalUrl + "&" + pageNumber;
            } else {
                filterFinalUrl = filterFinalUrl + "?" + "&" + pageNumber;
            }
        }
        return filterFinalUrl;
    }

    private String getRefineURL() {
        String refineUrl;
        // Strips a single leading slash, so "/rings" becomes "rings".
        if (mRefineUrl.startsWith("/")) {
            refineUrl = mRefineUrl.substring(1);
        } else {
            refineUrl = mRefineUrl;
        }
        return refineUrl;
    }

    private String getSelectedCatPath() {
        return null;
    }

    private void setHeaderTitle() {
        setActionBarTitle("Refine");
        // A total count of 42 shows as the subtitle "42 Designs".
        setActionBarSubTitle(mCatalog.getTotalCount() + " Designs");
    }

    /**
     * Handles clicks on the reset action view the same way onOptionsItemSelected handles menu
     * items.
     */
    @Override
    public void onRefreshButtonClick(RefreshActionItem sender) {
        if (sender.getId() == android.R.id.home) {
            onBackPressed();
        } else if (sender.getId() == R.id.reset_menu) {
            resetFilter();
            Analytics.trackGAEvent(getIntent().getExtras(), "Catalog", "Clear");
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the rows on every resume, so they match mCatalog after a restore or after
        // returning from a fragment.
        createFilters();
        super.onResume();
    }

    /**
     * Orders MapRes entries by name using case-sensitive String.compareTo.
     */
    private class MapResNameComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            MapRes mLhs = (MapRes) lhs;
            MapRes mRhs = (MapRes) rhs;
            return mLhs.getName().compareTo(mRhs.getName());
        }
    }

    private void updateMapResPosition(ArrayList<MapRes> mapRes) {
        // Sets each entry's position to its current list index, so the third entry gets 2.
        for (int i = 0; i < mapRes.size(); i++) {
            mapRes.get(i).setPosition(i);
        }
    }

    private String getResetFilter() {
        // Uses no filter selections and no page number. For example, refine "rings?sort=new"
        // yields "?sort=new", which contains "?" and so ends as "?sort=new/&sort=".
        String url = getUrl(-1, true);
        Catalog new_data = new Catalog(mCatalog);
        if (url.contains("?"))
            url += "/&sort=";
        else
            url += "/?sort=";
        return url;
    }

}
