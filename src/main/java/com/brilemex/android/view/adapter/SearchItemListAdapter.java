/*
 * Binds search results into an image-only catalog grid. Each cell shows a thumbnail, plus an
 * overlay image whose URL holds the item name and the fixed image size. The image size, the number
 * of images per row and a horizontal spacing value are fixed in the constructor and applied only
 * when a cell is first inflated. A recycled cell keeps its size and padding and only gets its
 * images reloaded.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.search.SearchItem;
import com.brilemex.android.utils.PicassoEx;

import java.util.List;

public class SearchItemListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView itemPic;
        public ImageView itemPicOverlay;

    }

    private LayoutInflater inflater;
    private Activity mContext;
    private List<SearchItem> items;
    private int mGridViewTopMargin;
    private int mGridViewBottomMargin;
    private float mScaledDiff;
    private int mNoOfImagesPerRow;
    /**
     * Set only inside getViewTypeCount, so getRowNo divides by 0 until the grid has called that
     * method.
     */
    int colCount;
    private int mImageHeight;
    private int mImageWidth;
    private String mSuffix;

    /**
     * @return the items
     */
    public List<SearchItem> getItems() {
        return items;
    }

    /**
     * Both the top and bottom margins come from the catalog margin resource.
     */
    @SuppressWarnings("deprecation")
    public SearchItemListAdapter(Activity context, int imageHeight, int imageWidth,
            int noOfImagesPerRow, float scaledDiff) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mImageHeight = imageHeight;
        this.mImageWidth = imageWidth;
        this.mNoOfImagesPerRow = noOfImagesPerRow;
        this.mScaledDiff = scaledDiff;
        mGridViewTopMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.catalog_page_margins);
        mGridViewBottomMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.catalog_page_margins);

    }

    public void setItems(List<SearchItem> itemList) {
        this.items = itemList;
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
        // Uses the per-row count as the number of view types and keeps it in colCount for
        // getRowNo.
        colCount = mNoOfImagesPerRow;
        return colCount;

    }

    private int getRowNo(int position) {
        return position / colCount;

    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            Log.d("getView", "inflating....position" + position);
            convertView = getRowView();
            holder = (ViewHolder) convertView.getTag();

            // left/right padding from the scaled difference, top/bottom from the grid margins
            convertView.setPadding((int) mScaledDiff / 2, mGridViewTopMargin, (int) mScaledDiff / 2,
                    mGridViewBottomMargin);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchItem item = this.items.get(position);

        // loading item image and item pic overlay
        holder.itemPic.setTag(item.getSlug());
        picassoLoad(Constants.MEDIA_BASE_URL + item.getThumbnail_path(), holder.itemPic);

        holder.itemPicOverlay.setTag(item.getName());
        // The overlay is fetched at the fixed cell size, e.g. ".../catalog-overlay/300/400", with
        // no placeholder.
        picassoLoadWithClearBackground(Constants.MEDIA_BASE_URL + "/static/product/" + item.getName() + "/catalog-overlay/"
                + mImageWidth + "/" + mImageHeight, holder.itemPicOverlay);

        return convertView;
    }

    private View getRowView() {

        View view = inflater.inflate(R.layout.row_catalog_grid_item, null, false);
        ViewHolder holder = new ViewHolder();

        holder.itemPic = view.findViewById(R.id.imgItemPic);
        holder.itemPicOverlay = view.findViewById(R.id.imgItemPicOverlay);

        // setting height
        ViewGroup.LayoutParams itemPicParams = holder.itemPic.getLayoutParams();
        // The picture and the overlay get the same size, so they stack exactly.
        itemPicParams.height = mImageHeight;
        itemPicParams.width = mImageWidth;
        holder.itemPic.setLayoutParams(itemPicParams);

        // setting height to overlay
        ViewGroup.LayoutParams itemPicOlParams = holder.itemPicOverlay.getLayoutParams();
        itemPicOlParams.height = mImageHeight;
        itemPicOlParams.width = mImageWidth;
        holder.itemPicOverlay.setLayoutParams(itemPicOlParams);

        view.setTag(holder);
        return view;

    }

    public void setContext(Activity context) {
        this.mContext = context;

    }

    /**
     * RGB_565 uses 2 bytes per pixel; fit() scales to the view, and the default image shows while
     * loading.
     */
    private void picassoLoad(final String url, final ImageView imgView) {
        PicassoEx.getPicasso(this.mContext).load(url).config(Bitmap.Config.RGB_565).placeholder(R.drawable.defaultimage)
                .fit().into(imgView);
    }

    private void picassoLoadWithClearBackground(final String url, final ImageView imgView) {
        PicassoEx.getPicasso(this.mContext).load(url).config(Bitmap.Config.RGB_565).fit().into(imgView);

    }
}
