/*
 * Listener whose NotifyClass annotation names AnnounceMsgNotify, the type that its fire method
 * accepts.
 */
package com.torderix.enterprise.websocket.notify;

@NotifyClass(AnnounceMsgNotify.class)
public class AnnounceMsgListener implements INotifyListener<AnnounceMsgNotify> {

    @Override
    public void fire(AnnounceMsgNotify msg) {

    }
}
