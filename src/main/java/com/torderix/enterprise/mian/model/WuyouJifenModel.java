/*
 * Plain holder for one points entry: an int image value plus title, number, and URL strings, each
 * read and written through its own getter and setter.
 */
package com.torderix.enterprise.mian.model;

public class WuyouJifenModel {
    private int jiFenImage;
    private String jifenTitle;
    /**
     * The number is kept as a String, so it is stored as text and never parsed here.
     */
    private String jifenNum;
    private String jifenUrl;

    public int getJiFenImage() {
        return jiFenImage;
    }

    public void setJiFenImage(int jiFenImage) {
        this.jiFenImage = jiFenImage;
    }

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
}
