/*
 * Android screen for the employee's daily attendance card: it fetches today's card, shows the
 * matching sign-in or sign-out layout, and passes taps on it to the presenter. The overridden
 * base-class hooks set the layout, request storage and location permissions, subscribe to
 * EventBus, bind the views, read the entry title and wire the click listeners. Each onResume shows
 * a progress dialog and asks the presenter for the day's data. The presenter answers through
 * initSignCardData, which stores the three models and hands every bound view to changeCardView to
 * decide what is shown. Click handlers reuse the stored SignCardModel, and a failure event
 * switches to the no-attendance-configured layout.
 */
package com.example.tripggroup.signcard.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.event.SignCardEvent;
import com.example.tripggroup.signcard.model.MorningSignCardModel;
import com.example.tripggroup.signcard.model.NightSignCardModel;
import com.example.tripggroup.signcard.model.SignCardModel;
import com.example.tripggroup.signcard.presenter.SignCardPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考勤打卡页面
 *
 */
public class CheckWorkMainActivity extends BaseActivity<SignCardContract.SignCardViewInter, SignCardContract.SignCardPresenterInter> implements SignCardContract.SignCardViewInter {
    private String mCurDayWeek;
    //判断是打开哪个页面
    private String mEnterTitle;
    //员工签到卡model
    private MorningSignCardModel mMorningSignCardModel;
    //员工签退卡model
    private NightSignCardModel mNightSignCardModel;
    //考勤卡
    private SignCardModel mSignCardModel;

    //返回
    private ImageView mIvBack;

    //历史记录
    private TextView mTvHistoryRecord;

    //当前日期
    private TextView mTvWeekDay;

    //姓名
    private TextView mTvName;

    //工时
    private TextView mTvWorkTime;

    //考勤时长
    private TextView mTvWorkLongTime;

    //分隔线
    private View mHLine;

    //全部都是固定班，但员工未签到签退，需要展现的布局
    private RelativeLayout mRlFixedSignNight;

    //自由班，签到未签退状态- 去签退
    private TextView mTvFreyeSignNight;

    //自由班，未签到的状态，去签到
    private ImageView mIvUnsignMorning;

    //自由班，未签退的状态，去签退
    private ImageView mIvUnsignNight;

    //自由班，未签到：上班未签到 未签到
    private TextView mTvUnsignName;
    //自由班，签到未签退
    private RelativeLayout mRlSignMorning,mRlSignNight;
    //考勤已打卡未下班状态：已上班打卡 （早上）打卡时间
    private TextView mTvMorningSignTime;
    //考勤已打卡未下班状态：已上班打卡 姓名
    private TextView mTvMorningSignName;

    //考勤已签退未上班：已上班打卡时间
    private TextView mTvNightSignTime ;

    //考勤已签退未上班已上班打卡姓名
    private TextView mTvNightSignName ;

    //未签退时的名称
    private TextView mTvNightSignedName;

    //全部都是固定班，员工已签到 - 已完成
    private RelativeLayout mRlReSignedAll;
    //全部都是固定班，员工已签退 - 已完成
    private RelativeLayout mRlResignedOut;
    //员工考勤已完成，打卡地址
    private TextView mTvHouseName,mTvMorAddressName,mTvNightHouseName,mTvNightAddressName;
    //未配置考勤时的提示布局
    private RelativeLayout mRlNoneCardInfo;
    /**
     * Title inside the no-configuration layout: onReceiveFailEvent sets it directly, and it is
     * also passed to changeCardView.
     */
    private TextView mTvNoCardTitle;
    //定位并且动态申请读写和定位权限
    private final int GET_LOCATION_WRITE_PERMISSION_REQUEST = 103;
    /**
     * Registers with EventBus here and unregisters in onDestroy; without this registration
     * onReceiveFailEvent is never delivered.
     */
    @Override
    protected void createView(Bundle savedInstanceState) {
        // The layout must be set before init's findViewById calls, or they find no views.
        setContentView(R.layout.activity_check_work_main);
        //获取写入权限和定位权限
        checkLocationReadWritePermission();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Binds every view field; changeCardView receives these references, so all of them must be
     * bound before the first initSignCardData arrives.
     */
    @Override
    protected void init() {
        mIvBack = findViewById(R.id.titleLeft);
        mTvHistoryRecord = findViewById(R.id.tv_activity_check_work_main_historyrecord);
        mTvWeekDay = findViewById(R.id.tv_check_work_month_week);
        mTvName = findViewById(R.id.tv_check_work_name);
        mTvWorkTime = findViewById(R.id.tv_check_work_time);
        mTvWorkLongTime = findViewById(R.id.tv_check_work_longtime);
        mHLine = findViewById(R.id.v_check_work_line);
        mRlFixedSignNight = findViewById(R.id.rl_check_work_signnight);
        mTvFreyeSignNight = findViewById(R.id.tv_check_work_signNight);
        mIvUnsignMorning = findViewById(R.id.iv_check_work_unsign_morning);
        mIvUnsignNight = findViewById(R.id.iv_check_work_signborder);
        mTvUnsignName = findViewById(R.id.tv_check_work_unsign_name);
        mRlSignMorning = findViewById(R.id.rl_check_work_signed_morning);
        mRlSignNight = findViewById(R.id.rl_check_work_signed_night);
        mTvMorningSignTime = findViewById(R.id.tv_include_check_work_sign_time);
        mTvMorningSignName = findViewById(R.id.tv_include_check_work_sign_name);
        mTvNightSignTime = findViewById(R.id.tv_include_check_work_signed_night_time);
        mTvNightSignName = findViewById(R.id.tv_include_check_work_signed_night_name);
        mTvNightSignedName = findViewById(R.id.tv_check_work_unsigned_name);
        mTvHouseName = findViewById(R.id.tv_include_check_work_housename);
        mTvMorAddressName = findViewById(R.id.tv_include_check_work_sign_address);
        mTvNightHouseName = findViewById(R.id.tv_include_check_work_signed_night_site);
        mTvNightAddressName = findViewById(R.id.tv_include_check_work_signed_night_address);
        mRlReSignedAll = findViewById(R.id.rl_check_work_resigned_morning_all);
        mRlResignedOut = findViewById(R.id.rl_check_work_resignedout_night_all);
        mRlNoneCardInfo = findViewById(R.id.rl_check_check_search_work);
        mTvNoCardTitle = findViewById(R.id.tv_check_search_work_nocardtitle);
    }

    /**
     * The title comes from the "enterTitle" extra, which openCheckWorkMainActivity sets; the same
     * value is the key for the statistics calls in onResume and onPause.
     */
    @Override
    protected void initData() {
        mEnterTitle = getIntent().getStringExtra("enterTitle");
        UmengUtil.onCreateEventStatistics(this, mEnterTitle);
    }
    /**
     * 展示打卡信息
     * @param signCardModel 签到卡月签到状态
     * @param morningSignCardModel 员工已签到卡model
     * @param nightSignCardModel 员工已签退签到卡model
     */
    private void showData(SignCardModel signCardModel,MorningSignCardModel morningSignCardModel,NightSignCardModel nightSignCardModel) {
        //考勤卡考勤方式及月考勤状况model
        mSignCardModel = signCardModel;
        //员工已签到卡model
        mMorningSignCardModel = morningSignCardModel;
        //员工已签退卡model
        mNightSignCardModel = nightSignCardModel;
        //根据考勤，班次打卡等，进行打卡卡的展示
        presenter.changeCardView(
                mTvNoCardTitle,
                mRlNoneCardInfo,
                mTvWeekDay,
                mTvName,
                mTvWorkLongTime,
                mTvWorkTime,
                mHLine,
                mTvUnsignName,
                mRlSignMorning,
                mIvUnsignMorning,
                mRlFixedSignNight,
                mTvFreyeSignNight,
                mRlSignNight,
                mIvUnsignNight,
                mRlReSignedAll,
                mTvHouseName,
                mTvMorAddressName,
                mTvMorningSignTime,
                mTvMorningSignName,
                mTvNightHouseName,
                mTvNightAddressName,
                mTvNightSignTime,
                mTvNightSignName,
                mTvNightSignedName);
    }
    /**
     * All handlers read mSignCardModel when tapped, not when wired, so they see the latest card
     * loaded in onResume.
     */
    @Override
    protected void initEvent() {
        //点击左上的返回
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击历史记录
        mTvHistoryRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSignCardModel stays null until the first initSignCardData, so a tap before the
                // data loads passes null to the presenter.
                presenter.onClickHistoryRecord(CheckWorkMainActivity.this, mSignCardModel);
            }
        });
        //未打卡时的打卡
        mIvUnsignMorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unsigned-morning image sends type "1".
                presenter.onClickSign(CheckWorkMainActivity.this, "1",mSignCardModel);
            }
        });
        // The unsigned-night image sends type "2"; the two completed layouts below reuse these
        // same two codes.
        mIvUnsignNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickSign(CheckWorkMainActivity.this, "2",mSignCardModel);
            }
        });
        //已签到
        mRlReSignedAll.setOnClickListener(new View.OnClickListener() {
            // The completed sign-in layout sends "1" again, the same code as the unsigned-morning
            // image.
            @Override
            public void onClick(View v) {
                //点击后，进行签到到签退
                presenter.onClickSign(CheckWorkMainActivity.this, "1",mSignCardModel);
            }
        });
        // The completed sign-out layout sends "2", matching the unsigned-night image.
        mRlResignedOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后，进行签到到签退
                presenter.onClickSign(CheckWorkMainActivity.this, "2",mSignCardModel);
            }
        });
    }
    /**
     * 动态申请读写和定位权限
     */
    private void checkLocationReadWritePermission() {
        // Runtime permission requests exist only from API 23; below that, manifest permissions are
        // granted at install and nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            // One missing permission out of the three is enough to trigger the request.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // All three are requested together in this order; onRequestPermissionsResult
                // relies on that order and on request code 103.
                ActivityCompat.requestPermissions(this,new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, GET_LOCATION_WRITE_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Handles only the answer to the request made in checkLocationReadWritePermission; other
     * request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the constant passed to requestPermissions, so results from other requests are
        // not read as these three.
        if (requestCode == GET_LOCATION_WRITE_PERMISSION_REQUEST)
        {
            // The result array can be empty when the request is interrupted; with fewer than three
            // entries nothing is checked and no toast appears.
            if (grantResults.length >= 3) {
                // Index 0 is write storage, because it came first in the requested array.
                int writeResult = grantResults[0];
                //读写磁盘的权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                // Index 1 is read storage.
                int readResult = grantResults[1];
                boolean readGranted = readResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                // Index 2 is fine location.
                int locationResult = grantResults[2];
                //定位权限
                boolean locationGranted = locationResult == PackageManager.PERMISSION_GRANTED;//定位权限
                // Counts denials. Example: write and read granted, location denied, so the count
                // ends at 1 and the toast is shown.
                int permissionFalseSize=0;
                if (!writeGranted) {
                    permissionFalseSize++;
                }
                if (!readGranted) {
                    permissionFalseSize++;
                }
                if (!locationGranted) {
                    permissionFalseSize++;
                }
                //权限有一个为false，就会显示错误信息
                if (permissionFalseSize!=0) {
                    // The toast only directs the user to the system settings; the screen stays
                    // open and loads data whether or not permissions were granted.
                    ToaskUtils.showToast("请到设置-权限管理中开启");
                }
            }
        }
    }

    /**
     * Reloads on every return to the foreground, so the card shows the current state after the
     * user signs on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The dialog shown here is closed in initSignCardData, or by the presenter when the
        // request fails.
        showProgressDialog();
        //请求考勤卡
        presenter.clockDayList(this);
        // Paired with the pause statistics call, using the same entry title.
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
    }

    /**
     * Ends the statistics session that onResume opened.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);
    }

    /**
     * Presenter callback carrying the loaded card; the models can be null, and only changeCardView
     * decides how null values are shown.
     */
    @Override
    public void initSignCardData(SignCardModel signCardModel,MorningSignCardModel morningSignCardModel,NightSignCardModel nightSignCardModel) {
        // Closes the dialog opened in onResume before the views change.
        dismissProgressDialog();
        showData(signCardModel, morningSignCardModel, nightSignCardModel);
    }

    /**
     * 注解式eventBus
     * @param signFail//接收异常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFailEvent(SignCardEvent.signFail signFail) {
        // Runs on the main thread because of ThreadMode.MAIN, which view updates require; it
        // changes only this layout and leaves the other card views as they were.
        mTvNoCardTitle.setText("尚未配置考勤，无需打卡");
        mRlNoneCardInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // EventBus keeps references to registered subscribers, so without this call the destroyed
        // activity would still receive events.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
    /**
     * 打开此界面
     * @param context
     */
    public static void openCheckWorkMainActivity(Context context) {
        // Launcher that always sets the "enterTitle" extra that initData reads for statistics.
        Intent intent = new Intent(context, CheckWorkMainActivity.class);
        intent.putExtra("enterTitle", "考勤");
        context.startActivity(intent);
    }

    /**
     * Gives the loader a factory; a new SignCardPresenter is created only when the loader calls
     * create().
     */
    @Override
    public Loader<SignCardContract.SignCardPresenterInter> onCreateLoader(int id, Bundle args) {
        return new BasePresenterLoader<SignCardContract.SignCardPresenterInter>(this, new PresenterFactory<SignCardContract.SignCardPresenterInter>() {
            @Override
            public SignCardContract.SignCardPresenterInter create() {
                return new SignCardPresenter();
            }
        });
    }
}
