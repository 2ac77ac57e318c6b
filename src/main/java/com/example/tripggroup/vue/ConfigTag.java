/*
 * Works out which branded build is running by matching the context's package name against
 * MainTag's package constants, and keeps the answer in the static mAppType. The other methods read
 * third-party app keys from JVM system properties, falling back to an empty string, and choose the
 * contract tip text for a level.
 */
package com.example.tripggroup.vue;

import android.content.Context;

import com.example.tripggroup.mian.MainTag;

/** The app type of this build, from its package name, and the third-party app ids (settings). */
public class ConfigTag {

    /**
     * Shared static app type that starts at 5 and holds whatever getAppType last stored, so a
     * package that matches no branch keeps the earlier value (5 on the first call).
     */
    public static int mAppType = 5;

    /**
     * Read once when the class loads, unlike the getters below, which read their property again on
     * every call.
     */
    public static final String WEIBO_CALLBACKURL = System.getProperty("app.weibo.callback", "");

    /**
     * The checks run top to bottom and stop at the first match; for example, a package equal to
     * MainTag.tgPackgName sets mAppType to 2 and returns 2.
     */
    public static int getAppType(Context context) {
        String pkg = context.getPackageName();
        if (MainTag.androidenterprisePackgName.equals(pkg)) {
            mAppType = 5;
        } else if (MainTag.publictripgPackgName.equals(pkg)) {
            mAppType = 1;
        } else if (MainTag.tgPackgName.equals(pkg)) {
            mAppType = 2;
        } else if (MainTag.clexPackgName.equals(pkg)) {
            mAppType = 3;
        } else if (MainTag.androidjiahuaTravelPackgName.equals(pkg)) {
            mAppType = 6;
        } else if (MainTag.androidbeiyinTravelPackgName.equals(pkg)) {
            mAppType = 7;
        } else if (MainTag.androidyaouTravelPackgName.equals(pkg)) {
            mAppType = 8;
        } else if (MainTag.lianmengTravelPackgName.equals(pkg)) {
            mAppType = 9;
        } else if (MainTag.ezhunxingTravelPackgName.equals(pkg)) {
            mAppType = 10;
        } else if (MainTag.SHUN_XING_PACKAGE_NAME.equals(pkg)) {
            mAppType = 13;
        } else if (MainTag.qjfkynewTravelPackgName.equals(pkg)) {
            mAppType = 15;
        } else if (MainTag.feikongyunTravelPackgName.equals(pkg)) {
            mAppType = 16;
        }
        return mAppType;
    }

    /**
     * Each of these getters returns an empty string when its property is unset, so callers get no
     * null.
     */
    public static String getAppID() {
        return System.getProperty("app.wx.appid", "");
    }

    public static String getAppSecret() {
        return System.getProperty("app.wx.secret", "");
    }

    public static String getWeiboAppKey() {
        return System.getProperty("app.weibo.key", "");
    }

    public static String getWeiboAppSECRET() {
        return System.getProperty("app.weibo.secret", "");
    }

    public static String getQQAppKey() {
        return System.getProperty("app.qq.key", "");
    }

    public static String getQQAppSECRET() {
        return System.getProperty("app.qq.secret", "");
    }

    /** Sign-contract tip shown before "#去签约": 1 = not signed yet, otherwise the signed edition lacks it. */
    public static String getSignTip(int level) {
        // Any level other than 1, including 0 and negatives, gets the second text.
        if (level == 1) {
            return "贵公司尚未签约，签约后即可使用此功能";
        }
        return "贵公司当前签约版本未包含此功能，升级签约后即可使用";
    }
}
