/*
 * Holds the request tag and version string pairs for the clock-in endpoints, namely all clock
 * info, the daily punch list, the history list and clocking in or out.
 */
package com.example.tripggroup.signcard;

public class SignCardTag {

    //获取签到数据
    public static final String HTTP_TAG_CLOCKINFO_ALL = "Clock_info_all";
    /**
     * Each version is sent with the tag declared just above it.
     */
    public static final String HTTP_VERSION_CLOCKINFO_ALL = "1.0";

    //获取员工打卡列表
    public static final String HTTP_TAG_SIGNCARD = "Clock_dayList";
    public static final String HTTP_VERSION_SIGNCARD = "1.0";

    //获取员工主页历史记录
    public static final String HTTP_TAG_OLDDAYLIST = "Old_dayList";
    public static final String HTTP_VERSION_OLDDAYLIST = "1.0";

    //员工签到或者签退
    public static final String HTTP_TAG_EMPLOYEEUPCLOCK = "EmployeeUpClock";
    public static final String HTTP_VERSION_EMPLOYEEUPCLOCK = "1.0";

}
