/*
 * Holds one immutable latitude and longitude pair, set in the constructor and read back through
 * the two getters.
 */
package com.evnonia.plink.content;

/**
 * A point on the map in degrees.
 */
public class GpsLocation {

    private final double latitude;
    private final double longitude;

    public GpsLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
