/*
 * Serializable holder for one allowed attendance place. Name and address can only be written here,
 * while lat and lng can be read back as doubles that stay 0.0 until set.
 */
package com.example.tripggroup.signcard.model;

import java.io.Serializable;

/**
 * One allowed attendance place of the rule (clock_place entry).
 */
public class ClockPlaceModel implements Serializable {
    private String name;
    private String address;
    private double lat;
    private double lng;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
