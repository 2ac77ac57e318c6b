/*
 * Declares the view, presenter and interactor roles of the attendance module in a
 * model-view-presenter layout. Each presenter interface is tied to one view interface through the
 * type parameter of BaseContract.BasePresenterInter. Presenters take user actions such as loading
 * the day's cards, signing in, opening history or adjusting the position. The interactor performs
 * the matching network requests and reports each outcome through the BusinessContract listener
 * passed with that call. The interactor methods are the only ones here that take such listeners.
 */
package com.torderix.enterprise.signcard.contract;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.base.contract.BaseContract;
import com.torderix.enterprise.signcard.event.SignCardEvent;
import com.torderix.enterprise.signcard.model.ClockListdModel;
import com.torderix.enterprise.signcard.model.HistoryRecordModel;
import com.torderix.enterprise.signcard.model.MorningSignCardModel;
import com.torderix.enterprise.signcard.model.NightSignCardModel;
import com.torderix.enterprise.signcard.model.SignCardModel;

import java.util.List;

/**
 * Describe: 考勤模块契约接口类
 */
public interface SignCardContract {

    interface SignCardViewInter extends BaseContract.BaseViewInter {
        /**
         * Receives the day's attendance data together with its morning and night parts as separate
         * models, so the view can fill both sign-card sections in one call.
         */
        void initSignCardData(SignCardModel data, MorningSignCardModel morning, NightSignCardModel night);
    }

    interface HsRecordViewInter extends BaseContract.BaseViewInter {
        /**
         * Receives the header data for the history screen as a single HistoryRecordModel.
         */
        void showHeadView(HistoryRecordModel data);
    }

    interface HsRecordDetailViewInter extends BaseContract.BaseViewInter {
        //显示考勤记录
        void showData(List<ClockListdModel> data);
    }
    interface EmployeeUpClockViewInter extends BaseContract.BaseViewInter {
        /**
         * Lets the presenter ask the view to close the sign-card page.
         */
        void closeCardPage();
    }

    /**
     * Adds nothing to the base view contract, so this screen relies only on the inherited view
     * methods.
     */
    interface PositionTuningViewInter extends BaseContract.BaseViewInter {

    }

    /**
     * Presenter for the main sign-card screen; changeCardView is handed every widget of that
     * screen directly, so the presenter can set the text, images and layout state of each part
     * itself.
     */
    interface SignCardPresenterInter extends BaseContract.BasePresenterInter<SignCardViewInter> {

        //初始化每日考勤
        void clockDayList(Context context);

        //立即签到
        void onClickSign(Context context, String type, SignCardModel data);

        //点击签到历史记录
        void onClickHistoryRecord(Context context, SignCardModel data);

        //改变界面状态
        void changeCardView(TextView txtType, RelativeLayout lytSign, TextView txtTime, TextView txtSignStatus, TextView txtRcdStatus,
                            TextView txtRcdDetail, View viewLine, TextView txtRcdBtn, RelativeLayout lytBtn, ImageView imgStatus,
                            RelativeLayout lytExplain, TextView txtExplain, RelativeLayout lytSiLater, ImageView imgSiLater, RelativeLayout lytCloLater,
                            TextView txtSiLater, TextView txtSiTime, TextView txtSiDetail, TextView txtSiRecord, TextView txtSiStatus, TextView txtSiDate, TextView txtSiWeek,
                            TextView txtCloTime, TextView txtCloDetail);
    }

    /**
     * The data string becomes the year_month request value in SignCardInteractorImpl.oldDayList.
     */
    interface HsRecordPresenterInter extends BaseContract.BasePresenterInter<HsRecordViewInter> {

        //考勤历史打卡记录
        void oldDayList(Context context, String data);

    }


    /**
     * EmployeeUpClock takes address before HouseName and remark before tag, while
     * SignCardInteractorInter.employeeUpClock takes HouseName before address and tag before
     * remark, so an implementation has to pass these arguments by meaning, not by position.
     */
    interface EmployeeUpClockPresenterInter extends BaseContract.BasePresenterInter<EmployeeUpClockViewInter> {

        //员工签到打卡
        void EmployeeUpClock(Context context, String address, String HouseName,
                             SignCardModel data, Bitmap bitmap,String lan,String city,double lat,double lng,
                             String remark,String tag, String isCorrect, String typeS, String id);

        //前往定位调整界面
        void ForwardPositonPage(Context context,SignCardModel data,double lat, double lng, String address, String HouseName);

    }

    /**
     * Takes an Activity rather than a plain Context, together with the chosen SignCardEvent, the
     * address and the coordinates, so it can open the employee sign-in screen.
     */
    interface PositionTuningPresenterInter extends BaseContract.BasePresenterInter<PositionTuningViewInter> {
        //前往员工签到界面
        void onClickListItem(Activity context, SignCardEvent data, String address, String HouseName,double lat, double lng);
    }


    interface HsRecordDetailPresenterInter extends BaseContract.BasePresenterInter<HsRecordDetailViewInter> {
        /**
         * The data string becomes the id request value in SignCardInteractorImpl.clockInfoAll.
         */
        void clockInfoAll(Context context, String data);
    }

    /**
     * Performs the server requests; each method reports only through the listener passed in, and
     * each request has its own BusinessContract listener type.
     */
    interface SignCardInteractorInter {

        void clockDayList(Context context, BusinessContract.SignCardListener listener);

        void employeeUpClock(Context context, String HouseName, String address,
                             SignCardModel data, Bitmap bitmap,String lan,String city,double lat,double lng,
                             String tag,String remark, String isCorrect, String TypeS, String id, BusinessContract.SignCardEmployeeUpClock listener);

        //考勤历史打卡记录
        void oldDayList(Context context, String data, BusinessContract.SignCardHsRecordListener listener);

        void clockInfoAll(Context context, String data, BusinessContract.ClockInfoAllListener listener);
    }
}
