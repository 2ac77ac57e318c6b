/*
 * Runs the splash screen: it fetches launch-ad data, stores it, shows the stored ad or a default
 * image, and starts a countdown that moves on to the next screen. init must run first, because it
 * caches the view and loads the saved login fields that every other method uses. onSplashSuccess
 * parses the ad into SPUtils keys and an ADBean, adWork decides whether ADIntentService must
 * download the ad file, and initViews reads those keys back into fields before it shows the ad. A
 * tap on the ad stops the shared countdown and either opens a web page directly, or fetches a shop
 * token on a worker thread and hands it to RegHandler to open the shop page.
 */
package com.example.tripggroup.welcome.presenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.Base64;
import com.example.tripggroup.common.tools.FileUtil;
import com.example.tripggroup.common.tools.InternetRequest;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.contract.BusinessContract;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.welcome.contract.LaunchContract;
import com.example.tripggroup.welcome.interactor.SplashInteractorImpl;
import com.example.tripggroup.welcome.model.ADBean;
import com.example.tripggroup.welcome.servier.ADIntentService;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the splash presenter and also as the interactor's SplashListener, so the ad request
 * reports back through onSplashSuccess and onSplashFail.
 */
public class SplashPresenter extends BasePresenter<LaunchContract.SplashViewInter> implements LaunchContract
        .SplashPresenterInter, BusinessContract.SplashListener {

    /**
     * Set in init from getMvpView and used by every method for the Context, so these methods need
     * init to have run first.
     */
    private LaunchContract.SplashViewInter viewInter;
    private LaunchContract.SplashInteractorInter interactorInter;
    private InternetRequest internetRequest;
    /**
     * Holds whichever countdown was created last, from initViews or initViews1; stopDownTimer
     * cancels it.
     */
    private CountDownTimer mDownTimer = null;
    /**
     * Set by stopDownTimer so that a countdown's onFinish does not open the next screen a second
     * time after a click has already done so.
     */
    private boolean mIsStopTimer;
    private LoginModel loginModel;
    private String mUserName, mCompanyId;
    /**
     * go_page and the three share fields are filled only by initViews from SPUtils;
     * onSplashSuccess declares locals with the same names and leaves these fields unchanged.
     */
    private String go_page;
    private String s_title;
    private String s_content;
    private String s_icon;

    /**
     * Ad display settings read back in initViews: gb "2" makes the countdown button unclickable
     * and gb "1" lets splash_bn skip, js "1" shows the countdown, jsmm is the countdown length in
     * seconds.
     */
    private String gb;
    private String js;
    private String jsmm;
    /**
     * Text prefix shown in front of the remaining seconds on the countdown button.
     */
    private String tipText;
    private String userCode;
    private String info_id;
    /**
     * Written just before postRun2 starts and read by RegHandler, which appends it as the toUrl
     * parameter of the shop link.
     */
    private String shopToUrl = "";

    @Override
    public void init(Intent intent) {
        viewInter = getMvpView();
        internetRequest = new InternetRequest();
        interactorInter = new SplashInteractorImpl();
        // 初始化 mUserName，mCompanyId，userCode
        loginModel = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        if (loginModel != null) {
            mUserName = loginModel.getUsername();
            mCompanyId = loginModel.getCompany_id();
            userCode = loginModel.getUser_code();
        }
        // Last stored ad id, or "" on first launch; it is sent with the splash request and with
        // hit reports.
        info_id = (String) SPUtils.get(viewInter.getInstance(), "ad_content_id", "");
        Log.e("zhang", mUserName + "==" + mCompanyId + "==" + userCode + "==" + info_id);
        super.init(intent);
    }

    /**
     * 启动页信息
     *
     * @param response
     */
    @Override
    public void onSplashSuccess(JSONObject response) {
        try {
            JSONObject Result = response.optJSONObject("Result");
            if (Result != null) {
                String result = Result.optString("result");
                String code = Result.optString("code");
                // A code of "500" only clears the stored ad file path; no bean is sent to the
                // view.
                if (code.equals("500")) {
                    SPUtils.put(viewInter.getInstance(), "adfilePath", "");
                } else if (!result.equals("null") && !result.equals("")) {
                    // The result is itself a JSON string whose key "1" holds another JSON array
                    // string, for example {"1":"[{...}]"}; only the first array element is used.
                    JSONObject jsonADs = new JSONObject(result);
                    String contentStr = jsonADs.optString("1");
                    JSONArray jsonArray = new JSONArray(contentStr);
                    if (jsonArray.length() > 0) {
                        JSONObject jsobj = jsonArray.getJSONObject(0);
                        String ad_content_id = jsobj.optString("ad_content_id");
                        String content_type = jsobj.optString("content_type");
                        String ad_content_title = jsobj.optString("ad_content_title");
                        String img_url = jsobj.optString("img_url");
                        String go_page = jsobj.optString("goto_page");
                        String share_icon_url = jsobj.optString("share_icon_url");
                        String share_title = jsobj.optString("share_title");
                        String share_content = jsobj.optString("share_content");
                        String content_config = jsobj.optString("content_config");
                        String gb = "";
                        String js = "";
                        String jsmm = "";
                        // gb, js and jsmm stay "" when content_config is empty, and initViews then
                        // falls back to hidden countdown, skippable button and a 3-second timer.
                        if (!content_config.equals("") && content_config != null) {
                            JSONObject oconfig = new JSONObject(content_config);
                            gb = oconfig.optString("gb");
                            js = oconfig.optString("js");
                            jsmm = oconfig.optString("jsmm");
                        }
                        // These keys are the ones initViews reads back; "urllink" stores goto_page
                        // and "mediatype" stores content_type.
                        SPUtils.put(viewInter.getInstance(), "ad_content_id", ad_content_id);
                        SPUtils.put(viewInter.getInstance(), "mediatype", content_type);
                        SPUtils.put(viewInter.getInstance(), "urllink", go_page);
                        SPUtils.put(viewInter.getInstance(), "share_icon_url", share_icon_url);
                        SPUtils.put(viewInter.getInstance(), "share_title", share_title);
                        SPUtils.put(viewInter.getInstance(), "share_content", share_content);
                        SPUtils.put(viewInter.getInstance(), "gb", gb);
                        SPUtils.put(viewInter.getInstance(), "js", js);
                        SPUtils.put(viewInter.getInstance(), "jsmm", jsmm);

                        ADBean adBean = new ADBean();
                        adBean.setImgUrl(img_url);
                        adBean.setTitle(ad_content_title);
                        adBean.setContentUrl(go_page);
                        adBean.setMediaType(content_type);
                        adBean.setId(ad_content_id);
                        adBean.setGb(gb);
                        adBean.setJs(js);
                        adBean.setJsmm(jsmm);
                        adBean.setShare_content(share_content);
                        adBean.setShare_icon_url(share_icon_url);
                        adBean.setShare_title(share_title);
                        viewInter.getAd(adBean);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure leaves every stored SPUtils value in place, so the previously saved ad is still
     * shown.
     */
    @Override
    public void onSplashFail(String error) {

    }

    @Override
    public boolean setLock() {
        return true;
    }

    @Override
    public void getSplashLoading() {
        // The request is sent only after privacy consent has been stored; without it no
        // onSplashSuccess callback can arrive.
        boolean isPrivacyYes = (boolean) SPUtils.get(viewInter.getInstance(), "isPrivacyYes", false);
        if (isPrivacyYes) {
            interactorInter.getSplashLoading(viewInter.getInstance(), mCompanyId, mUserName, "1", info_id, this);
        }
    }

    @Override
    public void adWork(ADBean data, ImageView splash_iv, Button splash_bn, RelativeLayout splash_layout, ViewPager vp,
                       RelativeLayout logo_rl, ImageView user_img, TextView username) {
        try {
            String adfilePath = (String) SPUtils.get(viewInter.getInstance(), "adfilePath", "");
            String img_url = data.getImgUrl();
            // The stored-path check comes first, so when both values are empty the service is
            // still started.
            if (adfilePath.equals("") || img_url.equals("")) {
                if (adfilePath.equals("")) {
                    Intent mIntent = new Intent(viewInter.getInstance(), ADIntentService.class);
                    mIntent.putExtra("mediaType", data.getMediaType());
                    mIntent.putExtra("downUrl", data.getImgUrl());
                    mIntent.putExtra("goPage", data.getContentUrl());
                    mIntent.putExtra("gb", data.getGb());
                    mIntent.putExtra("js", data.getJs());
                    mIntent.putExtra("jsmm", data.getJsmm());
                    // Passes the SPUtils key name "adfilePath" as text, not a file path.
                    mIntent.putExtra("adfilePath", "adfilePath");
                    viewInter.getInstance().startService(mIntent);
                } else if (img_url.equals("")) {
                    // An ad without an image URL clears the stored path while a file is still
                    // stored.
                    SPUtils.put(viewInter.getInstance(), "adfilePath", "");
                }
            } else {
                // The file names after the last "/" are compared; lastIndexOf returns -1 when
                // there is no slash, so the whole string is used. Example: stored ".../ad/a.jpg"
                // and URL ".../img/a.jpg" both give "a.jpg", so no download runs if the file
                // exists.
                int n = adfilePath.lastIndexOf("/");
                String adName = adfilePath.substring(n + 1, adfilePath.length());
                int m = img_url.lastIndexOf("/");
                String noadName = img_url.substring(m + 1, img_url.length());

                if (adName.equals(noadName) && FileUtil.fileIsExists(adfilePath)) {
                    // 已下载的广告文件仍可用，无需重新下载
                } else {
                    Intent mIntent = new Intent(viewInter.getInstance(), ADIntentService.class);
                    mIntent.putExtra("mediaType", data.getMediaType());
                    mIntent.putExtra("downUrl", data.getImgUrl());
                    mIntent.putExtra("goPage", data.getContentUrl());
                    mIntent.putExtra("gb", data.getGb());
                    mIntent.putExtra("js", data.getJs());
                    mIntent.putExtra("jsmm", data.getJsmm());
                    mIntent.putExtra("adfilePath", "adfilePath");
                    viewInter.getInstance().startService(mIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The skip button works only when gb is exactly "1"; for any other value, including null
        // before initViews, the click is ignored.
        if (id == R.id.splash_bn) {
            if (gb != null && gb.equals("1")) {
                stopDownTimer();
                viewInter.startActivity();
            }
        } else if (id == R.id.splash_iv) {
            // An ad without a target link does nothing on tap, and the countdown keeps running.
            if (go_page == null || go_page.equals("")) {

            } else {
                // Shop links need a token first, so the next screen opens at once and the shop
                // page follows from RegHandler once postRun2 has fetched the token.
                if (go_page.contains("shop.booking-one.example")) {
                    stopDownTimer();
                    viewInter.startActivity();
                    shopToUrl = go_page;
                    new Thread(postRun2).start();
                } else {
                    stopDownTimer();
                    viewInter.startActivity();
                    // Any other link opens in VueRouteViewActivity with the stored share data, and
                    // the tap is then reported through getHits.
                    Intent mIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    mIntent.putExtra("startUrl", go_page);
                    mIntent.putExtra("iconUrl", s_icon);
                    mIntent.putExtra("page", s_title);
                    mIntent.putExtra("content", s_content);
                    mIntent.putExtra("isAdFlag", true);
                    mIntent.putExtra("isOpenShare", true);
                    viewInter.getInstance().startActivity(mIntent);
                    interactorInter.getHits(viewInter.getInstance(), userCode, info_id, "1");
                }
            }
        }
    }

    /**
     * Written by the postRun2 worker thread and read in RegHandler after message 45 arrives.
     */
    private String result2;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the presenter, and handleMessage runs there.
     */
    public Handler regHander = new RegHandler();

    class RegHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 45 is the only one sent, by postRun2, after the token request returns.
                case 45:
                    try {
                        // The literal "NODATA" reply means no token, and only a toast is shown.
                        if (result2.equals("NODATA")) {
                            Toast.makeText(viewInter.getInstance(), "获取token失败！", Toast.LENGTH_LONG).show();
                        } else {
                            // The reply carries "Result" as a string that is itself JSON holding
                            // "token"; getString throws if "token" is absent, and the catch below
                            // then drops the shop page.
                            JSONObject jsonObject = new JSONObject(result2);
                            String result3 = jsonObject.optString("Result");
                            JSONObject token = new JSONObject(result3);
                            String shopToken = token.getString("token");
                            Intent intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            intent.putExtra("isAdFlag", false);
                            // URLConfig.debugg selects between the two shop entry paths.
                            String linkurl = (URLConfig.debugg == "0") ? "https://shop.booking-one.example/buyer_wap/"
                                    : "https://shop.booking-one.example/buyer_wap_dev/";
                            intent.putExtra("startUrl", linkurl + "?source=APP&token=" + shopToken + "&toUrl=" +
                                    shopToUrl);
                            intent.putExtra("isShowCloseBtn", false);
                            intent.putExtra("page", "福利商城");
                            intent.putExtra("enterTitle", "福利商城");
                            // The title is set under both key spellings, "enterTitle" and
                            // "enterTilte".
                            intent.putExtra("enterTilte", "福利商城");
                            viewInter.getInstance().startActivity(intent);
                            interactorInter.getHits(viewInter.getInstance(), userCode, info_id, "1");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Builds a username JSON-like string, Base64-encodes it, places it between two fixed digit
     * runs in the SSO URL with the company id, and stores the reply in result2. On an exception no
     * message is sent, so neither the shop page nor the toast appears.
     */
    Runnable postRun2 = new Runnable() {
        @Override
        public void run() {
            try {
                String str = "{'username':'" + mUserName + "'}";
                String UserParam = Base64.encode(str.getBytes());
                String urlString = ((URLConfig.debugg == "0") ? "https://dev.booking-one.example" : "http://dev.booking-two.example")
                        + "/service/sso/JumpPage.aspx?userinfo=" + "6789" + UserParam + "2345&company_id=" + mCompanyId +
                        "&isRedirect=3";
                result2 = internetRequest.requestPost(urlString, "POST");
                // 响应中含有 token，只记录长度
                Log.e("shoptoken", "cardResp:" + (result2 == null ? 0 : result2.length()));
                regHander.sendEmptyMessage(45);
            } catch (Exception e) {
                Log.e("shoptoken", "Exception:" + e.getStackTrace().toString());
            }
        }
    };

    /**
     * Sets the flag even when no timer exists yet, so a timer that still finishes later does not
     * open the next screen again.
     */
    private void stopDownTimer() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        mIsStopTimer = true;
    }

    @Override
    public void initViews(String urls, final ImageView image, final Button times, final RelativeLayout splash_layout,
                          ViewPager vp, final RelativeLayout logo_rl, ImageView user_img, final TextView username) {

        // Reloads every ad field from SPUtils, so ad values persisted by onSplashSuccess take
        // effect here, and the click and touch handlers use these values.
        try {
            String mediatype = (String) SPUtils.get(viewInter.getInstance(), "mediatype", "");
            js = (String) SPUtils.get(viewInter.getInstance(), "js", "");
            gb = (String) SPUtils.get(viewInter.getInstance(), "gb", "");
            jsmm = (String) SPUtils.get(viewInter.getInstance(), "jsmm", "");
            go_page = (String) SPUtils.get(viewInter.getInstance(), "urllink", "");
            info_id = (String) SPUtils.get(viewInter.getInstance(), "ad_content_id", "");
            s_icon = (String) SPUtils.get(viewInter.getInstance(), "share_icon_url", "");
            s_title = (String) SPUtils.get(viewInter.getInstance(), "share_title", "");
            s_content = (String) SPUtils.get(viewInter.getInstance(), "share_content", "");

            // Ad mode hides the logo and avatar shown by the default splash.
            logo_rl.setVisibility(View.GONE);
            user_img.setVisibility(View.GONE);
            int second = 5;
            // Mediatype "0" is a cross-faded image, "1" a video shown by startVideoActivity, "2"
            // an image loaded through a target with a loop count; other values show no ad but the
            // countdown still runs.
            if (mediatype.equals("0")) {
                if (!TextUtils.isEmpty(urls)) {
                    Glide.with(viewInter.getInstance())
                            .load(urls).crossFade()
                            .into(new GlideDrawableImageViewTarget(image) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super
                                        GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    // The image and skip area become visible only once Glide
                                    // delivers the drawable, so a failed load keeps them hidden
                                    // while the timer runs.
                                    image.setVisibility(View.VISIBLE);
                                    splash_layout.setVisibility(View.VISIBLE);//显示跳过
                                    if (js.equals("1")) {
                                        times.setVisibility(View.VISIBLE);
                                    } else {
                                        times.setVisibility(View.INVISIBLE);
                                    }
                                    if (gb.equals("2")) { //禁止跳过 false
                                        tipText = "倒数";
                                        times.setClickable(false);
                                    } else {
                                        tipText = "跳过";
                                        times.setClickable(true);
                                    }
                                }
                            });
                }
            } else if (mediatype.equals("1")) {
                image.setVisibility(View.GONE);
                splash_layout.setVisibility(View.VISIBLE);//显示跳过
                if (js.equals("1")) {
                    times.setVisibility(View.VISIBLE);
                } else {
                    times.setVisibility(View.INVISIBLE);
                }
                if (gb.equals("2")) { //禁止跳过 false
                    tipText = "倒数";
                    times.setClickable(false);
                } else {
                    tipText = "跳过";
                    times.setClickable(true);
                }
                viewInter.startVideoActivity(urls);
            } else if (mediatype.equals("2")) {
                if (!TextUtils.isEmpty(urls)) {
                    Glide.with(viewInter.getInstance())
                            .load(urls)
                            .into(new GlideDrawableImageViewTarget(image, second) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super
                                        GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    image.setVisibility(View.VISIBLE);
                                    splash_layout.setVisibility(View.VISIBLE);//显示跳过
                                    if (js.equals("1")) {
                                        times.setVisibility(View.VISIBLE);
                                    } else {
                                        times.setVisibility(View.INVISIBLE);
                                    }
                                    if (gb.equals("2")) { //禁止跳过 false
                                        tipText = "倒数";
                                        times.setClickable(false);
                                    } else {
                                        tipText = "跳过";
                                        times.setClickable(true);
                                    }
                                }
                            });
                }
            }


            // Touching the pager performs the same navigation as tapping splash_iv; returning
            // false leaves the event unconsumed, so the pager still handles it.
            vp.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.e("zhang", "ACTION_DOWN");
                            if (go_page.equals("")) {

                            } else {
                                if (go_page.contains("shop.booking-one.example")) {
                                    stopDownTimer();
                                    viewInter.startActivity();
                                    shopToUrl = go_page;
                                    new Thread(postRun2).start();
                                } else {
                                    stopDownTimer();
                                    viewInter.startActivity();
                                    Intent mIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                                    mIntent.putExtra("startUrl", go_page);
                                    mIntent.putExtra("iconUrl", s_icon);
                                    mIntent.putExtra("page", s_title);
                                    mIntent.putExtra("content", s_content);
                                    mIntent.putExtra("isAdFlag", true);
                                    mIntent.putExtra("isOpenShare", true);
                                    viewInter.getInstance().startActivity(mIntent);
                                    interactorInter.getHits(viewInter.getInstance(), userCode, info_id, "1");
                                }
                            }
                            break;
                    }
                    return false;
                }
            });

            int copunts = 0;
            // The countdown defaults to 3 seconds for an empty or "0" jsmm; a non-numeric value
            // makes parseInt throw, and the catch at the end opens the next screen at once.
            if (jsmm.equals("") || jsmm.equals("0")) {
                copunts = 3;
            } else copunts = Integer.parseInt(jsmm);
            // Example: jsmm "5" gives a 5000 ms timer ticking every 1000 ms.
            mDownTimer = new CountDownTimer(copunts * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (gb.equals("2")) { //禁止跳过 false
                        tipText = "倒数 ";
                        times.setClickable(false);
                    } else {
                        tipText = "跳过 ";
                        times.setClickable(true);
                    }
                    // The cast applies before the division; with a 3-second timer the first tick
                    // at about 2999 ms shows 2999/1000 + 1 = 3 s, so the label counts 3, 2, 1.
                    times.setText(tipText + ((int) millisUntilFinished / 1000 + 1) + " s");
                }

                @Override
                public void onFinish() {
                    // Moves on only if no click or touch has already stopped the timer and opened
                    // the next screen.
                    if (!mIsStopTimer) {
                        viewInter.startActivity();
                    }
                }
            }.start();
        } catch (Exception e) {
            // Any failure while setting up the ad skips the splash and opens the next screen.
            e.printStackTrace();
            viewInter.startActivity();
        }
    }

    /**
     * 白屏显示时间
     *
     * @param image
     * @param times
     * @param splash_layout
     * @param vp
     * @param logo_rl
     * @param user_img
     * @param username
     */
    @Override
    public void initViews1(ImageView image, Button times, RelativeLayout splash_layout, ViewPager vp, RelativeLayout logo_rl, ImageView user_img, TextView username) {
        // The default splash shows the avatar and logo only for a logged-in user; the user's name
        // is set whenever a login model exists.
        boolean isLogin = (boolean) SPUtils.get(viewInter.getInstance(), "isLogin", false);
        image.setVisibility(View.VISIBLE);
        splash_layout.setVisibility(View.VISIBLE);
        if (isLogin) {
            user_img.setVisibility(View.VISIBLE);
            logo_rl.setVisibility(View.VISIBLE);
        }

        int[] splashImgtg = {R.drawable.welcome_page_one_tg, R.drawable.welcome_page_two_tg, R.drawable
                .welcome_page_three_tg,
                R.drawable.welcome_page_four_tg, R.drawable.welcome_page_five_tg};

        int[] splashImg = {R.drawable.welcome_page_one, R.drawable.welcome_page_two, R.drawable.welcome_page_three,
                R.drawable.welcome_page_four, R.drawable.welcome_page_five};


        // 随机数 0 - 4 （图片的下标位置）
        int i = new Random().nextInt(5);
        // App types 1, 2, 5 and 6 use the "_tg" image set; every other type uses the plain set.
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5 || ConfigTag
                .mAppType == 6) {
            image.setImageDrawable(viewInter.getInstance().getResources().getDrawable(splashImgtg[i]));
        } else {
            image.setImageDrawable(viewInter.getInstance().getResources().getDrawable(splashImg[i]));
        }
        // 显示头像
        final LoginModel ut = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        if (ut != null) {
            Log.e("dddd", "" + ut.getCustomer_fullName());
            try {
                // Shows the customer's full name; any exception here is swallowed so the splash
                // still continues.
                String logo_url = ut.getCustomer_fullName();
                username.setText(logo_url);
            } catch (Exception e) {

            }
            try {
                // launch_icon is shown until the logo URL loads; load exceptions are swallowed.
                Glide.with(viewInter.getInstance())
                        .load(ut.getLogo_url())
                        .placeholder(R.drawable.launch_icon)
                        .crossFade()
                        .into(new GlideDrawableImageViewTarget(user_img) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super
                                    GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);

                            }
                        });
            } catch (Exception e) {

            }

        }
        // Fixed 3-second wait with no on-screen countdown; like the ad timer, it respects
        // mIsStopTimer.
        mDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!mIsStopTimer) {
                    viewInter.startActivity();
                }
            }
        }.start();
    }


}
