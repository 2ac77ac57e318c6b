/*
 * Generic callback that delivers either a typed result or a failure message.
 */
package com.torderix.enterprise.websocket.common;

public interface ICallback<T> {

    /**
     * 回调成功
     */
    void onSuccess(T msg);

    /**
     * 回调失败
     */
    void onFail(String msg);
}
