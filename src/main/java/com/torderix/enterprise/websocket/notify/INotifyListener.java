package com.torderix.enterprise.websocket.notify;

/** 服务端主动通知
 */

public interface INotifyListener<T> {
    /**
     * 回调成功
     */
    void fire(T msg);
}
