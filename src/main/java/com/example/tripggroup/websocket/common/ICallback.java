/*
 * Generic callback that delivers either a typed result or an error message string.
 */
package com.example.tripggroup.websocket.common;

/**
 * 回调接口
 *
 */
public interface ICallback<T> {
    void onSuccess(T data);

    void onFail(String errMsg);
}
