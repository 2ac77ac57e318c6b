/*
 * Shows either the user agreement and privacy policy or the disclaimer, chosen by the "toFlag"
 * extra, with the text fetched through the presenter. onResume sets the title and back visibility,
 * then asks the presenter for the content. Results come back as EventBus events, which works
 * because createView registers the activity and onDestroy unregisters it. On success the HTML text
 * is shown and, for the agreement, a next button pages down until it reads "我知道了" and closes the
 * screen. The back key is blocked except in disclaimer mode.
 */
package com.torderix.enterprise.travel.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.travel.contract.TravelContract;
import com.torderix.enterprise.travel.presenter.ServiceProtocolPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务协议界面
 **/
public class HMServiceProtocalActivity extends BaseActivity<TravelContract.ServiceProtocolViewInter, TravelContract.ServiceProtocolPresenterInter>
        implements TravelContract.ServiceProtocolViewInter {
    private TextView mTvNext;
    private ScrollView mScrollView;
    /**
     * Scroll step for the next button; it stays 0 until the success event calls initData(String).
     */
    private int mWindowHeight;
    private TextView mTvServiceContent;
    //判断跳转过来的值
    private String mToFlag;

    private RelativeLayout mRlBack;
    private TextView mTvTitle;


    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_protocal);

        // Registration happens before onResume sends the request, so the success or failure event
        // is not missed.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void init() {
        mRlBack = (RelativeLayout) findViewById(R.id.rlback);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvTitle = (TextView) findViewById(R.id.title_text_company);
        mScrollView = (ScrollView) findViewById(R.id.sv_activity_service_protocal);
        mTvServiceContent = (TextView) findViewById(R.id.tv_activity_service_protocal_content);

    }

    @Override
    protected void initEvent() {
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text itself is the state: "下一步" pages down and "我知道了" closes the
                // screen.
                if (mTvNext.getText().toString().equals("下一步")) {
                    // Scrolls down by one full display height per tap while text is left below;
                    // at the bottom, or when the text fits, the button turns to "我知道了".
                    if (mScrollView.getScrollY() < (mTvServiceContent.getHeight() - mScrollView.getHeight())) {
                        mScrollView.smoothScrollBy(0, mWindowHeight);
                    } else {
                        mTvNext.setText("我知道了");
                    }
                } else if (mTvNext.getText().equals("我知道了")) {
                    finish();
                }

            }
        });

        //OnScrollChangeListener 需要 API 23 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 this listener is skipped, so the label changes only through the tap
            // check above.
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Bottom is reached when scrollY plus the viewport height equals the child
                    // height. For example, with a child of 3000 and a viewport of 1000, scrollY
                    // 2000 gives 3000 and flips the label.
                    int childHeight = mScrollView.getChildAt(0).getMeasuredHeight();
                    //滑到底部后按钮改为“我知道了”
                    if (v.getScrollY() + v.getHeight() == childHeight) {
                        mTvNext.setText("我知道了");
                    }
                }
            });
        }

    }

    @Override
    protected void initData() {
        //设置文字滚动
        mTvServiceContent.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    /**
     * Called only from the success event. It loads the screen height for paging and renders the
     * fetched HTML.
     */
    private void initData(String servis) {
        //获取手机屏幕高度
        mWindowHeight = getWindowManager().getDefaultDisplay().getHeight();

        mTvServiceContent.setText(Html.fromHtml(servis));

        //重置TextView的位置
        mTvServiceContent.scrollTo(0, 0);


    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        mToFlag = intent.getStringExtra("toFlag");
        // Only the exact flag "免责声明" gives the disclaimer mode. Any other value shows the
        // agreement title and hides the back area.
        if (mToFlag.equals("免责声明")) {
            mRlBack.setVisibility(View.VISIBLE);
            mTvTitle.setText("免责声明");
        } else {
            mTvTitle.setText("用户协议及隐私政策");
            mRlBack.setVisibility(View.GONE);
        }
        // Runs on every resume, so the content is fetched again each time the screen returns to
        // the foreground.
        presenter.serviceProtocol(this, mToFlag);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (mToFlag.equals("免责声明")) {
            return super.dispatchKeyEvent(event);
        } else {
            // Any event with the back key code is consumed, so in agreement mode the only way out
            // is the "我知道了" tap.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on whatever thread posted the event. The handler touches views, so it
     * relies on the event being posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void serviceProtocolSuccess(InitSwitchEvent.serviceProtocolSuccess eventTag) {
        dismissProgressDialog();
        initData(eventTag.getmServiceContent());

        if (mToFlag.equals("免责声明")) {
            // Disclaimer mode has a visible back button, so it needs no next button.
            mTvNext.setVisibility(View.GONE);
        } else {
            mTvNext.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void serviceProtocolFail(InitSwitchEvent.serviceProtocolFail eventTag) {
        dismissProgressDialog();
        ToaskUtils.showToast(eventTag.getmErrorMessage());
        // On failure the error message is shown and paging is removed.
        mTvNext.setVisibility(View.GONE);
    }

    /**
     * Callers pass the flag that decides which document and mode the screen shows.
     */
    public static void opeHMServiceProtocalActivity(Context context, String toFlag) {
        Intent loginIntent = new Intent(context, HMServiceProtocalActivity.class);
        loginIntent.putExtra("toFlag", toFlag);
        context.startActivity(loginIntent);
    }

    @Override
    public void jumpAnim() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    public Loader<TravelContract.ServiceProtocolPresenterInter> onCreateLoader(int id, Bundle args) {
        return new BasePresenterLoader<>(this, new PresenterFactory<TravelContract.ServiceProtocolPresenterInter>() {
            @Override
            public TravelContract.ServiceProtocolPresenterInter create() {
                // The presenter gets no view reference; results reach the activity only through
                // the EventBus events above.
                return new ServiceProtocolPresenter();
            }
        });
    }
}
