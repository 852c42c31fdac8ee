// Stand-in for the Appsee session-recording SDK: start records the key it is given in the
// in-memory list STARTS and logs it; nothing is recorded or uploaded.
package com.appsee;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Appsee {

    /** The API key of every start, oldest first. */
    public static final List<String> STARTS = Collections.synchronizedList(new ArrayList<String>());

    public static void start(String apiKey) {
        STARTS.add(apiKey);
        Log.i("Appsee", "start " + apiKey);
    }
}
