package com.brilemex.android.social.facebook;

/**
 * The signed-in user's Facebook profile, as the Graph "me" request returns it.
 */
public class User {

    private final String mId;
    private final String mEmail;

    public User(String id, String email) {
        mId = id;
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }
}
