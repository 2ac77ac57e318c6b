/*
 * Message sub-types: ComplexText adds a list of nested Message objects and Image adds an image
 * URL, each on top of IMessage.
 */
package com.example.tripggroup.speech.chatkit.model;

import java.util.List;

/**
 * 消息多类型的分类接口
 * <p>
 * 目前分为以下几种消息：
 * 文本 / 图片 /
 */

public interface MessageContentType extends IMessage {

    /**
     * 文本类型的消息
     */
    interface ComplexText extends IMessage {
        List<Message> getComplexMessage();
    }

    /**
     * 图片类型的消息
     */
    interface Image extends IMessage {
        String getImageUrl();
    }
}
