/*
 * Carries one sign-card group response as filled by SignCardParser.parseSignCard: scalar settings
 * read straight from JSON keys, the list of allowed clock places, the list of clock records, and
 * the morning and night records the parser derives from that list. The derived records are stored
 * fields rather than computed on read, so they match the clock list only as it was when the parser
 * last ran getMorningSignCardData and getNightSignCardData; setting a new clock list afterwards
 * does not update them. Being Serializable, an instance carries its nested models when serialized,
 * so those types must be serializable too.
 */
package com.example.tripggroup.signcard.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignCardModel implements Serializable {
    /**
     * id and state are the only int fields; the parser reads them with optInt, so a missing key
     * gives 0.
     */
    private int id;
    private String groupName;

    private int state;
    private String createTime;
    private String customerClock;
    /**
     * Filled from the JSON key company_id; the setter can assign this field without this because
     * its name differs in case from the parameter.
     */
    private String CompanyId;
    private String type;
    private String ranges;
    private String pictureState;
    private String timeName;
    private String beginTime;
    private String endTime;
    private String middleTime;
    private String clockWeek;
    private String workLength;
    /**
     * Counts, lengths and times are kept as the text optString returned, so a missing key yields
     * an empty string and any arithmetic needs the caller to parse them.
     */
    private String clockCount;

    public MorningSignCardModel getmMorningSignCardModel() {
        return mMorningSignCardModel;
    }

    public void setmMorningSignCardModel(MorningSignCardModel mMorningSignCardModel) {
        this.mMorningSignCardModel = mMorningSignCardModel;
    }

    public NightSignCardModel getmNightSignCardModel() {
        return mNightSignCardModel;
    }

    public void setmNightSignCardModel(NightSignCardModel mNightSignCardModel) {
        this.mNightSignCardModel = mNightSignCardModel;
    }

    /**
     * Null until the parser derives them, and they stay null when the clock list is empty or holds
     * no record of the matching clocktype (1 for morning, 3 for night).
     */
    private MorningSignCardModel mMorningSignCardModel;
    private NightSignCardModel mNightSignCardModel;

    public List<ClockPlaceModel> getClockPlaceModelList() {
        return clockPlaceModelList;
    }

    public void setClockPlaceModelList(List<ClockPlaceModel> clockPlaceModelList) {
        this.clockPlaceModelList = clockPlaceModelList;
    }

    /**
     * Starts empty and is replaced only when the clock_place array has entries, so an absent or
     * empty array leaves this empty list in place.
     */
    private List<ClockPlaceModel> clockPlaceModelList = new ArrayList<>();

    public String getClockWeek() {
        return clockWeek;
    }

    public void setClockWeek(String clockWeek) {
        this.clockWeek = clockWeek;
    }


    public String getWorkLength() {
        return workLength;
    }

    public void setWorkLength(String workLength) {
        this.workLength = workLength;
    }

    public String getClockCount() {
        return clockCount;
    }

    public void setClockCount(String clockCount) {
        this.clockCount = clockCount;
    }

    public String getMiddleTime() {
        return middleTime;
    }

    public void setMiddleTime(String middleTime) {
        this.middleTime = middleTime;
    }


    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRanges() {
        return ranges;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    /**
     * Holds clock records in the order the Clock_List array gave them; the morning and night
     * derivation in the parser reads this list.
     */
    private List<ClockListdModel> clockListList = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public List<ClockListdModel> getClockListList() {
        return clockListList;
    }

    public void setClockListList(List<ClockListdModel> clockListList) {
        this.clockListList = clockListList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustomerClock() {
        return customerClock;
    }

    public void setCustomerClock(String customerClock) {
        this.customerClock = customerClock;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getPictureState() {
        return pictureState;
    }

    public void setPictureState(String pictureState) {
        this.pictureState = pictureState;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }
}
