/*
 * Drives the daily clock-in card. clockDayList requests the day's data through
 * SignCardInteractorImpl, and onSignCardSuccess parses the reply into the day's settings plus
 * optional morning sign-in and night sign-out records, caches all three in fields and hands them
 * to initSignCardData. changeCardView then fills the widgets the view passes in from those cached
 * models: a tip for a whitelisted user or a rest day, otherwise the hours and, through
 * showSignView, either the signed record or an unsigned prompt for each half of the day.
 * showCheckWorkType compares the current time with the end time to choose the sign-out prompt.
 * init must run first so view and impl are set.
 */
package com.example.tripggroup.signcard.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.signcard.contract.BusinessContract;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.customview.SignCardUtil;
import com.example.tripggroup.signcard.interactor.SignCardInteractorImpl;
import com.example.tripggroup.signcard.model.MorningSignCardModel;
import com.example.tripggroup.signcard.model.NightSignCardModel;
import com.example.tripggroup.signcard.model.SignCardModel;
import com.example.tripggroup.signcard.model.SignCardParser;
import com.example.tripggroup.signcard.view.CheckWorkHsRedcordActivity;
import com.example.tripggroup.signcard.view.CheckWorkSignActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 打卡presenter
 *
 */

public class SignCardPresenter extends BasePresenter<SignCardContract.SignCardViewInter> implements SignCardContract.SignCardPresenterInter, BusinessContract.SignCardListener {


    private SignCardContract.SignCardViewInter view;
    private SignCardContract.SignCardInteractorInter impl;
    /**
     * Set by onSignCardSuccess; while it is null, changeCardView and onClickHistoryRecord do
     * nothing.
     */
    private SignCardModel mSignCardModel;
    /**
     * Null when no morning record came back, which makes showSignView draw the unsigned morning
     * prompt.
     */
    private MorningSignCardModel mMorningSignCardModel;
    /**
     * Null when there is no night record, in which case showSignView draws the unsigned night
     * prompt.
     */
    private NightSignCardModel mNightSignCardModel;
    //当前时间
    private long curTime;
    //签退时间
    private long endtime;

    public void init(Intent extras) {
        super.init(extras);
        view = getMvpView();
        impl = new SignCardInteractorImpl();
    }

    /**
     * 考勤打卡信息
     */
    public void onSignCardSuccess(JSONObject jsonObject) {
        Log.e("考勤打卡结果",jsonObject.toString());
        SignCardParser signCardParser = new SignCardParser();
        mSignCardModel = signCardParser.parseSignCard(jsonObject.toString());
        // The morning and night models are read from this same parser instance once parseSignCard
        // has run on it.
        mMorningSignCardModel = signCardParser.getMorningSignCardData();
        mNightSignCardModel = signCardParser.getNightSignCardData();
        view.initSignCardData(mSignCardModel, mMorningSignCardModel, mNightSignCardModel);
    }

    public void onSignCardFail(String errmsg) {
        // Only the progress dialog is dismissed; the cached models keep their previous values.
        view.dismissProgressDialog();
    }

    /**
     * 打卡日志
     *
     */
    public void clockDayList(Context context) {
        // Passes this presenter as listener, so the reply arrives in onSignCardSuccess or
        // onSignCardFail.
        impl.clockDayList(context,this);
    }

    /**
     * 点击历史记录事件
     *
     */
    public void onClickHistoryRecord(Context context, SignCardModel model) {
        // Does nothing until a reply has been parsed. Integer.parseInt throws
        // NumberFormatException if the clock count is not a whole number: "3" gives 3, but ""
        // throws.
        if (mSignCardModel!=null){
            CheckWorkHsRedcordActivity.openCheckWorkHsRedcordActivity(context,mSignCardModel.getId(),
                    Integer.parseInt(mSignCardModel.getClockCount()));
        }

    }

    /**
     * 点击签到事件
     *
     */
    public void onClickSign(Context context, String id, SignCardModel model) {
        // Forwards the given id and model unchanged; the cached model is not used here.
        CheckWorkSignActivity.openCheckWorkSignActivity(context,id,model);
    }


    /**
     * 改变工牌view
     *
     */
    public void changeCardView(TextView tvTip,
                               RelativeLayout tipLayout,
                               TextView tvCurDate,
                               TextView tvMonthAvdance,
                               TextView tvMonthColour,
                               TextView tvSignTime,
                               View viewLine,
                               TextView tvUnSignMorning,
                               RelativeLayout llSignData,
                               ImageView imgUnSignMorning,
                               RelativeLayout llUnSignNight,
                               TextView tvUSignBgNight,
                               RelativeLayout rlSignNight,
                               ImageView imgUnSignNight,
                               RelativeLayout llSignMorning,
                               TextView tvMorningHourName,
                               TextView tvSignMorningTime,
                               TextView tvSignMorningTFH,
                               TextView tvStatusMorning,
                               TextView tvNightHourName,
                               TextView tvSignNightTime,
                               TextView tvSignNightTFH,
                               TextView tvStatusNight,
                               TextView tvUnSignNight) {
        if (mSignCardModel!=null){
            // The tip starts hidden and is shown again only in the whitelist or rest-day case.
            tipLayout.setVisibility(View.GONE);
            //白名单用户
            if (mSignCardModel.getId()==1){
                tvTip.setText("考勤白名单，无需打卡");
                tipLayout.setVisibility(View.VISIBLE);
            }
            // "0" means a rest day; any other value, including an empty string, draws the full
            // card unless the user is whitelisted.
            else if (mSignCardModel.getClockWeek().equals("0")){
                tvTip.setText("今日休息，无需打卡");
                tipLayout.setVisibility(View.VISIBLE);
            }else {
                tipLayout.setVisibility(View.GONE);
                // The date text comes from SignCardUtil.getTime, not from the reply.
                tvCurDate.setText(SignCardUtil.getTime());
                tvMonthAvdance.setText("考勤");
                tvMonthColour.setText("工作时长");
                // Shows the working hours as begin-end, for example 09:00-18:00 if the model holds
                // those strings.
                tvSignTime.setText(mSignCardModel.getBeginTime()+"-"+mSignCardModel.getEndTime());
                viewLine.setVisibility(View.VISIBLE);
                // showSignView reads the cached morning and night models, which come from the same
                // reply as mSignCardModel.
                showSignView(tvUnSignMorning,llSignData,imgUnSignMorning,llUnSignNight,tvUSignBgNight,
                        rlSignNight,imgUnSignNight,llSignMorning,tvMorningHourName,tvSignMorningTime,tvSignMorningTFH,
                        tvStatusMorning,tvNightHourName,tvSignNightTime,tvSignNightTFH,tvStatusNight,tvUnSignNight);
            }
        }


    }

    /**
     * 定义签到布局
     *
     */
    private void showSignView(TextView tvUnSignMorning,
                              RelativeLayout llSignData,
                              ImageView imgUnSignMorning,
                              RelativeLayout llUnSignNight,
                              TextView tvUSignBgNight,
                              RelativeLayout rlSignNight,
                              ImageView imgUnSignNight,
                              RelativeLayout llSignMorning,
                              TextView tvMorningHourName,
                              TextView tvSignMorningTime,
                              TextView tvSignMorningTFH,
                              TextView tvStatusMorning,
                              TextView tvNightHourName,
                              TextView tvSignNightTime,
                              TextView tvSignNightTFH,
                              TextView tvStatusNight,
                              TextView tvUnSignNight) {
        if (mMorningSignCardModel!=null){
            showMorningView(tvUnSignMorning, llSignData, imgUnSignMorning, llSignMorning, tvMorningHourName,
                    tvSignMorningTime, tvSignMorningTFH, tvStatusMorning);
        }else {
            // showCheckWorkType picks the sign-out prompt from the clock even when only the
            // morning record is missing; if a night record exists, showNightView below then hides
            // both unsigned night views again.
            showCheckWorkType(tvUSignBgNight,llUnSignNight,tvUnSignNight);
            tvUnSignMorning.setVisibility(View.VISIBLE);
            llSignData.setVisibility(View.GONE);
            tvUnSignMorning.setText("请签到");
            imgUnSignMorning.setBackgroundResource(R.drawable.icon_unsign_morning_bg);
        }
        // Runs after the morning branch, so its visibility settings win for the night views.
        if (mNightSignCardModel!=null){
            showNightView(llUnSignNight,tvUSignBgNight,rlSignNight,imgUnSignNight,tvNightHourName,
                    tvSignNightTime,tvSignNightTFH,tvStatusNight);
        }else {
            // Both unsigned night views are made visible first, and showCheckWorkType at the end
            // of this branch hides one of them based on the current time.
            llUnSignNight.setVisibility(View.VISIBLE);
            tvUSignBgNight.setVisibility(View.VISIBLE);
            rlSignNight.setVisibility(View.GONE);
            // The night-missing branch sets the morning unsigned text visible only when there is
            // no morning record.
            if (mMorningSignCardModel==null){
                tvUnSignMorning.setVisibility(View.VISIBLE);
            }
            imgUnSignNight.setBackgroundResource(R.drawable.icon_unsign_night_bg);
            showCheckWorkType(tvUSignBgNight,llUnSignNight,tvUnSignNight);
        }
    }

    /**
     * 显示已经签到的view
     *
     */
    private void showMorningView(TextView tvUnSignMorning,
                                 RelativeLayout llSignData,
                                 ImageView imgUnSignMorning,
                                 RelativeLayout llSignMorning,
                                 TextView tvMorningHourName,
                                 TextView tvSignMorningTFH,
                                 TextView tvSignMorningTime,
                                 TextView tvStatusMorning) {
        // Swaps the unsigned prompt for the record data and clears the unsigned image by passing
        // resource id 0.
        tvUnSignMorning.setVisibility(View.GONE);
        llSignData.setVisibility(View.VISIBLE);
        imgUnSignMorning.setBackgroundResource(0);
        llSignMorning.setBackgroundResource(R.drawable.icon_signed_white_bg);
        tvMorningHourName.setText(mMorningSignCardModel.getHouseName());
        tvSignMorningTFH.setText(mMorningSignCardModel.getAddress());
        // The clock time is parsed and re-formatted; only a non-empty result is written, so an
        // empty one leaves the widget's text unchanged.
        if (!SignCardUtil.DateToStr(SignCardUtil.StrToDate(mMorningSignCardModel.getClockTime())).equals("")){
            tvSignMorningTime.setText(SignCardUtil.DateToStr(SignCardUtil.StrToDate(mMorningSignCardModel.getClockTime())));
        }
        // Iscorrect 0 shows the plain label in black, 1 shows the abnormal text in red, and any
        // other value leaves the status text and colour untouched.
        if (mMorningSignCardModel.getIscorrect()==0){
            tvStatusMorning.setText("签到");
            tvStatusMorning.setTextColor(view.getInstance().getResources().getColor(R.color.black));
        }else if (mMorningSignCardModel.getIscorrect()==1){
            tvStatusMorning.setText(mMorningSignCardModel.getAbnormal());
            tvStatusMorning.setTextColor(view.getInstance().getResources().getColor(R.color.red));
        }
    }

    /**
     * 显示签退课view
     *
     */
    private void showNightView(RelativeLayout llUnSignNight,
                               TextView tvUSignBgNight,
                               RelativeLayout rlSignNight,
                               ImageView imgUnSignNight,
                               TextView tvNightHourName,
                               TextView tvSignNightTFH,
                               TextView tvSignNightTime,
                               TextView tvStatusNight) {
        // Hides both unsigned night views and shows the signed record layout, in the same way as
        // showMorningView.
        llUnSignNight.setVisibility(View.GONE);
        tvUSignBgNight.setVisibility(View.GONE);
        rlSignNight.setVisibility(View.VISIBLE);
        imgUnSignNight.setBackgroundResource(0);
        tvNightHourName.setText(mNightSignCardModel.getHouseName());
        tvSignNightTFH.setText(mNightSignCardModel.getAddress());
        // Same rule as the morning time: an empty formatted result writes nothing.
        if (!SignCardUtil.DateToStr(SignCardUtil.StrToDate(mNightSignCardModel.getClockTime())).equals("")){
            tvSignNightTime.setText(SignCardUtil.DateToStr(SignCardUtil.StrToDate(mNightSignCardModel.getClockTime())));
        }
        // Same status rule as the morning view, with the sign-out label.
        if (mNightSignCardModel.getIscorrect()==0){
            tvStatusNight.setText("签退");
            tvStatusNight.setTextColor(view.getInstance().getResources().getColor(R.color.black));
        }else if (mNightSignCardModel.getIscorrect()==1){
            tvStatusNight.setText(mNightSignCardModel.getAbnormal());
            tvStatusNight.setTextColor(view.getInstance().getResources().getColor(R.color.red));
        }
    }

    /**
     * 签到类型
     *
     */
    private void showCheckWorkType(TextView tvUSignBgNight,RelativeLayout llUnSignNight,TextView tvUnSignNight) {
        mSignCardModel.setType("0");
        if (mSignCardModel.getType().equals("0")){
            // Formatting now as HH:mm and parsing it back drops the date, so curTime and endtime
            // both fall on the same epoch day and only the time of day is compared.
            String time = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(new SimpleDateFormat("HH:mm").parse(time));
                curTime = cal.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal1 = Calendar.getInstance();
            try {
                // getEndTime must be HH:mm text such as "18:00"; on a parse error endtime keeps
                // its earlier value, which is 0 before the first success.
                cal1.setTime(new SimpleDateFormat("HH:mm").parse(mSignCardModel.getEndTime()));
                endtime = cal1.getTimeInMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //很坑的判断方式
            Time timeCurTime = new Time();
            // Both millisecond values are wrapped in Time objects only so they can be compared
            // with before.
            timeCurTime.set(curTime);
            Time timeEndTime = new Time();
            timeEndTime.set(endtime);
            //当前时间小于签退时间
            if (timeCurTime.before(timeEndTime)){
                // Example: at 17:45 with an end time of 18:00, this branch shows "<签退>" in the
                // unsigned layout; at 18:00 exactly or later, before is false and the else branch
                // shows "请签退".
                tvUSignBgNight.setVisibility(View.GONE);
                llUnSignNight.setVisibility(View.VISIBLE);
                tvUnSignNight.setText("<签退>");
            }else {
                llUnSignNight.setVisibility(View.GONE);
                tvUSignBgNight.setVisibility(View.VISIBLE);
                tvUSignBgNight.setText("请签退");
            }

        }else {
            tvUSignBgNight.setVisibility(View.VISIBLE);
            tvUSignBgNight.setText("请签退");
        }
    }
}
