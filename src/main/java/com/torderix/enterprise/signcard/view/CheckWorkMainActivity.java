/*
 * Drives the daily attendance screen, where the user clocks in for the morning and out for the
 * night. On creation it sets the layout, asks for storage and location permissions if any is
 * missing, and registers with EventBus. Each onResume shows a progress dialog and asks the
 * presenter for the day's card data. The presenter answers through initSignCardData, which stores
 * the three models and hands every relevant view to presenter.changeCardView to fill in. Taps are
 * forwarded to the presenter with sign type "1" for the morning and "2" for the night, always with
 * the last stored SignCardModel.
 */
package com.torderix.enterprise.signcard.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.UmengUtil;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.event.SignCardEvent;
import com.torderix.enterprise.signcard.model.MorningSignCardModel;
import com.torderix.enterprise.signcard.model.NightSignCardModel;
import com.torderix.enterprise.signcard.model.SignCardModel;
import com.torderix.enterprise.signcard.presenter.SignCardPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckWorkMainActivity extends BaseActivity<SignCardContract.SignCardViewInter,
        SignCardContract.SignCardPresenterInter> implements SignCardContract.SignCardViewInter {

    private ImageView mIvBack, mIvUnsignMorning, mIvUnsignNight;
    private TextView mTvHistoryRecord, mTvWeekDay, mTvName, mTvWorkTime, mTvWorkLongTime,
            mTvFreeSignNight, mTvUnsignName,
            mTvMorningSignTime, mTvMorningSignName, mTvNightSignedoutTime, mTvNightSignedoutName,
            mTvNightSignedName, mTvHouseName, mTvMorAddressName,
            mTvNightHouseName, mTvNightAddressName, mTvNoCardTitle;

    private View mHLine;
    private RelativeLayout mRlFixedSignNight;
    private RelativeLayout mRlSignMorning, mRlSignNight, mRlReSignedAll, mRlResignedOut,
            mRlNoneCardInfo;

    /**
     * Per-screen state: mEnterTitle is the statistics label from the launching intent, and the
     * three models hold the latest data given to showData.
     */
    private String mCurDayWeek;
    /**
     * Read from the "enterTitle" extra and passed to UmengUtil on create, resume and pause; it is
     * null if the activity was started without that extra.
     */
    private String mEnterTitle;
    /**
     * Stays null until the first initSignCardData call, so a tap before loading finishes hands
     * null to the presenter.
     */
    private SignCardModel mSignCardModel;
    private MorningSignCardModel mMorningSignCardModel;
    private NightSignCardModel mNightSignCardModel;

    // 申请的权限code
    private final int GET_LOCATION_WRITE_PERMISSION_REQUEST = 103;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        // The layout must be set before init runs its findViewById lookups, or every lookup
        // returns null.
        setContentView(R.layout.activity_check_work_main);
        checkLocationReadWritePermission();
        // Registration lets onReceiveFailEvent receive events; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        // Caches every view that showData and initEvent use; the ids come from
        // activity_check_work_main and any layouts it includes.
        mIvBack = (ImageView) findViewById(R.id.titleLeft);
        mTvHistoryRecord = (TextView) findViewById(R.id.tv_activity_check_work_main_historyrecord);
        mTvWeekDay = (TextView) findViewById(R.id.tv_check_work_month_week);
        mTvName = (TextView) findViewById(R.id.tv_check_work_name);
        mTvWorkTime = (TextView) findViewById(R.id.tv_check_work_time);
        mTvWorkLongTime = (TextView) findViewById(R.id.tv_check_work_longtime);
        mHLine = findViewById(R.id.v_check_work_line);

        mRlFixedSignNight = (RelativeLayout) findViewById(R.id.rl_check_work_signnight);
        mTvFreeSignNight = (TextView) findViewById(R.id.tv_check_work_signNight);

        mIvUnsignMorning = (ImageView) findViewById(R.id.iv_check_work_unsign_morning);
        mIvUnsignNight = (ImageView) findViewById(R.id.iv_check_work_signborder);
        mTvUnsignName = (TextView) findViewById(R.id.tv_check_work_unsign_name);

        mRlSignMorning = (RelativeLayout) findViewById(R.id.rl_check_work_signed_morning);
        mRlSignNight = (RelativeLayout) findViewById(R.id.rl_check_work_signed_night);

        mTvMorningSignTime = (TextView) findViewById(R.id.tv_include_check_work_sign_time);
        mTvMorningSignName = (TextView) findViewById(R.id.tv_include_check_work_sign_name);
        mTvNightSignedoutTime = (TextView) findViewById(R.id.tv_include_check_work_signed_night_time);
        mTvNightSignedoutName = (TextView) findViewById(R.id.tv_include_check_work_signed_night_name);
        mTvNightSignedName = (TextView) findViewById(R.id.tv_check_work_unsigned_name);

        mTvHouseName = (TextView) findViewById(R.id.tv_include_check_work_housename);
        mTvMorAddressName = (TextView) findViewById(R.id.tv_include_check_work_sign_address);
        mTvNightHouseName = (TextView) findViewById(R.id.tv_include_check_work_signed_night_site);
        mTvNightAddressName = (TextView) findViewById(R.id.tv_include_check_work_signed_night_address);

        mRlReSignedAll = (RelativeLayout) findViewById(R.id.rl_check_work_resigned_morning_all);
        mRlResignedOut = (RelativeLayout) findViewById(R.id.rl_check_work_resignedout_night_all);
        mRlNoneCardInfo = (RelativeLayout) findViewById(R.id.rl_check_check_search_work);
        mTvNoCardTitle = (TextView) findViewById(R.id.tv_check_search_work_nocardtitle);
    }

    @Override
    protected void initData() {
        // The key must match the one openCheckWorkMainActivity writes, which sets the value to
        // "考勤".
        mEnterTitle = getIntent().getStringExtra("enterTitle");
        UmengUtil.onCreateEventStatistics(this, mEnterTitle);
    }

    /**
     * 根据获取到的考勤卡数据配置界面显示
     *
     * @param signCardModel
     * @param morningSignCardModel
     * @param nightSignCardModel
     */
    private void showData(SignCardModel signCardModel, MorningSignCardModel morningSignCardModel,
            NightSignCardModel nightSignCardModel) {
        // Keeping the models in fields lets the click listeners pass the most recent SignCardModel
        // instead of one captured when they were set up.
        mSignCardModel = signCardModel;
        mMorningSignCardModel = morningSignCardModel;
        mNightSignCardModel = nightSignCardModel;
        // The presenter decides the text and visibility of all these views. The argument order
        // must match changeCardView's parameter list, because many parameters share a type and a
        // swap would still compile.
        presenter
                .changeCardView(mTvNoCardTitle, mRlNoneCardInfo, mTvWeekDay, mTvName, mTvWorkLongTime,
                        mTvWorkTime, mHLine, mTvUnsignName, mRlSignMorning, mIvUnsignMorning, mRlFixedSignNight,
                        mTvFreeSignNight, mRlSignNight, mIvUnsignNight, mRlReSignedAll, mTvHouseName,
                        mTvMorAddressName, mTvMorningSignTime, mTvMorningSignName, mTvNightHouseName,
                        mTvNightAddressName, mTvNightSignedoutTime, mTvNightSignedoutName, mTvNightSignedName);
    }

    @Override
    protected void initEvent() {
        // The title bar's left icon closes the screen.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 考勤历史记录点击事件
        mTvHistoryRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickHistoryRecord(CheckWorkMainActivity.this, mSignCardModel);
            }
        });

        // 考勤上班打卡事件
        mIvUnsignMorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" selects the morning sign; the re-sign layout below sends the same code, so
                // signing again takes the same presenter path.
                presenter.onClickSign(CheckWorkMainActivity.this, "1", mSignCardModel);
            }
        });

        // 考勤下班打卡事件
        mIvUnsignNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" selects the night sign, also used by the re-sign-out layout.
                presenter.onClickSign(CheckWorkMainActivity.this, "2", mSignCardModel);
            }
        });

        // 已签到整体点击事件
        mRlReSignedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新签到处理事件
                presenter.onClickSign(CheckWorkMainActivity.this, "1", mSignCardModel);
            }
        });

        // 已签退整体点击事件
        mRlResignedOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新签退处理事件
                presenter.onClickSign(CheckWorkMainActivity.this, "2", mSignCardModel);
            }
        });
    }

    /**
     * 进入页面前手动获取"位置"和"存储"权限
     */
    private void checkLocationReadWritePermission() {
        // Runtime permission checks apply only from API 23 (M). Below that, permissions are
        // granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If even one of the three is missing, all three are requested together. For example,
            // with only location denied, the dialog is still asked for storage as well, and the
            // system skips ones already granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // 有未授权的权限，动态申请
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        GET_LOCATION_WRITE_PERMISSION_REQUEST);
            }
        }
    }

    // 用户的回调动作，授权回调者请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case GET_LOCATION_WRITE_PERMISSION_REQUEST: // 存储、获取位置
                // The result arrays can be empty when the permission dialog is interrupted, so
                // nothing is reported in that case.
                if (grantResults.length >= 1) {
                    int writeResult = 0;
                    // Each counter becomes 0 if its slot is granted and 1 otherwise. A slot beyond
                    // the array's length counts as denied, since the length checks short-circuit
                    // before indexing.
                    writeResult = (grantResults[0] == PackageManager.PERMISSION_GRANTED) ? writeResult
                            : ++writeResult;

                    int readResult = 0;
                    readResult = (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                            ? readResult : ++readResult;

                    int locationResult = 0;
                    locationResult = (grantResults.length > 2
                            && grantResults[2] == PackageManager.PERMISSION_GRANTED) ? locationResult
                            : ++locationResult;

                    // Example: results [GRANTED, DENIED, GRANTED] give 0 + 1 + 0 = 1, so the toast
                    // points the user to the settings. Only all three granted gives 0 and no
                    // message.
                    if (writeResult + readResult + locationResult != 0) {
                        ToaskUtils.showToast("请到设置-权限管理中开启");
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载进度条
        showProgressDialog();
        // Reloading on every resume refreshes the card after returning from the signing or history
        // screens. The progress dialog is dismissed in initSignCardData.
        presenter.clockDayList(this);
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);
    }

    /**
     * Presenter callback carrying the loaded day's data; it closes the dialog opened in onResume
     * before redrawing.
     */
    @Override
    public void initSignCardData(SignCardModel signCardModel, MorningSignCardModel morningSignCardModel, NightSignCardModel nightSignCardModel) {
        dismissProgressDialog();
        showData(signCardModel, morningSignCardModel, nightSignCardModel);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be changed directly.
     * It shows the no-attendance panel with a fixed message instead of the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFailEvent(SignCardEvent.signFail eventBus) {
        mTvNoCardTitle.setText("尚未配置考勤，无需打卡");
        mRlNoneCardInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in createView, so EventBus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 打开考勤打卡页面
     *
     * @param context 父activity
     */
    public static void openCheckWorkMainActivity(Context context) {
        // Always launches with "考勤" as the enterTitle extra, which becomes mEnterTitle for the
        // statistics calls.
        Intent intent = new Intent(context, CheckWorkMainActivity.class);
        intent.putExtra("enterTitle", "考勤");
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Loader<SignCardContract.SignCardPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader is given a factory rather than a presenter. Each call to create builds a new
        // SignCardPresenter, and the loader decides when that happens.
        return new BasePresenterLoader<>(CheckWorkMainActivity.this,
                new PresenterFactory<SignCardContract.SignCardPresenterInter>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public SignCardContract.SignCardPresenterInter create() {
                        return new SignCardPresenter();
                    }
                });
    }
}
