/*
 * Carries one user's gesture-login settings and identity fields as a Serializable bean, with no
 * logic beyond the constructor and accessors. The constructor sets the two Boolean flags to false,
 * so their getters start at false instead of null, and mChoose starts as an empty list. Each
 * setter replaces the stored value outright, and getmChoose returns the held list itself, so
 * changes a caller makes to that list show up in this object.
 */
package com.example.tripggroup.login.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * ===================================================================
 *     Description:  用户数据
 * ====================================================================
 */
public class GestureModel implements Serializable {

    String user_code;
    String cellphone;
    String sex;
    String member_level;
    List<Integer> mChoose = new ArrayList<>();
    Boolean istrack;
    Boolean isopen;

    String account;//手势账号
    String account_psw;//手势账号密码
    /**
     * The default is the four-letter text "null", not a Java null, so a check for "not set" must
     * compare text; isQuitAccount below starts the same way.
     */
    private String mainAccountName = "null";//判断主账号是否登录
    private String isQuitAccount = "null";//判断主账号是否退出登录
    private String userName;//账号姓名
    private int alertStatus;

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }



    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMember_level() {
        return member_level;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public List<Integer> getmChoose() {
        return mChoose;
    }

    public void setmChoose(List<Integer> mChoose) {
        this.mChoose = mChoose;
    }

    public Boolean getIstrack() {
        return istrack;
    }

    public void setIstrack(Boolean istrack) {
        this.istrack = istrack;
    }

    public GestureModel() {
        // The chained assignment sets istrack first, then isopen, both to false; without it both
        // Boolean getters would return null, and unboxing them would throw.
        isopen = istrack = false;
    }


    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getAccount_psw() {
        return account_psw;
    }
    public void setAccount_psw(String account_psw) {
        this.account_psw = account_psw;
    }

    public Boolean getIsopen() {
        return isopen;
    }

    public void setIsopen(Boolean isopen) {
        this.isopen = isopen;
    }

    public String getMainAccountName() {
        return mainAccountName;
    }

    public void setMainAccountName(String mainAccountName) {
        this.mainAccountName = mainAccountName;
    }

    public String getIsQuitAccount() {
        return isQuitAccount;
    }

    public void setIsQuitAccount(String isQuitAccount) {
        this.isQuitAccount = isQuitAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(int alertStatus) {
        this.alertStatus = alertStatus;
    }
}
