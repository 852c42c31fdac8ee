/*
 * Shows a list of home-segment products, each with an image from the media base URL and its alt
 * text as a caption. setImageHeightWidth should be called before the first views are built,
 * because the size is written to an image's layout params only when its row is inflated. Each bind
 * also reloads the image and re-tags the row with its Product.
 */
package com.brilemex.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.homesegment.Product;
import com.brilemex.android.utils.PicassoEx;

import java.util.ArrayList;

public class SegmentAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<Product> mSegmentsList;
    private Context mContext;

    private int mImageWidth;
    private int mImageHeight;

    /**
     * The list reference is kept as given; a null list gives a count of 0.
     */
    public SegmentAdapter(Context mContext, ArrayList<Product> segmentsItem) {

        this.mSegmentsList = segmentsItem;
        layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mSegmentsList == null ? 0 : mSegmentsList.size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Product segmentsModel = mSegmentsList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_segment_catagory, null);

            // The image is sized only on inflation; a recycled row keeps the size it was given
            // then.
            View mainContainer = convertView.findViewById(R.id.segmentImageView);

            ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
            params.height = mImageHeight;
            params.width = mImageWidth;
        }

        ImageView segmentImageView = convertView.findViewById(R.id.segmentImageView);
        picassoLoad(Constants.MEDIA_BASE_URL + segmentsModel.getSrc(), segmentImageView);
        // The image's tag holds its full URL, and the row's tag holds the bound Product, both
        // replaced on every bind.
        segmentImageView.setTag(Constants.MEDIA_BASE_URL + segmentsModel.getSrc());
        CustomFontTextView segmentTextView = convertView.findViewById(R.id.segmentTextView);
        segmentTextView.setText(segmentsModel.getAlt());
        convertView.setTag(segmentsModel);
        return convertView;

    }

    public void setImageHeightWidth(int height, int width) {
        this.mImageHeight = height;
        this.mImageWidth = width;
    }

    private void picassoLoad(final String url, final ImageView imgView) {

        // Loads without a bitmap config, scaled to the view, showing the default image until the
        // load finishes.
        PicassoEx.getPicasso(this.mContext).load(url).placeholder(R.drawable.defaultimage).fit().into(imgView);

    }

}
