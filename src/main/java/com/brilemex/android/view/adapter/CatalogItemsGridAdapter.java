/*
 * Fills a grid with catalog item images, each drawn as a base picture with a product overlay image
 * stacked on top. Callers supply items through setItems and set catalogSlug, which goes into the
 * overlay URL. Cell and image sizes come from CatalogItemPerRowCount: getRowView sizes both image
 * views when a cell is first inflated, and getView then requests both images through Picasso at
 * twice those pixel sizes.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilemex.android.R;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.product.CatalogItem;
import com.brilemex.android.model.response.product.CatalogItemPerRowCount;
import com.brilemex.android.utils.PicassoEx;

import java.util.List;

public class CatalogItemsGridAdapter extends BaseAdapter {
	/**
	 * colCount is set only as a side effect of getViewTypeCount and is 0 before that, so getRowNo
	 * must not run before the grid has asked for the view type count.
	 */
	int colCount;
	private int mImageWidth;
	private int mImageHeight;
	private int mGridViewTopMargin;
	private int mGridViewBottomMargin;
	public static class ViewHolder {
		public ImageView itemPic;
		public ImageView itemPicOverlay;
	}

	private List<CatalogItem> items;

	public List<CatalogItem> getItems() {
		return items;
	}
	public String catalogSlug;
	private LayoutInflater inflater;
	private ImageView customize_button;
	private Activity mContext;
	private String mSuffix;

	public CatalogItemsGridAdapter(Activity context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		mGridViewTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.catalog_page_margins);
		mGridViewBottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.catalog_page_margins);
	}
	public void setItems(List<CatalogItem> items) {
		// The list is kept by reference and the grid is told to redraw.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	@Override
	public int getViewTypeCount() {
		// The per-row image count is reported as the number of view types and cached in colCount.
		colCount= CatalogItemPerRowCount.getNoOfImages();
		return colCount;
	}
	private int getRowNo(int position){


		// Row index of a position: with 3 items per row, position 7 is row 2.
		return position  / colCount;
	}
	public void onSuceesFullyAddToShortList() {
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView= getRowView();
			holder = (ViewHolder) convertView.getTag();
			// Half the scaled difference on each side centers the cell horizontally; top and
			// bottom use the same catalog_page_margins size. Only new cells get this, and recycled
			// cells keep it.
			convertView.setPadding((int)CatalogItemPerRowCount.getScaledDiff()/2, mGridViewTopMargin,
					(int)CatalogItemPerRowCount.getScaledDiff()/2, mGridViewBottomMargin);


		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final CatalogItem data =  items.get(position);
		holder.itemPic.setTag(data.getName());


		// The base image is requested at double the shown size, so a 300 by 400 cell asks for
		// .../600/800. mImageWidth and mImageHeight are already set because the first call has no
		// convertView and runs getRowView.
		picassoLoad(Constants.MEDIA_BASE_URL+ "/img/design-template/resize/"+ data.getSlug() + "/" + mImageWidth*2+ "/"+ mImageHeight*2 ,holder.itemPic);

		holder.itemPicOverlay.setTag(data.getSlug());

		// catalogSlug must be set before rows are drawn, or the text "null" ends up in the URL.
		picassoLoadWithClearBackground(Constants.OVERLAY_BASE_URL + "/static/product/"+catalogSlug+"/editor-overlay/"+mImageWidth*2+"/" + mImageHeight*2,holder.itemPicOverlay);

		System.out.println(Constants.OVERLAY_BASE_URL + "/static/product/"+catalogSlug+"/editor-overlay/"+mImageWidth*2+"/" + mImageHeight*2);
		return convertView;
	}

	/**
	 * A ten-inch tablet at hdpi or xhdpi gets "product2"; another tablet at mdpi, hdpi or xhdpi
	 * gets "catalog"; a phone at hdpi to xxhdpi gets "catalog"; every other density gets "product"
	 * on tablets and "related" on phones.
	 */
	private String getDensityBasedSuffix() {

		int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
		if (Brilemex.isTablet) {
			if (Brilemex.isTenInchTab) {
				if (densityDpi == DisplayMetrics.DENSITY_HIGH|| densityDpi == DisplayMetrics.DENSITY_XHIGH) {
					return "product2";
				}else {
					return "product";
				}

			}else{
				if (densityDpi == DisplayMetrics.DENSITY_MEDIUM|| densityDpi == DisplayMetrics.DENSITY_HIGH|| densityDpi == DisplayMetrics.DENSITY_XHIGH) {
					return "catalog";
				}else {
					return "product";
				}
			}
		}else{
			if (densityDpi == DisplayMetrics.DENSITY_HIGH|| densityDpi == DisplayMetrics.DENSITY_XHIGH|| densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
				return "catalog";
			}else {
				return "related";
			}
		}
	}
	private View getRowView() {
		ViewHolder holder = null;
		View row;

		row = inflater.inflate(R.layout.row_catalog_grid_item, null, false);

		holder = new ViewHolder();

		holder.itemPic = row.findViewById(R.id.imgItemPic);

		holder.itemPicOverlay = row.findViewById(R.id.imgItemPicOverlay);

		ViewGroup.LayoutParams imageLayoutParams = holder.itemPic.getLayoutParams();


		// Sizes are reread for each new cell and also cached in the fields that getView's URLs
		// use.
		mImageHeight = (int)CatalogItemPerRowCount.getImageScaledHeight();
		mImageWidth= (int) CatalogItemPerRowCount.getImageScaledWidth();


		imageLayoutParams.height = mImageHeight;

		imageLayoutParams.width = mImageWidth;

	
		
		customize_button= row.findViewById(R.id.scrollToTopImageview1);
		// Cells narrower than 400 px get the smaller group drawable and tighter padding on the
		// customize button.
		if (mImageWidth < 400) {

			row.findViewById(R.id.scrollToTopImageview1).setPadding(5, 3, 5, 3);
			customize_button.setImageResource(R.drawable.group);
			}
		holder.itemPic.setLayoutParams(imageLayoutParams);

		// The overlay gets the same size as the base image so it lies exactly over it.
		ViewGroup.LayoutParams imageOverlayLayoutParams = holder.itemPicOverlay.getLayoutParams();

		imageOverlayLayoutParams.height = mImageHeight;

		imageOverlayLayoutParams.width = mImageWidth;

		holder.itemPicOverlay.setLayoutParams(imageOverlayLayoutParams);

		row.setTag(holder);


		return row;
	}

	public void setContext(Activity context) {
		// Only mContext changes; the inflater stays tied to the constructor's context.
		this.mContext = context;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null, so callers read items through getItems.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}




	private void picassoLoad(String url, ImageView imageView) {

		// RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888; fit waits for the
		// view's size and scales the image to it.
		PicassoEx.getPicasso(mContext).load(url).config(Bitmap.Config.RGB_565).placeholder(R.drawable.defaultimage).fit()
		.into(imageView);
	}
	
	private void picassoLoadWithClearBackground(String url, ImageView imageView) {


		// Same as picassoLoad but with no placeholder.
		PicassoEx.getPicasso(mContext).load(url).config(Bitmap.Config.RGB_565).fit()
		.into(imageView);
	}
}
