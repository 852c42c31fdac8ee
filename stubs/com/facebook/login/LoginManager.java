// Stand-in for the Facebook SDK's LoginManager: a sign-in asks no one. It signs in with the
// account that com.facebook.StubAccount names (a cancel when none is set, an error when it is
// malformed) and hands the result, on the main thread, to the fragment's onActivityResult, whose
// CallbackManager passes it to the FacebookCallback registered for sign-in.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.StubAccount;

import java.util.Collection;

public class LoginManager {

    private static final String TAG = "LoginManager";
    /** The request code a sign-in result comes back under. */
    public static final int REQUEST_CODE = 0x4642;
    private static final String EXTRA_ACCOUNT = "com.facebook.login.account";

    private static LoginManager sInstance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                finishLogIn(resultCode, data, callback);
                return true;
            }
        });
    }

    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        String account = StubAccount.account;
        Log.i(TAG, "logIn " + permissions + (account == null ? ": no account, cancelled" : ""));
        final int resultCode = account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent data = new Intent().putExtra(EXTRA_ACCOUNT, account);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CODE, resultCode, data);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Log.i(TAG, "logOut");
    }

    private void finishLogIn(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (resultCode != Activity.RESULT_OK || account == null) {
            callback.onCancel();
            return;
        }
        String[] fields;
        try {
            fields = StubAccount.parse(account);
        } catch (FacebookException e) {
            callback.onError(e);
            return;
        }
        AccessToken token = new AccessToken(fields[1]);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
