/*
 * Serializable holder for one advertisement entry: image location, the content it links to, share
 * text and identifiers. Every field is a String, so Java serialization needs no extra handling.
 * The class only stores and returns values; nothing is validated or derived. LaunchPresenter
 * builds one with the no-argument constructor and sets only imgUrl.
 */
package com.example.tripggroup.welcome.model;

import java.io.Serializable;

/**
 * 广告图
 */
public class ADBean implements Serializable {

    /**
     * absolutePath, like key, is set only through its setter; neither constructor fills it.
     */
    private String absolutePath;
    private String title;
    private String imgUrl;
    private String contentUrl;
    private String mediaType;
    private String gb;
    private String js;
    private String jsmm;
    /**
     * The share fields and id also come only from setters and stay null after either constructor.
     */
    private String share_icon_url;
    private String share_title;
    private String share_content;
    private String id;

    private String key;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public ADBean() {
    }

    /**
     * Fills the seven fields in parameter order; absolutePath, the share fields, id and key stay
     * null.
     */
    public ADBean(String title, String imgUrl, String contentUrl, String mediaType, String gb, String js, String jsmm) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.contentUrl = contentUrl;
        this.mediaType = mediaType;
        this.gb = gb;
        this.js = js;
        this.jsmm = jsmm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getGb() {
        return gb;
    }

    public void setGb(String gb) {
        this.gb = gb;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getJsmm() {
        return jsmm;
    }

    public void setJsmm(String jsmm) {
        this.jsmm = jsmm;
    }

    public String getShare_icon_url() {
        return share_icon_url;
    }

    public void setShare_icon_url(String share_icon_url) {
        this.share_icon_url = share_icon_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
