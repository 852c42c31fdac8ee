// Stand-in for the Facebook SDK's GraphResponse: the object a Graph request answered with, null
// when it failed.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject mObject;

    public GraphResponse(JSONObject object) {
        mObject = object;
    }

    public JSONObject getJSONObject() {
        return mObject;
    }
}
