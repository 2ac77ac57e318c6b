/*
 * Holds string constants that name backend request methods, each with a version string, plus one
 * mutable static flag. Each HTTP_TAG_ constant has an HTTP_VERSION_ partner with the same suffix,
 * such as HTTP_TAG_THIRDISBIND with HTTP_VERSION_THIRDISBIND.
 */
package com.torderix.enterprise.login;

/**
 * 登录模块tag
 */
public class LoginTag {

    public static final String HTTP_TAG_NEWLOGIN = "nativeLogin";//新的登录
    public static final String HTTP_TAG_BACKLOGINCHECK = "backstagelogin";//后台登录验证
    public static final String HTTP_TAG_NEWQUERYUSERINFO = "newqueryuserinfo";//查询用户信息
    public static final String HTTP_TAG_LOGIN_SENDJIFEN = "Query_Integral_Rule_Login";//登录送积分
    public static final String HTTP_TAG_GETPERMISSIONLIST = "commonApi.getPermissionList";//权限
    public static final String HTTP_TAG_NEWTRILATERAL_STAGELOGIN = "newTrilateralStageLogin";//三方登陆接口
    public static final String HTTP_TAG_BINDTHIRDACCOUNT = "BindThirdAccount";//绑定三方账户
    public static final String HTTP_TAG_GETIDCODEBYTYPE = "GetIdyCodeByType";//获取验证码
    public static final String HTTP_TAG_THIRDISBIND = "ThirdIsBind";//第三方登陆是否已绑定
    public static final String HTTP_TAG_UNBINDTHIRDACCOUNT = "UnBindThirdAccount";//解绑账户
    public static final String HTTP_TAG_INBOX_SETREAD = "InBox.SetRead";//消息设置为已读接口
    public static final String HTTP_TAG_GETVIEW_NOTICELIST = "GetViewNoticeList";//获取通知列表
    public static final String HTTP_TAG_GETVIEWNOTICE_DETAIL = "GetViewNoticeDetail";//通知详情


    /**
     * Despite the _URL suffix it holds a dotted method name of the same form as InBox.SetRead, not
     * a URL, and it is the one tag whose version partner, HTTP_VERSION_HOTEL_CHANGING, does not
     * share its suffix.
     */
    public static final String HTTP_HOTEL_CHANGING_URL = "Configs.GetConfigByCompany";//切换酒店接口



    public static final String HTTP_VERSION_NEWLOGIN = "1.0";//新的登录
    /**
     * The only version here other than "1.0".
     */
    public static final String HTTP_VERSION_BACKLOGINCHECK = "1.1";//后台登录
    public static final String HTTP_VERSION_NEWQUERYUSERINFO = "1.0";//查询用户信息
    public static final String HTTP_VERSION_LOGIN_SENDJIFEN = "1.0";//登录送积分
    public static final String HTTP_VERSION_GETPERMISSIONLIST = "1.0";//权限
    public static final String HTTP_VERSION_NEWTRILATERAL_STAGELOGIN = "1.0";//三方登陆接口
    public static final String HTTP_VERSION_BINDTHIRDACCOUNT = "1.0";//绑定三方账户
    public static final String HTTP_VERSION_GETIDCODEBYTYPE = "1.0";//获取验证码
    public static final String HTTP_VERSION_THIRDISBIND = "1.0";//三方是否绑定
    public static final String HTTP_VERSION_UNBINDTHIRDACCOUNT = "1.0";//解绑账户
    public static final String HTTP_VERSION_INBOX_SETREAD = "1.0";//消息设置为已读接口
    public static final String HTTP_VERSION_GETVIEW_NOTICELIST = "1.0";//获取最新通知
    public static final String HTTP_VERSION_GETVIEWNOTICE_DETAIL = "1.0";//消息详情
    public static final String HTTP_VERSION_HOTEL_CHANGING = "1.0";//切换酒店

    /**
     * Unlike every other member it is non-final, so it is process-wide state that any code can
     * change; it starts at 0 and nothing in this class writes it.
     */
    public static int mIsSwitch = 0;//是否切换酒店
}
