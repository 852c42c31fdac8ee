/*
 * Shows one product passed in the "pDetails" argument: its specs as HTML in a web view and a strip
 * of images built at run time. Tapping an image hands its index and the product to
 * ProductDetailsActivity, and the choose-design button goes back. Each time the view is created,
 * it also sends a product-click event and a last-viewed user attribute to MoEngage analytics. The
 * host must be ProductDetailsActivity for image taps to work.
 */
package com.brilemex.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.MenuItemCompat;

import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.constants.Config;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.ProductDetails;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.CatalogActivity;
import com.brilemex.android.view.activity.ProductDetailsActivity;
import com.brilemex.android.view.adapter.OrderHistoryAdapter;
import com.squareup.picasso.Picasso;

public class ProductDetailsFragment extends BaseFragment implements
        MenuItemCompat.OnActionExpandListener, AdapterView.OnItemSelectedListener,
        RefreshActionItem.RefreshActionListener {
    /**
     * Filled from the arguments in onCreate; onCreateView reads them again if the field is still
     * null.
     */
    public ProductDetails mProductData;
    public OrderHistoryAdapter mOrderListAdapter;
    public WebView mSpecs;
    public LinearLayout mGallery;
    public LinearLayout btnChooseDesign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; a missing "pDetails" key leaves the field
        // null.
        mProductData = getArguments().getParcelable("pDetails");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail,
                container, false);
        mSpecs = view.findViewById(R.id.detail);
        btnChooseDesign = view.findViewById(R.id.btn_choose_design);
        mGallery = view.findViewById(R.id.linear);
        // Both branches draw; the null branch first retries reading the arguments.
        if (mProductData == null) {
            mProductData = getArguments().getParcelable("pDetails");
            drawProductDetails();
        } else {
            drawProductDetails();
        }

        btnChooseDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through the activity, as the back key would.
                getActivity().onBackPressed();
            }
        });

        // Sent every time the view is created, so returning to this fragment logs the event again.
        Properties properties = new Properties();
        properties.addAttribute("Product_Name", mProductData.getProductName());
        properties.addAttribute("Product_ID", mProductData.getProductId());
        MoEAnalyticsHelper.INSTANCE.trackEvent(requireContext(), "Clicked_on_Product", properties);
        // Stores the product name as a user attribute, which the next product viewed replaces.
        MoEAnalyticsHelper.INSTANCE.setUserAttribute(requireContext(), "Last_Viewed_Product", mProductData.getProductName());
        return view;
    }

    /**
     * Opens the catalog for a composed URL. The URL goes under both "url" and the key named by
     * R.string.frag_tag. The second header value, the filters and the selection keys are blank,
     * and the source keys name this fragment and the URL.
     */
    private void navigateToCatalogActivity(String actionBarHeaderValue, String componseUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", componseUrl);
        bundle.putString("action_bar_header_value1", actionBarHeaderValue);
        bundle.putString("action_bar_header_value2", "");
        bundle.putString("catalog_filters", "");
        bundle.putString(getString(R.string.frag_tag), componseUrl);
        bundle.putString("selected_item", "");
        bundle.putString("first_level_item", "");
        bundle.putString("second_level_item", "");
        bundle.putString("source_activity", "ProductDetailsFragment");
        bundle.putString("extra_source_activity", " url: " + componseUrl);

        Intent intent = new Intent(getActivity()
                .getApplicationContext(), CatalogActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        return null;
    }

    /**
     * Only shows the loading dialog; neither argument is read.
     */
    private void onComposedUrl(String url, int requestCode) {
        showProgressDialog(getActivity().getResources().getString(R.string.loading_dialog_string));
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return false;
    }

    /**
     * Opens the cart screen only when the tapped action item is the cart menu entry.
     */
    public void onRefreshButtonClick(RefreshActionItem refreshActionItem) {
        if (refreshActionItem.getId() == R.id.menu_cart) {
            final Intent intentCartActivity = new Intent(getActivity(),
                    CartListActivity.class);
            startActivity(intentCartActivity);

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
     * Has no body, so calls leave the view unchanged.
     */
    public void notifySetDataChanged() {

    }


    private void drawProductDetails() {
        // Specs are loaded as an HTML string in UTF-8, as is (loadData would read "%" and "#" as
        // URL encoding).
        mSpecs.loadDataWithBaseURL(null, mProductData.getSpecs(), "text/html", "utf-8", null);
        // Builds one image per thumbnail entry, but each one loads the large image at the same
        // index, so getLargeUrl needs at least as many entries as getThumbUrl.
        for (int i = 0; i < mProductData.getThumbUrl().size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // The loop index is kept as the view id so the click handler can report which image
            // was tapped.
            imageView.setId(i);
            imageView.setPadding(2, 2, 2, 2);
            // Picasso loads the image asynchronously, so the view is added to the gallery at once
            // and filled in when the image arrives.
            Picasso.get()
                    .load(Config.PV_DEV_URL
                            + mProductData.getLargeUrl().get(i))
                    .into(imageView);


            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mGallery.addView(imageView);

            // Passes the image's index and the whole product to the activity, which must be
            // ProductDetailsActivity.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ProductDetailsActivity) getActivity())
                            .showProductImage(imageView.getId(),
                                    mProductData);
                }
            });
        }
    }


    @Override
    public void onStart() {

        super.onStart();
    }


}
