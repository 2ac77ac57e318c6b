/*
 * Mutable bean for one contract row, filled field by field through setters; each field stays null
 * until its setter runs, and the time is kept as plain text, not a parsed date.
 */
package com.example.tripggroup.travel.model;

/**
 * One row of the contract list.
 */
public class ContractModel {
    private String id;
    private String title;
    private String time;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
