/*
 * Holds the share-related texts as public static strings: dialog hints, share titles and toast
 * messages. The fields are not final, so any code can reassign them at runtime.
 */
package com.torderix.enterprise.share;

public class ShareTag {

    //分享弹框标题
    public static String invite_hint="分享二维码或链接地址，邀请企业注册使用示例丁APP，享受优质差旅服务。";
    /**
     * Holds the same text as invite_clenterprise_text below.
     */
    public static String invite_enterprise_hint="分享二维码或链接地址，邀请企业注册使用示例丙APP，享受优质差旅服务。";
    public static String invite_tg_text="分享二维码或链接地址，邀请企业注册使用示例甲APP，享受优质差旅服务。";
    public static String invite_clex_text="分享二维码或链接地址，邀请企业注册使用示例乙APP，享受优质差旅服务。";
    public static String invite_clenterprise_text="分享二维码或链接地址，邀请企业注册使用示例丙APP，享受优质差旅服务。";
    /**
     * Matches invite_hint above character for character.
     */
    public static String invite_public_text="分享二维码或链接地址，邀请企业注册使用示例丁APP，享受优质差旅服务。";

    //分享出去的标题
    public static String invite_tg_title="示例甲科技集团";
    public static String invite_clex_title="示例乙科技集团";
    public static String invite_clenterprise_title="示例丙科技集团";
    public static String invite_public_title="示例丁科技集团";

    /**
     * Message text for the copy-link action.
     */
    public static String copy_url="已复制链接到剪切板!";
    /**
     * Message text for when the app to share to is not installed.
     */
    public static String not_app="您还没有安装应用，请先安装应用客户端!";
    public static String share_hint="将二维码分享到公司企业社群（QQ群、微信群),员工直接扫码提交申请加入！";
    public static String text="整合全球差旅资源，提供一站式差旅服务，提升费控管理价值，降低大差旅管理成本";

    /**
     * These four titles repeat the values of invite_tg_title through invite_public_title above, so
     * changing one set does not change the other.
     */
    public static String tgTitle="示例甲科技集团";
    public static String clexTitle="示例乙科技集团";
    public static String clEnterpriseTitle="示例丙科技集团";
    public static String publicTitle="示例丁科技集团";

}
