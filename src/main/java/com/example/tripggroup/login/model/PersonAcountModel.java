/*
 * Plain data holder for one entry of a multi-account list: a user name, the text shown for it, and
 * whether it is checked, which starts as false.
 */
package com.example.tripggroup.login.model;

/**
 * 多账号列表中的一个账号
 */
public class PersonAcountModel {
    private String userName;
    private String displayMsg;
    private boolean checked;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
