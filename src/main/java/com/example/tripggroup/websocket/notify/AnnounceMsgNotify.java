package com.example.tripggroup.websocket.notify;

/**
 * 公告消息通知
 */
public class AnnounceMsgNotify {
}
