/*
 * Lets the user pick several values of one refine facet from a list, shows each picked value as a
 * removable chip, and returns the choice to RefineActivity. setFragmentData must supply the key,
 * title, color flag and Facet list before the view is built; after a restart those come from the
 * saved Bundle instead. mFacets is the shared state: adapter checkbox changes and chip removals
 * both write the selected flag onto its entries. Each chip is tagged with its facet's index in
 * mFacets so it can be matched back. updateUI narrows what the adapter shows without changing
 * mFacets.
 */
package com.brilemex.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.brilemex.android.R;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.Facet;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.RefineActivity;
import com.brilemex.android.view.activity.listener.CheckboxChangeListener;
import com.brilemex.android.view.adapter.MultiSelectionFilterAdapter;
import com.brilemex.android.view.widget.FlowLayout;

import java.util.ArrayList;

public class MultiSelectionFilterFragment extends BaseFragment implements CheckboxChangeListener,
		ViewTreeObserver.OnGlobalLayoutListener, SearchView.OnQueryTextListener, View.OnClickListener {

	/**
	 * Full facet list for this filter; selection flags live on these Facet objects, and this same
	 * list is passed back on OK.
	 */
	public ArrayList<Facet> mFacets;
	private String mFilterName;
	private boolean mIsColorFilter;
	private Context mContext;

	private MultiSelectionFilterAdapter multiSelectionFilterAdapter;
	private SearchView searchFilterEdit;

	private LayoutInflater mInflater;
	private FlowLayout mFlowlayout;
	private ViewGroup mView;
	private ListView mListView;

	/**
	 * Saved and restored under the "facetIndex" Bundle key, and passed back to filterCallBack as
	 * the first argument.
	 */
	private String mFacetKey;

	public MultiSelectionFilterFragment() {
	}

	/**
	 * Must run before onCreateView on a fresh start, since the adapter and chips are built from
	 * these fields. The context is kept only in memory and is not written to the Bundle.
	 */
	public void setFragmentData(String facetKey, Context context,
			String filterName, boolean isColorFilter, ArrayList<Facet> facets) {
		this.mFacetKey = facetKey;
		this.mFilterName = filterName;
		this.mIsColorFilter = isColorFilter;
		this.mFacets = facets;
		this.mContext = context;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Key, title, color flag and facet list are stored so that onCreateView can rebuild the
		// same screen after the fragment is recreated.
		if (outState != null) {
			outState.putString("filterName", mFilterName);
			outState.putBoolean("isColorFilter", mIsColorFilter);
			outState.putString("facetIndex", mFacetKey);
			outState.putParcelableArrayList("mapResList", mFacets);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A restored Bundle replaces whatever setFragmentData set, including the facets' selected
		// flags as they were saved.
		if (savedInstanceState != null) {
			mFilterName = savedInstanceState.getString("filterName");
			mIsColorFilter = savedInstanceState.getBoolean("isColorFilter");
			mFacetKey = savedInstanceState.getString("facetIndex");
			mFacets = savedInstanceState
					.getParcelableArrayList("mapResList");
		}

		this.mInflater = inflater;

		mView = (ViewGroup) inflater.inflate(
				R.layout.fragment_multiselection_filter, container, false);

		mFlowlayout = mView
				.findViewById(R.id.multiSelectionFlowlayout);
		mListView = mView.findViewById(R.id.multiselectionListView);
		mView.findViewById(R.id.okFilterButton).setOnClickListener(this);
		mView.findViewById(R.id.cancelFilterButton).setOnClickListener(this);
		LinearLayout linearLayout = mView
				.findViewById(R.id.layout_top_multi);
		linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
		setListViewAdapter();

		// Chips are built after the adapter so that facets already marked selected reappear as
		// chips when the screen opens.
		getBubble(mFacets);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Assumes the host is RefineActivity and reads its mMenu field, which may be null;
		// buildActionBar then returns early.
		buildActionBar(((RefineActivity) getActivity()).mMenu);

	}

	private void setListViewAdapter() {
		multiSelectionFilterAdapter = new MultiSelectionFilterAdapter(this,
				getActivity(), mIsColorFilter, mFacets);

		mListView.setAdapter(multiSelectionFilterAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {

			}
		});
	}

	/**
	 * A null or empty term restores the full list. Otherwise the adapter gets only matching
	 * facets, e.g. "re" shows "Red" and "Green" but not "Blue".
	 */
	public void updateUI(String searchTerm) {
		if (!StringUtils.isNullOrEmpty(searchTerm)) {
			ArrayList<Facet> filteredList = getFilteredList(searchTerm);
			// With no matches the adapter still receives the empty list, so the list clears, and a
			// toast is shown as well.
			if (filteredList.size() > 0) {
				multiSelectionFilterAdapter.setFilterData(mIsColorFilter,
						filteredList);
			} else {
				multiSelectionFilterAdapter.setFilterData(mIsColorFilter,
						filteredList);
				Toast.makeText(getActivity(), "No Result Found", Toast.LENGTH_LONG)
						.show();
			}

		} else {
			multiSelectionFilterAdapter.setFilterData(mIsColorFilter,
					mFacets);
		}

		// Runs for every branch so the list redraws with whichever data was just set.
		multiSelectionFilterAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds one chip per selected facet, in list order, tagging each with that facet's position in
	 * the given list. A null list adds nothing.
	 */
	private void getBubble(ArrayList<Facet> facets) {
		if (facets == null) {
			return;
		}

		for (int i = 0; i < facets.size(); i++) {
			Facet facet = facets.get(i);
			if (facet.isSelected()) {
				addBubble(i, facets.get(i));
			}

		}

	}

	/**
	 * The index becomes the chip's tag and must be the facet's position in mFacets, because both
	 * removal paths parse it back and use it as that index.
	 */
	private void addBubble(int index, final Facet facet) {

		mView.findViewById(R.id.divider_top_listview).setVisibility(View.VISIBLE);
		
		// Inflated with no parent; FlowLayout.addView attaches it below.
		View bubbleView = mInflater.inflate(R.layout.selected_bubble, null);
		final CustomFontTextView facetName = bubbleView
				.findViewById(R.id.txtv_bubble);
		facetName.setText(facet.getName());
		View crossImageView = bubbleView.findViewById(R.id.txtv_cross);
		crossImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View cross) {
				// The cross's parent is the chip root that carries the index tag. It is still
				// readable after the chip leaves the flow layout, so the tag lookup below works.
				mFlowlayout.removeView((LinearLayout) cross.getParent());
				if (mFlowlayout.getChildCount() == 0) {
					mView.findViewById(R.id.divider_top_listview).setVisibility(View.GONE);
				}
				// Passing true makes the adapter receive mFacets again, so the list checkbox for
				// this facet redraws unchecked.
				updateFilterFragment(
						Integer.parseInt(((LinearLayout) cross.getParent())
								.getTag().toString()), false, true);
			}
		});

		bubbleView.setTag(index);
		mFlowlayout.addView(bubbleView);
	}

	/**
	 * Sets the action bar title to the filter name with each word's first letter capitalized,
	 * turns on the logo and up navigation, then clears the menu. A null menu skips all of it.
	 */
	public void buildActionBar(Menu menu) {
		if (menu == null) {
			return;
		}
		menu.clear();
		int count = menu.size();
		((BaseActivity) getActivity())
				.setActionBarTitle(StringUtils
						.allWordFirstLetterToUpperCase(mFilterName));
		((BaseActivity) getActivity()).setActionBarSubTitle(null);
		((BaseActivity) getActivity()).getSupportActionBar()
				.setDisplayUseLogoEnabled(true);
		((BaseActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);
		((BaseActivity) getActivity()).getSupportActionBar()
				.setDisplayShowHomeEnabled(true);
		((BaseActivity) getActivity()).getSupportActionBar()
				.setDisplayShowTitleEnabled(true);
		((BaseActivity) getActivity()).getSupportActionBar().setLogo(
				R.drawable.ic_menu_logo);
		((BaseActivity) getActivity()).getSupportActionBar()
				.setDisplayShowTitleEnabled(true);

		((RefineActivity) getActivity()).getSupportActionBar()
				.setDisplayShowHomeEnabled(true);

		for (int i = 0; i < count; i++) {
			MenuItem item = menu.getItem(i);
			item.setVisible(true);
		}
	}

	/**
	 * Removes the first chip whose tag equals index. The divider is hidden once no chips remain.
	 */
	private void removeBubble(int index) {
		for (int i = 0; i < mFlowlayout.getChildCount(); i++) {
			View child = mFlowlayout.getChildAt(i);
			int value = Integer.parseInt(child.getTag().toString());
			if (value != index) {
				continue;
			}

			mFlowlayout.removeView(child);
			if (mFlowlayout.getChildCount() == 0) {
				mView.findViewById(R.id.divider_top_listview).setVisibility(View.GONE);
			}
			break;

		}

	}

	@Override
	public String updateUi(ServiceResponse serviceResponse) {
		return null;
	}

	/**
	 * position must be a valid index into mFacets, or get throws
	 * IndexOutOfBoundsException. The flag is written onto the Facet in this list, which is the
	 * list sent on OK.
	 */
	private void updateFilterFragment(int position, boolean isChecked,
			boolean requireNotify) {
		Facet facet = mFacets.get(position);
		facet.setSelected(isChecked);
		mFacets.set(position, facet);
		// onChangeCheckbox passes false because the adapter already shows the new checkbox state;
		// chip removal passes true.
		if (requireNotify) {
			multiSelectionFilterAdapter.setFilterData(mIsColorFilter,
					mFacets);
		}
	}

	/**
	 * Called from the adapter with a position that is used directly as an index into mFacets.
	 * Checking adds a chip; unchecking removes the chip with that tag.
	 */
	@Override
	public void onChangeCheckbox(int position, boolean isChecked) {
		updateFilterFragment(position, isChecked, false);
		if (isChecked) {
			addBubble(position, mFacets.get(position));
		} else {
			removeBubble(position);
		}
	}

	private void closeFragment() {
		getActivity().onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelFilterButton:
			closeFragment();
			break;
		// Hands the facet key and the whole mFacets list, with its current selected flags, to the
		// activity before leaving.
		case R.id.okFilterButton:
			((RefineActivity) getActivity()).filterCallBack(mFacetKey,
					mFacets);
			closeFragment();
			break;
		}
	}

	@Override
	public void onGlobalLayout() {

	}

	/**
	 * Case-insensitive substring match on each facet name. It adds the same Facet objects rather
	 * than copies, so a flag set on a filtered entry also shows in mFacets.
	 */
	private ArrayList<Facet> getFilteredList(String text) {
		ArrayList<Facet> filteredList = new ArrayList<Facet>();

		for (int i = 0; i < mFacets.size(); i++) {
			if (mFacets.get(i).getName().toLowerCase()
					.contains(text.toLowerCase())) {
				filteredList.add(mFacets.get(i));
			}
		}
		return filteredList;
	}

}
