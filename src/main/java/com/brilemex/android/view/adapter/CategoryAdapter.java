/*
 * Shows home-segment categories as images, inflating a fresh view for each position and sizing its
 * image from the values given to setImageHeightWidth. Each image URL is the media base URL plus a
 * density-specific path from Utils, loaded through Picasso.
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
import com.brilemex.android.model.response.homesegment.Category;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.utils.Utils;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Category> mCategoryList;

	private LayoutInflater layoutInflater;

	private int mImageHeight;

	private int mImageWidth;

	public CategoryAdapter(Context context, ArrayList<Category> categoryList) {
		this.mCategoryList = categoryList;
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return mCategoryList == null ? 0 : mCategoryList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category data = mCategoryList.get(position);



		// convertView is ignored, so every call inflates a new layout.
		View viewlayout = layoutInflater.inflate(
				R.layout.layout_segment_catagory, null);
		ImageView segmentImageView = viewlayout
				.findViewById(R.id.segmentImageView);
		ViewGroup.LayoutParams imageParams = segmentImageView
				.getLayoutParams();

		// Both sizes are 0 until setImageHeightWidth is called, which would give the image no
		// size.
		imageParams.height = mImageHeight;
		imageParams.width = mImageWidth;
		String imagePath=Utils.getDensitySpecificImageUrl(data.getImage(),mContext);
		picassoLoad(Constants.MEDIA_BASE_URL + imagePath, segmentImageView);

		// The Category is stored as the tag so click handlers can get the item back from the view,
		// since getItem returns null.
		viewlayout.setTag(data);
		return viewlayout;
	}

	public void setImageHeightWidth(int imageHeight, int maxImageWidth) {
		this.mImageHeight = imageHeight;
		this.mImageWidth = maxImageWidth;
	}


	private void picassoLoad(String url, ImageView imageView) {

		// fit scales the image to the view's bounds once the view has been measured.
		PicassoEx.getPicasso(mContext).load(url).placeholder(R.drawable.defaultimage).fit().into(imageView);
	}
}
