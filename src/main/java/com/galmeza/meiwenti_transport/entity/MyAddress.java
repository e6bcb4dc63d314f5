package com.galmeza.meiwenti_transport.entity;

/**
 * A place found by the map search: its name, its address text and its coordinates.
 */
public class MyAddress {

    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public MyAddress(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
