/*
 * Immutable chat message holding its sender, text and time, plus the UNIT result that bot replies
 * carry; each getter returns exactly what the constructor was given.
 */
package com.example.tripggroup.speech.chatkit.model;

import com.example.tripggroup.speech.baiduunit.model.UnitBotResultModel;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 一条对话消息; 机器人回复带着 UNIT 结果, 用户消息不带(null)
 */
public class Message implements IMessage {

    private final String id;
    private final User user;
    private final String text;
    private final Date createdAt;
    private final UnitBotResultModel unitBotResultModel;

    public Message(String id, User user, String text, Date createdAt, UnitBotResultModel unitBotResultModel) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
        this.unitBotResultModel = unitBotResultModel;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public User getUser() {
        return user;
    }

    /**
     * Every message returns the shared immutable empty list, so callers get no hints and must not
     * add to the result.
     */
    @Override
    public List<Hint> getHintList() {
        return Collections.emptyList();
    }

    /**
     * Callers must check for null before reading this, because user messages are built without a
     * UNIT result.
     */
    @Override
    public UnitBotResultModel getUnitBotResultModel() {
        return unitBotResultModel;
    }
}
