/*
 * Routes taps on the order menu to the matching booking page, a signing page or a call dialog, and
 * opens the shop page after fetching a token. init loads the saved login model and the per-user
 * switch list, and OnClick and the handler depend on both. OnClick accepts at most one tap every
 * MIN_CLICK_DELAY_TIME ms. For most features the switch list is checked first, then a non-empty
 * sign version from LoginUtils, and otherwise the view shows its call dialog. For the shop,
 * postRun2 runs a request on a worker thread, stores the reply in result2 and sends message 45,
 * and regHander then reads the token and starts VueRouteViewActivity.
 */
package com.example.tripggroup.travel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.Base64;
import com.example.tripggroup.common.tools.InternetRequest;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.view.VertifyPwdRuleDialog;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every booking target is VueRouteViewActivity, started with a "startUrl" extra, so the URL chosen
 * here decides which page it shows.
 */
public class OrderPresenter extends BasePresenter<TravelContract.OrderViewInter> implements TravelContract.OrderPresenterInter {
    private Activity mActivity;

    private TravelContract.OrderViewInter viewInter;
    public VertifyPwdRuleDialog mVertifyPwdRuleDialog;

    /**
     * Starts at 0, so the first tap always passes the throttle, because the current time minus 0
     * is far above 3000.
     */
    private long lastClickTime;
    private LoginModel loginModel;
    /**
     * Starts empty, so contains() is false for every key until init replaces it with the stored
     * list.
     */
    private List<String> mSwitchList = new ArrayList<>();
    /**
     * These three stay null when no login model is stored, and the nulls are then passed to the
     * switch-list and sign-version lookups.
     */
    private String mUserId;
    private String mUserName;
    private String mCompanyId;

    private InternetRequest internetRequest;
    private String where = "menu";
    /**
     * Written by the worker thread in postRun2 and read on the handler's thread only after message
     * 45 arrives.
     */
    private String result2;
    /**
     * Appended as-is to the shop URL, so the final link ends in
     * "&toUrl=/order-module/order/order-list?value=0".
     */
    private String shopToUrl = "/order-module/order/order-list?value=0";

    /***
     *
     * 防止快速点击  3秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;

    public OrderPresenter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void init(Intent intent) {
        // viewInter, internetRequest and mSwitchList are all assigned here, so OnClick and
        // regHander need init to run first.
        super.init(intent);
        viewInter = getMvpView();
        internetRequest = new InternetRequest();

        // The stored model may be absent, and the null check keeps the user fields at null instead
        // of failing.
        loginModel = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mCompanyId = loginModel.getCompany_id();
        }
        // The switch list is read for this user id and name. Every "contains" test in OnClick uses
        // it.
        mSwitchList = SPUtils.getSwitchListData(viewInter.getInstance(), mUserId, mUserName);

    }

    /**
     * Runs on the thread started by the shop case of OnClick. If any step throws, the exception is
     * only logged and message 45 is never sent, so no page opens.
     */
    Runnable postRun2 = new Runnable() {
        @Override
        public void run() {
            try {

                // Builds a small JSON-like text with single quotes, which is Base64-encoded and
                // then placed between fixed digit runs in the userinfo query parameter.
                String str = "{'username':'" + mUserName + "'}";
                String encodedString = Base64.encode(str.getBytes());
                // The host is picked from URLConfig.debugg. All parameters travel in the query
                // string, and the reply text is kept in result2.
                result2 = internetRequest.requestPost((URLConfig.debugg == "0" ? "https://dev.bizjourney.example" : "http://dev.voyagehub.example") +
                        "/service/sso/JumpPage.aspx?userinfo=6789" + encodedString + "2345&company_id=" +
                        mCompanyId + "&isRedirect=3", "POST");
                Log.e("shoptoken", "cardResp:" + result2);
                // Sent only after result2 is assigned, so the handler reads this request's reply.
                regHander.sendEmptyMessage(45);

            } catch (Exception e) {
                Log.e("shoptoken", "Exception:" + e.getStackTrace().toString());
            }
        }
    };

    @Override
    public void OnClick(int viewId) {
        // Throttle example: an accepted tap at 10000 ms followed by one at 12000 ms gives a gap of
        // 2000 < 3000, so the second returns early. A tap at 13000 gives 3000 and is accepted. A
        // rejected tap does not move lastClickTime.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            return;
        }
        // A view id that matches no case does nothing, but it still counts as an accepted tap for
        // the throttle.
        switch (viewId) {
            // Hotel order: a "Hotel" entry in the switch list opens the hotel route with the
            // transition animation. Otherwise a non-empty "Hotel" sign version opens the signing
            // page. Failing both, the call dialog is shown.
            case R.id.rel_hotel_order:
                //订酒店

                if (mSwitchList.contains("Hotel")) {

                    Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    menuIntent.putExtra("startUrl", URLConfig.orderHotelRouteUrl);
                    viewInter.getInstance().startActivity(menuIntent);
                    viewInter.jumpAnim();
                } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Hotel").equals("")) {
                    Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                    viewInter.getInstance().startActivity(signIntent);
                } else {
                    if (mSwitchList.contains("Hotel")) {
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderHotelRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }

                }

                break;
            case R.id.rel_car_order:
                // Car order: with "Vehicleuse" in the list, having "Onlinecar" or "Transfercar"
                // (or both) opens the same car route and leaves the switch at once.
                if (mSwitchList.contains("Vehicleuse")) {

                    if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")) {
                        //说明点击的是全部的用车情况

                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                        break;

                    } else if (mSwitchList.contains("Onlinecar")) {
                        //只有网约车
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                        break;
                    } else if (mSwitchList.contains("Transfercar")) {
                        //只有接送用车
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                        break;
                    } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Onlinecar").equals("") &&
                            !LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Transfercar").equals("")) {

                        Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(signIntent);
                        break;
                    } else if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")) {
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                    } else {
                        // No car sub-key is switched on and the sign versions do not both apply,
                        // so the call dialog is shown and the switch is left.
                        viewInter.showMakeCallDialog(null);
                        break;
                    }

                    if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Onlinecar").equals("")) {
                        Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(signIntent);

                    } else if (mSwitchList.contains("Onlinecar")) {
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }


                    if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Transfercar").equals("")) {
                        Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(signIntent);

                    } else if (mSwitchList.contains("Transfercar")) {

                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();

                    } else {
                        viewInter.showMakeCallDialog(null);
                    }

                } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Vehicleuse").equals("")) {
                    Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                    viewInter.getInstance().startActivity(signIntent);
                } else if (mSwitchList.contains("Vehicleuse")) {
                    if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Onlinecar").equals("") &&
                            !LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Transfercar").equals("")) {

                        Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(signIntent);
                    } else if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")) {
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }

                    if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Onlinecar").equals("")) {
                        Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(signIntent);

                    } else if (mSwitchList.contains("Onlinecar")) {
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }


                    if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Transfercar").equals("")) {
                        Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                        viewInter.getInstance().startActivity(signIntent);

                    } else if (mSwitchList.contains("Transfercar")) {

                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }
                } else {
                    // Neither the switch list nor a sign version allows car use, so the user gets
                    // the call dialog.
                    viewInter.showMakeCallDialog(null);
                }
                break;
            case R.id.rel_train_order:

                //订火车

                if (mSwitchList.contains("Train")) {
                    Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    menuIntent.putExtra("startUrl", URLConfig.orderTrainRouteUrl);
                    viewInter.getInstance().startActivity(menuIntent);
                    viewInter.jumpAnim();
                } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Train").equals("")) {
                    Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                    viewInter.getInstance().startActivity(signIntent);
                } else {
                    if (mSwitchList.contains("Train")) {
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderTrainRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }

                }

                break;
            // Common documents open without any switch or sign check and without the transition
            // animation.
            case R.id.commonorders:
                //常用单据
                Intent intent6 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                intent6.putExtra("startUrl", URLConfig.commonorderRoutUrl);
                viewInter.getInstance().startActivity(intent6);

                break;
            case R.id.enter_plane:
                //国际机票
                if (mSwitchList.contains("Internationalairticket")) {
                    Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    menuIntent.putExtra("startUrl", URLConfig.enterPlaneListRouteUrl);
                    viewInter.getInstance().startActivity(menuIntent);
                } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Internationalairticket").equals("")) {
                    Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                    viewInter.getInstance().startActivity(signIntent);
                } else {
                    if (mSwitchList.contains("Internationalairticket")) {
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.enterPlaneListRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }
                }

                break;
            case R.id.rel_airplane_order:

                //订机票
                if (mSwitchList.contains("Domesticairtickets")) {
                    Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    menuIntent.putExtra("startUrl", URLConfig.orderPlaneListRouteUrl);
                    viewInter.getInstance().startActivity(menuIntent);
                    viewInter.jumpAnim();
                } else if (!LoginUtils.getSignVersion(viewInter.getInstance(), mUserName, mUserId, "Domesticairtickets").equals("")) {
                    Intent signIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    signIntent.putExtra("startUrl", URLConfig.ONLINE_SIGNING);
                    viewInter.getInstance().startActivity(signIntent);
                } else {
                    if (mSwitchList.contains("Domesticairtickets")) {
                        Intent menuIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        menuIntent.putExtra("startUrl", URLConfig.orderPlaneListRouteUrl);
                        viewInter.getInstance().startActivity(menuIntent);
                        viewInter.jumpAnim();
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }

                }

                break;
            case R.id.shoporders:
                //福利商城
                if (mSwitchList.contains("Shoppingcenter")) {
                    new Thread(postRun2).start();
                } else {
                    viewInter.showMakeCallDialog(null);
                }

                break;
        }
    }

    @Override
    public void Cancle() {
        // Closes the view's button dialog. Nothing else is reset.
        viewInter.dismissButtonDialog();
    }

    @Override
    public boolean setLock() {
        // Always returns true, whatever the presenter's state.
        return true;
    };


    /**
     * Handler() binds to the Looper of the thread that creates the presenter, so handleMessage
     * runs on that thread, not on the request thread.
     */
    public Handler regHander = new RegHandler();

    class RegHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 45, sent by postRun2, is handled. Any other message is ignored.
            if (msg.what == 45) {
                try {
                    // "NODATA" is the reply checked for a failed request, and it produces a
                    // failure toast instead of a page.
                    if (result2.equals("NODATA")) {
                        Toast.makeText(viewInter.getInstance(), "获取token失败！", Toast.LENGTH_LONG).show();
                    } else {
                        // The "Result" field holds JSON as a string, so it is parsed a second
                        // time. A missing Result ("" from optString) or a missing token throws
                        // JSONException, which is only printed, and no page opens.
                        JSONObject jsonObject2 = new JSONObject(result2);
                        String result = jsonObject2.optString("Result");
                        JSONObject data = new JSONObject(result);
                        String token = data.getString("token");
                        // When mAppType is 10, the shop switch is checked again and the page shows
                        // a close button. For any other app type, the page opens without that
                        // check, hides the close button and passes the title under both
                        // "enterTitle" and "enterTilte".
                        if (ConfigTag.mAppType == 10) {
                            if (mSwitchList.contains("Shoppingcenter")) {
                                Intent intent2 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                                intent2.putExtra("isAdFlag", false);

                                // The shop base URL is chosen from URLConfig.debugg, and the token
                                // and shopToUrl are joined into one query string.
                                String urlDebug = URLConfig.debugg == "0" ? "https://shop.bizjourney.example/buyer_wap/" : "https://shop.bizjourney.example/buyer_wap_dev/";
                                intent2.putExtra("startUrl", urlDebug + "?source=APP&token=" + token + "&toUrl=" + shopToUrl);
                                intent2.putExtra("isShowCloseBtn", true);
                                intent2.putExtra("page", "福利商城");
                                viewInter.getInstance().startActivity(intent2);
                                viewInter.jumpAnim();
                            } else {
                                viewInter.showMakeCallDialog(null);
                            }
                        } else {
                            Intent intent3 = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            intent3.putExtra("isAdFlag", false);

                            String urlDebug = URLConfig.debugg == "0" ? "https://shop.bizjourney.example/buyer_wap/" : "https://shop.bizjourney.example/buyer_wap_dev/";
                            intent3.putExtra("startUrl", urlDebug + "?source=APP&token=" + token + "&toUrl=" + shopToUrl);
                            intent3.putExtra("isShowCloseBtn", false);
                            intent3.putExtra("page", "福利商城");
                            intent3.putExtra("enterTitle", "福利商城");
                            intent3.putExtra("enterTilte", "福利商城");
                            viewInter.getInstance().startActivity(intent3);
                            viewInter.jumpAnim();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }


    }


}
