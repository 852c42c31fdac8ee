/*
 * Wallet balance screen built on the order history layout. onCreate inflates the layout, picks the
 * text view used for messages and sets the action bar title with an up arrow and a logo.
 * requestData issues a single balance request tagged with event type 78. When updateUi gets a
 * reply for that event with error code 6, it reads the amount from the JSON body, writes it into
 * the text view and makes the view visible.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.OrderList;
import com.brilemex.android.utils.CommonEventHandler;
import com.brilemex.android.view.fragment.OrderDetailsFragment;
import com.brilemex.android.view.fragment.OrderHistoryFragment;
import com.brilemex.android.view.fragment.TrackOrderFragment;
import com.google.gson.JsonParser;

/**
 * Inflates the order history layout, asks the wallet balance and shows it in the layout's message
 * view, and restores the order list and selected position from saved state.
 */
public class WalletHistoryActivity extends BaseActivity implements CommonEventHandler {
    /**
     * Filled only from the saved-state bundle under "save_order_history_data"; null on a fresh
     * start.
     */
    private OrderList mOrderList;

    private TextView mtxtnoResultsFound;
    private RelativeLayout mRelativeRootLayout;

    private TrackOrderFragment mTrackOrderFragment;
    private OrderHistoryFragment mOrderHistoryFragment;
    private OrderDetailsFragment mOrderDetailFragment;

    /**
     * Restored from the bundle key "selectedPosition"; 0 on a fresh start.
     */
    private int selectedPosition;
    private MoEAnalyticsHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = MoEAnalyticsHelper.INSTANCE;
        setContentView(R.layout.activity_order_history);
        System.out.println("==ON==create");
        mRelativeRootLayout=findViewById(R.id.root_layout);
        mtxtnoResultsFound=findViewById(R.id.txtv_empty_catalog);

        if (savedInstanceState != null) {
            mOrderList=savedInstanceState.getParcelable("save_order_history_data");
            selectedPosition=savedInstanceState.getInt("selectedPosition");
        }

        // Reassigns the field set a few lines earlier, so updateUi writes to
        // txtv_order_history_empty, not txtv_empty_catalog.
        mtxtnoResultsFound=findViewById(R.id.txtv_order_history_empty);
        buildActionBar("PV Credit's");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in buildActionBar arrives as android.R.id.home and calls
        // onBackPressed; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The drawer's wallet entry opens this screen, which asks the balance (event 78). */
    @Override
    protected void requestData(int eventType, Object params) {
        // eventType and params are ignored: every call fetches the same URL, tagged 78, with no
        // parameters.
        fetchData(getTagBaseUrl() + "checkout/get-wallet-balance-forApp", 78, null);
    }

    /** The balance comes as the string "Status", as OrderSummaryActivity reads it. */
    @Override
    public String updateUi(ServiceResponse response) {
        // The base class handles every response first; this override only adds the balance
        // display.
        super.updateUi(response);
        // Any other event or error code leaves the text view unchanged.
        if (response.getEventType() == 78 && response.getErrorCode() == 6) {
            // Expects a JSON object with a string "Status"; without it, get returns null and
            // getAsString throws. A value of " 250 " is shown as "Wallet balance: Rs. 250" after
            // trim.
            String balance = JsonParser.parseString(response.getJsonString()).getAsJsonObject().get("Status").getAsString();
            mtxtnoResultsFound.setText("Wallet balance: Rs. " + balance.trim());
            mtxtnoResultsFound.setVisibility(View.VISIBLE);
        }
        return null;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        System.out.println("==OH==postcreate");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the up arrow and home logo with heading as the title and clears the subtitle; each
     * call dereferences getSupportActionBar, so the screen needs an action bar.
     */
    private void buildActionBar(String heading) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setActionBarTitle(heading);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarSubTitle(null);
    }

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
