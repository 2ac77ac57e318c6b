/*
 * Fourth guide page: reloadData slides the ll01 layout left by one screen width, then shows and
 * rotates img02, then rotates the caption block into view. Each step starts from the end callback
 * of the step before it. reloadData uses the guide container set in onCreate, so it must run after
 * the activity is created.
 */
package com.example.tripggroup.welcome.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.welcome.guide.controller.GuideController;

/**
 * 分割引导页_04
 */
public class Guide04 extends Activity {

    private RelativeLayout guide;
    private ImageView img02;
    private String[] guideName = null;
    LinearInterpolator lir = new LinearInterpolator();
    private RelativeLayout index01;
    private LinearLayout ll01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        guide = findViewById(R.id.guide);
        guideName = new String[1];
        guideName[0] = getResources().getString(R.string.guide04_item01);
    }

    /**
     * Clears the container first so that repeat calls leave one inflated item, then passes page
     * number 4 to GuideController.
     */
    public void reloadData() {
        guide.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.layout_guide_item04,
                null);
        if (view != null) {
            ViewGroup parent = (ViewGroup) view;
            parent.removeView(view);
        }
        guide.addView(view);
        GuideController.initGuideUI(this, view, guideName, 4);

        ll01 = view.findViewById(R.id.ll01);
        img02 = view.findViewById(R.id.img02);
        index01 = view.findViewById(R.id.index01);

        // Moves ll01 horizontally from its place to minus the screen width, with no vertical
        // change; on a 1080-pixel-wide screen it ends 1080 pixels to the left.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                -GuideController.getScreenWidth(this), 0, 0);
        translateAnimation.setDuration(300);
        // A repeat count of 0 means a single pass, so the layout moves once and stays in place
        // through fill-after.
        translateAnimation.setRepeatCount(0);
        translateAnimation.setRepeatMode(Animation.REVERSE);

        translateAnimation.setFillAfter(true);
        ll01.startAnimation(translateAnimation);

        // Attached after startAnimation; it still runs because the slide advances only on later
        // frames.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                img02.setVisibility(View.VISIBLE);

                // Second step: rotate img02 using the resource's rotation at constant speed, held
                // at its end.
                Animation rotate = AnimationUtils.loadAnimation(
                        Guide04.this, R.anim.anim_index_roate_08);
                // 设置插值器
                rotate.setInterpolator(lir);
                // 停留在动画结束的位置上
                rotate.setFillAfter(true);

                // Here the listener is set before the start call, and its end triggers the final
                // caption step.
                rotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        /**文字渐变*/
                        Animation rotate = AnimationUtils.loadAnimation(
                                Guide04.this, R.anim.anim_index_roate_02);
                        // This local interpolator shadows the lir field; both give constant speed.
                        LinearInterpolator lir = new LinearInterpolator();
                        rotate.setInterpolator(lir);
                        rotate.setFillAfter(true);
                        index01.startAnimation(rotate);
                        index01.setVisibility(View.VISIBLE);
                    }
                });
                img02.startAnimation(rotate);
            }
        });
    }
}
