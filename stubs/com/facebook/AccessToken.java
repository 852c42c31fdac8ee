// Stand-in for the Facebook SDK's AccessToken: the signed-in user's id. The current token is set
// by a successful sign-in and cleared by LoginManager.logOut.
package com.facebook;

public final class AccessToken {

    private static volatile AccessToken sCurrent;

    private final String mUserId;

    public AccessToken(String userId) {
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getUserId() {
        return mUserId;
    }
}
