/*
 * Stand-in for AMap navigation's NaviLatLng (com.amap.api.navi). The navigation SDK is served only
 * bundled with a 3D map build that conflicts with the one the app uses, so this holds just the
 * point that callers build and the stand-in navigation screen shows.
 */
package com.amap.api.navi.model;

/** A navigation point: latitude and longitude in degrees. */
public class NaviLatLng {

    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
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
