/*
 * Groups the callback interfaces that asynchronous requests answer through. Most calls come in
 * success and failure pairs, where success usually carries a parsed org.json JSONObject and
 * failure a plain message String. MainListener is the listener type that every listener-taking
 * request in MainContract.MainInteractorInter accepts.
 */
package com.example.tripggroup.mian.contract;

import org.json.JSONObject;

public interface BusinessContract {
    public interface SplashListener {
        void onSplashSuccess(JSONObject result);
        void onSplashFail(String message);
    }

    /**
     * The failure method is named onLoginFail, not onLaunchFail, and implementers must provide
     * both methods under these exact names.
     */
    public interface LaunchListener {
        void onLaunchSuccess(JSONObject result);
        void onLoginFail(String object);
    }

    public interface MainListener{
        void updateUserInfoSuccess(JSONObject result);
        void updateUserInfoFail(String msg);
        void onCouponInfoSuccess(JSONObject result);
        void onCouponInfoFail(String msg);
        void onTokenSuccess(String msg);
        void onTokenFaild(String msg);
        void onTravelIdSuccess(JSONObject result);
        void onTravelIdFail(String msg);
        /**
         * Delivers the two dates as separate strings instead of a JSONObject, matching the
         * arguments of MainViewInter.setTripConfirm, and has no failure counterpart.
         */
        void onTripConfirmSuccess(String msg, String endDate, String fromDate);
        /**
         * These two, like onCheckCallBack and onIsClickCallBack, have no paired failure method in
         * this interface.
         */
        void onCheckVersionUpdate(JSONObject result);
        void onBannerCallBack(JSONObject result);
        void onCouponSuccess(JSONObject result);
        void onCouponFail(String msg);
        void onNoticeSuccess(JSONObject result);
        void onNoticeFail(String msg);
        void onIntegralSuccess(JSONObject result);
        void onIntegralFail(String msg);
        void onEnterpriseInfoSuccess(JSONObject result);
        void onCheckCallBack(String msg);
        void onSwitchSkinCallBack(JSONObject result);
        void onSwitchSkinFailCallBack(String msg);
        void onMessageRedSuccessCallBack(JSONObject result);
        void onMessageRedFailCallBack(String msg);
        void onEmployeeSuccessCallBack(String msg);
        void onEmployeeFailCallBack(String msg);
        void onTravelControlSuccessCallBack(JSONObject result);
        void onTravelControlFailCallBack(String msg);
        void onCustomerSignStatusSuccess(JSONObject result);
        void onCustomerSignStatusFail(String msg);
        void onCustomerSignLinkSuccess(JSONObject result);
        void onCustomerSignLinkFail(String msg);
        void onPointGoodsSuccessCallBack(JSONObject result);
        void onPointGoodsFailCallBack(String msg);
        void onGetSPTravelDataSuccessCallBack(JSONObject result);
        void onGetSPTravelDataFailCallBack(String msg);
        /**
         * Passes two ints rather than JSON, the same (signed, count) shape as
         * MainViewInter.homeConfig.
         */
        void onHomeSignSuccess(int signed, int count);
        void onHomeSignFail(String msg);
        void onCustomerSignLinkOldSuccess(JSONObject result);
        void onCustomerSignLinkOldFail(String msg);
        void changeOpenH5CacheSuccess(JSONObject result);
        void changeOpenH5CacheFail(String msg);
        void onIsClickCallBack(JSONObject result);
     }
}
