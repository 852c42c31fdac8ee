/*
 * Shows one segment from the home data: a single-page banner pager over a grid of category tiles.
 * onCreate reads the Segment from the arguments and computes square tile sizes from the display
 * width before any view exists. onCreateView inflates the layout and wires the banner and grid.
 * Tapping a tile starts CatalogActivity with that category's link. The host must be a
 * BaseActivity, and onViewCreated also requires a BrilemexMainActivity whose drawer list uses a
 * DrawerAdapter.
 */
package com.brilemex.android.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.homesegment.Banner;
import com.brilemex.android.model.response.homesegment.Category;
import com.brilemex.android.model.response.homesegment.Segment;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.BrilemexMainActivity;
import com.brilemex.android.view.adapter.CategoryAdapter;
import com.brilemex.android.view.adapter.DrawerAdapter;
import com.brilemex.android.view.adapter.HomeBannerAdapter;

import java.util.ArrayList;

/**
 * Fragment showing a segment's banner and its categories as a grid view.
 */
public class CategoryFragment extends BaseFragment {

  private ViewPager mCatgBanner;
  private GridView mCategoryGridView;
  /**
   * Tile size in pixels, computed once in onCreate and used for both the grid column width and the
   * adapter's image size.
   */
  private int mImageHeight;
  private int mImageWidth;
  private View mView;
  private ImageLoader mImageLoader;
  private Segment mSegment;
  private ItemsGridFragment itemsGridFragment;

  /**
   * onCreate replaces mSegment from the arguments, so a value set before onCreate does not survive
   * it.
   */
  public void setCategoryData(Segment data) {
    mSegment = data;
  }

  public Segment getCategoryData() {
    return mSegment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires arguments that carry a "segments" parcelable; without arguments, getArguments()
    // returns null and this throws.
    mSegment = getArguments().getParcelable("segments");
    // Runs here because the fragment is already attached, so getActivity() and getResources() are
    // available, and the result is needed before onCreateView sets the column width.
    initializeImageWidthHeight();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    mView = inflater.inflate(R.layout.fragment_category, container, false);

    // Must run first: the banner and grid builders use the views it finds, and it applies the
    // width computed in onCreate.
    init();
    createCategoryBanner();
    createCategoryGridView();
    return mView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Requires BrilemexMainActivity as host. It clears the drawer's main-activity flag and
    // redraws the drawer.
    super.onViewCreated(view, savedInstanceState);
    ((DrawerAdapter) ((BrilemexMainActivity) getActivity()).mDrawerList.getAdapter())
      .setFromBrilemexMainActivity(false);
    ((DrawerAdapter) ((BrilemexMainActivity) getActivity()).mDrawerList.getAdapter()).notifyDataSetChanged();

  }

  private void init() {
    mCatgBanner = mView.findViewById(R.id.image_gallery);
    mCategoryGridView = mView.findViewById(R.id.grid_view_segment_category);
    mCategoryGridView.setColumnWidth(mImageWidth);
  }

  private void createCategoryBanner() {
    ArrayList<Banner> bannerList = new ArrayList<Banner>();
    Banner banner = new Banner();

    // The pager always gets a one-element list holding the segment's own banner.
    banner = mSegment.getBanner();
    bannerList.add(banner);

    HomeBannerAdapter adapter =
      new HomeBannerAdapter(getActivity(), bannerList, ((BaseActivity) getActivity()).getScreenWidth());
    mCatgBanner.setAdapter(adapter);
  }

  private void createCategoryGridView() {
    CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), mSegment.getCategories());

    categoryAdapter.setImageHeightWidth(mImageHeight, mImageWidth);
    mCategoryGridView.setAdapter(categoryAdapter);
    mCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Expects the adapter to have stored each cell's Category as its view tag; the name and
        // link for navigation come from that tag.
        Category category = (Category) view.getTag();
        navigateToCatalogActivity(category.getName(), category.getLink());

      }
    });

  }

  private void navigateToCatalogActivity(String catalogName, String link) {
    // The category link serves both as the "url" extra and as the value under the frag_tag key.
    // The selection-level extras are empty strings because no drawer item is selected here.
    Bundle bundle = new Bundle();
    bundle.putString("url", link);
    bundle.putString("action_bar_header_value1", catalogName);
    bundle.putString("action_bar_header_value2", "");
    bundle.putString(getString(R.string.frag_tag), link);
    bundle.putString("selected_item", "");
    bundle.putString("first_level_item", "");
    bundle.putString("second_level_item", "");
    bundle.putString("source_activity", "CategoryFragment");
    bundle.putString("extra_source_activity", " url: " + link);

    Intent intent = new Intent(getActivity().getApplicationContext(), CatalogActivity.class);
    intent.putExtras(bundle);

    startActivity(intent);
  }

  /**
   * Splits the display width into equal square cells. Example: width 1080, 3 columns, spacing 10
   * and margins 16 give 2 * 10 = 20 of spacing. The grid width is then 1080 - (20 + 32) = 1028,
   * and 1028 / 3 = 342.67 is truncated to 342, making each cell 342 by 342.
   */
  private void initializeImageWidthHeight() {
    Resources resources = getResources();
    Display disp = getActivity().getWindowManager().getDefaultDisplay();
    int width = disp.getWidth();
    int height = disp.getHeight();
    float numCols = resources.getInteger(R.integer.home_category_grid_col_count);
    float gridColSpacing = resources.getDimension(R.dimen.home_category_col_horizontal_spacing);
    float pageMargins = resources.getDimension(R.dimen.home_page_margins);
    float totalSpacingInGrid = (numCols - 1) * gridColSpacing;
    float onlyGridWidth = width - (totalSpacingInGrid + 2 * pageMargins);
    // The inner cast truncates the grid width to a whole number before dividing; the outer cast
    // then drops the fraction of the quotient.
    mImageWidth = (int) ((int) onlyGridWidth / numCols);
    mImageHeight = (int) (1.0f * mImageWidth);
  }

  @Override
  public String updateUi(ServiceResponse serviceResponse) {
    return null;
  }

  public void updateUiDelegate(ServiceResponse serviceResponse) {
    
  }

  @Override
  public void onStart() {
      super.onStart();

    // Sends the host activity's intent extras, which may be null, along with the screen name.
    Analytics.trackScreenView(getActivity().getIntent().getExtras() , "Category");
  }
}
