/*
 * Plain serializable holder for one clock record, with every field private and passed through its
 * getter and setter unchecked. Because it is Serializable it can travel whole in an Intent or
 * Bundle. MorningSignCardModel and NightSignCardModel extend it without adding anything, so they
 * carry exactly these fields. HsRecordDetailActivity receives a list of it and hands that list to
 * its adapter.
 */
package com.example.tripggroup.signcard.model;

import java.io.Serializable;

/**
 * One clock record (Clock_List / Clock_info_all entry); clocktype 1 = sign in, 3 = sign out.
 */
public class ClockListdModel implements Serializable {
    /**
     * Record key. Like every String field here it stays null until its setter runs.
     */
    private String id;
    private String userId;
    private String companyid;
    private String traveorderid;
    /**
     * Kept as an int, so an unset type reads as 0, which is neither the sign-in code nor the
     * sign-out code.
     */
    private int clocktype;
    private String cityName;
    private String address;
    /**
     * Coordinates are doubles that default to 0.0, so a record that was never given a position
     * reads as 0,0 rather than as empty.
     */
    private double longitude;
    private double latitude;
    /**
     * Times stay as the strings they were set with. Nothing here parses or checks their format.
     */
    private String clockTime;
    private String clockremark;
    /**
     * The codes for clockstate and iscorrect are not defined in this class. As bare ints, each
     * reads 0 until set.
     */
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getTraveorderid() {
        return traveorderid;
    }

    public void setTraveorderid(String traveorderid) {
        this.traveorderid = traveorderid;
    }

    public int getClocktype() {
        return clocktype;
    }

    /**
     * Accepts any int. Nothing here limits the value to 1 or 3.
     */
    public void setClocktype(int clocktype) {
        this.clocktype = clocktype;
    }

    public String getCityName() {
        return cityName;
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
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

    public String getClockremark() {
        return clockremark;
    }

    public void setClockremark(String clockremark) {
        this.clockremark = clockremark;
    }

    public int getClockstate() {
        return clockstate;
    }

    public void setClockstate(int clockstate) {
        this.clockstate = clockstate;
    }

    public String getTriggertype() {
        return triggertype;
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

    public String getDissention() {
        return dissention;
    }

    public void setDissention(String dissention) {
        this.dissention = dissention;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPicture() {
        return picture;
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
