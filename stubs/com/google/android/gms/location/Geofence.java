// Stand-in for Google Play services' Geofence (Play services are not on this host): a circular
// region, the transitions it watches and how long it lives.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Holds immutable values copied from a Builder whose setters chain, and contains tests a location
 * against the circle by distance in metres.
 */
public class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;

    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    final int transitionTypes;
    /** Milliseconds from registration, or a negative value for never. */
    final long expirationDuration;
    private final int loiteringDelay;
    private final int notificationResponsiveness;

    private Geofence(Builder builder) {
        requestId = builder.requestId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
        transitionTypes = builder.transitionTypes;
        expirationDuration = builder.expirationDuration;
        loiteringDelay = builder.loiteringDelay;
        notificationResponsiveness = builder.notificationResponsiveness;
    }

    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    @Override
    public String toString() {
        return "Geofence{" + requestId + " at " + latitude + "," + longitude + " r=" + radius + "m transitions="
                + transitionTypes + " expiry=" + expirationDuration + " loitering=" + loiteringDelay
                + " responsiveness=" + notificationResponsiveness + "}";
    }

    public static final class Builder {

        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private int transitionTypes;
        private long expirationDuration = -1;
        private int loiteringDelay;
        private int notificationResponsiveness;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setExpirationDuration(long expirationDuration) {
            this.expirationDuration = expirationDuration;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelay) {
            this.loiteringDelay = loiteringDelay;
            return this;
        }

        public Builder setNotificationResponsiveness(int notificationResponsiveness) {
            this.notificationResponsiveness = notificationResponsiveness;
            return this;
        }

        /**
         * Unlike Play services, whose build throws IllegalArgumentException when the request id,
         * region, transition types or expiration is unset, this stub checks nothing, and an unset
         * expiration stays -1, meaning never.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
