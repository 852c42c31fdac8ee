/*
 * Binds each order item of one SalesOrder to an order summary row showing product name, quantity,
 * prices, a swipeable gallery of design images with a radio-button page indicator, and an optional
 * add-to-cart button. getView builds the row and wires the button, then hands the item to setData
 * for the text, prices and gallery; setData calls drawBannerIndicator to make one indicator dot
 * per design. The constructor used decides whether the button is made visible and whether it gets
 * a click listener. Button clicks call back into the hosting activity, which must then be an
 * OrderHistoryActivity.
 */
package com.brilemex.android.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.brilemex.android.R;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.model.response.cart.Design;
import com.brilemex.android.model.response.cart.OrderItem;
import com.brilemex.android.model.response.cart.SalesOrder;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.OrderHistoryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderSummaryAdapter extends BaseAdapter {

	/**
	 * Source of all rows; getCount, getItem and getView read its order item list by position.
	 */
	private SalesOrder salesOrder;

	private boolean mMenuOpened;

	private Activity context;

	private View menuLayout;

	private LayoutInflater mInflater;

	ArrayList<String> imageUrls;

	/**
	 * When true, getView leaves the add-to-cart button without a click listener; only the Cart
	 * constructor can set it.
	 */
	boolean m_IS_FROM_ACCOUNT_DETAILS;

	private boolean is_Failed;
	/**
	 * Value 1 makes getView show the add-to-cart button; the SalesOrder-only constructor sets 1,
	 * the Cart constructor leaves 0, and the four-argument constructor takes the caller's value.
	 */
	int from_orderHistory = 0;

	/**
	 * Takes the sales order out of the cart and keeps the caller's flag; from_orderHistory stays
	 * 0, so getView does not make the button visible.
	 */
	public OrderSummaryAdapter(Activity context, Cart cartDetailRoot, boolean IS_FROM_ACCOUNT_DETAILS) {
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.salesOrder = cartDetailRoot.getSalesOrder();
		this.m_IS_FROM_ACCOUNT_DETAILS = IS_FROM_ACCOUNT_DETAILS;
	}

	public OrderSummaryAdapter(Activity context, SalesOrder salesOrder, int from_orderHistory, boolean is_Failed) {
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.salesOrder = salesOrder;
		m_IS_FROM_ACCOUNT_DETAILS = false;
		this.from_orderHistory = from_orderHistory;
		this.is_Failed = is_Failed;
	}

	public OrderSummaryAdapter(Activity context, SalesOrder salesOrder) {
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.salesOrder = salesOrder;
		m_IS_FROM_ACCOUNT_DETAILS = false;
		this.from_orderHistory = 1;
	}

	@Override
	public int getCount() {
		// A null item list counts as empty, so the list shows no rows.
		return salesOrder.getOrder_items() == null ? 0 : salesOrder.getOrder_items().size();
	}

	@Override
	public Object getItem(int position) {
		return salesOrder.getOrder_items() == null ? null : salesOrder.getOrder_items().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder and row are made on every call and convertView is not reused, which the
		// lint suppression above covers.
		final ViewHolder holder = new ViewHolder();
		View row = mInflater.inflate(R.layout.row_order_summary_layout, null);

		holder.imageBannerGallery = row.findViewById(R.id.image_gallery);
		holder.mLayoutPagerIndex = row.findViewById(R.id.imagePagerIndex);

		holder.productName = row.findViewById(R.id.txtv_cart_product_des);
		holder.productName.setSingleLine(false);
		holder.productName.setMaxLines(2);
		holder.quantity = row.findViewById(R.id.txtv_cart_quantity);
		holder.price = row.findViewById(R.id.txtv_price_actual);
		holder.stashedPrice = row.findViewById(R.id.txt_stashed_price);
		holder.offerMsg = row.findViewById(R.id.txtv_offer_msg);
		holder.menuLayout = row.findViewById(R.id.layout_menu);
		holder.deliveryText = row.findViewById(R.id.txtv_delivery);
		holder.singlePrice = row.findViewById(R.id.txtv_price_single);
		holder.topLayout = row.findViewById(R.id.layout_summary_top);
		holder.menu = row.findViewById(R.id.img_menu);
		holder.addToCart = row.findViewById(R.id.btn_add_item);
		holder.topLayout.setBackgroundResource(R.drawable.cart_border);
		row.findViewById(R.id.divider_quantity).setVisibility(View.GONE);
		row.setTag(holder);
		holder.menu.setVisibility(View.GONE);
		// The listener is attached whenever the account-details flag is false, even when the
		// button keeps its layout visibility.
		if (!m_IS_FROM_ACCOUNT_DETAILS) {			
			if (from_orderHistory == 1) {
				holder.addToCart.setVisibility(View.VISIBLE);
			}
			holder.addToCart.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A slug that begins with express (indexOf returns 0) adds the generic express
					// entry; any other item is re-added by its own id. The cast fails unless the
					// adapter was built with an OrderHistoryActivity.
					if (salesOrder.getOrder_items().get(position).getProduct().getSlug().indexOf("express") == 0) {
						((OrderHistoryActivity) context).addToCart("express");
					}
					else
					((OrderHistoryActivity) context).addToCart(salesOrder.getOrder_items().get(position).getId());
				}
			});
		}
		setData(holder, salesOrder.getOrder_items().get(position));
		return row;
	}

	
	private void setData(final ViewHolder holder, OrderItem orderItem) {

		holder.productName.setText(orderItem.getProduct().getName());
		holder.quantity.setText(orderItem.getQuantity() + "");
		// Worked example: original 500 and paid 400 give a struck-through Rs. 500.00 next to Rs.
		// 400.00; an original of 0, or a paid price not below the original, shows only the single
		// price.
		if ((orderItem.getOriginal_price().floatValue() != 0f) && (orderItem.getPaid_price() < orderItem.getOriginal_price())) {
			holder.stashedPrice.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.singlePrice.setVisibility(View.GONE);

			holder.stashedPrice.setText("Rs. " + String.format("%.2f", orderItem.getOriginal_price()));
			holder.stashedPrice.setPaintFlags(holder.stashedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.price.setText("Rs. " + String.format("%.2f", orderItem.getPaid_price()));
		} else {
			holder.stashedPrice.setVisibility(View.GONE);
			holder.price.setVisibility(View.GONE);

			holder.singlePrice.setText("Rs. " + String.format("%.2f", orderItem.getPaid_price()));
		}

		ArrayList<String> list = new ArrayList<>();
		if (orderItem.getDesigns().size() > 0) {
			// One dot is drawn per design before the URLs are built, so dot index i matches
			// gallery page i.
			drawBannerIndicator(holder.mLayoutPagerIndex, orderItem.getDesigns().size());
			for (int i = 0; i < orderItem.getDesigns().size(); i++) {
				Design design = orderItem.getDesigns().get(i);
				// Each design's hash and md5 give one image URL, and the list keeps the design
				// order.
				String cartImageUrl = Utils.getCartImageUrl(design.getHash(), design.getMd5());
				list.add(cartImageUrl);
			}
		}
		holder.imageBannerGallery.setOnPageChangeListener(new OnPageChangeListener() {

			// Checks the dot at the selected page index; the RadioGroup keeps only one dot checked
			// at a time.
			@Override
			public void onPageSelected(int position) {
				((RadioButton) holder.mLayoutPagerIndex.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

				// keep the parent from stealing touches while the user drags the gallery
				switch (state) {
					case ViewPager.SCROLL_STATE_DRAGGING:
						holder.imageBannerGallery.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					// Once the pager settles or goes idle, the parent may intercept touches again,
					// for example to scroll the list.
					case ViewPager.SCROLL_STATE_SETTLING:
						holder.imageBannerGallery.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					case ViewPager.SCROLL_STATE_IDLE:
						holder.imageBannerGallery.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}
			}
		});

		// A new image adapter is set on every bind; its URL list is empty when the item has no
		// designs.
		holder.imageBannerGallery.setAdapter(new CustomisedProductImageAdapter(context, list, false, orderItem.getProduct().getSlug()));

		// The indicator shows only when there are at least two pages to switch between.
		if (orderItem.getDesigns().size() > 1)
			holder.mLayoutPagerIndex.setVisibility(View.VISIBLE);
		else
			holder.mLayoutPagerIndex.setVisibility(View.GONE);

	}

	/**
	 * Sizes are converted from dp to pixels with rounding: at density 2 the dot is 10*2+0.5 =
	 * 20.5, truncated to 20 px, and the margin 2*2+0.5 = 4.5, truncated to 4 px.
	 */
	private void drawBannerIndicator(RadioGroup layoutIndicator, int sliderCount) {
		float scale = context.getResources().getDisplayMetrics().density;
		int radioButtonDiameter = (int) (10 * scale + 0.5f);
		int margin = (int) (2 * scale + 0.5f);
		LayoutInflater.from(context);
		// Old dots are removed first, so binding a row again does not pile up extra indicators.
		layoutIndicator.removeAllViews();
		for (int i = 0; i < sliderCount; i++) {
			RadioButton radioButton = new RadioButton(context);
			radioButton.setBackgroundResource(R.drawable.indicator_bg);
			// A transparent button drawable hides the radio circle, leaving the indicator_bg
			// background as the visible dot.
			radioButton.setButtonDrawable(R.color.transparent);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(radioButtonDiameter, radioButtonDiameter);
			layoutParams.setMargins(margin, margin, margin, margin);
			radioButton.setLayoutParams(layoutParams);
			layoutIndicator.addView(radioButton);
		}
	}
	
	 /**
	  * Loads the URL with Picasso into the view, showing the default image while loading and on
	  * error.
	  */
	 private void picassoLoad(String url, ImageView imageView) {

		 Picasso.get()
				 .load(url)
				 .error(R.drawable.defaultimage)
				 .placeholder(R.drawable.defaultimage)
				 .into(imageView);
	 }

	/**
	 * Holds the views looked up in getView for one row; getView stores it as the row's tag.
	 */
	public class ViewHolder {
		public int position;
		private ViewPager imageBannerGallery;
	 	private RadioGroup mLayoutPagerIndex;
		public TextView productName;
		public TextView quantity;
		public TextView price;
		public TextView stashedPrice;
		public TextView offerMsg;
		public LinearLayout menuLayout;
		public TextView saveForLAter;
		public TextView deliveryText;
		public TextView singlePrice;
		public ViewGroup rootLayout;
		public LinearLayout topLayout;
		public ImageView menu;
		public TextView addToCart;
	}

}
