/*
 * Event payload holding a text and an int code; the constructor sets only the text, so the code
 * starts at 0.
 */
package com.example.tripggroup.vue.model;

/**
 * EventBus 消息: 文本和结果码(0 为成功)
 */
public class MessageEvent {

    private String message;
    private int code;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
