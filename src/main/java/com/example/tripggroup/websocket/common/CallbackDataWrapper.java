/*
 * Immutable pair of a callback and its result data, so a single object can carry both across
 * threads.
 */
package com.example.tripggroup.websocket.common;

/**
 * 回调及其数据，经Handler送回主线程
 */
public class CallbackDataWrapper {
    private final ICallback callback;
    private final Object data;

    public CallbackDataWrapper(ICallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    public ICallback getCallback() {
        return callback;
    }

    public Object getData() {
        return data;
    }
}
