/*
 * Read-only chat message contract: id, text, sender, creation time, a hint list and an attached
 * UnitBotResultModel.
 */
package com.torderix.enterprise.speech.chatkit.model;

import com.torderix.enterprise.speech.baiduunit.model.UnitBotResultModel;

import java.util.Date;
import java.util.List;

public interface IMessage {
    String getId();
    String getText();
    IUser getUser();
    Date getCreatedAt();
    List<Hint> getHintList();
    UnitBotResultModel getUnitBotResultModel();
}
