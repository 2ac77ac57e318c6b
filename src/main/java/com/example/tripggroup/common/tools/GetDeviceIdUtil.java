package com.example.tripggroup.common.tools;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.tripggroup.base.app.App;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.login.utils.NotificationUtil;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Device facts (stable id, phone info for the login log) and the message pushes
 * (JPush extras or WebSocket "inbox": type, url, id, title, message).
 */
public class GetDeviceIdUtil {

    private static String mDeviceTagId;
    /**
     * The push fields below are overwritten by each parse and read later by toForwardH5Page and
     * notifiMessageHandle.
     */
    private static String mForwardH5Url = "";
    private static String mId = "";
    private static String mTitle = "";
    private static String mContent = "";

    /** A stable id: ANDROID_ID, or a UUID kept in the preferences. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // With no ANDROID_ID, a random UUID is made once and kept under "deviceUuid". It stays the
        // same until the app data is cleared.
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(context, "deviceUuid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SPUtils.put(context, "deviceUuid", id);
            }
        }
        return id;
    }

    public static void initDeviceInfo(Context context) {
        mDeviceTagId = getDeviceId(context);
    }

    public static String getDeviceTagId() {
        // Filled on first use from App.context. Stays null while App.context is unset.
        if (mDeviceTagId == null && App.context != null) {
            initDeviceInfo(App.context);
        }
        return mDeviceTagId;
    }

    /** URL-encoded JSON of the device, for the login log. */
    public static String getPhoneInfoParams(Context context, String userName) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", userName);
            json.put("tagid", getDeviceId(context));
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("appVersion", getVersionName(context));
            // URL-encoded so the JSON can travel as a single query value.
            return URLEncoder.encode(json.toString(), "utf-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean getInternet(Context context) {
        return CommonTools.getInternet(context);
    }

    /** Reads a push: keeps its url, id, title and message, and returns its type ("news", "gopage", ...). */
    public static String parseJpushExtraJson(String extra) {
        try {
            JSONObject root = new JSONObject(extra);
            // If the top level has no "type" but has a "data" object, the fields come from data.
            // Otherwise they come from the top level.
            JSONObject src = !root.has("type") && root.optJSONObject("data") != null ? root.optJSONObject("data") : root;
            mForwardH5Url = src.optString("url");
            mId = src.optString("id");
            mTitle = src.optString("title");
            // A top-level "message" wins over the one in data. optString gives "" for missing
            // keys.
            mContent = root.optString("message", src.optString("message"));
            return src.optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON returns "" and leaves the fields from the previous push unchanged.
            return "";
        }
    }

    public static String getmForwardH5Url() {
        return mForwardH5Url;
    }

    public static String getmId() {
        return mId;
    }

    /** Opens the pushed page: a "news" item by its id, a "gopage" address as it is. */
    public static void toForwardH5Page(Context context, String action) {
        // NEW_TASK lets a non-activity context, such as a receiver, start the page.
        Intent intent = new Intent(context, VueRouteViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("news".equals(action)) {
            // A "news" item is opened by its id.
            intent.putExtra("startUrl", mForwardH5Url + "?id=" + mId + "&isApp=true");
        } else {
            // Example: "a/b?x=1" becomes "a/b?x=1&isApp=true", and "a/b" becomes "a/b?isApp=true".
            intent.putExtra("startUrl", mForwardH5Url + (mForwardH5Url.contains("?") ? "&" : "?") + "isApp=true");
        }
        context.startActivity(intent);
    }

    /** Shows the last parsed push as a notification; a tap goes to NotificationClickReceiver. */
    public static void notifiMessageHandle(Context context) {
        // An empty title falls back to the app name.
        String title = TextUtils.isEmpty(mTitle) ? LoginUtils.getAppName(context) : mTitle;
        new NotificationUtil(context).sendNotification(title, mContent);
    }

    /** The notification has been read: removes it. */
    public static void doFinishedRead(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels only the notification with id 1.
            manager.cancel(1);
        }
    }
}
