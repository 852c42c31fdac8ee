/*
 * Runs the sign-up screen: it builds a form of first name, email, password and a gender picker,
 * and offers Facebook and Google sign-in alongside it. On submit, the form is checked against
 * length and pattern limits from the activity's StaticMessage model. Email, password, name, gender
 * initial and a mode word are then joined with '|' separators, encrypted into the t query
 * parameter and sent through fetchData. The Facebook path builds the same kind of request from
 * Graph profile fields, and updateUi logs the user in for its handled event types. The gender
 * picker is a SpinnerDialogFragment subclass that calls back into this fragment, and flags on the
 * hosting LoginAndSignUpActivity coordinate it across view re-creation.
 */
package com.brilemex.android.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.brilemex.android.R;
import com.brilemex.android.analytics.Analytics;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.fonts.CustomFontEditText;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.SortOption;
import com.brilemex.android.model.response.staticContent.StaticMessage;
import com.brilemex.android.social.facebook.User;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CheckOutActivity;
import com.brilemex.android.view.activity.LoginAndSignUpActivity;
import com.brilemex.android.view.adapter.SortedByAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by a LoginAndSignUpActivity: many methods cast getActivity() to it, or to
 * BaseActivity, without a type check.
 */
public class SignUpFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Request code passed to requestPermissions for GET_ACCOUNTS and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_ACCOUNT_REQUEST_CODE = 100;
    /**
     * Request code given to startResolutionForResult when the activity holds a connection result
     * to resolve.
     */
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

    private EditText mEdtEmail, mEdtPassword,
            mEdtFirstName;
    private EditText mEdtSignUpEmail, mEdtSignUpPassword;
    private TextView mButtonSignUp, mButtonSkip;
    private View mGenderSpinner;
    /**
     * Defaults to Male so onClick has a first letter to take even if no gender is picked;
     * onGenderSelected replaces it with the chosen label.
     */
    private String mGender = "Male";
    private LinearLayout layoutMobile;
    private View mView;
    private final String TAG = "SIGN_UP";
    LoginButton loginButton;
    RelativeLayout fbButton;
    private CheckBox mCheckBoxNewsLetter;
    private StaticMessage mMessageModel;
    private boolean isTypingStarted = false;
    CallbackManager callbackManager;
    /**
     * Most recently opened gender dialog; closeSpinnerFragment does nothing while it is null.
     */
    private SpinnerDialogFragment spinnerDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_signup, container, false);

        //Facebook Login SDK initialization
        FacebookSdk.sdkInitialize(getContext());
        // Collects Facebook login results; onActivityResult must forward to it or the callback
        // registered below never fires.
        callbackManager = CallbackManager.Factory.create();
        fbButton = mView.findViewById(R.id.btnFacebook);
        loginButton = mView.findViewById(R.id.fb_button);
        // The widget stays hidden behind the custom fbButton; its read permissions include
        // user_birthday, while the LoginManager call in loginWithFaceBook asks only for
        // public_profile and email.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // On success, asks the Graph API for the current user's profile; the answer
                // arrives asynchronously in onCompleted.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // Each field falls back to an empty string when the response
                                    // lacks it, so a user who withheld email still reaches
                                    // doFacebookLogonOnApi, with an empty email.
                                    String fbProfileName = "";
                                    if (object.has("name")) {
                                        fbProfileName = object.getString("name");
                                    }

                                    String fbProfileGender = "";
                                    if (object.has("gender")) {
                                        fbProfileGender = object.getString("gender");
                                    }
                                    String fbProfileEmail = "";
                                    if (object.has("email")) {
                                        fbProfileEmail = object.getString("email");
                                    }
                                    String fbProfileId = "";
                                    if (object.has("id")) {
                                        fbProfileId = object.getString("id");
                                    }

                                    doFacebookLogonOnApi(fbProfileName, fbProfileGender, fbProfileEmail, fbProfileId);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                // Limits the response to the four fields read in onCompleted.
                parameters.putString("fields", "id,name,email,gender");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Clears the dialog shown by loginWithFaceBook and drops any partial Facebook
                // session so the next attempt starts fresh.
                removeProgressDialog();
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onError(FacebookException e) {
                removeProgressDialog();
                Toast.makeText(getActivity(), "Exception occurred during Facebook Signin", Toast.LENGTH_SHORT).show();
            }
        });

        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginButton.performClick();
            }
        });

        mButtonSignUp = mView
                .findViewById(R.id.btn_signup);
        mEdtSignUpEmail = mView.findViewById(R.id.edt_sigup_email);
        mEdtSignUpPassword = mView
                .findViewById(R.id.edt_signup_password);
        // Drops leading whitespace; spaces are allowed only after a non-space character
        InputFilter filter =  new InputFilter() {
            // Kept across calls so it remembers whether a non-space has been typed; it is reset
            // whenever the field is empty.
            boolean canEnterSpace = false;
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                // Reads the field before this edit is applied, so clearing the field and typing
                // again forbids a leading space again.
                if(mEdtSignUpPassword.getText().toString().equals("")){
                    canEnterSpace = false;
                }
                StringBuilder filteredStringBuilder = new StringBuilder();
                // Example: pasting " ab c" into an empty field keeps "ab c": the first space is
                // dropped, 'a' enables spaces, and the later space passes.
                for (int i = start; i < end; i++) {
                    char currentChar = src.charAt(i);
                    if (!Character.isWhitespace(currentChar)) {
                        filteredStringBuilder.append(currentChar);
                        canEnterSpace = true;
                    }
                    if (Character.isWhitespace(currentChar) && canEnterSpace) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                return filteredStringBuilder.toString();
            }
        };
        mMessageModel = ((BaseActivity)getActivity()).getMessageModel();
        int max_len = mMessageModel.getPassword().getLoginForm().getMax_char();
        InputFilter.LengthFilter filter_length = new InputFilter.LengthFilter(mMessageModel.getPassword().getLoginForm().getMax_char());
        // The whitespace filter runs before the length filter, which caps the password at the
        // message model's login-form max_char.
        mEdtSignUpPassword.setFilters(new InputFilter[] { filter,filter_length });
        mEdtFirstName = mView.findViewById(R.id.edt_first_name);
        // A view keeps only one click listener, so this replaces the listener set on the same
        // btnFacebook view above and routes its clicks to onClick.
        mView.findViewById(R.id.btnFacebook).setOnClickListener(this);
        mView.findViewById(R.id.btnGoogle).setOnClickListener(this);
        mButtonSignUp.setOnClickListener(this);
        // The launching intent's screen_mode decides whether the skip option and its separator are
        // shown; a missing extra reads as 0.
        int mScreenMode = getActivity().getIntent().getIntExtra("screen_mode",
                0);

        if (mScreenMode == Constants.EXTRA_SCREEN_MODE_SIGN_UP_FIRST_SCREEN) {
            mView.findViewById(R.id.layout_seprator)
                    .setVisibility(View.VISIBLE);
            mView.findViewById(R.id.layout_skip)
                    .setVisibility(View.VISIBLE);
            mButtonSkip = mView.findViewById(R.id.btn_skip);
            mButtonSkip.setOnClickListener(this);
        } else {
            mView.findViewById(R.id.layout_seprator)
                    .setVisibility(View.GONE);
            mView.findViewById(R.id.layout_skip)
                    .setVisibility(View.GONE);
        }

        mEdtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isTypingStarted) {
                    isTypingStarted = true;

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The activity flags outlive this view, so when the fragment is re-created while a gender
        // dialog is marked open but not yet re-requested, the dialog is reopened once, using the
        // activity's saved gender list with Male preselected.
        if (((LoginAndSignUpActivity)getActivity()).isGenderDialogOpen() && !((LoginAndSignUpActivity)getActivity()).isCallToOpenDialogMade()) {
            ((LoginAndSignUpActivity)getActivity()).setCallToOpenDialogMade(true);
            mGenderSpinner = mView.findViewById(R.id
                    .spinner_sortby);

            View selectionText = mGenderSpinner.findViewById(R.id.txtv_single_selection);
            openSelectionDialog(new SortedByAdapter(getActivity(), ((LoginAndSignUpActivity)getActivity()).getSavedGenderList(), "Male"), null, -1, selectionText);
        }

        // Wires the gender field click on every view creation, whether or not the dialog was
        // reopened above.
        createGenderMenu();

        return mView;

    }

    /**
     * Clears the reopen flag before popping the dialog, so a later view creation does not reopen
     * it.
     */
    public void closeSpinnerFragment() {
        if (spinnerDialogFragment != null) {
            ((LoginAndSignUpActivity)getActivity()).setCallToOpenDialogMade(false);
            spinnerDialogFragment.destroyFragment();
        }
    }

    /**
     * Attaches the click that opens the picker, preselecting whatever text the field currently
     * shows.
     */
    private void createGenderMenu() {
        mGenderSpinner = mView.findViewById(R.id
                .spinner_sortby);

        View selectionText = mGenderSpinner.findViewById(R.id.txtv_single_selection);
        selectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomFontEditText textMenu = view.findViewById(R.id.txtv_single_selection);
                String selectedText = textMenu.getText().toString();

                openGenderMenu(view, selectedText);
            }
        });
    }

    private void openGenderMenu(View textMenu, String selectedText) {
        // getGenderList also stores the list in the activity, so the index returned by the dialog
        // resolves against the same list in onGenderSelected.
        BaseAdapter adapter = new SortedByAdapter(getActivity(), getGenderList(), selectedText);
        openSelectionDialog(adapter, null, -1, textMenu);
    }

    /**
     * Shows the picker as a back-stack entry; the open flag set first is what lets onCreateView
     * restore the dialog after re-creation.
     */
    private void openSelectionDialog(final BaseAdapter adapter,
                                     final Object object, final int eventIndex, final View view) {

            ((LoginAndSignUpActivity) getActivity()).setGenderDialogOpen(true);
            spinnerDialogFragment = new GenderDialogFragment();
            ((GenderDialogFragment) spinnerDialogFragment).mSignUpFragment = this;

            spinnerDialogFragment.setSpinnerDialogFragmentData(getActivity(),
                    adapter, object, eventIndex, view);
            spinnerDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            // Retaining the instance keeps the adapter, target view and mSignUpFragment set here,
            // which are plain fields and not saved in arguments.
            spinnerDialogFragment.setRetainInstance(true);
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            // The tag is built from eventIndex; both callers pass -1, giving "-1_filter", so a
            // dialog already shown under that tag is removed in the same transaction instead of
            // stacking a second one.
            Fragment prev = getFragmentManager().findFragmentByTag(eventIndex+"_filter");
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding to the back stack is what lets SpinnerDialogFragment close itself by calling
            // the activity's onBackPressed.
            ft.addToBackStack(eventIndex + "_filter");
            spinnerDialogFragment.show(ft, eventIndex + "_filter");
    }

    /** The gender picker; a fragment that is shown must be a public static class. */
    public static class GenderDialogFragment extends SpinnerDialogFragment {
        /**
         * Set by openSelectionDialog right after construction; selections are forwarded to it.
         */
        SignUpFragment mSignUpFragment;

        @Override
        protected void onSelectedSpinnerItem(Object object,
                                             int eventIndex, int selectedIndex, View view) {
            mSignUpFragment.onGenderSelected(selectedIndex);
        }
    }

    /**
     * Reads the label from the activity's saved list rather than from the adapter, so that list
     * must hold the entries in the order the dialog showed them; index 1 of getGenderList gives
     * Female.
     */
    private void onGenderSelected(int selectedIndex) {
        mGender = ((LoginAndSignUpActivity) getActivity()).getSavedGenderList().get(selectedIndex).getLabel();
        mGenderSpinner = mView.findViewById(R.id
                .spinner_sortby);

        CustomFontEditText customFontEditText = mGenderSpinner.findViewById(R.id.txtv_single_selection);
        // Shows the chosen label in the field; the dialog itself is closed by
        // SpinnerDialogFragment after this returns.
        customFontEditText.setText(mGender);
        Log.v("gender_debug", "gender selected is " + mGender + " selected index is " + selectedIndex);
        ((LoginAndSignUpActivity) getActivity()).setGenderDialogOpen(false);
        ((LoginAndSignUpActivity)getActivity()).setCallToOpenDialogMade(false);
    }

    /**
     * Uses the passed address only to check whether it contains "privacy": that picks the fixed
     * privacy-policy page, and anything else picks the fixed terms page.
     */
    private void openUrl(String url) {
        if (url.contains("privacy")) {
            url = "http://m.shop.example/privacy_policy/";
        } else {
            url = "http://m.shop.example/terms_and_conditions/";
        }
        ((BaseActivity) getActivity()).navigateToOpenBrowser(url);
    }

    @Override
    public String updateUi(ServiceResponse responseObject) {
        // Only event types 55, 67 and 79 are handled: each clears the progress dialog, hands the
        // response to BaseActivity.login and sets RESULT_OK; any other type leaves the screen
        // unchanged, and null is returned in every case.
        switch (responseObject.getEventType()) {
            case 55:
            case 67:
            case 79:
                removeProgressDialog();
                ((BaseActivity) getActivity()).login(responseObject);
                getActivity().setResult(Activity.RESULT_OK);
                break;
        }
        return null;
    }

    private boolean isSignUpFormValid() {
        // Checks run in a fixed order and stop at the first failure, each showing one message
        // prefixed with the field title: name blank, name below min_char, name not matching the
        // default regex (tested on the untrimmed text), name above max_char, email blank, email
        // pattern, password blank, password length, then whether the activity has a profession
        // selected.
        if (mEdtFirstName.getText().toString().trim()
                .equalsIgnoreCase("")) {
            showCommonError(mMessageModel.getName().getTitle() + " : " + mMessageModel.getName().getRegistrationForm().getBlank());
            return false;
        } else if(mEdtFirstName.getText().toString().trim().length() < mMessageModel.getName().getRegistrationForm().getMin_char()){
            String minLenghtMsg = mMessageModel.getName().getRegistrationForm().getMin_length();
            minLenghtMsg = minLenghtMsg.replace("%C%",""+ mMessageModel.getName().getRegistrationForm().getMin_char());
            showCommonError(mMessageModel.getName().getTitle() + " : " + minLenghtMsg);
            return false;
        }else  if(!Pattern.compile(mMessageModel.getName().getRegex().getDefaultRegex())
            .matcher(mEdtFirstName.getText().toString()).matches()){
            showCommonError(mMessageModel.getName().getTitle() + " : "+ mMessageModel.getName().getRegistrationForm().getInvalid_regex());
            return false;
        }
        else if(mEdtFirstName.getText().toString().trim().length() > mMessageModel.getName().getRegistrationForm().getMax_char()){
            String maxLenghtMsg = mMessageModel.getName().getRegistrationForm().getMax_length();
            maxLenghtMsg = maxLenghtMsg.replace("%C%",""+mMessageModel.getName().getRegistrationForm().getMax_char());
            showCommonError(mMessageModel.getName().getTitle() + " : " + maxLenghtMsg);
            return false;
        }
        // Email messages come from the model's login form, not the registration form used for the
        // name.
        if (mEdtSignUpEmail.getText()
                .toString().trim().equalsIgnoreCase("")) {
            showCommonError(mMessageModel.getEmail().getTitle() + " : " + mMessageModel.getEmail().getLoginForm().getBlank());
            return false;
        }
        else if (!Utils.checkEmailValidation(mEdtSignUpEmail.getText()
                .toString().trim(),"[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")) {
            showCommonError(mMessageModel.getEmail().getTitle() + " : " + mMessageModel.getEmail().getLoginForm().getInvalid());
            return false;
        }

        // The blank check uses the raw text, but the length check below trims it first.
        if (StringUtils.isNullOrEmpty(mEdtSignUpPassword
                .getText().toString())) {
            String blank = mMessageModel.getPassword().getLoginForm().getBlank();
            showCommonError(mMessageModel.getPassword().getTitle() + " : " + blank);
            return false;
        }
        else if (!checkRegistrationPaswordValidation(mEdtSignUpPassword
                .getText().toString().trim())) {
            String msg = getRegistrationPasswordValidationMsg(mEdtSignUpPassword
                    .getText().toString().trim());
            showCommonError(mMessageModel.getPassword().getTitle() + " : " + msg);
            return false;
        }
        else if(!((LoginAndSignUpActivity)getActivity()).isProfessionSelected()) {
            showCommonError("Please Select Profession.");
            return false;
        }
        return true;
    }

    /**
     * Accepts lengths from SIGNUP_PASSWORD_MIN_LENGTH to SIGNUP_PASSWORD_MAX_LENGTH inclusive,
     * independent of the model max_char used by the input filter.
     */
    public boolean checkRegistrationPaswordValidation(String password) {
        boolean isValid = true;
        if ((password.length() < Constants.SIGNUP_PASSWORD_MIN_LENGTH) || password.length() > Constants.SIGNUP_PASSWORD_MAX_LENGTH)
            isValid = false;
        return isValid;

    }

    /**
     * Builds both messages with %C% replaced by the constant limit, then picks by length: at or
     * below the minimum gives the min message, at or above the maximum gives the max message,
     * otherwise an empty string.
     */
    public String getRegistrationPasswordValidationMsg(String password) {
        String msg = "";
        String maxLenMsg = "";
        int max_char = Constants.SIGNUP_PASSWORD_MAX_LENGTH;
        maxLenMsg = mMessageModel.getPassword().getLoginForm().getMax_length();
        maxLenMsg = maxLenMsg.replace("%C%",""+max_char);
        String minLenMsg = "";
        int min_char = Constants.SIGNUP_PASSWORD_MIN_LENGTH;
        minLenMsg = mMessageModel.getPassword().getLoginForm().getMin_length();
        minLenMsg = minLenMsg.replace("%C%",""+min_char);
        if (password.length()<=Constants.SIGNUP_PASSWORD_MIN_LENGTH)
            msg = minLenMsg;
        else if(password.length()>=Constants.SIGNUP_PASSWORD_MAX_LENGTH)
            msg = maxLenMsg;

        return msg;

    }

    @Override
    public void onClick(View v) {
        // Handles the buttons registered in onCreateView; btn_skip only has this listener in the
        // first sign-up screen mode.
        switch (v.getId()) {
            case R.id.btnFacebook:
                loginWithFaceBook();
                break;
            case R.id.btnGoogle:
                // Without GET_ACCOUNTS, permission is requested and the Google flow resumes in
                // onRequestPermissionsResult if granted; with it, sign-in starts at once.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.GET_ACCOUNTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
                            PERMISSION_ACCOUNT_REQUEST_CODE);

                    Toast.makeText(getContext(), "Please provide permission to access Account on device to signin using Google", Toast.LENGTH_LONG).show();
                } else {
                    loginWithGoogle();
                }
                break;
            case R.id.btn_signup:
                try {
                    if (isSignUpFormValid()) {
                        // Email and gender are stored before the request is sent, so they are kept
                        // even if the request later fails.
                        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        prefEditor.putString("user_email_id_key", mEdtSignUpEmail.getText().toString());
                        prefEditor.putString("user_gender", mGender);
                        prefEditor.commit();

                        // Payload is email|password|trimmed name|gender initial|register|, so
                        // Female becomes "f"; an exception here or in validation is printed and
                        // the tap does nothing further.
                        String encryptedUrl = Utils.encrypt(mEdtSignUpEmail.getText() + "|" + mEdtSignUpPassword.getText() + "|" + mEdtFirstName.getText().toString().trim() + "|" +
                                mGender.toLowerCase().substring(0,1) + "|" + "register" + "|", Constants.ENCRYPTION_KEY, getActivity());
                        // The encrypted payload goes in the t parameter; the Facebook path uses
                        // the same endpoint with mode facebook.
                        String url = Constants.SECURE_BASE_URL + "app_authenticate_mobile_add_request?t=" + encryptedUrl;

                        showProgressDialog(getString(R.string.progress_message));
                        // Sent with event type 7; the progress dialog shown just before is removed
                        // in updateUi for the types it handles.
                        fetchData(url, 7, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_skip:
                // Skip leaves the screen as a back press would.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_ACCOUNT_REQUEST_CODE:
                // Only the first result is checked since one permission was requested; on denial
                // nothing happens beyond the toast shown at request time.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loginWithGoogle();
                }
                break;
        }
    }

    /**
     * Starts Facebook login through LoginManager; the result comes back via onActivityResult into
     * callbackManager and then the callback registered in onCreateView.
     */
    private void loginWithFaceBook() {
        showProgressDialog("Loading");
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("public_profile", "email"));

    }

    /**
     * Drives the activity-owned mPlusClient: connect when there is no held connection result,
     * start its resolution when there is one, and connect again if that resolution cannot start.
     */
    private void loginWithGoogle() {
        // When the client already reports connected, the final branch calls connect again.
        if (!((LoginAndSignUpActivity) getActivity()).mPlusClient.isConnected()) {
            if (((LoginAndSignUpActivity) getActivity()).mConnectionResult == null) {
                showProgressDialog("Fetching info...");
                ((LoginAndSignUpActivity) getActivity()).mPlusClient.connect();
            } else {
                // The resolution result returns to the activity under REQUEST_CODE_RESOLVE_ERR; if
                // the intent cannot be sent, the stored result is cleared and a fresh connect is
                // tried.
                try {
                    ((LoginAndSignUpActivity) getActivity()).mConnectionProgressDialog.setMessage("Signing up...");
                    ((LoginAndSignUpActivity) getActivity()).mConnectionResult.startResolutionForResult(getActivity(),
                            REQUEST_CODE_RESOLVE_ERR);
                } catch (IntentSender.SendIntentException e) {
                    // Try connecting again
                    ((LoginAndSignUpActivity) getActivity()).mConnectionResult = null;
                    ((LoginAndSignUpActivity) getActivity()).mPlusClient.connect();
                }
            }
        } else {
            ((LoginAndSignUpActivity) getActivity()).mPlusClient.connect();
        }
    }

    @Override
    public void onLogin() {
        super.onLogin();
    }

    /**
     * Stores only the email, then sends email|Facebook id|name|gender|facebook| encrypted under
     * event type 55, which updateUi treats as a login; any exception is printed and no request
     * goes out.
     */
    private void doFacebookLogonOnApi(String fbProfileName,String fbProfileGender,String fbProfileEmail, String fbProfileId) {

        try {
            SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            prefEditor.putString("user_email_id_key", fbProfileEmail);
            prefEditor.commit();

            String encryptedUrl = Utils.encrypt( fbProfileEmail + "|" + fbProfileId + "|" +fbProfileName + "|" +
                    fbProfileGender + "|" + "facebook" + "|", Constants.ENCRYPTION_KEY, getActivity());
            String url = Constants.SECURE_BASE_URL + "app_authenticate_mobile_add_request?t=" + encryptedUrl;

            fetchData(url, 55, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives a profile but does nothing with it.
     */
    public void onProfile(User user) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets the Facebook SDK match its own request codes and finish a login
        // started from either Facebook entry point.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a fresh two-entry list, Male at index 0 and Female at 1, and saves it in the activity
     * so onGenderSelected and a reopened dialog index into the same entries.
     */
    private ArrayList<SortOption> getGenderList() {

        ArrayList<SortOption> genderList = new ArrayList<>();
        SortOption genderOption = new SortOption();
        genderOption.setLabel("Male");
        genderList.add(genderOption);

        genderOption = new SortOption();
        genderOption.setLabel("Female");
        genderList.add(genderOption);

        ((LoginAndSignUpActivity)getActivity()).setSavedGenderList(genderList);
        return genderList;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen view together with the launching intent's extras.
        Analytics.trackScreenView(getActivity().getIntent().getExtras(),"Sign Up");

    }

    @Override
    public void onStop() {
        // Disconnects the activity's mPlusClient on every stop; loginWithGoogle connects it again
        // when needed.
        super.onStop();
        ((LoginAndSignUpActivity) getActivity()).mPlusClient.disconnect();
    }

}
