/*
 * Holds app-wide constants: identifiers of related app packages, a local path for a downloaded
 * update package, request tags each paired with an API version, and Chinese user-facing messages
 * and module names. No logic runs here, and callers read the fields directly. Most strings are
 * public static but not final, so any code can reassign one and every later reader sees the new
 * value.
 */
package com.torderix.enterprise.mian;

//公用的标签和请求值
public class MainTag {
	/**
	 * Final compile-time constant, so the compiler inlines true wherever it is read.
	 */
	public static final boolean isOrganFrame=true;
	public static String apkUrl = "http://downloads.example/shouji_apk/android_app.apk";
	public static String clexPackgName = "com.androidgroup.e";
	public static String tgPackgName = "com.example.tripggroup1";
	public static String publictripgPackgName="com.example.publictripggroup";
	public static String androidenterprisePackgName = "com.torderix.enterprise";
	public static String androidspecialPackgName="com.androidspecial.com";
	
	
	public static final String savePath = "/sdcard/updatedemo/";  //下载到的路径
    /**
     * Derived from savePath at compile time, so the package file always sits directly inside that
     * folder.
     */
    public static final String saveFileName = savePath + "UpdateDemoRelease.apk";
    
	/**
	 * 版本获取
	 */
	public static final String HTTP_TAG_APPVER_GET = "appver.get";

	/**
	 * Each tag is followed by its HTTP_VERSION_ constant, and every version here is 1.0.
	 */
	public static final String HTTP_VERSION_APPVER_GET = "1.0";
	
	/**
	 * 获取轮播图
	 */
	public static final String HTTP_TAG_BANNER_GET= "banner.get";

	public static final String HTTP_VERSION_BANNER_GET = "1.0";
	
	/**
	 * Unlike the tags, this names a PHP script, is not final, and has no matching version
	 * constant.
	 */
	public static String cycleImages="phone_api.index_img_carousel.php";
	
	
	/**
	 * 未读消息请求
	 */
	public static final String HTTP_TAG_UNREADNEW_SINBOX = "getunreadnewsinbox";

	public static final String HTTP_VERSION_UNREADNEW_SINBOX = "1.0";
	
	/**
	 * 领取优惠券
	 */
	public static final String HTTP_TAG_GetCoupon = "UserGetCard";

	public static final String HTTP_VERSION_GetCoupon = "1.0";
	
	/**
	 * 优惠券更新
	 */
	public static final String HTTP_TAG_DiscountCoupon = "UserGetPresent";

	public static final String HTTP_VERSION_DiscountCoupon = "1.0";
	
	/**
	 * 闹钟
	 */
	public static final String HTTP_TAG_CLOCK_REMIND= "Clock_Remind";

	public static final String HTTP_VERSION_CLOCK_REMIND = "1.0";

	public static final String HTTP_TAG_APISTYLE2 = "apistyle2.php";

	public static final String HTTP_VERSION_APISTYLE2 = "1.0";

	public static final String HTTP_TAG_HELPDOC="App.HelpDoc";
	public static final String HTTP_VERSION_HELPDOC="1.0";
	
	public static String NOACCESS="该系统正在升级维护中,请您稍后访问";
	public static String MOUDLEHOTEL="酒店";
	public static String MOUDLEPUBLICHEAD="贵公司暂未开放";
	public static String MOUDLEPUBLICFOOT="模块权限，请您可以联系贵公司管理员申请开通";
	public static String APPROVALWIPEMSG = "贵司尚未开通此模块，如需开通，请联系客户经理或通过在线客服咨询。";
	/**
	 * This message embeds a customer-service phone number, so changing that number means editing
	 * the literal.
	 */
	public static String APPROVALWIPEMSG2="贵公司尚未开通此模块，如需开通，可通过首页客服中心或拨打400-000-0000进行咨询。";
	//申请出差
	public static String MOUDLEAPPROVAL = "申请出差";
	//申请报销
	public static  String MOUDLEREIMBURSE = "申请报销";
	//系统设置
	public static String MOUDLESETTING= "系统设置";
	//公告管理
	public static String MOUDLENOTICE = "公告管理";
	//订单管理
	public static String MOUDLEORDER="订单管理";
	//用车
	public static String MOUDLECAR="用车";
	//国内机票
	public static String MOUDLEPLANE="国内机票";
	//国际机票
	public static String MOUDLEINTERPLANE="国际机票";
	//火车票
	public static String MOUDLETRAIN="火车票";
	//个人信息修改
	public static String MOUDLEPERSONINFO="个人信息修改";
	//差旅在途
	public static  String MOUDLETRIP="差旅在途";
}
