package com.example.tripggroup.speech.chatkit.model;

import com.example.tripggroup.speech.baiduunit.model.UnitBotResultModel;

import java.util.Date;
import java.util.List;

/**
 * Contract a chat message must fulfil; plain text, hint lists and the UNIT bot result are all read
 * through it, so any of them may be absent for a given message.
 */
public interface IMessage {

    /**
     * 获取消息Id
     * @return 消息Id
     */
    String getId();

    /**
     * 获取文本类型消息的文本
     * @return 文本
     */
    String getText();

    /**
     * 获取消息的发布时间
     * @return 创建时间
     */
    Date getCreatedAt();

    /**
     * 获取消息的发布用户
     *
     * @return 创建用户
     */
    IUser getUser();

    /**
     * 获取机器人推荐列表消息的文本
     * @return 推荐文本列表
     */
    List<Hint> getHintList();


    /**
     * Raw bot result carried with the message; only meaningful for bot replies.
     */
    UnitBotResultModel getUnitBotResultModel();
}
