/*
 * Element type of the list passed to MainContract.MainViewInter.setPointGoods, holding strings for
 * an id, title, number and link, plus an image as both a URL and an int. Each field has a plain
 * getter and setter with no validation.
 */
package com.example.tripggroup.mian.model;

public class WuyouJifenModel {
    private String jifenId;

    public String getJifenId() {
        return jifenId;
    }

    public void setJifenId(String jifenId) {
        this.jifenId = jifenId;
    }

    public String getJiFenImageUrl() {
        return jiFenImageUrl;
    }

    public void setJiFenImageUrl(String jiFenImageUrl) {
        this.jiFenImageUrl = jiFenImageUrl;
    }

    private String jiFenImageUrl;

    public int getJiFenImage() {
        return jiFenImage;
    }

    public void setJiFenImage(int jiFenImage) {
        this.jiFenImage = jiFenImage;
    }

    /**
     * Independent of jiFenImageUrl; setting one leaves the other unchanged.
     */
    private int jiFenImage;

    public String getJifenTitle() {
        return jifenTitle;
    }

    public void setJifenTitle(String jifenTitle) {
        this.jifenTitle = jifenTitle;
    }

    public String getJifenNum() {
        return jifenNum;
    }

    public void setJifenNum(String jifenNum) {
        this.jifenNum = jifenNum;
    }

    public String getJifenUrl() {
        return jifenUrl;
    }

    public void setJifenUrl(String jifenUrl) {
        this.jifenUrl = jifenUrl;
    }

    private String jifenTitle;
    /**
     * Kept as a String, so no numeric parsing or range check happens here.
     */
    private String jifenNum;
    private String jifenUrl;//里面不需要加access_token

}
