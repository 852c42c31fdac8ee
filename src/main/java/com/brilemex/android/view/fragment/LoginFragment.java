/*
 * Drives the sign-in screen: email and password login, Facebook login, Google sign-in through the
 * host activity's client, and a skip action on the sign-up first screen. Email login validates the
 * form, saves the email and sends an encrypted request with event id 4. Facebook login fetches the
 * profile with a Graph request and sends it with event id 55 or 67, depending on the screen_mode
 * extra. updateUiDelagate routes replies by event type to BaseActivity.login, to error messages or
 * to a forgot-password dialog. The host must be a LoginAndSignUpActivity, because Google sign-in
 * and onStop reach into its fields.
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
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.staticContent.StaticMessage;
import com.brilemex.android.social.facebook.User;
import com.brilemex.android.utils.StringUtils;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CheckOutActivity;
import com.brilemex.android.view.activity.ForgotPasswordActivity;
import com.brilemex.android.view.activity.LoginAndSignUpActivity;
import com.brilemex.android.view.dialog.CommonDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @purpose: fragment is used to inflate UI for Login
 *
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private TextView mButtonSkip;
    private TextView mButtonLogin;
    private CheckBox mShowPwd;
    private TextView mForgotPwdBtn;
    private EditText mEdtPassword;
    private EditText mEdtEmail;
    private View mView;
    private StaticMessage mMessageModel;
    /**
     * Created in onCreateView before the Facebook callback is registered. onActivityResult
     * forwards activity results to it, which is how the Facebook callback receives the login
     * outcome.
     */
    CallbackManager callbackManager;
    LoginButton loginButton;
    /**
     * Custom Facebook button shown in the layout; the SDK LoginButton is held alongside it.
     */
    RelativeLayout fbButton;
    /**
     * Request code used when resolving a failed Google connection through
     * startResolutionForResult.
     */
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    /**
     * Request code that onRequestPermissionsResult matches for the GET_ACCOUNTS prompt.
     */
    private static final int PERMISSION_ACCOUNT_REQUEST_CODE = 100;

    public LoginFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_login, container, false);

        // The SDK is initialised before the CallbackManager and LoginButton are set up, because
        // both rely on it.
        FacebookSdk.sdkInitialize(getContext());
        callbackManager = CallbackManager.Factory.create();
        fbButton = mView.findViewById(R.id.btnFacebook);
        loginButton = mView.findViewById(R.id.fb_button);
        loginButton.setReadPermissions(Arrays.asList("public_profile, email, user_birthday"));
        // setFragment makes the button start login from this fragment, so the result comes back to
        // this fragment's onActivityResult.
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // After a successful login, a Graph "me" request for id, name, email and
                        // gender runs asynchronously. Its callback starts the server sign-in.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                           @Override
                           public void onCompleted(JSONObject object, GraphResponse response) {
                               // A null profile object ends here without any server request.
                               if (object != null) {
                                   String name = "";
                                   String gender = "";
                                   String email = "";
                                   String id = "";
                                   try {
                                       // Fields the profile lacks stay as empty strings; a profile
                                       // without an email, for example, still sends a request with
                                       // an empty email slot.
                                       if (object.has("name"))
                                           name = object.getString("name");
                                       if (object.has("gender"))
                                           gender = object.getString("gender");
                                       if (object.has("email"))
                                           email = object.getString("email");
                                       if (object.has("id"))
                                           id = object.getString("id");
                                       doFacebookLogonOnApi(name, gender, email, id);
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }
                               }
                           }
                        });
                       Bundle bundle = new Bundle();
                       bundle.putString("fields", "id,name,email,gender");
                       request.setParameters(bundle);
                       request.executeAsync();
                    }

                   @Override
                   public void onCancel() {
                       // Cancel closes the dialog opened by loginWithFb and clears the SDK
                       // session.
                       removeProgressDialog();
                       LoginManager.getInstance().logOut();
                   }

                   @Override
                   public void onError(FacebookException exception) {
                       removeProgressDialog();
                       Toast.makeText(getActivity(),"Exception occurred during Facebook Signin",Toast.LENGTH_SHORT).show();
                   }
                });
        fbButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                // Passes the tap on to the SDK button so the custom button starts the same login
                // flow.
                loginButton.performClick();
             }
         });
        mEdtEmail = mView.findViewById(R.id.edt_email);
        // Prefills the email with the previously logged-in user's address, if one is stored.
        String previouslyEnteredEmailId = PreferenceManager
                .getDefaultSharedPreferences(getActivity())
                .getString(Constants.PREVIOUSLY_LOGGED_IN_USER, "");
        if (!StringUtils.isNullOrEmpty(previouslyEnteredEmailId))
            mEdtEmail.setText(previouslyEnteredEmailId);
        mEdtPassword = mView.findViewById(R.id.edt_password);
        // The filter keeps whitespace out of the start of the password but allows it after the
        // first non-whitespace character.
        mEdtPassword.setFilters(new InputFilter[] {
                new InputFilter() {
                    // Becomes true once a non-whitespace character has been accepted; whitespace
                    // is kept only after that. The flag belongs to this filter instance and
                    // persists between edits.
                    boolean canEnterSpace = false;

                    public CharSequence filter(CharSequence src, int start,
                                               int end, Spanned dst, int dstart, int dend) {
                        // getText() still holds the text from before this edit, so the flag resets
                        // whenever input goes into an empty field, for example after the field has
                        // been cleared.
                        if (mEdtPassword.getText().toString()
                                .equals("")) {
                            canEnterSpace = false;
                        }
                        // Example: pasting "  ab c" into an empty field keeps "ab c". The two
                        // leading spaces are dropped because the flag is still false; the inner
                        // space is kept.
                        StringBuilder filteredStringBuilder = new StringBuilder();
                        for (int i = start; i < end; i++) {
                            char currentChar = src.charAt(i);
                            if (!Character.isWhitespace(currentChar)) {
                                filteredStringBuilder.append(currentChar);
                                canEnterSpace = true;
                            }
                            if (Character.isWhitespace(currentChar)
                                    && canEnterSpace) {
                                filteredStringBuilder.append(currentChar);
                            }

                        }
                        // Returning a String rather than null replaces the inserted text with the
                        // filtered version.
                        return filteredStringBuilder.toString();
                    }
                }
        });
        mShowPwd = mView.findViewById(R.id.show_pwd);
        mButtonLogin = mView.findViewById(R.id.btn_login);
        mForgotPwdBtn = mView.findViewById(R.id.forgot_pwd);
        mButtonLogin.setOnClickListener(this);
        mForgotPwdBtn.setOnClickListener(this);
        mView.findViewById(R.id.btnFacebook).setOnClickListener(this);
        mView.findViewById(R.id.btnGoogle).setOnClickListener(this);
        mShowPwd
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // Unchecked masks the password; checked shows it as plain text.
                        if (!isChecked) {

                            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                        } else {

                            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                        }
                    }
                });
        // Requires a BaseActivity host; the message model supplies every validation text.
        mMessageModel = ((BaseActivity) getActivity()).getMessageModel();

        // screen_mode is 0 when the extra is absent. Only the sign-up first screen shows the skip
        // row, and mButtonSkip is bound only in that case.
        if(getActivity().getIntent().getIntExtra("screen_mode", 0)==Constants.EXTRA_SCREEN_MODE_SIGN_UP_FIRST_SCREEN){
            mView.findViewById(R.id.layout_seprator).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.layout_skip).setVisibility(View.VISIBLE);
            mButtonSkip= mView.findViewById(R.id.btn_skip);
            mButtonSkip.setOnClickListener(this);
        }else{
            mView.findViewById(R.id.layout_seprator).setVisibility(View.GONE);
            mView.findViewById(R.id.layout_skip).setVisibility(View.GONE);

        }




        return mView;
    }


    private boolean isFormValid() {
        mMessageModel.getPassword().getLoginForm().getMin_length();
        // The checks stop at the first failure: blank email, email pattern, blank password, then
        // trimmed password length against min_char and max_char.
        if (mEdtEmail.getText().toString().trim().equalsIgnoreCase("")) {
            showCommonError(mMessageModel.getEmail().getTitle() + " : " +mMessageModel.getEmail().getLoginForm().getBlank());
            return false;
        } else if(!Utils.checkEmailValidation(mEdtEmail.getText().toString().trim(), "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]" + "{1,256}"
                + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]" + "{0,64}" + "(" + "\\."
                + "[a-zA-Z0-9][a-zA-Z0-9\\-]" + "{0,25}" + ")+")){
            showCommonError(mMessageModel.getEmail().getTitle() + " : " +mMessageModel.getEmail().getLoginForm().getInvalid());
            return false;
        }else if (mEdtPassword.getText().toString().trim().equalsIgnoreCase("")) {
            showCommonError(mMessageModel.getPassword().getTitle() + " : " +mMessageModel.getPassword().getLoginForm().getBlank());
            return false;
        }else if(mEdtPassword.getText().toString().trim().length() < mMessageModel.getPassword().getLoginForm().getMin_char()){
            String msg = mMessageModel.getPassword().getLoginForm().getMin_length().replace("%C%", ""+mMessageModel.getPassword().getLoginForm().getMin_char());
            showCommonError(mMessageModel.getPassword().getTitle() + " : " + msg );
            return false;
        } else if(mEdtPassword.getText().toString().trim().length() > mMessageModel.getPassword().getLoginForm().getMax_char()){
            String msg = mMessageModel.getPassword().getLoginForm().getMax_length().replace("%C%", ""+mMessageModel.getPassword().getLoginForm().getMax_char());
            showCommonError(mMessageModel.getPassword().getTitle() + " : " +msg );
            return false;
        } else
            return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any exception while building or sending the request is caught below and only
            // printed.
            case R.id.btn_login:
                try {
                    // Checks whether the form is valid
                    if (isFormValid()) {
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("user_email_id_key", mEdtEmail.getText().toString());
                        editor.commit();
                        // The plain text is email|password|||login| before encryption. The
                        // password is sent as typed, untrimmed, even though validation measured
                        // its trimmed length.
                        String encryptedString = Utils.encrypt(mEdtEmail.getText() + "|" + mEdtPassword.getText() + "" + "|||login|", Constants.ENCRYPTION_KEY, getActivity());
                        String url = Constants.SECURE_BASE_URL + "app_authenticate_mobile_add_request?t=" + encryptedString;
                        showProgressDialog(getString(R.string.progress_message));
                        // Event id 4 routes the reply to the first case of updateUiDelagate.
                        fetchData(url, 4, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.forgot_pwd:
                startActivity(new Intent(getActivity(),ForgotPasswordActivity.class));
                break;
            case R.id.btn_skip:
                // Skip simply backs out of the host activity.
                getActivity().onBackPressed();
                break;
            case R.id.btnFacebook:
                loginWithFb();
                break;
            case R.id.btnGoogle:
                // Without GET_ACCOUNTS, the permission is requested and a toast explains why;
                // sign-in then continues from onRequestPermissionsResult if the user grants it.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.GET_ACCOUNTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
                            PERMISSION_ACCOUNT_REQUEST_CODE);
                    Toast.makeText(getContext(), "Please provide permission to access Account on device to login using Google",
                    Toast.LENGTH_LONG).show();
                } else
                    loginWithGoogle();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Google sign-in starts only for this request code and only when the first result is a
        // grant.
        if(grantResults.length >= 1 && requestCode == PERMISSION_ACCOUNT_REQUEST_CODE
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
           loginWithGoogle();
    }

    /**
     * Opens a progress dialog and starts Facebook login with public_profile and email. The outcome
     * comes back through onActivityResult to callbackManager, whose callbacks close the dialog on
     * cancel or error.
     */
    private void loginWithFb(){
        showProgressDialog("Loading");
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * If the client is not connected and no earlier connection result exists, a connection is
     * started. If a result exists, its resolution is launched with REQUEST_CODE_RESOLVE_ERR. If
     * launching fails, the stored result is cleared and a fresh connection is attempted. An
     * already connected client gets connect() called again.
     */
    private void loginWithGoogle(){
        if (!((LoginAndSignUpActivity)getActivity()).mPlusClient.isConnected()) {
            if (((LoginAndSignUpActivity) getActivity()).mConnectionResult == null) {
                showProgressDialog("Fetching info...");
                ((LoginAndSignUpActivity) getActivity()).mPlusClient.connect();
            } else {
                try {
                    ((LoginAndSignUpActivity) getActivity()).mConnectionProgressDialog.setMessage("Signing in...");
                    ((LoginAndSignUpActivity) getActivity()).mConnectionResult.startResolutionForResult(
                            getActivity(), REQUEST_CODE_RESOLVE_ERR);
                } catch (IntentSender.SendIntentException e) {
                    // Try connecting again.
                    ((LoginAndSignUpActivity) getActivity()).mConnectionResult = null;
                    ((LoginAndSignUpActivity) getActivity()).mPlusClient.connect();
                }
            }
        } else
            ((LoginAndSignUpActivity) getActivity()).mPlusClient.connect();

    }

    @Override
    public void onLogin() {
        System.out.println("Inside login");
        super.onLogin();
    }

    public void onProfile(User profile) {
        System.out.println("Inside on profile==="+profile.getId()+"==="+profile.getEmail());
    }

    /**
     * Event id 55 is used for the email-login and the two auto-login-failed screen modes, and 67
     * for every other mode. The email and gender are committed to preferences first; the plain
     * text is then email|id|name|gender|facebook| before encryption.
     */
    private void doFacebookLogonOnApi(String name, String gender, String email, String id) {
        String url = null;
        int eventId;
        if(getActivity().getIntent().getIntExtra("screen_mode", 0)==Constants.EXTRA_SCREEN_MODE_EMAIL_LOGIN ||
                getActivity().getIntent().getIntExtra("screen_mode", 0)==Constants.EXTRA_SCREEN_MODE_AUTO_LOGIN_FAILED ||
                getActivity().getIntent().getIntExtra("screen_mode", 0)==Constants.EXTRA_SCREEN_MODE_AUTO_LOGIN_FAILED_AT_CHECKOUT) {
            eventId = 55;
        }else {
            eventId = 67;
        }
        try {

            SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("user_email_id_key",
                    email);
            editor.putString("user_gender", gender);
            editor.commit();

            String encryptedString =  Utils.encrypt(email+"|"+id+"|"+name+"|"+gender+"|facebook|", Constants.ENCRYPTION_KEY, getActivity());
            url = Constants.SECURE_BASE_URL + "app_authenticate_mobile_add_request?t="+encryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetchData(url, eventId, null);
    }

    public void updateUiDelagate(ServiceResponse serviceResponse) {
        // Replies with an event type not listed here are ignored.
        switch (serviceResponse.getEventType()) {
            // For the email-login reply, error code 6 counts as success: it logs in and sets
            // RESULT_OK. Any other code shows the reply's error text.
            case 4:
                removeProgressDialog();
                // A refused sign-in (success false) carries no LoginResponse, only its reason.
                if (serviceResponse.getErrorCode() == 6) {
                    ((BaseActivity)getActivity()).login(serviceResponse);
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    showCommonError(serviceResponse.getErrorText());
                }
                break;

            case 55:
            // Event types 55 and 79 log in without checking the reply for success.
            case 79:
                removeProgressDialog();
                ((BaseActivity)getActivity()).login(serviceResponse);
                getActivity().setResult(Activity.RESULT_OK);
                break;

            case 31:
            case 67:
                // Here success is read from the base model. The progress dialog is removed after
                // either outcome.
                if(serviceResponse.getJabongBaseModel().isSuccess()){
                    ((BaseActivity)getActivity()).login(serviceResponse);
                }else{
                    showCommonError(getResources().getString(R.string.common_error_msg));
                }
                removeProgressDialog();
                break;

            case 15:
                // The reply JSON must carry a "message" string, which is shown in a CommonDialog
                // with the forgot-password response id.
                removeProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(serviceResponse.getJsonString());
                    final String message = jsonObject.getString("message");
                    CommonDialog commonDialog = new CommonDialog(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("dialog_data", message);
                    bundle.putInt("dialog_id",CommonDialog.DIALOG_ID_FORGOT_PASSWORD_RESPONSE);
                    commonDialog.setArguments(bundle);
                    commonDialog.show(getFragmentManager(), "forgot_password_response");
                } catch (Exception e) {
                    // Malformed response: no dialog is shown
                }
                break;
        }
    }

    public void navigateToCheckOutActivity() {
        // EmailId is sent empty, the cart amount comes from the static cart value field, and
        // applied_jabong_credits is copied from this activity's own intent before the activity
        // finishes.
        Intent i = new Intent(getActivity(), CheckOutActivity.class);
        i.putExtra("EmailId", "");
        i.putExtra("CartAmount", Brilemex.mCartValue);
        i.putExtra("applied_jabong_credits", getActivity().getIntent().getStringExtra("applied_jabong_credits"));
        startActivity(i);
        getActivity().finish();
    }



    @Override
    public String updateUi(ServiceResponse serviceResponse) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a "Log In" screen view along with the host intent's extras.
        Analytics.trackScreenView(getActivity().getIntent().getExtras(), "Log In");
    }

    @Override
    public void onStop() {
        // Disconnects the host's Google client whenever the fragment stops; loginWithGoogle
        // reconnects on the next attempt.
        super.onStop();
        ((LoginAndSignUpActivity) getActivity()).mPlusClient.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager delivers the Facebook login result to the registered
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }



}
