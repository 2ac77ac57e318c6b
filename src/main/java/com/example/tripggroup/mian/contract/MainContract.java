/*
 * Defines the home screen's model-view-presenter contract as three nested interfaces. Every
 * interactor request takes a Context first, and all but getHits and GetAdvertExternalChannel also
 * take a BusinessContract.MainListener that receives their success or failure. Many presenter
 * methods mirror an interactor request of the same name but drop the Context and listener, so a
 * presenter implementation has to supply both itself. The view interface receives results such as
 * banner lists, point goods, red-dot states and popup text, and is bound to the presenter through
 * BaseContract.BasePresenterInter.
 */
package com.example.tripggroup.mian.contract;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.common.view.ImageCycleView;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.model.HMAdviceInfo;
import com.example.tripggroup.mian.model.WuyouJifenModel;
import com.example.tripggroup.welcome.model.ADBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Describe : 首页的契约类 都是与首页有关的东西
 */

public interface MainContract {
    /**
     * M(Model) -- Interactor业务逻辑操作，如网络访问、数据库访问等
     */
    public interface MainInteractorInter {
        /** 以下都是数据请求接口 */
        //第三方跳转只用于通过细分渠道进行的跳转
        void GetAdvertExternalChannel(Context context, String data);
        //第三方跳转中的出差申请
        void GetSPTravelData(Context context, String data, String findType, String helpType, BusinessContract.MainListener listener);
        //获取积分信息
        void GetPointGoodsList(Context context, BusinessContract.MainListener listener);
        //获取企业信息
        void GetEnterpriseInfo(Context context, String data, BusinessContract.MainListener listener);
        //获取用户代办out_apply_status
        void TravelControlRed(Context context, String company_id, String key, BusinessContract.MainListener listener);
        //超级订单中心Red
        void EmployeeRed(Context context, String company_id, BusinessContract.MainListener listener);
        //适用必达获取广告接口
        void initBannerData(Context context, String company_id, String differentivation, String ad_position, BusinessContract.MainListener listener);
        //首页开关
        void homeConfig(Context context, BusinessContract.MainListener listener);
        //检查更新
        void checkUpdate(Context context,String key, BusinessContract.MainListener listener);
        //切换皮肤
        void switchSkin(Context context, BusinessContract.MainListener listener);
        //切换皮肤
        void switchSkinNew(Context context, BusinessContract.MainListener listener);
        //正值信红点接口
        void messageRed(Context context, String company_id, String accountId, BusinessContract.MainListener listener);
        //获取登录信息
        void updateUserInfo(Context context, String userId, BusinessContract.MainListener listener);
        //获取优惠卷信息
        void getCouponInfo(Context context, String userId, String couponId, String orderId, BusinessContract.MainListener listener);
        //优惠卷
        void getCoupon(Context context, String userId, String howget, List markets, BusinessContract.MainListener mainListener);
        // 出差申请书
        void getToken(Context context, String userId, String password, BusinessContract.MainListener listener);
        //获取TripID
        void getTravelId(Context context, String data, BusinessContract.MainListener listener);
        //TripConfirm
        void getTripIntercept(Context context, String travel_id, String in_type, String accountId, BusinessContract.MainListener listener);
        //查询通知
        void getNoticeInfo(Context context, String notice_type, String page, String company_id, String accountId, BusinessContract.MainListener listener);
        //获取积分
        void getIntegralInfo(Context context, String company_id, String order_id, BusinessContract.MainListener listener);

        /**
         * Takes no listener, so nothing this request returns can reach a MainListener through this
         * contract.
         */
        void getHits(Context context, String company_id, String id, String data);

        /**
         * Takes a whole LoginModel rather than separate id strings like its neighbours.
         */
        void isClick(Context context, LoginModel model, BusinessContract.MainListener listener);

        /**
         * The presenter's getCustomerSignStatus takes no arguments, so its implementation must
         * find company_id and customer_id on its own.
         */
        void getCustomerSignStatus(Context context, String company_id, String customer_id, BusinessContract.MainListener listener);

        /**
         * The listener sits before the last five strings here, and the presenter's
         * getCustomerSignLink takes name, phone, email, customerId, companyId in a different
         * order, so the positional String arguments are easy to swap when forwarding.
         */
        void getCustomerSignLink(Context context, String company_id, BusinessContract.MainListener listener, String customer_id, String type, String name, String phone, String email);

        /**
         * Unlike getCustomerSignLink, the listener comes last here, after the two ids.
         */
        void getCustomerOldSignLink(Context context, String company_id, String customer_id, BusinessContract.MainListener listener);

        void changeOpenH5Cache(Context context, String company_id, BusinessContract.MainListener listener);
    }

    /**
     * V(View) -- 被presenter回调
     */
    public interface MainViewInter extends BaseContract.BaseViewInter {

        /**
         * Takes raw counts rather than JSON, so any parsing must already be done by the caller.
         */
        void homeConfig(int signed, int count);

        void setImgSkin(String url);

        void jumpAnim();

        /**
         * The red-dot methods come in success and failure pairs per source (employee, travel
         * control, message) and take no data, so the view picks the drawable from which method is
         * called.
         */
        void updateEmployeeRedSuccessDrawable();

        void updateEmployeeRedFailDrawable();

        void updateTravelControlRedSuccessDrawable();

        void updateTravelControlRedFailDrawable();

        void updateMessageRedSuccessDrawable();

        void updateMessageRedFailDrawable();

        /**
         * Unlike the paired message methods, this one carries the state as a boolean.
         */
        void updateMessageDrawable(boolean isNew);

        /**
         * The only view update here that receives a raw JSONObject; its failure partner takes
         * nothing.
         */
        void updateHomeShenpiBaoxiaoSuccessDrawable(JSONObject jsonObject);

        void updateHomeShenpiBaoxiaoFailDrawable();

        /**
         * coupons is a raw List, so the element type is not checked at compile time.
         */
        void couponInfoData(String data, List coupons);

        void hidecouponAlert();

        /**
         * The banner click listener is handed over with the data, so the view attaches it rather
         * than creating its own.
         */
        void setBannerViews(List<HMAdviceInfo> hmAdviceInfos, ImageCycleView.ImageCycleViewListener mAdCycleViewListener);

        void setImage(ADBean adBean);

        void setPointGoods(List<WuyouJifenModel> wuyouJifenModelList);

        /**
         * Failure partner of setPointGoods; it receives no message.
         */
        void setPointGoodsFaile();

        void setTripConfirm(String msg, String endDate, String fromDate);

        /**
         * 弹出提示框
         *
         * @param text
         */
        void showPopWindow(String text);
    }

    /**
     * P(Presenter) -- 与业务逻辑有关，回调View
     */
    public interface MainPresenterInter extends BaseContract.BasePresenterInter<MainViewInter> {
        //转发必达广告位跳转链接到第三方
        void GetAdvertExternalChannel();

        /**
         * Takes the views themselves, so the presenter can read and write them directly instead of
         * going through MainViewInter.
         */
        void handleLogic(View view, TextView tv_text, TextView tv_id, ImageView img);

        //跳转第三方，申请出差单
        void GetEnterpriseInfo(String company_id);

        //跳转第三方，查看全部个人代办
        void getSPTravelData(String differentivation, String ad_position, String company_id);

        //积分栏
        void getPointGoodsList();

        //获取用户是否审批或者消毒确认
        void isApprovalAndWipe();

        //获取用户代办information
        void getTravelControlRed(String company_id, String travel_fromdate);

        //获取超级订单中心
        void getEmployeeRed(String company_id);

        //适用必达获取广告接口
        void initBannerData();

        //适用必达获取广告接口获取第三方
        void initBannerDataToThird(String ad_position);

        //首页开关
        void getConfigByCompany();

        //切换皮肤
        void switchSkin();

        //切换皮肤
        void switchSkinToThird();

        //正值信红点接口
        void getMessageRed(String company_id, String accountId);

        //获取登录信息
        void updateUserInfo(String accountIds);

        //获取优惠卷信息
        void getCouponInfo(String couponId, String accountId, String data);

        // 出差申请书
        void getToken(String phone, String pwd);

        //获取TripID
        void getTravelId(String data);

        //TripConfirm
        void setTravelConfirm();

        /**
         * Same parameter list as AdapterView.OnItemClickListener.onItemClick, so a view can
         * forward list clicks unchanged.
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        //获取广告图
        void downLoadImage(ImageView iv_loading, ADBean adBean);
        //显示广告图
        void glideImageWithUrl(int placeholderRes, String imageUrl, ImageView target);

        /**
         * 检测回调
         *
         * @param result
         */
        void permissionCallBack(int requestCode, String[] permissions, int[] result);

        /**
         * Receives only the clicked view's id, so branches must be keyed on resource ids.
         */
        void onClick(int id);

        void setShopNew(boolean click);

        void Cancle();

        void getCustomerSignStatus();

        void getCustomerSignLink(String name, String phone, String email, String customerId, String companyId);

        void getCustomerOldSignLink();

        void changeOpenH5Cache(String company_id);

    }
}
