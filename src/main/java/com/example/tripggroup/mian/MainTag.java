/*
 * Holds constants shared across the app. These include the update download address and local save
 * path, and tag and version pairs that name remote interface methods. It also holds the package
 * names of app variants, module display names and notice texts. There are no methods. The static
 * final fields are fixed, but the plain static ones (apkUrl, package names, module names,
 * messages) can be reassigned at runtime, and every reader then sees the new value.
 */
package com.example.tripggroup.mian;

public class MainTag {
	/**
	 * This is a compile-time constant, so Java copies its value into the classes that use it, and
	 * changing it means recompiling them.
	 */
	public static final boolean isOrganFrame = true;//是否是机构端
	/**
	 * Not final, so code elsewhere can replace the download address at runtime.
	 */
	public static String apkUrl = "http://download.example/shouji_apk/android_app.apk";//升级包地址
	public static final String savePath ="/sdcard/updatedemo/";//保存APK路径
	/**
	 * savePath ends with a slash, so joining the two strings gives a file path inside that
	 * directory.
	 */
	public static final String saveFileName = savePath + "UpdateDemoRelease.apk";//文件完整路径
	
	/**
	 * Each HTTP_TAG names a remote method and is paired with an HTTP_VERSION constant; every
	 * version here is "1.0".
	 */
	public static final String HTTP_TAG_HELPDOC = "App.HelpDoc";//帮助文档
	public static final String HTTP_VERSION_HELPDOC = "1.0";
	
	/**
	 * This is the same method name as HOME_CONFIG_BY_COMPANY, so both tags call one remote method.
	 */
	public final static String HTTP_TAG_CUSTOMER_PHONE = "Configs.GetConfigByCompany";
	public final static String HTTP_VERSION_CUSTOMER_PHONE= "1.0";

	public static final String HTTP_TAG_DiscountCoupon = "UserGetPresent";//获赠优惠券
	public static final String HTTP_VERSION_DiscountCoupon = "1.0";

	public static final String HTTP_TAG_GetCoupon = "UserGetCard";
	public static final String HTTP_VERSION_GetCoupon = "1.0";

	/**
	 * There is no version constant named after this tag; its value equals HTTP_TAG_CUSTOMER_PHONE,
	 * which has one.
	 */
	public static final String HOME_CONFIG_BY_COMPANY = "Configs.GetConfigByCompany";// 启动页相关的配置项
	public static final String HTTP_TAG_WAIT_APPROVAL = "WaitApproval";//申请出差
	public static final String HTTP_VERSION_WAIT_APPROVAL = "1.0";

	public static final String HTTP_TAG_SPTRAVELDATA = "GetSPTravelData";//用户行程数据
	public static final String HTTP_VERSION_SPTRAVELDATA = "1.0";

	public static final String HTTP_TAG_TRIP_INTERCEPT = "trip_intercept";//差旅拦截
	public static final String HTTP_VERSION_TRIP_INTERCEPT = "1.0";

	public static final String HTTP_TAG_POINT_GOODS = "getPointGoodsList";
	public static final String HTTP_VERSION_POINT_GOODS = "1.0";
	
	// 获取appvertion
	public final static String HTTP_TAG_APPVER_GET = "appver.get";
	public final static String HTTP_VERSION_APPVER_GET = "1.0";
	
		// 添加appvertion升级记录
	public final static String HTTP_TAG_APPVER_ADD = "Bdh.AddEditionUpdateRcd";
	public final static String HTTP_VERSION_APPVER_ADD = "1.0";
	
		//  appvertion升级验证
	public final static String HTTP_TAG_APPVER_UPDATE = "Bdh.EditionVerification";
	public final static String HTTP_VERSION_APPVER_UPDATE = "1.0";
	
	
	/** 账户当前的余额 **/
	public final static String HTTP_TAG_ACCOUNT_MONEY = "Bdh.ProxyFP";
	public final static String HTTP_VERSION_ACCOUNT_MONEY = "1.0";

	/** 接口整理 **/
	public final static String HTTP_TAG_APISTYLE2 = "apistyle2.php";
	/**
	 * Unlike most tags here, this value is a script file name and not a method name.
	 */
	public final static String HTTP_VERSION_APISTYLE2 = "1.0";

	public final static String HTTP_TAG_UNREADNEW_SINBOX = "getunreadnewsinbox";
	public final static String HTTP_VERSION_UNREADNEW_SINBOX = "1.0";
	/** 启动页banner **/
	public final static String HTTP_TAG_BANNER_GET = "banner.get";
	public final static String HTTP_VERSION_BANNER_GET = "1.0";
	
	/** 点击banner **/
	public final static String HTTP_TAG_BANNER_HITS = "Bdh.AddInfoLook";
	public final static String HTTP_VERSION_BANNER_HITS = "1.0";

	/** 电子签约返回URL **/
	public final static String HTTP_TAG_ESIGN_LINK = "GetSignflowId";
	public final static String HTTP_VERSION_ESIGN_LINK = "1.0";
	/**
	 * An older tag for the e-sign link request, with its own version.
	 */
	public final static String HTTP_TAG_ESIGN_LINK_OLD = "UpdateCustomerSignUrl";
	public final static String HTTP_VERSION_ESIGN_LINK_OLD = "1.0";

	/** 获取企业信息 **/
	public final static String HTTP_TAG_ENTERPRISE_INFO = "GetEnterpriseInfo";
	public final static String HTTP_VERSION_ENTERPRISE_INFO = "1.0";

	/** 获取电子签约企业信息 **/
	public final static String HTTP_TAG_ESIGN_INFO = "GetCustomerSignUrlStatus";
	public final static String HTTP_VERSION_ESIGN_INFO = "1.0";

	/** 获取定制化配置 **/
	public final static String HTTP_TAG_GET_APP_SKIN = "Bdh.GetAppSkinConfig";
	public final static String HTTP_VERSION_GET_APP_SKIN = "1.0";

	public final static String HTTP_TAG_GET_POSTER_LABEL_DICDAILY = "GetPosterLabelDicDaily";
	public final static String HTTP_VERSION_GET_POSTER_LABEL_DICDAILY = "1.0";

	/**
	 * This value equals HTTP_TAG_GET_WX_TOKEN further down, so the shop-token and WX-token tags
	 * call one remote method.
	 */
	public final static String HTTP_TAG_GET_SHOP_TOKEN = "GetWxToken";
	public final static String HTTP_VERSION_GET_SHOP_TOKEN = "1.0";

	public final static String HTTP_TAG_GET_DAILY_RECOMMEND = "DailyRecommendation";
	public final static String HTTP_VERSION_GET_DAILY_RECOMMEND = "1.0";

	public static String SHUN_XING_PACKAGE_NAME = "com.androidgroup.shunxing";
	public static String YHSL_PACKAGE_NAME = "com.yhsl.travel";

	public final static String HTTP_TAG_GET_WX_TOKEN = "GetWxToken";
	public final static String HTTP_VERSION_GET_WX_TOKEN = "1.0";

	/**
	 * The version named for channels below sits between this tag and the channel tag, and neither
	 * tag has a version named after it.
	 */
	public final static String HTTP_TAG_BANNER_GET_NEW = "Bdh.GetAdvertContentLookList";
	public final static String HTTP_VERSION_BANNER_GET_CHANNEL = "1.0";
	public final static String HTTP_TAG_BANNER_GET_NEW_CHANNEL = "Bdh.GetAdvertExternalChannelByOwnerCode";

	/** 保存分享记录 **/
	public final static String HTTP_TAG_SAVE_SHARE_RECORDS = "SaveShareRecords";
	public final static String HTTP_VERSION_SAVE_SHARE_RECORDS = "1.0";

	/**
	 * A maintenance notice that is static but not final, so it can be replaced at runtime.
	 */
	public static String NOACCESS = "该系统正在升级维护中,请您稍后访问";
	public final static String HTTP_TAG_CLOCK_REMIND = "Clock_Remind";// 定时提醒的tag 服务端接口方法名
	public final static String HTTP_VERSION_CLOCK_REMIND = "1.0";
	
    //package
	public static String clexPackgName = "com.androidgroup.e";
	public static String androidspecialPackgName = "com.androidspecial.com";
	public static String feikongyunTravelPackgName = "com.torderix.feikongyun";
	public static String ezhunxingTravelPackgName = "com.ezhunxing.travel";
	public static String qjfkynewTravelPackgName = "com.torderix.qjfkytravel";
    /**
     * This value matches the package that the R class used by the other files comes from.
     */
    public static String androidenterprisePackgName = "com.torderix.enterprise";
    //联盟包名
    public static String lianmengTravelPackgName = "com.travelworld.union";
	public static String androidyaouTravelPackgName = "com.yaoushanglv.travel";
	public static String yunshangTravelPackgName = "com.onclouds.travel";
	public static String ruixingTravelPackgName = "com.ruixingworld.travel";
	public static String androidbeiyinTravelPackgName = "com.beiyincl.travel";
	public static String androidjiahuaTravelPackgName = "com.jiahua.travel";
	public static String tgPackgName = "com.example.tripggroup1";
	public static String publictripgPackgName = "com.example.publictripggroup";
	public static String MOUDLEREIMBURSE= "申请报销";
	public static String MOUDLEHOTEL= "酒店";
	public static String MOUDLETRAIN= "火车票";
	public static String MOUDLECAR= "用车";
	public static String MOUDLESETTING= "系统设置";
	public static String MOUDLEORDER= "订单管理";
	public static String MOUDLETRIP= "差旅在途";
	public static String MOUDLEPERSONINFO= "个人信息修改";
	/**
	 * Head and tail text meant to go around a module name. For example, head + MOUDLEHOTEL + foot
	 * forms the full "module not opened" notice.
	 */
	public static String MOUDLEPUBLICHEAD= "贵公司暂未开放";
	public static String MOUDLEPUBLICFOOT= "模块权限，请您可以联系贵公司管理员申请开通";
	public static String MOUDLEPLANE= "国内机票";
	public static String MOUDLEINTERPLANE= "国际机票";
	public static String MOUDLEAPPROVAL= "申请出差";
	public static String MOUDLENOTICE= "公告管理";
	/**
	 * Two variants of the "module not opened" text, one pointing to the account manager and online
	 * service, the other to the home-page service center and a hotline.
	 */
	public static String APPROVALWIPEMSG= "贵司尚未开通此模块，如需开通，请联系客户经理或通过在线客服咨询。";
	public static String APPROVALWIPEMSG2= "贵公司尚未开通此模块，如需开通，可通过首页客服中心或拨打400-0000-000进行咨询。";
	
    //广告常量
	public static String cycleImages = "phone_api.index_img_carousel.php";
}
