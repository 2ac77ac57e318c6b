/*
 * Receives a notification object of type T through a single fire callback.
 */
package com.example.tripggroup.websocket.notify;

/**
 * 通知监听器
 *
 */
public interface INotifyListener<T> {
    void fire(T notify);
}
