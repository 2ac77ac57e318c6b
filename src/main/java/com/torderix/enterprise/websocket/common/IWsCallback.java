/*
 * Callback for websocket requests with three outcomes: a typed success, a timeout, or an error
 * message; both failure paths also receive the Request and an Action.
 */
package com.torderix.enterprise.websocket.common;

import com.torderix.enterprise.websocket.request.Action;
import com.torderix.enterprise.websocket.request.Request;

public interface IWsCallback<T> {

    /**
     * 成功回调
     */
    void onSuccess(T msg);

    /**
     * 请求超时
     */
    void onTimeout(Request request, Action failAction);

    /**
     * 回调失败
     */
    void onError(String msg, Request request, Action failAction);
}
