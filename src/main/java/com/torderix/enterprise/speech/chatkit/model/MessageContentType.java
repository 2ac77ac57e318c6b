/*
 * Extends IMessage with nested variants for messages that add an image URL or a list of Message
 * parts.
 */
package com.torderix.enterprise.speech.chatkit.model;

import java.util.List;

public interface MessageContentType extends IMessage {

    //图片消息
    interface Image extends IMessage {
        String getImageUrl();
    }

    interface ComplexText extends IMessage {
        List<Message> getComplexMessage();
    }
}
