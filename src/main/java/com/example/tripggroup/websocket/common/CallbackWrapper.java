/*
 * Immutable record of one sent request that is waiting for its reply: the callback to notify, the
 * scheduled timeout task, the action type and the request itself, all fixed at construction.
 */
package com.example.tripggroup.websocket.common;

import com.example.tripggroup.websocket.request.Action;
import com.example.tripggroup.websocket.request.Request;

import java.util.concurrent.ScheduledFuture;

/**
 * 等待应答的请求及其回调
 */
public class CallbackWrapper {
    private final IWsCallback tempCallback;
    /**
     * The pending timeout for this request, kept together with its callback so the wait and its
     * deadline stay paired.
     */
    private final ScheduledFuture timeoutTask;
    private final Action action;
    private final Request request;

    public CallbackWrapper(IWsCallback tempCallback, ScheduledFuture timeoutTask, Action action, Request request) {
        this.tempCallback = tempCallback;
        this.timeoutTask = timeoutTask;
        this.action = action;
        this.request = request;
    }

    public IWsCallback getTempCallback() {
        return tempCallback;
    }

    public Action getAction() {
        return action;
    }

    public Request getRequest() {
        return request;
    }
}
