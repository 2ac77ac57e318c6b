/*
 * Loads today's clock-in data and lays out the attendance card. clockDayList asks the interactor
 * for the day's data. The success callback parses it into an overall model plus morning and night
 * punch models, keeps all three in fields and hands them to the view. changeCardView and
 * onClickHistoryRecord read those fields later, so they do nothing until a reply has arrived.
 * changeCardView chooses a whitelist, rest-day or normal layout. The normal layout fills the
 * morning half, then the night half, and picks a sign-out prompt by comparing the current time
 * with the shift end.
 */
package com.torderix.enterprise.signcard.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.signcard.contract.BusinessContract;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.customview.SignCardUtil;
import com.torderix.enterprise.signcard.interactor.SignCardInteractorImpl;
import com.torderix.enterprise.signcard.model.MorningSignCardModel;
import com.torderix.enterprise.signcard.model.NightSignCardModel;
import com.torderix.enterprise.signcard.model.SignCardModel;
import com.torderix.enterprise.signcard.model.SignCardParser;
import com.torderix.enterprise.signcard.view.CheckWorkHsRedcordActivity;
import com.torderix.enterprise.signcard.view.CheckWorkSignActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class SignCardPresenter extends BasePresenter<SignCardContract.SignCardViewInter> implements SignCardContract.SignCardPresenterInter, BusinessContract.SignCardListener {
    private SignCardContract.SignCardViewInter view;
    private SignCardContract.SignCardInteractorInter impl;
    private SignCardModel mSignCardModel;
    private MorningSignCardModel mMorningSignCardModel;
    private NightSignCardModel mNightSignCardModel;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        this.view = getMvpView();
        impl = new SignCardInteractorImpl();
    }

    @Override
    public void clockDayList(Context context) {
        impl.clockDayList(context, this);
    }

    @Override
    public void onSignCardSuccess(JSONObject json) {
        Log.e("考勤打卡结果", json.toString());
        SignCardParser parser = new SignCardParser();
        // The same parser instance has to parse first, because the morning and night getters
        // return what parseSignCard found. showSignView treats a null model as a missing punch.
        mSignCardModel = parser.parseSignCard(json.toString());
        mMorningSignCardModel = parser.getMorningSignCardData();
        mNightSignCardModel = parser.getNightSignCardData();
        view.initSignCardData(mSignCardModel, mMorningSignCardModel, mNightSignCardModel);
    }

    @Override
    public void onSignCardFail(String failReason) {

    }

    @Override
    public void onClickHistoryRecord(Context context, SignCardModel Info) {
        // This does nothing until a model has been stored. getClockCount is parsed as an int, so a
        // non-numeric count such as "" throws NumberFormatException.
        if (mSignCardModel != null) {
            CheckWorkHsRedcordActivity.openCheckWorkHsRedcordActivity(context, mSignCardModel.getId(), Integer.parseInt(mSignCardModel.getClockCount()));
        }
    }

    @Override
    public void onClickSign(Context context, String titleTime, SignCardModel info) {
        CheckWorkSignActivity.openCheckWorkSignActivity(context, titleTime, info);
    }

    /**
     * These hold times of day in milliseconds on the same base date. showCheckWorkType writes and
     * compares them. Because they are fields, a failed parse leaves the earlier value in place.
     */
    private long curTime, endtime;

    @Override
    public void changeCardView(TextView view, RelativeLayout typelayout, TextView titletime, TextView title, TextView changetitle, TextView Info, View change, TextView morning_text, RelativeLayout morning, ImageView iv_sign_morning, RelativeLayout morning_detail,
                               TextView close_morning, RelativeLayout close_off, ImageView iv_sign_night, RelativeLayout night_detail, TextView tv_morning_home, TextView tv_morning_location, TextView tv_morning_time, TextView tv_morning_type,
                               TextView tv_night_home, TextView tv_night_location, TextView tv_night_time, TextView tv_night_type, TextView night_text) {
        // Without a parsed model the card is left untouched. The parameter named view is a
        // TextView that hides the view field, so the messages below go into that text view.
        if (mSignCardModel != null) {
        typelayout.setVisibility(View.GONE);
        // Id 1 marks the whitelist case; it skips the rest-day check and the sign panels below.
        if (mSignCardModel.getId() == 1) {//判断是否是白名单
            view.setText("考勤白名单，无需打卡");
            typelayout.setVisibility(View.VISIBLE);
        }
        else if (mSignCardModel.getClockWeek().equals("0")) {
            // A clockWeek of "0" is the rest-day case. As with the whitelist case, only the
            // message layout is shown.
            view.setText("今日休息，无需打卡");
            typelayout.setVisibility(View.VISIBLE);
        } else {
            typelayout.setVisibility(View.GONE);
            titletime.setText(SignCardUtil.getTime());
            title.setText("考勤");
            changetitle.setText("工作时长");
            Info.setText(mSignCardModel.getBeginTime() + "-" + mSignCardModel.getEndTime());
            change.setVisibility(View.VISIBLE);
            showSignView(morning_text, morning, iv_sign_morning, morning_detail, close_morning, close_off, iv_sign_night, night_detail, tv_morning_home,
                    tv_morning_location, tv_morning_time, tv_morning_type, tv_night_home, tv_night_location, tv_night_time, tv_night_type, night_text);
        }}
    }

    private void showSignView(TextView morning_text, RelativeLayout morning, ImageView iv_sign_morning, RelativeLayout morning_detail,
                              TextView close_morning, RelativeLayout close_off, ImageView iv_sign_night, RelativeLayout night_detail,
                              TextView tv_morning_home, TextView tv_morning_location, TextView tv_morning_time, TextView tv_morning_type,
                              TextView tv_night_home, TextView tv_night_location, TextView tv_night_time, TextView tv_night_type, TextView night_text) {
        // The morning half is filled first. With no morning punch, the sign-in prompt is shown and
        // the sign-out area is set up early by showCheckWorkType.
        if (mMorningSignCardModel != null) {
            showMorningView(morning_text, morning, iv_sign_morning, night_detail, tv_morning_home, tv_morning_location, tv_morning_time, tv_morning_type);
        } else {
            showCheckWorkType(close_morning, morning_detail, night_text);
            morning_text.setVisibility(View.VISIBLE);
            morning.setVisibility(View.GONE);
            morning_text.setText("请签到");
            iv_sign_morning.setBackgroundResource(R.drawable.icon_unsign_morning_bg);
        }
        // The night half runs second and may change views the morning step already set, such as
        // morning_text and close_morning. The two blocks have to stay in this order.
        if (mNightSignCardModel != null) {
            showNightView(morning_detail, close_morning, close_off, iv_sign_night, tv_night_home, tv_night_location, tv_night_time, tv_night_type);
        } else {
            morning_detail.setVisibility(View.VISIBLE);
            close_morning.setVisibility(View.VISIBLE);
            close_off.setVisibility(View.GONE);
            // This re-applies the morning result: the sign-in prompt stays visible only when no
            // morning punch exists.
            morning_text.setVisibility(mMorningSignCardModel == null ? View.VISIBLE : View.GONE);
            iv_sign_night.setBackgroundResource(R.drawable.icon_unsign_night_bg);
            // When both punches are missing, showCheckWorkType runs twice with the same views, and
            // the second run sets them the same way again.
            showCheckWorkType(close_morning, morning_detail, night_text);
        }
    }

    private void showMorningView(TextView morning_text, RelativeLayout morning, ImageView iv_sign_morning, RelativeLayout morning_detail,
                                 TextView tv_morning_home, TextView tv_morning_location, TextView tv_morning_time, TextView tv_morning_type) {
        // A recorded morning punch swaps the sign-in prompt for the detail layout. Resource 0
        // clears the unsigned icon background.
        morning_text.setVisibility(View.GONE);
        morning.setVisibility(View.VISIBLE);
        iv_sign_morning.setBackgroundResource(0);
        morning_detail.setBackgroundResource(R.drawable.icon_signed_white_bg);
        tv_morning_home.setText(mMorningSignCardModel.getHouseName());
        tv_morning_location.setText(mMorningSignCardModel.getAddress());
        // The clock time is parsed and reformatted through SignCardUtil. When the result is an
        // empty string, the time view keeps its earlier text.
        if (!SignCardUtil.DateToStr(SignCardUtil.StrToDate(mMorningSignCardModel.getClockTime())).equals("")) {
            tv_morning_time.setText(SignCardUtil.DateToStr(SignCardUtil.StrToDate(mMorningSignCardModel.getClockTime())));
        }
        // An Iscorrect of 0 shows a black sign-in label, and 1 shows the abnormal reason in red.
        // Any other value leaves the label text and colour unchanged.
        if (mMorningSignCardModel.getIscorrect() == 0) {
            tv_morning_type.setText("签到");
            tv_morning_type.setTextColor(view.getInstance().getResources().getColor(R.color.black));
        } else if (mMorningSignCardModel.getIscorrect() == 1) {
            tv_morning_type.setText(mMorningSignCardModel.getAbnormal());
            tv_morning_type.setTextColor(view.getInstance().getResources().getColor(R.color.red));
        }
    }

    private void showNightView(RelativeLayout close_off, TextView close_morning, RelativeLayout morning_detail,
                               ImageView iv_sign_night, TextView tv_night_home, TextView tv_night_location, TextView tv_night_time, TextView tv_night_type) {
        // Hides the first two views passed in and shows the third, then clears the night icon
        // background and fills in the night punch details.
        close_off.setVisibility(View.GONE);
        close_morning.setVisibility(View.GONE);
        morning_detail.setVisibility(View.VISIBLE);
        iv_sign_night.setBackgroundResource(0);
        tv_night_home.setText(mNightSignCardModel.getHouseName());
        tv_night_location.setText(mNightSignCardModel.getAddress());
        if (!SignCardUtil.DateToStr(SignCardUtil.StrToDate(mNightSignCardModel.getClockTime())).equals("")) {
            tv_night_time.setText(SignCardUtil.DateToStr(SignCardUtil.StrToDate(mNightSignCardModel.getClockTime())));
        }
        // The rule matches the morning label: 0 gives a black 签退, 1 gives the abnormal text in
        // red, and other values change nothing.
        if (mNightSignCardModel.getIscorrect() == 0) {
            tv_night_type.setText("签退");
            tv_night_type.setTextColor(view.getInstance().getResources().getColor(R.color.black));
        } else if (mNightSignCardModel.getIscorrect() == 1) {
            tv_night_type.setText(mNightSignCardModel.getAbnormal());
            tv_night_type.setTextColor(view.getInstance().getResources().getColor(R.color.red));
        }
    }


    private void showCheckWorkType(TextView close_morning, RelativeLayout close_off, TextView night_text) {
        // The type is set to "0" just before it is read, so the time comparison below is the
        // branch that runs.
        mSignCardModel.setType("0");
        if (mSignCardModel.getType().equals("0")) {
            // 比较当前时刻与下班时间（仅时:分）
            String hour_str = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
            Calendar c_h = Calendar.getInstance();
            try {
                // Formatting now as HH:mm and parsing it back drops the date. curTime is therefore
                // that clock time on the parser's base date, the same base the end time gets
                // below.
                c_h.setTime(new SimpleDateFormat("HH:mm").parse(hour_str));
                curTime = c_h.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c_h2 = Calendar.getInstance();
            try {
                // getEndTime has to be in HH:mm form, such as "18:00". A value that does not parse
                // leaves endtime unchanged, which is 0 before any successful parse.
                c_h2.setTime(new SimpleDateFormat("HH:mm").parse(mSignCardModel.getEndTime()));
                endtime = c_h2.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Time t1 = new Time();
            t1.set(curTime);
            Time t2 = new Time();
            t2.set(endtime);
            // Example: at 17:30 with an end time of 18:00, t1 is before t2, so close_off and
            // "<签退>" are shown. At 18:30 the "请签退" prompt appears instead. A time equal to the end
            // time also takes the second branch.
            if (t1.before(t2)) {
                close_morning.setVisibility(View.GONE);
                close_off.setVisibility(View.VISIBLE);
                night_text.setText("<签退>");
            } else {
                close_off.setVisibility(View.GONE);
                close_morning.setVisibility(View.VISIBLE);
                close_morning.setText("请签退");
            }
        } else {
            close_morning.setVisibility(View.VISIBLE);
            close_morning.setText("请签退");
        }
    }
}
