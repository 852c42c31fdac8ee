/*
 * Shows one catalog's product header (title, prices, stock state) above a paged grid of design
 * templates, and fetches further pages as the user scrolls to the end. loadData takes arguments
 * and any cached catalog from the hosting CatalogActivity, then either draws that data, asks the
 * activity to fetch it, or fetches a filtered first page itself. Server replies come back through
 * updateUiDelegate, keyed by error code and event type, and end in drawCatalogData. mCatalogData,
 * the refine and filter URL fields and the two loading flags are shared by the scroll listener,
 * the URL builder and the response handlers. The host activity is cast to CatalogActivity
 * throughout.
 */
package com.brilemex.android.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.android.volley.toolbox.ImageLoader;
import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.adjust.PV_Adjust;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.Catalog;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.model.response.product.CatalogItemPerRowCount;
import com.brilemex.android.model.response.product.Facet;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.EditorActivity;
import com.brilemex.android.view.activity.OffersActivity;
import com.brilemex.android.view.activity.ProductDetailsActivity;
import com.brilemex.android.view.activity.RefineActivity;
import com.brilemex.android.view.adapter.CatalogItemsGridAdapter;
import com.brilemex.android.view.widget.CatalogGridView;
import com.squareup.picasso.Picasso;
import com.evnolia.mobile.AttributeBuilder;
import com.evnolia.mobile.EvnoliaHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the RefreshActionListener for the cart and offers action items wired in
 * buildActionBar; the action-expand and item-selected callbacks have empty or constant bodies.
 */
public class CatalogItemsGridFragment extends BaseFragment implements
		MenuItemCompat.OnActionExpandListener, RefreshActionItem.RefreshActionListener,
		AdapterView.OnItemSelectedListener {
	static String url = null;
	/**
	 * Current catalog, including every page appended so far; its page id is the last page loaded.
	 * It stays null until cached data is found or a response arrives.
	 */
	private Catalog mCatalogData;
	private CatalogGridView mItemsGrid;
	private LinearLayout mRefineLayout;
	private CustomFontTextView mRefineButton;
	private CustomFontTextView mFilterButton;
	private ImageLoader mImageLoader;
	private CatalogItemsGridAdapter mItemsGridAdapter;
	private int mImageWidth;
	private int mImageHeight;
	/**
	 * Set once a page request has been sent and cleared when its reply is handled, so repeated
	 * scroll callbacks at the grid's end do not request the same page twice.
	 */
	private boolean IS_LOADING_MORE_DATA = false;
	/**
	 * Set when a page request could not be sent or its reply was not usable. While set, automatic
	 * paging stops until the user scrolls back up.
	 */
	private boolean IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA = false;
	/**
	 * Comes from CatalogActivity or from saved state, and loadData reads "url" from it, so it must
	 * be non-null by then.
	 */
	private Bundle mArguments;
	private String mSelectedSubCatName;
	/**
	 * Filter query without a leading '?'; empty means no filter. getUrl calls equals on it, so it
	 * has to stay non-null.
	 */
	private String mFilterUrl = "";
	private String catalogSlug;
	/**
	 * The "catalog_filters" argument. When it is present and no cached data exists, it triggers a
	 * filtered fetch, and setRefineContent parses it to preselect facets.
	 */
	private String linkFilterString;
	private ImageView mRefineTickImg;
	/**
	 * Catalog path, such as "/catalog/mugs". Every request URL, the preview image path and the
	 * product slug are derived from it.
	 */
	private String mRefineUrl = "";
	private boolean mIsInStock;
	private String mCatUrl;
	/**
	 * Server-reported total number of templates; the scroll listener stops requesting pages once
	 * the grid holds this many.
	 */
	private int mTotalCatalog = 0;
	private LinearLayout mShowMoreLayout;
	private int mPrevSelectedCatIndex = 0;

	private ImageView ViewProductDetails;
	private ImageView choose_a_design;
	private ImageView scrollToTopImgView;

	public CatalogItemsGridFragment(){

	}

	public void setCatalogSlug(String slug){
		this.catalogSlug=slug;
	}

	/**
	 * Listeners are wired before loadData runs, because loadData may draw straight away from
	 * cached data.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRefineLayout = view.findViewById(R.id.refineLayout);
		// Preview image target; setCatalogValueAndDrawUI later loads the product preview into it.
		mProductPreviewImageView = view
				.findViewById(R.id.scrollToTopImageview1);
		mShowMoreLayout = view
				.findViewById(R.id.layoutShowMore);
		mItemsGrid = view.findViewById(R.id.gridItems);
		scrollToTopImgView = view
				.findViewById(R.id.scrollToTopImageview);
		ViewProductDetails = view.findViewById(R.id.viewProductDetails1);

		scrollToTopImgView.setVisibility(View.GONE);
		scrollToTopImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mItemsGrid.smoothScrollToPosition(0);
			}
		});

		// Until setCatalogValueAndDrawUI replaces this listener with one for the loaded product, a
		// fixed slug is opened. Request code 101 is also used by openFilterActivity.
		ViewProductDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ProductDetailsActivity.class);
				intent.putExtra("productSlug", "p/photo-mugs");
				startActivityForResult(intent, 101);
			}
		});

		// A single Toast is reused, so each scroll callback only updates its text instead of
		// queueing another toast.
		final Toast toast = Toast.makeText(getActivity(), "",
				Toast.LENGTH_SHORT);

		mItemsGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int colCount = getResources().getInteger(
					R.integer.catalog_page_col_count);

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Clears the error flag once at least four rows' worth of items sit beyond the
				// first visible one. For example, with 2 columns and 20 items, it clears once the
				// first visible index is 12 or lower.
				if (IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA) {
					if ((firstVisibleItem + colCount * 4) <= totalItemCount) {
						IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA = false;
					}
				}
				// Shows the position as, say, "12 of 48", where 48 is the server total and not the
				// loaded count.
				if (totalItemCount != 0 && mCatalogData != null) {
					toast.setText((firstVisibleItem + visibleItemCount)
							+ " of " + mCatalogData.getTotalCount());
					toast.show();
				}
				// Two thresholds give hysteresis. With 6 visible items, the button shows at a
				// first index of 4 or more (6/1.5) and hides below 3 (6/2); at index 3 it keeps
				// its current state.
				if (firstVisibleItem >= (visibleItemCount/1.5) && mCatalogData != null
						&& mCatalogData.getCatalogs().size() > 0) {
					scrollToTopImgView.setVisibility(View.VISIBLE);
				} else if (firstVisibleItem < (visibleItemCount/2)){
					scrollToTopImgView.setVisibility(View.GONE);
				}

				// Pages only when the last loaded item is on screen, the server has more items
				// than are loaded, and no request is pending or has failed. The show-more bar
				// replaces the refine bar until the reply arrives.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& totalItemCount != 0
						&& (totalItemCount < mTotalCatalog)
						&& !IS_LOADING_MORE_DATA
						&& !IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA) {
					mShowMoreLayout.setVisibility(View.VISIBLE);
					mRefineLayout.setVisibility(View.GONE);
					loadMoreData();
				}
			}
		});

		mRefineButton = view
				.findViewById(R.id.refineButton);

		mRefineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFilterActivity();
			}
		});

		// Runs last, after all views and listeners exist.
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.catalog_fragment_items_grid,
				container, false);
		// Restores arguments saved by onSaveInstanceState; loadData replaces them if the activity
		// supplies its own.
		if(savedInstanceState != null){
			mArguments = savedInstanceState.getParcelable("save_current_arguments");
		}
		return view;
	}

	public void loadData() {
		// Arguments held by the activity take precedence over restored ones.
		if (((CatalogActivity) getActivity()).getmArguments() != null) {
			mArguments = ((CatalogActivity) getActivity()).getmArguments();
		}

		if (mArguments.getString("url") != null) {
			mRefineUrl = mArguments.getString("url");

			// Example: "/catalog/photo-mugs" gives the slug "photo-mugs".
			catalogSlug = mArguments.getString("url").replace("/catalog/", "");
		}
		mCatalogData = ((CatalogActivity) getActivity())
				.getCatalogDataIfDataIsExist();
		linkFilterString = mArguments.getString("catalog_filters");
		// This is a three-way choice. A filter link with no cache fetches a filtered first page as
		// event 18. No cache at all asks the activity to fetch the plain first page. Cached data
		// is drawn at once.
		if (mCatalogData == null && linkFilterString != null
				&& !linkFilterString.equals("")) {
			onComposedUrl(linkFilterString, 18);
		} else if (mCatalogData == null) {
			((CatalogActivity) getActivity())
					.updateCatalogData(getUrl(-1));
		} else {
			drawCatalogData();
		}

		if (getActivity() instanceof CatalogActivity) {
			buildActionBar(((CatalogActivity) getActivity()).mMenu);
		}

		// If loading more data
		if (IS_LOADING_MORE_DATA) {
			mShowMoreLayout.setVisibility(View.VISIBLE);
			mRefineLayout.setVisibility(View.GONE);
		} else if (mCatalogData != null) {
			mRefineLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requests the page after the last one loaded, as event 10; the page id only advances when the
	 * reply is applied. A true result from fetchData is treated as no request sent: the error flag
	 * is set and the refine bar is restored.
	 */
	private void loadMoreData() {
		String url = getUrl(mCatalogData.getPageId() + 1);
		boolean isNetworkUnavailable = fetchData(getTagBaseUrl() + url, 10, null);
		if (isNetworkUnavailable) {
			IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA = true;
			mShowMoreLayout.setVisibility(View.GONE);
			mRefineLayout.setVisibility(View.VISIBLE);
			return;
		}

		IS_LOADING_MORE_DATA = true;
	}

	private String getFilterFinalUrl() {
		return mFilterUrl;
	}

	private String getFilterQueryString() {
		String filterUrl = getFilterFinalUrl();
		if (StringUtils.isNullOrEmpty(filterUrl))
			return null;

		if (filterUrl.contains("?")) {
			String[] filterUrlArr = null;
			filterUrlArr = filterUrl.split("\\?");
			return filterUrlArr[1];
		}
		return null;
	}

	private String getFilterPathString() {
		String filterUrl = getFilterFinalUrl();
		if (StringUtils.isNullOrEmpty(filterUrl))
			return null;

		if (filterUrl.contains("?")) {
			String[] filterUrlArr = null;
			filterUrlArr = filterUrl.split("\\?");
			return filterUrlArr[0];
		} else
			return filterUrl;
	}

	private String getUrlNew(int pageId) {
		String refineUrl = getRefineURL();
		String catalogUrl = mCatUrl;

		String selectedCatUrl = getSelectedCatPath();

		if (selectedCatUrl == null)
			selectedCatUrl = "";

		boolean isNonExactSearch = false;

		StringBuffer queryStringBuffer = new StringBuffer("");
		StringBuffer pathStringBuffer = new StringBuffer("");

		String filterPathString = getFilterPathString();

		String filterQueryString = getFilterQueryString();

		if (refineUrl.contains("?q=")) {
			isNonExactSearch = true;
		}

		if (filterQueryString != null) {
			queryStringBuffer.append("&").append(filterQueryString);
		}

		// catalog url takes the precedence over the sub category url
		if (catalogUrl != null) {
			selectedCatUrl = catalogUrl;
		}

		if (!isNonExactSearch && refineUrl.contains("?")) {
			String[] refineUrlParts = refineUrl.split("\\?");

			if (refineUrlParts[1].startsWith("&")) {
				queryStringBuffer.append(refineUrlParts[1]);
			} else {
				queryStringBuffer.append("&").append(refineUrlParts[1]);
			}
		}

		if (!StringUtils.isNullOrEmpty(selectedCatUrl)) {
			pathStringBuffer.append(selectedCatUrl).append("/");
		}

		if (!StringUtils.isNullOrEmpty(filterPathString)) {
			pathStringBuffer.append(filterPathString);
		}

		if (isNonExactSearch) {
			String[] refineUrlParts = refineUrl.split("\\?q=");

			if (mCatalogData.isNonExactSearch()) {
				pathStringBuffer.append(refineUrlParts[0]);
				queryStringBuffer.append("&q=").append(refineUrlParts[1]);
			} else if (mCatUrl != null) {
				queryStringBuffer.append("&qc=").append(refineUrlParts[1]);

			}
		}

		if (pageId != -1) {
			queryStringBuffer.append("&").append("page=").append(pageId);
		}

		pathStringBuffer.append("?").append(queryStringBuffer);
		return pathStringBuffer.toString();
	}

	/**
	 * Builds the request path relative to getTagBaseUrl. With mRefineUrl "/catalog/mugs", filter
	 * "color=red" and page 2, it yields "/catalog/templates/mugs.json?color=red&page=2", and the
	 * leading slash is then removed. A page of 0 or less gives "catalog/mugs.json?color=red", or
	 * just "catalog/mugs.json" with no filter.
	 */
	private String getUrl(int pageId) {
		String finalUrl = null;
		String filterUrl = getFilterFinalUrl();

		if (filterUrl.equals("")) {
			if (pageId <= 0) {
				finalUrl = getRefineURL() + ".json";
			} else {
				finalUrl = "/catalog/templates/"
						+ getRefineURL().replace("catalog/", "") + ".json"
						+ "?page=" + pageId;
			}
		} else {
			if (pageId <= 0) {
				finalUrl = getRefineURL() + ".json" + "?" + filterUrl;
			} else {
				finalUrl = "/catalog/templates/"
						+ getRefineURL().replace("catalog/", "") + ".json"
						+ "?" + filterUrl + "&page=" + pageId;

			}
		}

		// Only the paged form can start with '/', because getRefineURL already strips the slash
		// from the first-page form.
		if (finalUrl.startsWith("/")) {
			finalUrl = finalUrl.substring(1);
		}

		return finalUrl;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Points an existing adapter at the newly attached activity.
		if (mItemsGridAdapter != null) {
			mItemsGridAdapter.setContext(activity);
		}
	}

	public void buildActionBar(Menu menu) {
		// If the activity already holds a cart action item, the menu has already been built and is
		// left alone.
		if (((BaseActivity) getActivity()).mCartListMenuItem != null)
			return;
		
		if (menu == null) {
			return;
		}

		// Clears before inflating so the search menu's items are not duplicated.
		menu.clear();
		CatalogActivity activity = (CatalogActivity)getActivity();

		getActivity().getMenuInflater().inflate(R.menu.menu_with_search, menu);

		// The cart and offers action views are stored on BaseActivity, and their clicks reach
		// onRefreshButtonClick here.
		MenuItem item = menu.findItem(R.id.menu_cart);

		((BaseActivity) getActivity()).mCartListMenuItem = (RefreshActionItem) MenuItemCompat
				.getActionView(item);
		((BaseActivity) getActivity()).mCartListMenuItem.setMenuItem(item);
		((BaseActivity) getActivity()).mCartListMenuItem
				.setRefreshActionListener(this);

		MenuItem offerItem = menu.findItem(R.id.menu_offers);

		((BaseActivity) getActivity()).mOfferMenuItem = (RefreshActionItem) MenuItemCompat
				.getActionView(offerItem);
		((BaseActivity) getActivity()).mOfferMenuItem.setMenuItem(offerItem);
		((BaseActivity) getActivity()).mOfferMenuItem
				.setRefreshActionListener(this);

		// The badge is only drawn for a positive cart count.
		if ((((BaseActivity) getActivity()).mCartListMenuItem != null)
				&& (Brilemex.mCartCount > 0))
			((BaseActivity) getActivity()).mCartListMenuItem
					.showBadge(Brilemex.mCartCount + "");

		buildSearchView(R.id.search, menu, null, null,
				getActivity().getResources().getString(
						R.string.search_view_hint_text), true);

		activity.getSupportActionBar().show();
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		return false;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	@Override
	public String updateUi(ServiceResponse response) {
		return null;
	}

	/**
	 * First dispatches on the response's error code, then on its event type. Events are 10 for
	 * next-page requests, 17 and 18 for first-page catalog fetches from onComposedUrl, and 13
	 * otherwise.
	 */
	public void updateUiDelegate(ServiceResponse response) {
		if (response.getErrorCode() == 1) {
			removeProgressDialog();
			int eventType = response.getEventType();
			switch (eventType) {
			// On code 1, event 10 still goes through updateCatalogShowMoreResponse; since the code
			// is not 6, that only resets the bars and sets the error flag.
			case 10:
				updateCatalogShowMoreResponse(response);
				break;
			case 13:
				showCommonErrorDialog();
			}
			// Events 10, 17 and 18 get their error dialog here.
			handleErrorResponse(response);
		} else if (response.getErrorCode() == 6) {
			int eventType = response.getEventType();
			switch (eventType) {
			case 10:
				updateCatalogShowMoreResponse(response);
				break;
			case 17:
			case 18:
				// Code 6 is the only code on which catalog data is applied.
				handleCatalogApiResponse(response, eventType);
				break;
			case 13:
				// Refreshes the activity's badges only when the response reports success and the
				// fragment is still attached.
				if (response.getJabongBaseModel().isSuccess()) {
					if ((getActivity() != null))
						((BaseActivity) getActivity()).updateBadges();
				}
				break;
			default:
				break;
			}
		} else if (response.getErrorCode() == 5) {
			removeProgressDialog();
			// Joins all messages with no separator, so ["A", "B"] gives "AB". With no messages,
			// null is passed to the dialog.
			String message = null;
			if ((response.getErrorMessages() != null)
					&& (response.getErrorMessages().size() > 0)) {
				for (int i = 0; i < response.getErrorMessages().size(); i++) {
					if (message == null) {
						message = response.getErrorMessages().get(i);
					} else {
						message = message + response.getErrorMessages().get(i);
					}
				}
			}

			int eventType = response.getEventType();
			// Every event type shows the same joined message.
			switch (eventType) {
			case 17:
				showWebErrorDialog(message);
				break;
			case 18:
				showWebErrorDialog(message);
				break;
			default:
				showWebErrorDialog(message);
				break;
			}

		}
	}

	private void handleErrorResponse(ServiceResponse response) {
		int eventType = response.getEventType();
		switch (eventType) {
		case 10:
		case 17:
		case 18:
			showCommonErrorDialog();
			break;
		default:
			break;
		}
	}

	private void updateCatalogShowMoreResponse(ServiceResponse response) {
		// Resets the bars and the pending flag first, so the next scroll can continue paging or
		// retry.
		mShowMoreLayout.setVisibility(View.GONE);
		mRefineLayout.setVisibility(View.VISIBLE);
		IS_LOADING_MORE_DATA = false;
		if (response.getErrorCode() == 6) {
			Catalog catalogData = null;
			if (response.getResponseObject() == null) {
				// A reply with no object is reported to analytics. The error flag stays clear, so
				// scrolling can request the same page again.
				Utils.postExceptionOnGA(
						"Error in updateCatalogShowMoreResponse in ItemGridFrag \r\n "
								+ "catalogData response= "
								+ response.getJsonResponse()
								+ " \n sessionid: " + getSessionId(), false);
				return;
			}
			catalogData = (Catalog) response.getResponseObject();

			if (mCatalogData == null) {
				mCatalogData = new Catalog();
			}
			// Appends the new page to the existing list and hands the full list back to the
			// adapter.
			mCatalogData.getCatalogs().addAll(catalogData.getCatalogs());
			((CatalogItemsGridAdapter) mItemsGrid.getAdapter())
					.setItems(mCatalogData.getCatalogs());
			mTotalCatalog = mCatalogData.getTotalCount();

			// Increase pageId by one
			int pageId = mCatalogData.getPageId();
			mCatalogData.setPageId(pageId + 1);

			// Keeps the catalog data stored for the top fragment in step with the appended pages.
			updateTopFragmentCatalogData(mCatalogData);

			Analytics.trackGAEvent(getActivity().getIntent().getExtras(),
					"Catalog", "load_products", "" + mTotalCatalog, null);
		} else {
			IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA = true;
		}
	}

	/**
	 * Replaces the current catalog with a freshly fetched first page and redraws it, then logs the
	 * product title and id and records catalogSlug as a user attribute.
	 */
	private void handleCatalogApiResponse(ServiceResponse response, int eventType) {
		Catalog catalogData = null;
		catalogData = (Catalog) response.getResponseObject();

		// The new response carries no refine or filter URL of its own, so these are copied from
		// the previous data.
		if (this.mCatalogData != null) {
			catalogData.setRefineUrl(this.mCatalogData.getRefineUrl());
			catalogData.setFilterUrl(this.mCatalogData.getFilterUrl());
		}

		// For filtered fetches, facets cached by the activity are reused; otherwise facets named
		// in the link filter are marked as selected.
		if (eventType == 18
				&& ((CatalogActivity) getActivity())
				.getRefineDataIfDataIsExist() != null) {
			catalogData.setRefineContent(((CatalogActivity) getActivity())
					.getRefineDataIfDataIsExist());

		} else if (eventType == 18) {

			setRefineContent(catalogData, linkFilterString);
		}

		this.mCatalogData = catalogData;

		setCatalogValueAndDrawUI(eventType);

		Properties properties = new Properties();
		properties.addAttribute("Product_Name", this.mCatalogData.getTitle());
		properties.addAttribute("Product_ID", this.mCatalogData.getProductId()+"");
		MoEAnalyticsHelper.INSTANCE.trackEvent(getContext(),"Clicked_on_Product",properties);
		MoEHelper.getInstance(getActivity()).setUserAttribute("Last_Viewed_Product",catalogSlug);
	}

	/**
	 * Parses a link filter and marks the matching facets. For "dc=12-red%7c34-large", the first
	 * three characters are dropped, the remainder is split on the literal text "%7c", and the part
	 * before each '-' is kept, giving ids "12" and "34".
	 */
	private void setRefineContent(Catalog catalogData, String linkFilterString) {
		List<String> linkFilters = new ArrayList<String>();
		List<String> linkFiltersId = new ArrayList<String>();

		String[] linkFiltersArray = null;

		if (linkFilterString.contains("dc=") && linkFilterString.length() > 3) {
			linkFiltersArray = linkFilterString.substring(3).split("%7c");
			linkFilters = Arrays.asList(linkFiltersArray);
		}
		// Counts the facets marked so far; the walk stops once this count reaches the number of
		// ids.
		int counter = 0;
		for(String linkFilter : linkFilters){
			linkFiltersId.add(linkFilter.split("-")[0]);
		}
		if (linkFiltersId.size() > 0) {
			// Facet groups are walked in the map's key order, and every facet whose id is in the
			// list is marked.
			for (String key : catalogData.getRefineContent().keySet()) {
				ArrayList<Facet> facets = catalogData.getRefineContent().get(
						key);

				if (counter < linkFiltersId.size() ) {
					if (facets != null && facets.size() > 0) {
						for (int i = 0; i < facets.size(); i++) {
							Facet facet = facets.get(i);
							if (counter < linkFiltersId.size()) {
								if (linkFiltersId.contains(facet.getId())) {
									facet.setSelected(true);
									counter += 1;
								}
							} else {
								return;
							}
						}
					}
				}else{
					return;
				}

			}
		}
	}

	/**
	 * Adopts a catalog fetched elsewhere, along with its refine and filter URLs, and redraws it as
	 * event 18. If it has items, the top fragment's data is updated in place rather than a new
	 * entry being pushed.
	 */
	public void handleResponseAfterApplyFilter(Catalog catalogData) {
		this.mCatalogData = catalogData;
		this.mRefineUrl = catalogData.getRefineUrl();
		this.mFilterUrl = catalogData.getFilterUrl();

		setCatalogValueAndDrawUI(18);
	}

	private void setCatalogValueAndDrawUI(int eventType) {
		if (eventType == 17) {
			// Only category fetches (event 17) send the view-product attribution event. The
			// discount flag is "true" whenever the price differs from the old price.
			HashMap<String, String> locationParameters = Utils
					.getLocationParams(getActivity());

			locationParameters.put("sku", catalogSlug);
			locationParameters.put("currency_code", "INR");
			locationParameters.put("price",
					new Double(mCatalogData.getPrice()).toString());
			locationParameters
					.put("discount",
							mCatalogData.getPrice().equals(mCatalogData.getOldPrice()) ? "false"
									: "true");
			PV_Adjust.sendAdjustEventWithTokenAndParameters(PV_Adjust.AD_FB_View_Product,
					locationParameters,getActivity());
		}

		// Takes the last path segment with its slash, so "/catalog/mugs" gives "p/mugs", the same
		// form as the fixed default slug.
		final String slug = "p" + mRefineUrl.substring( mRefineUrl.lastIndexOf("/"),mRefineUrl.length());

		Picasso.get().load(Constants.OVERLAY_BASE_URL + "/static/product"+mRefineUrl.substring( mRefineUrl.lastIndexOf("/"),mRefineUrl.length())+"/product-preview-l-1").
               placeholder(R.drawable.defaultimage).into(mProductPreviewImageView);
		ViewProductDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ProductDetailsActivity.class);
				intent.putExtra("productSlug", slug);
				startActivityForResult(intent, 101);
			}
		});

		// A fresh first page always starts at page 1. The URLs and drawer selections are stored on
		// the catalog so that landOnPreviousFragment can restore them.
		mCatalogData.setPageId(1);
		mCatalogData.setRefineUrl(mRefineUrl);
		mCatalogData.setFilterUrl(mFilterUrl);
		mCatalogData.setCatUrl(mCatUrl);

		mCatalogData.setSelectedDrawerValue(((CatalogActivity) getActivity())
				.mSelectedValue);
		mCatalogData.setFirstLevelValue(((CatalogActivity) getActivity())
				.mFirstLevelValue);
		mCatalogData.setSecondLevelValue(((CatalogActivity) getActivity())
				.mSecondLevelValue);

		// Filtered results with items update the top entry; empty filtered results and every other
		// event push a new entry.
		if (eventType == 18) {
			if (mCatalogData.getCatalogs().size() > 0) {
				updateTopFragmentCatalogData(mCatalogData);
			} else {
				pushFragmentCatalogData(mCatalogData);
			}
		} else {
			pushFragmentCatalogData(mCatalogData);
		}
		if (mCatalogData.getCatalogs() != null
				&& mCatalogData.getCatalogs().size() == 0) {
			mRefineLayout.setVisibility(View.GONE);
			((CatalogActivity) getActivity()).updateCatalogIfNoDataIsFound();
		} else {
			((CatalogActivity) getActivity()).updateCatalogAgainIfDataIsFound();
			mRefineLayout.setVisibility(View.VISIBLE);
		}

		// Must run before drawCatalogData, which reads the column width and scaled difference from
		// CatalogItemPerRowCount.
		CatalogItemPerRowCount.calculate(mCatalogData.getImageWidth(),
				mCatalogData.getImageHeight(), getActivity());

		drawCatalogData();
	}
   private ImageView mProductPreviewImageView;
	private void openFilterActivity() {
		// Sends the current catalog to RefineActivity as a Parcelable, under request code 101.
		Intent intent = new Intent(getActivity(),
				RefineActivity.class);
		intent.putExtra(getString(R.string.catalog_object), (Parcelable) mCatalogData);
		startActivityForResult(intent, 101);
		Analytics.trackGAEvent(getActivity().getIntent().getExtras(), "Catalog", "Refine");
	}

	/**
	 * Stores the composed value as the category URL (17) or the filter (18), then requests the
	 * first page under that event type. For 18, getUrl appends the new filter as the query.
	 */
	public void onComposedUrl(String filterUrl, int eventType) {
		this.showProgressDialog(getActivity().getResources().getString(R.string.loading_dialog_string));
		if (eventType == 17) {
			mCatUrl = filterUrl;
			fetchData(getTagBaseUrl() + getUrl(-1), 17, null);
		} else if (eventType == 18) {
			mFilterUrl = filterUrl;
			fetchData(getTagBaseUrl() + getUrl(-1), 18, null);
		}
	}

	private String getSelectedCatPath() {

		mCatalogData.getRefine();

		return null;
	}

	private String getRefineURL() {
		// Removes a single leading slash, so callers can add ".json" or prefixes without doubling
		// it.
		if (mRefineUrl.startsWith("/")) {
			return mRefineUrl.substring(1);
		} else {
			return mRefineUrl;
		}
	}

	/**
	 * Only stores both URLs; the next getUrl call picks them up.
	 */
	public void setRefineFilterUrl(String refineUrl, String filterUrl) {
		mRefineUrl = refineUrl;
		mFilterUrl = filterUrl;
	}

	@Override
	public void onEvent(int eventType, Object message) {
		switch (eventType) {
		case 13:
			getActivity().onBackPressed();
			break;
		case Constants.DIALOG_ID_COMMON_ERROR:
			getActivity().getSupportFragmentManager().beginTransaction()
					.remove(this).commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the fragment from a catalog held for an earlier screen, including its URLs and the
	 * activity's drawer selection. The page id is kept, so paging resumes after the last stored
	 * page.
	 */
	public void landOnPreviousFragment(Catalog catalogData) {
		mRefineLayout.setVisibility(View.VISIBLE);
		((CatalogActivity) getActivity()).updateCatalogAgainIfDataIsFound();
		mCatalogData = catalogData;
		this.mRefineUrl = mCatalogData.getRefineUrl();
		this.mFilterUrl = mCatalogData.getFilterUrl();
		this.mCatUrl = mCatalogData.getCatUrl();

		((CatalogActivity) getActivity()).updateDrawerMenuSelectedValue(
				mCatalogData.getSelectedDrawerValue(),
				mCatalogData.getFirstLevelValue(),
				mCatalogData.getSecondLevelValue());

		drawCatalogData();

	}

	/**
	 * Fills header views that live in the activity's layout rather than the fragment's, logs the
	 * catalog view, and binds the grid. It ends by removing the progress dialog that onComposedUrl
	 * shows.
	 */
	private void drawCatalogData() {
		scrollToTopImgView.setVisibility(View.GONE);
		DisplayMetrics metrics = new DisplayMetrics();

		CustomFontTextView chooseTemplate = getActivity()
				.findViewById(R.id.chooseTemplate);
		CustomFontTextView catalogName = getActivity()
				.findViewById(R.id.catalogName);
		CustomFontTextView catalogTemplateCount = getActivity()
				.findViewById(R.id.catalogTemplateCount);
		CustomFontTextView price = getActivity()
				.findViewById(R.id.price);
		CustomFontTextView oldPrice = getActivity()
				.findViewById(R.id.oldPrice);
		CustomFontTextView quantity = getActivity()
				.findViewById(R.id.quantity);
		// The logged price is the unit price times the Utils.getQuantity factor, rounded to a
		// whole number.
		AttributeBuilder builder = new AttributeBuilder.Builder()
				.addAttribute("Product ID", mCatalogData.getProductId()+"")
				.addAttribute("Quantity", mCatalogData.getQuantity().toString())
				.addAttribute("Price", Math.round(mCatalogData.getPrice() * Utils.getQuantity(mCatalogData.getQuantity(),mCatalogData.isAbsolutePricingEnabled())) + "").addAttribute("Product Name", mCatalogData.getTitle())
				.build();
		EvnoliaHelper.getInstance(getContext()).logEvent("Catalog", builder);
		String currency_code = StaticDataDao.getInitApiResponse()
				.getCurrency_code();
		// Falls back to "Rs. " for any code other than SGD or AUD.
		String currency_symbol = "Rs. ";
		if (currency_code.equalsIgnoreCase("SGD")) {
			currency_symbol = "SGD ";
		}
		if (currency_code.equalsIgnoreCase("AUD")) {
			currency_symbol = "AUD ";
		}
		
		catalogName.setText(mCatalogData.getTitle());
		catalogTemplateCount.setText(mCatalogData.getTotalCount()
				+ " designs available");
		// Prices are scaled by the same factor and shown to two decimals; a price of 199.5 with a
		// factor of 2 shows "Rs. 399.00".
		price.setText(currency_symbol
				+ (String.format("%.2f", mCatalogData.getPrice() * Utils.getQuantity(mCatalogData.getQuantity(),mCatalogData.isAbsolutePricingEnabled())))
      );
		oldPrice.setText(currency_symbol
				+ (String.format("%.2f", mCatalogData.getOldPrice() * Utils.getQuantity(mCatalogData.getQuantity(),mCatalogData.isAbsolutePricingEnabled()))));
		
		// Splits the scaled difference evenly between left and right padding; a difference of 31.0
		// gives 15 on each side.
		chooseTemplate.setPadding((int)CatalogItemPerRowCount.getScaledDiff() / 2, 0,(int)CatalogItemPerRowCount.getScaledDiff() / 2, 0);
		catalogName.setPadding((int)CatalogItemPerRowCount.getScaledDiff() / 2, 0,(int)CatalogItemPerRowCount.getScaledDiff() / 2, 0);
		catalogTemplateCount.setPadding((int)CatalogItemPerRowCount.getScaledDiff() / 2, 0,(int)CatalogItemPerRowCount.getScaledDiff() / 2, 0);
		price.setPadding((int)CatalogItemPerRowCount.getScaledDiff() / 2, 0, (int)CatalogItemPerRowCount.getScaledDiff() / 2, 0);
		oldPrice.setPadding((int)CatalogItemPerRowCount.getScaledDiff() / 2, 0,(int)CatalogItemPerRowCount.getScaledDiff() / 2, 0);

		chooseTemplate.setVisibility(View.INVISIBLE);
		catalogName.setVisibility(View.VISIBLE);
		catalogTemplateCount.setVisibility(View.VISIBLE);
		price.setVisibility(View.VISIBLE);
		quantity.setVisibility(View.VISIBLE);
		
		
		// The old price is shown, struck through, only when the discount percent is positive.
		if(mCatalogData.getDiscountPercent() != null && mCatalogData.getDiscountPercent() > 0)
		{
			oldPrice.setVisibility(View.VISIBLE);
			oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else
			oldPrice.setVisibility(View.GONE);

		mIsInStock = mCatalogData.isInStock();

		if (!mIsInStock) {
			getActivity().findViewById(R.id.layout_out_of_stock).setVisibility(
					View.VISIBLE);
		} else {
			getActivity().findViewById(R.id.layout_out_of_stock).setVisibility(
					View.GONE);
		}
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		mItemsGrid
				.setColumnWidth((int) CatalogItemPerRowCount.getGridColumnWidth());

		// Stored into the arguments that onSaveInstanceState saves.
		mArguments.putString("action_bar_header_value1",
				mCatalogData.getTitle());

		// The adapter is created once and kept across redraws and page appends.
		if (mItemsGridAdapter == null) {
			mItemsGridAdapter = new CatalogItemsGridAdapter(getActivity());
		}

		// An empty catalog leaves the grid without an adapter and tells the activity to show its
		// no-data state.
		if (mCatalogData.getCatalogs().size() == 0) {
			mRefineLayout.setVisibility(View.GONE);
			((CatalogActivity) getActivity()).updateCatalogIfNoDataIsFound();
		} else {
			mItemsGrid.setAdapter(mItemsGridAdapter);
			mItemsGrid
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Copies the catalog-wide price, discount, image size and name onto
							// the tapped item before it is added to recent items and opened in the
							// editor.
							CatalogItem catalogItem = mItemsGridAdapter.getItems()
									.get(position);

							catalogItem.setCatalogSlug(catalogSlug);
							catalogItem.setPrice(Math.round(mCatalogData.getPrice() * Utils.getQuantity(mCatalogData.getQuantity(),mCatalogData.isAbsolutePricingEnabled())));
							catalogItem.setOldPrice(Math.round(mCatalogData.getOldPrice() * Utils.getQuantity(mCatalogData.getQuantity(),mCatalogData.isAbsolutePricingEnabled())));
							catalogItem.setDiscountPercent(mCatalogData.getDiscountPercent());
							catalogItem.setHeight((int)mCatalogData.getImageHeight());
							catalogItem.setWidth((int)mCatalogData.getImageWidth());
							catalogItem.setCatalogName(mCatalogData.getTitle());

							Utils.addToRecentItems(catalogItem,getActivity());
							navigateToEditorActivity(catalogItem.getName(),catalogItem.getSlug());


						}
					});
			mItemsGridAdapter.notifyDataSetChanged();
			mItemsGridAdapter.setItems(mCatalogData.getCatalogs());
		}

		mItemsGridAdapter.catalogSlug = ((CatalogActivity) getActivity()).catalogSlug;

		// Refreshes the total that the scroll listener compares against before paging.
		mTotalCatalog = mCatalogData.getTotalCount();
		((BaseActivity) getActivity()).getSupportActionBar().setTitle(
				mCatalogData.getTitle());
		Analytics.pushGTMData("viewCatalog", "catalog",
				mCatalogData.getTitle());
		Analytics.pushGTMData("viewCatalog", "pageNumber",
				mCatalogData.getPageId() + "");

		removeProgressDialog();

	}

	private void navigateToEditorActivity(String itemName,String slug){
		// The editor receives the template slug as "url" and the catalog slug for context.
		Bundle arguments = new Bundle();

		arguments.putString("url", slug);
		arguments.putString("catalog_slug", catalogSlug);
		arguments.putString("action_bar_header_value1",itemName);
		arguments.putString("action_bar_header_value2","");
		arguments.putString(getString(R.string.frag_tag), slug);
		arguments.putString("selected_item",
				"");
		arguments.putString("first_level_item",
				"");
		arguments.putString("second_level_item",
				"");

		arguments.putString("source_activity", "CategoryFragment");
		arguments.putString("extra_source_activity", " url: " + slug);
		Intent intent = new Intent(getActivity().getApplicationContext(),
				EditorActivity.class);
		intent.putExtras(arguments);
		startActivity(intent);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreateView when the view is recreated.
		outState.putBundle("save_current_arguments",mArguments);

	}

	private void showMessageDialog() {
		showCommonError("No results found.");
	}

	@Override
	public void onRefreshButtonClick(RefreshActionItem sender) {
		// The cart and offers action items share this callback and are told apart by id.
		if (sender.getId() == R.id.menu_cart) {
			startActivity(new Intent(getActivity(), CartListActivity.class));
		}else if (sender.getId() == R.id.menu_offers) {
			startActivity(new Intent(getActivity(), OffersActivity.class));
		}
	}

	@Override
	public void doSearch(String searchKey) {
		// Ignores empty input and the recent-search label itself; other keys mark the activity as
		// searching and open the search screen.
		if (!TextUtils.isEmpty(searchKey)) {
			try {
				if (searchKey.equalsIgnoreCase(getResources().getString(R.string.recent_search_string)))
					return;
				((BaseActivity)getActivity()).isSearching = true;
				Utils.hideKeyboard(getActivity());
				Utils.urlEncode(searchKey);
				((BaseActivity) getActivity()).navigateToSearchScreen(searchKey, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Redraws grid cells without changing the item list; it does nothing until drawCatalogData has
	 * created the adapter.
	 */
	public void notifySetDataChanged() {
		if (mItemsGridAdapter != null) {
			mItemsGridAdapter.notifyDataSetChanged();
		}
	}

	public Catalog getCatalogItem(){
		return mCatalogData;
	}

	/**
	 * Same redraw as notifySetDataChanged, called when shortlist data changes.
	 */
	public void onShortListDataUpdated(){
		if (mItemsGridAdapter != null) {
			mItemsGridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Logs a screen view with the launching intent's extras each time the fragment becomes
	 * visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreenView(getActivity().getIntent().getExtras(),
				"Catalog");

	}
}
