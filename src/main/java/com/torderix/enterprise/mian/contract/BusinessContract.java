/*
 * Declares the callback interfaces through which request results come back to callers. Each
 * outcome arrives either as a parsed JSONObject on success or as an error string on failure.
 * MainListener collects the main page's results, and MainInteractorImpl calls it from its HTTP
 * response handlers.
 */
package com.torderix.enterprise.mian.contract;

import org.json.JSONObject;

public interface BusinessContract {

    /**
     * 启动欢迎页面
     */
    public interface LaunchListener {
        void onLoginFail(String error);

        void onLaunchSuccess(JSONObject response);
    }

    /**
     * 广告页面
     */

    public interface SplashListener {
        void onSplashSuccess(JSONObject response);

        void onSplashFail(String error);
    }

    /**
     * 主页面
     */
    public interface MainListener {
        void onCheckCallBack(String error);

        void onBannerCallBack(JSONObject response);

        void onIsClickCallBack(JSONObject response);

        void onCheckVersionUpdate(JSONObject response);

        void onSwitchSkinCallBack(JSONObject response);

        void onSwitchSkinFailCallBack(String error);

        /**
         * MainInteractorImpl calls the failure half of this pair with an empty string when the
         * reply has no non-empty Result array, so failure here also covers a successful reply with
         * nothing unread.
         */
        void onMessageRedSuccessCallBack(JSONObject response);

        void onMessageRedFailCallBack(String error);

        void onTravelIdSuccess(JSONObject response);

        void onTravelIdFail(String error);

        void onCouponInfoSuccess(JSONObject response);

        void onCouponInfoFail(String error);

        void onCouponSuccess(JSONObject response);

        void onCouponFail(String error);

        void changeOpenH5CacheSuccess(JSONObject response);

        void changeOpenH5CacheFail(String error);

        void updateUserInfoSuccess(JSONObject response);

        void updateUserInfoFail(String error);

        void onIntegralSuccess(JSONObject response);

        void onIntegralFail(String error);

        void onNoticeSuccess(JSONObject response);

        void onNoticeFail(String error);
    }


}
