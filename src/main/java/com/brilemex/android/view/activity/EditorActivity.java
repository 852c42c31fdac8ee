/*
 * Loads the template's catalog (event 17), then sizes and loads the design and overlay images and
 * shows the price. The add-to-cart button posts the template with quantity 1 (event 13) and opens
 * the cart on success. updateUi first rejects any failed answer, showing the first server error if
 * one exists, and only then dispatches on the event. mCatalog is set only by the catalog answer,
 * and populateViews reads it, so populateViews must run after that answer.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.cart.addCartResponse;
import com.brilemex.android.model.response.product.Catalog;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The design editor of one template: the design with its product's overlay, the template's name,
 * its catalog's price, and an add-to-cart action. Extras (CatalogItemsGridFragment): url (the
 * template slug), catalog_slug and action_bar_header_value1 (the template's name).
 */
public class EditorActivity extends BaseActivity {

    private String mTemplateSlug;
    private String mCatalogSlug;
    private Catalog mCatalog;
    private ImageView mDesign;
    private ImageView mOverlay;
    private TextView mPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        Bundle extras = getIntent().getExtras();
        mTemplateSlug = extras.getString("url");
        mCatalogSlug = extras.getString("catalog_slug");
        String name = extras.getString("action_bar_header_value1");

        mDesign = findViewById(R.id.editor_design);
        mOverlay = findViewById(R.id.editor_overlay);
        mPrice = findViewById(R.id.editor_price);
        ((TextView) findViewById(R.id.editor_name)).setText(name);
        findViewById(R.id.editor_add_to_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarTitle(name);
    }

    @Override
    protected boolean isDataExists() {
        return mCatalog != null;
    }

    /** The catalog (event 17) gives the price and the design's proportions. */
    @Override
    protected void requestData(int eventType, Object params) {
        showProgressDialog(getString(R.string.loading_dialog_string));
        fetchData(getTagBaseUrl() + "catalog/" + mCatalogSlug + ".json", 17, null);
    }

    @Override
    protected void populateViews() {
        // The currency prefix follows the cart's rule: SGD or AUD is shown as the code, and any
        // other code, or missing init data, as "Rs. ".
        String currencySymbol = "Rs. ";
        if (StaticDataDao.getInitApiResponse() != null) {
            String currencyCode = StaticDataDao.getInitApiResponse().getCurrency_code();
            if ("SGD".equalsIgnoreCase(currencyCode) || "AUD".equalsIgnoreCase(currencyCode)) {
                currencySymbol = currencyCode.toUpperCase() + " ";
            }
        }
        // The price is the catalog price times the quantity Utils.getQuantity derives from the
        // catalog's quantity and absolute-pricing flag. For example, if that quantity is 1, a
        // price of 349.5 shows "Rs. 349.50".
        mPrice.setText(currencySymbol + String.format("%.2f", mCatalog.getPrice()
                * Utils.getQuantity(mCatalog.getQuantity(), mCatalog.isAbsolutePricingEnabled())));

        // The same URL forms as the grid, at the screen's width and the catalog's proportions.
        int width = getScreenWidth();
        // The height keeps the catalog image's proportions at screen width: width 1080 with a 600
        // x 900 image gives 1620. An image width of zero or less falls back to a square.
        int height = mCatalog.getImageWidth() > 0
                ? Math.round(width * mCatalog.getImageHeight() / mCatalog.getImageWidth()) : width;
        // The design view is fixed to this height before loading, so it matches the pixel size
        // requested from the server.
        mDesign.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        // Both images are requested at exactly width x height pixels. RGB_565 decodes at two bytes
        // per pixel.
        PicassoEx.getPicasso(this).load(Constants.MEDIA_BASE_URL + "/img/design-template/resize/" + mTemplateSlug
                + "/" + width + "/" + height).config(Bitmap.Config.RGB_565).placeholder(R.drawable.defaultimage)
                .into(mDesign);
        PicassoEx.getPicasso(this).load(Constants.OVERLAY_BASE_URL + "/static/product/" + mCatalogSlug
                + "/editor-overlay/" + width + "/" + height).config(Bitmap.Config.RGB_565).into(mOverlay);
    }

    private void addToCart() {
        showProgressDialog("Adding to Cart..");
        HashMap<String, String> params = new HashMap<>();
        params.put("catalog_slug", mCatalogSlug);
        params.put("template", mTemplateSlug);
        // Always one unit is added.
        params.put("quantity", "1");
        postData(getTagBaseUrl() + "checkout/add-to-cart", 13, params, null);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        removeProgressDialog();
        // Any code other than 6 is a failure for both events. With no error texts the failure
        // shows nothing, but the progress dialog has already been removed.
        if (response.getErrorCode() != 6) {
            if (response.getErrorMessages() != null && !response.getErrorMessages().isEmpty()) {
                showCommonError(response.getErrorMessages().get(0));
            }
            return null;
        }
        switch (response.getEventType()) {
            case 17:
                mCatalog = (Catalog) response.getResponseObject();
                populateViews();
                break;
            case 13:
                // The add-to-cart answer, in the form the order screens handle for event 78.
                addCartResponse added = new Gson().fromJson(response.getJsonString(), addCartResponse.class);
                // A value of 1 means the item was added, and the cart opens with
                // isNewProductAddedToCart set. Any other value shows the server's msg instead.
                if (added.getIdAddedToCart() == 1) {
                    Intent intent = new Intent(this, CartListActivity.class);
                    intent.putExtra("isNewProductAddedToCart", true);
                    startActivity(intent);
                    Toast.makeText(this, "Successfully Added to Cart", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, added.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
