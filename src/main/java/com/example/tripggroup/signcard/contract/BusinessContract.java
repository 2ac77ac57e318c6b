/*
 * Callback interfaces through which the sign-card request layer reports each server call: every
 * interface pairs a success method that receives the JSON response with a failure method that
 * receives a code string, and SignCardInteractorImpl forwards its HTTP listener's results into
 * them.
 */
package com.example.tripggroup.signcard.contract;

import org.json.JSONObject;

public interface BusinessContract {
    /**
     * 考勤回调
     */
    interface SignCardListener {
        void onSignCardSuccess(JSONObject result);

        void onSignCardFail(String code);
    }
    /**
     * 考勤立即签到回调
     */
    interface SignCardEmployeeUpClock {
        void onSignCardEmployeeUpClockSuccess(JSONObject result);

        void onSignCardEmployeeUpClockFail(String code);
    }
    /**
     * 考勤历史记录回调
     */
    interface SignCardHsRecordListener {
        void onSignCardHsRecordSuccess(JSONObject result);

        void onSignCardHsRecordFail(String code);
    }
    /**
     * 考勤详情回调
     */
    interface ClockInfoAllListener {
        void onClockInfoAllSuccess(JSONObject result);

        void onClockInfoAllFail(String code);
    }


}
