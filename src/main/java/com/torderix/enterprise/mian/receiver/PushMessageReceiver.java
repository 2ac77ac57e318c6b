/*
 * Handles JPush callbacks for the app. Custom messages are rebroadcast in-process while
 * HMMainActivity is in the foreground. Opened notifications are dispatched on an action parsed
 * from their extras: two actions open H5 pages, and otherwise the extras' type field can switch
 * the API server, send a GET to a given URL, or post a permission refresh event. Results of tag,
 * alias and mobile-number operations go to the TagAliasOperatorHelper singleton before the
 * superclass sees them. mAction and mLoginModel are receiver fields that onNotifyMessageOpened
 * rewrites on each call.
 */
package com.torderix.enterprise.mian.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.tools.GetDeviceIdUtil;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.tools.TagAliasOperatorHelper;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.mian.hm.HMMainActivity;
import com.torderix.enterprise.speech.event.InitSwitchEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.content.LocalBroadcastManager;

/**
 * <p>
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    /**
     * Action parsed from the opened notification's extras. A null result makes
     * onNotifyMessageOpened skip every branch.
     */
    private String mAction = "";
    /**
     * Written by initBundle from n_extras.travelType.
     */
    private String travelType = "";
    /**
     * Stored login read from SPUtils each time a notification is opened. It supplies the username
     * for event_request.
     */
    private LoginModel mLoginModel;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    /**
     * 推送通知，用户 点击之后才会调用
     *
     * @param context             上下文对象
     * @param notificationMessage 通知栏消息
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e("tagonNotify", "message：" + notificationMessage);
        mLoginModel = (LoginModel) SPUtils.getModel(context);
        try {

            // news and gopage go straight to GetDeviceIdUtil.toForwardH5Page. Any other non-null
            // action falls through to the type-based branches below.
            mAction = GetDeviceIdUtil.parseJpushExtraJson(notificationMessage.notificationExtras);
            if (mAction != null) {
                if (mAction.equals("news")) {
                    GetDeviceIdUtil.toForwardH5Page(context, "news");

                } else if (mAction.equals("gopage")) {
                    GetDeviceIdUtil.toForwardH5Page(context, "gopage");
                } else
                    //该json含type  server、url、event_request
                {
                    // Parses the raw extras again to read the type field. A JSONException here
                    // ends in the catch below, where it is only printed.
                    JSONObject object = new JSONObject(notificationMessage.notificationExtras);
                    String type = object.optString("type");
                    // Example: extras {"type":"change_server","server":"..."} store the server
                    // value under serverUrl in the keys preferences, then make it the in-process
                    // API base. A missing server key yields an empty string, which is stored and
                    // assigned as is.
                    if ("change_server".equals(type)) {
                        String serverUrl = object.optString("server");
                        //修改服务器的地址
                        SharedPreferences key = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = key.edit();
                        editor.putString("serverUrl", serverUrl);
                        // commit writes synchronously, so the saved value is on disk before the
                        // static field changes.
                        editor.commit();
                        // Requests built from URLConfig.apiServer later in this process use the
                        // new address.
                        URLConfig.apiServer = serverUrl;

                    } else if ("event_request".equals(type)) {
                        String url = object.optString("url");
                        HashMap<String, Object> stringObjectMap = new HashMap<>();
                        // Sends the stored username, the app version name and the fixed string
                        // android as query parameters to the URL taken from the extras.
                        stringObjectMap.put("username", mLoginModel.getUsername());
                        stringObjectMap.put("version", GetDeviceIdUtil.getVersionName(context));
                        stringObjectMap.put("device", "android");
                        // The listener is null, so the reply is not read.
                        HttpTools.sendGetRequestWithHeaderParseOut(context, url, stringObjectMap, null);
                    } else if ("authority".equals(type)) {
                        // Subscribers of InitSwitchEvent.initSwitchRefresh on the default EventBus
                        // handle the refresh; this receiver only posts it.
                        EventBus.getDefault().post(new InitSwitchEvent.initSwitchRefresh());
                    } else{
                        Log.e("JPushInterface", "cn.jpush.android.MESSAGE");
                        Log.e("Systems", "打开通知信息" + notificationMessage.notificationExtras + "alertString=" + notificationMessage.notificationExtras);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存推送附带的出差信息并上报通知已打开
     *
     * @param context 上下文对象
     * @param message 推送消息的json数据
     * @param path    页面路径
     * @param bundle  激光推送返回的消息数据
     */
    private void commonNoClick(Context context, String message, String path, Bundle bundle) {
        // Saves the travel fields from the message first, then reports the open to JPush using the
        // MSG_ID from the bundle.
        initBundle(context, message);
        JPushInterface.reportNotificationOpened(context, bundle.getString("cn.jpush.android.MSG_ID"));
        Log.e("Systems", "程序包名" + context.getPackageName());
    }

    /**
     * Expects s to be JSON whose txt field is itself a JSON string holding an n_extras object.
     * Every getString throws on a missing key, so one absent field stops all the SPUtils writes
     * below. The result is always null; its value lies in the stored side effects.
     */
    private Bundle initBundle(Context context, String s) {
        try {
            JSONObject json = new JSONObject(s);
            String txt = json.getString("txt");
            JSONObject json2 = new JSONObject(txt);
            JSONObject json3 = json2.getJSONObject("n_extras");
            String travelId = json3.getString("travelId");
            String applicant = json3.getString("applicant");
            String deptId = json3.getString("deptId");
            String applicant_id = "";
            String ry_people = "";
            // applicant is split on #: the first part becomes ry_people and the second becomes
            // applicant_id. For example "a#42" gives ry_people "a" and applicant_id "42".
            String[] split = applicant.split("#");
            if (split != null) {
                applicant_id = split[1];
                ry_people = split[0];
            }
            String companyId = json3.getString("companyId");
            String deptName = json3.getString("deptName");
            travelType = json3.getString("travelType");
            Log.e("ry_people", ry_people);
            Log.e("travelId", travelId);
            // Each of the four keys is overwritten only when its stored value is null or empty.
            // For example, a stored company_id of "7" stays "7" even if the push carries "9".
            String company_id = (String) SPUtils.get(context, "company_id", "");
            SPUtils.put(context, "company_id", (company_id == null || "".equals(company_id)) ? companyId : company_id);
            String dept_id = (String) SPUtils.get(context, "dept_id", "");
            SPUtils.put(context, "dept_id", (dept_id == null || "".equals(dept_id)) ? deptId : dept_id);
            String dept_name = (String) SPUtils.get(context, "dept_name", "");
            SPUtils.put(context, "dept_name", (dept_name == null || "".equals(dept_name)) ? deptName : dept_name);
            String applicantId = (String) SPUtils.get(context, "Id", "");
            SPUtils.put(context, "Id", (applicantId == null || "".equals(applicantId)) ? applicant_id : applicantId);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("异常", "111");
        }
        return null;
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // The action extra names which notification button was pressed.
        String nActionExtra = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_ACTION_EXTRA);

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        Log.e("tagMyReceive", "extrasString:" + nActionExtra);
        // Without the extra the click cannot be matched to a button, so it is only logged.
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }

        // The three known button extras are only logged; an unknown value takes the last branch.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        //推送通知到达
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    //tag增删查改的操作会在此方法中回调结果。
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees each result before the superclass handler runs. The same order applies
        // in the three callbacks below.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    //查询某个tag与当前用户的绑定状态的操作会在此方法中回调结果。
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    //alias相关的操作会在此方法中回调结果。
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
        // Messages that arrive while HMMainActivity is not in the foreground are dropped, not
        // queued.
        if (HMMainActivity.isForeground) {
            String message = customMessage.message;
            String extras = customMessage.extra;
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only when they parse as a JSON object with at least one key. For
            // example "{}" or text that is not JSON is left off, but the message itself is still
            // broadcast.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            // LocalBroadcastManager delivers only to receivers registered in this app's process
            // for the MESSAGE_RECEIVED_ACTION string.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }


    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);

    }
}
