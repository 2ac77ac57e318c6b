package com.example.tripggroup.signcard.model;

import java.io.Serializable;

/**
 * Today's sign-out record (clocktype 3), copied from the clock list by SignCardParser.
 */
public class NightSignCardModel implements Serializable {
    private String id;
    private String userId;
    private String companyid;
    private String traveorderid;
    private int clocktype;
    private String cityName;
    private String address;
    private double longitude;
    private double latitude;
    private String clockTime;
    private String clockremark;
    private int clockstate;
    private String triggertype;
    private int iscorrect;
    private String abnormal;
    private String dissention;
    private String remark;
    private String createtime;
    private String picture;
    private String houseName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setTraveorderid(String traveorderid) {
        this.traveorderid = traveorderid;
    }

    public void setClocktype(int clocktype) {
        this.clocktype = clocktype;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public void setClockremark(String clockremark) {
        this.clockremark = clockremark;
    }

    public void setClockstate(int clockstate) {
        this.clockstate = clockstate;
    }

    public void setTriggertype(String triggertype) {
        this.triggertype = triggertype;
    }

    public int getIscorrect() {
        return iscorrect;
    }

    public void setIscorrect(int iscorrect) {
        this.iscorrect = iscorrect;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public void setDissention(String dissention) {
        this.dissention = dissention;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
