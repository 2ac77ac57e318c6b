/*
 * Shows one employee's attendance for a chosen month: day counts by category, the user's name,
 * department and avatar, and a list of daily records. The month in view is held as a yyyy-MM
 * string in mYearMonthStr. initData sets it to the current month, and the previous, next and
 * calendar controls change it. Each change shows a progress dialog and passes the month to the
 * presenter's oldDayList. showHeadView, the view callback, closes the dialog and fills the header
 * and list. Tapping a row of type 1 opens the detail screen for that card.
 */
package com.example.tripggroup.signcard.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.signcard.adapter.HistoryRecordAdapter;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.customview.ChangeDatePopwindow;
import com.example.tripggroup.signcard.model.HistoryListInfo;
import com.example.tripggroup.signcard.model.HistoryRecordModel;
import com.example.tripggroup.signcard.presenter.HsReocrdPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 考勤记录
 */

public class CheckWorkHsRedcordActivity extends BaseActivity<SignCardContract.HsRecordViewInter, SignCardContract.HsRecordPresenterInter> implements SignCardContract.HsRecordViewInter {
    private ListView mListView;
    private HistoryRecordAdapter mHistoryRecordAdapter;
    //标题
    private TextView mTvTitle;
    /**
     * Year of the month in view, parsed from mYearMonthStr; showPreviousMonth checks it against
     * 2014 before stepping back.
     */
    private int mYear;
    /**
     * Model last passed to showHeadView; the row click handler indexes its list by the clicked
     * position, which lines up with the rows because the adapter is built from that same list.
     */
    private HistoryRecordModel mHistoryRecordModel;
    private ImageView mIvUserAvatar;
    private TextView mTvUserName;
    private TextView mTvDepName;
    private TextView mTvAnshi, mTvAnshiName;
    private TextView mTvQueqin, mTvQueqinName;
    private TextView mTvYiChang, mTvYiChangName;
    private TextView mTvQingJia, mTvQingJiaName;
    private TextView mTvXiuxi, mTvXiuxiName;
    private String mSex, mUserName, mDepName;
    /**
     * Punch count passed on to the detail screen: read from the launching intent in showHeadView,
     * then overwritten by the row click handler with 2 or 1.
     */
    private int mCardCount;
    private ImageView mIvBack;
    private String mCardId;
    /**
     * Month in view as yyyy-MM, the state every navigation method reads and rewrites before
     * requesting data.
     */
    private String mYearMonthStr;
    private RelativeLayout rlMain;
    // 上个月
    private RelativeLayout mRlLastMonth;
    //日历
    private RelativeLayout mRlCalendar;
    //下个月
    private RelativeLayout mRlNextMonth;
    //简单解决重复刷新的问题
    private boolean mIsRefresh;
    //判断当月不能请求几次
    private boolean mIsRequestFlag = true;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_work_history_record);
    }

    /**
     * Only binds views; the listeners attached in initEvent dereference these fields, so they must
     * be bound before those listeners can fire.
     */
    @Override
    protected void init() {

        mIvBack = findViewById(R.id.titleLeft);
        rlMain = findViewById(R.id.main);
        mTvTitle = findViewById(R.id.titleCenter);
        mTvUserName = findViewById(R.id.tv_check_work_history_record_username);
        mTvDepName = findViewById(R.id.tv_check_work_history_record_dep);
        mIvUserAvatar = findViewById(R.id.iv_check_work_history_record_userimage);

        mTvAnshi = findViewById(R.id.tv_check_work_history_record_attendance_day);
        mTvAnshiName = findViewById(R.id.tv_check_work_history_record_attendance_day_name);
        mTvQueqin = findViewById(R.id.tv_check_work_history_record_outduty_day);
        mTvQueqinName = findViewById(R.id.tv_check_work_history_record_outduty_day_name);

        mTvYiChang = findViewById(R.id.tv_check_work_history_record_abnormal_outduty_day);
        mTvYiChangName = findViewById(R.id.tv_check_work_history_record_abnormal_outduty_day_name);

        mTvXiuxi = findViewById(R.id.tv_check_work_history_record_rest_day);
        mTvXiuxiName = findViewById(R.id.tv_check_work_history_record_rest_day_name);
        mTvQingJia = findViewById(R.id.tv_check_work_history_record_business_travel_day);
        mTvQingJiaName = findViewById(R.id.tv_check_work_history_record_business_travel_day_name);

        mRlLastMonth = findViewById(R.id.rl_check_work_history_record_last_month);
        mRlCalendar = findViewById(R.id.rl_check_work_history_record_canlendar);
        mRlNextMonth = findViewById(R.id.rl_check_work_history_record_next_month);

        mListView = findViewById(R.id.pflv_check_work_history_record);
    }

    @Override
    protected void initData() {
        initCurYearMonth();
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRlLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousMonth(mYearMonthStr);

            }
        });

        // The calendar popup is anchored to the bottom of the root layout; the chosen month is
        // applied only in the listener below, not when the popup opens.
        mRlCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tagYear", "mYearMonthStr:" + mYearMonthStr);
                //弹出选中时间popwindow
                final String[] str = new String[10];
                ChangeDatePopwindow mChangeBirthDialog = new ChangeDatePopwindow(CheckWorkHsRedcordActivity.this);
                mChangeBirthDialog.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
                mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // Cutting the last character from year and month gives yearDigits and
                        // monthDigits, which only feed str[1] for logging.
                        String yearDigits = year.substring(0, year.length() - 1);
                        String monthDigits = month.substring(0, month.length() - 1);
                        // The chosen year and padded month replace the held month directly, and
                        // the data is requested for it. Because mYear is left unchanged here, the
                        // 2014 check in showPreviousMonth still uses the previous year.
                        str[0] = year + "-" + dataLong(Integer.parseInt(month));
                        str[1] = yearDigits + "-" + monthDigits;
                        mYearMonthStr = str[0];
                        Log.e("tagYear", "mYearMonthStr:" + mYearMonthStr);
                        Log.e("tagYear", "str[1]:" + str[1]);
                        // The title is not set here; showHeadView calls showTitleMonth when it
                        // receives the model for this month.
                        showProgressDialog();
                        presenter.oldDayList(CheckWorkHsRedcordActivity.this, mYearMonthStr);
                    }

                });
            }
        });
        mRlNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextMonth(mYearMonthStr);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows of type 1 open the detail screen; a tap on any other row does nothing.
                if (mHistoryRecordModel.getHistoryListInfoList().get(position).getType() == 1) {
                    //打开详情页面
                    mCardId = mHistoryRecordModel.getHistoryListInfoList().get(position).getCardId();
                    // A day with both a morning and a night time counts as two punches, and one
                    // empty time makes it one; the count and card id go to HsRecordDetailActivity.
                    if (!TextUtils.isEmpty(mHistoryRecordModel.getHistoryListInfoList().get(position).getMorningTime())
                            && !TextUtils.isEmpty(mHistoryRecordModel.getHistoryListInfoList().get(position).getNightTime())) {
                        mCardCount = 2;
                    } else {
                        mCardCount = 1;
                    }
                    HsRecordDetailActivity.openHsRecordDetail2Activity(CheckWorkHsRedcordActivity.this, mCardId, mCardCount);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the flag limits the automatic request to
        // the first resume; coming back from the detail screen keeps the list already shown.
        if(!mIsRefresh){
            mIsRefresh =true;
            showProgressDialog();
            presenter.oldDayList(this, mYearMonthStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsRefresh =false;
    }
    /**
     * Builds the title from the month part of mYearMonthStr with leading zeros dropped: for month
     * part 05 the regex removes the 0 and the title reads 5月考勤记录.
     */
    private void showTitleMonth(){
        String  month =   mYearMonthStr.substring(mYearMonthStr.lastIndexOf("-")+1);
        String monthNoZero =  month.replaceFirst("^0*", "");
        mTvTitle.setText(monthNoZero + "月考勤记录");
    }
    /**
     * Sets mYearMonthStr to the current month and mYear to the digits before the dash, so the
     * first request from onResume asks for this month.
     */
    private void initCurYearMonth() {
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        mYearMonthStr = sdFormatter.format(curDate);
        String str = mYearMonthStr.substring(0, mYearMonthStr.lastIndexOf('-'));
        mYear = Integer.parseInt(str);

    }

    /**
     * Steps back one month from time while mYear is above 2014; otherwise a no-records toast is
     * shown and nothing is requested. mYear is reparsed after each step, so stepping back from
     * January of 2015 reaches December of 2014 and the next press is refused.
     */
    public void showPreviousMonth(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            if(mYear>2014){
                Date StrtoDate = sdf.parse(time);
                Calendar calendar = Calendar.getInstance();
                // 使用给定的 Date 设置此 Calendar 的时间
                calendar.setTime(StrtoDate);
                // Calendar is lenient by default, so month minus one from January rolls over to
                // December of the previous year, and the year is reparsed below.
                calendar.set(Calendar.MONTH, (calendar.get(Calendar.MONTH) - 1));
                mYearMonthStr = sdf.format(calendar.getTime());
                String str = mYearMonthStr.substring(0, mYearMonthStr.lastIndexOf('-'));
                mYear = Integer.parseInt(str);
                showTitleMonth();
                //请求网络
                showProgressDialog();
                presenter.oldDayList(this, mYearMonthStr);
            }else {
                ToaskUtils.showToast("暂无记录");
            }

        } catch (ParseException e) {
            // A string that does not parse as yyyy-MM is only logged; mYearMonthStr and the screen
            // stay unchanged and no request is made.
            e.printStackTrace();
        }
    }

    /**
     * Steps forward one month until the month in view equals the current month. The check reads
     * mYearMonthStr rather than time; the click handler passes mYearMonthStr, so both hold the
     * same value.
     */
    public void showNextMonth(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String currentYearMonth = sdFormatter.format(curDate);
            if (!mYearMonthStr.equals(currentYearMonth)) {
                Date StrtoDate = sdf.parse(time);
                Calendar calendar = Calendar.getInstance();
                // 使用给定的 Date 设置此 Calendar 的时间
                calendar.setTime(StrtoDate);
                // Month plus one from December rolls over into January of the next year.
                calendar.set(Calendar.MONTH, (calendar.get(Calendar.MONTH) + 1));
                mYearMonthStr = sdf.format(calendar.getTime());
                showTitleMonth();
                //请求网络
                showProgressDialog();
                presenter.oldDayList(this, mYearMonthStr);
            } else{
                // At the current month, presses alternate: the first repeats the request for this
                // month and clears the flag, the next only shows the no-records toast and sets the
                // flag again, so a third press requests once more.
                if(mIsRequestFlag){
                    mIsRequestFlag = false;
                    showProgressDialog();
                    presenter.oldDayList(this, mYearMonthStr);
                }else {
                    mIsRequestFlag = true;
                    ToaskUtils.showToast("暂无记录");
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pads a month number to two digits for the yyyy-MM form: 5 becomes 05, while 12 stays 12.
     */
    private String dataLong(int month) {
        String tempMonth = "";
        if (month >= 10) {
            tempMonth = String.valueOf(month);
        } else {
            tempMonth = "0" + String.valueOf(month);
        }
        return tempMonth;
    }

    /**
     * Starts this screen with two int extras; showHeadView reads cardCount back, defaulting to 0
     * when it is absent.
     */
    public static void openCheckWorkHsRedcordActivity(Context context, int id, int id2) {
        Intent intent = new Intent(context, CheckWorkHsRedcordActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cardCount", id2);
        context.startActivity(intent);
    }

    //历史记录的loader
    @Override
    public Loader<SignCardContract.HsRecordPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader hands the activity its presenter; the factory builds a new HsReocrdPresenter
        // whenever the loader asks for one.
        return new BasePresenterLoader<>(this, new PresenterFactory<SignCardContract.HsRecordPresenterInter>() {
            @Override
            public SignCardContract.HsRecordPresenterInter create() {
                return new HsReocrdPresenter();
            }
        });
    }

    @Override
    public void showHeadView(HistoryRecordModel historyRecordModel) {
        dismissProgressDialog();
        mHistoryRecordModel = historyRecordModel;
        mCardCount = getIntent().getIntExtra("cardCount", 0);
        // The login model is read through SPUtils. Its sex field picks the avatar: 0 gives the
        // male icon, 1 gives the female icon, and any other value leaves the background as it was.
        LoginModel loginModel = (LoginModel) SPUtils.getModel(getInstance());
        mSex = loginModel.getSex();
        mUserName = loginModel.getLastname() + loginModel.getFirstname();
        mDepName = loginModel.getDept_name();
        mTvUserName.setText(mUserName);
        mTvDepName.setText(mDepName);
        if (mSex.equals("0")) {
            mIvUserAvatar.setBackgroundResource(R.drawable.icon_male);
        } else if (mSex.equals("1")) {
            mIvUserAvatar.setBackgroundResource(R.drawable.icon_female);
        }

        // A null model still updates the user header but leaves the previous month's counts, title
        // and list on screen.
        if (mHistoryRecordModel != null) {
            mTvAnshi.setText(mHistoryRecordModel.getmAnshi() + "天");
            mTvAnshiName.setText("按时出勤");
            mTvQueqin.setText(mHistoryRecordModel.getmQueqin() + "天");
            mTvQueqinName.setText("缺勤");
            mTvYiChang.setText(mHistoryRecordModel.getmYiChang() + "天");
            mTvYiChangName.setText("异常缺勤");
            mTvQingJia.setText(mHistoryRecordModel.getQingjia() + "天");
            mTvQingJiaName.setText("请假出差");
            mTvXiuxi.setText(mHistoryRecordModel.getmXiuxi() + "天");
            mTvXiuxiName.setText("休息");
            showTitleMonth();
            // A new adapter is built for each non-null response, so the list shows the entries of
            // the latest model.
            mHistoryRecordAdapter = new HistoryRecordAdapter(this, mHistoryRecordModel.getHistoryListInfoList());
            mListView.setAdapter(mHistoryRecordAdapter);
        }

    }

}
