/*
 * Data holder for one home carousel advert, with plain getters and setters for id, image route,
 * type, title, content, icon url, link url and a flag.
 */
package com.example.tripggroup.mian.model;

/**
 * 首页轮播广告
 */
public class HMAdviceInfo {
    private String Id;
    private String ImgRoute;
    private String Type;
    private String TitleName;
    private String Content;
    private String IconUrl;
    private String Url;
    /**
     * The only field that is not a string; it stays false until setAdFlag is called.
     */
    private boolean adFlag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getImgRoute() {
        return ImgRoute;
    }

    public void setImgRoute(String imgRoute) {
        ImgRoute = imgRoute;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitleName() {
        return TitleName;
    }

    public void setTitleName(String titleName) {
        TitleName = titleName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isAdFlag() {
        return adFlag;
    }

    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }
}
