/*
 * Declares event payload classes, all of them nested static subclasses of InitSwitchEvent and
 * therefore also of BaseEvent. A receiver can match on one concrete class or handle the whole
 * family through the shared base type. Most carry no fields and mean something only through their
 * class. The rest take their values in the constructor and expose them through getters, and some
 * add setters so a receiver can change an event it has received. No class holds static state or
 * logic beyond storing these values.
 */
package com.torderix.enterprise.speech.event;

import com.torderix.enterprise.mian.model.NoticeListModel;
import com.torderix.enterprise.speech.baiduunit.model.UnitBotResultModel;

import java.util.List;

public class InitSwitchEvent extends BaseEvent {


    /**
     * 刷新开关状态
     */
    public static class initSwitchRefresh extends InitSwitchEvent {
    }

    /**
     * 改签跳转从mainPage
     */
    public static class refreshPlanChangePage extends InitSwitchEvent {
    }

    /**
     * 发送BotMessage
     */
    public static class sendBotMessage extends InitSwitchEvent {
        /**
         * The three query strings are stored in constructor order: intent, query, queryString. All
         * three have setters, so a receiver can change the event in place.
         */
        private String mQueryIntent;
        private String mQuery;
        private String mQueryString;

        public sendBotMessage(String queryIntent, String query, String queryString) {
            mQueryIntent = queryIntent;
            mQuery = query;
            mQueryString = queryString;
        }

        /**
         * Getter and setter names keep the field's m prefix (getmQuery, not getQuery), a pattern
         * repeated across this file; callers must use these exact names.
         */
        public String getmQueryIntent() {
            return mQueryIntent;
        }

        public void setmQueryIntent(String mQueryIntent) {
            this.mQueryIntent = mQueryIntent;
        }

        public String getmQuery() {
            return mQuery;
        }

        public void setmQuery(String mQuery) {
            this.mQuery = mQuery;
        }

        public String getmQueryString() {
            return mQueryString;
        }

        public void setmQueryString(String mQueryString) {
            this.mQueryString = mQueryString;
        }
    }

    /**
     * 发送百度应答结果
     */
    public static class sendHandleResponse extends InitSwitchEvent {
        /**
         * Holds the model reference that was passed in, not a copy, so sender and receiver share
         * one UnitBotResultModel.
         */
        private UnitBotResultModel mUnitBotResultModel;

        public sendHandleResponse(UnitBotResultModel unitBotResultModel) {
            mUnitBotResultModel = unitBotResultModel;
        }

        public UnitBotResultModel getmUnitBotResultModel() {
            return mUnitBotResultModel;
        }

        public void setmUnitBotResultModel(UnitBotResultModel mUnitBotResultModel) {
            this.mUnitBotResultModel = mUnitBotResultModel;
        }
    }

    /**
     * Carries a JSON string that is fixed at construction; there is no setter.
     */
    public static class toSendJsonH5 extends InitSwitchEvent {

        private String mJsonString;

        public toSendJsonH5(String jsonString) {
            mJsonString = jsonString;
        }

        public String getmJsonString() {
            return mJsonString;
        }
    }


    /**
     * The uuid comes first and the user name second; both are read-only after construction.
     */
    public static class ToSecondLogin extends InitSwitchEvent {

        private String mUuid;
        private String mUserName;

        public ToSecondLogin(String uuid, String userName) {
            mUuid = uuid;
            mUserName = userName;
        }

        public String getmUuid() {
            return mUuid;
        }

        public String getmUserName() {
            return mUserName;
        }
    }

    /**
     * Carries only a user name, which cannot be changed after construction.
     */
    public static class updateUserInfo extends InitSwitchEvent {

        private String mUserName;

        public updateUserInfo(String userName) {
            mUserName = userName;
        }

        public String getmUserName() {
            return mUserName;
        }
    }

    /**
     * This class and the other empty classes below carry no fields; receivers act on the event
     * type alone.
     */
    public static class clearDataOperate extends InitSwitchEvent {

    }

    public static class sendCountDownTimeOperate extends InitSwitchEvent {

    }

    /**
     * Stores any int as given, with no range check, and has no setter.
     */
    public static class changeSecondVertifyStatus extends InitSwitchEvent {
        private int mSecondVerifyFlag;

        public changeSecondVertifyStatus(int secondVerifyFlag) {
            mSecondVerifyFlag = secondVerifyFlag;
        }

        public int getmSecondVerifyFlag() {
            return mSecondVerifyFlag;
        }
    }

    /**
     * The result code is set in the constructor and can be replaced through the setter.
     */
    public static class wxPaySuccess extends InitSwitchEvent {
        private int mResCode;

        public wxPaySuccess(int resCode) {
            mResCode = resCode;
        }

        public int getmResCode() {
            return mResCode;
        }

        public void setmResCode(int mResCode) {
            this.mResCode = mResCode;
        }
    }

    /**
     * Unlike wxPaySuccess, this event carries no code, so a receiver has no value to read from it.
     */
    public static class wxPayFail extends InitSwitchEvent {

    }

    /**
     * The tip text is stored as given and can be replaced through the setter.
     */
    public static class sendUpdateTip extends InitSwitchEvent {

        private String mUpdateTip;

        public sendUpdateTip(String updateTip) {
            mUpdateTip = updateTip;
        }

        public String getmUpdateTip() {
            return mUpdateTip;
        }

        public void setmUpdateTip(String mUpdateTip) {
            this.mUpdateTip = mUpdateTip;
        }
    }

    public static class cleanCacheSuccess extends InitSwitchEvent {

    }

    /**
     * Pairs with serviceProtocolFail below: success carries content text and failure carries an
     * error message, and neither has a setter.
     */
    public static class serviceProtocolSuccess extends InitSwitchEvent {

        private String mServiceContent;

        public serviceProtocolSuccess(String serviceContent) {
            mServiceContent = serviceContent;
        }

        public String getmServiceContent() {
            return mServiceContent;
        }
    }

    public static class serviceProtocolFail extends InitSwitchEvent {

        private String mErrorMessage;

        public serviceProtocolFail(String errorMessage) {
            mErrorMessage = errorMessage;
        }

        public String getmErrorMessage() {
            return mErrorMessage;
        }
    }

    public static class showGoStudyPage extends InitSwitchEvent {

    }

    public static class ClickhandPrint extends InitSwitchEvent {

    }

    public static class unBindAccountSuccess extends InitSwitchEvent {

    }

    public static class ThirdIsBindSuccess extends InitSwitchEvent {

    }

    public static class ToSignaturePage extends InitSwitchEvent {

    }

    public static class ToGesturePage extends InitSwitchEvent {

    }

    public static class loadVueCache extends InitSwitchEvent {
    }

    public static class isOpenVueCache extends InitSwitchEvent {
    }

    /**
     * Six parallel empty events, from travelToForwardHome through interToForwardHome, told apart
     * only by their class.
     */
    public static class travelToForwardHome extends InitSwitchEvent {
    }

    public static class carToForwardHome extends InitSwitchEvent {
    }

    public static class trainToForwardHome extends InitSwitchEvent {
    }

    public static class hotelToForwardHome extends InitSwitchEvent {
    }

    public static class planeToForwardHome extends InitSwitchEvent {
    }

    public static class interToForwardHome extends InitSwitchEvent {
    }

    /**
     * Five parallel empty refresh events, also told apart only by their class.
     */
    public static class refreshHotelPage extends InitSwitchEvent {
    }

    public static class refreshCarPage extends InitSwitchEvent {
    }

    public static class refreshTrainPage extends InitSwitchEvent {
    }

    public static class refreshPlanePage extends InitSwitchEvent {
    }

    public static class refreshInterPage extends InitSwitchEvent {
    }

    /**
     * The constructor takes the user name first and the int type second, the reverse of
     * toForwardMainPageFunc, which takes the int first. Because the argument types differ, passing
     * them in the wrong order fails to compile.
     */
    public static class toForwardMainPage extends InitSwitchEvent {
        private String mUserName;
        private int mToType;

        public toForwardMainPage(String userName, int toType) {
            mUserName = userName;
            mToType = toType;
        }

        public String getmUserName() {
            return mUserName;
        }

        public void setmUserName(String mUserName) {
            this.mUserName = mUserName;
        }

        public int getmToType() {
            return mToType;
        }

        public void setmToType(int mToType) {
            this.mToType = mToType;
        }
    }

    public static class toForwardMainPageFunc extends InitSwitchEvent {
        private int mToForwardFlag;
        private String mUserName;

        /**
         * The parameter has the same name as the field, so the this. prefix is required. Without
         * it the parameter would be assigned to itself and the field would stay 0.
         */
        public toForwardMainPageFunc(int mToForwardFlag, String userName) {
            this.mToForwardFlag = mToForwardFlag;
            mUserName = userName;
        }

        public int getmToForwardFlag() {
            return mToForwardFlag;
        }

        public void setmToForwardFlag(int mToForwardFlag) {
            this.mToForwardFlag = mToForwardFlag;
        }

        public String getmUserName() {
            return mUserName;
        }

        public void setmUserName(String mUserName) {
            this.mUserName = mUserName;
        }
    }

    /**
     * Carries only the int flag, without the user name that toForwardMainPageFunc holds.
     */
    public static class toForwardMainPageFunc12 extends InitSwitchEvent {
        private int mToForwardFlag;

        /**
         * As in toForwardMainPageFunc, the this. prefix is what makes the assignment reach the
         * field rather than the parameter of the same name.
         */
        public toForwardMainPageFunc12(int mToForwardFlag) {
            this.mToForwardFlag = mToForwardFlag;
        }

        public int getmToForwardFlag() {
            return mToForwardFlag;
        }

        public void setmToForwardFlag(int mToForwardFlag) {
            this.mToForwardFlag = mToForwardFlag;
        }
    }

    /**
     * Same fields, constructor order and accessors as ToSecondLogin, but a separate class, so a
     * receiver can tell the two apart by type.
     */
    public static class ToThirdSecondLogin extends InitSwitchEvent {

        private String mUuid;
        private String mUserName;

        public ToThirdSecondLogin(String uuid, String userName) {
            mUuid = uuid;
            mUserName = userName;
        }

        public String getmUuid() {
            return mUuid;
        }

        public String getmUserName() {
            return mUserName;
        }
    }

    public static class updateUser extends InitSwitchEvent {

    }

    public static class changeIsOpenStatus extends InitSwitchEvent {

    }

    /**
     * The boolean accessors follow the isX/setX bean pattern (isShow, setShow); imageUrl is kept
     * exactly as passed, with no null check.
     */
    public static class showFirstOrderDialogEvent extends InitSwitchEvent {
        private boolean isShow;
        private String imageUrl;

        public showFirstOrderDialogEvent(boolean isShow, String imageUrl) {
            this.isShow = isShow;
            this.imageUrl = imageUrl;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    public static class closeLoginPage extends InitSwitchEvent {

    }

    public static class resCoveryView extends InitSwitchEvent {

    }

    /**
     * The getter name ismIsShowGesture joins the is prefix to the full field name mIsShowGesture;
     * callers must use it as written.
     */
    public static class sendGestureFlag extends InitSwitchEvent {
        private boolean mIsShowGesture;

        public sendGestureFlag(boolean isShowGesture) {
            mIsShowGesture = isShowGesture;
        }

        public boolean ismIsShowGesture() {
            return mIsShowGesture;
        }

        public void setmIsShowGesture(boolean mIsShowGesture) {
            this.mIsShowGesture = mIsShowGesture;
        }
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getmNoticeListModelList.
     */
    public static class getNoticeListData extends InitSwitchEvent {
        private List<NoticeListModel> mNoticeListModelList;

        public getNoticeListData(List<NoticeListModel> modelList) {
            mNoticeListModelList = modelList;
        }

        public List<NoticeListModel> getmNoticeListModelList() {
            return mNoticeListModelList;
        }

        public void setmNoticeListModelList(List<NoticeListModel> mNoticeListModelList) {
            this.mNoticeListModelList = mNoticeListModelList;
        }
    }

    /**
     * Type-only counterpart to getNoticeListData, with no list attached.
     */
    public static class NoNoticeListData extends InitSwitchEvent {

    }
}
