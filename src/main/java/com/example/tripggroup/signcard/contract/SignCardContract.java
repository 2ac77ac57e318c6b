/*
 * Declares the MVP contracts of the sign-card screens: view interfaces driven by presenters,
 * presenter interfaces bound to those views through BaseContract.BasePresenterInter, and an
 * interactor interface that performs the server calls. The interactor reports each call's outcome
 * through a BusinessContract listener rather than a return value. The calendar page, the history
 * list header, the history detail, position tuning and immediate clock-in each get their own
 * view/presenter pair. Views receive data through methods such as initSignCardData and showData.
 */
package com.example.tripggroup.signcard.contract;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.signcard.event.SignCardEvent;
import com.example.tripggroup.signcard.model.ClockListdModel;
import com.example.tripggroup.signcard.model.HistoryRecordModel;
import com.example.tripggroup.signcard.model.MorningSignCardModel;
import com.example.tripggroup.signcard.model.NightSignCardModel;
import com.example.tripggroup.signcard.model.SignCardModel;

import java.util.List;

public interface SignCardContract {


    public static interface SignCardViewInter extends BaseContract.BaseViewInter {
        /**
         * 刷新考勤日历界面
         *
         * @param signCardModel
         * @param morningModel
         * @param nightModel
         */
        public void initSignCardData(SignCardModel signCardModel, MorningSignCardModel morningModel, NightSignCardModel nightModel);
    }

    public static interface SignCardPresenterInter extends BaseContract.BasePresenterInter<SignCardViewInter> {

        /**
         * 跳转签到详情界面
         *
         * @param activity
         * @param type
         * @param sign_card_model
         */
        public void onClickSign(Context activity, String type, SignCardModel sign_card_model);
        public void onClickHistoryRecord(Context activity,SignCardModel sign_card_model);

        public void clockDayList(Context mContext);

        /**
         * Hands the presenter every widget of the morning and night cards in one call, so the card
         * display is changed on the view's widgets directly rather than through a view-interface
         * method; the arguments are positional and many share the TextView type, so a swapped
         * argument still compiles.
         */
        public void changeCardView(TextView morningMon, RelativeLayout morningSignIn, TextView morningAddress, TextView morningTime, TextView morningClock, TextView nightMon, View view2, TextView nightAddress, RelativeLayout nightSignIn, ImageView nightClockImag, RelativeLayout nightClockBtn, TextView nightTime, RelativeLayout morningClockBtn, ImageView morningClockImag, RelativeLayout rlHeightBar, TextView anmorningTime, TextView morningStutas, TextView morningEnd, TextView nmorningTime, TextView nmorningStutas, TextView nmorningEnd, TextView nnightTime, TextView nnightStutas, TextView nnightEnd);
    }

    /**
     * Every method returns void and delivers its outcome only through the listener passed as its
     * last argument.
     */
    public static interface SignCardInteractorInter {

        /**
         * The implementation takes the user id from the login model stored via SPUtils rather than
         * from a parameter.
         */
        public void clockDayList(Context mContext, BusinessContract.SignCardListener signCardListener);

        /**
         * Latitude comes before longitude here; in the implementation an empty HouseName or
         * Address is replaced by DefaultHouseName or DefaultAddress, and a missing bitmap when the
         * model requires a picture ends the call with a toast and no listener callback.
         */
        public void employeeUpClock(Context mContext, String HouseName, String Address, SignCardModel model, Bitmap bitmap, String DefaultHouseName, String DefaultCityName, double Lat, double Lng, String DefaultAddress, String Remark, String isCorrect, String TypeS, String ID, BusinessContract.SignCardEmployeeUpClock SignCardEmployeeUpClock);

        /**
         * m is sent as the year_month parameter of the history request.
         */
        public void oldDayList(Context mContext, String m, BusinessContract.SignCardHsRecordListener signCardHsRecordListener);

        /**
         * id is the only caller-supplied value in the request; the implementation adds no user id.
         */
        public void clockInfoAll(Context mContext, String id, BusinessContract.ClockInfoAllListener clockInfoAllListener);
    }

    /**
     * Adds nothing to the base view interface.
     */
    public static interface PositionTuningViewInter extends BaseContract.BaseViewInter {

    }

    public static interface PositionTuningPresenterInter extends BaseContract.BasePresenterInter<PositionTuningViewInter> {

        /**
         * 跳转纠偏搜索提交界面
         *
         * @param activity
         * @param signCardEvent
         * @param defaultHouseName
         * @param defaultAddress
         * @param defaultLng
         * @param defautLat
         */
        public void onClickListItem(Activity activity, SignCardEvent signCardEvent, String defaultHouseName, String defaultAddress, double defaultLng, double defautLat);
    }

    /**
     * 历史记录listView头布局的view层
     */
    public static interface HsRecordViewInter extends BaseContract.BaseViewInter {

        /**
         * 显示年月等头布局信息
         *
         * @param historyRecordModel
         */
        void showHeadView(HistoryRecordModel historyRecordModel);
    }

    /**
     * 历史记录listView头布局的presenter层
     */
    public static interface HsRecordPresenterInter extends BaseContract.BasePresenterInter<HsRecordViewInter> {
        /**
         * 请求数据并将结果显示在页面上
         *
         * @param mContext
         * @param yearMonth
         */
        public void oldDayList(Context mContext, String yearMonth);
    }

    /**
     * 历史考勤详情的View
     */
    public interface HsRecordDetailViewInter extends BaseContract.BaseViewInter {

        void showData(List<ClockListdModel> list);
    }

    public interface HsRecordDetailPresenterInter extends BaseContract.BasePresenterInter<HsRecordDetailViewInter> {
        void clockInfoAll(Context mContext, String id);
    }

    /**
     * 立即签到的接口
     */
    public interface EmployeeUpClockViewInter extends BaseContract.BaseViewInter {

        void closeCardPage();


    }

    public interface EmployeeUpClockPresenterInter extends BaseContract.BasePresenterInter<EmployeeUpClockViewInter> {

        void ForwardPositonPage(Context mContext, SignCardModel signCardModel, double mCurrentLat, double mCurrentLng, String mLocationPoi, String mMapAddr);

        /**
         * Unlike SignCardInteractorInter.employeeUpClock, this takes Lng before Lat, so an
         * implementation forwarding to the interactor has to match the two coordinates by name,
         * not by position.
         */
        void EmployeeUpClock(Context mContext, String HouseName, String address, SignCardModel signCardModel, Bitmap bitmap, String DefaultHouseName, String DefaultCityName, double Lng, double Lat, String DefaultAddress, String Remark, String isCorrect, String TypeS, String ID);
    }

}
