// Stand-in for the MoEngage core SDK's storage: the SDK's preferences (an Android
// SharedPreferences file) and the core repository read from them.
package com.moengage.core.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.moengage.core.SdkConfig;
import com.moengage.core.internal.logger.Logger;
import com.moengage.core.model.FeatureStatus;

public class StorageProvider {

    private static final String PREFERENCE_NAME = "moe_sdk_preferences";

    public static Preferences getSharedPreference(Context context, SdkConfig config) {
        return new Preferences(context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE));
    }

    public static Repository getRepository(Context context, SdkConfig config) {
        return new Repository(getSharedPreference(context, config));
    }

    public static class Preferences {

        private final SharedPreferences preferences;

        Preferences(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void putLong(String key, long value) {
            preferences.edit().putLong(key, value).apply();
        }

        public long getLong(String key, long defaultValue) {
            return preferences.getLong(key, defaultValue);
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }
    }

    /** Push tokens, push service and opt-out state, kept in the SDK's preferences. */
    public static class Repository {

        private final Preferences preferences;

        Repository(Preferences preferences) {
            this.preferences = preferences;
        }

        /** No token is there until one is stored; an absent token reads as "". */
        public PushTokens getPushTokens() {
            return new PushTokens(preferences.getString("push_token_fcm", ""), preferences.getString("push_token_oem", ""));
        }

        public void storeOemToken(String token) {
            Logger.v("StorageProvider storeOemToken() : " + token);
            preferences.putString("push_token_oem", token);
        }

        public FeatureStatus getFeatureStatus() {
            return new FeatureStatus(preferences.getBoolean("sdk_enabled", true));
        }

        public boolean isPushNotificationOptedOut() {
            return preferences.getBoolean("push_opted_out", false);
        }

        public void setPushService(String pushService) {
            Logger.v("StorageProvider setPushService() : " + pushService);
            preferences.putString("push_service", pushService);
        }
    }

    public static class PushTokens {

        public final String fcmToken;
        public final String oemToken;

        PushTokens(String fcmToken, String oemToken) {
            this.fcmToken = fcmToken;
            this.oemToken = oemToken;
        }
    }
}
