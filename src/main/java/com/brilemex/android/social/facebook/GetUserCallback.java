package com.brilemex.android.social.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the answer to the Graph "me" request into a User for an IGetUserResponse: onCompleted
 * with the profile, onFail when no profile came back, onException when it could not be read.
 */
public class GetUserCallback {

    public interface IGetUserResponse {
        void onCompleted(User user);

        void onFail(String reason);

        void onException(Exception e);
    }

    private final GraphRequest.GraphJSONObjectCallback mCallback;

    public GetUserCallback(final IGetUserResponse getUserResponse) {
        mCallback = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null) {
                    getUserResponse.onFail("No profile returned");
                    return;
                }
                try {
                    getUserResponse.onCompleted(new User(object.getString("id"), object.optString("email", null)));
                } catch (JSONException e) {
                    getUserResponse.onException(e);
                }
            }
        };
    }

    public GraphRequest.GraphJSONObjectCallback getCallback() {
        return mCallback;
    }
}
