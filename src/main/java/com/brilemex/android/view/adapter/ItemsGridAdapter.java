/*
 * Fills a grid of product cells from a list of CategoryItem objects. Each cell shows the item's
 * name, a discount badge, prices in the configured currency, the product image and a sold-out
 * overlay, and its detail view opens ProductDetailsActivity when tapped. getView reuses a recycled
 * cell or builds one through getRowView, which caches the child views in a ViewHolder tag, then
 * rebinds the cell from the item at that position. Row placement comes from dividing a position by
 * the category_page_col_count resource; it decides the padding of the first and last rows and
 * whether a cell reserves space for a price line. setImageHeightWidth must be called before cells
 * are inflated, because getRowView copies the stored size into each new cell, and setItems
 * supplies the list and refreshes the grid.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brilemex.android.R;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.product.CategoryItem;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.view.activity.ProductDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemsGridAdapter extends BaseAdapter {

    /**
     * The three view-type values must stay within 0 to 2, because getViewTypeCount returns 3 and
     * the grid keeps a separate pool of recycled cells for each type.
     */
    private static int VIEW_TYPE_FIRST_ROW = 0;

    private static int VIEW_TYPE_NORMAL_ROW = 1;

    private static int VIEW_TYPE_LAST_ROW = 2;

    private Activity mContext;

    private List<CategoryItem> items;

    private LayoutInflater inflater;

    /**
     * Pixel size given to the image and overlay of each newly inflated cell. It stays 0 until
     * setImageHeightWidth is called.
     */
    private int mImageWidth;

    private int mImageHeight;

    private String mSuffix;

    /**
     * Both margins are read once in the constructor and applied as padding to the first and last
     * rows in getView.
     */
    private int mGridViewTopMargin;

    private int mGridViewBottomMargin;

    private static String pkimage;

    private ImageView ViewProductDetails;

    /**
     * Stored as the tag of each inflated cell, so a recycled cell reaches its children without
     * another findViewById.
     */
    public static class ViewHolder {

        public CustomFontTextView brandName;

        public CustomFontTextView itemName;

        public CustomFontTextView price;

        public CustomFontTextView discount;

        public ImageView itemPic;

        public ImageView soldOutOverlay;

        public TextView btnProductDetail;

        public ImageView ViewProductDetails;

        public CustomFontTextView mSpecialPrice;

        public ProgressBar shortlistProgress;

        public CustomFontTextView mOffer;

        public CustomFontTextView priceDummy;

    }

    public ItemsGridAdapter(Activity context) {
        super();
        inflater = LayoutInflater.from(context);
        mContext = context;
        mGridViewTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.catalog_page_margins);
        mGridViewBottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.footer_height);

        mSuffix = getDensityBasedSuffix();
    }

    /**
     * Replaces the list reference and redraws. A null list gives a count of 0.
     */
    public void setItems(List<CategoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values that getItemViewType can return.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // With 2 columns and 5 items, positions 0 and 1 are the first row. The last item's row is
        // 4 / 2 = 2, so position 4 is LAST_ROW and positions 2 and 3 are NORMAL_ROW. When all
        // items fit in one row, this first test wins, and getView adds the bottom margin itself.
        if (position < mContext.getResources().getInteger(R.integer.category_page_col_count)) {
            return VIEW_TYPE_FIRST_ROW;
        } else if (getRowNo(position) == getRowNo(items.size() - 1)) {
            return VIEW_TYPE_LAST_ROW;
        } else {
            return VIEW_TYPE_NORMAL_ROW;
        }
    }

    /**
     * Scans every cell in the row of the given position for a positive old price. endIndex is
     * clamped to the last item so a short final row stays in bounds: with 3 columns and 7 items,
     * position 6 gives row 2, start 6 and end min(6, 8) = 6.
     */
    public boolean isRowContainOfferUnit(int position) {
        int colCount = mContext.getResources().getInteger(R.integer.category_page_col_count);
        int mRowNo = getRowNo(position);
        int startIndex = mRowNo * colCount;

        int endIndex = Math.min(getCount() - 1, startIndex + colCount - 1);

        for (int i = startIndex; i <= endIndex; i++) {
            CategoryItem item = items.get(i);
            if (item.getOldPrice() != null && item.getOldPrice() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Integer division, so with 3 columns positions 0 to 2 map to row 0 and 3 to 5 map to row 1.
     */
    private int getRowNo(int position) {
        return position / mContext.getResources().getInteger(R.integer.category_page_col_count);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;

        final CategoryItem itemDetail = items.get(position);

        // Read once per cell. Prices get the "Rs. " prefix unless this code equals SGD or AUD,
        // ignoring case, in which case that code replaces it.
        String currency_code = StaticDataDao.getInitApiResponse().getCurrency_code();
        // Padding is set on every call: recycled views come back only for the same view type,
        // but a first-row view may have been a single row's, with the bottom margin, or the reverse.
        if (convertView == null) {
            convertView = getRowView();
        }
        mHolder = (ViewHolder) convertView.getTag();

        int itemViewType = getItemViewType(position);

        if (itemViewType == VIEW_TYPE_FIRST_ROW) {
            convertView.setPadding(0, mGridViewTopMargin, 0, 0);

            // A first row that is also the last row gets both margins.
            if (getRowNo(position) == getRowNo(items.size() - 1)) {
                convertView.setPadding(0, mGridViewTopMargin, 0, mGridViewBottomMargin);
            }
        } else if (itemViewType == VIEW_TYPE_LAST_ROW) {
            convertView.setPadding(0, 0, 0, mGridViewBottomMargin);
        }
        mHolder.itemName.setText(itemDetail.getName());

        // txtDiscount
        if (itemDetail.getDiscountPercent() != null && itemDetail.getDiscountPercent() > 0) {
            mHolder.discount.setVisibility(View.VISIBLE);
            mHolder.discount.setText("-" + itemDetail.getDiscountPercent() + "%");
        } else {
            mHolder.discount.setVisibility(View.INVISIBLE);

        }

        // Only when both the old price and the discount are positive does the struck-through old
        // price appear in price, with the current price in mSpecialPrice. getRowView sets the
        // strike-through flag.
        if (itemDetail.getOldPrice() != null && itemDetail.getOldPrice() > 0
                && itemDetail.getDiscountPercent() != null && itemDetail.getDiscountPercent() > 0) {
            mHolder.mSpecialPrice.setVisibility(View.VISIBLE);
            mHolder.price.setText("Rs. " + String.format("%.2f", itemDetail.getOldPrice()));
            if (currency_code.equalsIgnoreCase("SGD")) {
                mHolder.price.setText("SGD " + String.format("%.2f", itemDetail.getOldPrice()));
            }
            if (currency_code.equalsIgnoreCase("AUD")) {
                mHolder.price.setText("AUD " + String.format("%.2f", itemDetail.getOldPrice()));
            }

            mHolder.mSpecialPrice.setText("Rs. " + String.format("%.2f", itemDetail.getPrice()));
            if (currency_code.equalsIgnoreCase("SGD")) {
                mHolder.mSpecialPrice.setText("SGD " + String.format("%.2f", itemDetail.getPrice()));
            }
            if (currency_code.equalsIgnoreCase("AUD")) {
                mHolder.mSpecialPrice.setText("AUD " + String.format("%.2f", itemDetail.getPrice()));
            }

            mHolder.price.setVisibility(View.VISIBLE);
            mHolder.priceDummy.setVisibility(View.GONE);
        } else {
            mHolder.discount.setVisibility(View.INVISIBLE);
            mHolder.price.setVisibility(View.GONE);

            // INVISIBLE keeps the height of a price line when another cell in the same row shows
            // an old price, so the cells in that row line up. Otherwise the placeholder takes no
            // space.
            if (isRowContainOfferUnit(position)) {
                mHolder.priceDummy.setVisibility(View.INVISIBLE);
            } else {
                mHolder.priceDummy.setVisibility(View.GONE);
            }

            mHolder.mSpecialPrice.setText("Rs. " + String.format("%.2f", itemDetail.getPrice()));
            if (currency_code.equalsIgnoreCase("SGD")) {
                mHolder.mSpecialPrice.setText("SGD " + String.format("%.2f", itemDetail.getPrice()));
            }
            if (currency_code.equalsIgnoreCase("AUD")) {
                mHolder.mSpecialPrice.setText("AUD " + String.format("%.2f", itemDetail.getPrice()));
            }

        }

        // A new listener is set on every bind, because a recycled cell still holds the one for its
        // previous item. Each listener captures this position's item and passes its slug with a
        // "p/" prefix.
        mHolder.btnProductDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ProductDetailsActivity.class);
                mIntent.putExtra("productSlug", "p/" + (itemDetail.getSlug()));
                mContext.startActivity(mIntent);
            }
        });

        // The view's tag holds the relative image path. The request itself uses the path prefixed
        // with MEDIA_BASE_URL.
        mHolder.itemPic.setTag(itemDetail.getImageUrl());
        picassoLoad(Constants.MEDIA_BASE_URL + itemDetail.getImageUrl(), mHolder.itemPic);

        // The overlay is hidden explicitly for in-stock items, because a recycled cell may still
        // show it from an earlier sold-out item.
        if (!itemDetail.isInStock()) {
            mHolder.soldOutOverlay.setTag("/bundles/rocketfrontend/images/sold-out.png");

            picassoLoadWithClearBackground(Constants.MEDIA_BASE_URL + "/bundles/rocketfrontend/images/sold-out.png",
                    mHolder.soldOutOverlay);

            mHolder.soldOutOverlay.setVisibility(View.VISIBLE);
        } else {
            mHolder.soldOutOverlay.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void callItemDetails() {

        Toast.makeText(mContext, mContext.getString(R.string.msg_local_shortlist), Toast.LENGTH_LONG).show();

    }

    /**
     * Picks a string from the tablet flags on Brilemex and the screen density. For example, a
     * phone at DENSITY_XXHIGH gets "catalog", a phone at DENSITY_MEDIUM gets "related", and a
     * ten-inch tablet at DENSITY_XHIGH gets "product2". A tablet at DENSITY_XXHIGH falls to the
     * default "product".
     */
    private String getDensityBasedSuffix() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int dpi = metrics.densityDpi;
        String size = "";
        if (Brilemex.isTablet) {
            if (Brilemex.isTenInchTab) {
                switch (dpi) {
                    case DisplayMetrics.DENSITY_HIGH:
                    case DisplayMetrics.DENSITY_XHIGH:
                        size = "product2";
                        break;
                    default:
                        size = "product";
                }
            } else {

                switch (dpi) {
                    case DisplayMetrics.DENSITY_MEDIUM:
                    case DisplayMetrics.DENSITY_HIGH:
                    case DisplayMetrics.DENSITY_XHIGH:
                        size = "catalog";
                        break;
                    default:
                        size = "product";
                }
            }

        } else {
            switch (dpi) {
                case DisplayMetrics.DENSITY_XHIGH:
                case DisplayMetrics.DENSITY_HIGH:
                case DisplayMetrics.DENSITY_XXHIGH:
                    size = "catalog";
                    break;
                default:
                    size = "related";
            }

        }

        return size;
    }

    /**
     * Inflates a cell with no parent and caches its children in a new ViewHolder. Cells built
     * before setImageHeightWidth is called keep a size of 0 for the image and overlay.
     */
    private View getRowView() {
        View convertView = inflater.inflate(R.layout.row_grid_item, null, false);

        ViewHolder mHolder = new ViewHolder();
        mHolder.itemName = convertView.findViewById(R.id.txtItemName);
        mHolder.price = convertView.findViewById(R.id.txtPrice);
        mHolder.discount = convertView.findViewById(R.id.txtPriceOff);
        mHolder.itemPic = convertView.findViewById(R.id.imgItemPic);
        mHolder.soldOutOverlay = convertView.findViewById(R.id.imgSoldOutOverlay);
        mHolder.btnProductDetail = convertView.findViewById(R.id.viewProductDetails);
        mHolder.ViewProductDetails = convertView.findViewById(R.id.viewProductDetails1);

        ViewGroup.LayoutParams imgParams = mHolder.itemPic.getLayoutParams();
        imgParams.height = mImageHeight;
        imgParams.width = mImageWidth;
        mHolder.itemPic.setLayoutParams(imgParams);

        // The overlay gets the same size as the product image so that it lies exactly over it.
        ViewGroup.LayoutParams overlayParams = mHolder.soldOutOverlay.getLayoutParams();
        overlayParams.height = mImageHeight;
        overlayParams.width = mImageWidth;
        mHolder.soldOutOverlay.setLayoutParams(overlayParams);

        mHolder.mSpecialPrice = convertView.findViewById(R.id.txtSpecialPrice);

        mHolder.shortlistProgress = convertView.findViewById(R.id.image_shortlist_progress_catalog);

        mHolder.mOffer = convertView.findViewById(R.id.txtOffer);

        mHolder.priceDummy = convertView.findViewById(R.id.txtPriceDummy);

        // ORs the strike-through flag into the existing paint flags once per inflated cell.
        // Recycled cells keep the flag.
        mHolder.price.setPaintFlags(mHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        convertView.setTag(mHolder);

        return convertView;
    }

    /**
     * Replaces the Activity used for resources, toasts, activity launches and image loading from
     * then on.
     */
    public void setContext(Activity context) {

        this.mContext = context;
    }

    /**
     * @param mImageHeight
     *            the mImageHeight to set
     * @param mImageWidth
     *            the mImageWidth to set
     */
    public void setImageHeightWidth(int mImageHeight, int mImageWidth) {

        // Takes the height first and then the width. Only cells inflated after this call get the
        // new size.
        this.mImageHeight = mImageHeight;
        this.mImageWidth = mImageWidth;

    }

    private void picassoLoad(String imageWithSuffix, ImageView imgView) {

        Log.d("img/url", imageWithSuffix);
        // Loads the image through the Picasso instance from PicassoEx at the image's own size,
        // after logging the URL under the "img/url" tag.
        PicassoEx.getPicasso(mContext).load(imageWithSuffix).into(imgView);
        new Picasso.Builder(mContext);

    }

    private void picassoLoadWithClearBackground(String imageWithSuffix, ImageView imgView) {

        // Decodes the image as RGB_565 and uses fit(), which resizes it to the view's measured
        // bounds.
        PicassoEx.getPicasso(mContext).load(imageWithSuffix).config(Bitmap.Config.RGB_565).fit().into(imgView);

    }

}
