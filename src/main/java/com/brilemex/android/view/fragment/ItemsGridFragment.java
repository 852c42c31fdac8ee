/*
 * Shows one category's products in a grid and a sub-category dropdown in the action bar, and it
 * only runs inside CategoryActivity. loadData reads the arguments and any cached category from the
 * activity, and asks the activity to fetch one if none is cached. Fetch results come back through
 * updateUiDelegate, then handleCatalogApiResponse, then setCatalogValueAndDrawUI, and end in
 * drawCategoryData, which fills the grid, rebuilds the dropdown and sends analytics. Choosing a
 * dropdown entry goes through onComposedUrl, which fetches new category JSON under event 68. State
 * is shared with the activity through its isRefined and parentFacet fields and the static
 * fromDrawer flag.
 */
package com.brilemex.android.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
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
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.Category;
import com.brilemex.android.model.response.product.CategoryFacet;
import com.brilemex.android.model.response.product.CategoryItem;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.CategoryActivity;
import com.brilemex.android.view.activity.OffersActivity;
import com.brilemex.android.view.activity.RefineActivity;
import com.brilemex.android.view.adapter.ItemsGridAdapter;
import com.brilemex.android.view.adapter.SubCategoryAdapter;
import com.brilemex.android.view.widget.CategoryGridView;
import com.evnolia.mobile.AttributeBuilder;
import com.evnolia.mobile.EvnoliaHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is its own listener for menu-item expansion and for cart and offer action-item
 * clicks; the expand, collapse and item-selection callbacks do nothing.
 */
public class ItemsGridFragment extends BaseFragment implements MenuItemCompat.OnActionExpandListener,
		RefreshActionItem.RefreshActionListener, AdapterView.OnItemSelectedListener {

	private CategoryGridView mItemsGrid;
	private ImageLoader mImageLoader;
	/**
	 * Only read when building page URLs; no code here assigns it.
	 */
	private String mCatUrl;
	/**
	 * Starts as "" rather than null, so getRefineURL can call startsWith before any URL has been
	 * set.
	 */
	private String mRefineUrl = "";
	private LinearLayout mShowMoreLayout;
	/**
	 * Created once in drawCategoryData and reused on later draws; onAttach points it at the new
	 * activity.
	 */
	private ItemsGridAdapter mItemsGridAdapter;
	private String mSelectedSubCatName;
	/**
	 * Latest category response. Grid click positions index straight into its product list, so it
	 * must match what the adapter was given.
	 */
	private Category mCategoryData;
		
	/**
	 * Comes from the saved state or from CategoryActivity.getmArguments(); its "url" entry seeds
	 * mRefineUrl.
	 */
	private Bundle mArguments;

	/**
	 * Grid cell size in pixels, computed by initializeImageWidthHeight before the grid or adapter
	 * use it.
	 */
	private int mImageHeight;
	private int mImageWidth;
	private int mPrevSelectedCatIndex=0;
	/**
	 * Cleared by the scroll listener once four or more rows of items remain below the first
	 * visible one.
	 */
	private boolean IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA;
	/**
	 * When true, loadData shows the "show more" layout.
	 */
	private boolean IS_LOADING_MORE_DATA;
	private CategoryActivity mActivityInstance;
	/**
	 * Sub-category facets of the first unrefined category drawn; drawCategoryData appends them to
	 * the dropdown after the parent entries.
	 */
	private ArrayList<CategoryFacet> tempRefineFacet = new ArrayList<CategoryFacet>();
	/**
	 * Set to 1 when the "All" dropdown entry is chosen while refined; the next event-68 response
	 * then marks the activity unrefined. Nothing here sets it back to 0.
	 */
	private int clickedAll = 0;
	/**
	 * 0 until tempRefineFacet has been captured, then 1 for the rest of the fragment's life.
	 */
	private int refineFacetCaptured = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_items_grid, container,
				false);
		// The cast means the fragment cannot be hosted by any other activity; loadData and
		// drawCategoryData depend on CategoryActivity methods.
		mActivityInstance = (CategoryActivity) getActivity();
		// Restores the bundle written by onSaveInstanceState. loadData may still replace it with
		// the activity's own arguments.
		if (savedInstanceState != null) {
			mArguments = savedInstanceState
					.getParcelable("save_current_arguments");
		}

		// Must run before loadData, which sets the grid column width from mImageWidth.
		initializeImageWidthHeight();
		
		mShowMoreLayout = rootView
				.findViewById(R.id.layoutShowMore);

		mItemsGrid = rootView.findViewById(R.id.gridItems);
		mItemsGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Read once when the listener is created. Example: with 2 columns, the check below
			// needs firstVisibleItem + 8 <= totalItemCount.
			private int colCount = getResources().getInteger(
					R.integer.catalog_page_col_count);

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Nothing to do unless a load-more error is pending.
				if (!IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA) {
					return;
				}
				if ((firstVisibleItem + (colCount * 4)) <= totalItemCount) {
					IS_ERROR_OCCURED_WHILE_LOADING_MORE_DATA = false;
				}

			}
		});
		
		loadData();

		return rootView;
	}

	public void loadData() {

		// The activity's arguments win over restored ones when present. At least one of them must
		// be non-null, because mArguments is read a few lines below.
		if (((CategoryActivity) getActivity()).getmArguments() != null)
			mArguments = ((CategoryActivity) getActivity()).getmArguments();

		mItemsGrid.setColumnWidth(mImageWidth);
		
		if (mArguments.getString("url") != null)
			mRefineUrl = mArguments.getString("url");

		// Uses cached data when the activity has it. Otherwise the activity fetches, and drawing
		// waits for the response to reach updateUiDelegate.
		mCategoryData = ((CategoryActivity) getActivity())
				.getCategoryDataIfDataIsExist();
		if (mCategoryData == null)
			((CategoryActivity) getActivity())
					.updateCategoryData(getRefineURL());
		else
			drawCategoryData();

		// Set on every load so clicks always read the current mCategoryData.
		setGridItemClick();


		// The menu is only built here for a CatalogActivity host.
		if (getActivity() instanceof CatalogActivity)
			buildActionBar(((CatalogActivity) getActivity()).mMenu);
		if (IS_LOADING_MORE_DATA)
			mShowMoreLayout.setVisibility(LinearLayout.VISIBLE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so onCreateView can restore the arguments after the fragment is recreated.
		outState.putBundle("save_current_arguments", mArguments);
	}

	private String getFilterQueryString(){
		String finalUrl = getFilterFinalUrl();
		if (StringUtils.isNullOrEmpty(finalUrl))
			return null;
		String finalUrlQueryString = null;
		if (finalUrl.contains("?"))
			finalUrlQueryString = finalUrl.split("\\?")[1];

		return finalUrlQueryString;
	}
	
	private String getFilterPathString(){
		String finalUrl = getFilterFinalUrl();
		if (StringUtils.isNullOrEmpty(finalUrl))
			return null;
		String finalUrlPathString = null;
		if (finalUrl.contains("?"))
			finalUrlPathString = finalUrl.split("\\?")[0];
		else
			finalUrlPathString = finalUrl;
		
		return finalUrlPathString;
	}
	
	private String getUrlNew(int pageCount) {
		String refineUrl = getRefineURL();
		String catUrl = this.mCatUrl;
		String selectedCatPath = getSelectedCatPath();
		if (selectedCatPath == null)
			selectedCatPath = "";
		StringBuffer query = new StringBuffer();
		StringBuffer finalUrl = new StringBuffer();
		String filterUrlPathString = getFilterPathString();
		String queryString = getFilterQueryString();
		
		boolean isSearch = false;
		if (refineUrl.contains("?q="))
			isSearch = true;
			
		if (queryString != null)
			query.append("&").append(queryString);
		
		if (catUrl == null)
			catUrl = selectedCatPath;
		
		
		if( isSearch == false && refineUrl.contains("?") ){
			String[] refineUrlPaths = refineUrl.split("\\?");
			if (refineUrlPaths[1].startsWith("&"))
				query.append(refineUrlPaths[1]);
			else
				query.append("&").append(refineUrlPaths[1]);
		}

		if (!StringUtils.isNullOrEmpty(catUrl))
			finalUrl.append(catUrl).append("/");
		if (!StringUtils.isNullOrEmpty(filterUrlPathString))
			finalUrl.append(filterUrlPathString);
		if (pageCount != -1)
			query.append("&page=").append(pageCount);

		finalUrl.append("?").append(query);
		return finalUrl.toString();
	}
	
	private String getUrl(int pageCount) {

		String refineUrl = getRefineURL();
		String finalUrl = getFilterFinalUrl();
		String catUrl = this.mCatUrl;
		String selectedCatPath = getSelectedCatPath();
		
		String[] finalUrlPaths = null;
		if (!StringUtils.isNullOrEmpty(finalUrl) && finalUrl.contains("?"))
			finalUrlPaths = finalUrl.split("\\?");

		if (selectedCatPath != null) {
			if (refineUrl.contains("?q=")) {
				String[] refineUrlPaths = refineUrl.split("\\?q=");
				if (catUrl == null) {
					if (finalUrlPaths != null)
						finalUrl = selectedCatPath + "/" + finalUrlPaths[0]
								+ "?&" + finalUrlPaths[1];
					else if (!StringUtils.isNullOrEmpty(finalUrl))
						finalUrl = selectedCatPath + "/" + finalUrl;
					else
						finalUrl = selectedCatPath + "?qc=" + refineUrlPaths[1];
				} else {
					if (!StringUtils.isNullOrEmpty(finalUrl))
						finalUrl = catUrl + "/" + finalUrl;
					else
						finalUrl = catUrl;
				}
			} else {
				if (catUrl == null)
					catUrl = selectedCatPath;
				if (!StringUtils.isNullOrEmpty(finalUrl))
					finalUrl = catUrl + "/" + finalUrl;
				else
					finalUrl = catUrl;
			}
		} else if (refineUrl.contains("?q=")) {
			if (catUrl != null) {
				if (!StringUtils.isNullOrEmpty(finalUrl))
					finalUrl = catUrl + "/" + finalUrl;
				else
					finalUrl = catUrl;
			}
		} else {
			String[] refineUrlPaths = null;
			if (refineUrl.contains("?"))
				refineUrlPaths = refineUrl.split("\\?");
			if (catUrl != null) {
				if (!StringUtils.isNullOrEmpty(finalUrl))
					finalUrl = catUrl + "/" + finalUrl;
				else
					finalUrl = catUrl;
			}
			if (refineUrlPaths != null) {
				if (finalUrl.contains("?"))
					finalUrl = finalUrl + "&" + refineUrlPaths[1];
				else
					finalUrl = finalUrl + "?" + refineUrlPaths[1];
			}
		}
		if (pageCount != -1)
			if (finalUrl.contains("?"))
				finalUrl = finalUrl + "&page=" + pageCount;
			else
				finalUrl = finalUrl + "?&page=" + pageCount;
		return finalUrl;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The adapter outlives the activity it was made with, so it is given the new one on
		// reattach.
		if (mItemsGridAdapter != null)
			mItemsGridAdapter.setContext(activity);
	}

	public void buildActionBar(Menu menu) {

		// The cart action item is stored on the activity, so once it exists the menu is not
		// rebuilt. This keeps the listeners and badge from being set up twice.
		if (((BaseActivity) getActivity()).mCartListMenuItem != null)
			return;

		if (menu == null)
			return;

		// Clears any existing items so inflating the search menu does not duplicate entries.
		menu.clear();
		CategoryActivity actionBarActivity = (CategoryActivity) getActivity();
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.menu_with_search, menu);

		MenuItem cartListMenuItem = menu.findItem(R.id.menu_cart);
		((BaseActivity) getActivity()).mCartListMenuItem = (RefreshActionItem) MenuItemCompat
				.getActionView(cartListMenuItem);
		((BaseActivity) getActivity()).mCartListMenuItem
				.setMenuItem(cartListMenuItem);
		((BaseActivity) getActivity()).mCartListMenuItem
				.setRefreshActionListener(this);

		MenuItem offerMenuItem = menu.findItem(R.id.menu_offers);
		((BaseActivity) getActivity()).mOfferMenuItem = (RefreshActionItem) MenuItemCompat
				.getActionView(offerMenuItem);
		((BaseActivity) getActivity()).mOfferMenuItem
				.setMenuItem(offerMenuItem);
		((BaseActivity) getActivity()).mOfferMenuItem
				.setRefreshActionListener(this);

		// The badge shows the global cart count and is skipped when the count is zero.
		if (((BaseActivity) getActivity()).mCartListMenuItem != null
				&& Brilemex.mCartCount > 0)
			((BaseActivity) getActivity()).mCartListMenuItem.showBadge(""
					+ Brilemex.mCartCount);

		buildSearchView(R.id.search, menu, null, null,
				getActivity().getResources().getString(
						R.string.search_view_hint_text), true);

		// Ensures the action bar is visible after the menu has been rebuilt.
		actionBarActivity.getSupportActionBar().show();
		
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
			public void onItemClick(AdapterView<?> parent, View view,
					int itemPosition, long id) {

				// The position is used directly as an index into the product list, which relies on
				// the adapter holding that same list in the same order (setItems in
				// drawCategoryData).
				@SuppressWarnings("unchecked")
				final CategoryItem catalogItem = mCategoryData.getProducts()
						.get(itemPosition);

				((BaseActivity) getActivity()).navigateToCatalogScreen("",
						"/catalog/" + catalogItem.getSlug(), null, true, false,
						catalogItem.isInStock());

				final String slug = catalogItem.getSlug();

				// The event value is the product price truncated to a whole number by longValue().
				Analytics.trackGAEvent(getActivity().getIntent().getExtras(),
						"Catalog", "PDV", slug, catalogItem.getPrice().longValue());

			}
		});
	}

	public void updateUiDelegate(ServiceResponse serviceResponse) {

		// Three error codes are handled and any other code is ignored. Code 1 shows a generic
		// error, code 6 carries catalog data, and code 5 carries server messages.
		if (serviceResponse.getErrorCode() == 1) {
			removeProgressDialog();
			handleErrorResponse(serviceResponse);
		} else if (serviceResponse.getErrorCode() == 6) {
			// Only catalog events 68 and 74 are processed; other event types with this code are
			// dropped.
			switch (serviceResponse.getEventType()) {
			case 68:
			case 74:
				handleCatalogApiResponse(serviceResponse,
						serviceResponse.getEventType());
				break;
			}
		} else if (serviceResponse.getErrorCode() == 5) {
			removeProgressDialog();
			String commonErrorMsg = null;
			if (serviceResponse.getErrorMessages() != null
					&& serviceResponse.getErrorMessages().size() > 0) {
				// Messages are joined with no separator, so ["Bad", "Request"] becomes
				// "BadRequest". With no messages, commonErrorMsg stays null.
				for (int i = 0; i < serviceResponse.getErrorMessages().size(); i++) {
					if (commonErrorMsg == null)
						commonErrorMsg = serviceResponse.getErrorMessages()
								.get(i);
					else
						commonErrorMsg = commonErrorMsg
								+ serviceResponse.getErrorMessages().get(i);
				}
			}

			// Every event type ends in the same dialog with the joined message.
			switch (serviceResponse.getEventType()) {
			case 68:
			case 74:
				showWebErrorDialog(commonErrorMsg);
				break;
			default:
				showWebErrorDialog(commonErrorMsg);
				break;
			}
		}
	}

	private void handleErrorResponse(ServiceResponse serviceResponse) {

		// Only events 68 and 74 show a dialog; errors for other events are silent here.
		switch (serviceResponse.getEventType()) {
		case 68:
		case 74:
			showCommonErrorDialog();
			break;
		}
	}

	private void handleCatalogApiResponse(ServiceResponse serviceResponse,
			int eventType) {
		// Event 68 is a sub-category load. The flag decides whether the new data counts as
		// refined: choosing "All" (clickedAll == 1) goes back to unrefined.
		if (eventType == 68) {	
			if (clickedAll == 1)
				mActivityInstance.isRefined = false;
			else
				mActivityInstance.isRefined = true;
			
			// Runs before mCategoryData is replaced, so the category being left is the one handed
			// over.
			pushFragmentCategoryData(mCategoryData);
		}

		// The cast assumes events 68 and 74 always carry a Category.
		mCategoryData = (Category) serviceResponse.getResponseObject();
		
		setCatalogValueAndDrawUI(eventType);
	}

	private void setCatalogValueAndDrawUI(int eventType) {

		// A null or empty product list counts as no data.
		if (mCategoryData.getProducts() == null
				|| mCategoryData.getProducts().size() == 0) {
			((CategoryActivity) getActivity()).updateCatalogIfNoDataIsFound();
		} else
			((CategoryActivity) getActivity()).updateCatalogAgainIfDataIsFound();
		
		/**
		 * START EVNOLIA
		 */
		if (eventType == 68) {// sub category event
			// Event 68 is logged as a sub-category view; any other event is logged as a top-level
			// category.
			AttributeBuilder builder = new AttributeBuilder.Builder ()
			.addAttribute("Sub CategoryID", mCategoryData.getCategoryId())
			.addAttribute("Sub Category Name", mCategoryData.getTitle())
			.build();

			EvnoliaHelper.getInstance(mActivityInstance).logEvent("Sub Category",builder);
		} else {// category event
			AttributeBuilder builder = new AttributeBuilder.Builder ()
			.addAttribute("CategoryID", mCategoryData.getCategoryId())
			.addAttribute("Category Name", mCategoryData.getTitle())
			.build();

			EvnoliaHelper.getInstance(mActivityInstance).logEvent("Category",builder);
		}
		/**
		 * END EVNOLIA
		 */
		/**
		 * START MOENGAGE
		 */
		if(mCategoryData!=null){
			Properties props=new Properties();
			props.addAttribute("Category_Name", mCategoryData.getTitle());
			// The id is concatenated with "" so it is sent as a string.
			props.addAttribute("Category_ID", ""+mCategoryData.getCategoryId());
			MoEAnalyticsHelper.INSTANCE.trackEvent(requireContext(), "Clicked_on_Category", props);
			MoEHelper.getInstance(getActivity()).setUserAttribute("Last_Viewed_Category", mCategoryData.getTitle());
			// Stores the title as the last viewed category. commit() writes synchronously on the
			// calling thread.
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString(Constants.Last_Added_Category, mCategoryData.getTitle());
			editor.commit();
		}
		/**
		 * END MOENGAGE
		 */
		
		drawCategoryData();
	}

	@SuppressWarnings("unused")
	private void openFilterActivity() {
		Intent intent = new Intent(getActivity(),
				RefineActivity.class);
		intent.putExtra(getString(R.string.catalog_object), mCategoryData);
		startActivityForResult(intent, 101);
		Analytics.trackGAEvent(getActivity().getIntent().getExtras(), "Catalog",
				"Refine");
	}

	private void onComposedUrl(String finalUrl, int eventType) {
		// The dialog is cleared at the end of drawCategoryData once the response is drawn.
		showProgressDialog(getActivity().getResources().getString(
				R.string.loading_dialog_string));

		if (eventType == 68) {
			// The chosen slug becomes the current refine URL, so later draws (parentFacet's slug)
			// and URL building see it. Example: "/men/shirts" gives getTagBaseUrl() +
			// "c/men/shirts.json".
			mRefineUrl = finalUrl;
			String url = getTagBaseUrl() + "c/" + getRefineURL() + ".json";
			fetchData(url, 68, null);
		}
	}

	private String getRefineURL() {
		// Strips one leading slash only: "/shoes" becomes "shoes" and "//shoes" becomes "/shoes".
		if (mRefineUrl.startsWith("/"))
			return mRefineUrl.substring(1);
		else
			return mRefineUrl;
	}

	public void setRefineFilterUrl(String url, String pageCount) {
		mRefineUrl = url;
	}

	@Override
	public void onEvent(int eventType, Object eventObject) {

		switch (eventType) {
		// Event 13 acts like the back button.
		case 13:
			getActivity().onBackPressed();
			break;
		case Constants.DIALOG_ID_COMMON_ERROR:
			// After the common error dialog, the fragment removes itself from its activity.
			getActivity().getSupportFragmentManager().beginTransaction()
					.remove(this).commit();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Redraws with a category the caller supplies, without fetching. It also syncs the drawer
	 * selection from CategoryActivity's static values.
	 */
	public void landOnPreviousFragment(Category categoryData) {
		((CategoryActivity) getActivity()).updateCatalogAgainIfDataIsFound();
		mCategoryData = categoryData;
		((CategoryActivity) getActivity()).updateDrawerMenuSelectedValue(
				CategoryActivity.mSelectedValue,
				CategoryActivity.mFirstLevelValue,
				CategoryActivity.mSecondLevelValue);

		drawCategoryData();
	}

	private void drawCategoryData() {

		// The product count header is shown only when there are products; otherwise the whole info
		// view is hidden.
		if (mCategoryData != null && mCategoryData.getProducts() != null
				&& mCategoryData.getProducts().size() > 0) {

			DisplayMetrics metrics = new DisplayMetrics();

			CustomFontTextView chooseTemplate = getActivity()
					.findViewById(R.id.chooseTemplate);
			CustomFontTextView categoryCount = getActivity()
					.findViewById(R.id.categoryCount);
			// Example: 24 products gives "24 products available".
			String categoryCountString = ""+mCategoryData.getProducts().size()+" products available";
			categoryCount.setText(categoryCountString);
			chooseTemplate.setVisibility(View.VISIBLE);
			categoryCount.setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.categoryInfoView)
					.setVisibility(View.VISIBLE);
		} else {
			getActivity().findViewById(R.id.categoryInfoView)
					.setVisibility(View.GONE);
		}
		if (mItemsGridAdapter == null) {
			mItemsGridAdapter = new ItemsGridAdapter(getActivity());
		}

		// Sizes are pushed on every draw so the adapter matches the grid column width set in
		// loadData.
		mItemsGridAdapter.setImageHeightWidth(mImageHeight, mImageWidth);

		
	// An empty category tells the activity and leaves the grid adapter untouched, so the previous
	// items stay in place.
	if (mCategoryData.getProducts() == null || mCategoryData.getProducts().size() == 0) {
		((CategoryActivity) getActivity()).updateCatalogIfNoDataIsFound();
	} else {
			mItemsGrid.setAdapter(mItemsGridAdapter);


				mItemsGridAdapter.notifyDataSetChanged();
				mItemsGridAdapter.setItems(mCategoryData.getProducts());
			}
		
		// Starts as a copy of the current sub-categories. It becomes the dropdown's backing list
		// or is cleared below.
		ArrayList<CategoryFacet> tempRelatedFacet = new ArrayList<CategoryFacet>();
		
		
		tempRelatedFacet.addAll(mCategoryData.getCategories());
		
		// tempRefineFacet is captured only once, from the first unrefined category, and the
		// refineFacetCaptured flag blocks later captures. It is a copy, so the clear below leaves
		// the category's own list as it was.
		if (mActivityInstance.isRefined == false && refineFacetCaptured == 0) {
			tempRefineFacet = new ArrayList<CategoryFacet>(mCategoryData.getCategories());
			refineFacetCaptured = 1;
		}
		
		// Arriving from the drawer drops the captured facets and resets the static flag, so the
		// next step treats the category as having none.
		if (CategoryActivity.fromDrawer == 1) {
			tempRefineFacet.clear();
			CategoryActivity.fromDrawer = 0;
		}
		
		// When unrefined, the list gets a leading "All <title>" entry with an empty slug, and
		// parentFacet keeps the refine URL as its slug for later use by the navigation listener
		// below. Otherwise the list is rebuilt as the current title followed by parentFacet, so
		// parentFacet must already be set.
		if (mActivityInstance.isRefined == false && !(tempRelatedFacet.size() == 0 && tempRefineFacet.size() > 0)) {
		mActivityInstance.parentFacet = new CategoryFacet();
		mActivityInstance.parentFacet.setCategoryName("All "+ mCategoryData.getTitle());
		mActivityInstance.parentFacet.setCategorySlug(getRefineURL());
		mActivityInstance.parentFacet.setParent(true);
		
		CategoryFacet allParentFacet = new CategoryFacet();
		allParentFacet.setCategoryName("All "+mCategoryData.getTitle());
		allParentFacet.setCategorySlug("");
		allParentFacet.setParent(true);
		tempRelatedFacet.add(0, allParentFacet);
		} else {
		tempRelatedFacet.clear();
		CategoryFacet newParentFacet = new CategoryFacet();
		newParentFacet.setCategoryName(mCategoryData.getTitle());
		newParentFacet.setCategorySlug("");
		newParentFacet.setParent(false);
		tempRelatedFacet.add(0, newParentFacet);
		tempRelatedFacet.add(1, mActivityInstance.parentFacet);
		}
		
		
		// With no captured facets there is no dropdown. The plain title is shown and the refined
		// state is reset.
		if (tempRefineFacet.size() == 0) {
			tempRelatedFacet.clear();
			mActivityInstance.isRefined = false;
			((CategoryActivity) getActivity()).getSupportActionBar().setTitle(mCategoryData.getTitle());
			((CategoryActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
			((CategoryActivity) getActivity()).getSupportActionBar().setNavigationMode(
					ActionBar.NAVIGATION_MODE_STANDARD);
		}
		
		// Appends the captured facets, skipping any whose name equals the current title so it is
		// not listed twice.
		if (tempRelatedFacet.size() <= tempRefineFacet.size() && tempRefineFacet.size() > 0) {
			for (int i = 0; i < tempRefineFacet.size(); i++) {
				if (!tempRefineFacet.get(i).getCategoryName().equals(mCategoryData.getTitle()))
				 tempRelatedFacet.add(tempRefineFacet.get(i));
			}
		}
		
		
		// When refined, parentFacet must already exist, because its name is read here for the
		// adapter.
		if (mActivityInstance.isRefined == true || tempRelatedFacet.size() > 0) {
			final SubCategoryAdapter adapter = new SubCategoryAdapter(getActivity(), 
				tempRelatedFacet, mActivityInstance.parentFacet.getCategoryName().replace("All ", ""), "");
	
		final ActionBar actionBar = ((CategoryActivity) getActivity())
				.getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		
		actionBar.setListNavigationCallbacks(adapter,
			new ActionBar.OnNavigationListener() {
				@Override
				public boolean onNavigationItemSelected(int position, long itemId) {
					// Re-selecting the current index is ignored. This also stops the
					// setSelectedNavigationItem call below from starting a load.
					// mPrevSelectedCatIndex stays 0 in this class, so position 0 never loads.
					if (position == mPrevSelectedCatIndex) {// already selected
						return true;
					}
	
					CategoryFacet categoryFacet = (CategoryFacet) adapter.getItem(position);
					String categoryUrl = categoryFacet.getCategorySlug();
					if (categoryFacet.isParent() && mActivityInstance.isRefined == true){
												
						// Rebuilds the parent's URL from its stored slug: "All " is removed, the
						// slug is lowercased and its first two characters are dropped. Example:
						// "xxshoes" becomes "shoes".
						categoryUrl = mActivityInstance.parentFacet.getCategorySlug().replace("All ", "").toLowerCase().substring(2);
						clickedAll = 1;
						mActivityInstance.isRefined = false;
					}
						 
					// An empty slug is not null, so entries with "" still reach onComposedUrl.
					if (categoryUrl == null) {
						return true;
					}
					onComposedUrl(categoryUrl, 68);
										
					return true;
				}
			});
		
			adapter.notifyDataSetChanged();	
			// Selecting mPrevSelectedCatIndex leaves the dropdown on its first entry without
			// starting a load.
			actionBar.setSelectedNavigationItem(mPrevSelectedCatIndex);
		}
			
		// Closes the dialog opened by onComposedUrl or by the activity's fetch.
		removeProgressDialog();
		((CategoryActivity) getActivity()).toggleSearchView(false);
		if (mCategoryData != null && mCategoryData.getProducts() != null && mCategoryData.getProducts().size() > 0)
			{
			// Holds the first three product slugs. Example: with two products the array is [slug0,
			// slug1, null].
			String[] slugs = new String[3];
			int posit = -1;
			
			for (CategoryItem catalog : mCategoryData.getProducts()) {
				posit++;
				String pdvSlug = catalog.getSlug();
				slugs[posit] = pdvSlug;
				// Stops at the third product so the index never passes 2.
				if (posit == 2)
					break;
			}
			String skus = Utils.getJson(slugs);
			
			/*
			 * Send the first three product slugs of the category
			 * to Adjust
			 * */
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("products", skus);
			PV_Adjust.sendAdjustEventWithTokenAndParameters("YOUR_ADJUST_EVENT_TOKEN_1", params, getActivity());
			
			// A fresh map of location parameters replaces the first one, so the two events send
			// separate parameter sets.
			params = Utils.getLocationParams(getActivity());
			params.put("category", mCategoryData.getTitle());
			params.put("skus", skus);
			PV_Adjust.sendAdjustEventWithTokenAndParameters("YOUR_ADJUST_EVENT_TOKEN_2", params, getActivity());
			}
	}

	private void showMessageDialog() {
		showCommonError("No results found.");
	}

	@Override
	public void onRefreshButtonClick(RefreshActionItem sender) {
		// Cart and offer action items open their own screens; other senders are ignored.
		if (sender.getId() == R.id.menu_cart)
			startActivity(new Intent(getActivity(), CartListActivity.class));
		else if (sender.getId() == R.id.menu_offers)
			startActivity(new Intent(getActivity(), OffersActivity.class));
	}

	@Override
	public void doSearch(String enteredString) {

		// Empty input and the recent-searches label are ignored. Any exception while navigating is
		// printed and swallowed.
		if (!TextUtils.isEmpty(enteredString)) {
			try {
				if (enteredString.equalsIgnoreCase(getResources().getString(
						R.string.recent_search_string)))
					return;
				((BaseActivity) getActivity()).isSearching = true;
				Utils.hideKeyboard(getActivity());
				Utils.urlEncode(enteredString);
				((BaseActivity) getActivity()).navigateToSearchScreen(
						enteredString, true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	@Override
	public String updateUi(ServiceResponse serviceResponse) {
		return null;
	}

	public void notifySetDataChanged(){
		// Safe to call before the first draw, when no adapter exists yet.
		if (mItemsGridAdapter!=null)
			mItemsGridAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		return false;
	}
	
	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return false;
	}
	
	private void initializeImageWidthHeight() {
		
		Resources res = getResources();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		display.getHeight();
		int catalogUnitCount = res.getInteger(R.integer.catalog_page_col_count);
		float catalogUnitHorizontalSpacing = res.getDimension(R.dimen.catalog_product_unit_horizontal_spacing);
		float margin = res.getDimension(R.dimen.catalog_page_margins);
		// Splits the screen width, less both outer margins and the gaps between columns, evenly
		// across the columns. Example: width 1080, margin 16, spacing 8 and 2 columns gives (1080
		// - (32 + 8)) / 2 = 520.
		mImageWidth = (int) ((width - (2 * margin + (catalogUnitCount - 1)
				* catalogUnitHorizontalSpacing)) / catalogUnitCount);	
		// Cells are 5% taller than wide, so a 520 px width gives 546 px.
		mImageHeight = (int) (1.05 * mImageWidth);
		
	}
	
	public Category getCatalogItem() {
		return mCategoryData;
	}
	
	/**
	 * Redraws the grid items after a shortlist change; does nothing before an adapter exists.
	 */
	public void onShortListDataUpdated() {
		if (mItemsGridAdapter != null) {
			mItemsGridAdapter.notifyDataSetChanged();
		}
	}
	
	private String getFilterFinalUrl() {
		return "";
	}

	private String getSelectedCatPath() {
		return null;
	}
}
