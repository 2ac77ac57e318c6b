/*
 * Builds a dialogue request from a user's query and trip context, sends it as a GET through
 * HttpTools to the configured API server, and turns the JSON reply into EventBus events. A parsed
 * bot result is posted on success, and an error message is posted otherwise. The class is a
 * process-wide singleton whose context is set by init. Results arrive asynchronously through
 * listener callbacks, so callers must subscribe to InitSwitchEvent events rather than wait for a
 * return value.
 */
package com.example.tripggroup.speech.baiduunit;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.speech.baiduunit.exception.UnitError;
import com.example.tripggroup.speech.baiduunit.model.UnitBotResultModel;
import com.example.tripggroup.speech.baiduunit.parser.CommunicateParser;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class APIService {

    private static final String BASE_URL = "https://aip.baidubce.com";
    private static final String ACCESS_TOEKN_URL = BASE_URL + "/oauth/2.0/token?";
    private static final String COMMUNCATE_URL = BASE_URL + "/rpc/2.0/unit/bot/chat";
    private String accessToken;

    private static APIService instance = null;

    private Context context;


    private APIService() {
    }


    /**
     * Takes the class lock on every call and creates the instance lazily, so all callers share one
     * object along with its stored context and token.
     */
    public static APIService getInstance() {
        synchronized (APIService.class) {
            if (instance == null) {
                instance = new APIService();
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Keeping the application context rather than the caller's avoids holding an Activity
        // beyond its lifetime.
        this.context = context.getApplicationContext();

    }


    /**
     * Every argument becomes a request parameter, and nothing is returned because the outcome is
     * reported only through posted events.
     */
    public void communicate(Context context, String skill, String query, String logId, String user_id, String echo, String last_time_id, String dialog_source, String trip_service_list) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Fall back to the default skill when none is given
        if (skill == null || skill.equals("null") || skill.equals("")) {
            map.put("skill", "newcreattravel");
        } else {
            map.put("skill", skill);
        }
        map.put("query", query);
        map.put("log_id", logId);
        map.put("user_code", user_id);
        map.put("last_time_id", last_time_id);
        map.put("dialog_source", dialog_source);
        map.put("trip_service_list", trip_service_list);
        // The same logId value is sent under both log_id and device_uuid.
        map.put("device_uuid", logId);
        // A null user_id is sent as an empty string here, while user_code above still receives the
        // raw value.
        if (user_id == null) {
            map.put("user_id", "");
        } else {
            map.put("user_id", user_id);
        }
        map.put("affixedinfo", "");
        map.put("echo", echo);
        map.put("_tag_", "UNIT");
        map.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("devunit====", map.toString());

        HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("devunit", json.toString());
                // Parsing needs two status checks to pass: the outer "Code" and the inner Result
                // "code" must both be 200. optInt yields 0 when the key is missing, which routes
                // to an error branch. For example,
                // {"Code":200,"Result":{"code":500,"message":"x"}} posts an error event carrying
                // "x".
                int ret = json.optInt("Code");
                if (ret == 200) {
                    CommunicateParser parser = new CommunicateParser();
                    try {
                        JSONObject jsonObject = json.optJSONObject("Result");
                        // A 200 reply with no "Result" object posts the generic error event.
                        if (jsonObject != null) {
                            int error_code = jsonObject.optInt("code");
                            if (error_code == 200) {
                                UnitBotResultModel model = parser.parse(jsonObject.toString());
                                EventBus.getDefault().post(new InitSwitchEvent.sendHandleResponse(model));
                            } else if (jsonObject.optString("message").contains("系统未知异常")) {
                                EventBus.getDefault().post(new InitSwitchEvent.setUnitErrorEvent("出错了，请联系客服进行反馈！"));
                            } else {
                                EventBus.getDefault().post(new InitSwitchEvent.setUnitErrorEvent(jsonObject.optString("message")));
                            }
                        } else {
                            EventBus.getDefault().post(new InitSwitchEvent.setUnitErrorEvent("出错了，请联系客服进行反馈！"));
                        }
                    } catch (UnitError unitError) {
                        unitError.printStackTrace();
                    }
                } else {
                    EventBus.getDefault().post(new InitSwitchEvent.setUnitErrorEvent("出错了，请联系客服进行反馈！"));
                }

            }

            @Override
            public void onFailure(String errorEvent) {
                // The failure text from HttpTools is discarded and the same generic message is
                // posted.
                EventBus.getDefault().post(new InitSwitchEvent.setUnitErrorEvent("出错了，请联系客服进行反馈！"));

            }
        });

    }



    //region setter,getter区

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    //endregion
}
