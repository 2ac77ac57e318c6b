/*
 * Presenter for the splash ad screen. onSplashSuccess takes the first entry of Result.data as the
 * ad, keeps it in bean and passes it to the view. An empty list, a JSON error or a failed request
 * makes the view proceed through startActivity. Clicking the skip button or the ad area cancels
 * the countdown and proceeds; the ad area also opens H5WebActivity with the stored ad's link.
 * initViews loads the image with Glide and runs a 3-second countdown that proceeds on its own
 * unless stopDownTimer has set mIsStopTimer first.
 */
package com.torderix.enterprise.welcome.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torderix.enterprise.R;
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.mian.contract.BusinessContract;
import com.torderix.enterprise.web.H5WebActivity;
import com.torderix.enterprise.welcome.contract.LaunchContract;
import com.torderix.enterprise.welcome.interactor.SplashInteractorImpl;
import com.torderix.enterprise.welcome.model.ADBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenter extends BasePresenter<LaunchContract.SplashViewInter> implements
        LaunchContract.SplashPresenterInter,
        BusinessContract.SplashListener {

    private LaunchContract.SplashViewInter viewInter;
    private LaunchContract.SplashInteractorInter interactorInter;

    /**
     * Set by stopDownTimer and checked in onFinish, so a countdown that ends after a click does
     * not call startActivity a second time.
     */
    private boolean mIsStopTimer;
    private CountDownTimer mDownTimer = null;
    /**
     * Filled by onSplashSuccess and read by onClick. While it is null, a tap on the ad area still
     * proceeds but does not open the web page.
     */
    private ADBean bean=null;
    @Override
    public void init(Intent intent) {
        viewInter = getMvpView();
        interactorInter = new SplashInteractorImpl();
        super.init(intent);
    }

    @Override
    public void getSplashLoading() {
    }

    @Override
    public void onSplashSuccess(JSONObject jsonObject) {
        // Assumes "Result" is present, because optJSONObject's result is used directly. The array
        // is checked below only through its length.
        JSONArray dataArr = jsonObject.optJSONObject("Result").optJSONArray("data");
        try {
            // Only the first array element is used; any later ads are ignored.
            if (dataArr.length()>0 ) {
                JSONObject data0 = dataArr.getJSONObject(0);
                String options = data0.optString("mediatype");
                String url = data0.optString("url");
                String content = data0.optString("urllink");
                ADBean adBean = new ADBean();
                adBean.setImgUrl(url);
                // urllink becomes the content URL, which onClick later passes to H5WebActivity as
                // "startUrl".
                adBean.setContentUrl(content);
                bean=adBean;
                viewInter.getAd(adBean);
            } else{
                viewInter.startActivity();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            viewInter.startActivity();
        }

    }

    @Override
    public void onSplashFail(String messge) {
        viewInter.startActivity();
    }

    @Override
    public void adWork(ADBean adBeans, ImageView view, Button button, RelativeLayout relativeLayout) {
        viewInter.startActivity();
    }

    @Override
    public boolean setLock() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.splash_bn) {
            stopDownTimer();
            viewInter.startActivity();
        } else if (id == R.id.splash_rl) {
            stopDownTimer();
            viewInter.startActivity();
            Intent intent=new Intent(viewInter.getInstance(), H5WebActivity.class);
            if (bean!=null){
                Bundle bundle=new Bundle();
                bundle.putString("title",bean.getTitle());
                bundle.putString("startUrl",bean.getContentUrl());
                // The web activity receives an empty JSON object as its parameter string.
                bundle.putString("jsonParam", "{}");
                intent.putExtras(bundle);
                viewInter.getInstance().startActivity(intent);
            }
        }
    }

    private void stopDownTimer() {
        // The timer is cancelled only if it was created, but the flag is set either way, so a
        // timer started later still will not navigate when it finishes.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        mIsStopTimer = true;
    }

    private void initViews(String path, ImageView view, final Button btn, final RelativeLayout rl) {
        // An empty path skips the image load and leaves the button and layout hidden, but the
        // countdown below still starts.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(viewInter.getInstance())
                    .load(path)
                    .placeholder(R.drawable.loading)
                    .crossFade()
                    .into(new GlideDrawableImageViewTarget(view) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            // The ad area and skip button appear only once the image has actually
                            // loaded.
                            rl.setVisibility(View.VISIBLE);
                            btn.setVisibility(View.VISIBLE);
                        }
                    });
        }
        // 设置闪屏3秒后自动跳转
        mDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // onFinish is not guaranteed a final tick at zero, so the label is set to 0s here.
                btn.setText("跳过 " + 0 + "s");
                if (!mIsStopTimer)
                    viewInter.startActivity();
            }
        };
        mDownTimer.start();
    }
}
