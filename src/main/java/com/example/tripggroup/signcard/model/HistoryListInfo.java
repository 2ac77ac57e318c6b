/*
 * Serializable holder for one day of the monthly history, with every field passed through its
 * getter and setter unchecked. It keeps the day's date, a card id, and separate name and time
 * strings for the morning record and the night record.
 */
package com.example.tripggroup.signcard.model;

import java.io.Serializable;

/**
 * One day row of the monthly attendance history (Old_dayList info entry).
 */
public class HistoryListInfo implements Serializable {
    /**
     * Day type as an int, with no codes defined in this class. An unset value reads 0.
     */
    private int type;
    private String date;
    private String cardId;
    private String name;
    private String morningName;
    private String nightName;
    /**
     * Morning and night times stay as strings and are never parsed here. A time that was never set
     * is null.
     */
    private String morningTime;
    private String nightTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMorningName() {
        return morningName;
    }

    public void setMorningName(String morningName) {
        this.morningName = morningName;
    }

    public String getNightName() {
        return nightName;
    }

    public void setNightName(String nightName) {
        this.nightName = nightName;
    }

    public String getMorningTime() {
        return morningTime;
    }

    public void setMorningTime(String morningTime) {
        this.morningTime = morningTime;
    }

    public String getNightTime() {
        return nightTime;
    }

    public void setNightTime(String nightTime) {
        this.nightTime = nightTime;
    }
}
