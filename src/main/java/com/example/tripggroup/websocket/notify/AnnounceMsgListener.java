/*
 * Listener bound to AnnounceMsgNotify through NotifyClass; its fire handler has an empty body.
 */
package com.example.tripggroup.websocket.notify;

@NotifyClass(AnnounceMsgNotify.class)
public class AnnounceMsgListener implements INotifyListener<AnnounceMsgNotify> {

    @Override
    public void fire(AnnounceMsgNotify notify) {
    }
}
