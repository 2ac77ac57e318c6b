/*
 * Declares model-view-presenter contracts for the launch screen and the splash screen. Each
 * presenter extends the base presenter, typed by its own view interface. Each interactor takes a
 * Context and request parameters and reports back through a BusinessContract listener. Presenters
 * receive an ADBean through adWork, and views expose getAd and startActivity to show the result or
 * move on.
 */
package com.example.tripggroup.welcome.contract;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.mian.contract.BusinessContract;
import com.example.tripggroup.welcome.model.ADBean;

public interface LaunchContract {

    interface LaunchPresenterInter extends BaseContract.BasePresenterInter<LaunchViewInter> {
        void getLaunchLoading();

        void adWork(ADBean adBean, ImageView launch);
    }

    interface LaunchViewInter extends BaseContract.BaseViewInter{
        void startActivity();

        void getAd(ADBean adBean);
    }

     interface LaunchInteractorInter {
        /**
         * Results come back through the listener, not as a return value.
         */
        void getLaunchLoading(Context context, String apply_id, BusinessContract.LaunchListener listener);
    }


    interface SplashPresenterInter extends BaseContract.BasePresenterInter<SplashViewInter>{
        void getSplashLoading();

        /**是否允许网络获取图片
         * */
        void initViews(String JsonUrl, ImageView viewImg, Button btn, RelativeLayout splashLayout, ViewPager viewPager, RelativeLayout logoLayout, ImageView userImage, TextView userName);

        /**无网者点击重新获取刷新广告
         * */
        void initViews1(ImageView viewImgs, Button btn, RelativeLayout splashLayout, ViewPager viewPager, RelativeLayout logoLayout, ImageView userImage, TextView userName);

        /**
         * Takes the fetched ad together with every splash view the presenter works on.
         */
        void adWork(ADBean adBean, ImageView splash, Button btn, RelativeLayout splashLayout, ViewPager viewPager, RelativeLayout logoLayout, ImageView userImage, TextView userName);

        @Override
        void onClick(View view);
    }
    interface SplashViewInter extends BaseContract.BaseViewInter{
        void startActivity();

        void startVideoActivity(String link);

        void getAd(ADBean adBean);
    }

    interface SplashInteractorInter {
        void getSplashLoading(Context context, String software_version_id, String vireosize, String apply_id, String app_version, BusinessContract.SplashListener listener);

        /**
         * 获取启动页地址
         */
        void getHits(Context context, String prefix, String type, String adlistType);
    }
}
