/*
 * Presenter for the launch screen. It asks LaunchInteractorImpl for launch data, passing itself as
 * the listener, then takes the start-page image URL from the reply, wraps it in an ADBean and
 * gives it to the view. A failed request instead tells the view to move on through startActivity.
 * init must run before getLaunchLoading, because it sets viewInter and interactorInter and both
 * are used there without a null check.
 */
package com.torderix.enterprise.welcome.presenter;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.tools.CommonTools;
import com.torderix.enterprise.mian.MainTag;
import com.torderix.enterprise.mian.contract.BusinessContract;
import com.torderix.enterprise.welcome.contract.LaunchContract;
import com.torderix.enterprise.welcome.interactor.LaunchInteractorImpl;
import com.torderix.enterprise.welcome.model.ADBean;

import org.json.JSONObject;

public class LaunchPresenter extends BasePresenter<LaunchContract.LaunchViewInter> implements
        LaunchContract.LaunchPresenterInter,
        BusinessContract.LaunchListener {

    private LaunchContract.LaunchViewInter viewInter;
    private LaunchContract.LaunchInteractorInter interactorInter;

    @Override
    public void init(Intent intent) {
        viewInter = getMvpView();
        interactorInter = new LaunchInteractorImpl();
        super.init(intent);
    }

    @Override
    public void getLaunchLoading() {
        // If the running app's package name equals MainTag.tgPackgName the customer type is "2";
        // for any other package it is "1".
        if (MainTag.tgPackgName.equals(CommonTools.getPackageName(viewInter.getInstance()))) {
            interactorInter.getLaunchLoading(viewInter.getInstance(), "2", this);
        }else{
            interactorInter.getLaunchLoading(viewInter.getInstance(), "1", this);
        }
    }

    @Override
    public void adWork(ADBean adBeans, ImageView view) {
        // The ad and image arguments are ignored; the view simply proceeds.
        viewInter.startActivity();
    }

    @Override
    public void onLaunchSuccess(JSONObject obj) {
        // Expects the shape Result.data; optJSONObject returns null for a missing key, and the
        // following calls use the result directly.
        JSONObject result = obj.optJSONObject("Result");
        JSONObject object = result.optJSONObject("data");
        // Example: data {"v01":{"pics":{"startpage":"a.png"}}} yields an ADBean with imgUrl
        // "a.png". Without a "v01" key the same path is read under "v11".
        if (object.has("v01")){
            JSONObject v01 = object.optJSONObject("v01");
            JSONObject pics = v01.optJSONObject("pics");
            String splash = pics.optString("startpage");
            ADBean adBean = new ADBean();
            adBean.setImgUrl(splash);
            viewInter.getAd(adBean);
        }else{
            JSONObject v11 = object.optJSONObject("v11");
            JSONObject pics = v11.optJSONObject("pics");
            String splash = pics.optString("startpage");
            ADBean adBean = new ADBean();
            adBean.setImgUrl(splash);
            viewInter.getAd(adBean);
        }

        Log.e("onLaunchSuccess", result.toString());
    }

    @Override
    public void onLoginFail(String messge) {
        viewInter.startActivity();
    }

    @Override
    public boolean setLock() {
        return true;
    }

}
