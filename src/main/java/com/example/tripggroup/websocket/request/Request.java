/*
 * Generic request envelope filled through Builder: an action name, an event code, a sequence id, a
 * reqCount and a payload of type T; any field left unset keeps its Java default (null or 0).
 */
package com.example.tripggroup.websocket.request;

/**
 * ws请求体
 */
public class Request<T> {
    private String action;
    private int reqEvent;
    private long seqId;
    private int reqCount;
    private T req;

    public long getSeqId() {
        return seqId;
    }

    public int getReqCount() {
        return reqCount;
    }

    public T getReq() {
        return req;
    }

    public static class Builder<T> {
        /**
         * Each builder wraps one Request, and build returns that same object, so setting fields
         * after build changes the built request, and calling build twice gives the same instance.
         */
        private final Request<T> request = new Request<>();

        public Builder<T> action(String action) {
            request.action = action;
            return this;
        }

        public Builder<T> reqEvent(int reqEvent) {
            request.reqEvent = reqEvent;
            return this;
        }

        public Builder<T> seqId(long seqId) {
            request.seqId = seqId;
            return this;
        }

        public Builder<T> reqCount(int reqCount) {
            request.reqCount = reqCount;
            return this;
        }

        public Builder<T> req(T req) {
            request.req = req;
            return this;
        }

        public Request<T> build() {
            return request;
        }
    }
}
