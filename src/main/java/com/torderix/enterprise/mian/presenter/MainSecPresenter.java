/*
 * Presenter for a grid of travel-service entries. init caches the view and reads the stored user
 * id and name. onItemClick uses them to reload the user's enabled-feature list, then maps the
 * clicked position to a web-route activity, a car-booking flow or a permission dialog. Because
 * view is assigned only in init, init must run before onItemClick, permissions_control or Cancle.
 * The refresh and load-more handlers only close their indicators after a delay.
 */
package com.torderix.enterprise.mian.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.app.App;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.tools.CarJumpLogic;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.view.OnButtonDialog;
import com.torderix.enterprise.common.view.PermissionsControlDialog;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.mian.contract.MainSecContract;
import com.torderix.enterprise.mian.interactor.MainSecInteractorImpl;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;
import com.torderix.enterprise.vue.view.VueRouteViewHotelActivity;
import com.torderix.enterprise.vue.view.VueRouteViewPlaneActivity;
import com.torderix.enterprise.vue.view.VueRouteViewTrainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MainSecPresenter extends BasePresenter<MainSecContract.MainSecViewInter>
        implements MainSecContract.MainSecPresenterInter {
    private MainSecContract.MainSecInteractorInter interactor;
    /**
     * Cached from getMvpView in init and null before then; every method that uses the view depends
     * on it.
     */
    private MainSecContract.MainSecViewInter view;
    private Activity mActivity;
    /**
     * Names of the features switched on for the current user, replaced by a fresh SPUtils read on
     * each item click.
     */
    private List<String> mSwitchList = new ArrayList<>();
    /**
     * Read once in init and used as the lookup keys for the switch list; a missing value is read
     * as an empty string.
     */
    private String mUserId;
    private String mUserName;

    /**
     * The activity is kept for CarJumpLogic and for the fragment manager that the permission
     * dialog is shown with.
     */
    public MainSecPresenter(Activity activity) {
        Log.e("MainPresenter", "MainPresenter");
        interactor = new MainSecInteractorImpl();
        mActivity = activity;
    }

    @Override
    public void init(Intent intent) {
        view = getMvpView();
        mUserId = (String) SPUtils.get(view.getInstance(), "userId", "");
        mUserName = (String) SPUtils.get(view.getInstance(), "userName", "");
    }

    @Override
    public void onRefreshImpl(RefreshLayout layout) {
        super.onRefreshImpl(layout);
        // Loads no data and only ends the refresh animation after a 2000 ms delay.
        layout.finishRefresh(2000);
    }

    @Override
    public void onLoadImpl(RefreshLayout layout) {
        super.onLoadImpl(layout);
        // Same as refresh: the load-more indicator is closed after 2000 ms and nothing is fetched.
        layout.finishLoadMore(2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-read on every click, so feature switches changed since the last click take effect at
        // once.
        mSwitchList = SPUtils.getSwitchListData(this.view.getInstance(), mUserId, mUserName);
        // Positions 0 to 5 are the grid entries, and any other position falls to default and does
        // nothing.
        switch (position) {
            case 0:
                // With no network, only the net_fail toast is shown, and neither the switch check
                // nor the permission dialog is reached.
                if (getInternet()) {
                    if (mSwitchList.contains("Domesticairtickets")) {
                        Intent intent0 = new Intent(this.view.getInstance(), VueRouteViewPlaneActivity.class);
                        intent0.putExtra("startUrl", new URLConfig().planeRoutUrl);
                        intent0.putExtra("enterTitle", "国内机票");
                        this.view.getInstance().startActivity(intent0);
                        this.view.jumpAnim();
                    } else {
                        permissions_control("国内机票");
                    }
                } else {
                    this.view.showToast(this.view.getInstance().getString(R.string.net_fail));
                }
                break;
            case 1:
                if (getInternet()) {
                    if (mSwitchList.contains("Hotel")) {
                        Intent intent1 = new Intent(this.view.getInstance(), VueRouteViewHotelActivity.class);
                        intent1.putExtra("startUrl", new URLConfig().hotelRoutUrl);
                        intent1.putExtra("enterTitle", "酒店");
                        this.view.getInstance().startActivity(intent1);
                        this.view.jumpAnim();
                    } else {
                        permissions_control("酒店");
                    }
                } else {
                    this.view.showToast(this.view.getInstance().getString(R.string.net_fail));
                }
                break;
            case 2:
                if (getInternet()) {
                    if (mSwitchList.contains("Train")) {
                        Intent intent2 = new Intent(this.view.getInstance(), VueRouteViewTrainActivity.class);
                        intent2.putExtra("startUrl", new URLConfig().trainRoutUrl);
                        intent2.putExtra("enterTitle", "火车票");
                        this.view.getInstance().startActivity(intent2);
                        this.view.jumpAnim();
                    } else {
                        permissions_control("火车票");
                    }
                } else {
                    this.view.showToast(this.view.getInstance().getString(R.string.net_fail));
                }
                break;
            case 3:
                // Flight status is the one entry with neither a network check nor a feature
                // switch, so it always opens.
                Intent intent3 = new Intent(this.view.getInstance(), VueRouteViewActivity.class);
                intent3.putExtra("startUrl", URLConfig.flightDynamic);
                intent3.putExtra("enterTitle", "航班动态");
                this.view.getInstance().startActivity(intent3);
                this.view.jumpAnim();
                break;
            case 4:
                if (getInternet()) {
                    if (mSwitchList.contains("Vehicleuse")) {
                        // Mode chosen for CarJumpLogic: both Onlinecar and Transfercar gives 0,
                        // only Onlinecar gives 1, only Transfercar gives 2, and neither also gives
                        // 0. For example, a list holding Vehicleuse and Transfercar leads to mode
                        // 2.
                        if (mSwitchList.contains("Onlinecar")
                                && mSwitchList.contains("Transfercar")) {
                            // The current App.mLatitude and App.mLongitude values are passed
                            // through as they stand at click time.
                            CarJumpLogic.isOPen(mActivity, this.view.getInstance(), 0, App.mLatitude, App.mLongitude);
                        } else if (mSwitchList.contains("Onlinecar")) {
                            CarJumpLogic.isOPen(mActivity, this.view.getInstance(), 1, App.mLatitude, App.mLongitude);
                        } else if (mSwitchList.contains("Transfercar")) {
                            CarJumpLogic.isOPen(mActivity, this.view.getInstance(), 2, App.mLatitude, App.mLongitude);
                        } else {
                            CarJumpLogic.isOPen(mActivity, this.view.getInstance(), 0, App.mLatitude, App.mLongitude);
                        }
                    } else {
                        permissions_control("差旅专车");
                    }
                } else {
                    this.view.showToast(this.view.getInstance().getString(R.string.net_fail));
                }
                break;
            case 5:
                // Unlike positions 0, 1, 2 and 4, airport services skips the network check and
                // tests only its switch.
                if (mSwitchList.contains("Airportservices")) {
                    // The stored login supplies user_code and the name. Lastname and firstname are
                    // joined with no separator, so "Li" and "Hua" give user_name=LiHua, and both
                    // are concatenated straight into the query string.
                    LoginModel loginModel = (LoginModel) SPUtils.getModel(this.view.getInstance());
                    Intent intent5 = new Intent(this.view.getInstance(), VueRouteViewActivity.class);
                    intent5.putExtra("startUrl", URLConfig.tgApiServer +
                            "/tripAirport/airport_services/zh?user_code=" + loginModel.getUser_code() +
                            "&user_name=" + loginModel.getLastname() + loginModel.getFirstname() + "&lang=zh" +
                            "&appToIndex=1");
                    intent5.putExtra("enterTitle", "机场服务");
                    this.view.getInstance().startActivity(intent5);
                    this.view.jumpAnim();
                } else {
                    permissions_control("机场服务");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a single-button dialog labelled with the feature name that was refused. Its submit
     * callback only dismisses it, so closing the dialog is the whole effect.
     */
    public void permissions_control(String type) {
        PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(view.getInstance(), "确定", type);
        permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
            @Override
            public void setSubmitListener(String type) {
                // The dialog variable is captured by the anonymous listener, so the listener
                // dismisses that same dialog instance.
                permissionsControlDialog.dismiss();
            }
        });
        // Uses the platform fragment manager of the stored activity and passes a null tag.
        permissionsControlDialog.show(mActivity.getFragmentManager(), null);
    }

    @Override
    public void Cancle() {
        view.dismissButtonDialog();
    }

    @Override
    public boolean setLock() {
        return false;
    }
}
