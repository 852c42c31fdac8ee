// Stand-in for the MoEngage SDK's helper: records, in memory and in the log, the events and user
// attributes it is given. logoutUser() clears the user attributes.
package com.moe.pushlibrary;

import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.internal.logger.Logger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoEHelper {

    private static MoEHelper instance;

    private final List<Map.Entry<String, Properties>> events = new ArrayList<>();
    private final Map<String, Object> userAttributes = new LinkedHashMap<>();

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    /**
     * Events are only kept in memory and logged; nothing is sent to a server, unlike the SDK.
     */
    public synchronized void trackEvent(String eventName, Properties properties) {
        Logger.v("MoEHelper trackEvent() : " + eventName + " " + properties);
        events.add(new AbstractMap.SimpleEntry<>(eventName, properties));
    }

    public synchronized void setUserAttribute(String name, Object value) {
        Logger.v("MoEHelper setUserAttribute() : " + name + " = " + value);
        userAttributes.put(name, value);
    }

    /**
     * Only the user attributes are cleared; the recorded events stay.
     */
    public synchronized void logoutUser() {
        Logger.v("MoEHelper logoutUser() : ");
        userAttributes.clear();
    }

    public synchronized List<Map.Entry<String, Properties>> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, Object> getUserAttributes() {
        return new LinkedHashMap<>(userAttributes);
    }
}
