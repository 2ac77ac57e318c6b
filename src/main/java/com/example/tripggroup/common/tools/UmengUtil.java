/*
 * Reports page usage to the Umeng analytics SDK, keyed by the Chinese title of the page the caller
 * is showing. initConfig sets up the SDK once. The three page hooks take the same title string:
 * the create hook turns a known title into one named custom event, and the resume and pause hooks
 * start and stop a page session. Resume and pause check the same list of titles, so a page that
 * opens a session through one also closes it through the other. A null or unlisted title is
 * ignored by every hook.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Stateless holder of static helpers, so calls from any page share only the SDK's own global
 * state.
 */
public class UmengUtil {
//初始化配置
    public static void initConfig(Context context, int deviceType, String appKey) {
        /**  友盟初始化 */
        UMConfigure.init(context, deviceType,appKey);
        /**  日志加密设置 */
        UMConfigure.setLogEnabled(false);
        // Turns off encryption of the data the SDK reports, as the comment above says; SDK console
        // logging was already switched off on the line before.
        UMConfigure.setEncryptEnabled(false);
        // MobclickAgent's debug flag is set apart from UMConfigure's log switch, so the two do not
        // have to agree.
        MobclickAgent.setDebugMode(true);
    }

    //页面数据统计
    public static void onCreateEventStatistics(Context context,String title){
        // A null title reports nothing; without this check, the equals calls below would throw a
        // NullPointerException.
        if (title!=null){
            // Each test is a separate if rather than else-if, so every branch whose text matches
            // runs. Matching is exact: "酒店" sends "AppHotel", but " 酒店" with a leading space
            // matches nothing and sends no event.
            if (title.equals("个人信息")){
                MobclickAgent.onEvent(context,"AppPersonalInfo");
            }
            if (title.equals("我的头像")){
                MobclickAgent.onEvent(context,"AppUserIcon");
            }
            if (title.equals("考勤管理")){
                MobclickAgent.onEvent(context,"AppCheckWorkManage");
            }
            if (title.equals("出差签到")){
                MobclickAgent.onEvent(context,"AppBussinessSigned");
            }
            if (title.equals("差旅足迹")){
                MobclickAgent.onEvent(context,"AppTravelFootPrint");
            }
            if (title.equals("差旅数据")){
                MobclickAgent.onEvent(context,"AppTravelData");
            }
            if (title.equals("我的记一笔")){
                MobclickAgent.onEvent(context,"AppMyRecord");
            }
            if (title.equals("我的积分")){
                MobclickAgent.onEvent(context,"AppMyPoints");
            }
            if (title.equals("我的优惠劵")){
                MobclickAgent.onEvent(context,"AppMyCoupon");
            }
            if (title.equals("银联签购单")){
                MobclickAgent.onEvent(context,"AppUnionpay");
            }
            if (title.equals("报销凭证")){
                MobclickAgent.onEvent(context,"AppReimbursement");
            }
            if (title.equals("借差旅费")){
                MobclickAgent.onEvent(context,"AppLoanTravelCost");
            }
            if (title.equals("帮助咨询")){
                MobclickAgent.onEvent(context,"AppHelpAsk");
            }
            if (title.equals("版本信息")){
                MobclickAgent.onEvent(context,"AppVersionInfo");
            }
            if (title.equals("系统设置")){
                MobclickAgent.onEvent(context,"AppSystemSetting");
            }
            if (title.equals("我的申请")){
                MobclickAgent.onEvent(context,"AppMyApply");
            }
            if (title.equals("我的报销")){
                MobclickAgent.onEvent(context,"AppMyReimbursement");
            }
            if (title.equals("我来审批")){
                MobclickAgent.onEvent(context,"AppMyApprove");
            }
            if (title.equals("超标申请")){
                MobclickAgent.onEvent(context,"AppOutApply");
            }
            if (title.equals("超标审批")){
                MobclickAgent.onEvent(context,"AppOutApprove");
            }
            if (title.equals("差旅标准")){
                MobclickAgent.onEvent(context,"AppTravelStandard");
            }
            if (title.equals("差旅在途")){
                MobclickAgent.onEvent(context,"AppOnTheWay");
            }
            if (title.equals("部门管理")){
                MobclickAgent.onEvent(context,"AppDepartManagement");
            }
            if (title.equals("职务管理")){
                MobclickAgent.onEvent(context,"AppJobManagement");
            }
            if (title.equals("员工管理")){
                MobclickAgent.onEvent(context,"AppStaffManagement");
            }
            if (title.equals("员工邀请")){
                MobclickAgent.onEvent(context,"AppStaffInvitation");
            }
            if (title.equals("注册分享")){
                MobclickAgent.onEvent(context,"AppRegistShare");
            }
            // The only Latin title in the list; it is case-sensitive, so "Banner" sends no event.
            if (title.equals("banner")){
                MobclickAgent.onEvent(context,"AppBanner");
            }
            if (title.equals("申请出差")){
                MobclickAgent.onEvent(context,"AppApplyTravel");
            }
            if (title.equals("差旅数据")){
                MobclickAgent.onEvent(context,"AppTravelData");
            }
            if (title.equals("申请报销")){
                MobclickAgent.onEvent(context,"AppTravelReimbursement");
            }
            if (title.equals("国内机票")){
                MobclickAgent.onEvent(context,"AppDomesticPlane");
            }
            if (title.equals("酒店")){
                MobclickAgent.onEvent(context,"AppHotel");
            }
            if (title.equals("国际机票")){
                MobclickAgent.onEvent(context,"AppInternationalPlane");
            }
            if (title.equals("火车票")){
                MobclickAgent.onEvent(context,"AppTrain");
            }
            if (title.equals("用车")){
                MobclickAgent.onEvent(context,"AppCar");
            }
            if (title.equals("旅游")){
                MobclickAgent.onEvent(context,"AppTravel");
            }
            if (title.equals("签证")){
                MobclickAgent.onEvent(context,"AppVisa");
            }
            if (title.equals("餐饮")){
                MobclickAgent.onEvent(context,"AppCruise");
            }
            if (title.equals("会议会务")){
                MobclickAgent.onEvent(context,"AppMeeting");
            }
            if (title.equals("机场服务")){
                MobclickAgent.onEvent(context,"AppAirportService");
            }
            // This title is checked here but is absent from the resume and pause lists, so such a
            // page reports its event without getting a session.
            if (title.equals("福利商城")){
                MobclickAgent.onEvent(context,"AppWelfareStore");
            }
            if (title.equals("收件箱")){
                MobclickAgent.onEvent(context,"AppMessage");
            }
            if (title.equals("客服中心")){
                MobclickAgent.onEvent(context,"AppCustomerServiceCenter");
            }
            if (title.equals("差旅管控")){
                MobclickAgent.onEvent(context,"AppTravelControl");
            }
            if (title.equals("我的差旅")){
                MobclickAgent.onEvent(context,"AppMyTravel");
            }
            if (title.equals("差旅行程")){
                MobclickAgent.onEvent(context,"AppTravelTrip");
            }
        }
    }

    //页面数据统计从后台到前台获取数据
    public static void onReumeEventStatistics(Context context,String title){
        // Null-guarded like the create hook, so a null title leaves the session untouched.
        if (title!=null){
            // The || chain stops at the first match and triggers a single onResume call. For
            // example, "国内机票" matches and starts a session, while a title missing from the list
            // does nothing.
            if (title.equals("个人信息")||title.equals("我的头像")||title.equals("考勤管理")||
                    title.equals("出差签到")||title.equals("差旅足迹")||title.equals("差旅数据")||
                    title.equals("我的记一笔")||title.equals("我的积分")||title.equals("我的优惠劵")||
                    title.equals("银联签购单")||title.equals("报销凭证")||title.equals("借差旅费")||
                    title.equals("帮助咨询")||title.equals("版本信息")||title.equals("系统设置")||
                    title.equals("我的申请")||title.equals("我的报销")||title.equals("我来审批")||
                    title.equals("超标申请")||title.equals("超标审批")||title.equals("差旅标准")||
                    title.equals("差旅在途")||title.equals("部门管理")||title.equals("职务管理")||
                    title.equals("员工管理")||title.equals("员工邀请")||title.equals("注册分享")||
                    title.equals("banner")||title.equals("申请出差")||title.equals("差旅数据")||
                    title.equals("申请报销")||title.equals("国内机票")||title.equals("酒店")||
                    title.equals("国际机票")||title.equals("火车票")||title.equals("用车")||
                    title.equals("旅游")||title.equals("签证")||title.equals("餐饮")||
                    title.equals("会议会务")||title.equals("机场服务")||title.equals("收件箱")||
                    title.equals("客服中心")||title.equals("差旅管控")||title.equals("我的差旅")||
                    title.equals("差旅行程")){
                // Starts session timing for this context; the pause hook must later be called with
                // the same title so that the timing is closed.
                MobclickAgent.onResume(context);
            }

        }
    }

    //页面数据统计从前台切到后台
    public static void onPauseEventStatistics(Context context,String title){
        // A null title skips onPause, mirroring the guard in the resume hook.
        if (title!=null){
            // Keep this list identical to the one in onReumeEventStatistics. A title listed only
            // there would open a session that is never paused.
            if (title.equals("个人信息")||title.equals("我的头像")||title.equals("考勤管理")||
                    title.equals("出差签到")||title.equals("差旅足迹")||title.equals("差旅数据")||
                    title.equals("我的记一笔")||title.equals("我的积分")||title.equals("我的优惠劵")||
                    title.equals("银联签购单")||title.equals("报销凭证")||title.equals("借差旅费")||
                    title.equals("帮助咨询")||title.equals("版本信息")||title.equals("系统设置")||
                    title.equals("我的申请")||title.equals("我的报销")||title.equals("我来审批")||
                    title.equals("超标申请")||title.equals("超标审批")||title.equals("差旅标准")||
                    title.equals("差旅在途")||title.equals("部门管理")||title.equals("职务管理")||
                    title.equals("员工管理")||title.equals("员工邀请")||title.equals("注册分享")||
                    title.equals("banner")||title.equals("申请出差")||title.equals("差旅数据")||
                    title.equals("申请报销")||title.equals("国内机票")||title.equals("酒店")||
                    title.equals("国际机票")||title.equals("火车票")||title.equals("用车")||
                    title.equals("旅游")||title.equals("签证")||title.equals("餐饮")||
                    title.equals("会议会务")||title.equals("机场服务")||title.equals("收件箱")||
                    title.equals("客服中心")||title.equals("差旅管控")||title.equals("我的差旅")||
                    title.equals("差旅行程")){
                // Ends the session that onResume opened for this context.
                MobclickAgent.onPause(context);
            }

        }
    }
}
