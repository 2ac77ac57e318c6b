/*
 * Presenter for the launch screen. It requests launch data, turns the reply into an ADBean for the
 * view, and sends the view on when a request fails. The presenter is also its own LaunchListener,
 * so the interactor's callbacks arrive in onLaunchSuccess or onLoginFail. init must run before
 * getLaunchLoading, because init takes the view from getMvpView and creates the interactor.
 */
package com.example.tripggroup.welcome.presenter;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.mian.MainTag;
import com.example.tripggroup.mian.contract.BusinessContract;
import com.example.tripggroup.welcome.contract.LaunchContract;
import com.example.tripggroup.welcome.interactor.LaunchInteractorImpl;
import com.example.tripggroup.welcome.model.ADBean;

import org.json.JSONObject;

public class LaunchPresenter extends BasePresenter<LaunchContract.LaunchViewInter> implements LaunchContract.LaunchPresenterInter, BusinessContract.LaunchListener {
    private LaunchContract.LaunchViewInter iLaunchOneView;
    private LaunchContract.LaunchInteractorInter iLaunchOneInteractor;

    @Override
    public void init(Intent params) {
        iLaunchOneView = getMvpView();
        iLaunchOneInteractor = new LaunchInteractorImpl();
        super.init(params);
    }

    @Override
    public boolean setLock() {
        return true;
    }

    @Override
    public void getLaunchLoading() {
        // Sends customer type "2" when the running package name equals MainTag.tgPackgName, and
        // "1" otherwise.
        if (MainTag.tgPackgName.equals(CommonTools.getPackageName(iLaunchOneView.getInstance()))) {
            iLaunchOneInteractor.getLaunchLoading(iLaunchOneView.getInstance(), "2", this);
        } else {
            iLaunchOneInteractor.getLaunchLoading(iLaunchOneView.getInstance(), "1", this);
        }
    }

    @Override
    public void adWork(final ADBean adBean, ImageView imageView) {
        iLaunchOneView.startActivity();
    }

    @Override
    public void onLaunchSuccess(JSONObject result) {
        JSONObject resultJson = result.optJSONObject("Result");
        // Without a "Result" object, getAd is never called and the view is left untouched here.
        if (resultJson != null) {
            JSONObject data = resultJson.optJSONObject("data");
            if (data != null && data.has("v01")) {
                String img = startPage(data, "v01");
                ADBean adBean = new ADBean();
                adBean.setImgUrl(img);
                iLaunchOneView.getAd(adBean);
            } else {
                // This branch also handles a null data object; startPage then returns "", so the
                // view gets an ADBean with an empty image URL.
                String img = startPage(data, "v11");
                ADBean adBean = new ADBean();
                adBean.setImgUrl(img);
                iLaunchOneView.getAd(adBean);
            }
        }
        Log.e("onLaunchSuccess", String.valueOf(resultJson));
    }

    /**
     * Follows data, then key, then "pics", then "startpage", and checks each level for null.
     * Example: key "v11" on {"v11":{"pics":{}}} finds pics but no startpage, so optString returns
     * "".
     */
    private static String startPage(JSONObject data, String key) {
        JSONObject block = data == null ? null : data.optJSONObject(key);
        JSONObject pics = block == null ? null : block.optJSONObject("pics");
        return pics == null ? "" : pics.optString("startpage");
    }

    @Override
    public void onLoginFail(String masgas) {
        iLaunchOneView.startActivity();
        return;
    }
}
