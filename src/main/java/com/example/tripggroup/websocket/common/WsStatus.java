/*
 * Websocket connection states: connecting, connected, connection failed, and authentication
 * succeeded.
 */
package com.example.tripggroup.websocket.common;

public enum WsStatus {

    /**
     * 认证成功
     */
    AUTH_SUCCESS,
    /**
     * 连接成功
     */
    CONNECT_SUCCESS,
    /**
     * 连接失败
     */
    CONNECT_FAIL,
    /**
     * 连接中
     */
    CONNECTING
}
