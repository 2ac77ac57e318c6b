/*
 * Shows one month of the signed-in user's attendance history: a header with name, department,
 * avatar and day counts per category, and a list of daily records. The month is held in
 * mYearMonthStr as "yyyy-MM". It starts at the current month and is changed by the previous and
 * next buttons and by a date popup, each of which then calls presenter.oldDayList with the new
 * value while a progress dialog shows. The presenter answers through showHeadView, which closes
 * the dialog, keeps the model and fills the header, title and list. initData sets the month before
 * onResume sends the first request.
 */
package com.torderix.enterprise.signcard.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.signcard.adapter.HistoryRecordAdapter;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.customview.ChangeDatePopwindow;
import com.torderix.enterprise.signcard.model.HistoryRecordModel;
import com.torderix.enterprise.signcard.presenter.HsReocrdPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CheckWorkHsRedcordActivity extends BaseActivity<SignCardContract.HsRecordViewInter, SignCardContract.HsRecordPresenterInter> implements SignCardContract.HsRecordViewInter {
    private ImageView mIvBack;
    private TextView mTvUserName;
    private TextView mTvDepName;
    private TextView mTvTitle;

    private TextView mTvAnshi;
    private TextView mTvAnshiName;

    private TextView mTvQueqin;
    private TextView mTvQueqinName;

    private TextView mTvYiChang;
    private TextView mTvYiChangName;

    private TextView mTvXiuxi;
    private TextView mTvXiuxiName;

    private TextView mTvQingJia;
    private TextView mTvQingJiaName;

    private RelativeLayout mRlLastMonth;
    private RelativeLayout mRlCalendar;
    private RelativeLayout mRlNextMonth;

    private ImageView mIvUserAvatar;

    private ListView mListView;

    /**
     * Card id of the last tapped record, passed on to the detail screen.
     */
    private String mCardId;

    private String mUserName;
    private String mSex;
    private String mDepName;

    private HistoryRecordAdapter mHistoryRecordAdapter;

    /**
     * Month being shown, as "yyyy-MM". Every navigation path reads and rewrites it, and it is the
     * argument of every oldDayList request.
     */
    private String mYearMonthStr;
    /**
     * Year part of the shown month. Only getCurYearMonth and getLastMonth set it, and getLastMonth
     * checks it to stop backward paging.
     */
    private int mYear;

    /**
     * Alternates while the user is already at the current month: true means the next "next month"
     * tap sends the request again, false means it shows the toast instead.
     */
    private boolean mIsRequestFlag = true;
    /**
     * Set after the first load in onResume, so later resumes (for example coming back from the
     * detail screen) do not request again.
     */
    private boolean mIsRefresh;

    private RelativeLayout rlMain;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_work_history_record);
    }

    /**
     * Last model delivered by showHeadView. Row taps index into its list, which is the same list
     * given to the adapter. It stays null until the first response arrives.
     */
    private HistoryRecordModel mHistoryRecordModel;
    /**
     * Number of punches for the tapped record: 2 when both morning and night times are present,
     * otherwise 1. showHeadView first resets it from the launch intent.
     */
    private int mCardCount;

    @Override
    protected void init() {
        mIvBack = (ImageView) findViewById(R.id.titleLeft);
        rlMain = (RelativeLayout) findViewById(R.id.main);

        mTvTitle = (TextView) findViewById(R.id.titleCenter);

        mTvUserName = (TextView) findViewById(R.id.tv_check_work_history_record_username);
        mTvDepName = (TextView) findViewById(R.id.tv_check_work_history_record_dep);

        mIvUserAvatar = (ImageView) findViewById(R.id.iv_check_work_history_record_userimage);

        mTvAnshi = (TextView) findViewById(R.id.tv_check_work_history_record_attendance_day);
        mTvAnshiName = (TextView) findViewById(R.id.tv_check_work_history_record_attendance_day_name);

        mTvQueqin = (TextView) findViewById(R.id.tv_check_work_history_record_outduty_day);
        mTvQueqinName = (TextView) findViewById(R.id.tv_check_work_history_record_outduty_day_name);

        mTvYiChang = (TextView) findViewById(R.id.tv_check_work_history_record_abnormal_outduty_day);
        mTvYiChangName = (TextView) findViewById(R.id.tv_check_work_history_record_abnormal_outduty_day_name);

        mTvXiuxi = (TextView) findViewById(R.id.tv_check_work_history_record_rest_day);
        mTvXiuxiName = (TextView) findViewById(R.id.tv_check_work_history_record_rest_day_name);

        mTvQingJia = (TextView) findViewById(R.id.tv_check_work_history_record_business_travel_day);
        mTvQingJiaName = (TextView) findViewById(R.id.tv_check_work_history_record_business_travel_day_name);

        mRlLastMonth = (RelativeLayout) findViewById(R.id.rl_check_work_history_record_last_month);
        mRlCalendar = (RelativeLayout) findViewById(R.id.rl_check_work_history_record_canlendar);
        mRlNextMonth = (RelativeLayout) findViewById(R.id.rl_check_work_history_record_next_month);

        mListView = (ListView) findViewById(R.id.pflv_check_work_history_record);
    }

    @Override
    protected void initData() {
        // Must run before onResume, because the first request and the title both read
        // mYearMonthStr.
        getCurYearMonth();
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
                getLastMonth(mYearMonthStr);
            }
        });

        mRlCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] str = new String[10];

                // mYearMonthStr here is still the month chosen before the popup opens.
                Log.e("tagYear", "mYearMonthStr:" + mYearMonthStr);

                ChangeDatePopwindow changeDatePopwindow = new ChangeDatePopwindow(CheckWorkHsRedcordActivity.this);
                changeDatePopwindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
                changeDatePopwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // Each of these drops the last character of the popup value. Only the
                        // year-month in str[0] is used for the request; str[1] is only logged.
                        String str1 = year.substring(0, year.length() - 1);
                        String str2 = month.substring(0, month.length() - 1);
                        // The month is parsed as an int and padded to two digits, so a month value
                        // of 3 becomes "-03" and matches the "yyyy-MM" form used elsewhere.
                        str[0] = year + "-" + dataLong(Integer.parseInt(month));
                        str[1] = str1 + "-" + str2;
                        mYearMonthStr = str[0];

                        Log.e("tagYear", "mYearMonthStr:" + mYearMonthStr);

                        Log.e("tagYear", "str[1]:" + str[1]);

                        showProgressDialog();
                        presenter.oldDayList(CheckWorkHsRedcordActivity.this, mYearMonthStr);
                    }
                });
            }
        });

        mRlNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPreMonth(mYearMonthStr);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows of type 1 open the detail screen; taps on other rows do nothing.
                if (mHistoryRecordModel.getHistoryListInfoList().get(position).getType() == 1) {
                    mCardId = mHistoryRecordModel.getHistoryListInfoList().get(position).getCardId();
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
        // Guarded so that the month is loaded once per activity instance, not on every return to
        // the foreground.
        if (!mIsRefresh) {
            mIsRefresh = true;
            showProgressDialog();
            presenter.oldDayList(CheckWorkHsRedcordActivity.this, mYearMonthStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsRefresh = false;
    }

    private void getTitleMonthView() {
        // Keeps the text after the last "-" and strips leading zeros, so a month part "03" gives
        // the title "3月考勤记录" and "12" stays "12".
        String str = mYearMonthStr.substring(mYearMonthStr.lastIndexOf("-") + 1).replaceFirst("^0*", "");
        mTvTitle.setText(str + "月考勤记录");
    }

    private void getCurYearMonth() {
        // Formats the current system time as "yyyy-MM"; the year is then parsed from the text
        // before the "-".
        mYearMonthStr = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));

        int postion = mYearMonthStr.lastIndexOf('-');
        mYear = Integer.parseInt(mYearMonthStr.substring(0, postion));
    }

    /**
     * Steps the shown month back by one and reloads it, but only while mYear is above 2014.
     * Because the check uses the year before the step, January of 2015 still goes to December of
     * 2014, which sets mYear to 2014 and makes the next tap only show the toast.
     */
    public void getLastMonth(String curMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM");
        Date date = null;
        try {
            if (mYear > 2014) {
                date = sdf.parse(curMonth);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // With a lenient Calendar, month 0 minus one rolls over to December of the
                // previous year, so year changes need no special case.
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
                mYearMonthStr = sdf.format(c.getTime());

                int postion = mYearMonthStr.lastIndexOf('-');
                mYear = Integer.parseInt(mYearMonthStr.substring(0, postion));

                // The title is updated at once here, before the response arrives; showHeadView
                // sets it again.
                getTitleMonthView();

                showProgressDialog();
                presenter.oldDayList(CheckWorkHsRedcordActivity.this, mYearMonthStr);
            } else {
                ToaskUtils.showToast("暂无记录");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps forward by one month unless the shown month already equals the current month formatted
     * the same way, so paging cannot go past today's month.
     */
    public void getPreMonth(String curMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            SimpleDateFormat sdf2 = new SimpleDateFormat(
                    "yyyy-MM");
            date = new Date(System.currentTimeMillis());
            if (!mYearMonthStr.equals(sdf2.format(date))) {
                date = sdf.parse(curMonth);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Adding one to December rolls over to January of the next year. mYear is not
                // changed on this path.
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
                mYearMonthStr = sdf.format(c.getTime());
                getTitleMonthView();

                showProgressDialog();
                presenter.oldDayList(CheckWorkHsRedcordActivity.this, mYearMonthStr);
            } else {
                // Already at the current month: request once more, then show "no records" on the next tap
                if (mIsRequestFlag) {
                    mIsRequestFlag = false;
                    showProgressDialog();
                    presenter.oldDayList(CheckWorkHsRedcordActivity.this, mYearMonthStr);
                } else {
                    mIsRequestFlag = true;
                    ToaskUtils.showToast("暂无记录");
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads a one-digit number with a leading zero: 7 gives "07", 10 gives "10". Values below zero
     * would also get the prefix.
     */
    private String dataLong(int day) {
        if (day >= 10) {
            return String.valueOf(day);
        } else {
            return "0" + String.valueOf(day);
        }
    }

    /**
     * Starts this screen, passing frommsgPush under "id" and cardCount under "cardCount".
     * showHeadView reads "cardCount" back with a default of 0.
     */
    public static void openCheckWorkHsRedcordActivity(Context context, int frommsgPush, int cardCount) {
        Intent intent = new Intent(context, CheckWorkHsRedcordActivity.class);
        intent.putExtra("id", frommsgPush);
        intent.putExtra("cardCount", cardCount);
        context.startActivity(intent);
    }


    @Override
    public Loader<SignCardContract.HsRecordPresenterInter> onCreateLoader(int id, Bundle args) {
        // The presenter is built through a BasePresenterLoader whose factory creates a new
        // HsReocrdPresenter.
        return new BasePresenterLoader<SignCardContract.HsRecordPresenterInter>(this, new PresenterFactory<SignCardContract.HsRecordPresenterInter>() {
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
        // Every response resets mCardCount to the launch value, overwriting any value left by an
        // earlier row tap.
        mCardCount = getIntent().getIntExtra("cardCount", 0);

        // Name, department and sex come from the stored login model, not from the response, so the
        // user part of the header is filled even when historyRecordModel is null.
        LoginModel model = (LoginModel) SPUtils.getModel(getInstance());
        mSex = model.getSex();
        mUserName = model.getLastname() + model.getFirstname();
        mDepName = model.getDept_name();

        mTvUserName.setText(mUserName);
        mTvDepName.setText(mDepName);

        // Only "0" and "1" change the avatar; any other value leaves the background unchanged.
        if (mSex.equals("0")) {
//            男
            mIvUserAvatar.setBackgroundResource(R.drawable.icon_male);
        } else if (mSex.equals("1")) {
//            女
            mIvUserAvatar.setBackgroundResource(R.drawable.icon_female);
        }

        // When the model is null the counts, title and list keep their earlier contents.
        if (mHistoryRecordModel != null) {
            // Each count is shown with the suffix "天" (days), next to its fixed label.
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

            getTitleMonthView();

            // A new adapter is built for each response, so the list always shows the latest
            // month's records, in the order the model gives them.
            mHistoryRecordAdapter = new HistoryRecordAdapter(CheckWorkHsRedcordActivity.this, mHistoryRecordModel.getHistoryListInfoList());
            mListView.setAdapter(mHistoryRecordAdapter);
        }

    }
}
