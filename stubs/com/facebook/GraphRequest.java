// Stand-in for the Facebook SDK's GraphRequest: only the "me" request, answered from StubAccount
// for the token's user (the "fields" parameter picks among id, name, email and gender; id and name
// when it is not given). The answer is null when the token is missing or no longer matches the
// account set. It comes on the main thread, as the real request's would.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = me();
                Log.i("GraphRequest", "me " + me);
                if (mCallback != null) {
                    mCallback.onCompleted(me, new GraphResponse(me));
                }
            }
        });
    }

    private JSONObject me() {
        try {
            String[] account = StubAccount.parse(StubAccount.account);
            if (mAccessToken == null || account == null || !account[1].equals(mAccessToken.getUserId())) {
                return null;
            }
            String fields = mParameters.getString("fields", "id,name");
            JSONObject me = new JSONObject();
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("email")) {
                    me.put(field, account[0]);
                } else if (field.equals("id")) {
                    me.put(field, account[1]);
                } else if (field.equals("name")) {
                    me.put(field, account[2]);
                } else if (field.equals("gender")) {
                    me.put(field, account[3]);
                }
            }
            return me;
        } catch (FacebookException | JSONException e) {
            return null;
        }
    }
}
