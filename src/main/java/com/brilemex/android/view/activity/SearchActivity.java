package com.brilemex.android.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.search.Search;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.fragment.SearchItemsListFragment;

/**
 * Search results screen, opened by BaseActivity.navigateToSearchScreen. The query comes in the
 * "search_url" extra (or through mSearchUrl when a new query is submitted here), is sent as event
 * 5, and the answer is drawn by the hosted SearchItemsListFragment.
 */
public class SearchActivity extends BaseActivity {

    /** The query being shown. */
    public String mSearchUrl;

    private Search mLatestSearchData;

    private SearchItemsListFragment mSearchFragment;

    private RelativeLayout mRelativeRootLayout;

    private TextView mtxtnoResultsFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Bundle extras = getIntent().getExtras();
        // After recreation the query restored by restoreParcelableData is kept; it may be a
        // later one than the launching extra.
        if (savedInstanceState == null) {
            mSearchUrl = extras.getString("search_url");
        }
        // SearchItemsListFragment reads the title when it reports the results, so one is always set.
        setActionBarTitle(mSearchUrl == null ? "" : mSearchUrl);
        mRelativeRootLayout = findViewById(R.id.root_layout);
        mtxtnoResultsFound = findViewById(R.id.txtv_empty_catalog);

        String fragTag = extras.getString(getString(R.string.frag_tag));
        if (savedInstanceState == null) {
            mSearchFragment = new SearchItemsListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout, mSearchFragment, fragTag).commit();
        } else {
            mSearchFragment = (SearchItemsListFragment) getSupportFragmentManager().findFragmentByTag(fragTag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreenView(getIntent().getExtras(), "Search");
    }

    /**
     * Asks event 5 for mSearchUrl. An empty query is not sent: the screen shows no results.
     */
    @Override
    public void updateSearchData() {
        if (TextUtils.isEmpty(mSearchUrl == null ? null : mSearchUrl.trim())) {
            updateSearchIfNoDataIsFound();
            return;
        }
        setActionBarTitle(mSearchUrl);
        showProgressDialog(getResources().getString(R.string.loading_dialog_string));
        fetchData(getTagBaseUrl() + "search.json?q=" + Utils.urlEncode(mSearchUrl.trim()), 5, null);
    }

    public Search getSearchDataIfDataIsExist() {
        return mLatestSearchData;
    }

    /** Shows the result grid and hides the "no results" text. */
    public void updateSearchIfDataIsFound() {
        mRelativeRootLayout.setVisibility(View.VISIBLE);
        mtxtnoResultsFound.setVisibility(View.INVISIBLE);
    }

    /** Hides the result grid and shows the "no results" text. */
    public void updateSearchIfNoDataIsFound() {
        mRelativeRootLayout.setVisibility(View.INVISIBLE);
        mtxtnoResultsFound.setVisibility(View.VISIBLE);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);
        removeProgressDialog();
        if (response.getErrorCode() == 6 && response.getEventType() == 5) {
            mLatestSearchData = (Search) response.getResponseObject();
        }
        if (mSearchFragment != null) {
            mSearchFragment.updateUiDelegate(response);
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mMenu == null)
            mMenu = menu;
        // The fragment builds the cart, offers and search items; its search view sends a new
        // query back here through navigateToSearchScreen.
        if (mSearchFragment != null && mSearchFragment.isAdded()) {
            mSearchFragment.buildActionBar(mMenu);
        }
        updateBadges();
        return true;
    }

    @Override
    protected void saveParcelableInstances(Bundle outState) {
        outState.putString("save_search_url", mSearchUrl);
        outState.putParcelable("save_current_search_data", mLatestSearchData);
    }

    @Override
    protected void restoreParcelableData(Bundle savedInstanceState) {
        mSearchUrl = savedInstanceState.getString("save_search_url");
        mLatestSearchData = savedInstanceState.getParcelable("save_current_search_data");
    }
}
