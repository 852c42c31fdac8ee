// Stand-in for the MoEngage SDK's location model: a latitude and a longitude.
package com.moe.pushlibrary.models;

public class GeoLocation {

    public double latitude;
    public double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "GeoLocation{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
