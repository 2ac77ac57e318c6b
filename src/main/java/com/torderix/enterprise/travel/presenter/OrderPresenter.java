/*
 * Routes taps on order-list entries to web order pages in VueRouteViewActivity, each gated by a
 * feature switch. init reads the switch list once from SPUtils, keyed by the stored user id and
 * name. When a needed switch is absent, the view is asked to show a call dialog, and Cancle
 * dismisses it. init must run before OnClick because it sets viewInter.
 */
package com.torderix.enterprise.travel.presenter;

import android.content.Intent;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.travel.contract.TravelContract;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends BasePresenter<TravelContract.OrderViewInter> implements TravelContract.OrderPresenterInter{

    private TravelContract.OrderViewInter viewInter;

    private String mUserId;
    private String mUserName;

    /**
     * Unlike MinePresenter, this presenter reads the list only in init, so switches saved later
     * are not seen until init runs again.
     */
    private List<String> mSwitchList = new ArrayList<>();
    @Override
    public void init(Intent intent) {
        super.init(intent);
        viewInter = getMvpView();

        mUserId = (String) SPUtils.get(viewInter.getInstance(), "userId", "");
        mUserName = (String) SPUtils.get(viewInter.getInstance(),"userName","");

        mSwitchList = SPUtils.getSwitchListData(viewInter.getInstance(),mUserId,mUserName);
    }

    @Override
    public boolean setLock() {
        return true;
    }

    @Override
    public void OnClick(int id) {
        Intent intent;
        // There is no default case, so unlisted ids do nothing.
        switch (id) {
            case R.id.rel_airplane_order:
                // Domestic flights need the "Domesticairtickets" switch.
                if(mSwitchList.contains("Domesticairtickets")) {
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "");
                    intent.putExtra("startUrl", URLConfig.orderPlaneListRouteUrl);
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                }else{
                    // The call dialog is requested with a null argument and is closed through
                    // Cancle.
                    viewInter.showMakeCallDialog(null);
                }

                break;
            case R.id.rel_train_order:
                if(mSwitchList.contains("Train")) {
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "");
                    intent.putExtra("startUrl", URLConfig.orderTrainRouteUrl);
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                }else{
                    viewInter.showMakeCallDialog(null);
                }
                break;
            case R.id.rel_hotel_order:
                if(mSwitchList.contains("Hotel")) {
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "");
                    intent.putExtra("startUrl", URLConfig.orderHotelRouteUrl);
                    viewInter.getInstance().startActivity(intent);
                    viewInter.jumpAnim();
                }else{
                    viewInter.showMakeCallDialog(null);
                }
                break;
            case R.id.rel_car_order://网约车或者接送车
                // Cars need "Vehicleuse" plus at least one of "Onlinecar" or "Transfercar", and
                // every allowed combination opens orderCarRouteUrl. For example, Vehicleuse with
                // Transfercar opens the car page, while Vehicleuse alone shows the call dialog.
                if(mSwitchList.contains("Vehicleuse")){
                    if(mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")){//网约车 和接送车
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("enterTilte", "");
                        intent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    }else if(mSwitchList.contains("Onlinecar")){//网约车
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("enterTilte", "");
                        intent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    }else if(mSwitchList.contains("Transfercar")){// 接送车
                        intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("enterTilte", "");
                        intent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(intent);
                        viewInter.jumpAnim();
                    }else{
                        viewInter.showMakeCallDialog(null);
                    }
                }else{
                    viewInter.showMakeCallDialog(null);
                }

                break;
            case R.id.enter_plane:
                // International flights need "Internationalairticket" and open without jumpAnim.
                if(mSwitchList.contains("Internationalairticket")) {
                    intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("enterTilte", "");
                    intent.putExtra("startUrl", URLConfig.enterPlaneListRouteUrl);
                    viewInter.getInstance().startActivity(intent);
                }else{
                    viewInter.showMakeCallDialog(null);
                }
                break;
            // Common orders are not gated by any switch.
            case R.id.commonorders:
                intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("enterTilte", "");
                intent.putExtra("startUrl", URLConfig.commonorderRoutUrl);
                viewInter.getInstance().startActivity(intent);
                break;
        }
    }

    @Override
    public void Cancle() {
        viewInter.dismissButtonDialog();
    }
}
