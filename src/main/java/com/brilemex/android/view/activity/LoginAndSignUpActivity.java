/*
 * Keeps the sign-in tabs as fragments added once to a single container and switched by hiding, so
 * each tab keeps its entered state; after recreation they are found again by tag and the tab that
 * was visible stays shown. showTab records the visible fragment in mShownFragment, which updateUi
 * reads to choose who gets answers both tabs can cause. Google sign-in runs through onConnected,
 * onConnectionFailed and onActivityResult: a failure that has a resolution is kept, and a
 * successful resolution clears it and connects again. The gender-dialog flags and list live here
 * so the fragments can read and set them across their own lifecycles.
 */
package com.brilemex.android.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.product.SortOption;
import com.brilemex.android.utils.Utils;
import com.brilemex.android.view.fragment.ContiunueAsGuestFragment;
import com.brilemex.android.view.fragment.LoginFragment;
import com.brilemex.android.view.fragment.SignUpFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;

/**
 * Sign-in screen: tabs over LoginFragment, SignUpFragment and, when the cart opens it for
 * checkout (screen_mode Constants.EXTRA_SCREEN_MODE_CHECKOUT), ContiunueAsGuestFragment. Each
 * answer goes to the fragment that asked; BaseActivity.login routes by screen_mode after a login.
 * Google sign-in connects mPlusClient and then asks the app's own login request (event 79).
 */
public class LoginAndSignUpActivity extends BaseActivity implements View.OnClickListener,
        PlusClient.ConnectionCallbacks, PlusClient.OnConnectionFailedListener {

    /**
     * Only a result arriving with this request code and RESULT_OK makes onActivityResult clear the
     * failure and reconnect.
     */
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

    public PlusClient mPlusClient;
    public ConnectionResult mConnectionResult;
    public ProgressDialog mConnectionProgressDialog;

    private boolean mGenderDialogOpen;
    private boolean mCallToOpenDialogMade;
    private ArrayList<SortOption> mSavedGenderList;

    private LoginFragment mLoginFragment;
    private SignUpFragment mSignUpFragment;
    private ContiunueAsGuestFragment mGuestFragment;
    private Fragment mShownFragment;
    private RadioGroup mProfessionGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle("Sign In");

        // The activity is both the connection callback and the failure listener, so the outcome of
        // mPlusClient.connect() arrives in onConnected or onConnectionFailed.
        mPlusClient = new PlusClient.Builder(this, this, this).build();
        mConnectionProgressDialog = new ProgressDialog(this);
        mConnectionProgressDialog.setMessage("Signing in...");
        mProfessionGroup = findViewById(R.id.radio_profession);

        // With no extra the mode is 0, so the guest tab stays gone and no guest fragment is
        // created.
        boolean checkout = getIntent().getIntExtra("screen_mode", 0) == Constants.EXTRA_SCREEN_MODE_CHECKOUT;
        findViewById(R.id.tab_login).setOnClickListener(this);
        findViewById(R.id.tab_signup).setOnClickListener(this);
        findViewById(R.id.tab_guest).setOnClickListener(this);
        findViewById(R.id.tab_guest).setVisibility(checkout ? View.VISIBLE : View.GONE);

        // After recreation the fragment manager has restored the fragments under their tags.
        FragmentManager fm = getSupportFragmentManager();
        mLoginFragment = (LoginFragment) fm.findFragmentByTag("login");
        mSignUpFragment = (SignUpFragment) fm.findFragmentByTag("signup");
        mGuestFragment = (ContiunueAsGuestFragment) fm.findFragmentByTag("guest");
        // A null login fragment means nothing was restored, so this is a first creation and all
        // tabs are added in one transaction.
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
            mSignUpFragment = new SignUpFragment();
            FragmentTransaction ft = fm.beginTransaction()
                    .add(R.id.container_login_signup, mLoginFragment, "login")
                    .add(R.id.container_login_signup, mSignUpFragment, "signup");
            if (checkout) {
                mGuestFragment = new ContiunueAsGuestFragment();
                ft.add(R.id.container_login_signup, mGuestFragment, "guest");
            }
            // commitNow adds the fragments at once, so the show and hide that showTab applies next
            // find them already added.
            ft.commitNow();
        }
        // The login tab comes first; a recreated screen keeps the tab it showed.
        Fragment shown = mLoginFragment;
        // On a first creation savedInstanceState is null and the login tab wins; mGuestFragment
        // may be null outside checkout.
        for (Fragment fragment : new Fragment[]{mSignUpFragment, mGuestFragment}) {
            if (savedInstanceState != null && fragment != null && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        showTab(shown);
    }

    /** Shows one fragment, hides the others and marks its tab. */
    private void showTab(Fragment shown) {
        mShownFragment = shown;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment[] fragments = {mLoginFragment, mSignUpFragment, mGuestFragment};
        int[] tabs = {R.id.tab_login, R.id.tab_signup, R.id.tab_guest};
        for (int i = 0; i < fragments.length; i++) {
            // Outside checkout the guest slot is null, so it is neither shown nor hidden and its
            // tab, already gone, keeps its colour.
            if (fragments[i] == null) {
                continue;
            }
            if (fragments[i] == shown) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            findViewById(tabs[i]).setBackgroundColor(ContextCompat.getColor(this,
                    fragments[i] == shown ? R.color.accent_button_bg : R.color.light_button_bg));
        }
        ft.commitNow();
        // The profession choice belongs to sign-up, so it is visible only while that tab is.
        mProfessionGroup.setVisibility(shown == mSignUpFragment ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_login:
                showTab(mLoginFragment);
                break;
            case R.id.tab_signup:
                showTab(mSignUpFragment);
                break;
            case R.id.tab_guest:
                // The guest tab is visible only in checkout mode, where mGuestFragment is created
                // or restored.
                showTab(mGuestFragment);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Called by BaseActivity.login for a screen_mode that is none of 401 and 403 to 405. */
    public void navigateToCheckOutActivity() {
        mLoginFragment.navigateToCheckOutActivity();
    }

    public boolean isGenderDialogOpen() {
        return mGenderDialogOpen;
    }

    public void setGenderDialogOpen(boolean genderDialogOpen) {
        mGenderDialogOpen = genderDialogOpen;
    }

    public boolean isCallToOpenDialogMade() {
        return mCallToOpenDialogMade;
    }

    public void setCallToOpenDialogMade(boolean callToOpenDialogMade) {
        mCallToOpenDialogMade = callToOpenDialogMade;
    }

    public ArrayList<SortOption> getSavedGenderList() {
        return mSavedGenderList;
    }

    public void setSavedGenderList(ArrayList<SortOption> savedGenderList) {
        mSavedGenderList = savedGenderList;
    }

    public boolean isProfessionSelected() {
        // RadioGroup reports -1 when no button is checked, so this is true once any profession is
        // picked.
        return mProfessionGroup.getCheckedRadioButtonId() != -1;
    }

    /** Google account connected: sign in to the shop with it (event 79). */
    @Override
    public void onConnected(Bundle connectionHint) {
        Person person = mPlusClient.getCurrentPerson();
        String email = mPlusClient.getAccountName();
        // The account name is saved before the request goes out, so it is already stored when the
        // answer to event 79 arrives.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("user_email_id_key", email).commit();
        try {
            // Fields are joined by "|" in the order e-mail, id, display name, gender and provider
            // "google", with a trailing "|"; the URL-safe Base64 from Utils.encrypt goes into the
            // query without further escaping.
            String encryptedString = Utils.encrypt(email + "|" + person.getId() + "|" + person.getDisplayName() + "|"
                    + person.getGender() + "|google|", Constants.ENCRYPTION_KEY, this);
            fetchData(Constants.SECURE_BASE_URL + "app_authenticate_mobile_add_request?t=" + encryptedString, 79, null);
        } catch (Exception e) {
            // If encoding throws, no request is sent and only the stack trace is printed, so the
            // user gets no message.
            e.printStackTrace();
        }
    }

    /**
     * Only a result with a resolution is kept, since the fragments try the resolution instead of
     * connecting again while mConnectionResult is set.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        removeProgressDialog();
        mConnectionResult = result.hasResolution() ? result : null;
        showCommonError("Could not sign in with Google");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled resolution leaves mConnectionResult as it was, so the next attempt tries the
        // same resolution again.
        if (requestCode == REQUEST_CODE_RESOLVE_ERR && resultCode == RESULT_OK) {
            // Cleared before connecting, so a new failure is judged afresh by onConnectionFailed.
            mConnectionResult = null;
            mPlusClient.connect();
        }
    }

    @Override
    public String updateUi(ServiceResponse response) {
        switch (response.getEventType()) {
            case 4:
            case 15:
            case 31:
            case 67:
                // These events always go to the login fragment, whichever tab is visible.
                mLoginFragment.updateUiDelagate(response);
                break;
            case 55:
            case 79:
                // Events 55 and 79 can be caused from either tab, so the visible tab decides; for
                // example a Google sign-in (79) started on sign-up goes to
                // mSignUpFragment.updateUi, otherwise to the login fragment.
                if (mShownFragment == mSignUpFragment) {
                    mSignUpFragment.updateUi(response);
                } else {
                    mLoginFragment.updateUiDelagate(response);
                }
                break;
            case 7:
                removeProgressDialog();
                // Error code 6 counts as success here, as it does for the address answer in
                // CheckOutActivity; any other code shows the server's error text.
                if (response.getErrorCode() == 6) {
                    login(response);
                } else {
                    showCommonError(response.getErrorText());
                }
                break;
            case 27:
                // The guest fragment exists only in checkout mode, so outside it an event 27
                // answer is dropped.
                if (mGuestFragment != null) {
                    mGuestFragment.updateUiDelegate(response);
                }
                break;
        }
        // Every event, matched or not, gives null; events not listed above are ignored.
        return null;
    }
}
