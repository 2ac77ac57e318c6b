/*
 * Shows one notice, identified by the username and contentId extras, as HTML in a WebView.
 * openHMNoticeActivity launches it with those extras. onCreate calls initView, which reads the
 * extras and starts the GET request through HttpTools. The success callback takes the HTML out of
 * the JSON reply and hands it to showNoticeContent. The request must follow the extra reads,
 * because its parameters come from those fields.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class HMNoticeActivity extends Activity {

    private RelativeLayout mRlBack;
    private WebView mWvNoticeTip;
    private String mContentId;
    private String mUsername;
    private String noticeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_notice_detail);
        initView();
    }

    private void initView() {
        mRlBack = findViewById(R.id.rlback);
        // The WebView stays blank until the request succeeds and the reply has every expected
        // level.
        mWvNoticeTip = findViewById(R.id.wv_notice_title);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These keys must match the ones openHMNoticeActivity puts into the Intent.
        mUsername = getIntent().getStringExtra("username");
        mContentId = getIntent().getStringExtra("contentId");
        getNoticeDetailInfo();

    }

    private void getNoticeDetailInfo() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("username", mUsername);
        // The server receives contentId under the name noticeId.
        parameters.put("noticeId", mContentId);
        parameters.put("_tag_", "GetViewNoticeDetail");
        parameters.put("_version_", "1.0");
        // This logs the HashMap's toString form, such as {username=..., noticeId=...}, not the
        // query string HttpTools actually sends.
        Log.e("公告详情接口url", URLConfig.apiServer + "?" + parameters.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(HMNoticeActivity.this,
                URLConfig.apiServer, parameters, new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.e("tagNotice", "response:" + response);
                        // The HTML sits at Result.data.sys_info_html.html_content. A missing
                        // object at any level stops here with no message to the user.
                        JSONObject result = response.optJSONObject("Result");
                        if (result != null) {
                            JSONObject data = result.optJSONObject("data");
                            if (data != null) {
                                JSONObject sysInfo = data.optJSONObject("sys_info_html");
                                if (sysInfo != null) {
                                    // optString gives an empty string when html_content is absent,
                                    // so the WebView then loads an empty page.
                                    noticeContent = sysInfo.optString("html_content");
                                    showNoticeContent(noticeContent);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(String msgData) {

                    }
                });
    }

    private void showNoticeContent(String content) {
        // With a null base URL the page loads as about:blank, so relative links or image paths in
        // the notice have nothing to resolve against.
        mWvNoticeTip.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static launcher that packs the two values under the keys initView reads back.
     */
    public static void openHMNoticeActivity(Context context, String username, String contentId) {
        Intent intent = new Intent(context, HMNoticeActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
    }
}
