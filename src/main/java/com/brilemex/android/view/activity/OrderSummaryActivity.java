/*
 * Shows the review-order screen for a cart and hands off to payment. The cart normally arrives as
 * an intent extra. When it is absent, requestData posts the persisted shipping address (event 37),
 * then fetches the cart (event 49), then fills the screen from the response. updateUi routes every
 * server reply by the event number passed with its request and also handles a wallet-balance reply
 * (78) and an order-code reply (82). updateReviewOrderUI draws totals with a currency prefix, the
 * address block and the item list, and logs the cart to two analytics helpers. The confirm button
 * fills paymentParams and opens the payment screen.
 */
package com.brilemex.android.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.dao.StaticDataDao;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.Address;
import com.brilemex.android.model.response.cart.Addon;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.model.response.cart.OrderItem;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.adapter.OrderSummaryAdapter;
import com.evnolia.mobile.AttributeBuilder;
import com.evnolia.mobile.EvnoliaHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets server replies through updateUi, matched by the event number given to fetchData or
 * postData, and takes taps from the edit-address button, the confirm button and the empty-cart
 * header through onClick.
 */
public class OrderSummaryActivity extends BaseActivity implements CommonEventHandler, View.OnClickListener {

	/**
	 * The cart being shown. It is read from the intent, replaced by an event 49 reply and kept
	 * across configuration changes. Null means no data, which sends requestData down the network
	 * path.
	 */
	private Cart mOrderSummary;
	/**
	 * Refilled with the same keys on each confirm tap, so earlier values are overwritten rather
	 * than piling up.
	 */
	public HashMap<String, String> paymentParams = new HashMap<String, String>();
	/**
	 * Only read in onBackPressed; when true, backing out reports RESULT_OK to the caller.
	 */
	private boolean mOrderEdited;
	private ListView mOrderListView;
	private Cart mSavedOrder;
	private ImageLoader mImageLoader;
	/**
	 * Static, so one value is shared by every instance. It holds an indexOf result from event 82
	 * (-1 when absent) or is set to 2 when the cart has a positive voucher discount.
	 */
	private static	int isCouponApplied;
	private boolean	mIsFromAccountDetails = false;
	private	int mNoOfProduct = 0;
	private MoEAnalyticsHelper mHelper;
	/**
	 * Holds the cart's order_code from an event 82 reply, with its JSON quotes removed.
	 */
	private String order_code_pv_wallet;
	/**
	 * First holds the raw event 78 reply, then the trimmed "Status" text read from it.
	 */
	public String defaultValue;
	private String simpleSku;
	private String addToCartSku;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = MoEAnalyticsHelper.INSTANCE;
		// Sent before the layout is inflated; the reply is handled asynchronously in updateUi case
		// 78.
		fetchData(getTagBaseUrl() + "checkout/get-wallet-balance-forApp", 78, null);
		setContentView(R.layout.activity_order_summary);
        mOrderListView = findViewById(R.id.listview_summary);
	    // May be null when the extra is missing; isDataExists then returns false and the cart is
	    // loaded from the server instead.
	    mOrderSummary = getIntent().getParcelableExtra(Constants.REVIEW_ORDER_DATA);
	    findViewById(R.id.address_edit_button).setOnClickListener(this);
	    // When this extra is true the confirm button is hidden and never gets a listener, so no
	    // payment can be started from this screen.
	    mIsFromAccountDetails = getIntent().getBooleanExtra("is_cofirm_button_hide", false);
	    if(mIsFromAccountDetails)
	    {
	    	findViewById(R.id.btn_confirm).setVisibility(View.GONE);
	    }
	    else
	    {
	    	findViewById(R.id.btn_confirm).setVisibility(View.VISIBLE);
	    	findViewById(R.id.btn_confirm).setOnClickListener(this);
	    }
        // Building action bar
        buildActionBar();

    }

	@Override
	protected boolean isDataExists() {
		return mOrderSummary != null;
	}

	@Override
	protected Object getNonParcelableInstances() {
		// Wraps the cart in a one-element list; restoreNonParcelableData reads index 0, so the two
		// methods must keep the same layout.
		ArrayList<Object> instanceValue = new ArrayList<Object>();
		instanceValue.add(mOrderSummary);
		return instanceValue;
	}

	@Override
	protected void restoreNonParcelableData(Object instanceObject) {
		ArrayList<Object> instanceValue = (ArrayList<Object>) instanceObject;
		mOrderSummary = (Cart) instanceValue.get(0);
	}
	
	/**
	 * Posts the persisted shipping address as event 37. Nothing is sent when no address is stored.
	 */
	private void fetchSaveOrderData() {
		Address address = Utils.getPersistedShippingAddress(this);
		if(address != null) {
			HashMap<String, String> postParams = new HashMap<String, String>();
			StringBuffer addressData = new StringBuffer();
			addressData.append("recipient_name=" + address.getRecipient_name());
			addressData.append("&address_number=" + address.getStreet_address());
			addressData.append("&street_address=" + address.getNeighborhood());
			addressData.append("&postal_code=" + address.getPostal_code());
			addressData.append("&municipality=" + address.getMunicipality());
			addressData.append("&phone=" + address.getPhone());
			// getAddress_region() must not be null here or this line throws.
			addressData.append("&state_id=" + address.getAddress_region().getId());
			addressData.append("&state_name=" + address.getAddress_region().getName());
			addressData.append("&shippingAddress=" + address.getShipping_Address());
			
			// The server key street_address takes the neighborhood and address_number takes the
			// street address; keep this pairing when editing.
			postParams.put("recipient_name", address.getRecipient_name());
			postParams.put("address_number", address.getStreet_address());
			postParams.put("street_address", address.getNeighborhood());
			postParams.put("postal_code", address.getPostal_code());
			postParams.put("municipality", address.getMunicipality());
			postParams.put("phone", address.getPhone());
			postParams.put("state_id", address.getAddress_region().getId());
			postParams.put("state_name", address.getAddress_region().getName());
			postParams.put("shippingAddress", address.getShipping_Address());
			postData(getTagBaseUrl() + "checkout/update-order-address", 37, postParams, null);
		}
		
	}

	@Override
	protected void requestData(int eventType, Object params) {
		super.requestData(eventType, params);
		// With no cart, the address post starts a 37 → 49 chain under a progress dialog; with a
		// cart, the screen is drawn straight away.
		if (!isDataExists()) {
			showProgressDialog(getString(R.string.progress_message));
			fetchSaveOrderData();
		} else {
			populateViews();
		}
	}

	@Override
	protected void populateViews() {
		updateReviewOrderUI();
	}
	
	/**
     * Method to build action bar.
     */
	private void buildActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Setting Action bar title
		setActionBarTitle(getResources().getString(R.string.title_order_summary));
	
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		setActionBarSubTitle(null);
    }

	
	@Override
	public String updateUi(ServiceResponse response) {
		super.updateUi(response);
		switch (response.getEventType()) {
		// The cart reply: error code 6 fills the screen from the returned Cart, and any other code
		// shows the empty-cart state. The progress dialog is removed on both paths.
		case 49:
			removeProgressDialog();
			if (response.getErrorCode() == 6) {
				// mOrderSummary and mSavedOrder end up pointing at the same Cart object.
				mOrderSummary = (Cart) response.getResponseObject();
				mSavedOrder = (Cart) response.getResponseObject();
				populateViews();
			} else {
				updateScreenForNoCartData();
			} 
		break;
		case 37:
			if(response.getErrorCode() == 6)
			{
				// A successful address update goes on to fetch the cart. The progress dialog stays
				// open until the event 49 reply removes it.
				fetchData(getTagBaseUrl() + "checkout/cart-old.json", 49, null);
			}
			else
			{
				removeProgressDialog();
				updateScreenForNoCartData();
			}
			break;

		case 82:
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if(response.getErrorCode() == 6)
			{
				// A key inside a JSON object text comes after the opening brace, so a found key
				// gives an index of at least 1; an absent key gives -1 and skips the dialog.
				isCouponApplied =  response.getJsonString().indexOf("voucher_discount");
				if(isCouponApplied>=1 )
				{
					builder.setMessage("Voucher cannot be applied on PV Credits. Either you remove Voucher or don't use PV Credit !");
					builder.setCancelable(true);
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id) {
							dialog.cancel();
						}
					});
					builder.create().show();
				}
				removeProgressDialog();
				// Reads cart.order_code only when that key appears in the reply text; the cast to
				// an object throws if "cart" is missing or not an object.
				if(response.getJsonString().indexOf("order_code")>=1)
				{
				Gson gson = new Gson();
				JsonObject responseJson = gson.fromJson(response.getJsonString(), JsonObject.class);
				JsonObject cartObject = responseJson.get("cart").getAsJsonObject();
				// toString on a string JsonElement returns JSON text with its quotes, for example
				// "\"AB12\"", which the next line turns into AB12.
				order_code_pv_wallet = cartObject.get("order_code").toString();
				// Strip the surrounding quotes of the JSON string value
				order_code_pv_wallet = order_code_pv_wallet.replaceAll("^\"|\"$", "");
				}
			}
			break;
			
			case 78: 	 
				if (response.getErrorCode() == 6) {
					defaultValue = response.getJsonString();
		            JsonParser parser = new JsonParser();
		            // Assumes the reply is a JSON object with a "Status" member; parse or
		            // getAsString throws otherwise.
		            JsonElement json = parser.parse(defaultValue).getAsJsonObject().get("Status");
		            defaultValue = json.getAsString().trim();
		               if (defaultValue.equalsIgnoreCase("0.00")) {	
		            	
		               }else {
		            	   
		               }
			      }
                  	 
		          break; 

		default:
			break;
		}
		return null;
	}
	
	/**
	 * Switches to the empty-cart state. It hides the summary, shows the empty text, puts a cart
	 * header reading "0 Products" in the action bar and sets the cart count to zero.
	 */
	private void updateScreenForNoCartData() {
		removeProgressDialog();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit=prefs.edit();
		
		findViewById(R.id.layout_order_summary).setVisibility(View.GONE);
		findViewById(R.id.layout_top_order_summary).setVisibility(View.VISIBLE);
		findViewById(R.id.txtv_empty_cart).setVisibility(View.VISIBLE);

		// Show an empty shopping cart in the header
		getSupportActionBar().setCustomView(R.layout.cart_action_bar);

        View v = getSupportActionBar().getCustomView();
        TextView mActionBarCommonscreenHeaderProductName = v.findViewById(R.id.txtv_common_screen_header_product_name);
        TextView mActionBarscreenHeader = v.findViewById(R.id.txtv_screen_header);
        TextView mActionBarCommonscreenHeaderBrand = v.findViewById(R.id.txtv_common_screen_header_brand);
        mActionBarCommonscreenHeaderBrand.setText("Shopping Cart");
        mActionBarscreenHeader.setText("");
        mActionBarCommonscreenHeaderProductName.setText("0 Products");
        v.findViewById(R.id.layout_left_side).setOnClickListener(this);
    	// The stored count and Brilemex.mCartCount are both zeroed so they stay in step.
    	edit.putInt(Constants.CART_COUNT, 0);
		Brilemex.mCartCount = 0;
    	edit.commit();
	}

	@Override
	public void onBackPressed() {
		// When the order was edited, the caller gets RESULT_OK before the activity finishes.
		if (mOrderEdited) {
			setResult(RESULT_OK);
			finish();
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up finishes the activity directly and returns false instead of deferring to the
			// superclass.
			finish();
			return false;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.address_edit_button:
			// CLEAR_TOP with SINGLE_TOP reuses an existing checkout instance in the back stack,
			// clearing the activities above it, instead of stacking a new one.
			Intent intent = new Intent(OrderSummaryActivity.this, CheckOutActivity.class);
			intent.putExtra("EmailId",
					PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.guest_email_id),""));
			intent.putExtra("IS_COMING_FROM_REVIEW_ORDER_PAGE", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case R.id.btn_confirm:
			// Confirming needs a persisted address; with none the tap does nothing.
			Address address = Utils.getPersistedShippingAddress(this);
			if(address != null) {
				StringBuffer addressData = new StringBuffer();
				addressData.append("recipient_name=" + address.getRecipient_name());
				addressData.append("&address_number=" + address.getStreet_address());
				addressData.append("&street_address=" + address.getNeighborhood());
				addressData.append("&postal_code=" + address.getPostal_code());
				addressData.append("&municipality=" + address.getMunicipality());
				addressData.append("&phone=" + address.getPhone());
				addressData.append("&state_id=" + address.getAddress_region().getId());
				addressData.append("&state_name=" + address.getAddress_region().getName());
				addressData.append("&shippingAddress=" + address.getShipping_Address());
				  
				paymentParams.put("recipient_name", address.getRecipient_name());
				paymentParams.put("company", "abc");
				paymentParams.put("streetAddress", address.getNeighborhood());
				paymentParams.put("phone", address.getPhone());
				paymentParams.put("neighborhood", address.getNeighborhood());
				paymentParams.put("postalCode", address.getPostal_code());
				paymentParams.put("municipality", address.getMunicipality());
				paymentParams.put("addressRegion", address.getShipping_Address());
				paymentParams.put("isBillingAddressSameAsShipping", "1");
				paymentParams.put("billingAddress", "1373996");
				paymentParams.put("shippingAddress", "1373996");
				paymentParams.put("paymentMethod", "23");
				paymentParams.put("new_shipping_address_flag", "");
				paymentParams.put("new_billing_address_flag", "");
				paymentParams.put("brilemex_wallet", "1");
				paymentParams.put("isShippingAddressChecked", "OLD");
				paymentParams.put("isBillingAddressChecked", "OLD");
				// Requires a non-null cart with a sales order and amounts, or the toString calls
				// throw.
				paymentParams.put("shippingAmount", mOrderSummary.getSalesOrder().getShipping_amount().toString());
				paymentParams.put("grandTotal", mOrderSummary.getSalesOrder().getGrand_total().toString());
				paymentParams.put("mainAddressId", "1373996");
				paymentParams.put("payuIframeEnabled", "");
				paymentParams.put("Pv_Wallet_App", "1");
				// A query-style string built by plain concatenation, for example
				// "recipient_name=Ann&address_number=12&...". Values are not URL-encoded.
				paymentParams.put("customerShippingAddress", addressData.toString());
				// Each tap overwrites the same paymentParams keys with current values.
				Intent payment_screen = new Intent(this, PaymentActivityNew.class);

				// The payment screen's result comes back with request code 302.
				startActivityForResult(payment_screen, 302);
			}
		break;
		}
	}
	
	
	/**
	 * Fills the summary from mOrderSummary, or shows the empty-cart state when it is null.
	 */
	private void updateReviewOrderUI() {
		if(mOrderSummary!=null)
		{
			
			// Currency code from the cached init response; it picks the label prefix for every
			// amount below.
			String countryCode = StaticDataDao.getInitApiResponse().getCurrency_code();
			
		findViewById(R.id.layout_order_summary).setVisibility(View.VISIBLE);
		findViewById(R.id.txtv_empty_cart).setVisibility(View.GONE);

		if(mOrderSummary.getSalesOrder().getVoucher_discount() != null && mOrderSummary.getSalesOrder().getVoucher_discount() > 0)
			isCouponApplied = 2;
		((TextView) findViewById(R.id.txtv_subtotal))
				.setText("Rs. "+ String.format("%.2f",mOrderSummary.getSalesOrder().getGrand_total().floatValue()
						- mOrderSummary.getSalesOrder().getShipping_amount().floatValue()));
		// Each amount is first written with "Rs. " and then overwritten for SGD or AUD. The
		// subtotal is grand total minus shipping, in float: 1050.00 − 50.00 under SGD gives "SGD
		// 1000.00".
		if(countryCode.equalsIgnoreCase("SGD"))
		{
			((TextView) findViewById(R.id.txtv_subtotal))
			.setText("SGD "+ String.format("%.2f",mOrderSummary.getSalesOrder().getGrand_total().floatValue()
					- mOrderSummary.getSalesOrder().getShipping_amount().floatValue()));
		}
		if(countryCode.equalsIgnoreCase("AUD"))
		{
			((TextView) findViewById(R.id.txtv_subtotal))
			.setText("AUD "+ String.format("%.2f",mOrderSummary.getSalesOrder().getGrand_total().floatValue()
					- mOrderSummary.getSalesOrder().getShipping_amount().floatValue()));
		}	
		((TextView) findViewById(R.id.txtv_total))
				.setText("Rs. " +String.format("%.2f",mOrderSummary.getSalesOrder().getGrand_total()));
		
		if(countryCode.equalsIgnoreCase("SGD"))
		{
			((TextView) findViewById(R.id.txtv_total))
			.setText("SGD " +String.format("%.2f",mOrderSummary.getSalesOrder().getGrand_total()));
		}
		if(countryCode.equalsIgnoreCase("AUD"))
		{
			((TextView) findViewById(R.id.txtv_total))
			.setText("AUD " +String.format("%.2f",mOrderSummary.getSalesOrder().getGrand_total()));
		}
		// A shipping amount of exactly 0 shows "FREE" instead of a priced label.
		if (mOrderSummary.getSalesOrder().getShipping_amount().floatValue() != 0.0F) {
			((TextView) findViewById(R.id.txtv_shipping_charges))
					.setText("Rs. " + String.format("%.2f",mOrderSummary.getSalesOrder().getShipping_amount()));
			if(countryCode.equalsIgnoreCase("SGD"))
			{
				((TextView) findViewById(R.id.txtv_shipping_charges))
				.setText("SGD " + String.format("%.2f",mOrderSummary.getSalesOrder().getShipping_amount()));	
			}
			if(countryCode.equalsIgnoreCase("AUD"))
			{
				((TextView) findViewById(R.id.txtv_shipping_charges))
				.setText("AUD " + String.format("%.2f",mOrderSummary.getSalesOrder().getShipping_amount()));	
			}
		} else {
			((TextView) findViewById(R.id.txtv_shipping_charges))
					.setText("FREE");
		}
		
		// The voucher row is made visible only for a positive discount; this method never hides
		// it.
		if(mOrderSummary.getSalesOrder().getVoucher_discount() != null && mOrderSummary.getSalesOrder().getVoucher_discount() > 0){
			findViewById(R.id.layout_voucher).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txtv_voucher))
			.setText("- Rs. "+ String.format("%.2f", mOrderSummary.getSalesOrder().getVoucher_discount()));
			if(countryCode.equalsIgnoreCase("SGD"))
			{
				((TextView) findViewById(R.id.txtv_voucher))
				.setText("- SGD "+ String.format("%.2f", mOrderSummary.getSalesOrder().getVoucher_discount()));
			}
			if(countryCode.equalsIgnoreCase("AUD"))
			{
				((TextView) findViewById(R.id.txtv_voucher))
				.setText("- AUD "+ String.format("%.2f", mOrderSummary.getSalesOrder().getVoucher_discount()));
			}
		}
		if(mOrderSummary.getShippingService() != null && !mOrderSummary.getShippingService().equals("")) {
			((TextView) findViewById(R.id.txtv_shipping_service))
			.setText(mOrderSummary.getShippingService());
		}
		// Produces two lines, for example "<expected date>\n(3 working days)", using the sales
		// order's shipping time.
		if(mOrderSummary.getExpectedShippingDate() != null && !mOrderSummary.getExpectedShippingDate().equals("")) {
			((TextView) findViewById(R.id.txtv_shipping_time))
			.setText(mOrderSummary.getExpectedShippingDate()+"\n"+"("+mOrderSummary.getSalesOrder().getShipping_time()+" working days"+")");
		}

		Address address = Utils.getPersistedShippingAddress(this);
		if(address != null) {

			((TextView) findViewById(R.id.txtv_shipping_name)).setText(address
					.getRecipient_name());
			((TextView) findViewById(R.id.txtv_address1))
					.setText(address.getStreet_address() + " , "
							+ address.getNeighborhood());
			((TextView) findViewById(R.id.txtv_address2))
					.setText(address.getMunicipality() + " - "
							+ address.getPostal_code());
			((TextView) findViewById(R.id.txtv_address3))
					.setText(address.getAddress_region().getName());
			((TextView) findViewById(R.id.txtv_mobile))
					.setText(address.getPhone());
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();
			// Reads the persisted address again and stores its id under "addressId"; commit writes
			// synchronously.
			edit.putString("addressId",Utils.getPersistedShippingAddress(this).getId());
			edit.commit();
		}
		
		OrderSummaryAdapter orderSummaryAdapter = new OrderSummaryAdapter(this, mOrderSummary, true);
		mOrderListView.setAdapter(orderSummaryAdapter);	
		Utils.setListViewHeightBasedOnChildrenNew(mOrderListView);
		if(mOrderSummary != null)
		{
			JSONObject obj = new JSONObject();
			JSONArray productArray = new JSONArray();
			JSONArray defaultArray = null;
			// Builds the Evnolia "Order Review" payload: one entry per item with name, id, paid
			// price, addon names and quantity, plus "Grand Total". An item whose put fails is
			// caught and left out of the array.
			for(int i=0; i< mOrderSummary.getSalesOrder().getOrder_items().size();i++)
			{
				JSONObject productobj = new JSONObject();
				try {
				productobj.put("Product_Name", mOrderSummary.getSalesOrder().getOrder_items().get(i).getProduct().getName());
				productobj.put("Product_Id", mOrderSummary.getSalesOrder().getOrder_items().get(i).getProduct().getId());
				productobj.put("Product_Price", mOrderSummary.getSalesOrder().getOrder_items().get(i).getPaid_price());
				defaultArray = new JSONArray();
				for(int j = 0; j< mOrderSummary.getSalesOrder().getOrder_items().get(i).getAddons().size(); j++)
				{
					defaultArray.put(mOrderSummary.getSalesOrder().getOrder_items().get(i).getAddons().get(j).getName());
				}
				productobj.put("Product_Addon", defaultArray);
				productobj.put("Product_Quantity", mOrderSummary.getSalesOrder().getOrder_items().get(i).getQuantity());
				productArray.put(productobj);
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			try {
				obj.put("Products",productArray);
				obj.put("Grand Total", mOrderSummary.getSalesOrder().getGrand_total());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The whole payload is sent as one string attribute named "Summary".
			AttributeBuilder ab = new AttributeBuilder.Builder().addAttribute("Summary", obj.toString()).build();
			EvnoliaHelper.getInstance(this).logEvent("Order Review", ab);
			
			if(Utils.isLoggedIn(this))
			{
				// Only for logged-in users with both totals present. They are saved to preferences
				// (apply writes in the background) and set as user attributes.
				if (mOrderSummary.getTotalOrders()!= null && mOrderSummary.getTotalAmount()!= null) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("total_orders", mOrderSummary.getTotalOrders());
					editor.putString("total_amount", Double.toString(mOrderSummary.getTotalAmount()));
					editor.apply();
					MoEHelper.getInstance(this).setUserAttribute("Total Orders", mOrderSummary.getTotalOrders());
					MoEHelper.getInstance(this).setUserAttribute("Total Purchased Amount", mOrderSummary.getTotalAmount());
				}
			}
							
		}
		}
		else
		{
			updateScreenForNoCartData();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Logs a screen view under "ReviewOrder" each time the activity becomes visible, using the
		// intent extras.
		Analytics.trackScreenView(getIntent().getExtras(), "ReviewOrder");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		showProgressDialog(getString(R.string.progress_message));
		// Coming back to this activity reloads the cart as event 49 under a progress dialog, so
		// changes made on other screens show up.
		fetchData(getTagBaseUrl() + "checkout/cart-old.json", 49, null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * When Activity loses focus
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * When Activity resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
