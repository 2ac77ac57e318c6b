/*
 * Receives JPush callbacks and routes them. Custom in-app messages are rebroadcast locally to the
 * main screen, but only while that screen is in the foreground. For a tapped notification, an
 * action string parsed from its extras picks the handling: "news" and "gopage" open an H5 page.
 * Any other action falls back to the raw extras' "type" field, which can switch the stored API
 * server, fire a GET request carrying user and app details, or post a switch-refresh event. Tag,
 * alias and mobile-number operation results go to the shared TagAliasOperatorHelper singleton
 * before the base class sees them; the remaining callbacks only log.
 */
package com.example.tripggroup.mian.receiver;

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

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.TagAliasOperatorHelper;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 自定义 JPush 消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

	private static final String TAG = "zhangReceiver";
	/**
	 * Action parsed from the most recently opened notification's extras; being a field, it is
	 * overwritten on every open.
	 */
	private String mAction = "";
	/**
	 * Login snapshot reloaded from SPUtils on each notification open; the event_request branch
	 * takes the username from it.
	 */
	private LoginModel mLoginModel;
	/**
	 * Last travelType that initBundle read from a payload's n_extras object.
	 */
	private String travelType = "";

	@Override
	public void onMessage(Context context, CustomMessage cPushMessage) {
		Log.e(TAG, "[onMessage] " + cPushMessage);

		// Custom messages produce no system notification, so forwarding them is the only handling
		// beyond the log.
		processCustomMessage(context, cPushMessage);

	}

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
		super.onNotifyMessageOpened(context, message);
		Log.e(TAG, "[onNotifyMessageOpened]" + message);
		// Loaded before parsing so that the event_request branch below can add the current
		// username.
		mLoginModel = (LoginModel) SPUtils.getModel(context);
		try {

			// The helper's result picks the branch: null skips all handling, "news" and "gopage"
			// go straight to H5 pages, and anything else falls through to the type switch.
			mAction = GetDeviceIdUtil.parseJpushExtraJson(message.notificationExtras);
			Log.e(TAG, "[mAction]" + mAction);
			if (mAction != null) {
				if (mAction.equals("news")) {
					GetDeviceIdUtil.toForwardH5Page(context, "news");
				} else if (mAction.equals("gopage")) {
					GetDeviceIdUtil.toForwardH5Page(context, "gopage");
				}else {
					// Re-parses the raw extras as JSON and switches on their "type" field;
					// malformed JSON lands in the catch at the end and is only printed.
					JSONObject extrasJson = new JSONObject(message.notificationExtras);

					String action = extrasJson.optString("type");
					if ("change_server".equals(action)) {
						String newServer = extrasJson.optString("server");
						// Stores the new server under "serverUrl" in the private "keys"
						// preferences so that it persists; commit() writes synchronously before
						// returning.
						SharedPreferences.Editor editor = context
								.getSharedPreferences("keys", Context.MODE_PRIVATE).edit();
						editor.putString("serverUrl", newServer);
						editor.commit();

						// Also updates the in-memory static, so requests made later in this
						// process, such as CustomerTellActivity's config call, use the new server
						// at once.
						URLConfig.apiServer = newServer;

					} else if ("event_request".equals(action)) {
						String url = extrasJson.optString("url");

						HashMap<String, Object> params = new HashMap<>();
						params.put("username", mLoginModel.getUsername());
						params.put("version", GetDeviceIdUtil.getVersionName(context));
						params.put("device", "android");

						// The listener is null, so the request is fire-and-forget and its response
						// is not handled here.
						HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, null);

					} else if ("authority".equals(action)) {
						// 权限

						EventBus.getDefault().post(new InitSwitchEvent.initSwitchRefresh());

					} else {
						// Unknown types are only logged and trigger no action.
						Log.e(TAG, "cn.jpush.android.MESSAGE");
						Log.e("zhangReceiver", "打开通知信息"+message.notificationExtras + "alertString=" + message.notificationExtras);
					}

				}
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses the payload through initBundle, then reports the open to JPush using the message id
	 * taken from bundle, so bundle must be non-null.
	 */
	private void commonNoClick(Context context, String extra, String title, Bundle bundle) {
		initBundle(context, extra);

		JPushInterface.reportNotificationOpened(context, bundle.getString
				("cn.jpush.android.MSG_ID"));
		Log.e(TAG, "程序包名" + context.getPackageName());

	}



	/**
	 * Reads a nested payload: extra is a JSON object whose "txt" string is itself JSON holding an
	 * "n_extras" object. Each getString throws JSONException on a missing key, which skips the
	 * remaining stores and is only logged. Returns null on every path.
	 */
	private Bundle initBundle(Context context, String extra) {

		try {
			JSONObject extraJson = new JSONObject(extra);
			String txt = extraJson.getString("txt");
			JSONObject txtJson = new JSONObject(txt);
			JSONObject n_extras = txtJson.getJSONObject("n_extras");

			final String travelId = n_extras.getString("travelId");
			String applicant = n_extras.getString("applicant");//"姓名#职务"
			String ry_code = n_extras.getString("deptId");

			// applicant has the form "name#job"; for example, "Ann#Manager" gives ry_people "Ann"
			// and ry_job "Manager".
			String[] split = applicant.split("#");//"姓名#职务"  ry_people ry_job
			String ry_people = "";
			String ry_job = "";
			if (split != null) {
				ry_job = split[1];
				ry_people = split[0];
			}


			String cy_code = n_extras.getString("companyId");
			String ry_deptName = n_extras.getString("deptName");
			travelType = n_extras.getString("travelType");

			Log.e("ry_people",ry_people);
			Log.e("travelId",travelId);
			// sp 中已有值则保留，没有值才使用推送传来的值
			String company_id = (String) SPUtils.get(context, "company_id", "");
			if (company_id != null && !"".equals(company_id)) {
				cy_code = company_id;
			}
			SPUtils.put(context, "company_id", cy_code);
			String dept_id = (String) SPUtils.get(context, "dept_id", "");
			if (dept_id != null && !"".equals(dept_id)) {
				ry_code = dept_id;
			}
			SPUtils.put(context, "dept_id", ry_code);
			String dept_name = (String) SPUtils.get(context, "dept_name", "");
			if (dept_name != null && !"".equals(dept_name)) {
				ry_deptName = dept_name;
			}
			SPUtils.put(context, "dept_name", ry_deptName);


			// Id receives the job part of applicant under the same keep-if-present rule.
			String Id = (String) SPUtils.get(context, "Id", "");
			if (Id != null && !"".equals(Id)) {
				ry_job = Id;
			}
			SPUtils.put(context, "Id", ry_job);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("异常", "111");
		}
		return null;
	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
		// The button's extra string identifies which notification action was tapped; the three
		// known values only log.
		String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
		Log.e("[tagMyReceive]", "extrasString:" + nActionExtra);

		//开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
		if (nActionExtra == null) {
			Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
			return;
		}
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
//    接收到推送下来的通知
	public void onNotifyMessageArrived(Context context, NotificationMessage message) {
		Log.e(TAG, "[onNotifyMessageArrived] " + message);
	}


	@Override
//    删除推送通知
	public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
		Log.e(TAG, "[onNotifyMessageDismiss] " + message);
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		// registrationId就是这个平台的唯一设备码
		Log.e(TAG, "[onRegister] " + registrationId);

	}



	@Override
	public void onConnected(Context context, boolean connect) {
		Log.e(TAG, "[onConnected] " + connect);
	}




	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// The helper is notified first and the base class second; the three callbacks below keep
		// the same order.
		TagAliasOperatorHelper.getInstance().onTagOperatorResult(context,jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context,jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context,jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context,jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	//send msg to MainActivity
	private void processCustomMessage(Context context, CustomMessage cPushMessage) {
		// Broadcasts only while HMMainActivity reports itself in the foreground; otherwise the
		// custom message is dropped.
		if (HMMainActivity.isForeground) {
			String message = cPushMessage.message;
			String extras = cPushMessage.extra;
			// This action string must match the one the listening receiver registered with
			// LocalBroadcastManager.
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			if (!TextUtils.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					// extras are attached only when they parse as a non-empty JSON object; "{}" or
					// invalid JSON is silently left out, and the message is still sent.
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}

			}
			// A local broadcast stays inside this app's process and is delivered to receivers
			// registered with the same manager.
			LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
		}
	}

	@Override
	public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
		super.onNotificationSettingsCheck(context, isOn, source);
		Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);

	}

}
