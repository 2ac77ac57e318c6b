/*
 * Holds two string constants for launch-page request endpoints.
 */
package com.example.tripggroup.welcome;

/**
 * 配置启动页接口及参数
 * */
public class WelcomeTag {
    public final static String apiAdvice = "Advertisingcolumn";
    public final static String apistyle = "apistyle.php";
}
