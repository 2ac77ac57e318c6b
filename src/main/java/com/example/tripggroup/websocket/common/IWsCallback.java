/*
 * Callback for a websocket request: typed success data, or an error or timeout reported together
 * with the originating Request and Action.
 */
package com.example.tripggroup.websocket.common;

import com.example.tripggroup.websocket.request.Action;
import com.example.tripggroup.websocket.request.Request;

/**
 * ws请求回调
 *
 */
public interface IWsCallback<T> {
    void onSuccess(T data);

    void onError(String errMsg, Request request, Action action);

    void onTimeout(Request request, Action action);
}
