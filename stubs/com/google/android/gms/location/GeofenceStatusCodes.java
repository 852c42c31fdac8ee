// Stand-in for Google Play services' GeofenceStatusCodes (Play services are not on this host).
package com.google.android.gms.location;

public class GeofenceStatusCodes {

    static final int ERROR = 13;

    public static String getStatusCodeString(int statusCode) {
        return statusCode == ERROR ? "ERROR" : "geofence status " + statusCode;
    }
}
