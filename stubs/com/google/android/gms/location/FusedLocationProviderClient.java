// Stand-in for Google Play services' FusedLocationProviderClient (Play services are not on this
// host): the last location is the one a caller set with setMockLocation, else the setting
// "location.last" ("latitude,longitude"), else none.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private static Location lastLocation;

    FusedLocationProviderClient(Context context) {
    }

    public Task<Location> getLastLocation() {
        Location location = lastLocation;
        String setting = System.getProperty("location.last");
        if (location == null && setting != null) {
            String[] parts = setting.split(",");
            location = new Location("fused");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        }
        return Tasks.forResult(location);
    }

    public Task<Void> setMockLocation(Location location) {
        lastLocation = location;
        return Tasks.forResult(null);
    }
}
