/*
 * Holds a longitude and a latitude as strings; each getter returns "0.0" for null, so
 * Double.parseDouble on the result gives 0.0 instead of throwing.
 */
package com.me.publiclibrary.entity;

import java.io.Serializable;

public class Entry_gps implements Serializable {
    /**
     * "gps_lng": "113",
     * "gps_lat": "34"
     */

    private String gps_lng;
    private String gps_lat;

    public String getGps_lng() {
        return gps_lng == null ? "0.0" : gps_lng;
    }

    public void setGps_lng(String gps_lng) {
        this.gps_lng = gps_lng;
    }

    public String getGps_lat() {
        return gps_lat == null ? "0.0" : gps_lat;
    }

    public void setGps_lat(String gps_lat) {
        this.gps_lat = gps_lat;
    }
}
