/*
 * Shows the user's saved shipping addresses in a list, tracks which one is selected, and moves on
 * to the order summary screen once a choice is made. The list is stored in mAddresses, either from
 * a list-load response in updateUiDelegate or from saved instance state, and refreshUi draws it;
 * refreshUi picks the selected row and may reorder the list in place. Row taps update mPosition
 * and the adapter highlight. mPosition is an index into mAddresses, so every path that reads it
 * needs the list loaded and long enough. Server responses are routed by event type: a list load
 * redraws, while the two other handled events save state in SharedPreferences and then start
 * OrderSummaryActivity with request code 302 on success.
 */
package com.brilemex.android.view.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.model.AddAddressForm;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.Address;
import com.brilemex.android.model.response.account.UserAddresses;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.CheckOutActivity;
import com.brilemex.android.view.activity.OrderSummaryActivity;
import com.brilemex.android.view.adapter.ShippingAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click listener itself so the single deliver button can be wired with
 * setOnClickListener(this).
 */
public class ShippingAddressListFragment extends BaseFragment implements
        View.OnClickListener {
    // Position of the currently selected address
    private int mPosition = 0;
    /**
     * Filled by refreshUi, which replaces its adapter on every redraw.
     */
    private ListView mListViewShipping;

    /**
     * Null until a list is set, loaded or restored. When the user is logged in, refreshUi reorders
     * it in place, so callers holding the same list see the new order.
     */
    ArrayList<Address> mAddresses;

    private boolean mApiRequest;

    private Address mAddAddressForm;
    /**
     * Overwritten by refreshUi with the stored "addressId" preference and by event 63 with the id
     * from the response.
     */
    private String addressId;
    private String name = "";

    public ShippingAddressListFragment() {

    }

    public ArrayList<Address> getmAddresses() {
        return mAddresses;
    }

    /**
     * Replaces the list reference without redrawing. Only onViewCreated, a successful list load
     * and restored state call refreshUi.
     */
    public void setmAddresses(ArrayList<Address> mAddresses) {
        this.mAddresses = mAddresses;
    }

    /**
     * Read only by getRegistrationJson.
     */
    private String emailId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The empty-state layout starts hidden. refreshUi later decides which of the main layout
        // and the empty layout is shown.
        View view = inflater.inflate(R.layout.fragment_shipping_address_list,
                container, false);
        view.findViewById(R.id.no_saved_address_layout).setVisibility(
                View.GONE);
        mListViewShipping = view
                .findViewById(R.id.list_view_shipping_address);
        view.findViewById(R.id.btn_deliver_to_this_address)
                .setOnClickListener(this);
        mListViewShipping
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent,
                                            final View view, final int position, final long id) {
                        // Recording the tapped row lets the deliver button and the response
                        // handlers use it. notifyDataSetChanged redraws the rows so the highlight
                        // moves.
                        mPosition = position;
                        final ShippingAddressAdapter adapter = (ShippingAddressAdapter) parent
                                .getAdapter();
                        adapter.setSelectedIndex(position);
                        adapter.notifyDataSetChanged();
                    }
                });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws whatever mAddresses already holds; with no list yet, the empty-state layout is
        // shown instead.
        refreshUi();
    }

    /**
     * Returns null and does nothing. Responses for this screen are handled in updateUiDelegate.
     */
    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        // no implementation here
        return null;
    }

    /**
     * Dispatches on the event type; any type other than 39, 63 and 56 is ignored.
     */
    public void updateUiDelegate(ServiceResponse serviceResponse) {
        switch (serviceResponse.getEventType()) {
            // address list loaded
            case 39:
                removeProgressDialog();
                // Success needs a base model that is present and flagged as successful.
                if (null != serviceResponse.getJabongBaseModel()
                        && serviceResponse.getJabongBaseModel().isSuccess()) {
                    getView().findViewById(R.id.layout_top_addresses).setVisibility(
                            View.VISIBLE);
                    // The response object is cast to UserAddresses, and its pagination list
                    // becomes the displayed list.
                    mAddresses = ((UserAddresses) serviceResponse
                            .getResponseObject()).getPagination();
                    refreshUi();

                } else if (serviceResponse.getErrorCode() == 5) {
                    removeProgressDialog();
                    // Messages are concatenated with no separator. errorMessage stays null when there
                    // are none, and null is what the dialog receives.
                    String errorMessage = null;
                    // Example: messages "A" and "B" produce "AB".
                    if (null != serviceResponse.getErrorMessages()
                            && serviceResponse.getErrorMessages().size() > 0) {
                        for (int i = 0; i < serviceResponse.getErrorMessages()
                                .size(); i++) {
                            if (null == errorMessage) {
                                errorMessage = serviceResponse.getErrorMessages().get(i);
                            } else {
                                errorMessage += serviceResponse.getErrorMessages().get(i);
                            }
                        }
                    }
                    showWebErrorDialog(errorMessage);
                }
                break;

            case 63:
                removeProgressDialog();
                // Guest storage works in two steps. The preference named by guest_email_id holds
                // an email, and that email is itself a key whose value is an '&'-joined list of
                // entries. The condition below needs that key to exist with a non-empty value.
                if (serviceResponse.getJabongBaseModel().isSuccess()) {
                    SharedPreferences prfs = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());

                    // Move the selected entry to the front of the guest's stored list
                    if (prfs.contains(prfs.getString(getActivity().getString(R.string.guest_email_id), "")) && !StringUtils.isNullOrEmpty(prfs.getString((prfs.getString(getActivity().getString(R.string.guest_email_id), "")), ""))) {
                        String emailAddresses = prfs.getString((prfs.getString(getActivity().getString(R.string.guest_email_id), "")), "");


                        // Example: stored "a&b&c" with mPosition 2 gives item "c", then [a, b],
                        // then [c, a, b], which is saved as "c&a&b". mPosition is used as an index
                        // into this stored list as well as into the displayed list.
                        String[] addresses = emailAddresses.split("&");
                        List<String> storedAddresses = new ArrayList<>();
                        for (int i = 0; i < addresses.length; ++i) {
                            try {
                                storedAddresses.add(addresses[i]);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        String item = storedAddresses.get(mPosition);
                        // mPosition is an int, so this removes by index and not by value.
                        storedAddresses.remove(mPosition);
                        storedAddresses.add(0, item);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < storedAddresses.size(); i++) {
                            sb.append(storedAddresses.get(i));
                            if (i != storedAddresses.size() - 1) {
                                sb.append("&");
                            }
                        }
                        SharedPreferences.Editor editor = prfs.edit();
                        // Nothing is written when the rebuilt string is empty. commit writes to
                        // storage before returning.
                        if (!sb.toString().equalsIgnoreCase("")) {
                            editor.putString(prfs.getString(getString(R.string.guest_email_id), ""), sb.toString());
                            editor.commit();
                        }
                    }


                    // The response's id is kept here, but the intent below sends the id of the
                    // displayed address at mPosition.
                    addressId = serviceResponse.getAddressId();
                    ((CheckOutActivity) getActivity()).setSelectedFromShippingAddress(true);
                    // Credits, drawer bundle and slider menu are copied from this fragment's
                    // arguments, so the arguments must have been set.
                    Intent intent = new Intent(getActivity(), OrderSummaryActivity.class);
                    intent.putExtra("is_cofirm_button_hide", false);
                    intent.putExtra("applied_jabong_credits", getArguments().getString("applied_jabong_credits"));
                    intent.putExtra("address_id", mAddresses.get(mPosition).getId());
                    intent.putExtra(getString(R.string.drawer), (Bundle) getArguments().getParcelable(getString(R.string.drawer)));
                    intent.putExtra(getString(R.string.slider_menu), getArguments().getParcelableArrayList(getString(R.string.slider_menu)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 302);
                    // The host activity is closed after the order summary starts, so this screen
                    // is not kept behind it.
                    getActivity().finish();
                } else if (serviceResponse.getErrorCode() == 5) {

                    removeProgressDialog();
                    if (null != serviceResponse.getErrorMessages()
                            && serviceResponse.getErrorMessages().size() > 0) {
                        // Only the first message is shown, after getAddAddressErrorMessage takes
                        // the first element of its JSON array.
                        String Message = getAddAddressErrorMessage(serviceResponse
                                .getErrorMessages().get(0));
                        showWebErrorDialog(Message);
                    }

                }
                break;


            // default address set
            case 56:
                // Stores the chosen id under "addressId". refreshUi reads it on a later draw to
                // preselect that address. Unlike event 63, the host activity stays open here and
                // SINGLE_TOP is added.
                if (serviceResponse.getJabongBaseModel().isSuccess()) {

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("addressId", mAddresses.get(mPosition).getId());
                    edit.commit();


                    Intent intent = new Intent(getActivity(), OrderSummaryActivity.class);
                    intent.putExtra("is_cofirm_button_hide", false);
                    intent.putExtra("applied_jabong_credits", getArguments().getString("applied_jabong_credits"));
                    intent.putExtra("address_id", mAddresses.get(mPosition).getId());
                    intent.putExtra(getString(R.string.drawer), (Bundle) getArguments().getParcelable(getString(R.string.drawer)));
                    intent.putExtra(getString(R.string.slider_menu), getArguments().getParcelableArrayList(getString(R.string.slider_menu)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 302);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onActivityCreated restore the list after recreation without a new request.
        outState.putParcelableArrayList("shippingAddresses", mAddresses);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            mAddresses = savedInstanceState
                    .getParcelableArrayList("shippingAddresses");
            // onViewCreated drew the list before it was restored.
            refreshUi();
        }
    }

    /**
     * Empty hook with no behaviour.
     */
    public void buildActionBar(Menu menu) {

    }

    /**
     * Empty hook with no behaviour.
     */
    public void buildActionBar2() {

    }

    /**
     * Parses the message as a JSON array and returns its first element. Example: the text
     * ["x","y"] returns "x". Any parse failure, or an empty array, returns "".
     */
    private String getAddAddressErrorMessage(String errorMessage) {
        String value = "";
        JSONArray errorArray;
        try {
            errorArray = new JSONArray(errorMessage);
            value = errorArray.getString(0);
        } catch (Exception e) {

        }
        return value;

    }

    /**
     * Shows the list when it holds at least one address, and shows the empty-state layout
     * otherwise. A fresh adapter is built on each call.
     */
    private void refreshUi() {

        if (mAddresses != null && mAddresses.size() > 0) {
            getView().findViewById(R.id.shipping_address_main_layout)
                    .setVisibility(View.VISIBLE);
            getView().findViewById(R.id.no_saved_address_layout)
                    .setVisibility(View.GONE);
            getView().findViewById(R.id.layout_top_addresses).setVisibility(
                    View.VISIBLE);
            removeProgressDialog();
            ShippingAddressAdapter shippingAddressAdapter = new ShippingAddressAdapter(
                    getActivity());
            // A logged-in user gets the stored address preselected. If no entry matches it, the
            // check on the last index falls back to row 0, and an empty stored id also selects row
            // 0. Example: ids [A, B, C] with "C" stored give mPosition 2.
            if (Utils.isLoggedIn(getActivity())) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                addressId = prefs.getString("addressId", "");
                if(!(addressId.equalsIgnoreCase(""))) {
                    for (int index = 0; index < mAddresses.size(); index++) {
                        if (addressId.equalsIgnoreCase(mAddresses.get(index).getId())) {
                            shippingAddressAdapter.setSelectedIndex(index);
                            mPosition = index;
                            break;
                        }
                        if (index == mAddresses.size() - 1) {
                            shippingAddressAdapter.setSelectedIndex(0);
                            mPosition = 0;
                        }
                    }
                }else {
                    if(addressId.equalsIgnoreCase("")) {
                        shippingAddressAdapter.setSelectedIndex(0);
                        mPosition = 0;
                    }
                }
                // Move the selected address to the top of the list
                if(mPosition > 0) {
                    shippingAddressAdapter.setSelectedIndex(0);
                    Address address = mAddresses.get(mPosition);
                    mAddresses.remove(mPosition);
                    mAddresses.add(0, address);
                    mPosition = 0;
                }
            } else {
                // Guests keep the position from their last tap, which defaults to 0.
                shippingAddressAdapter.setSelectedIndex(mPosition);
            }
            shippingAddressAdapter.setItems(mAddresses);
            mListViewShipping.setAdapter(shippingAddressAdapter);
            // Called after setAdapter because the height is computed from the adapter's rows.
            Utils.setListViewHeightBasedOnChildren(mListViewShipping);

        } else {
            // Reached for both a null list and an empty list.
            getView().findViewById(R.id.shipping_address_main_layout)
                    .setVisibility(View.GONE);
            getView().findViewById(R.id.no_saved_address_layout)
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deliver_to_this_address: {
                if (mPosition >= 0) {
                    Address address = mAddresses.get(mPosition);
                    // The address's own id is set as its shipping address and then persisted
                    // through Address.persist. This path starts the order summary with only the
                    // confirm-button flag, without the extras the response handlers add.
                    address.setShipping_Address(address.getId());

                    address.persist(getActivity());

                    Intent intent = new Intent(getActivity(),
                            OrderSummaryActivity.class);
                    intent.putExtra("is_cofirm_button_hide", false);
                    startActivityForResult(intent, 302);
                } else {
                    Toast.makeText(getActivity(),
                            getActivity().getString(R.string.msg_no_address_selected),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }


    private void saveGuestEmailPhone() {
        Address address = mAddresses.get(mPosition);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = prefs.edit();
        edit.commit();
    }

    /**
     * Builds the request body from a form. last_name is always empty, is_default_shipping is
     * always "1" and locality goes into address2. If a put throws, the fields added so far are
     * still returned.
     */
    public String getShippingAddressJson(AddAddressForm addAddressForm) {

        JSONObject address = new JSONObject();
        String locality = addAddressForm.getLocality();

        try {
            address.put("postcode", addAddressForm.getPincode());
            address.put("first_name", addAddressForm.getFirstName());
            address.put("last_name", "");
            address.put("phone", addAddressForm.getPhone());
            address.put("city", addAddressForm.getCity());
            address.put("alternate_phone", addAddressForm.getAlternatePhone());
            address.put("is_default_shipping", "1");
            address.put("address2", locality);
            address.put("fk_customer_address_region",
                    addAddressForm.getStateId());
            address.put("address1", addAddressForm.getAddress());
            address.put("regions_name", addAddressForm.getState());
        } catch (Exception ex) {
            Log.i("Database Error", "Database Error");
        }
        return address.toString();
    }


    /**
     * The newsletter flag comes from the "news_letter" preference, defaulting to "", and the email
     * comes from emailId.
     */
    public String getRegistrationJson() {
        JSONObject jsonObj = new JSONObject();

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        String newsLetter = prefs.getString("news_letter", "");
        try {
            jsonObj.put("is_newsletter_subscribed", newsLetter);
            jsonObj.put("email", emailId);
        } catch (Exception ex) {
            Log.i("Database Error", "Database Error");
        }

        return jsonObj.toString();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen view on every start, passing the host activity's intent extras along
        // with it.
        Bundle bundle = getActivity().getIntent().getExtras();
        Analytics.trackScreenView(bundle, "Shipping Addresses");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
