// Stand-in for the Facebook SDK's LoginButton: a plain button whose click starts the same
// sign-in as LoginManager.logInWithReadPermissions, for the fragment it was given, with its read
// permissions; the result goes to the callback registered through it.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private List<String> mReadPermissions = new ArrayList<>();
    private Fragment mFragment;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReadPermissions(List<String> permissions) {
        mReadPermissions = new ArrayList<>(permissions);
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    /** Signs in only when a fragment was given, since the result comes back through it. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mFragment != null) {
            LoginManager.getInstance().logInWithReadPermissions(mFragment, mReadPermissions);
            return true;
        }
        return handled;
    }
}
