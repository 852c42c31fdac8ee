/*
 * Hosts the order history screen and stacks the order detail and track order fragments over it in
 * root_layout, pushing each onto the back stack. Order pages are requested through
 * updateOrderHistoryData under event type 70, with 71 handled the same way, and they build up in
 * mOrderList. Add-to-cart replies use event type 78 and tracking replies use 80. updateUi first
 * reacts at the activity level and then hands every response to the history fragment. mOrderList
 * and selectedPosition are saved into the bundle and read back in onCreate before the fragments
 * are re-attached, and two public getters expose them.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.OrderList;
import com.brilemex.android.model.response.cart.SalesOrder;
import com.brilemex.android.model.response.cart.TrackOrder;
import com.brilemex.android.model.response.cart.addCartResponse;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.view.fragment.OrderDetailsFragment;
import com.brilemex.android.view.fragment.OrderHistoryFragment;
import com.brilemex.android.view.fragment.TrackOrderFragment;

import java.util.ArrayList;

/**
 * The Class OrderHistoryActivity hosts the fragments to
 * <ul>
 * <li>Display OrderHistoryList</li>
 * <li>OrderDetails</li>
 * <li>TrackOrder</li>
 * </ul>
 */
public class OrderHistoryActivity extends BaseActivity implements CommonEventHandler {

    /**
     * The order detail fragment.
     */
    private OrderDetailsFragment mOrderDetailFragment;
    private TextView mtxtnoResultsFound;
    private OrderHistoryFragment mOrderHistoryFragment;
    private TrackOrderFragment mTrackOrderFragment;
    private RelativeLayout mRelativeRootLayout;


    /**
     * Orders gathered across all loaded pages. It stays null until a page with at least one order
     * arrives, and isDataExists and the empty-view check rely on that.
     */
    private OrderList mOrderList = null;
    /**
     * Index into mOrderList's pagination list of the order opened in details. It is saved and
     * restored with the bundle, so getOrderDetailDataIfDataIsExist still works after recreation.
     */
    private int selectedPosition;

    private MoEAnalyticsHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mHelper = MoEAnalyticsHelper.INSTANCE;
        setContentView(R.layout.activity_order_history);
        System.out.println("==ON==create");
        mRelativeRootLayout = findViewById(R.id.root_layout);
        mtxtnoResultsFound = findViewById(R.id.txtv_empty_catalog);
        // State is restored before the fragments are found or added, so the saved orders are
        // already in place when they attach.
        if (savedInstanceState != null) {
            mOrderList = savedInstanceState.getParcelable("save_order_history_data");
            selectedPosition = savedInstanceState.getInt("selectedPosition");
        }
        showOrderHisoryFragment(savedInstanceState);
        // This lookup replaces the one above, so the view toggled by the empty-state methods is
        // txtv_order_history_empty.
        mtxtnoResultsFound = findViewById(R.id.txtv_order_history_empty);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        System.out.println("==OH==postcreate");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean isDataExists() {
        return (mOrderList != null);
    }

    @Override
    protected Object getNonParcelableInstances() {
        // mOrderList is added as the single element even when it is null.
        ArrayList<Object> nonParcelableObjects = new ArrayList<Object>();
        nonParcelableObjects.add(mOrderList);
        return nonParcelableObjects;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home acts as back and is consumed here with a false return; every other item goes to
            // the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void saveParcelableInstances(Bundle outState) {

        // The list is saved only when it holds at least one order, so after recreation mOrderList
        // is either null or holds orders. selectedPosition is saved either way.
        if (mOrderList != null && mOrderList.getPagination().size() > 0) {

            outState.putParcelable("save_order_history_data", mOrderList);

        }

        outState.putInt("selectedPosition", selectedPosition);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);
        System.out.println("==OH==updateUI");

        // Only error code 6 dispatches on the event type. Code 4 and every other code show the
        // empty view while no order is listed.
        if (response.getErrorCode() == 6) {


            switch (response.getEventType()) {

                case 70:
                case 71:

                    // Pages whose base model is not successful are skipped without touching the
                    // list or the empty view.
                    if (response.getJabongBaseModel().isSuccess()) {

                        OrderList orderList = (OrderList) response.getResponseObject();

                        if (orderList.getPagination() != null && orderList.getPagination().size() > 0) {

                            // The first page becomes the list itself and later pages are appended
                            // to it. For example, pages of 10 and then 5 orders leave 15, and
                            // earlier positions keep pointing at the same orders.
                            if (mOrderList == null) {

                                this.mOrderList = orderList;

                            } else {

                                mOrderList.getPagination().addAll(orderList.getPagination());

                            }

                        } else {
                            // A page with no orders, or with no pagination, shows the empty view
                            // unless earlier pages already listed orders.
                            updateOrderHistoryIfNoDataIsFound();
                            removeProgressDialog();
                        }

                    }
                    break;
                case 78:
                    addCartResponse cartResponse = (addCartResponse) response.getResponseObject();

                    // With 1, the cart screen opens with isNewProductAddedToCart set and a toast
                    // confirms the add. Any other value shows the message from the response
                    // instead.
                    if(cartResponse.getIdAddedToCart() == 1) {
                        Intent intent = new Intent(this, CartListActivity.class);
                        intent.putExtra("isNewProductAddedToCart", true);
                        startActivity(intent);
                        Toast.makeText(this, "Successfully Added to Cart", Toast.LENGTH_SHORT).show();

                    } else {
                        // e.g. the item is already in the cart
                        Toast.makeText(this, cartResponse.getMsg(), Toast.LENGTH_SHORT).show();


                    }
                    removeProgressDialog();
                    break;
                case 80:

                    TrackOrder trackOrderResponse = (TrackOrder)  response.getResponseObject();
                    // The three checks are independent. The track screen opens only when neither
                    // flag is set and the error is 0, while each set flag shows its own toast. A
                    // successful response with both flags therefore shows two toasts and no
                    // screen.
                    if(trackOrderResponse.isSuccess() && !trackOrderResponse.isWaitingConcFlag() && !trackOrderResponse.isOnCartFlag() && trackOrderResponse.getError() == 0){
                        showTrackOrderFragment(trackOrderResponse);
                    }
                    if(trackOrderResponse.isSuccess() && trackOrderResponse.isWaitingConcFlag()){
                        Toast.makeText(this, "Waiting for payment confirmation", Toast.LENGTH_LONG).show();
                    }
                    if(trackOrderResponse.isSuccess() && trackOrderResponse.isOnCartFlag()){
                        Toast.makeText(this, "Payment pending", Toast.LENGTH_LONG).show();
                    }

                    // The dialog is removed for every tracking response, including an unsuccessful
                    // one that shows nothing.
                    removeProgressDialog();
                    break;



            }

        } else if (response.getErrorCode() == 4) {
            updateOrderHistoryIfNoDataIsFound();
            removeProgressDialog();
        } else {
            updateOrderHistoryIfNoDataIsFound();
            removeProgressDialog();
        }

        // Runs for every event type and error code after the branches above. mOrderHistoryFragment
        // was set in onCreate, either newly created or found by its tag.
        mOrderHistoryFragment.updateUiDelegate(response);
        return null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each time the menu is rebuilt, including after supportInvalidateOptionsMenu in
        // onBackPressed, the title resets to Order History.
        buildActionBar("Order History");
        return super.onCreateOptionsMenu(menu);
    }

    public void showDetailsFragment(int position) {
        System.out.println("==OH==showDetails");
        // getOrderDetailDataIfDataIsExist indexes with this value, so it is stored before the
        // detail fragment is added.
        selectedPosition = position;
        buildActionBar("Order Details");
        mOrderDetailFragment = new OrderDetailsFragment();
        String tag = getResources().getString(R.string.order_detail_tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        // Using add rather than replace keeps the history fragment underneath, and the back stack
        // entry lets onBackPressed pop just this screen.
        transaction.add(R.id.root_layout, mOrderDetailFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();

    }
    public void showTrackOrderFragment(TrackOrder trackOrderresponse) {
        System.out.println("==OH-YO==trackOrder");
        buildActionBar("Track Order");
        mTrackOrderFragment = new TrackOrderFragment();
        Bundle arg = new Bundle();
        // The tracking response reaches the fragment as the "track_data" argument, and fragment
        // arguments are kept when the fragment is recreated.
        arg.putParcelable("track_data", trackOrderresponse);
        mTrackOrderFragment.setArguments(arg);
        String tag = getResources().getString(R.string.track_order_tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.add(R.id.root_layout, mTrackOrderFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();

    }

    private void buildActionBar(String title) {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setActionBarTitle(title);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarSubTitle(null);

    }

    @Override
    public void onBackPressed() {
        // The history fragment is itself the first back stack entry, so popping it would leave
        // root_layout empty; with one entry the activity finishes instead. For example, history
        // plus details is 2 entries, so back removes details and restores the title.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (getSupportFragmentManager().popBackStackImmediate()) {
                supportInvalidateOptionsMenu();
                buildActionBar("Order History");
            } else {
                // popBackStackImmediate returns false when nothing was popped, and the activity
                // then finishes.
                finish();
                super.onBackPressed();
            }
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Adds or restores the order history, order detail and track order fragments.
     *
     * @param savedInstanceState the saved state, or null on a fresh start
     */
    private void showOrderHisoryFragment(Bundle savedInstanceState) {

        System.out.println("==OH==showOrderHisoryFragment");
        // On a fresh start the history fragment is created and pushed as the first back stack
        // entry. After recreation the fragment manager has already re-attached it, so it is looked
        // up by its tag.
        if (savedInstanceState == null && mOrderHistoryFragment == null) {
            mOrderHistoryFragment = new OrderHistoryFragment();
            String tag = getResources().getString(R.string.order_history_tag);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.root_layout, mOrderHistoryFragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
            System.out.println("==OH==1");

        } else {
            String tag = getResources().getString(R.string.order_history_tag);
            mOrderHistoryFragment = (OrderHistoryFragment) getSupportFragmentManager().findFragmentByTag(tag);

            System.out.println("==OH==2");
        }

        // The detail and track blocks act only when the back stack holds more than one entry. On a
        // restore, the tag lookups return the fragments the manager kept, and the title is set to
        // match.
        if (savedInstanceState == null && getSupportFragmentManager().getBackStackEntryCount() > 1 && mOrderDetailFragment == null) {
            buildActionBar("Order Details");
            mOrderDetailFragment = new OrderDetailsFragment();
            String tag = getResources().getString(R.string.order_detail_tag);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.root_layout, mOrderDetailFragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
            System.out.println("==OH==3");
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            buildActionBar("Order Details");
            String tag = getResources().getString(R.string.order_detail_tag);
            mOrderDetailFragment = (OrderDetailsFragment) getSupportFragmentManager().findFragmentByTag(tag);
            getSupportFragmentManager().beginTransaction().show(mOrderDetailFragment);
            System.out.println("==OH==4");
        }

        if (savedInstanceState == null && getSupportFragmentManager().getBackStackEntryCount() > 1 && mTrackOrderFragment == null) {
            buildActionBar("Track Order");
            mTrackOrderFragment = new TrackOrderFragment();
            String tag = getResources().getString(R.string.track_order_tag);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.root_layout, mTrackOrderFragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
            System.out.println("==OH==5");
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 2) {
            // The track screen opens only from the detail screen, so it is the third entry.
            buildActionBar("Track Order");
            String tag = getResources().getString(R.string.track_order_tag);
            mTrackOrderFragment = (TrackOrderFragment) getSupportFragmentManager().findFragmentByTag(tag);
            getSupportFragmentManager().beginTransaction().show(mTrackOrderFragment);
            System.out.println("==OH==6");
        }


    }

    public void updateOrderHistoryData(String url) {

        System.out.println("==OH==upadteOrderHistoryData");
        showProgressDialog(getResources().getString(R.string.loading_dialog_string));
        // One leading slash is dropped before the path is appended to the tag base URL; for
        // example, "/page/2" becomes "page/2". updateUi handles the reply under case 70.
        if (url.startsWith("/")) {

            url = url.substring(1);
        }
        fetchData(getTagBaseUrl() + url, 70, null);
    }

    /**
     * Hides the list and shows the empty view when no order is found.
     */
    public void updateOrderHistoryIfNoDataIsFound() {
        // Orders already listed stay shown.
        if (mOrderList != null) {
            return;
        }
        mRelativeRootLayout.setVisibility(View.INVISIBLE);
        mtxtnoResultsFound.setVisibility(View.VISIBLE);
    }

    public void updateOrderHistoryAgainIfNoDataIsFound() {
        // Reverses updateOrderHistoryIfNoDataIsFound by showing the list area again and hiding the
        // empty text.
        mRelativeRootLayout.setVisibility(View.VISIBLE);
        mtxtnoResultsFound.setVisibility(View.INVISIBLE);
    }

    /**
     * Gets the order history data if data is exist.
     *
     * @return the order history data if data is exist
     */
    public OrderList getOrderHistoryDataIfDataIsExist() {

        // Returns null until a page with orders has been loaded or restored.
        return mOrderList;

    }

    /**
     * Gets the order detail data if data is exist.
     *
     * @return the order detail data if data is exist
     */
    public SalesOrder getOrderDetailDataIfDataIsExist() {

        // Needs a non-null mOrderList and a selectedPosition below the number of loaded orders;
        // otherwise this call throws.
        return mOrderList.getPagination().get(selectedPosition);

    }

    @Override
    public void logout() {
        super.logout();
    }


    /**
     * No event codes are handled here.
     */
    @Override
    public void onEvent(int eventCode, Object data) {

    }

    /**
     * The saved list and position are read in onCreate instead.
     */
    @Override
    protected void restoreParcelableData(Bundle savedInstanceState) {

    }

    public void addToCart(String productSku) {

        // An "express" SKU, in any letter case, only shows a toast and sends no request.
        if(productSku.equalsIgnoreCase("express")){
            Toast.makeText(this, "please visit Desktop/Mobile site for Express item", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog("Adding to Cart..");
            final String addToCartURL = Constants.MEDIA_BASE_URL + "/m/my-portfolio/add-to-cart/" + productSku;
            // The reply comes back through updateUi case 78, which opens the cart or shows the
            // message from the response.
            fetchData(addToCartURL, 78, null);
        }

    }


    /**
     * This override and the lifecycle overrides after it only call the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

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
