// Stand-in for the Google Analytics v4 Tracker: each hit it is sent is merged with the values set
// on the tracker (screen name, user id, ...), kept in the in-memory list SENT and written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    /** Every hit sent by any tracker, oldest first. */
    public static final List<Map<String, String>> SENT =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Map<String, String> mValues = new HashMap<>();

    Tracker(String trackingId) {
        mValues.put("&tid", trackingId);
    }

    /** The value stays on the tracker and goes out with every later hit. */
    public void set(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(mValues);
        if (hit != null) {
            sent.putAll(hit);
        }
        SENT.add(sent);
        Log.i(TAG, "hit " + sent);
    }
}
