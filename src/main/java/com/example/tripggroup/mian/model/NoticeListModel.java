/*
 * Data holder for one home notice: the information id and its title, both strings that stay null
 * until set.
 */
package com.example.tripggroup.mian.model;

/**
 * 首页公告
 */
public class NoticeListModel {
    private String InformationId;
    private String InformationTitle;

    public String getInformationId() {
        return InformationId;
    }

    public void setInformationId(String informationId) {
        InformationId = informationId;
    }

    public String getInformationTitle() {
        return InformationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        InformationTitle = informationTitle;
    }
}
