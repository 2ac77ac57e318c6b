/*
 * Holds the names of login-related server interfaces (the HTTP_TAG_ values) and the interface
 * version each is called with (the HTTP_VERSION_ values), plus one mutable static field. Tags and
 * versions pair up by their shared suffix. The hotel config entry breaks that pattern: its name is
 * HTTP_HOTEL_CHANGING_URL, and its version is HTTP_VERSION_HOTEL_CHANGING.
 */
package com.example.tripggroup.login;

public class LoginTag {
	
	/**登录接口*/
	public static final String HTTP_TAG_NEWLOGIN = "nativeLogin";
	
	/**邮箱获取用户信息接口*/
	public static final String HTTP_TAG_NEWTRILATERAL_STAGELOGIN = "newTrilateralStageLogin";
	
	/**获取用户信息*/
	public static final String HTTP_TAG_NEWQUERYUSERINFO = "newqueryuserinfo";
	
	/**登录签到*/
	public static final String HTTP_TAG_LOGIN_SENDJIFEN = "Query_Integral_Rule_Login";
	
	/**获取公告栏列表*/
	public static final String HTTP_TAG_GETVIEW_NOTICELIST = "GetViewNoticeList";
	
	/**获取公告栏详情*/
	public static final String HTTP_TAG_GETVIEWNOTICE_DETAIL = "GetViewNoticeDetail";
	
	/**收件箱文件设置已读标记*/
	public static final String HTTP_TAG_INBOX_SETREAD = "InBox.SetRead";
	
	/**获取后台验证码接口*/
	public static final String HTTP_TAG_BACKLOGINCHECK = "backstagelogin";
	
	/**第三方登录绑定和解绑接口*/
	public static final String HTTP_TAG_UNBINDTHIRDACCOUNT = "UnBindThirdAccount";
	/**
	 * Binding counterpart to the unbind tag above; the comment over UnBindThirdAccount covers
	 * both.
	 */
	public static final String HTTP_TAG_BINDTHIRDACCOUNT = "BindThirdAccount";
	/**第三方登录时会调用一次此接口，如果返回值是绑定状态，直接走用户登录，如果返回非绑定状态需要走第三方的绑定流程*/
	public static final String HTTP_TAG_THIRDISBIND = "ThirdIsBind";
	public static final String HTTP_TAG_GETIDCODEBYTYPE = "GetIdyCodeByType";
	/**获取用户指定权限*/
	public static final String HTTP_TAG_GETPERMISSIONLIST = "commonApi.getPermissionList";
	
	
	public static final String HTTP_VERSION_NEWLOGIN = "1.0";
	public static final String HTTP_VERSION_INBOX_SETREAD = "1.0";
	public static final String HTTP_VERSION_NEWTRILATERAL_STAGELOGIN = "1.0";
	public static final String HTTP_VERSION_NEWQUERYUSERINFO = "1.0";
	public static final String HTTP_VERSION_LOGIN_SENDJIFEN = "1.0";
	public static final String HTTP_VERSION_GETVIEW_NOTICELIST = "1.0";
	public static final String HTTP_VERSION_GETVIEWNOTICE_DETAIL = "1.0";
	/**
	 * The only version here other than 1.0; it pairs with the backstagelogin tag.
	 */
	public static final String HTTP_VERSION_BACKLOGINCHECK = "1.1";
	public static final String HTTP_VERSION_UNBINDTHIRDACCOUNT = "1.0";
	public static final String HTTP_VERSION_BINDTHIRDACCOUNT = "1.0";
	public static final String HTTP_VERSION_THIRDISBIND = "1.0";
	public static final String HTTP_VERSION_GETIDCODEBYTYPE = "1.0";
	public static final String HTTP_VERSION_GETPERMISSIONLIST = "1.0";
	/**
	 * Pairs with HTTP_HOTEL_CHANGING_URL below rather than with an HTTP_TAG_ constant.
	 */
	public static final String HTTP_VERSION_HOTEL_CHANGING = "1.0";
	
	/**
	 * Mutable static, unlike every other field here; it starts at 0 and nothing in this class
	 * assigns it.
	 */
	public static int mIsSwitch;
	/**获取酒店控制配置信息*/
	public static final String HTTP_HOTEL_CHANGING_URL = "Configs.GetConfigByCompany";
}
