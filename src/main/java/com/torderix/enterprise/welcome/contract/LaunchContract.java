/*
 * Declares view, presenter and interactor interfaces for two screens, launch and splash, which
 * mirror each other. Views receive an ADBean through getAd and can start the next activity.
 * Presenters trigger loading and bind an ADBean onto widgets with adWork. Interactors load with a
 * Context and a string and report back through a BusinessContract listener, since their methods
 * return nothing.
 */
package com.torderix.enterprise.welcome.contract;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderix.enterprise.base.contract.BaseContract;
import com.torderix.enterprise.mian.contract.BusinessContract;
import com.torderix.enterprise.welcome.model.ADBean;

public interface LaunchContract {

    interface LaunchViewInter extends BaseContract.BaseViewInter {

        void startActivity();

        /**
         * 从网络上获取首页-界面换主题广告信息
         */
        void getAd(ADBean m);
    }

    interface  LaunchPresenterInter extends BaseContract.BasePresenterInter<LaunchViewInter> {

        /**
         * 获取login广告信息
         */
        void getLaunchLoading();

        void adWork(ADBean m, ImageView iv);
    }

    interface LaunchInteractorInter {

        /**
         * Returns void, so results reach the caller only through listener.
         */
        void getLaunchLoading(Context context, String stringdata, BusinessContract.LaunchListener listener);
    }

    interface SplashViewInter extends BaseContract.BaseViewInter {

        void startActivity();

        /**
         * 从网络上获取首页-界面换主题广告信息
         */
        void getAd(ADBean m);
    }

    interface  SplashPresenterInter extends BaseContract.BasePresenterInter<SplashViewInter> {

        /**
         * 获取login广告信息
         */
        void getSplashLoading();

        void adWork(ADBean m, ImageView ivLogin, Button button, RelativeLayout rl);

        @Override
        void onClick(View v);
    }

    interface SplashInteractorInter {

        void getSplashLoading(Context context, String stringdata, BusinessContract.SplashListener listener);
    }
}
