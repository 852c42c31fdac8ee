/*
 * Shows one past order taken from the host OrderHistoryActivity: order number, address, a price
 * summary, shipping details and an item list, plus buttons to repeat or track the order.
 * onCreateView reads the order once, fills each text view directly, and gives the same SalesOrder
 * to an OrderSummaryAdapter for the item rows. The repeat and track buttons show a progress dialog
 * and start a request through fetchData. The cart menu item opens the cart screen, and onStart
 * logs a screen view.
 */
package com.brilemex.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.manuelpeinado.refreshactionitem.RefreshActionItem;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.cart.SalesOrder;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.OrderHistoryActivity;
import com.brilemex.android.view.adapter.OrderSummaryAdapter;

public class OrderDetailsFragment extends BaseFragment implements
		MenuItemCompat.OnActionExpandListener, RefreshActionItem.RefreshActionListener {

	private ListView orderDetailsListview;
	public TextView repeatOrder;
	public RelativeLayout mFullOrderDetails;
	public TextView mFullOrderDetailsTitle;
	public TableLayout mFullOrderDetailsExpanded;
	private SalesOrder order;
	public TextView btnTrackOrder;
	public OrderSummaryAdapter mOrderDetailAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_order_details,
				container, false);
		orderDetailsListview = view
				.findViewById(R.id.listview_order_detail);
		repeatOrder = view.findViewById(R.id.btn_repeat_order);
		mFullOrderDetails = view
				.findViewById(R.id.full_order_details);
		mFullOrderDetailsTitle = view
				.findViewById(R.id.full_order_details_title);
		mFullOrderDetailsExpanded = view
				.findViewById(R.id.expanded_order_details);
		btnTrackOrder = view.findViewById(R.id.btn_track_order);
		// The host must be OrderHistoryActivity. A null order leaves the price and address fields
		// unfilled and hides the full-details box.
		order = ((OrderHistoryActivity) getActivity())
				.getOrderDetailDataIfDataIsExist();

		// Repeat order is hidden when the order contains an express product
		if (order != null) {
			// indexOf("express") == 0 means the slug starts with "express"; the first such item
			// hides the button and stops the loop.
			for (int i = 0; i < order.getOrder_items().size(); i++) {
				if ((order.getOrder_items().get(i).getProduct().getSlug())
						.indexOf("express") == 0) {
					repeatOrder.setVisibility(View.GONE);
					break;
				}
			}
		}

		if (order != null) {

			// "SGD" maps to "SGD ", "AUD" to "AUD ", and any other code to "Rs. ". For "aud", the
			// first test fails, giving "Rs. ", and then the second test overrides it to "AUD ".
			String currency = StaticDataDao.getInitApiResponse()
					.getCurrency_code();
			String currencySymbol = "";
			if (currency.equalsIgnoreCase("SGD")) {
				currencySymbol = "SGD ";
			} else {
				currencySymbol = "Rs. ";
			}
			if (currency.equalsIgnoreCase("AUD")) {
				currencySymbol = "AUD ";
			}

			((TextView) view.findViewById(R.id.txtv_order_number))
					.setText(order.getOrder_code());
			((TextView) view.findViewById(R.id.txtv_shipping_address))
					.setText(getShippingAddress(order));

			((TextView) view.findViewById(R.id.txtv_subtotal))
					.setText(currencySymbol
							+ String.format(
									"%.2f",
									order.getGrand_total().floatValue()
											- order.getShipping_amount()
													.floatValue()));

			// The subtotal above is grand total minus shipping, e.g. 120.50 − 20.00 shows "Rs.
			// 100.50". Shipping of zero or less is shown as "Free" instead of an amount.
			if (order.getShipping_amount() > 0) {
				((TextView) view.findViewById(R.id.txtv_shipping_charges))
						.setText(currencySymbol
								+ String.format("%.2f",
										order.getShipping_amount()));
			} else {
				((TextView) view.findViewById(R.id.txtv_shipping_charges))
						.setText("Free");
			}

			// The voucher line is made visible only when a discount exists; otherwise it keeps
			// whatever visibility the layout gives it.
			if(order.getVoucher_discount() != null) {
				view.findViewById(R.id.txtv_voucher_discount).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.txtv_voucher_discount))
						.setText(currencySymbol
								+ String.format("%.2f",
								order.getVoucher_discount()));
			}
			
			((TextView) view.findViewById(R.id.txtv_total))
					.setText(currencySymbol
							+ String.format("%.2f", order.getGrand_total()));

			((TextView) view.findViewById(R.id.txtv_shipping_time))
					.setText(order.getShipping_time() + " working days");
			((TextView) view.findViewById(R.id.txtv_payment_method))
					.setText(order.getPayment_method());
			// When no shipping service is present, the text view keeps its layout text.
			if (order.getShipping_service() != null) {
				((TextView) view.findViewById(R.id.txtv_shipping_service))
						.setText(order.getShipping_service().getName());
			}

		} else {
			// Without an order there is nothing to expand, so the whole details box is removed
			// from the layout.
			mFullOrderDetails.setVisibility(View.GONE);
		}

		mFullOrderDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips the expanded table between GONE and VISIBLE and swaps the title to match.
				// Any other visibility, such as INVISIBLE, leaves both unchanged.
				if (mFullOrderDetailsExpanded.getVisibility() == View.GONE) {
					mFullOrderDetailsExpanded.setVisibility(View.VISIBLE);
					mFullOrderDetailsTitle.setText("HIDE ORDER DETAILS   -");
				} else if (mFullOrderDetailsExpanded.getVisibility() == View.VISIBLE) {
					mFullOrderDetailsExpanded.setVisibility(View.GONE);
					mFullOrderDetailsTitle.setText("SHOW ORDER DETAILS   +");
				}

			}
		});

		repeatOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressDialog("Adding to Cart..");
				// Builds the repeat-order URL from the order id.
				fetchData(Constants.MEDIA_BASE_URL
						+ "/m/orders_history/repeat_order/" + order.getId(),
						78, null);
			}
		});

		btnTrackOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressDialog("Loading..");

				// The current time in milliseconds is appended as the t parameter, so each
				// tracking request URL differs from the last.
				fetchData(Constants.MEDIA_BASE_URL
						+ "/m/track-order/order-detail?order_id="
						+ order.getOrder_code() + "&t="
						+ System.currentTimeMillis(),
						80, null);
			}
		});

		// Runs after the views are bound so the item list is attached to the same order shown
		// above.
		drawOrderDetailData();

		return view;
	}

	/**
	 * Does nothing until drawOrderDetailData has created the adapter.
	 */
	public void notifySetDataChanged() {

		if (mOrderDetailAdapter != null) {
			mOrderDetailAdapter.notifyDataSetChanged();
		}
	}

	private void drawOrderDetailData() {

		// The adapter is created and attached only once; later calls just refresh the rows it
		// already holds.
		if (mOrderDetailAdapter == null) {
			mOrderDetailAdapter = new OrderSummaryAdapter(getActivity(), order);
			orderDetailsListview.setAdapter(mOrderDetailAdapter);
		}

		notifySetDataChanged();

	}

	private String getShippingAddress(SalesOrder order) {
		// Joins recipient, street, neighborhood, municipality and "region - postal code" with the
		// platform line separator. Street and neighborhood end in a comma; the municipality does
		// not.
		return order.getShipping_address().getRecipient_name()
				+ System.getProperty("line.separator")
				+ order.getShipping_address().getStreet_address() + ","
				+ System.getProperty("line.separator")
				+ order.getShipping_address().getNeighborhood() + ","
				+ System.getProperty("line.separator")
				+ order.getShipping_address().getMunicipality()
				+ System.getProperty("line.separator")
				+ order.getShipping_address().getAddress_region().getName()
				+ " - " + order.getShipping_address().getPostal_code();

	}

	@Override
	public String updateUi(ServiceResponse serviceResponse) {
		return null;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return false;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		return false;
	}

	@Override
	public void onRefreshButtonClick(RefreshActionItem refreshActionItem) {
		// Only the cart item is handled; it opens CartListActivity, and other ids are ignored.
		switch (refreshActionItem.getId()) {

		case R.id.menu_cart:

			Intent intent = new Intent(getActivity(), CartListActivity.class);
			startActivity(intent);

			break;
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();
        // Uses the host intent's extras, which may be null, as parameters for the "Order Details"
        // screen view.
        Bundle params = getActivity().getIntent().getExtras();
        Analytics.trackScreenView(params, "Order Details");
    }
}
