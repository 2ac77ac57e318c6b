/*
 * Pair of strings for one reply choice. MessageHolders shows the title on a button or checkbox and
 * posts both the title and the value when that choice is picked.
 */
package com.example.tripggroup.speech.baiduunit.model;

/**
 * 机器人回复中的一个选项或按钮: 显示 title, 回传 value
 */
public class OptionsModel {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
