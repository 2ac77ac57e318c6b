/*
 * Builds and signs request parameters and reads device and screen facts. Parameter maps are
 * cleaned of nulls, tagged, rendered as URL-encoded query text for logs, and signed by hashing
 * their sorted pairs with MD5; the remaining methods read the package, network interfaces,
 * connectivity and display metrics, and start a QR scan.
 */
package com.example.tripggroup.common.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.toast.ToaskUtils;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request helpers (parameters, signature, device facts) and screen helpers.
 */
public class CommonTools {

    /** Request code of the QR scan; the result carries the text under "qr_scan_result". */
    public static final int QR_SCAN_REQUEST_CODE = 11002;

    /** Copies the parameters, turning null values into empty strings. */
    public static HashMap<String, Object> turnHashMapByErgodic(HashMap<String, Object> params) {
        // A new map is returned; the input map is left unchanged.
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return map;
    }

    /** Adds the operation tag to the parameters. */
    public static HashMap<String, Object> completeParams(String url, String tag, HashMap<String, Object> params) {
        // The tag is written under "_tag_" into the caller's own map; url is not used.
        if (tag != null && !tag.isEmpty()) {
            params.put("_tag_", tag);
        }
        return params;
    }

    /** The parameters as a query string, for the log. */
    public static String getParamsLog(HashMap<String, Object> params) {
        return "?" + getRequestData(params, "UTF-8");
    }

    /** URL-encoded "k=v&k=v" of the parameters. */
    public static StringBuffer getRequestData(Map<String, ?> params, String encode) {
        StringBuffer buffer = new StringBuffer();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (buffer.length() > 0) {
                    buffer.append("&");
                }
                // Only values are URL-encoded; keys go in as they are, and a null value becomes
                // "null" through String.valueOf. Example: {a="1 2"} gives "a=1+2".
                buffer.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), encode));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name leaves only the pairs written so far.
            e.printStackTrace();
        }
        return buffer;
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Request signature: MD5 of the parameters sorted by name, "k=v" joined by "&". */
    public static String getNewKeyByHashMap(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap orders keys so the signature does not depend on HashMap order; keys must not
        // be null. Values are not encoded here. Example: {b=2, a=1} hashes "a=1&b=2".
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return MD5.getMD5(builder.toString());
    }

    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The first IPv4 address of this device that is not the loopback, or null. */
    public static String getIPAddress(Context context) {
        try {
            // getNetworkInterfaces can return null, which Collections.list turns into the
            // NullPointerException caught below.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first non-loopback IPv4 address in interface order wins; IPv6 addresses
                    // are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean getInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int sp2px(Context context, int spValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 14sp at scaledDensity 3.0 gives
        // 42.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Opens a QR scanner for a result (request code 11002). */
    public static void forwardStartQrCode(Context context, Activity activity) {
        try {
            activity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), QR_SCAN_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            ToaskUtils.showToast("未找到扫码应用");
        }
    }
}
