/*
 * Sends the request with executeAsync, so the call returns at once and the callback gets the
 * answer later; the fields parameter limits the profile to id and email, the two values
 * GetUserCallback reads.
 */
package com.brilemex.android.social.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

/**
 * Asks the Graph API for the signed-in user's profile ("me").
 */
public class UserRequest {

    public static void makeUserRequest(GraphRequest.GraphJSONObjectCallback callback) {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), callback);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
