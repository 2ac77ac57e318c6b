/*
 * Holds the fixed titles, share texts, hints and toast messages that the share presenter picks
 * from, by app type and by share or invite mode. The fields are public, static and not final, so
 * any code can reassign them at runtime.
 */
package com.example.tripggroup.share;

public class ShareTag {
    public static String invite_public_title = "蓝湖数码科技有限公司";
    public static String invite_tg_title = "青松数码科技有限公司";
    public static String publicTitle = "蓝湖数码科技有限公司";
    public static String tgTitle = "青松数码科技有限公司";
    public static String invite_clex_title = "白桦数码科技有限公司";
    public static String clexTitle = "白桦数码科技有限公司";
    public static String yoslTitle = "北岭旅游服务有限公司";
    public static String text = "整合全球差旅资源，提供一站式差旅服务，提升费控管理价值，降低大差旅管理成本";
    public static String not_app = "您还没有安装应用，请先安装应用客户端!";
    public static String invite_public_text  = "分享二维码或链接地址，邀请企业注册使用蓝湖APP，享受优质差旅服务。";
    public static String invite_yosl_text  = "分享二维码或链接地址，邀请企业注册使用北岭APP，享受优质差旅服务。";
    /**
     * The presenter replaces the ## marker with the app name before using this text as the invite
     * description.
     */
    public static String invite_tg_text  = "分享二维码或链接地址，邀请企业注册使用##APP，享受优质差旅服务。";
    public static String invite_clex_text  = "分享二维码或链接地址，邀请企业注册使用白桦APP，享受优质差旅服务。";
    public static String share_hint = "将二维码分享到公司企业社群（QQ群、微信群),员工直接扫码提交申请加入！";
    public static String invite_hint  = "分享二维码或链接地址，邀请企业注册使用蓝湖APP，享受优质差旅服务。";
    public static String copy_url = "已复制链接到剪切板!";
}
