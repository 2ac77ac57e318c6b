/*
 * Splits the main page into interactor, view and presenter roles. The interactor sends server
 * requests and reports each outcome to a BusinessContract.MainListener instead of returning it.
 * The presenter turns taps, lifecycle and permission events into those requests. The view exposes
 * the screen updates the presenter drives, such as banners, skin backgrounds, coupon data and the
 * unread-message badge. Presenter and view extend the shared BaseContract types, and the
 * presenter's type parameter fixes MainViewInter as the view it works with.
 */
package com.torderix.enterprise.mian.contract;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.base.contract.BaseContract;
import com.torderix.enterprise.common.view.ImageCycleView;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.mian.model.HMAdviceInfo;
import com.torderix.enterprise.welcome.model.ADBean;

import java.util.List;

/**
 * @Description: 主页面
 */

public interface MainContract {
    /**
     * Implemented by MainInteractorImpl; every method returns void, so the outcome comes back only
     * through the listener passed in.
     */
    interface MainInteractorInter {
        void initBannerData(Context context, String companyId, BusinessContract.MainListener listener);

        void checkUpdate(Context context, String version, BusinessContract.MainListener listener);

        void isClick(Context context, LoginModel loginModel, BusinessContract.MainListener listener);

        /**
         * Takes no app-type argument, because the implementation reads the global
         * ConfigTag.mAppType to choose the customer type it sends.
         */
        void switchSkin(Context context, BusinessContract.MainListener listener);

        void messageRed(Context context, String userId, String userName, BusinessContract.MainListener listener);

        void getTravelId(Context context, String userId, BusinessContract.MainListener listener);

        void getCouponInfo(Context context, String userName, String userLevel, String customerId, BusinessContract.MainListener listener);

        /**
         * Pid is a raw list whose elements the implementation joins with commas into a single id
         * parameter; id is sent as the source order.
         */
        void getCoupon(Context context, String userId, String id, List Pid, BusinessContract.MainListener listener);

        void changeOpenH5Cache(Context context, String companyId, BusinessContract.MainListener listener);

        void updateUserInfo(Context context, String userName, BusinessContract.MainListener listener);

        void getIntegralInfo(Context context, String type, String type2, BusinessContract.MainListener listener);

        /**
         * The four type arguments are sent, in order, as enterpriseCode, username, dept_id and
         * systemCode.
         */
        void getNoticeInfo(Context context, String type, String type2, String type3, String type4, BusinessContract.MainListener listener);
    }

    interface MainViewInter extends BaseContract.BaseViewInter {

        void showPopWindow(String info);

        void hidecouponAlert();

        void jumpAnim();

        void updateMessageDrawable(boolean isTrue);

        void updateMessageRedSuccessDrawable();

        void updateMessageRedFailDrawable();

        /**
         * 加载Banner数据的回调
         */
        public void setBannerViews(List<HMAdviceInfo> bannerList, ImageCycleView.ImageCycleViewListener listener);

        /**
         * @param couponInfoList 优惠劵信息
         * @param couponInfo     优惠劵信息
         */
        void couponInfoData(String couponInfo, List couponInfoList);

        /**
         * 设置皮肤背景图
         */
        void setImgSkin(String background);

        void setImage(ADBean adBean);
    }

    interface MainPresenterInter extends BaseContract.BasePresenterInter<MainViewInter> {
        void onClick(int id);

        void Cancle();

        void handleLogic(View view, TextView tip_1, TextView tip_2, ImageView imageView_cycle);

        void initBannerData();

        void initBannerDataToThird(String url);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void isApprovalAndWipe();

        void switchSkinToThird();

        void switchSkin();

        void getMessageRed(String userId, String userName);

        void getTravelId(String userId);

        void getCouponInfo(String userId, String userLevel, String companyId);

        /**
         * 转成h5缓存
         */
        void changeOpenH5Cache(String companyId);


        void downLoadImage(final ImageView imageView, ADBean adBean);

        void glideImageWithUrl(int id, String userName, ImageView imageView);

        /**
         * 更新用户信息
         */
        public void updateUserInfo(String userName);

        /**
         * 权限申请结果回调
         *
         * @param requestCode
         * @param permissions
         * @param grantResults
         */

        void permissionCallBack(int requestCode, String[] permissions, int[] grantResults);
    }
}
