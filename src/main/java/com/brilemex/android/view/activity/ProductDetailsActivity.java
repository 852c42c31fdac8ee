/*
 * Loads one product by slug or URL, shows it in a fragment and records analytics for the view.
 * onCreate takes the "productSlug" extra, falls back to "url", and then either requests data
 * through updateProductDetailData or shows the empty-state text. The response returns through
 * updateUi. On success it sends a screen-view hit, pushes ProductDetailsFragment and logs a custom
 * event. Error code 4 and any code other than 6 switch to the empty state instead. Fragments are
 * added on top of root_layout and onto the back stack, and onBackPressed pops them one at a time
 * until one remains, then finishes the activity.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.ProductDetails;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.view.fragment.ProductDetailsFragment;
import com.brilemex.android.view.fragment.ProductImageFragment;
import com.evnolia.mobile.AttributeBuilder;
import com.evnolia.mobile.EvnoliaHelper;

/**
 * Used to display Product Details: Product Details List, Product
 * Details List Image
 */
public class ProductDetailsActivity extends BaseActivity implements CommonEventHandler {

    /**
     * Product path taken from the intent; updateProductDetailData appends it to the tag base URL.
     */
    public String url;
    private ProductDetailsFragment mProductDetailsFragment;
    private ProductImageFragment mProductImageFragment;
    private Bundle mArguments;
    private TextView mtxtnoResultsFound;
    private RelativeLayout mRelativeRootLayout;
    private MoEAnalyticsHelper mHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mHelper = MoEAnalyticsHelper.INSTANCE;
        setContentView(R.layout.activity_product_detail);
        mRelativeRootLayout = findViewById(R.id.root_layout);
        mtxtnoResultsFound = findViewById(R.id.txtv_product_data_empty);
        // The slug extra wins; getStringExtra returns null when the key is absent, which lets the
        // "url" extra be tried next.
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra("productSlug");
        }
        if (url == null) {
            url = getIntent().getStringExtra("url");

        }
        // An empty path is treated like a missing one and goes straight to the empty state, with
        // no request made.
        if (url != null && !url.equalsIgnoreCase("")) {
            updateProductDetailData(url);
        } else {
            updateProductDetailsIfNoDataIsFound();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow goes through onBackPressed, so up-navigation pops
                // fragments exactly as the back key does.
                onBackPressed();
                return false;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEvent(int eventCode, Object data) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreenView(getIntent().getExtras(), "Product Detail");
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);
        final int errorCode = response.getErrorCode();

        switch (errorCode) {

            // Handled only when the event type is also 6 (the code fetchData was given) and the
            // base model reports success; otherwise this case reaches break without changing the
            // screen or the progress dialog.
            case 6: {
                // event type 6: product details
                if (response.getEventType() == 6 && response.getJabongBaseModel().isSuccess()) {
                    ProductDetails productDetails = (ProductDetails) response
                            .getResponseObject();

                    // Success also requires the error field to be exactly empty; any message goes
                    // to the toast and the empty state.
                    if (productDetails.isSuccess() && productDetails.getError().equalsIgnoreCase("")) {


                        // Any exception from building or sending the analytics hit is swallowed,
                        // so the product is still shown.
                        try {
                            Product productData = new Product()

                                    .setId(productDetails.getProductId())
                                    .setName(productDetails.getProductName());

                            HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder()
                                    .addProduct(productData);
                            // Send for screen view
                            Tracker tracker = Brilemex.getTracker();
                            tracker.setScreenName("Product Detail");
                            tracker.send(screenViewBuilder.build());

                        } catch (Exception e) {

                        }

                        // The fragment is pushed before the dialog is dismissed, so the loading
                        // dialog stays up until content exists.
                        showProductDetailsFragment(productDetails);

                        removeProgressDialog();
                        // Evnolia Product Detail page VIEW custom event

                        AttributeBuilder buildAttribute = new AttributeBuilder.Builder()
                                .addAttribute("Product ID", "" + productDetails.getProductId())
                                .addAttribute("Product Name", productDetails.getProductName())
                                .build();
                        // Logs a "Product Detail" event carrying id and name; the "" prefix turns
                        // the id into a string.
                        EvnoliaHelper.getInstance(this)
                                .logEvent("Product Detail",
                                        buildAttribute);
                    } else {

                        updateProductDetailsIfErrorOccured(productDetails.getError());
                        removeProgressDialog();
                    }
                }
            }

            break;
            // Code 4 and every unlisted code get the same empty-state handling.
            case 4: {
                updateProductDetailsIfNoDataIsFound();
                removeProgressDialog();
            }

            break;
            default: {
                updateProductDetailsIfNoDataIsFound();
                removeProgressDialog();
            }

            break;

        }

        // Always null; callers get nothing back from this override.
        return null;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Placeholder title, replaced by the product name once showProductDetailsFragment runs.
        buildActionBar("Product Details");

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Passes the details as parcelable "pDetails", sets the title to the product name, and adds
     * the fragment with add rather than replace, so it is layered over root_layout and can be
     * popped by back.
     */
    public void showProductDetailsFragment(ProductDetails productDetails) {

        buildActionBar(productDetails.getProductName());
        mProductDetailsFragment = new ProductDetailsFragment();
        Bundle b = new Bundle();
        b.putParcelable("pDetails", productDetails);
        mProductDetailsFragment.setArguments(b);
        String tag = getResources().getString(R.string.product_detail_tag);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left);

        fragmentTransaction.add(R.id.root_layout, mProductDetailsFragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }


    /**
     * Same pattern as the details fragment, plus the image index; stacking it over the details
     * fragment brings the back-stack count to 2, so back pops the image and returns to the
     * details.
     */
    public void showProductImage(int position, ProductDetails productDetails) {
        buildActionBar(productDetails.getProductName());
        mProductImageFragment = new ProductImageFragment();
        Bundle b = new Bundle();
        b.putInt("index", position);
        b.putParcelable("pDetails", productDetails);
        mProductImageFragment.setArguments(b);
        String tag = getResources().getString(R.string.product_image_tag);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left);

        fragmentTransaction.add(R.id.root_layout, mProductImageFragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();

    }

    /**
     * Rebuilt on each fragment change and each back pop: up arrow, logo and title are enabled, and
     * the subtitle is cleared.
     */
    private void buildActionBar(String title) {

        /**
         * For setting up home as back
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        /**
         * For main title
         */
        setActionBarTitle(title);

        /**
         * For logo
         */
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        /**
         * for sub title
         */
        setActionBarSubTitle(null);

    }

    @Override
    public void onBackPressed() {
        // Example: details plus image gives a count of 2, so back pops the image and resets the
        // title. Details alone gives 1, so the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            boolean success = getSupportFragmentManager().popBackStackImmediate();
            if (success) {
                supportInvalidateOptionsMenu();
                buildActionBar("Product Detail");
            } else {
                // If the pop does nothing, the activity closes instead of leaving the user on a
                // stale screen.
                finish();
                super.onBackPressed();
            }

        } else {
            finish();
            super.onBackPressed();
        }

    }

    @Override
    protected void restoreParcelableData(Bundle savedInstanceState) {
    }

    @Override
    protected void saveParcelableInstances(Bundle outState) {

    }


    public void updateProductDetailData(String url) {
        showProgressDialog(getResources().getString(R.string.loading_dialog_string));
        // Strips one leading slash so the join with the base URL gives a single separator, for
        // example "/shoes/x" becomes "shoes/x".
        String path = url.startsWith("/") ? url.substring(1) : url;

        // Event code 6 is the value updateUi checks against getEventType.
        fetchData(getTagBaseUrl() + path, 6,
                null);
    }

    public void updateProductDetailsIfNoDataIsFound() {
        // Hiding root_layout also hides any fragments added to it, leaving only the empty-state
        // text visible.
        mRelativeRootLayout.setVisibility(View.INVISIBLE);
        mtxtnoResultsFound.setVisibility(View.VISIBLE);

    }

    public void updateProductDetailsIfErrorOccured(String error) {
        // Shows the server's error text briefly, then falls back to the same empty state as a
        // missing product.
        Toast.makeText(ProductDetailsActivity.this, error,
                Toast.LENGTH_SHORT).show();
        mRelativeRootLayout.setVisibility(View.INVISIBLE);
        mtxtnoResultsFound.setVisibility(View.VISIBLE);

    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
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
    protected void onResume() {
        super.onResume();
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


}
