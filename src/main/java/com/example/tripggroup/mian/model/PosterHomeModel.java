/*
 * Mutable holder for a poster template: the four strings described on ps_code, plus a QR code URL
 * and two int colors, each with a plain getter and setter. Nothing is validated, so unset strings
 * read as null and unset colors as 0.
 */
package com.example.tripggroup.mian.model;

public class PosterHomeModel {

    /**
     * ps_code	否	String	模板编号 如xxx1
     * ps_name	是	String	版权名称
     * ps_url	是	String	版权样式图
     * share_content	是	String	分享文案
     */
    private String ps_code;

    private String ps_name;

    private String ps_url;

    private String share_content;

    /**
     * Not part of the documented field list above, and no format is enforced.
     */
    private String qr_code_url;

    private int time_color;

    public int getLogo_color() {
        return logo_color;
    }

    public void setLogo_color(int logo_color) {
        this.logo_color = logo_color;
    }

    /**
     * Declared after its accessors; like time_color, the int is stored and returned unchanged.
     */
    private int logo_color;

    public int getTime_color() {
        return time_color;
    }

    public void setTime_color(int time_color) {
        this.time_color = time_color;
    }

    public String getQr_code_url() {
        return qr_code_url;
    }

    public void setQr_code_url(String qr_code_url) {
        this.qr_code_url = qr_code_url;
    }


    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }


    public String getPs_name() {
        return ps_name;
    }

    public void setPs_name(String ps_name) {
        this.ps_name = ps_name;
    }

    public String getPs_code() {
        return ps_code;
    }

    public void setPs_code(String ps_code) {
        this.ps_code = ps_code;
    }

    public String getPs_url() {
        return ps_url;
    }

    public void setPs_url(String ps_url) {
        this.ps_url = ps_url;
    }

}
