/*
 * Mutable holder for one bot reply, filled through setters and read by MessageHolders to draw the
 * reply bubble. last_time_id, target, flow and product_type have setters only, so this class
 * stores them but cannot hand them back. Nothing checks that the filled fields fit the type, and
 * any unset list or string is null.
 */
package com.example.tripggroup.speech.baiduunit.model;

import java.util.List;

/**
 * 百度 UNIT 机器人一次回复: type 1 message, 2 radio, 3 multiple, 4 imagetext, 5 page, 6 button,
 * 7 applyFormFinish, 8 skillcomplete; input 0 为可输入, -1 为不变
 */
public class UnitBotResultModel {

    /**
     * MessageHolders switches on the type stored on the adapter item, not on this field.
     */
    private int type;
    private String echo;
    private String last_time_id;
    /**
     * Each trip is drawn as one line of cities and dates. A null list draws none.
     */
    private List<TripsModel> infoList;
    private String say;
    private String skill;
    /**
     * Because this is an int, an unset value reads 0, which is the same as the code for input
     * allowed.
     */
    private int input;
    private String title;
    private String url;
    private String target;
    /**
     * Here context means reply text, which is shown under the image in an imagetext reply. It is
     * not an Android Context.
     */
    private String context;
    private String image;
    private String flow;
    private String product_type;
    /**
     * Radio (2) and multiple (3) replies both draw from this list, while button replies (6) use
     * btnList.
     */
    private List<OptionsModel> optionsModelList;
    private List<OptionsModel> btnList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

    public void setLast_time_id(String last_time_id) {
        this.last_time_id = last_time_id;
    }

    public List<TripsModel> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<TripsModel> infoList) {
        this.infoList = infoList;
    }

    public String getSay() {
        return say;
    }

    public void setSay(String say) {
        this.say = say;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getInput() {
        return input;
    }

    public void setInput(int input) {
        this.input = input;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public List<OptionsModel> getOptionsModelList() {
        return optionsModelList;
    }

    public void setOptionsModelList(List<OptionsModel> optionsModelList) {
        this.optionsModelList = optionsModelList;
    }

    public List<OptionsModel> getBtnList() {
        return btnList;
    }

    public void setBtnList(List<OptionsModel> btnList) {
        this.btnList = btnList;
    }
}
