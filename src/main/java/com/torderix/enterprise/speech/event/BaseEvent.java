/*
 * Root event type; the nested OnWebDataError carries a tip string that keeps its fixed default
 * unless the second constructor replaces it.
 */
package com.torderix.enterprise.speech.event;

public class BaseEvent {

    //接口返回出错
    public static class OnWebDataError {
        public String tip = "网络不给力哦...";

        public OnWebDataError() {
        }

        public OnWebDataError(String tip) {
            this.tip = tip;
        }
    }
}
