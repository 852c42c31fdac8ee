/*
 * Binds search results into a grid, one card per item, showing the name, a struck-through original
 * price with a special price, a details button and an image. getItemViewType sorts each position
 * into the first, last or a middle row from the column-count resource, and getView uses that to
 * add top or footer padding. Prices come from the regional fields that match the currency code in
 * the cached init response. The image URL is built only after layout, from the measured image
 * size. setImageHeightWidth must be called before rows are inflated, because getRowView reads the
 * size once per new row.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.search.SearchItem;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.view.activity.ProductDetailsActivity;

import java.util.List;
import java.util.Locale;

public class SearchGroupListAdapter extends BaseAdapter {
    /**
     * Holds a row's child views, found once in getRowView and stored as the row's tag, so a
     * recycled row can be rebound without searching for its views again.
     */
    public static class ViewHolder {
        public CustomFontTextView brandName;
        public CustomFontTextView discount;
        public CustomFontTextView itemName;
        public ImageView itemPic;
        public CustomFontTextView price;
        public ProgressBar shortlistProgress;
        public CustomFontTextView mSpecialPrice;
        public CustomFontTextView mOffer;
        public CustomFontTextView priceDummy;
        public ImageView soldOutOverlay;
        public TextView btnProductDetail;
    }

    /**
     * Has no initializer, so it is 0; with 1 and 2 below the types cover 0 to 2, which matches
     * getViewTypeCount's 3.
     */
    private static int VIEW_TYPE_FIRST_ROW;
    private static int VIEW_TYPE_LAST_ROW = 2;
    private static int VIEW_TYPE_NORMAL_ROW = 1;

    private LayoutInflater inflater;
    private Activity mContext;
    private List<SearchItem> items;
    /**
     * Both image sizes stay 0 until setImageHeightWidth is called, and they are applied only when
     * getRowView inflates a new row.
     */
    private int mImageHeight;
    private int mImageWidth;
    /**
     * Pixel paddings: the top one comes from the catalog margin, and the bottom one from the
     * footer height so the last row clears the footer.
     */
    private int mGridViewTopMargin;
    private int mGridViewBottomMargin;
    private String mSuffix;

    @SuppressWarnings("deprecation")
    public SearchGroupListAdapter(Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;

        mGridViewTopMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.catalog_page_margins);
        mGridViewBottomMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.footer_height);
        mSuffix = getDensityBasedSuffix();
    }

    /**
     * Keeps the list reference and notifies the grid to rebind; a null list gives a count of 0.
     */
    public void setItems(List<SearchItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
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
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The column count is read from resources on each call. With 2 columns and 5 items,
        // positions 0 and 1 are the first row, 4 is the last row (4/2 equals 4/2), and 2 and 3 are
        // normal.
        if (position < mContext.getResources().getInteger(R.integer.category_page_col_count)) {
            return VIEW_TYPE_FIRST_ROW;
        } else if (getRowNo(position) == getRowNo(items.size() - 1)) {
            return VIEW_TYPE_LAST_ROW;
        } else {
            return VIEW_TYPE_NORMAL_ROW;
        }
    }

    /**
     * This will check if row at given position contains and offer unit or not
     * if yes then it will return true otherwise false.
     */
    public boolean isRowContainOfferUnit(int position) {
        // Scans the whole row that holds the position. With 3 columns and 5 items, position 4 is
        // in row 1, so start is 3 and stop 5 is cut to 4.
        int colCount = mContext.getResources().getInteger(R.integer.category_page_col_count);
        int start = getRowNo(position) * colCount;
        int stop = start + colCount - 1;
        stop = Math.min(getCount() - 1, stop);
        for (int index = start; index <= stop; index++) {
            // Only the IN price marks an offer, whatever the current currency code.
            if (items.get(index).getPrice_IN() > 0) {
                return true;
            }
        }
        return false;
    }

    private int getRowNo(int position) {
        // Integer division by the column count, e.g. position 5 with 2 columns is row 2.
        return position / mContext.getResources().getInteger(R.integer.category_page_col_count);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Padding is set on every call: a recycled first-row view may have been a single row's,
        // with the footer gap, or the reverse.
        if (convertView == null) {
            convertView = getRowView();
        }
        holder = (ViewHolder) convertView.getTag();
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_FIRST_ROW) {
            // A first row that is also the last row (one row in all) gets the footer gap as well.
            convertView.setPadding(0, mGridViewTopMargin, 0, 0);
            if (getRowNo(position) == getRowNo(items.size() - 1)) {
                convertView.setPadding(0, mGridViewTopMargin, 0, mGridViewBottomMargin);
            }

        } else if (viewType == VIEW_TYPE_LAST_ROW) {
            // Normal rows get no padding call here.
            convertView.setPadding(0, 0, 0, mGridViewBottomMargin);
        }

        final SearchItem itemDetail = this.items.get(position);

        // setting item name
        holder.itemName.setText(itemDetail.getName());

        // The discount label is hidden for every item, with or without an offer.
        holder.discount.setVisibility(View.INVISIBLE);

        // The IN (rupee) text is always written first; if the code is SGD or AUD, later calls
        // overwrite it with that region's fields.
        String currency_code = StaticDataDao.getInitApiResponse().getCurrency_code();

        // setting price ..and also setting availability
        if (itemDetail.getPrice_IN() > 0) {
            holder.mSpecialPrice.setVisibility(View.VISIBLE);

            // Setting original price for the item
            holder.price.setText("Rs. " + String.format("%.2f", (itemDetail.getOriginal_price_IN() * itemDetail.getQuantity_IN())));

            // with absolute pricing the price is not multiplied by the quantity
            if (itemDetail.getAbsolute_pricing_enabled_IN() == 1) {
                holder.price.setText("Rs. " + String.format("%.2f", (itemDetail.getOriginal_price_IN())));
            }

            if (currency_code.equalsIgnoreCase("SGD")) {
                holder.price.setText("SGD " + String.format("%.2f", (itemDetail.getOriginal_price_SG() * itemDetail.getQuantity_SG())));

                if (itemDetail.getAbsolute_pricing_enabled_SG() == 1) {
                    holder.price.setText("SGD " + String.format("%.2f", (itemDetail.getOriginal_price_SG())));
                }
            }
            if (currency_code.equalsIgnoreCase("AUD")) {
                holder.price.setText("AUD " + String.format("%.2f", (itemDetail.getOriginal_price_AU() * itemDetail.getQuantity_AU())));

                if (itemDetail.getAbsolute_pricing_enabled_AU() == 1) {
                    holder.price.setText("AUD " + String.format("%.2f", (itemDetail.getOriginal_price_AU())));
                }
            }

            // Setting special price for the item

            holder.mSpecialPrice.setText("Rs. " + String.format("%.2f", (itemDetail.getPrice_IN() * itemDetail.getQuantity_IN())));

            // with absolute pricing the price is not multiplied by the quantity
            if (itemDetail.getAbsolute_pricing_enabled_IN() == 1) {
                holder.mSpecialPrice.setText("Rs. " + String.format("%.2f", (itemDetail.getPrice_IN())));
            }

            if (currency_code.equalsIgnoreCase("SGD")) {
                holder.mSpecialPrice.setText("SGD " + String.format("%.2f", (itemDetail.getPrice_SG() * itemDetail.getQuantity_SG())));

                if (itemDetail.getAbsolute_pricing_enabled_SG() == 1) {
                    holder.mSpecialPrice.setText("SGD " + String.format("%.2f", (itemDetail.getPrice_SG())));
                }
            }
            if (currency_code.equalsIgnoreCase("AUD")) {
                holder.mSpecialPrice.setText("AUD " + String.format("%.2f", (itemDetail.getPrice_AU() * itemDetail.getQuantity_AU())));

                if (itemDetail.getAbsolute_pricing_enabled_AU() == 1) {
                    holder.mSpecialPrice.setText("AUD " + String.format("%.2f", (itemDetail.getPrice_AU())));
                }
            }
            holder.price.setVisibility(View.VISIBLE);
            // hiding dummy price tag
            holder.priceDummy.setVisibility(View.GONE);
        } else {
            // With no offer the struck-through price is removed and only one price is shown.
            holder.discount.setVisibility(View.INVISIBLE);
            holder.price.setVisibility(View.GONE);
            // if row contains an offer unit then dummy is set to invisible..so some margin on top of mrp string can be
            // given.
            if (isRowContainOfferUnit(position)) {
                holder.priceDummy.setVisibility(View.INVISIBLE);
            } else {
                holder.priceDummy.setVisibility(View.GONE);
            }

            // Here the special-price field shows the original price, never multiplied by quantity.
            holder.mSpecialPrice.setText("Rs. " + String.format("%.2f", itemDetail.getOriginal_price_IN()));

            if (currency_code.equalsIgnoreCase("SGD")) {
                holder.mSpecialPrice.setText("SGD " + String.format("%.2f", itemDetail.getOriginal_price_SG()));
            }

            if (currency_code.equalsIgnoreCase("AUD")) {
                holder.mSpecialPrice.setText("AUD " + String.format("%.2f", itemDetail.getOriginal_price_AU()));
            }
        }

        // Captured in a final local so the click listener below holds the slug of the item bound
        // now.
        final String slug = itemDetail.getSlug();
        // A new listener is set on each bind, so a recycled row opens the product it shows now,
        // with "p/" before the slug.
        holder.btnProductDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("productSlug", "p/" + slug);
                mContext.startActivity(intent);

            }
        });

        // loading item image once its size is known
        holder.itemPic.setTag(itemDetail.getThumbnail_path());
        // The image has no width or height until layout, so the URL is built in a global layout
        // callback.
        ViewTreeObserver vto = holder.itemPic.getViewTreeObserver();
        if (vto.isAlive()) {
            final ViewHolder holderTmp = holder;
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs once per bind.
                    holderTmp.itemPic.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int width = holderTmp.itemPic.getWidth();
                    int height = holderTmp.itemPic.getHeight();
                    // With a 300×400 image, the path ends in "/img/design-template/resize/", then
                    // the template slug, then "/300/400".
                    String url = String.format(Locale.getDefault(), "%s%s/%s/%d/%d", Constants.MEDIA_BASE_URL,
                            "/img/design-template/resize", itemDetail.getTemplateSlug(), width, height);
                    picassoLoad(url, holderTmp.itemPic);
                }
            });
        }

        return convertView;
    }

    // getting desnsity based suffix
    @SuppressWarnings("deprecation")
    private String getDensityBasedSuffix() {
        // Ten-inch tablets get "product2" at high and xhigh density and "product" otherwise. Other
        // tablets get "catalog" at medium to xhigh, else "product". Phones get "catalog" at high
        // to xxhigh, else "related".
        int density = mContext.getResources().getDisplayMetrics().densityDpi;
        if (Brilemex.isTablet) {
            if (Brilemex.isTenInchTab) {
                switch (density) {
                    case DisplayMetrics.DENSITY_HIGH:
                        return "product2";

                    case DisplayMetrics.DENSITY_XHIGH:
                        return "product2";

                    default:
                        return "product";

                }
            } else {
                switch (density) {
                    case DisplayMetrics.DENSITY_MEDIUM:
                        return "catalog";
                    case DisplayMetrics.DENSITY_HIGH:
                        return "catalog";

                    case DisplayMetrics.DENSITY_XHIGH:
                        return "catalog";
                    default:
                        return "product";
                }
            }
        } else {
            switch (density) {
                case DisplayMetrics.DENSITY_HIGH:
                    return "catalog";

                case DisplayMetrics.DENSITY_XHIGH:
                    return "catalog";

                case DisplayMetrics.DENSITY_XXHIGH:
                    return "catalog";

                default:
                    return "related";

            }
        }
    }

    private View getRowView() {

        // Inflated with no parent, then its holder is filled and attached as the tag.
        View view = inflater.inflate(R.layout.row_grid_item, null, false);
        ViewHolder holder = new ViewHolder();

        // name
        holder.itemName = view.findViewById(R.id.txtItemName);

        // price
        holder.price = view.findViewById(R.id.txtPrice);

        // discount
        holder.discount = view.findViewById(R.id.txtPriceOff);

        // item pic
        holder.itemPic = view.findViewById(R.id.imgItemPic);

        // sold out overlay
        holder.soldOutOverlay = view.findViewById(R.id.imgSoldOutOverlay);

        // setting height
        ViewGroup.LayoutParams itemPicParams = holder.itemPic.getLayoutParams();
        // The image and the sold-out overlay get the same size, so the overlay covers the picture
        // exactly.
        itemPicParams.height = mImageHeight;
        itemPicParams.width = mImageWidth;
        holder.itemPic.setLayoutParams(itemPicParams);

        ViewGroup.LayoutParams soldOutOverlParams = holder.soldOutOverlay.getLayoutParams();
        soldOutOverlParams.height = mImageHeight;
        soldOutOverlParams.width = mImageWidth;
        holder.soldOutOverlay.setLayoutParams(soldOutOverlParams);

        // special price / absolute in case of engage
        holder.mSpecialPrice = view.findViewById(R.id.txtSpecialPrice);

        // shortlist progress
        holder.shortlistProgress = view.findViewById(R.id.image_shortlist_progress_catalog);

        // view product details
        holder.btnProductDetail = view.findViewById(R.id.viewProductDetails);

        // offer price staff
        holder.mOffer = view.findViewById(R.id.txtOffer);
        holder.priceDummy = view.findViewById(R.id.txtPriceDummy);

        // setting price strike through view
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // getView reads this tag back for both new and recycled rows.
        view.setTag(holder);

        return view;

    }

    /**
     * Replaces the Activity used for resources, image loading and starting the details screen; the
     * inflater keeps the one given to the constructor.
     */
    public void setContext(Activity context) {
        this.mContext = context;

    }

    public void setImageHeightWidth(int height, int width) {
        this.mImageHeight = height;
        this.mImageWidth = width;
    }

    /**
     * RGB_565 uses 2 bytes per pixel and keeps no alpha. fit() scales to the view bounds, and the
     * default image shows while loading.
     */
    private void picassoLoad(final String url, final ImageView imgView) {
        PicassoEx.getPicasso(this.mContext).load(url).config(Bitmap.Config.RGB_565).placeholder(R.drawable.defaultimage)
                .fit().into(imgView);
    }

    /**
     * Same as picassoLoad but with no placeholder, so the view shows nothing until the image
     * arrives.
     */
    private void picassoLoadWithClearBackground(final String url, final ImageView imgView) {
        PicassoEx.getPicasso(this.mContext).load(url).config(Bitmap.Config.RGB_565).fit().into(imgView);

    }
}
