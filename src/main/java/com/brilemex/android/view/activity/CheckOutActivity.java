package com.brilemex.android.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brilemex.android.R;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.Address;
import com.brilemex.android.model.response.account.UserAddresses;
import com.brilemex.android.view.adapter.ShippingAddressFragmentAdapter;
import com.brilemex.android.view.fragment.AddAddressFragment;
import com.brilemex.android.view.fragment.ShippingAddressListFragment;

import java.util.ArrayList;

/**
 * Shipping-address step of checkout: a pager with the saved addresses (page 0) and the new-address
 * form (page 1). The fragments fetch through this activity, so their responses are forwarded to
 * them here: the address list (39) to the list page, regions (76) and pincodes (34) to the form.
 * Choosing or adding an address goes on to OrderSummaryActivity from the fragments themselves.
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener {

    /** Handed to the adapter, so a list page created after the list arrived still gets it. */
    private final ArrayList<Address> mAddresses = new ArrayList<Address>();
    private boolean mSelectedFromShippingAddress;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        mPager = findViewById(R.id.pager_checkout);
        mPager.setAdapter(new ShippingAddressFragmentAdapter(getSupportFragmentManager(), this,
                getIntent().getStringExtra("EmailId"),
                getIntent().getBooleanExtra("IS_COMING_FROM_REVIEW_ORDER_PAGE", false), mAddresses));
        findViewById(R.id.btn_saved_addresses).setOnClickListener(this);
        findViewById(R.id.btn_new_address).setOnClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setActionBarTitle("Shipping Address");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_menu_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarSubTitle(null);
    }

    /** True when the address was picked from the saved list, false when the form is in use. */
    public void setSelectedFromShippingAddress(boolean selectedFromShippingAddress) {
        mSelectedFromShippingAddress = selectedFromShippingAddress;
    }

    @Override
    protected void requestData(int eventType, Object params) {
        super.requestData(eventType, params);
        showProgressDialog(getString(R.string.progress_message));
        fetchData(getTagBaseUrl() + "checkout/addresses.json", 39, null);
    }

    @Override
    public void onClick(View view) {
        mPager.setCurrentItem(view.getId() == R.id.btn_new_address ? 1 : 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String updateUi(ServiceResponse response) {
        super.updateUi(response);
        switch (response.getEventType()) {
            case 39:
                removeProgressDialog();
                if (response.getErrorCode() == 6) {
                    mAddresses.clear();
                    mAddresses.addAll(((UserAddresses) response.getResponseObject()).getPagination());
                }
                ShippingAddressListFragment list = findPage(ShippingAddressListFragment.class);
                if (list != null && list.getView() != null) {
                    list.updateUiDelegate(response);
                }
                break;
            case 34:
            case 76:
                AddAddressFragment form = findPage(AddAddressFragment.class);
                if (form != null && form.getView() != null) {
                    form.updateUiDelegate(response);
                } else {
                    removeProgressDialog();
                }
                break;
            default:
                break;
        }
        return null;
    }

    private <T extends Fragment> T findPage(Class<T> type) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
