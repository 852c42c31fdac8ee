/*
 * Collects an email address for guest checkout, checks it against an email pattern and sends it as
 * an encrypted guest sign-in request with event id 27. updateUiDelegate handles replies of that
 * event type. On success it saves the guest email and the returned id in default shared
 * preferences, marks the user as not logged in and opens CheckOutActivity; otherwise it shows an
 * error dialog. When the view is built, the email field is refilled from the saved guest email.
 * getJsonString and its two helpers turn a stored address string and the newsletter setting into
 * form parameters.
 */
package com.brilemex.android.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.login.LoginResponse;
import com.brilemex.android.model.response.staticContent.StaticMessage;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CheckOutActivity;

import org.json.JSONObject;

/**
 * @purpose: Fragment is used to submit guest details for check out
 *
 */
public class ContiunueAsGuestFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Email input read by validation, by the request payload and by the success handler. The email
     * saved on success is therefore whatever the field holds when the reply arrives.
     */
    private EditText mEdtEmail;
    /**
     * Validation message texts, taken from the host activity in onCreateView. isFormValid
     * dereferences it, so it must be set before the button can be used.
     */
    private StaticMessage mMessageModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_continue_as_guest, container, false);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mMessageModel = ((BaseActivity) getActivity()).getMessageModel();
        mEdtEmail = view.findViewById(R.id.edt_email_guest);
        view.findViewById(R.id.btn_continue).setOnClickListener(this);

        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // The field is prefilled only if a guest email has been saved, as the success branch of
        // updateUiDelegate does. Checking contains() keeps the empty default out of the field.
        if (sharedPref.contains(getString(R.string.guest_email_id))) {

            mEdtEmail
                    .setText(sharedPref.getString(
                            getString(R.string.guest_email_id), ""));

        }

        return view;
    }

    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        return null;
    }

    /**
     * Reacts only to event type 27, the id the guest request in onClick is sent with. Each branch
     * first closes the progress dialog opened before that request.
     */
    public void updateUiDelegate(ServiceResponse serviceResponse) {
        if (serviceResponse.getEventType() == 27) {
            removeProgressDialog();

            if (serviceResponse.getJabongBaseModel().isSuccess()) {
                // The result is set before finish() so that the calling activity receives
                // RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                Intent i = new Intent(getActivity(), CheckOutActivity.class);
                LoginResponse response = (LoginResponse) serviceResponse.getResponseObject();
                //set user details in MoEngage app object
                MoEAnalyticsHelper.INSTANCE.setEmailId(requireContext(),mEdtEmail.getText().toString());

                SharedPreferences sharedPref = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());

                // commit() writes synchronously, so the guest email, the user id (the response
                // message) and the logged-out flag are stored before CheckOutActivity starts.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string.guest_email_id), mEdtEmail
                        .getText().toString());
                editor.putString("user_id_key",response.getMessage());
                editor.putBoolean("is_logged_in", false);
                editor.commit();
                startActivity(i);
                getActivity().finish();
            } else if (serviceResponse.getErrorCode() == 5) {
                LoginResponse response = (LoginResponse) serviceResponse
                        .getResponseObject();
                if (response != null && response.getMessage() != null && response.getMessage().length() > 0) {
                    showWebErrorDialog(response.getMessage());
                }
            } else {
                showWebErrorDialog(getResources().getString(
                        R.string.common_error_msg));
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // The email is saved under user_email_id_key before the request is sent, so it
                // stays stored even if the request later fails.
                if (isFormValid()) {
                    SharedPreferences sharedPref = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("user_email_id_key", mEdtEmail.getText()
                            .toString());
                    editor.commit();

                    try {
                        String encryptedString = Utils.encrypt(mEdtEmail.getText() + "||||guest|", Constants.ENCRYPTION_KEY, getActivity());
                        String request = Constants.SECURE_BASE_URL + "app_authenticate_mobile_add_request?t=" + encryptedString;
                        showProgressDialog(getString(R.string.progress_message));
                        fetchData(request, 27, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    private boolean isFormValid() {
        // The checks stop at the first failure: a blank trimmed email first, then the pattern.
        // Each shows the email title joined to its own message.
        if (mEdtEmail.getText().toString().trim().equalsIgnoreCase("")) {
            showCommonError(mMessageModel.getEmail().getTitle() + " : " + mMessageModel.getEmail().getLoginForm().getBlank());
            return false;
        } else if (!Utils.checkEmailValidation(mEdtEmail.getText().toString().trim(), "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]" + "{1,256}" + "\\@"
                + "[a-zA-Z0-9][a-zA-Z0-9\\-]" + "{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]"
                + "{0,25}" + ")+")) {
            showCommonError(mMessageModel.getEmail().getTitle() + " : " + getString(R.string.invalid_email));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads an address string stored under a key equal to the current email. Addresses are
     * separated by '&' and fields by ','. address_count is the number of '&' pieces, but only the
     * first address becomes shippingAddressForm. For example, 'x,y,…&p,q,…' gives address_count=2
     * with only the x,y fields converted.
     */
    private String getJsonString() {
        String shippingAddress = "";
        String registrationJson = "";

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        if (sharedPref.contains(mEdtEmail.getText().toString())
                && !StringUtils.isNullOrEmpty(sharedPref.getString(mEdtEmail.getText()
                .toString(), ""))) {

            shippingAddress = sharedPref.getString(mEdtEmail.getText().toString(), "");

            String arrayAddressString[] = shippingAddress.split("&");
            int arrayAddressStringLength = arrayAddressString.length;

            String requestParams = "";
            String arrayJsonAddressString[] = arrayAddressString[0].split(",");

            shippingAddress = getShippingAddressJson(arrayJsonAddressString);

            registrationJson = getRegistrationJson();

            requestParams = "address_count=" + arrayAddressStringLength
                    + "&shippingAddressForm=" + shippingAddress + "&registerFormJson="
                    + registrationJson;
            return requestParams;

        } else {
            // With no stored address, or an empty one, a fixed string with count 0 and empty
            // quoted forms is returned.
            return "address_count=0&shippingAddressForm=\"\"&registerFormJson=\"\"";
        }

    }

    /**
     * Maps fields by position: 0 first name, 1 last name, 2 phone, 3 alternate phone, 5 address1,
     * 6 postcode, 7 city, 8 regions_name, 10 fk_customer_address_region and 11 address2. Positions
     * 4 and 9 are not read. Fewer than 12 fields throws inside the try, which logs the error and
     * returns only the keys put so far. String.split drops trailing empty fields, so an empty last
     * field also ends the mapping early.
     */
    private String getShippingAddressJson(String arrayJsonAddressString[]) {

        JSONObject jobj = new JSONObject();

        try {
            jobj.put("postcode", arrayJsonAddressString[6]);
            jobj.put("first_name", arrayJsonAddressString[0]);

            jobj.put("last_name", arrayJsonAddressString[1]);
            jobj.put("phone", arrayJsonAddressString[2]);
            jobj.put("city", arrayJsonAddressString[7]);

            jobj.put("alternate_phone", arrayJsonAddressString[3]);

            jobj.put("is_default_shipping", "1");
            jobj.put("address2", (!arrayJsonAddressString[11].equalsIgnoreCase("")) ? arrayJsonAddressString[11] : "");
            jobj.put("fk_customer_address_region", arrayJsonAddressString[10]);
            jobj.put("address1", arrayJsonAddressString[5]);
            jobj.put("regions_name", arrayJsonAddressString[8]);

        } catch (Exception e) {
            Log.i("Database Error", "Database Error");
        }

        return jobj.toString();

    }

    /**
     * Pairs the news_letter preference, an empty string when absent, with the email currently in
     * the field.
     */
    private String getRegistrationJson() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String news_letter = sharedPref.getString("news_letter", "");

        JSONObject jobj = new JSONObject();

        try {
            jobj.put("is_newsletter_subscribed", news_letter);
            jobj.put("email", mEdtEmail.getText().toString());
        } catch (Exception e) {
            Log.i("Database Error", "Database Error");
        }

        return jobj.toString();
    }
}
