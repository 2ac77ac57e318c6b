/*
 * Holds an error tip that defaults to a fixed text; the one-argument constructor replaces it, null
 * included.
 */
package com.example.tripggroup.speech.event;

public class BaseEvent {
    /**
     * 网络请求失败
     */
    public static class OnWebDataError{
        public String tip="网络不给力哦...";
        public OnWebDataError() {
        }
        public OnWebDataError(String tip) {
            this.tip = tip;
        }
    }
}
