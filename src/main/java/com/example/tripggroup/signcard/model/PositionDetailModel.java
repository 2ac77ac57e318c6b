/*
 * Serializable holder for one nearby place on the position tuning list: a name, an address,
 * coordinates and a distance, each read and written through plain accessors.
 */
package com.example.tripggroup.signcard.model;

import java.io.Serializable;

/**
 * One nearby place offered on the position tuning list.
 */
public class PositionDetailModel implements Serializable {
    private String detailName;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Whole metres as an int, so the caller must round or cut a fractional distance before storing
     * it. An unset value reads 0.
     */
    private int distanceMeter;

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDistanceMeter() {
        return distanceMeter;
    }

    public void setDistanceMeter(int distanceMeter) {
        this.distanceMeter = distanceMeter;
    }
}
