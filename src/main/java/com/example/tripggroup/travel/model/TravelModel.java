package com.example.tripggroup.travel.model;

/**
 * One row of the order menu list: title and icon resource.
 */
public class TravelModel {
    private String title;
    private int imgIds;

    /**
     * Both values are fixed here and have no setters. imgIds holds one drawable resource id.
     */
    public TravelModel(String title, int imgIds) {
        this.title = title;
        this.imgIds = imgIds;
    }

    public String getTitle() {
        return title;
    }

    public int getImgIds() {
        return imgIds;
    }
}
