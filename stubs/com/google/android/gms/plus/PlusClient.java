// Stand-in for the legacy Google+ client: connect asks no one. It connects with the account that
// StubAccount names and tells ConnectionCallbacks.onConnected, or, when none is set (or it is not
// email|id|name|gender), tells OnConnectionFailedListener with a CANCELED (or INVALID_ACCOUNT)
// ConnectionResult that has no resolution. Both answers come on the main thread.
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.Person;

public class PlusClient {

    private static final String TAG = "PlusClient";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }

        public PlusClient build() {
            return new PlusClient(mCallbacks, mFailedListener);
        }
    }

    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    private String[] mAccount;

    private PlusClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        mCallbacks = callbacks;
        mFailedListener = failedListener;
    }

    public boolean isConnected() {
        return mAccount != null;
    }

    /** Does nothing while connected. */
    public void connect() {
        if (isConnected()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String account = StubAccount.account;
                String[] fields = account == null ? null : account.split("\\|", -1);
                if (fields == null || fields.length != 4) {
                    Log.i(TAG, "connect failed: " + (account == null ? "no account" : "bad account " + account));
                    mFailedListener.onConnectionFailed(new ConnectionResult(account == null
                            ? ConnectionResult.CANCELED : ConnectionResult.INVALID_ACCOUNT));
                    return;
                }
                mAccount = fields;
                Log.i(TAG, "connected as " + fields[0]);
                mCallbacks.onConnected(new Bundle());
            }
        });
    }

    public void disconnect() {
        mAccount = null;
    }

    /** The email of the connected account; null when not connected. */
    public String getAccountName() {
        return mAccount == null ? null : mAccount[0];
    }

    /** The connected account's profile; null when not connected. */
    public Person getCurrentPerson() {
        return mAccount == null ? null : new Person(mAccount[1], mAccount[2], mAccount[3]);
    }
}
