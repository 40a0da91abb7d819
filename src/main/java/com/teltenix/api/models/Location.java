package com.teltenix.api.models;

/**
 * A point sent with search requests. The constructor takes the longitude first, then the latitude.
 */
public class Location {
    public double longitude;
    public double latitude;

    /**
     * Needed by the request subclasses, which add their own fields.
     */
    public Location() {
    }

    public Location(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
