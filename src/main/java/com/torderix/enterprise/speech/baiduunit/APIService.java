/*
 * Sends a chat query for the given skills to the configured API server as a GET request, and turns
 * the "Result" object of a successful JSON reply into a UnitBotResultModel that is posted on the
 * default EventBus as an InitSwitchEvent.sendHandleResponse. Callers reach the shared instance
 * through getInstance. Replies arrive through the listener, so communicate returns before any
 * event is posted, and failed requests or parse errors post nothing.
 */
package com.torderix.enterprise.speech.baiduunit;

import android.content.Context;

import com.torderix.enterprise.common.http.HttpTools;
import com.torderix.enterprise.common.http.JsonResponseListener;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.speech.baiduunit.exception.UnitError;
import com.torderix.enterprise.speech.baiduunit.model.UnitBotResultModel;
import com.torderix.enterprise.speech.baiduunit.parser.CommunicateParser;
import com.torderix.enterprise.speech.event.InitSwitchEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用于访问Unit服务的API集合
 */
public class APIService {

    private static final String BASE_URL = "https://aip.baidubce.com";
    private static final String ACCESS_TOEKN_URL = BASE_URL + "/oauth/2.0/token?";
    private static final String COMMUNCATE_URL = BASE_URL + "/rpc/2.0/unit/bot/chat";

    private static APIService instance = null;

    private APIService() {
    }

    /**
     * The lock is taken on every call, so the first caller creates the single instance and every
     * later caller, on any thread, gets that same object.
     */
    public static APIService getInstance() {

        synchronized (APIService.class) {
            if (instance == null) {
                instance = new APIService();
            }
            return instance;
        }
    }

    private String accessToken;
    private Context context;

    /**
     * Keeps the application context rather than the one passed in, so an Activity given here is
     * not held by the singleton.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void communicate(Context context, String skillIds, String query, String logId,
                            String userId, String sessionId) {
        // sessionId travels as "echo", "affixedinfo" is always sent empty, and "_tag_" and
        // "_version_" are fixed values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("skill", skillIds);
        params.put("query", query);
        params.put("log_id", logId);
        params.put("user_id", userId);
        params.put("affixedinfo", "");
        params.put("echo", sessionId);
        params.put("_tag_", "UNIT");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                CommunicateParser communicateParser = new CommunicateParser();
                try {
                    // optJSONObject returns null when "Result" is absent or not an object, in
                    // which case nothing is parsed or posted.
                    JSONObject result = response.optJSONObject("Result");
                    if (result == null) {
                        return;
                    }
                    UnitBotResultModel rm = communicateParser.parse(result.toString());
                    EventBus.getDefault().post(new InitSwitchEvent.sendHandleResponse(rm));
                } catch (UnitError e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
