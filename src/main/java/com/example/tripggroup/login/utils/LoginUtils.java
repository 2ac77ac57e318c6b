/*
 * Static helpers for the login flow and what follows it. They send server login codes to a
 * verification page or a toast, and wipe WebView storage and session keys on logout. They also
 * detect installed apps, set up a preloading WebView whose user agent carries user data, and
 * refresh the user profile and permission switches from the API. Most state lives in SPUtils
 * key-value storage under string keys such as "account", "userinfo" and "usergesturelist", which
 * the gesture helpers read and rewrite. updateUserInfo stores the profile and then calls
 * parsePermissionList; getSignVersion later reads those saved lists by index through SPUtils
 * getters with matching names.
 */
package com.example.tripggroup.login.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.tripggroup.base.app.AppManager;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.model.MainModulePermisson;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.mian.view.UserProtocolDialog;
import com.example.tripggroup.mian.view.VertifyPwdRuleDialog;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    /**
     * Holds the value last computed by getPermissionTypeName, which overwrites it on every call.
     */
    private static String mPermissionTypeName;
    /**
     * Holds the value last computed by getProKey; for an app type that matches no branch it keeps
     * whatever an earlier call set, or null if none did.
     */
    private static String mProKey;
    private static Timer mTimer;
    private static TimerTask mTimerTask;
    /**
     * Used as both the first delay and the repeat period of runnable: 600000 ms is 10 minutes.
     */
    private static int TIME = 600000;//10分钟定时更新接口(默认时间间隔) 单位毫秒
    /**
     * Built by loadH5Page from the stored "userinfo" string and appended to the WebView user
     * agent; if the stored string is empty it keeps the value from an earlier call, or null.
     */
    private static JSONObject userInfo;
    /**
     * Raw stored user info read by loadH5Page; onPageFinished reads this static when each page
     * finishes, so a later loadH5Page call changes what already-configured WebViews write to
     * localStorage.
     */
    private static String mUserinfo;
    /**
     * Set by cleanDatabases to the app's WebView data directory before it is deleted; the next
     * field holds the matching x5 WebView directory.
     */
    private static String cleanWebViewCacheUrl;
    private static String cleanX5WebViewCacheUrl;

    /**
     * 校验code码
     * @param context
     * @param user
     * @param pwd
     * @param code
     * @param tagid
     * @param loginLogJson
     * @param passwordKey
     * @param source
     */
    public static void judgeCode(Context context, String user, String pwd, String code, String tagid, String loginLogJson, String passwordKey, String source) {
        // Integer.parseInt throws NumberFormatException on null or non-numeric input and nothing
        // here catches it, so callers must pass digits. For example "556" falls in 554..561 and
        // opens the verification page, while "500" matches no branch and does nothing.
        int state = Integer.parseInt(code);
        // Codes 554 to 561 inclusive, 444 and 445 go to the second-verification page, and the
        // payload is carried under the extra key "validateRepeat".
        if ((state >= 554 && state <=561) || state==444|| state==445){
            LoginUtils.forwardVuePage(context, user, pwd, "validateRepeat", code, tagid, loginLogJson, passwordKey, source);
        } else if (state==404){
            // Codes 404, 405, 406, 505 and 407 each show a fixed toast text and stay on the
            // current screen.
            ToaskUtils.showToast("用户不存在");
        } else if (state==405){
            ToaskUtils.showToast("密码错误");
        } else if (state==406){
            ToaskUtils.showToast("检查登录方式");
        } else if (state==505){
            ToaskUtils.showToast("数据库连接失败");
        } else if (state==407){
            ToaskUtils.showToast("二次验证失败");
        }
    }
    /**
     * 跳转到二次校验页面
     */
    private static void forwardVuePage(Context context,
                                       String user,
                                       String pwd,
                                       String key,
                                       String code,
                                       String tagid,
                                       String loginLogJson,
                                       String passwordKey,
                                        String source) {

        // Payload handed to the verification page; every field must be added before startActivity,
        // which sits inside the same try.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("tagid", tagid);
            // loginLogJson must be URL-encoded text of a JSON object; it is decoded as UTF-8 and
            // parsed. If parsing fails, JSONException is caught and logged and no page is opened.
            json.put("loginLogJson", new JSONObject(URLDecoder.decode(loginLogJson, "utf-8")));
            JSONObject userinfo = new JSONObject();
            userinfo.put("name", user);
            userinfo.put("password", pwd);
            // The user name and password are nested under "oriUserInfo", while the other fields
            // sit at the top level.
            json.put("oriUserInfo", userinfo);
            json.put("passwordkey", passwordKey);
            json.put("source", source);

            Intent intent = new Intent(context, VueRouteViewActivity.class);
            // The start URL is built from URLConfig.tgApiServer with the isApp=true query flag,
            // and the JSON payload goes under the caller-chosen extra key.
            intent.putExtra("startUrl", URLConfig.tgApiServer + "/validateLogon/index/zh?isApp=true");
            intent.putExtra(key, json.toString());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is an application
            // context rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void cleanDatabases(Context mContext) {
        // Paths are the data directory plus "/data/<package>/app_webview" and "/app_x5webview".
        // Both trees are removed recursively; a missing directory is only logged.
        cleanWebViewCacheUrl = Environment.getDataDirectory() + "/data/" + getPackageName(mContext) + "/app_webview";
        cleanX5WebViewCacheUrl = Environment.getDataDirectory() + "/data/" + getPackageName(mContext) + "/app_x5webview";
        Log.e("tagCacheClean", "cleanWebViewCacheUrl：" + cleanWebViewCacheUrl);
        deleteFileMethod(new File(cleanWebViewCacheUrl));
        deleteFileMethod(new File(cleanX5WebViewCacheUrl));
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete fails on a
     * non-empty directory. Return values of delete are ignored.
     */
    public static void deleteFileMethod(File file) {
        Log.i("tagCacheClean", "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFileMethod(files[i]);
                }
            }
            // For a directory this removes it once its children are gone; a plain file was already
            // deleted above, so this call only returns false.
            file.delete();
        } else {
            Log.e("tagCacheClean", "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * 退出登录时移除用户数据
     * @param mContext
     */
    public static void quitLoginOperate(Context mContext, boolean isAlert, String message) {
        // Runs the same clearing steps as cleanLoginInfo, then finishes every activity and opens
        // the login screen. Keep the two methods in step when changing either.
        cleanDatabases(mContext);
        // Copies the current "account" value into "gestureAccount"; "account" itself is not
        // removed here.
        SPUtils.put(mContext, "gestureAccount", SPUtils.get(mContext, "account", ""));
        SPUtils.put(mContext, "isMultiAccount", false);
        SPUtils.put(mContext, "isThirdLogin", false);
        SPUtils.put(mContext, "loginType", 0);
        SPUtils.put(mContext, "toForwardFlag", 0);
        SPUtils.put(mContext, "adfilePath", "");

        //清理当前退出登录的指纹手势密码
        List<GestureModel> gestureData = SPUtils.getGestureDataList(mContext, (String)SPUtils.get(mContext, "account", ""));
        if (gestureData != null && gestureData.size() > 0) {
            // Uses the same test as getMultiAccountList, the literal string "null" as main account
            // name. Only entries that belong to a main account record the quitting account and
            // mark it in the full gesture list.
            if (!gestureData.get(0).getMainAccountName().equals("null")) {
                SPUtils.put(mContext, "isCurQuitAccount", gestureData.get(0).getAccount());
                changeGestureListData(mContext);
            }
        }
        // After the put and the remove, the "isLogin" key is absent, so readers get their own
        // default value.
        SPUtils.put(mContext, "isLogin", false);
        SPUtils.remove(mContext, "isLogin");
        SPUtils.remove(mContext, "userinfo");
        Log.e("tagClear", "cleardata");
        try {
            // All activities are finished before LoginActivity starts, with isAlert and message
            // passed as extras; an exception from either step is only logged.
            AppManager.finishAllActivity();
            Intent main = new Intent(mContext, LoginActivity.class);
            main.putExtra("isAlert", isAlert);
            main.putExtra("message", message);
            mContext.startActivity(main);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新登录时清理用户部分状态数据
     * @param mContext
     */
    public static void cleanLoginInfo(Context mContext) {

        // Same storage clearing as quitLoginOperate without finishing activities or navigating,
        // for use when logging in again.
        cleanDatabases(mContext);
        SPUtils.put(mContext, "gestureAccount", SPUtils.get(mContext, "account", ""));
        SPUtils.put(mContext, "isMultiAccount", false);
        SPUtils.put(mContext, "isThirdLogin", false);
        SPUtils.put(mContext, "loginType", 0);
        SPUtils.put(mContext, "toForwardFlag", 0);
        SPUtils.put(mContext, "adfilePath", "");

        //清理当前退出登录的指纹手势密码
        List<GestureModel> gestureData = SPUtils.getGestureDataList(mContext, (String)SPUtils.get(mContext, "account", ""));
        if (gestureData != null && gestureData.size() > 0) {
            if (!gestureData.get(0).getMainAccountName().equals("null")) {
                SPUtils.put(mContext, "isCurQuitAccount", gestureData.get(0).getAccount());
                changeGestureListData(mContext);
            }
        }
        SPUtils.put(mContext, "isLogin", false);
        SPUtils.remove(mContext, "isLogin");
        SPUtils.remove(mContext, "userinfo");
        Log.e("tagClear", "cleardata");
    }


    /**判断微信是否可用
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // getPackageInfo with flags 0 only tests that the named package exists; a missing package
        // throws NameNotFoundException, which maps to false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        try {
            packageManager.getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**判断是否安装了QQ
     * @param context
     */
    public static boolean isQQClientAvailable(Context context) {
        // Tries the first package id, then the second; returns false only when both lookups throw,
        // and reaching the final return means the fallback lookup succeeded.
        try {
            context.getPackageManager().
                    getPackageInfo("com.tencent.qqlite", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                context.getPackageManager()
                        .getPackageInfo("com.tencent.mobileqq", 0);
            } catch (PackageManager.NameNotFoundException e1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否安装支付宝
     *
     * @param context
     * @return 安装返回true, 未安装返回false
     */
    public static boolean isAliPayInstalled(Context context) {
        // Checks whether any installed activity resolves a VIEW intent for this URI scheme, not
        // whether a particular package is present.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean result = componentName != null;
        return result;
    }
    /**
     * 判断是否安装了微博
     *
     * @param context
     * @return true: 已安装
     */
    public static boolean isWeiboInstalled(Context context) {
        // Same package-existence test as isWeixinAvilible, for another package id.
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(
                    "com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * @return 应用程序包名
     */
    public synchronized static String getPackageName(Context mContext) {
        // Used by cleanDatabases to build the WebView data paths.
        return mContext.getPackageName();
    }

    /**
     * @return 应用程序名称
     */
    public synchronized static String getAppName(Context mContext) {
        try {
            // Looks up the string resource named "app_name" by name. If it is absent,
            // getIdentifier gives 0, getString throws, and the method returns null.
            return mContext.getString(mContext.getResources().getIdentifier("app_name", "string", mContext.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static void loadH5Page(Context mContext, WebView mWebView) {
        WebSettings mSettings = mWebView.getSettings();
        // JavaScript, DOM storage and the database are enabled because the loaded pages rely on
        // local storage, which onPageFinished fills.
        mSettings.setJavaScriptEnabled(true);//是否运行H5运行js脚本
        mSettings.setUseWideViewPort(true);//是否使用wideviewport
        mSettings.setLoadWithOverviewMode(true);//是否缩放H5图片
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//网络链接的缓存行为
        mSettings.setDomStorageEnabled(true);//是否可以对H5进行数据存储
        mSettings.setDefaultTextEncodingName("UTF-8");
        mSettings.setDatabaseEnabled(true);
        mSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        mSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        mSettings.setGeolocationEnabled(true);
        mSettings.setSupportMultipleWindows(false);//是否支持多窗口

        //H5里边获取用户信息
        mUserinfo = (String) SPUtils.get(mContext, "userinfo", "");
        Log.e("tagUser","userinfo:" + mUserinfo);
        if (!TextUtils.isEmpty(mUserinfo)) {
            try {
                userInfo  = new JSONObject(mUserinfo);
                // If "Id" is absent or empty, lowercase "id" is copied to id, userId and userid;
                // otherwise "Id" is copied. For example
                // {"id":"42","company_name":"","customer_fullName":"X"} gains userId "42", userid
                // "42", customer_fullname "X" and gestureOpen true.
                if ("".equals(userInfo.optString("Id"))) {
                    userInfo.put("id", userInfo.getString("id"));
                    userInfo.put("userId", userInfo.getString("id"));
                    userInfo.put("userid", userInfo.getString("id"));
                    // customer_fullname comes from company_name when that is non-empty, else from
                    // customer_fullName. getString throws when a key is missing; the catch then
                    // leaves userInfo partly updated.
                    if (userInfo.getString("company_name").equals("")) {
                        userInfo.put("customer_fullname", userInfo.getString("customer_fullName"));
                    } else {
                        userInfo.put("customer_fullname", userInfo.getString("company_name"));
                    }
                    userInfo.put("gestureOpen", true);
                } else {
                    userInfo.put("id", userInfo.getString("Id"));
                    userInfo.put("userId", userInfo.getString("Id"));
                    userInfo.put("userid", userInfo.getString("Id"));
                    if (userInfo.getString("company_name").equals("")) {
                        userInfo.put("customer_fullname", userInfo.getString("customer_fullName"));
                    } else {
                        userInfo.put("customer_fullname", userInfo.getString("company_name"));
                    }
                    userInfo.put("gestureOpen", true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The default user agent of this WebView is extended rather than replaced.
        String ua = mSettings.getUserAgentString(); // 获取默认的User Agent String
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("permissionType", getPermissionTypeName(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Result is default UA + "generalParams" + {"permissionType":...} +
        // "generalParamsAndroid;tripgandroid" + the userInfo JSON text. For example "Mozilla/5.0
        // ..." becomes "Mozilla/5.0
        // ...generalParams{"permissionType":"group"}generalParamsAndroid;tripgandroid{...}", or
        // ends in "null" when userInfo is null.
        mSettings.setUserAgentString(ua+"generalParams"+mJsonObject+"generalParamsAndroid;tripgandroid" + userInfo);
        mWebView.addJavascriptInterface(mWebView, "tripgapp");
        // Five route URLs, each read from a new URLConfig instance, are requested in turn on the
        // same WebView.
        mWebView.loadUrl(new URLConfig().hotelRoutUrl);//预加载酒店列表
        mWebView.loadUrl(new URLConfig().carRoutUrl);//预加载用车列表
        mWebView.loadUrl(new URLConfig().trainRoutUrl);//预加载火车票列表
        mWebView.loadUrl(new URLConfig().planeRoutUrl);//预加载机票列表
        mWebView.loadUrl(new URLConfig().innerplaneRoutUrl);//预加载机票列表
        // The client is attached after the loadUrl calls; its onPageFinished copies the raw stored
        // user info into the page's localStorage under "userInfo".
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("tagUser","onPageFinished userInfo:" + mUserinfo);
                // 以JS字符串字面量传入，避免用户信息中的引号破坏脚本
                view.evaluateJavascript("window.localStorage.setItem('userInfo'," + JSONObject.quote(mUserinfo) + ");", null);
            }
        });
    }

    /**
     * 更新用户信息接口
     * @param mContext
     * @param userId
     * @param userName
     * @param type
     */
    public static void updateUserInfo(Activity mActivity, Context mContext, String token, String userId, String userName, int type) {
        // A null userName is sent as an empty string, but the raw value is still stored under
        // "userName" on success.
        HashMap<String, Object> params = new HashMap<>();
        if (userName == null) {
            params.put("username", "");
        } else {
            params.put("username", userName);
        }
        params.put("permissionType", getPermissionTypeName(mContext));
        // "_tag_" and "_version_" select the server operation at URLConfig.apiServer, the same
        // pattern getToken uses.
        params.put("_tag_", "newqueryuserinfo");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("更新用户信息url", url + "?" + params.toString());
        // The request is asynchronous. The callbacks run later and use mContext and mActivity
        // then, so both must still be usable when the response arrives.
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject info) {

                Log.e("tagUpdateUserInfo", "info:" + info);
                try {
                    // Nothing is stored unless the response has a "Result" object.
                    JSONObject object = info.optJSONObject("Result");
                    if (object != null) {
                        if (object.optJSONObject("data") != null) {
                            // The model returned from the "data" object is stored with putModel,
                            // and the raw data JSON is stored under "userinfo", which loadH5Page
                            // reads.
                            LoginModel.saveLogoUrlUserMsg(mContext, object.optJSONObject("data"));
                            SPUtils.putModel(mContext, LoginModel.saveLogoUrlUserMsg(mContext, object.optJSONObject("data")));
                            SPUtils.put(mContext, "userinfo", object.optJSONObject("data").toString());

                            JSONObject customInfo_url = object.optJSONObject("data").optJSONObject("customerInfo");
                            if (customInfo_url != null) {
                                // customer_type_version is stored only when present and non-null;
                                // getSignVersion reads it with a default of 1.
                                if (!customInfo_url.isNull("customer_type_version")) {
                                    SPUtils.put(mContext, "customerTypeVersion", customInfo_url.optInt("customer_type_version"));
                                }
                            }
                        }

                        // A TravelBusinessH5Domain or TravelBusinessH5Version that is missing or
                        // null is stored as an empty string, replacing any earlier value.
                        if (object.has("companyConfig")) {
                            JSONObject companyConfig = object.optJSONObject("companyConfig");
                            String businessH5Domain = "";
                            String businessH5Version = "";
                            if (!companyConfig.isNull("TravelBusinessH5Domain")) {
                                businessH5Domain = companyConfig.optString("TravelBusinessH5Domain");
                            }

                            if (!companyConfig.isNull("TravelBusinessH5Version")) {
                                businessH5Version = companyConfig.optString("TravelBusinessH5Version");
                            }
                            SPUtils.put(mContext, "travelBusinessH5Domain", businessH5Domain);
                            SPUtils.put(mContext, "travelBusinessH5Version", businessH5Version);
                        }
                        // userId and userName are stored whenever "Result" exists, even without
                        // "data"; parsePermissionList then saves the switch lists under the same
                        // pair.
                        SPUtils.put(mContext, "userId", userId);
                        SPUtils.put(mContext, "userName", userName);
                        parsePermissionList(mContext, userId, userName, object);

                        EventBus.getDefault().post(new InitSwitchEvent.GetUpdateUserInfoSuccessEvent());
                        Log.e("tagDev6获取接口数据", userId+","+userName);
                        // With type 1, app types 5, 7 and 16 open EnterMainTabActivity and any
                        // other type opens HMMainActivity, and the calling activity is then
                        // finished; other type values stay put.
                        if (type == 1) {
                            if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7 ||ConfigTag.mAppType == 16) {
                                Intent enterIntent = new Intent(mContext, EnterMainTabActivity.class);
                                mContext.startActivity(enterIntent);
                            } else {
                                Intent enterIntent = new Intent(mContext, HMMainActivity.class);
                                mContext.startActivity(enterIntent);
                            }
                            mActivity.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure only the error text is shown; stored data is left unchanged.
                ToaskUtils.showToast(errorMsg);
            }
        });
    }
    /**
     * 解析后台返回列表
     *
     * @param jsonObject
     */
    public static void parsePermissionList(Context mContext, String userId,String userName, JSONObject jsonObject) {
        // Expects "permissionByUsername" to be an array of groups, each with a "children" array of
        // {params, permission, sign_level}. Missing fields become "" and 0 through optString and
        // optInt.
        if (jsonObject != null && jsonObject.has("permissionByUsername")) {
            List<MainModulePermisson> list = new ArrayList<>();
            List<String> enabledParams = new ArrayList<>();
            List<String> levelParams = new ArrayList<>();
            List<String> paramsKey = new ArrayList<>();
            JSONArray results = jsonObject.optJSONArray("permissionByUsername");
            if (results != null && results.length() > 0) {
                for (int i = 0; i < results.length(); i++) {
                    JSONArray item_array = results.optJSONObject(i).optJSONArray("children");
                    if (item_array != null && item_array.length() > 0) {
                        for (int j = 0; j < item_array.length(); j++) {
                            final MainModulePermisson modulePermisson = new MainModulePermisson();
                            JSONObject object = item_array.optJSONObject(j);
                            modulePermisson.setParams(object.optString("params"));
                            modulePermisson.setPermission(object.optInt("permission"));
                            modulePermisson.setSign_level(object.optInt("sign_level"));
                            // list is never cleared, so it gathers the children of every group
                            // seen so far.
                            list.add(modulePermisson);
                        }

                        if (enabledParams.size() > 0) {
                            enabledParams.clear();
                        }

                        if (levelParams.size() > 0) {
                            levelParams.clear();
                        }

                        if (paramsKey.size() > 0) {
                            paramsKey.clear();
                        }

                        // The three lists are rebuilt from the whole accumulated list after each
                        // group, and the last save wins. For groups A [p1 perm 1 level 0, p2 perm
                        // 0 level 2] and B [p3 perm 1 level 1], the final params are [p1,p2,p3],
                        // the levels ["0","2","1"] and the enabled list [p1,p3].
                        for (int m=0; m<list.size(); m++) { //处理接口权限数据之后
                            // levelParams and paramsKey share indexes, which getSignVersion relies
                            // on via indexOf; enabledParams holds only the permitted params and
                            // does not line up with them.
                            levelParams.add(list.get(m).getSign_level() + "");
                            paramsKey.add(list.get(m).getParams());
                            if (list.get(m).getPermission() == 1) {
                                enabledParams.add(list.get(m).getParams());
                            }
                        }
                        SPUtils.saveSwitchListData(mContext, userId, userName, enabledParams);
                        SPUtils.saveSwitchLevelListData(mContext, userId, userName, levelParams);
                        SPUtils.saveSwitchParamsListData(mContext, userId, userName, paramsKey);
                    }
                }
            }
        }
    }

    //定时更新更新用户信息接口
    static Handler handler = new Handler();

    /**
     * Re-queues itself before posting the updateUser event, so the cycle repeats every TIME ms.
     * The handler is bound to the Looper of the thread that first loaded this class.
     */
    static Runnable runnable = new Runnable() {
        public void run() {
            try {
                handler.postDelayed(this, TIME);
                EventBus.getDefault().post(new InitSwitchEvent.updateUser());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each call queues another copy of runnable, and each copy re-queues itself, so calling twice
     * doubles the event rate.
     */
    public static void startScheduleTask() {
        handler.postDelayed(runnable, TIME);// 指定延时之后，执行schedule任务
    }

    /**
     * 存储保存的系统实时时间
     * @param mContext
     */
    public static void saveSysCurTime(Context mContext, String userId, String userName, long time) {
        // The key is "saveSysTime" + userId + userName with no separator, for example
        // "saveSysTime12ab" for "12" and "ab". The time is stored as a string.
        String timeStr = String.valueOf(time);
        SPUtils.put(mContext, "saveSysTime"+userId+userName, timeStr);
    }

    /**
     * 获取保存的系统实时时间
     * @param mContext
     * @return
     */
    public static long getSysCurTime(Context mContext, String userId, String userName) {
        // Returns 0 when nothing is stored for the key; a stored non-numeric string makes
        // parseLong throw.
        long time = 0;
        String timeStr = (String) SPUtils.get(mContext, "saveSysTime"+userId+userName, "");
        if (!timeStr.equals("")) {
            time = Long.parseLong(timeStr);
        }
        return time;
    }

    /**
     * 判断通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        try{
            // Calls AppOpsManager.checkOpNoThrow(op, uid, package) through reflection, with the
            // value of its OP_POST_NOTIFICATION field, and returns true only when the result is
            // MODE_ALLOWED.
            AppOpsManager mAppOps =  (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo() ;
            String pkg = context.getApplicationContext().getPackageName() ;
            int uid = appInfo.uid;
            Class appOpsClass =null;
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                    Integer.TYPE,String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
            int value = (Integer)opPostNotificationValue.get(Integer.class);
            return  ((Integer)checkOpNoThrowMethod.invoke(mAppOps,value, uid, pkg)==AppOpsManager.MODE_ALLOWED);
        }catch(ClassNotFoundException e){
            e.printStackTrace();
        }catch(NoSuchMethodException e){
            e.printStackTrace();
        }catch(NoSuchFieldException e){
            e.printStackTrace();
        }catch(InvocationTargetException e){
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }
        // Any listed reflection failure is logged and yields false, the same result as
        // notifications being off.
        return false;
    }

    /**
     * Reflection looks these names up by exact spelling, so they must match the platform member
     * names.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    public static void toSetting(Context mContext) {
        // Opens the system notification-settings screen for this app, named by the package and uid
        // extras. NEW_TASK allows starting from a non-Activity context.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", mContext.getPackageName());
        intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        mContext.startActivity(intent);
    }


    public static String getPermissionTypeName(Context mContext) {
        // whatCount is read first but only used for app types 10 to 12. The cast requires the
        // stored value to be an Integer.
        int customCount= (int) SPUtils.get(mContext,"whatCount",0);
        // For example type 3 gives "Travel_eLine", type 11 with whatCount 0 gives "enterprise",
        // and any unlisted type falls through to "group".
        if (ConfigTag.mAppType == 1) {
            mPermissionTypeName = "official";
        } else if (ConfigTag.mAppType == 2) {
            mPermissionTypeName = "group";
        } else if (ConfigTag.mAppType == 3) {
            mPermissionTypeName = "Travel_eLine";
        } else if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 15 || ConfigTag.mAppType == 16) {
            mPermissionTypeName = "enterprise";
        } else if (ConfigTag.mAppType == 6) {
            mPermissionTypeName = "group";
        } else if (ConfigTag.mAppType == 7) {
            mPermissionTypeName = "beiyin";
        } else if (ConfigTag.mAppType == 9) {
            mPermissionTypeName = "union";
        } else if (ConfigTag.mAppType == 10 || ConfigTag.mAppType == 11||ConfigTag.mAppType==12) {
            if (customCount == 0) {
                mPermissionTypeName = "enterprise";
            } else {
                mPermissionTypeName = "official";
            }
        } else {
            mPermissionTypeName = "group";
        }
        return mPermissionTypeName;
    }

    public static String getProKey() {
        // Differs from getPermissionTypeName: type 6 maps to "jiahua", types 15 and 16 get their
        // own keys, and types 11, 12 and any other value have no branch.
        if (ConfigTag.mAppType == 1) {
            mProKey = "official";
        } else if (ConfigTag.mAppType == 2) {
            mProKey = "group";
        } else if (ConfigTag.mAppType == 3) {
            mProKey = "Travel_eLine";
        } else if (ConfigTag.mAppType == 5) {
            mProKey = "enterprise";
        }  else if (ConfigTag.mAppType == 6) {
            mProKey = "jiahua";
        }  else if (ConfigTag.mAppType == 7) {
            mProKey = "beiyin";
        }  else if (ConfigTag.mAppType == 9) {
            mProKey = "union";
        } else if (ConfigTag.mAppType == 15) {
            mProKey = "qjfky";
        } else if (ConfigTag.mAppType == 16) {
            mProKey = "feikongyun";
        }else if (ConfigTag.mAppType == 10) {
            mProKey = "ezhunxing";
        }
        return mProKey;
    }


    /**
     * Loaded and rewritten only by removeGestureTotalListIndex.
     */
    private static List<GestureModel> mGestureTotalList;
    /**
     * 判断用户指纹手势登录是否开启
     */
    public static boolean isOpenGesture(String userName, List<GestureModel> gestureList) {
        // True only when userName equals the account of the first entry; later entries are never
        // checked.
        boolean isOpen = false;
        if (gestureList != null && gestureList.size() > 0) {
            if (gestureList.size() > 0) {//单用户模式及多用户模式第一个用户时
                if (userName.equals(gestureList.get(0).getAccount())) {
                    isOpen = true;
                }
            }
        }
        return isOpen;
    }


    /**
     * 判断当前登录账户列表中是否存在指纹手势登录
     * @param gestureList
     * @return
     */
    public static boolean isShowGestureLogin(List<GestureModel> gestureList) {
        // True exactly when the list is non-null and non-empty.
        boolean isShowGestureLogin = false;
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                isShowGestureLogin = true;
            }
        }
        return isShowGestureLogin;
    }

    /**
     * 判断输入用户名指纹手势登录是否开启
     * @param gestureList
     * @return
     */
    public static boolean isInputShowGestureLogin(List<GestureModel> gestureList) {
        // Same test as isShowGestureLogin: non-null and non-empty.
        boolean isShowGestureLogin = false;
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                isShowGestureLogin = true;
            }
        }
        return isShowGestureLogin;
    }

    public static boolean isInputSingleShowGestureLogin(String userName, List<GestureModel> gestureList) {
        // Scans every entry and is true if userName matches any entry's account or cellphone.
        boolean isShowGestureLogin = false;
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                for (int i = 0; i < gestureList.size(); i++) {
                    if (userName.equals(gestureList.get(i).getAccount()) || userName.equals(gestureList.get(i).getCellphone())) {
                        isShowGestureLogin = true;
                    }
                }
            }
        }
        return isShowGestureLogin;
    }

    /**
     * 筛选多账户子账户列表
     * @param mainAccountName
     * @param gestureList
     * @return
     */
    public static List<GestureModel> getMultiAccountList(String mainAccountName, List<GestureModel> gestureList) {
        // Returns null for a null or empty list; otherwise returns the entries whose main account
        // is not "null" and equals mainAccountName, which may be an empty list.
        List<GestureModel> currentList = new ArrayList<>();
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                for (int i = 0; i < gestureList.size(); i++) {
                    if (!gestureList.get(i).getMainAccountName().equals("null")) {
                        if (mainAccountName.equals(gestureList.get(i).getMainAccountName())) {
                            currentList.add(gestureList.get(i));
                        }

                    }
                }
            } else {
                return null;
            }
            return currentList;
        } else {
            return null;
        }
    }

    /**
     * 筛选用户账户列表(除多账户的子账户列表)
     * @param mainAccountName
     * @param gestureList
     * @return
     */
    public static List<GestureModel> getSingleAccountList(String mainAccountName, List<GestureModel> gestureList) {
        // Keeps entries from other main accounts, including "null", and from mainAccountName's
        // group keeps only the entry whose cellphone equals it. For main "138" with A(main 138,
        // cell 138), B(main 138, cell 139) and C(main "null"), the result is [A, C].
        List<GestureModel> currentList = new ArrayList<>();
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                for (int i = 0; i < gestureList.size(); i++) {
                    if (mainAccountName.equals(gestureList.get(i).getMainAccountName())) {
                        if (mainAccountName.equals(gestureList.get(i).getCellphone())) {
                            currentList.add(gestureList.get(i));
                        }
                    } else {
                        currentList.add(gestureList.get(i));
                    }

                }
            } else {
                return null;
            }
            return currentList;
        } else {
            return null;
        }
    }

    /**
     * 获取当前输入指纹数据
     * @param loginAccount
     * @param gestureList
     * @return
     */
    public static GestureModel getCurInputGestureModel(String loginAccount, List<GestureModel> gestureList) {
        // Returns the first entry matching loginAccount by account or by cellphone, or null when
        // none matches.
        GestureModel gestureModel = null;
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                for (int i = 0; i < gestureList.size(); i++) {
                    if (loginAccount.equals(gestureList.get(i).getAccount()) || loginAccount.equals(gestureList.get(i).getCellphone())) {
                        gestureModel = gestureList.get(i);
                        return gestureModel;
                    }
                }
            }
        }
        return gestureModel;
    }

    /**
     * 获取最后登录的用户手势实体类
     * @param mContext
     * @return
     */
    public static GestureModel getLastMultiGestureModel(Context mContext, List<GestureModel> gestureList) {
        // A single entry is returned whatever its mark. Otherwise the first entry whose
        // isQuitAccount equals the stored "isCurQuitAccount" is returned, as set by
        // changeGestureListData during logout, or null.
        String account = (String) SPUtils.get(mContext, "isCurQuitAccount", "");
        GestureModel gestureModel = null;
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                if (gestureList.size() == 1){
                    gestureModel = gestureList.get(0);
                    return gestureModel;
                } else {
                    for (int i = 0; i < gestureList.size(); i++) {
                        if (account.equals(gestureList.get(i).getIsQuitAccount())) {
                            gestureModel = gestureList.get(i);
                            return gestureModel;
                        }
                    }
                }
            }
        }
        return gestureModel;
    }

    /**
     * 获取当前登录用户手势实体类
     * @param userName
     * @param gestureList
     * @return
     */
    public static GestureModel getCurUserGestureModel(String userName, List<GestureModel> gestureList) {
        // Same first-entry test as isOpenGesture, returning that entry instead of a flag.
        GestureModel gestureModel = null;
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                if (gestureList.size() > 0) {//单用户模式及多用户模式第一个用户时
                    if (userName.equals(gestureList.get(0).getAccount())) {
                        gestureModel = gestureList.get(0);
                        return gestureModel;
                    }
                }
            }
        }

        return gestureModel;
    }
    // 最近登录的用户
    public static void changeGestureListData(Context mContext){
        // Marks every entry in the full gesture list whose account equals the stored
        // "isCurQuitAccount". Entries that do not match keep any earlier mark.
        String account = (String) SPUtils.get(mContext, "isCurQuitAccount", "");
        List<GestureModel> gestureList = SPUtils.getGestureLoginList(mContext);
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                for (int i = 0; i < gestureList.size(); i++) {
                    if (account.equals(gestureList.get(i).getAccount())) {
                        gestureList.get(i).setIsQuitAccount(account);
                    }
                }

                // The whole list is written back as Gson JSON under "usergesturelist", replacing
                // the stored value.
                String json = new Gson().toJson(gestureList);
                SPUtils.put(mContext, "usergesturelist", json);

            }
        }
    }

    /**
     * 移除对应账户的手势数据(多账户下子账户模式使用)
     * @param account
     */
    public static void removeGestureModelIndex(Context mContext, String account, List<GestureModel> gestureList) {

        // Removes matching entries from the caller's list in place, then saves the list under that
        // account and logs the reloaded size.
        if (gestureList != null) {
            if (gestureList.size() > 0) {
                for (int i = 0; i < gestureList.size(); i++) {
                    if (account.equals(gestureList.get(i).getAccount())) {
                        gestureList.remove(i);
                    }
                }
                SPUtils.saveGestureDataList(mContext, account, gestureList);
                Log.e("tagremove", "removeGestureModelIndex list:" + SPUtils.getGestureDataList(mContext, account).size());
            }
        }
    }

    /**
     * 移除所有指纹数据(多账户下移除所有数据)
     * @param mContext
     * @param account
     */
    public static void removeGestureTotalListIndex(Context mContext, String account) {

        // Works on the full list under "usergesturelist", not a per-account list, and writes it
        // back as JSON.
        mGestureTotalList = SPUtils.getGestureLoginList(mContext);
        if (mGestureTotalList != null) {
            if (mGestureTotalList.size() > 0) {
                for (int i = 0; i < mGestureTotalList.size(); i++) {
                    if (account.equals(mGestureTotalList.get(i).getAccount())) {//判断当前要移除的账号
                        mGestureTotalList.remove(i);
                    }
                }
                String json = new Gson().toJson(mGestureTotalList);
                SPUtils.put(mContext, "usergesturelist", json);
            }
        }
    }

    /**
     * 检校输入的密码是否合理
     *
     * @param userName
     * @param password
     */
    public static void vertifyPwdRule(Context mContext, Activity mActivity, String userName, String password) {
        // Six repeated identical digits, such as "777777", open the rule dialog. Any other
        // password, such as "123456", proceeds to the main screen or posts the forward event,
        // depending on app type.
        if (password.equals("000000") || password.equals("111111") || password.equals("222222") || password.equals("333333") || password.equals("444444")
                || password.equals("555555") || password.equals("666666") || password.equals("777777") || password.equals("888888") || password.equals("999999")) {
            mVertifyPwdRuleDialog = new VertifyPwdRuleDialog(mContext, mActivity, userName, password, "0");
            mVertifyPwdRuleDialog.show();
        } else {
            if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7 ||ConfigTag.mAppType == 16) {
                Intent enterIntent = new Intent(mContext, EnterMainTabActivity.class);
                mContext.startActivity(enterIntent);
                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
            } else {
                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(userName, 0));
            }
        }
    }

    /**
     * Holds the most recently created rule dialog; each check that shows one replaces it.
     */
    public static VertifyPwdRuleDialog mVertifyPwdRuleDialog;

    /**
     * 查找用户(相同用户时更新)
     */
    public static void getFindUser(Context mContext, Activity mActivity, String userName, String password, List<GestureModel> gestureList) {
        // gestureList must be non-null, since its size is read directly. When the list is empty, a
        // fresh list is used instead.
        List<GestureModel> gestureModels = new ArrayList<>();
        GestureModel gestureModel = new GestureModel();
        if (gestureList.size() >0) {
            boolean isFound = false;
            for(int i =0;i< gestureList.size();i++){
                if( gestureList.get(i).getUserName() !=null){
                    // contains is a substring test, so userName "ab" matches a stored "xab". A
                    // match only runs the password check and saves nothing.
                    if (gestureList.get(i).getUserName().contains(userName)) {
                        isFound = true;
                        break;
                    }
                }
            }
            if (isFound) {
                vertifyPwdRule(mContext, mActivity, userName, password);
            } else {
                // Unmatched users go to the six-argument overload, which appends a new model to
                // the given list and saves it.
                setGestureOperate(mContext, mActivity, userName, password, gestureModel, gestureList);
            }

        } else {
            setGestureOperate(mContext, mActivity, userName, password, gestureModel, gestureModels);
        }
    }

    /**
     * Sets userName on the entry at index i, runs the same password check and navigation as the
     * overload below, then appends gestureModel and saves under userName.
     */
    private static void setGestureOperate(Context mContext, Activity mActivity, int i, String userName, String password, GestureModel gestureModel, List<GestureModel> gestureList) {
        gestureList.get(i).setUserName(userName);
        if (password.equals("000000") || password.equals("111111") || password.equals("222222") || password.equals("333333") || password.equals("444444")
                || password.equals("555555") || password.equals("666666") || password.equals("777777") || password.equals("888888") || password.equals("999999")) {
            mVertifyPwdRuleDialog = new VertifyPwdRuleDialog(mContext, mActivity, userName, password,"0");
            mVertifyPwdRuleDialog.show();
            gestureModel.setAlertStatus(1);
        } else {
            gestureModel.setAlertStatus(0);
            if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7 ||ConfigTag.mAppType == 16) {
                Intent enterIntent = new Intent(mContext, EnterMainTabActivity.class);
                mContext.startActivity(enterIntent);
                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
            } else {
                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(userName, 0));
            }
        }
        gestureList.add(gestureModel);
        SPUtils.saveGestureDataList(mContext, userName, gestureList);
    }

    /**
     * The alert status is 1 when the dialog is shown and 0 otherwise. Navigation or the event
     * happens before the model is appended and the list saved under userName.
     */
    private static void setGestureOperate(Context mContext, Activity mActivity, String userName, String password, GestureModel gestureModel, List<GestureModel> gestureModels) {
        gestureModel.setUserName(userName);
        if (password.equals("000000") || password.equals("111111") || password.equals("222222") || password.equals("333333") || password.equals("444444")
                || password.equals("555555") || password.equals("666666") || password.equals("777777") || password.equals("888888") || password.equals("999999")) {
            mVertifyPwdRuleDialog = new VertifyPwdRuleDialog(mContext, mActivity, userName, password,"0");
            mVertifyPwdRuleDialog.show();
            gestureModel.setAlertStatus(1);
        } else {
            gestureModel.setAlertStatus(0);
            if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7 ||ConfigTag.mAppType == 16) {
                Intent enterIntent = new Intent(mContext, EnterMainTabActivity.class);
                mContext.startActivity(enterIntent);
                EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
            } else {
                EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(userName, 0));
            }
        }
        gestureModels.add(gestureModel);
        SPUtils.saveGestureDataList(mContext, userName, gestureModels);
    }

    /**
     * 未同意用户协议时弹出协议对话框
     * @param mContext
     */
    public static void alertUserProtocol(Context mContext) {
        // Shows the dialog while "isUserProtocol" is 0, which is also the default when the key was
        // never stored.
        if ((int) SPUtils.get(mContext, "isUserProtocol", 0) == 0) {
            new UserProtocolDialog(mContext).show();
        }
    }

    public static void getToken(Context mContext, String appId, String appSecret) {


        // appid and secret go out as query parameters under tag GetWxToken. On statusCode 200 the
        // data's access_token is stored under "invoice_token".
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("secret", appSecret);
        params.put("_tag_", "GetWxToken");
        params.put("_version_", "1.0");

        String url = URLConfig.apiServer;
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {

                Log.v("tagDev", "token response received");
                JSONObject result = response.optJSONObject("Result");
                if (result != null) {
                    if (result.optInt("statusCode") == 200) {//成功
                        JSONObject obj = result.optJSONObject("data");
                        if (!obj.isNull("access_token")) {
                            String token = obj.optString("access_token");
                            SPUtils.put(mContext, "invoice_token", token);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure is only logged; any earlier "invoice_token" stays.
                Log.e("onFailure", errorMsg);
            }
        });
    }

    public static void getShopToken(Context mContext, String user_id, String company_id, String appKey) {


        // Same tag as getToken but with userinfo, company_id and isRedirect 3. The result goes to
        // the same "invoice_token" key, so whichever response arrives last wins.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userinfo", user_id);
        params.put("company_id", company_id);
        params.put("isRedirect", 3);
        params.put("_tag_", "GetWxToken");
        params.put("_version_", "1.0");

        String url = URLConfig.apiServer;
        HttpTools.sendGetRequestWithHeaderParseOut(mContext, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {

                Log.v("tagDev", "token response received");
                JSONObject result = response.optJSONObject("Result");
                if (result != null) {
                    if (result.optInt("statusCode") == 200) {//成功
                        JSONObject obj = result.optJSONObject("data");
                        if (!obj.isNull("access_token")) {
                            String token = obj.optString("access_token");
                            SPUtils.put(mContext, "invoice_token", token);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.e("onFailure", errorMsg);
            }
        });
    }

    /**
     * 获取签约提示
     */
    public static String getSignVersion(Context mContext, String userName, String userId, String keyWord) {
        // Returns "" unless the app type is 5; a missing "SignStatus" defaults to "2".
        String sign = "";
        if (ConfigTag.mAppType == 5) {
            String status = (String) SPUtils.get(mContext, "SignStatus", "2");// 2 表示无需签约
            ArrayList<String> enabledList = new ArrayList<>();
            ArrayList<String> levelList = new ArrayList<>();

            List<String> signParams = SPUtils.getSwitchParamsListData(mContext, userId, userName);
            List<String> enabledSignLevel = SPUtils.getSwitchLevelListData(mContext, userId, userName);
            if (signParams.size() != 0 && enabledSignLevel.size() != 0) {
                // The index of keyWord in the params list picks its level from the level list at
                // the same index, as saved together by parsePermissionList.
                int i = signParams.indexOf(keyWord);
                if (i >= 0) {
                    int level = Integer.parseInt(enabledSignLevel.get(i));
                    if ((int)SPUtils.get(mContext, "customerTypeVersion", 1) == 1) {
                        if (!status.equals("2")) {

                            // For example params [p1,p2], levels ["0","2"], keyWord p2,
                            // customerTypeVersion 1 and status "1" give level 2 and getSignTip(3)
                            // + "#去签约". Any other level yields "".
                            if (level == 1) {
                                sign = ConfigTag.getSignTip(1) + "#去签约";
                            } else if (level == 2) {
                                sign = ConfigTag.getSignTip(3) + "#去签约";
                            }
                        }
                    }
                }
            }
        }
        return sign;
    }

    /**
     * 获取内存
     *
     * @param mContext
     */
    public static void getMemory(Context mContext) {
        // getMemoryClass is the per-app heap limit in MB. The runtime figures are bytes converted
        // to MB, so 268435456 prints as 256.0.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager.getMemoryClass();
        System.out.println("memory: " + memClass);

        long maxRunTime = Runtime.getRuntime().maxMemory();
        long totalRunTime = Runtime.getRuntime().totalMemory();
        long freeRunTime = Runtime.getRuntime().freeMemory();

        float maxMemory = (float) (maxRunTime * 1.0 / (1024 * 1024));
        float totalMemory = (float) (totalRunTime * 1.0 / (1024 * 1024));
        float freeMemory = (float) (freeRunTime * 1.0 / (1024 * 1024));

        System.out.println("maxMemory: " + maxMemory);
        System.out.println("totalMemory: " + totalMemory);
        System.out.println("freeMemory: " + freeMemory);
    }
}
