/*
 * Data holder for one home grid item: a local image id, a skin image url, a title, a subtitle and
 * a colour int.
 */
package com.example.tripggroup.mian.model;

/**
 * 首页宫格项：id 为本地图片资源，imgURL 为换肤图片地址（空串表示用本地图片）
 */
public class GrideModel {
    private int id;
    /**
     * Starts as an empty string rather than null, so an item whose url was never set reads as
     * using the local image.
     */
    private String imgURL = "";
    private String Title;
    private String Sub_title;
    private int color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSub_title() {
        return Sub_title;
    }

    public void setSub_title(String sub_title) {
        Sub_title = sub_title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
