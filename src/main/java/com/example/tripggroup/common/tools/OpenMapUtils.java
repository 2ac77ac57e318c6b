/*
 * Checks whether a map app is installed by asking the PackageManager for its package info. Each
 * public check passes one fixed package name to the shared helper.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a map app is installed (Tencent, AMap, Baidu).
 */
public class OpenMapUtils {

    public static boolean isTencentAvilible(Context context) {
        return isInstalled(context, "com.tencent.map");
    }

    public static boolean isGaodeAvilible(Context context) {
        return isInstalled(context, "com.autonavi.minimap");
    }

    public static boolean isBaiduAvilible(Context context) {
        return isInstalled(context, "com.baidu.BaiduMap");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
