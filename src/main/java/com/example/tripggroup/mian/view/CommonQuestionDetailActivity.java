/*
 * Shows the detail of a common question. The title and HTML content arrive as the launching
 * intent's "title" and "content" extras and fill a header TextView and a WebView. The back bar
 * closes the screen.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class CommonQuestionDetailActivity extends Activity {

    private RelativeLayout mRlBack;
    private TextView mTvCommonQuestionDetail;
    private WebView mWvContentTip;
    private String questionContent;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_common_question_detail);
        initView();
    }

    private void initView() {
        mRlBack = findViewById(R.id.rlback);
        mWvContentTip = findViewById(R.id.wv_content_tip);
        mTvCommonQuestionDetail = findViewById(R.id.tv_common_question_detail_title);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Either extra may be absent, in which case getStringExtra returns null.
        title = getIntent().getStringExtra("title");
        questionContent = getIntent().getStringExtra("content");
        mTvCommonQuestionDetail.setText(title);
        showQuestionContent(questionContent);
    }

    private void showQuestionContent(String questionContent) {
        // Renders the string as HTML in UTF-8 with no base URL or history URL, so relative links
        // in the content resolve against about:blank.
        mWvContentTip.loadDataWithBaseURL(null,questionContent,"text/html", "utf-8", null);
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
}
