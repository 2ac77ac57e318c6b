/*
 * Request types, each pairing the string name and the numeric event code sent with a request; for
 * example, HEARTBEAT maps to "heartbeat" and 2.
 */
package com.example.tripggroup.websocket.request;

/**
 * ws请求类型
 */
public enum Action {
    LOGIN("login", 1),
    HEARTBEAT("heartbeat", 2),
    SYNC("sync", 3);

    private final String action;
    private final int reqEvent;

    Action(String action, int reqEvent) {
        this.action = action;
        this.reqEvent = reqEvent;
    }

    public String getAction() {
        return action;
    }

    public int getReqEvent() {
        return reqEvent;
    }
}
