// Stand-in for Google Play services' LocationServices (Play services are not on this host): hands
// out the stand-in geofencing and fused location clients.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
