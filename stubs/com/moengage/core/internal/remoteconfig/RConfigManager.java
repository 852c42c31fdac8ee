// Stand-in for the MoEngage core SDK's remote configuration: there is no remote configuration
// server here, so the app and its geofence module are enabled unless a caller turns them off.
package com.moengage.core.internal.remoteconfig;

public class RConfigManager {

    private static final RemoteConfig config = new RemoteConfig();

    public static RemoteConfig getConfig() {
        return config;
    }

    public static class RemoteConfig {

        public boolean appEnabled = true;
        public boolean geofenceEnabled = true;

        public boolean isAppEnabled() {
            return appEnabled;
        }

        public boolean isGeofenceEnabled() {
            return geofenceEnabled;
        }
    }
}
