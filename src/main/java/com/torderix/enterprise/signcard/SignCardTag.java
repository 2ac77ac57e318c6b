/*
 * Defines the request tag names for the clock-in module's HTTP calls. Each tag is paired with a
 * version constant sharing its suffix, and all four versions are "1.0".
 */
package com.torderix.enterprise.signcard;

/**
 * 签卡模块相关请求
 */
public class SignCardTag {

	public static final String HTTP_TAG_SIGNCARD = "Clock_dayList"; // 签到日历
	public static final String HTTP_VERSION_SIGNCARD = "1.0";

	public static final String HTTP_TAG_CLOCKINFO_ALL = "Clock_info_all"; // 签到详细
	public static final String HTTP_VERSION_CLOCKINFO_ALL = "1.0";

	public static final String HTTP_TAG_EMPLOYEEUPCLOCK = "EmployeeUpClock"; // 签到
	public static final String HTTP_VERSION_EMPLOYEEUPCLOCK = "1.0";

	public static final String HTTP_TAG_OLDDAYLIST = "Old_dayList"; // 获取考勤历史记录
	public static final String HTTP_VERSION_OLDDAYLIST = "1.0";

}
