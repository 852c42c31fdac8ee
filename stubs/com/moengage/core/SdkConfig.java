// Stand-in for the MoEngage core SDK's configuration: only the geofence settings, both on.
package com.moengage.core;

public class SdkConfig {

    private static final SdkConfig config = new SdkConfig();

    public final GeofenceConfig geofence = new GeofenceConfig();

    public static SdkConfig getConfig() {
        return config;
    }

    public static class GeofenceConfig {

        public boolean geofenceEnabled = true;
        public boolean backgroundSyncEnabled = true;

        public boolean isGeofenceEnabled() {
            return geofenceEnabled;
        }

        public boolean isBackgroundSyncEnabled() {
            return backgroundSyncEnabled;
        }
    }
}
