// Stand-in for the Facebook SDK's FacebookSdk: sdkInitialize only notes that the SDK was set up;
// the sign-in stand-ins need no app id or network.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static volatile boolean sInitialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        if (!sInitialized) {
            sInitialized = true;
            Log.i("FacebookSdk", "initialized");
        }
    }
}
