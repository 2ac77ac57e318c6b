/*
 * Defines event classes as static nested subclasses of InitSwitchEvent, which extends BaseEvent,
 * so every one is also an instance of both. Each subclass is a plain holder: its constructor
 * copies its arguments into fields, getters return them, and some classes add setters that let any
 * holder overwrite a value after construction. Classes with no fields carry no data, so a receiver
 * can tell them apart only by their class. No constructor checks or copies its arguments, so nulls
 * and shared references such as lists are stored exactly as passed.
 */
package com.example.tripggroup.speech.event;

import com.example.tripggroup.mian.model.NoticeListModel;
import com.example.tripggroup.speech.baiduasr.android.voicedemo.wakeup.WakeUpResult;
import com.example.tripggroup.speech.baiduunit.model.UnitBotResultModel;

import java.util.List;

public class InitSwitchEvent extends BaseEvent {
    /**
     * 请求公共数据成功并成功加载到本地
     */
    public static class initSwitchRefresh extends InitSwitchEvent {}

    /**
     * 百度意图规划彩蛋发送后 重新 规划
     */
    public static class refreshPlanChangePage extends InitSwitchEvent {}

    /**
     * 百度UNIT 返回的数据
     */
    public static class sendBotMessage extends InitSwitchEvent {
        /**
         * The three query strings all share one type, so a call that swaps them still compiles;
         * the constructor takes them as intent, query, then query string.
         */
        private String mQueryIntent;
        private String mQuery;
        private String mQueryString;

        public sendBotMessage(String pQueryIntent, String pQuery, String pQueryString) {
            mQueryIntent = pQueryIntent;
            mQuery = pQuery;
            mQueryString = pQueryString;
        }

        public String getmQueryIntent() {
            return mQueryIntent;
        }

        /**
         * Each of the three setters replaces one field after construction, so the contents can
         * change while other code still holds the same event object.
         */
        public void setmQueryIntent(String pQueryIntent) {
            mQueryIntent = pQueryIntent;
        }

        public String getmQuery() {
            return mQuery;
        }

        public void setmQuery(String pQuery) {
            mQuery = pQuery;
        }

        public String getmQueryString() {
            return mQueryString;
        }

        public void setmQueryString(String pQueryString) {
            mQueryString = pQueryString;
        }
    }

    /**
     * 发送百度UNIT的返回的数据
     */
    public static class sendHandleResponse extends InitSwitchEvent {

        /**
         * Holds the result model reference as given, not a copy; the setter can swap in another
         * model later.
         */
        private UnitBotResultModel mUnitBotResultModel;


        public sendHandleResponse(UnitBotResultModel pUnitBotResultModel) {
            mUnitBotResultModel = pUnitBotResultModel;
        }

        public UnitBotResultModel getmUnitBotResultModel() {
            return mUnitBotResultModel;
        }

        public void setmUnitBotResultModel(UnitBotResultModel nUnitBotResultModel) {
            mUnitBotResultModel = nUnitBotResultModel;
        }

    }

    /**
     * 发送 传递h5的json数据
     */
    public static class toSendJsonH5 extends InitSwitchEvent {

        /**
         * Raw JSON text; nothing here parses or validates it, so malformed or null text passes
         * through unchanged.
         */
        private String mJsonString;

        /**
         * There is no setter, so the JSON text is fixed once the event is built.
         */
        public toSendJsonH5(String pJsonString) {
            mJsonString = pJsonString;
        }

        public String getmJsonString() {
            return mJsonString;
        }
    }

    public static class ToThirdSecondLogin extends InitSwitchEvent {

        private String mUuid;
        private String mUserName;

        /**
         * Both arguments are strings taken as uuid then user name; swapping them compiles without
         * error, so callers must follow this order.
         */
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

    public static class ToSecondLogin extends InitSwitchEvent {

        private String mUserName;
        private String mUuid;

        /**
         * The fields are declared user name first, but the constructor takes uuid first, the same
         * order as ToThirdSecondLogin above.
         */
        public ToSecondLogin(String pUuid, String pUserName) {
            this.mUuid = pUuid;
            this.mUserName = pUserName;
        }

        public String getmUuid() {
            return mUuid;
        }

        public String getmUserName() {
            return mUserName;
        }

    }

    /**
     * Carries only a user name and has no setter, so its value is fixed at construction.
     */
    public static class updateUserInfo extends InitSwitchEvent {
        private String mUserName;

        public updateUserInfo(String pUserName) {
            this.mUserName = pUserName;
        }

        public String getmUserName() {
            return mUserName;
        }
    }

    public static class clearDataOperate extends InitSwitchEvent {
    }

    public static class sendCountDownTimeOperate extends InitSwitchEvent {
    }

    public static class changeSecondVertifyStatus extends InitSwitchEvent {

        /**
         * Any int value, including zero or a negative number, is stored without a range check.
         */
        private int mSecondVerifyFlag;

        public changeSecondVertifyStatus(int pSecondVerifyFlag) {
            this.mSecondVerifyFlag = pSecondVerifyFlag;
        }

        public int getmSecondVerifyFlag() {
            return mSecondVerifyFlag;
        }
    }

    /**
     * 微信支付成功
     */
    public static class wxPaySuccess extends InitSwitchEvent {

        /**
         * Result code kept as an int; unlike most payloads here it has a setter, so it can change
         * after construction.
         */
        private int mResCode;

        public wxPaySuccess(int pResCode) {
            mResCode = pResCode;
        }

        public int getmResCode() {
            return mResCode;
        }

        public void setmResCode(int nResCode) {
            mResCode = nResCode;
        }
    }

    /**
     * 微信支付失败
     */
    public static class wxPayFail extends InitSwitchEvent {
    }

    /**
     * 发送升级提示信息
     */
    public static class sendUpdateTip extends InitSwitchEvent {

        private String mUpdateTip;

        public sendUpdateTip(String pUpdateTip) {
            mUpdateTip = pUpdateTip;
        }

        public String getmUpdateTip() {
            return mUpdateTip;
        }

        public void setmUpdateTip(String nUpdateTip) {
            mUpdateTip = nUpdateTip;
        }
    }

    /**
     * 发送隐私声明成功,隐私声明已经获取
     */
    public static class serviceProtocolSuccess extends InitSwitchEvent {

        /**
         * Only the content text is carried, with no setter; the failure counterpart below carries
         * an error message in the same way.
         */
        private String mServiceContent;

        public serviceProtocolSuccess(String pServiceContent) {
            mServiceContent = pServiceContent;
        }

        public String getmServiceContent() {
            return mServiceContent;
        }
    }


    /**
     * 发送隐私声明失败
     */
    public static class serviceProtocolFail extends InitSwitchEvent {

        /**
         * Error text stored as passed; a null message is accepted.
         */
        private String mErrorMessage;

        public serviceProtocolFail(String pErrorMessage) {
            mErrorMessage = pErrorMessage;
        }

        public String getmErrorMessage() {
            return mErrorMessage;
        }
    }

    /**
     * 清理缓存成功
     */
    public static class cleanCacheSuccess extends InitSwitchEvent {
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

    public static class refreshProductPage extends InitSwitchEvent {
    }

    public static class ToGesturePage extends InitSwitchEvent {
    }

    public static class loadVueCache extends InitSwitchEvent {
    }

    public static class isOpenVueCache extends InitSwitchEvent {
    }

    /**
     * The ForwardHome classes from here down carry no fields, so a receiver must match each class
     * separately to react differently to them.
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
     * The refresh page classes, like the ForwardHome ones, differ only by class and share no field
     * that tells them apart.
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

    public static class toForwardMainPage extends InitSwitchEvent {

        private String mUserName;
        private int mToType;

        /**
         * The constructor takes the user name first and the int type second, the reverse of
         * toForwardMainPageFunc below, so arguments cannot be moved between the two calls
         * unchanged.
         */
        public toForwardMainPage(String userName, int pToType) {
            mUserName = userName;
            mToType = pToType;
        }

        public String getmUserName() {
            return mUserName;
        }

        public void setmUserName(String pUserName) {
            mUserName = pUserName;
        }

        public int getmToType() {
            return mToType;
        }

        public void setmToType(int pToType) {
            this.mToType = pToType;
        }
    }

    public static class toForwardMainPageFunc extends InitSwitchEvent {

        private int mToForwardFlag;
        private String mUserName;

        /**
         * Takes the int flag first and the user name second.
         */
        public toForwardMainPageFunc(int pToForwardFlag, String pUserName) {
            mToForwardFlag = pToForwardFlag;
            mUserName = pUserName;
        }

        public int getmToForwardFlag() {
            return mToForwardFlag;
        }

        public void setmToForwardFlag(int nToForwardFlag) {
            mToForwardFlag = nToForwardFlag;
        }

        public String getmUserName() {
            return mUserName;
        }

        public void setmUserName(String pUserName) {
            mUserName = pUserName;
        }
    }

    /**
     * Holds the same kind of int flag as toForwardMainPageFunc but carries no user name.
     */
    public static class toForwardMainPageFunc12 extends InitSwitchEvent {

        private int mToForwardFlag;

        public toForwardMainPageFunc12(int pToForwardFlag) {
            mToForwardFlag = pToForwardFlag;
        }

        public int getmToForwardFlag() {
            return mToForwardFlag;
        }

        public void setmToForwardFlag(int nToForwardFlag) {
            mToForwardFlag = nToForwardFlag;
        }
    }

    public static class updateUser extends InitSwitchEvent {
    }

    public static class changeIsOpenStatus extends InitSwitchEvent {
    }

    public static class showFirstOrderDialogEvent extends InitSwitchEvent {

        private boolean isShow;
        private String imageUrl;

        /**
         * The flag and the URL are independent; a true flag with a null URL is stored as is.
         */
        public showFirstOrderDialogEvent(boolean pIsShow, String pImageUrl) {
            this.isShow = pIsShow;
            this.imageUrl = pImageUrl;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean pShow) {
            isShow = pShow;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String pImageUrl) {
            imageUrl = pImageUrl;
        }
    }

    public static class resCoveryView extends InitSwitchEvent {
    }

    public static class closeLoginPage extends InitSwitchEvent {
    }

    public static class confirmPermissionPage extends InitSwitchEvent {
    }

    public static class sendGestureFlag extends InitSwitchEvent {

        private boolean mIsShowGesture;

        public sendGestureFlag(boolean pIsShowGesture) {
            mIsShowGesture = pIsShowGesture;
        }

        /**
         * The getter name is the is-prefix placed before the field name, so callers must use
         * ismIsShowGesture exactly.
         */
        public boolean ismIsShowGesture() {
            return mIsShowGesture;
        }

        public void setmIsShowGesture(boolean nIsShowGesture) {
            mIsShowGesture = nIsShowGesture;
        }
    }

    public static class getNoticeListData extends InitSwitchEvent {

        private List<NoticeListModel> mNoticeListModelList;

        /**
         * Stores the caller's list reference, not a copy, so later changes made to that list by
         * the sender are seen by every holder of this event.
         */
        public getNoticeListData(List<NoticeListModel> pNoticeListModelList) {
            mNoticeListModelList = pNoticeListModelList;
        }

        public List<NoticeListModel> getmNoticeListModelList() {
            return mNoticeListModelList;
        }

        /**
         * Replacing the list through the setter swaps the reference for all holders of this same
         * event object.
         */
        public void setmNoticeListModelList(List<NoticeListModel> nNoticeListModelList) {
            mNoticeListModelList = nNoticeListModelList;
        }
    }

    public static class NoNoticeListData extends InitSwitchEvent {
    }

    public static class setXiaoduEvent extends InitSwitchEvent {

        private String word;
        private WakeUpResult result;

        /**
         * Takes the wake word and the wake-up result object; both are stored by reference as
         * passed.
         */
        public setXiaoduEvent(String word, WakeUpResult pResult) {
            this.word = word;
            this.result = pResult;
        }

        public String getWord() {
            return word;
        }
    }

    public static class setYuyinHCEvent extends InitSwitchEvent {
    }

    public static class setYuyinSBEvent extends InitSwitchEvent {
    }

    public static class setUnitErrorEvent extends InitSwitchEvent {

        private String error;

        /**
         * Error text stored as given; null is accepted.
         */
        public setUnitErrorEvent(String pError) {
            this.error = pError;
        }

        public String getError() {
            return error;
        }
    }

    public static class setClockEvent extends InitSwitchEvent {

        private String msg;

        /**
         * Message text is fixed at construction, as there is no setter.
         */
        public setClockEvent(String pMsg) {
            this.msg = pMsg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * setWakeUpEvent, setSynchroDataEvent and setForegroundEvent share one shape: a boolean fixed
     * at construction and read through getSwitchValue, which uses a get prefix rather than is.
     */
    public static class setWakeUpEvent extends InitSwitchEvent {

        private boolean switchValue;

        public setWakeUpEvent(boolean pSwitchValue) {
            this.switchValue = pSwitchValue;
        }

        public boolean getSwitchValue() {
            return switchValue;
        }
    }

    public static class setSynchroDataEvent extends InitSwitchEvent {

        private boolean switchValue;

        public setSynchroDataEvent(boolean pSwitchValue) {
            this.switchValue = pSwitchValue;
        }

        public boolean getSwitchValue() {
            return switchValue;
        }
    }

    public static class setForegroundEvent extends InitSwitchEvent {

        private boolean switchValue;

        public setForegroundEvent(boolean pSwitchValue) {
            this.switchValue = pSwitchValue;
        }

        public boolean getSwitchValue() {
            return switchValue;
        }
    }

    public static class refreshTravelRedEvent extends InitSwitchEvent {
    }

    /**
     * travelRedEvent and travelNoRedEvent each hold one string flag stored as passed; they differ
     * only by class, so a receiver chooses its action by type.
     */
    public static class travelRedEvent extends InitSwitchEvent {

        private String flag;

        public String getFlag() {
            return flag;
        }

        /**
         * The constructor sits after the getter here, but it still only assigns the flag.
         */
        public travelRedEvent(String pFlag) {
            this.flag = pFlag;
        }
    }

    public static class travelNoRedEvent extends InitSwitchEvent {

        private String flag;

        public travelNoRedEvent(String pFlag) {
            this.flag = pFlag;
        }

        public String getFlag() {
            return flag;
        }
    }

    public static class turnOnBaiduEvent extends InitSwitchEvent {
    }

    public static class turnOffBaiduEvent extends InitSwitchEvent {
    }

    /**
     * The flag string is passed through unchanged; no set of allowed values is enforced here.
     */
    public static class PermissionApplyEvent extends InitSwitchEvent {

        private String flag;

        public PermissionApplyEvent(String pFlag) {
            this.flag = pFlag;
        }

        public String getFlag() {
            return flag;
        }
    }

    public static class carPermissionApplyEvent extends InitSwitchEvent {

    }

    public static class BaiduVoiceNoEvent extends InitSwitchEvent {

    }

    public static class BaiduVoiceClickEvent extends InitSwitchEvent {

    }

    // 获取签约并获取key
    public static class ESignLinkEvent extends InitSwitchEvent {

        private String companyName;
        private String companyCode;
        private String userName;
        private String userCard;
        private String tell;

        /**
         * Five string fields are filled in parameter order: company name, company code, user name,
         * user card, tell; all share one type, so a misordered call still compiles.
         */
        public ESignLinkEvent(String pCompanyName, String pCompanyCode, String pUserName,
                              String pUserCard, String pTell) {
            companyName = pCompanyName;
            companyCode = pCompanyCode;
            userName = pUserName;
            userCard = pUserCard;
            tell = pTell;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserCard() {
            return userCard;
        }

        public String getTell() {
            return tell;
        }
    }

    public static class GetOldSignLinkEvent extends InitSwitchEvent {

    }

    public static class GetUpdateUserInfoEvent extends InitSwitchEvent {

    }

    public static class GetUpdateUserInfoSuccessEvent extends InitSwitchEvent {

    }

    public static class ESignLinkSuccessEvent extends InitSwitchEvent {

        private String msg;

        /**
         * ESignLinkSuccessEvent, ESignLinkFailEvent and ESignLinkOldFailEvent each carry one
         * message with no setter, while ESignLinkOldSuccessEvent carries nothing.
         */
        public ESignLinkSuccessEvent(String pMsg) {
            msg = pMsg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class ESignLinkFailEvent extends InitSwitchEvent {

        private String msg;

        public ESignLinkFailEvent(String pMsg) {
            msg = pMsg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class ESignLinkOldSuccessEvent extends InitSwitchEvent {

    }

    public static class ESignLinkOldFailEvent extends InitSwitchEvent {

        private String msg;

        public ESignLinkOldFailEvent(String pMsg) {
            msg = pMsg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * 传入 新的签约用户 信息 进行签约申请（使用第一次上线的申请 让用户 填写姓名 手机号 身份证信息）
     */
    public static class ESignUserCardEvent extends InitSwitchEvent {

        private String card;

        /**
         * The card string is stored as given, with no format check.
         */
        public ESignUserCardEvent(String pCard) {
            card = pCard;
        }

        public String getCard() {
            return card;
        }
    }

    /**
     * 传入 新的签约用户 信息 进行签约申请(获取新的印章通知用户进行填写信息与身份证开户信息)
     */
    public static class ESignUserCardSuccessEvent extends InitSwitchEvent {

        private String card;
        private String type;

        /**
         * Adds a type string next to the card; both are stored as passed and fixed after
         * construction.
         */
        public ESignUserCardSuccessEvent(String pCard, String pType) {
            card = pCard;
            type = pType;
        }

        public String getCard() {
            return card;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * 发票抬头回调
     */
    public static class wxInvoiceSuccess extends InitSwitchEvent {

        /**
         * The value is a single String, not a collection, so any splitting into items is left to
         * the receiver.
         */
        private String list;

        public wxInvoiceSuccess(String pList) {
            list = pList;
        }

        public String getList() {
            return list;
        }
    }

    /**
     * 退出票根详情返回
     */
    public static class CloseCurrentPage extends InitSwitchEvent {

    }

    /**
     * 发送分享的index
     */
    public static class getShareIndexEvent extends InitSwitchEvent {

        private int index;

        /**
         * The index is stored as an int with no bounds check, so negative or out-of-range values
         * pass through.
         */
        public getShareIndexEvent(int pIndex) {
            index = pIndex;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * 发送分享渠道数据到平台，获取 分享链接
     */
    public static class getShareBtnEvent extends InitSwitchEvent {

    }

    /**
     * 获取返回的分享 并进行原生的分享
     */
    public static class getShareSuccessEvent extends InitSwitchEvent {

        /**
         * The field is public, so it can be read or replaced directly as well as read through
         * getShare_channels.
         */
        public String share_channels;

        public String getShare_channels() {
            return share_channels;
        }

        public getShareSuccessEvent(String pShare_channels) {
            this.share_channels = pShare_channels;
        }
    }
}
