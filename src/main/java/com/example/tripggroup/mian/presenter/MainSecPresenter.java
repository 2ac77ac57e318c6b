/*
 * Presenter for a home screen grid of travel services: init loads the cached login to get the user
 * id, name and company id, and onItemClick turns a tapped position into a screen launch. For most
 * services it reloads the per-user switch list and picks one of three outcomes: the service's own
 * web-view activity when its key is in the list, the online signing page when
 * LoginUtils.getSignVersion returns a non-empty string for that key, or a permission dialog
 * otherwise. Positions 0, 1, 2 and 4 first check getInternet and show a net_fail toast when it
 * fails. Refresh and load-more callbacks only end the layout's animation after a delay. init must
 * run after the view is attached, because view is read from getMvpView there and used by the
 * click, dialog and cancel methods.
 */
package com.example.tripggroup.mian.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.contract.MainSecContract;
import com.example.tripggroup.mian.interactor.MainSecInteractorImpl;
import com.example.tripggroup.mian.view.VertifyPwdRuleDialog;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewHotelActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewTrainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view only after init; the Activity from the constructor is kept separately because the
 * car pages and the permission dialog need it directly.
 */
public class MainSecPresenter extends BasePresenter<MainSecContract.MainSecViewInter> implements MainSecContract.MainSecPresenterInter {

    /**
     * Set from getMvpView in init, not in the constructor, so it is null until init has run.
     */
    private MainSecContract.MainSecViewInter view;
    private MainSecContract.MainSecInteractorInter interactor;
    /**
     * Passed to CarJumpLogic.openCarPage and used for its FragmentManager in permissions_control.
     */
    private Activity mActivity;
    /**
     * Copied from the cached LoginModel in init; they stay null when no model is cached, and are
     * then passed as null to getSignVersion and getSwitchListData or joined into URLs as the text
     * null.
     */
    private String mUserName,mUserId,mCompanyId;
    private LoginModel loginModel;
    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;//密码规则
    /**
     * Replaced on every item click by a fresh read, so this initial empty list is only seen before
     * the first tap.
     */
    private List<String> mSwitchList = new ArrayList<>();//开关列表数据

    /**
     * Creates the interactor and keeps the Activity; the view is attached later, so nothing here
     * touches it.
     */
    public MainSecPresenter(Activity activity) {
        Log.e("MainPresenter","MainPresenter");
        this.interactor = new MainSecInteractorImpl();
        this.mActivity = activity;
    }


    @Override
    public void init(Intent intent) {
        // getMvpView is read here, so init must be called after the base presenter has its view
        // attached.
        view = getMvpView();
        // SPUtils.getModel returns an object that is cast to LoginModel; a null result skips the
        // copy below and leaves the three ids null.
        loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        if (loginModel!=null){
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mCompanyId = loginModel.getCompany_id();
        }
    }

    /**
     * Ends the pull-to-refresh animation 2000 ms after the call without reloading any data here;
     * the base class hook runs first.
     */
    @Override
    public void onRefreshImpl(RefreshLayout refreshLayout) {
        super.onRefreshImpl(refreshLayout);

        //刷新回调，结束刷新
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Same as refresh: the load-more indicator is closed after 2000 ms and no extra page is
     * fetched here.
     */
    @Override
    public void onLoadImpl(RefreshLayout refreshLayout) {
        super.onLoadImpl(refreshLayout);

        //加载回调，结束加载
        refreshLayout.finishLoadMore(2000);
    }

    /**
     * Maps a grid position to a service; positions 0 to 7 are handled and any other position does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The switch list is keyed by the user id and name from init and re-read on each tap, so a
        // changed list takes effect without recreating the presenter.
        mSwitchList = SPUtils.getSwitchListData(this.view.getInstance(),mUserId,mUserName);
        switch (position){
            case 0:
                // Domestic flights: with network, the Domesticairtickets switch opens the plane
                // route page; otherwise a non-empty sign version for that key sends the user to
                // the online signing page, and an empty one ends in the permission dialog.
                if (getInternet()){
                    if (mSwitchList.contains("Domesticairtickets")){
                        Intent intent = new Intent(this.view.getInstance(), VueRouteViewPlaneActivity.class);
                        intent.putExtra("startUrl",new URLConfig().planeRoutUrl);
                        intent.putExtra("enterTitle","国内机票");
                        view.getInstance().startActivity(intent);
                        // jumpAnim follows each service page launch in this method, but not the
                        // online signing launches.
                        view.jumpAnim();
                    }else {
                        // The sign version is looked up per user and service key and then compared
                        // with the empty string, so it must not be null here.
                        String isURL  = LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Domesticairtickets");

                        // Only presence matters: the sign version's content is not used, and the
                        // page opened is always the fixed ONLINE_SIGNING address.
                        if (!isURL.equals("")){

                            Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent);


                        }else {
                            if (mSwitchList.contains("Domesticairtickets")){
                                Intent intent = new Intent(this.view.getInstance(), VueRouteViewPlaneActivity.class);
                                intent.putExtra("startUrl",new URLConfig().planeRoutUrl);
                                intent.putExtra("enterTitle","国内机票");
                                view.getInstance().startActivity(intent);
                                view.jumpAnim();
                            }else {
                                permissions_control("国内机票");
                            }
                        }
                    }



                }else {
                    // Without network no page opens; the toast text comes from the net_fail string
                    // resource.
                    view.showToast(view.getInstance().getString(R.string.net_fail));
                }
                break;
            case 1:
                if (getInternet()){
                    // Hotel follows the same three-way choice as position 0, keyed on Hotel and
                    // opening the hotel route page.
                    if (mSwitchList.contains("Hotel")){
                        Intent intent = new Intent(this.view.getInstance(), VueRouteViewHotelActivity.class);
                        intent.putExtra("startUrl",new URLConfig().hotelRoutUrl);
                        intent.putExtra("enterTitle","酒店");
                        view.getInstance().startActivity(intent);
                        view.jumpAnim();
                    }else {
                        String isURL  = LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Hotel");

                        if (!isURL.equals("")){
                            Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent);

                        }else {
                            if (mSwitchList.contains("Hotel")){
                                Intent intent = new Intent(this.view.getInstance(), VueRouteViewHotelActivity.class);
                                intent.putExtra("startUrl",new URLConfig().hotelRoutUrl);
                                intent.putExtra("enterTitle","酒店");
                                view.getInstance().startActivity(intent);
                                view.jumpAnim();
                            }else {
                                permissions_control("酒店");
                            }

                        }
                    }


                }else {
                    view.showToast(view.getInstance().getString(R.string.net_fail));
                }


                break;
            case 2:
                if (getInternet()){
                    // Trains use the same pattern with the Train key and the train route page.
                    if (mSwitchList.contains("Train")){
                        Intent interHotel = new Intent(view.getInstance(),VueRouteViewTrainActivity.class);
                        interHotel.putExtra("startUrl",new URLConfig().trainRoutUrl);
                        interHotel.putExtra("enterTitle","火车票");
                        view.getInstance().startActivity(interHotel);
                        view.jumpAnim();
                    }else {
                        String isURL  = LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Train");

                        if (!isURL.equals("")){

                            Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent);



                        }else {
                            if (mSwitchList.contains("Train")){
                                Intent interHotel = new Intent(view.getInstance(),VueRouteViewTrainActivity.class);
                                interHotel.putExtra("startUrl",new URLConfig().trainRoutUrl);
                                interHotel.putExtra("enterTitle","火车票");
                                view.getInstance().startActivity(interHotel);
                                view.jumpAnim();
                            }else {
                                permissions_control("火车票");
                            }

                        }
                    }


                }else {
                    view.showToast(view.getInstance().getString(R.string.net_fail));
                }

                break;
            case 3:
                // Flight status opens directly: no network check, no switch and no sign-version
                // lookup.
                Intent flightIntent   =   new Intent(view.getInstance(), VueRouteViewActivity.class);
                flightIntent.putExtra("startUrl", URLConfig.flightDynamic);
                flightIntent.putExtra("enterTitle","航班动态");
                view.getInstance().startActivity(flightIntent);
                view.jumpAnim();
                break;
            case 4:
                if (getInternet()){
                    // Car service: when Vehicleuse is on, the Onlinecar and Transfercar switches
                    // only pick the mode passed to CarJumpLogic, which also receives the latitude
                    // and longitude last stored in App.
                    if (mSwitchList.contains("Vehicleuse")){
                        // The mode passed to CarJumpLogic.openCarPage is 0 when both Onlinecar and
                        // Transfercar are on, 1 for Onlinecar only, and 2 for Transfercar only.
                        // When neither is on it also falls back to 0.
                        if (mSwitchList.contains("Onlinecar")&&mSwitchList.contains("Transfercar")){
                            CarJumpLogic.openCarPage(mActivity,view.getInstance(),0, App.mLatitude,App.mLongitude);
                        }else {
                            if (mSwitchList.contains("Onlinecar")){
                                CarJumpLogic.openCarPage(mActivity,view.getInstance(),1,App.mLatitude,App.mLongitude);
                            }else if (mSwitchList.contains("Transfercar")){
                                CarJumpLogic.openCarPage(mActivity,view.getInstance(),2,App.mLatitude,App.mLongitude);
                            }else {
                                CarJumpLogic.openCarPage(mActivity,view.getInstance(),0,App.mLatitude,App.mLongitude);
                            }

                        }
                    }else {
                        // With Vehicleuse off, its own sign version is checked first, and only
                        // when it is empty are the Onlinecar and Transfercar sign versions tried
                        // below.
                        String isURL  = LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Vehicleuse");

                        if (!isURL.equals("")){
                            Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                            view.getInstance().startActivity(intent);
                        }else {
                            // When Vehicleuse is off and has no sign version, the first
                            // sign-version check that holds decides, so one tap starts one
                            // screen or dialog.
                            if (!LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Onlinecar").equals("")
                                    &&!LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Transfercar").equals("")){
                                Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                view.getInstance().startActivity(intent);
                            }else if (!LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Onlinecar").equals("")){
                                Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                view.getInstance().startActivity(intent);
                            }else if (!LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Transfercar").equals("")){
                                Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                                intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                                view.getInstance().startActivity(intent);
                            }else {
                                // Without any sign version, the mode is picked as in the
                                // Vehicleuse branch, except that having neither switch shows the
                                // permission dialog instead of falling back to mode 0.
                                if (mSwitchList.contains("Onlinecar")&&mSwitchList.contains("Transfercar")){
                                    CarJumpLogic.openCarPage(mActivity,view.getInstance(),0,App.mLatitude,App.mLongitude);
                                }else if (mSwitchList.contains("Onlinecar")){
                                    CarJumpLogic.openCarPage(mActivity,view.getInstance(),1,App.mLatitude,App.mLongitude);
                                }else if (mSwitchList.contains("Transfercar")){
                                    CarJumpLogic.openCarPage(mActivity,view.getInstance(),2,App.mLatitude,App.mLongitude);
                                }else {
                                    permissions_control("差旅专车");
                                }
                            }
                        }

                    }

                }else {
                    view.showToast(view.getInstance().getString(R.string.net_fail));
                }
                break;
            case 5:
                // Airport services has no network check; its URL is built from the login model
                // read again here, not from the ids copied in init.
                if (mSwitchList.contains("Airportservices")){
                    LoginModel model = (LoginModel) SPUtils.getModel(view.getInstance());
                    Intent airpliy = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    // user_name is the last name followed directly by the first name with no
                    // separator, e.g. last name A and first name B give user_name=AB, and
                    // appToIndex=1 is appended last.
                    airpliy.putExtra("startUrl", URLConfig.tgApiServer + "/tripAirport/airport_services/zh?"
                            + "user_code=" + model.getUser_code()
                            + "&user_name=" + model.getLastname() +
                            model.getFirstname()
                            + "&lang=zh"
                            + "&" + "appToIndex=1");

                    airpliy.putExtra("enterTitle", "机场服务");
                    view.getInstance().startActivity(airpliy);
                    view.jumpAnim();
                }else {
                    // Same fallback as the other services: a non-empty sign version for
                    // Airportservices opens the signing page, an empty one the permission dialog.
                    String isURL  = LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Airportservices");

                    if (!isURL.equals("")){
                        Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent);

                    }else {
                        if (mSwitchList.contains("Airportservices")){
                            LoginModel model = (LoginModel) SPUtils.getModel(view.getInstance());
                            Intent airpliy = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            airpliy.putExtra("startUrl", URLConfig.tgApiServer + "/tripAirport/airport_services/zh?"
                                    + "user_code=" + model.getUser_code()
                                    + "&user_name=" + model.getLastname() +
                                    model.getFirstname()
                                    + "&lang=zh"
                                    + "&" + "appToIndex=1");
                            airpliy.putExtra("enterTitle", "机场服务");
                            view.getInstance().startActivity(airpliy);
                            view.jumpAnim();
                        }else {
                            permissions_control("机场服务");
                        }

                    }
                }

                break;
            case 6:
                // The welfare shop opens without network, switch or sign checks; its URL appends
                // the username and company_id from init and a fixed to_url target.
                Intent intent_shop = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent_shop.putExtra("isAdFlag", false);
                intent_shop.putExtra("startUrl", URLConfig.FU_LI_SHOP_NEW
                        + "username=" + mUserName
                        + "&company_id=" + mCompanyId
                        + "&to_url=" + "https://shop.example/buyer_wap/?source=APP");
                // This launch sets a page extra and a close button instead of an enterTitle.
                intent_shop.putExtra("isShowCloseBtn", true);
                intent_shop.putExtra("page", "福利商城");
                view.getInstance().startActivity(intent_shop);
                view.jumpAnim();

                break;
            case 7:


                // Dining has no network check and uses the same switch and sign-version fallback,
                // keyed on Repast.
                if (mSwitchList.contains("Repast")){
                    //用餐服务按钮
                    Intent yongcan = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    // Besides the URL, the launch sets isShowCloseBtn, turns isAdFlag off, and
                    // passes an isMeituan string extra and an empty page extra for the receiving
                    // activity.
                    yongcan.putExtra("startUrl", new URLConfig().canyinByH5);
                    yongcan.putExtra("enterTitle", "用餐服务");  //美团页面
                    yongcan.putExtra("page", "");
                    yongcan.putExtra("isShowCloseBtn", true);
                    yongcan.putExtra("isAdFlag", false);
                    yongcan.putExtra("isMeituan", "meituan");
                    view.getInstance().startActivity(yongcan);
                    view.jumpAnim();
                }else {
                    String isURL  = LoginUtils.getSignVersion(view.getInstance(),mUserName,mUserId,"Repast");

                    if (!isURL.equals("")){
                        Intent intent=new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        view.getInstance().startActivity(intent);

                    }else {
                        if (mSwitchList.contains("Repast")){
                            //用餐服务按钮
                            Intent yongcan = new Intent(view.getInstance(), VueRouteViewActivity.class);
                            yongcan.putExtra("startUrl", new URLConfig().canyinByH5);
                            yongcan.putExtra("enterTitle", "用餐服务");  //美团页面
                            yongcan.putExtra("page", "");
                            yongcan.putExtra("isShowCloseBtn", true);
                            yongcan.putExtra("isAdFlag", false);
                            yongcan.putExtra("isMeituan", "meituan");
                            view.getInstance().startActivity(yongcan);
                            view.jumpAnim();
                        }else {
                            permissions_control("用餐服务");
                        }

                    }
                }

                break;
        }
    }

    /**
     * 权限管控
     */
    public void permissions_control(String str){
        // Builds a one-button dialog given the confirm label and the service title passed in; the
        // button's listener only dismisses it and ignores its content argument.
        PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(view.getInstance(),"确定",str);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String content) {
                permissionsControlDialog.dismiss();
            }
        });
        // Shown through the constructor's Activity and its framework FragmentManager with no tag.
        permissionsControlDialog.show(mActivity.getFragmentManager(), null);
    }


//--------------------------------------回调接口----------------------------------------------

    @Override
    public void Cancle() {
        // Cancel callback from the view contract: it only asks the view to close its button
        // dialog.
        view.dismissButtonDialog();
    }

    @Override
    public boolean setLock() {
        // Always reports false; no lock state is kept by this presenter.
        return false;
    }
}
