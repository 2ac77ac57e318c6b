/*
 * Runs a splash screen whose contents are set up by SplashPresenter, then sends the user to the
 * main or login screen. Each onResume looks at network state, the saved "isLogin" flag and a
 * cached ad file path to choose which presenter setup to run on the views found in init. Only when
 * online and logged in does it also ask the presenter for fresh splash data. The presenter calls
 * back through getAd, startVideoActivity and startActivity. startVideoActivity fills a one-page
 * ViewPager with a GuildFragment for an ad URL. startActivity runs startActivityPage, which passes
 * any incoming intent data on to the main screen and finishes this activity.
 */
package com.example.tripggroup.welcome.view;

import android.content.Intent;
import android.content.Loader;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.FileUtil;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.welcome.contract.LaunchContract;
import com.example.tripggroup.welcome.model.ADBean;
import com.example.tripggroup.welcome.presenter.SplashPresenter;
import com.example.tripggroup.welcome.video.GuildFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity<LaunchContract.SplashViewInter, LaunchContract.SplashPresenterInter> implements View.OnClickListener, LaunchContract.SplashViewInter {

    @Override
    protected void onResume() {
        super.onResume();
        // Only the online, logged-in case with a non-empty saved path to an existing file calls
        // initViews with that file. Every other case calls initViews1 with the same views.
        if (GetDeviceIdUtil.getInternet(this)) {
            boolean isLogin = (boolean) SPUtils.get(this, "isLogin", false);
            String filePath = (String) SPUtils.get(this, "adfilePath", "");
            if (isLogin) {
                // The empty-string check comes first because "" is also the value returned when no
                // path was saved.
                if (!filePath.equals("") && FileUtil.fileIsExists(filePath)) {
                    presenter.initViews(filePath, imageView, button, splash_rl, vp, rl_company, splash_icon, company);
                } else {
                    presenter.initViews1(imageView, button, splash_rl, vp, rl_company, splash_icon, company);
                }

                // Requested after the views are set up, and only when online and logged in.
                presenter.getSplashLoading();
            } else {
                presenter.initViews1(imageView, button, splash_rl, vp, rl_company, splash_icon, company);
            }
        } else {
            presenter.initViews1(imageView, button, splash_rl, vp, rl_company, splash_icon, company);
        }


    }

    /**
     * mVersionTV is set only by addVersionView. The other view fields are looked up in init and
     * passed as one group to the presenter in onResume and getAd.
     */
    private TextView mVersionTV = null;
    private Button button = null;
    private ImageView imageView = null;
    private RelativeLayout splash_rl = null;
    private ImageView splash_icon;
    private TextView company;
    private RelativeLayout rl_company;
    private LoginModel mLoginModel;
    private ViewPager vp;
    /**
     * Pages for vp. The list stays null until initDatas runs, and MyPageAdapter reads it, so
     * initDatas must run before the adapter is set.
     */
    private List<Fragment> fragments;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_ad);
    }


    @Override
    protected void init() {
        imageView = findViewById(R.id.splash_iv);
        button = findViewById(R.id.splash_bn);
        splash_rl = findViewById(R.id.splash_rl);
        splash_icon = findViewById(R.id.splash_icon);
        rl_company = findViewById(R.id.rl_company);
        company = findViewById(R.id.company);
        // Clicks on both the button and the ad image reach presenter.onClick through onClick.
        button.setOnClickListener(this);
        imageView.setOnClickListener(this);

        vp = findViewById(R.id.vp);
    }

    /**
     * Lays a version label over the content at the bottom centre using addContentView. It is
     * raised by 20 sp, turned into pixels with CommonTools.sp2px.
     */
    private void addVersionView() {
        mVersionTV = new TextView(this);
        mVersionTV.setTextColor(getResources().getColor(R.color.white));
        mVersionTV.setTextSize(14);
        mVersionTV.setText("v " + "1.0.0");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mVersionTV.setPadding(0, 0, 0, CommonTools.sp2px(this, 20));
        addContentView(mVersionTV, lp);
    }

    /**
     * Lets content draw under a transparent status bar. The translucent flag is cleared and the
     * layout extends full screen with stable insets. System bar background drawing is turned on so
     * setStatusBarColor takes effect.
     */
    protected void invadeStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // All click handling goes to the presenter, which receives the clicked view.
        presenter.onClick(v);
    }

    @Override
    public void getAd(ADBean bean) {
        // Passes the same view group as onResume, so the presenter can redraw the splash with the
        // ad data.
        presenter.adWork(bean, imageView, button, splash_rl, vp, rl_company, splash_icon, company);
    }

    @Override
    public void startVideoActivity(String adUrl) {
        // Builds the fragment list before initView attaches the adapter that reads it.
        initDatas(adUrl);
        initView();
    }

    @Override
    public void startActivity() {
        startActivityPage();
    }

    @Override
    public Loader<LaunchContract.SplashPresenterInter> onCreateLoader(int id, Bundle loader) {
        return new BasePresenterLoader<>(this, new PresenterFactory<LaunchContract.SplashPresenterInter>() {
            @Override
            public LaunchContract.SplashPresenterInter create() {
                return new SplashPresenter();
            }
        });
    }

    private void initDatas(String adurl) {

        fragments = new ArrayList<>();
        GuildFragment fragment2 = new GuildFragment();
        Bundle bundle2 = new Bundle();
        // The single page gets index 1 and the ad URL as its GuildFragment arguments.
        bundle2.putInt("index", 1);
        bundle2.putString("url", adurl);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);
    }

    private void initView() {
        // Keeps up to three pages on each side of the current one alive; with the single page
        // built here, nothing is ever dropped.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
    }

    /**
     * Serves fragments by position, and its count follows the list size, which is one page after
     * initDatas.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void startActivityPage() {
        Intent intent;
        boolean isLogin = (boolean) SPUtils.get(this, "isLogin", false);
        // The intent that started this screen. If it has a data URI, that URI is copied onto the
        // main-screen intent; the login path does not carry it.
        Intent sendIntent = getIntent();
        // When logged in, types 5 and 7 use EnterMainTabActivity and all others use
        // HMMainActivity; when not logged in, LoginActivity always opens.
        if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
            if (isLogin) {
                intent = new Intent(this, EnterMainTabActivity.class);
                if (sendIntent.getData() != null) {
                    intent.setData(sendIntent.getData());
                }
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else {
            if (isLogin) {
                intent = new Intent(this, HMMainActivity.class);
                if (sendIntent.getData() != null) {
                    intent.setData(sendIntent.getData());
                }
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
        // Set directly after startActivity so the custom animation applies. finish removes the
        // splash from the back stack.
        overridePendingTransition(R.anim.anim_out, R.anim.anim_in);
        finish();
    }
}
