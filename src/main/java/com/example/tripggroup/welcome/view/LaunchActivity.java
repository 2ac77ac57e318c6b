/*
 * Shows a launch screen for 1.5 seconds, then opens the main screen or the login screen. init
 * picks a background picture set by ConfigTag.mAppType. It also fills in the company name and logo
 * from the login model saved through SPUtils. initData then schedules startActivityPage, whose
 * delayed task reads the saved "isLogin" flag, picks the next activity and finishes this one. The
 * presenter comes from the loader built in onCreateLoader and is used here only when getAd hands
 * it an ADBean along with the launch image.
 */
package com.example.tripggroup.welcome.view;

import android.content.Intent;
import android.content.Loader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.welcome.contract.LaunchContract;
import com.example.tripggroup.welcome.model.ADBean;
import com.example.tripggroup.welcome.presenter.LaunchPresenter;

import java.util.Random;

public class LaunchActivity extends BaseActivity<LaunchContract.LaunchViewInter, LaunchContract.LaunchPresenterInter> implements LaunchContract.LaunchViewInter, View.OnClickListener {
    /**
     * Delay in milliseconds before startActivityPage leaves this screen.
     */
    private static final int LOAD_DISPLAY_TIME = 1500;
    private ImageView launch;
    private ImageView icon;
    private TextView company;
    private RelativeLayout guide = null;


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_launch);
    }

    @Override
    protected void init() {
        icon = findViewById(R.id.icon);
        launch = findViewById(R.id.launch);
        company = findViewById(R.id.company);
        guide = findViewById(R.id.guide);
        launch.setOnClickListener(this);
        guide.setOnClickListener(this);

        int[] icons;
        // Type 3 and the default branch each use their own five-picture set. Type 13 repeats one
        // picture five times and hides the logo and company name, so only the background shows.
        if (ConfigTag.mAppType == 3) {
            icons = new int[]{R.drawable.welcome_page_one, R.drawable.welcome_page_two,
                    R.drawable.welcome_page_three, R.drawable.welcome_page_four,
                    R.drawable.welcome_page_five};
        } else if (ConfigTag.mAppType == 13) {
            icons = new int[]{R.drawable.sx_welcome, R.drawable.sx_welcome,
                    R.drawable.sx_welcome, R.drawable.sx_welcome,
                    R.drawable.sx_welcome};
            icon.setVisibility(View.GONE);
            company.setVisibility(View.GONE);
        } else {
            icons = new int[]{R.drawable.welcome_page_one_tg, R.drawable.welcome_page_two_tg,
                    R.drawable.welcome_page_three_tg, R.drawable.welcome_page_four_tg,
                    R.drawable.welcome_page_five_tg};
        }
        // nextInt(4) returns 0 to 3, so one of the first four entries of icons is shown; for
        // example, 2 shows the third picture.
        int index = new Random().nextInt(4);
        Drawable vectorDrawableCompat = getResources().getDrawable(icons[index]);
        launch.setImageDrawable(vectorDrawableCompat);

        // The saved login model is null before any login; then the logo view keeps its layout
        // image and the company text is left as it is.
        LoginModel mLoginModel = (LoginModel) SPUtils.getModel(this);
        if (mLoginModel != null) {
            Log.e("dddd", "" + mLoginModel.getCustomer_fullName());
            // Any exception while reading or setting the name is caught and ignored, so the screen
            // still goes on to the delayed navigation.
            try {
                company.setText(mLoginModel.getCustomer_fullName());
            }catch (Exception e){

            }
            try {
                // Glide shows launch_icon until the logo URL loads, then cross-fades to it. The
                // target override only calls super, so it acts as a plain image-view target.
                Glide.with(this)
                        .load(mLoginModel.getLogo_url())
                        .placeholder(R.drawable.launch_icon)
                        .crossFade()
                        .into(new GlideDrawableImageViewTarget(icon) {
                            @Override
                            public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                                super.onResourceReady(drawable, anim);
                            }
                        });
            } catch (Exception e) {
            }

        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // Navigation is scheduled as soon as data loading starts, so the screen stays for
        // LOAD_DISPLAY_TIME whatever the ad does.
        startActivityPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public Loader<LaunchContract.LaunchPresenterInter> onCreateLoader(int id, Bundle loader) {
        // BasePresenterLoader calls this factory to get the LaunchPresenter that backs presenter.
        return new BasePresenterLoader<>(this, new PresenterFactory<LaunchContract.LaunchPresenterInter>() {
            @Override
            public LaunchContract.LaunchPresenterInter create() {
                return new LaunchPresenter();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    private void startActivityPage() {
        // new Handler() binds to the calling thread's looper, so the task runs on that thread
        // after LOAD_DISPLAY_TIME.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // The flag is read when the task runs, not when it is posted, and it is false when
                // it was never saved.
                boolean isLogin = (boolean) SPUtils.get(LaunchActivity.this, "isLogin", false);
                // When logged in, types 5, 7 and 16 go to EnterMainTabActivity and all other types
                // go to HMMainActivity. Without a login, every type goes to LoginActivity.
                if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7 || ConfigTag.mAppType == 16) {
                    if (isLogin) {
                        intent = new Intent(LaunchActivity.this, EnterMainTabActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(LaunchActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                } else {
                    if (isLogin) {
                        intent = new Intent(LaunchActivity.this, HMMainActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(LaunchActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                }
                // The transition is set right after startActivity so it applies to this switch.
                // finish removes the launch screen so Back does not return to it.
                overridePendingTransition(R.anim.anim_out, R.anim.anim_in);
                finish();
            }
        }, LOAD_DISPLAY_TIME);
    }

    @Override
    public void startActivity() {

    }

    @Override
    public void getAd(ADBean bean) {
        // Hands the ad data and the launch image view to the presenter, which decides how the ad
        // is shown.
        presenter.adWork(bean, launch);
    }
}
