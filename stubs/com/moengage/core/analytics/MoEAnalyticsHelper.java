// Stand-in for the MoEngage core SDK's analytics helper: hands each event and user attribute to
// MoEHelper, which records it.
package com.moengage.core.analytics;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

public class MoEAnalyticsHelper {

    public static final MoEAnalyticsHelper INSTANCE = new MoEAnalyticsHelper();

    private MoEAnalyticsHelper() {
    }

    /**
     * Events and attributes reach only the in-memory MoEHelper record and are never sent to a
     * server, unlike the SDK.
     */
    public void trackEvent(Context context, String eventName, Properties properties) {
        MoEHelper.getInstance(context).trackEvent(eventName, properties);
    }

    public void setUserAttribute(Context context, String name, String value) {
        MoEHelper.getInstance(context).setUserAttribute(name, value);
    }

    public void setUniqueId(Context context, String uniqueId) {
        MoEHelper.getInstance(context).setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID", uniqueId);
    }

    public void setUserName(Context context, String name) {
        MoEHelper.getInstance(context).setUserAttribute("USER_ATTRIBUTE_USER_NAME", name);
    }

    public void setEmailId(Context context, String email) {
        MoEHelper.getInstance(context).setUserAttribute("USER_ATTRIBUTE_USER_EMAIL", email);
    }

    public void setFirstName(Context context, String firstName) {
        MoEHelper.getInstance(context).setUserAttribute("USER_ATTRIBUTE_USER_FIRST_NAME", firstName);
    }

    public void setLastName(Context context, String lastName) {
        MoEHelper.getInstance(context).setUserAttribute("USER_ATTRIBUTE_USER_LAST_NAME", lastName);
    }
}
