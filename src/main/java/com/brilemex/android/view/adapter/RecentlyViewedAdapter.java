/*
 * Shows recently viewed catalog items as rows with a product image, an overlay image, a name and a
 * price, sizing the images from each item's width and height. The constructor reads screen width
 * and density once from default SharedPreferences, and they cap the image width.
 * isRowContainOfferUnit scans the whole list for a discounted item; the result is cached and
 * worked out again whenever the list is replaced, so every row can reserve space for a
 * struck-through price. Prices take a currency label from the init API response held by
 * StaticDataDao.
 */
package com.brilemex.android.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.utils.StringUtils;

import java.util.ArrayList;

public class RecentlyViewedAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<CatalogItem> dataList;
	private boolean isDataContainOfferUnit;

	/**
	 * The fallbacks 320 and 1 apply until the constructor reads the stored values, and also when
	 * none are stored.
	 */
	private float screenWidth = 320;
	private float metricDensity = 1;

	public RecentlyViewedAdapter(Context context, ArrayList<CatalogItem> dataList) {
		this.mContext = context;
		this.dataList = dataList;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Runs after dataList is set, because the scan reads the list through getCount.
		isDataContainOfferUnit = isRowContainOfferUnit();

		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		screenWidth = mPrefs.getFloat(Constants.SCREEN_WIDTH, 320);
		metricDensity = mPrefs.getFloat(Constants.METRIC_DENSITY, 1);
	}

	public ArrayList<CatalogItem> getDataList() {
		return dataList;
	}

	/**
	 * Replaces the list and works out isDataContainOfferUnit again from it.
	 */
	public void setRecentItems(ArrayList<CatalogItem> recentProductItems) {
		dataList = recentProductItems;
		isDataContainOfferUnit = isRowContainOfferUnit();
	}

	@Override
	public int getCount() {
		// A null list is not treated as empty here, unlike the other adapters.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; getView reads rows from dataList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * True as soon as one item has a nonzero old price that differs from its price; an empty list
	 * gives false.
	 */
	public boolean isRowContainOfferUnit() {
		int length = getCount();
		boolean isContainUnit = false;
		for (int i = 0; i < length; i++) {
			CatalogItem item = dataList.get(i);
			if (item.getOldPrice() != 0 && item.getOldPrice() != item.getPrice()) {
				isContainUnit = true;
				break;
			}
		}

		return isContainUnit;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
        // A new row is inflated for every position and convertView is not reused.
        convertView = mInflater.inflate(R.layout.row_grid_recently_viewed, null);
		convertView.setTag(holder);

		holder.mProductImage = convertView.findViewById(R.id.imgItemPic);
		holder.mOverlayImage = convertView.findViewById(R.id.imgItemPicOverlay);
		holder.mItemNameTxt = convertView.findViewById(R.id.txtItemName);
		holder.layout_images = convertView.findViewById(R.id.layout_images);
		holder.mLinedTxt = ((TextView) convertView.findViewById(R.id.txtLinedPrice));
		holder.mPriceTxt = ((TextView) convertView.findViewById(R.id.txtPrice));
		holder.mLinedTxtDummy = ((TextView) convertView.findViewById(R.id.txtLinedPriceDummy));
		holder.layout_name = convertView.findViewById(R.id.layout_name);

		holder.mItemNameTxt.setText(dataList.get(position).getCatalogName());

		CatalogItem mProduct;
		mProduct = dataList.get(position);
		String sLinedPrice = "", sPriceTxt;
		// Prices are rounded to whole numbers, so an old price of 499.6 shows as 500; sLinedPrice
		// stays empty when there is no discount.
		if (mProduct.getOldPrice() != 0 && mProduct.getOldPrice() != mProduct.getPrice())
			sLinedPrice = String.format("%d", Math.round(mProduct.getOldPrice()));

		sPriceTxt = String.format("%d", Math.round(mProduct.getPrice()));

		ViewGroup.LayoutParams layoutParams = holder.mProductImage.getLayoutParams();

		// Width follows the item's aspect ratio at the fixed height, in integer math: width 300,
		// height 150 and a 200 px height give 400 px.
		int imageHeight = (int)mContext.getResources().getDimension(R.dimen.home_page_product_image_height);
		int imageWidth = mProduct.getWidth()*imageHeight/mProduct.getHeight();

		// limit the image to the screen width, keeping its aspect ratio
		if((mProduct.getWidth()*imageHeight)/mProduct.getHeight() > (screenWidth) * metricDensity) {
			// Example: a 1000 by 100 item at 200 px height would be 2000 px wide; with screen
			// width 320 and density 2 the cap is 640 px, giving 640 by 64.
			imageWidth = (int) (screenWidth * metricDensity);
			imageHeight = (mProduct.getHeight() * imageWidth) / mProduct.getWidth();
		}
		layoutParams.height = imageHeight;
		layoutParams.width = imageWidth;

		// Images from the previous bind are cleared before the new loads start.
		holder.mProductImage.setImageDrawable(null);
		holder.mOverlayImage.setImageDrawable(null);

		holder.mProductImage.setLayoutParams(layoutParams);

		// The overlay gets the same size as the product image so the two line up, and the image
		// container and the name row take that same width.
		layoutParams = holder.mOverlayImage.getLayoutParams();
		layoutParams.height = imageHeight;
		layoutParams.width = imageWidth;

		holder.mOverlayImage.setLayoutParams(layoutParams);

		layoutParams = holder.layout_images.getLayoutParams();
		layoutParams.width = imageWidth;

		holder.layout_images.setLayoutParams(layoutParams);

		layoutParams = holder.layout_name.getLayoutParams();
		layoutParams.width = imageWidth;

		holder.layout_name.setLayoutParams(layoutParams);

		// Both URLs ask for twice the view's pixel size, and fit() then scales the result to the
		// view.
		picassoLoad(Constants.MEDIA_BASE_URL + "/img/design-template/resize/" + mProduct.getSlug() + "/" + imageWidth * 2 + "/" + imageHeight * 2, holder.mProductImage);

		picassoLoadWithClearBackground(Constants.OVERLAY_BASE_URL + "/static/product/" + mProduct.getCatalogSlug() + "/editor-overlay/" + imageWidth * 2 + "/" + imageHeight * 2, holder.mOverlayImage);

		String currency_code = StaticDataDao.getInitApiResponse().getCurrency_code();
		String currency = "Rs. ";
		// Any code other than SGD or AUD, matched case-insensitively, keeps the Rs. label.
		if (currency_code.equalsIgnoreCase("SGD"))
			currency = "SGD ";
		if (currency_code.equalsIgnoreCase("AUD"))
			currency = "AUD ";

		if (!StringUtils.isNullOrEmpty(sLinedPrice)) {

			holder.mPriceTxt.setText(currency + sPriceTxt);
			holder.mLinedTxt.setText(currency + sLinedPrice);
			holder.mLinedTxt.setPaintFlags(holder.mLinedTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.mLinedTxt.setVisibility(View.VISIBLE);
		} else {

			holder.mPriceTxt.setText(currency + sPriceTxt);
			holder.mLinedTxt.setVisibility(View.GONE);
		}

		// INVISIBLE keeps the dummy's space while GONE drops it, so when any item is discounted
		// every row reserves the line a struck price takes.
		if (isDataContainOfferUnit)
			holder.mLinedTxtDummy.setVisibility(View.INVISIBLE);
		else
			holder.mLinedTxtDummy.setVisibility(View.GONE);

		return convertView;
	}

	private void picassoLoad(String url, ImageView imageView) {

		PicassoEx.getPicasso(mContext)
				.load(url)
				.error(R.drawable.defaultimage)
				.placeholder(R.drawable.defaultimage)
				.fit()
				.into(imageView);
	}

	private void picassoLoadWithClearBackground(String url, ImageView imageView) {

		// ARGB_8888 keeps the alpha channel, and no placeholder or error image is set, so nothing
		// shows in the overlay view until its image loads.
		PicassoEx.getPicasso(mContext)
				.load(url)
				.config(Bitmap.Config.ARGB_8888)
				.fit()
				.into(imageView);
	}

	/**
	 * Views looked up for one row; getView sets this holder as the row's tag.
	 */
	class ViewHolder {
		ImageView mProductImage;
		TextView mLinedTxt, mPriceTxt, mItemNameTxt, mLinedTxtDummy;
		RelativeLayout layout_images;
		LinearLayout layout_name;
		ImageView mOverlayImage;

	}
}
