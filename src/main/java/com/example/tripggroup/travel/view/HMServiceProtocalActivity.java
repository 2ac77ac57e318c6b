/*
 * Shows one legal text, chosen by the "toFlag" intent extra, in a web view. Each onResume reads
 * the flag, sets the title and asks the presenter for the content. The result arrives as an
 * EventBus event: success loads the HTML, and failure shows a toast. The bottom button first
 * flings the page down. The scroll listener relabels it once the end is reached, and a click then
 * closes the screen. The back key is swallowed for every flag except "免责声明".
 */
package com.example.tripggroup.travel.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.presenter.ServiceProtocolPresenter;
import com.example.tripggroup.web.ScrollChangeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HMServiceProtocalActivity extends BaseActivity<TravelContract.ServiceProtocolViewInter, TravelContract.ServiceProtocolPresenterInter> implements TravelContract.ServiceProtocolViewInter {
    private RelativeLayout mRlBack;
    private TextView mTvNext;
    private TextView mTvTitle;
    private TextView mTvAgree;
    private TextView mTvRefuse;
    private ScrollChangeWebView mWvServiceContent;
    private TextView mTvServiceContent;
    private String mToFlag;
    private int mWindowHeight;

    private ScrollView mScrollView;

    /////////////////////Activity生命周期////////////////////////////////////

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_protocal);
        // Registration must happen before onResume triggers the presenter request, since the
        // success and failure events are only delivered to registered subscribers; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        mRlBack = findViewById(R.id.rlback);
        mTvNext = findViewById(R.id.tv_next);
        mTvAgree = findViewById(R.id.tv_agree);
        mTvRefuse = findViewById(R.id.tv_refuse);
        mTvTitle = findViewById(R.id.title_text_company);
        mWvServiceContent = findViewById(R.id.wv_activity_service_protocal_content);
    }

    @Override
    protected void initEvent() {
        mRlBack.setOnClickListener((view) -> finish());
        // The button's label acts as its state: while it reads "下一步" a click flings the page
        // downward with a large vertical velocity; after the scroll listener swaps the label, a
        // click finishes the activity instead.
        mTvNext.setOnClickListener((view) -> {
            if(mTvNext.getText().toString().equals("下一步")) {
                mWvServiceContent.flingScroll(0, 20000);
            }else if(mTvNext.getText().equals("已阅读并同意")){
                finish();
            }
        });
        mTvAgree.setOnClickListener((view) -> finish());
        mTvRefuse.setOnClickListener((view) -> finish());
        mWvServiceContent.setOnCustomScrollChangeListener((newX, newY, oldX, oldY) -> {
            // contentHeight is scaled to on-screen pixels, then the viewport height plus scroll
            // offset is subtracted to get the distance left to the bottom. For example, content
            // 2000 at scale 1.5 gives 3000, and with height 1200 and scrollY 1795 the gap is 5,
            // below 10, so the label changes. Nothing sets it back afterwards.
            if(((mWvServiceContent.getContentHeight()) * mWvServiceContent.getScale() - (mWvServiceContent.getHeight() + mWvServiceContent.getWebScrollY() )) < 10){
                mTvNext.setText("已阅读并同意");
            }
        });

    }
    @Override
    protected void initData() {

    }

    private void initData(String serviceContent){
        // The HTML string is loaded with no base URL; the following scrollTo resets the position
        // so a reload starts at the top.
        mWvServiceContent.loadDataWithBaseURL(null, serviceContent, "text/html", "UTF-8", null);
        mWvServiceContent.scrollTo(0, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume; dispatchKeyEvent and the success handler depend on this value.
        mToFlag = getIntent().getStringExtra("toFlag");
        if(mToFlag.equals("免责声明")){
            mRlBack.setVisibility(View.VISIBLE);
            mTvTitle.setText("免责声明");
        }else if(mToFlag.equals("用户服务协议")){
            mTvTitle.setText("用户服务协议");
            mRlBack.setVisibility(View.VISIBLE);
        }else if(mToFlag.equals("隐私政策")){
            mTvTitle.setText("隐私政策");
            mRlBack.setVisibility(View.VISIBLE);
        }else if(mToFlag.equals("用户协议及隐私政策")){
            mTvTitle.setText("用户协议及隐私政策");
            mRlBack.setVisibility(View.VISIBLE);
        }
        // The fetch repeats on each resume; its outcome comes back asynchronously through the two
        // subscriber methods below.
        presenter.serviceProtocol(this, mToFlag);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(mToFlag.equals("免责声明")){
            return super.dispatchKeyEvent(event);
        }else {
            // Both down and up events for the back key are consumed here, so for these flags only
            // the on-screen buttons can close the screen.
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

    /////////////////////////////////////eventbus////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void serviceProtocolSuccess(InitSwitchEvent.serviceProtocolSuccess event) {
        // POSTING mode runs this on whatever thread posted the event.
        dismissProgressDialog();
        initData(event.getmServiceContent());
        if(mToFlag.equals("免责声明")){
            mTvNext.setVisibility(View.GONE);
        }else {
            mTvNext.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void serviceProtocolFail(InitSwitchEvent.serviceProtocolFail event) {
        dismissProgressDialog();
        //获取协议内容失败
        ToaskUtils.showToast(event.getmErrorMessage());
        // Hidden on failure so the reading flow cannot be started without content.
        mTvNext.setVisibility(View.GONE);

    }


    ///////////////////////////////////////端口逻辑///////////////////////////////////
    public static void opeHMServiceProtocalActivity(Context context, String mToFlag) {
        // Only the flag is passed; the title, back-key rule and button visibility all derive from
        // it.
        Intent intent = new Intent(context, HMServiceProtocalActivity.class);
        intent.putExtra("toFlag", mToFlag);
        context.startActivity(intent);
    }
    ///////////////////////////////////////弹框_跳转_监听回调///////////////////////////////////
    @Override
    public void jumpAnim() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }
    /////////////////////////////////////Loader///////////////////////////////////////
    @Override
    public Loader<TravelContract.ServiceProtocolPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader keeps the presenter across configuration changes; the factory is only asked
        // when no presenter exists yet.
        return new BasePresenterLoader<>(this, new PresenterFactory<TravelContract.ServiceProtocolPresenterInter>() {
            @Override
            public TravelContract.ServiceProtocolPresenterInter create() {
                return new ServiceProtocolPresenter();
            }
        } );
    }
}
