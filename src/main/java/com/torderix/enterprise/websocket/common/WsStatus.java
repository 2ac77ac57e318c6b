/*
 * Connection states of the websocket client, including authentication success.
 */
package com.torderix.enterprise.websocket.common;

public enum WsStatus{
    AUTH_SUCCESS,
    CONNECT_SUCCESS,
    CONNECT_FAIL,
    CONNECTING;
}
