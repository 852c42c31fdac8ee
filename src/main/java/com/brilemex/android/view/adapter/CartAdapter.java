/*
 * Shows each order item of a shopping cart as a list row with its name, quantity, price and a
 * swipeable gallery of its design images. getView builds a row once per position through
 * getCartRowView and refills it with setData on later calls. getCartRowView wires the row's popup
 * menu, which hands remove and change-quantity actions back to the hosting CartListActivity.
 * setData formats prices by the currency code from StaticDataDao, adds a struck-through price and
 * a discount when the item is reduced, and builds the image pager with indicators from
 * drawBannerIndicator. The ViewHolder stored as the row's tag carries the views, the item's
 * position and its creation time between these steps.
 */
package com.brilemex.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brilemex.android.R;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.model.response.cart.OrderItem;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.CartListActivity;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class CartAdapter extends BaseAdapter {

	private Activity context;

	private LayoutInflater mInflater;

	ArrayList<OrderItem> cartData;

	ArrayList<String> imageUrls;

	private View menuLayout;

	private boolean mMenuOpened;
	
	private Cart list;

	public final String saveForLater = "Save for Later";

	private final String changeQuantity = "Change Quantity";

	private final String remove = "Remove";


	public Context getContext(Context context) {
		return context;
	}

	/**
	 * The item list is read once here from the cart's sales order, so list and its sales order
	 * must not be null. The whole Cart is kept so the change-quantity action can pass it to the
	 * activity.
	 */
	public CartAdapter(Activity context, Cart list) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cartData = list.getSalesOrder().getOrder_items();
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null item list counts as an empty cart.
		return cartData == null ? 0 : cartData.size();
	}

	@Override
	public Object getItem(int position) {
		return cartData == null ? null : cartData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so ids cannot tell rows apart.
		return 0l;
	}

	@Override
	public int getViewTypeCount() {
		// Together with getItemViewType returning the position, each row has its own view type, so
		// a recycled convertView only comes back for the position it was built for. An empty cart
		// falls back to the base value because a list needs at least one view type.
		return getCount() > 0 ? getCount() : super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// First build for this position: the outer row is inflated, the inner item layout from
			// getCartRowView is added to it, and the holder is kept as its tag.
			holder = new ViewHolder();
			ViewGroup rootLayout = (ViewGroup) mInflater.inflate(
					R.layout.list_row_cart, null);
			rootLayout.addView(getCartRowView(holder, cartData.get(position),
					rootLayout, true, position));

			rootLayout.setTag(holder);
			holder.rootLayout = rootLayout;
			convertView = rootLayout;
		} else {
			// A reused view belongs to this same position, so only the shown data is refreshed;
			// the menu listener and stored position from the first build stay in place.
			holder = (ViewHolder) convertView.getTag();
			final OrderItem data = cartData.get(position);
			setData(holder, data);
		}
		return convertView;
	}

	/**
	 * getView always passes true for isFirstLayout, so every row gets the extra bottom padding.
	 */
	private View getCartRowView(final ViewHolder holder,
			OrderItem data, ViewGroup rootLayout, boolean isFirstLayout,
			int position) {
		LinearLayout innerLayout = (LinearLayout) mInflater.inflate(
				R.layout.single_row_cart, null);

		holder.layoutTop = innerLayout
				.findViewById(R.id.layout_summary_top);

		holder.imageBannerGallery = innerLayout
				.findViewById(R.id.image_gallery);
		
		

		holder.mLayoutPagerIndex = innerLayout.findViewById(R.id.imagePagerIndex);

		holder.productName = innerLayout
				.findViewById(R.id.txtv_cart_product_des);
		holder.productName.setSingleLine(false);
		holder.productName.setMaxLines(2);
		// position and createdAt are kept on the holder so the menu listener reads them when
		// clicked rather than capturing them at creation.
		holder.position=position;
		holder.createdAt=data.getCreated_at();

		holder.quantity = innerLayout
				.findViewById(R.id.txtv_cart_quantity);

		holder.price = innerLayout
				.findViewById(R.id.txtv_price_actual);

		holder.stashedPrice = innerLayout
				.findViewById(R.id.txt_stashed_price);
		holder.percentage = innerLayout
				.findViewById(R.id.txtv_price_off);

		holder.menuLayout = innerLayout
				.findViewById(R.id.layout_menu);


		holder.menu = innerLayout
				.findViewById(R.id.img_menu);


		holder.removeItem = innerLayout
				.findViewById(R.id.txtv_remove_item);


		holder.updateQantity = innerLayout
				.findViewById(R.id.txtv_change_quantity);


		if (isFirstLayout) {
			holder.layoutTop.setPadding(0, 0, 0, (int) context
					.getResources().getDimension(R.dimen.cart_bottom_padding));
		}

		holder.menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupMenu menu=new PopupMenu(context,holder.menu);
				MenuInflater inflator=menu.getMenuInflater();
				inflator.inflate(R.menu.popup_menu, menu.getMenu());
				menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Menu items are matched by title against localized strings, so popup_menu
						// must use the same string resources; any other item does nothing. The
						// context is cast to CartListActivity, so the adapter only works inside
						// that activity. Returning true marks the click as handled.
						if (item.getTitle().toString()
								.equalsIgnoreCase(context.getResources().getString(R.string.remove))) {
							((CartListActivity) context)
									.removeCartItem(holder.position, holder.createdAt);
						} else if (item.getTitle().toString()
								.equalsIgnoreCase(context.getResources().getString(R.string.change_quantity))) {
							((CartListActivity) context).showQuantityDialog(
									holder.position,list);
						} 
						
						return true;
					}
				});
				menu.show();

			}
		});

		setData(holder, data);
		return innerLayout;
	}

	private void setData(final ViewHolder holder, OrderItem data) {
		holder.productName.setText(data.getProduct().getName());
		holder.quantity.setText(data.getQuantity() + "");

		// The currency code is read again on every bind.
		String currency_code=StaticDataDao.getInitApiResponse().getCurrency_code();
		if (data.getOriginal_price()>data.getPaid_price()) {
			holder.stashedPrice.setVisibility(View.VISIBLE);
			holder.percentage.setVisibility(View.VISIBLE);

			// "Rs. " is the default prefix and is overwritten only for SGD or AUD; any other code
			// keeps "Rs. ".
			holder.stashedPrice.setText("Rs. "
					+ Utils.removeDecimalIfAnyFromPrice(String.valueOf(data.getOriginal_price())));
			if(currency_code.equalsIgnoreCase("SGD")){
				holder.stashedPrice.setText("SGD "
						+ Utils.removeDecimalIfAnyFromPrice(String.valueOf(data.getOriginal_price())));
			}
			if(currency_code.equalsIgnoreCase("AUD")){
				holder.stashedPrice.setText("AUD "
						+ Utils.removeDecimalIfAnyFromPrice(String.valueOf(data.getOriginal_price())));
			}

			// OR-ing keeps the existing paint flags and adds the strike-through.
			holder.stashedPrice.setPaintFlags(holder.stashedPrice
					.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			// The discount is a whole percent cut off by the int cast: original 500 and paid 400
			// gives 100 - 80 = 20, shown as "-20%"; original 300 and paid 200 gives 33.3, shown as
			// "-33%". A paid price of exactly 1 shows as 100 percent off.
			int percentageValue = (data.getPaid_price().floatValue() == 1.0f) ? 100
					: (int) (100.0f - data.getPaid_price().floatValue() / data.getOriginal_price().floatValue() * 100.0f);
			holder.percentage.setText("-"+String.valueOf(percentageValue)+"%");
			// The paid price always has two decimals, so 400 shows as "Rs. 400.00"; String.format
			// uses the default locale, which sets the decimal separator.
			holder.price.setText("Rs. "
					+ String.format("%.2f", data.getPaid_price()));

			if(currency_code.equalsIgnoreCase("SGD")){
				holder.price.setText("SGD "
						+ String.format("%.2f", data.getPaid_price()));
			}
			if(currency_code.equalsIgnoreCase("AUD")){
				holder.price.setText("AUD "
						+ String.format("%.2f", data.getPaid_price()));
			}


		}  
		else {
			// Not reduced: only the paid price text is set, with the same currency rule.
			holder.price.setText("Rs. "
					+ String.format("%.2f", data.getPaid_price()));
			if(currency_code.equalsIgnoreCase("SGD")){
				holder.price.setText("SGD "
						+ String.format("%.2f", data.getPaid_price()));
			}
			if(currency_code.equalsIgnoreCase("AUD")){
				holder.price.setText("AUD "
						+ String.format("%.2f", data.getPaid_price()));
			}
		}

		// Image URLs are rebuilt on each bind, one per design from its hash and md5; with no
		// designs the list stays empty.
		ArrayList<String> brandImageUrls = new ArrayList<>();
		if (data.getDesigns().size() > 0) {
			// Indicators are drawn only for one to five designs, and a single design's indicator
			// is hidden further down.
			if(data.getDesigns().size()<6)
				drawBannerIndicator(holder.mLayoutPagerIndex,data.getDesigns().size());
			for(int index=0;index<data.getDesigns().size();index++){
				brandImageUrls.add(Utils
						.getCartImageUrl(data.getDesigns().get(index).getHash(),data.getDesigns().get(index).getMd5()));
			}
		}

		holder.imageBannerGallery
		.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// No indicators are drawn for six or more designs
				RadioButton indicator = (RadioButton) holder.mLayoutPagerIndex.getChildAt(position);
				if (indicator != null)
					indicator.setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {

				switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					// While the user drags, the parent is told not to intercept touches so the
					// enclosing list does not take a horizontal swipe as a scroll; the block is
					// lifted once the page settles or stops.
					holder.imageBannerGallery.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case ViewPager.SCROLL_STATE_SETTLING:
					holder.imageBannerGallery.getParent().requestDisallowInterceptTouchEvent(false);
					break;

				case ViewPager.SCROLL_STATE_IDLE:
					holder.imageBannerGallery.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
			}
		});

		// A new image adapter is set on each bind, so a reused row shows the current item's
		// designs.
		holder.imageBannerGallery.setAdapter(new CustomisedProductImageAdapter(
				context, brandImageUrls, false,data.getProduct().getSlug()));
		if(data.getDesigns().size()>1)
			holder.mLayoutPagerIndex.setVisibility(View.VISIBLE);
		else 
			holder.mLayoutPagerIndex.setVisibility(View.GONE);

		holder.price.setVisibility(View.VISIBLE);


	}

	// Method to add page indicators to the image gallery
	private void drawBannerIndicator(RadioGroup layoutPagerIndex,
			int size) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Old indicators are cleared first so rebinding a row does not add a second set.
		layoutPagerIndex.removeAllViews();
		for (int i = 0; i < size; i++) {
			int dpValue = 10; // indicator size in dips
			float density = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds dips to pixels: density 3.0 gives 30.5, so 30
			// px, and 1.5 gives 15.5, so 15 px; the 2 dip margin becomes 6 px at density 3.0.
			int widthHeight = (int) (dpValue * density + 0.5f);

			int margins = (int) (2 * density + 0.5f); // margin in pixels

			RadioButton rb = new RadioButton(context);

			rb.setBackgroundResource(R.drawable.indicator_bg);
			// The transparent button drawable hides the radio circle, leaving indicator_bg to draw
			// the dot.
			rb.setButtonDrawable(R.color.transparent);

			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
					widthHeight, widthHeight);
			layoutParams.setMargins(margins, margins, margins, margins);

			rb.setLayoutParams(layoutParams);
			layoutPagerIndex.addView(rb);

			// The first dot starts checked to match the gallery opening on page 0.
			if (i == 0) {
				RadioButton selectedButton = ((RadioButton) layoutPagerIndex
						.getChildAt(0));
				selectedButton.setChecked(true);
			}
		}

	}

	private void picassoLoad(String url, ImageView imageView) {

		// defaultimage shows while the image loads and stays if loading fails.
		PicassoEx.getPicasso(context).load(url).error(R.drawable.defaultimage)
		.placeholder(R.drawable.defaultimage).into(imageView);
	}

	/**
	 * One holder is made per built row and stored as the outer row's tag; it holds the row's views
	 * plus the item's position and creation time.
	 */
	public class ViewHolder {
		public ViewGroup rootLayout;

		private ViewPager imageBannerGallery;

		public LinearLayout layoutTop;

		private RadioGroup mLayoutPagerIndex;

		public TextView productName;

		public TextView quantity;

		public TextView color;

		public TextView size;

		public TextView price;

		public TextView stashedPrice;

		public TextView percentage;

		public LinearLayout menuLayout;

		public ImageView menu;

		public TextView removeItem;

		public TextView updateQantity;

		public int position;

		public String createdAt;
	}


}
