/*
 * Third guide page: reloadData inflates its layout, runs four image animations one after another,
 * then reveals the caption. All four animations share one listener class, which tells them apart
 * by reference. The order is img04, img01, img02, img03, then index01. img02 and img03 are moved
 * into the rl01 container as each one starts. reloadData relies on the guide container set in
 * onCreate, so it must be called after the activity is created.
 */
package com.example.tripggroup.welcome.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.welcome.guide.controller.GuideController;

/**
 * 分割引导页_03
 */
public class Guide03 extends Activity {

    private RelativeLayout guide;
    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private ImageView img04;
    private RelativeLayout index01;
    private String[] guideName = null;
    LinearInterpolator lir = new LinearInterpolator();
    private RelativeLayout rl01;
    /**
     * Kept as fields so that the listener can compare the finished animation against each one by
     * identity.
     */
    private Animation anim01;
    private Animation anim02;
    private Animation anim03;
    private Animation anim04;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        guide = findViewById(R.id.guide);
        guideName = new String[1];
        guideName[0] = getResources().getString(R.string.guide03_item01);
    }

    public void reloadData() {
        guide.removeAllViews();

        View view = getLayoutInflater().inflate(R.layout.layout_guide_item03,
                null);
        if (view != null) {
            ViewGroup parent = (ViewGroup) view;
            parent.removeView(view);
        }
        guide.addView(view);
        GuideController.initGuideUI(this, view, guideName, 3);

        img01 = view.findViewById(R.id.img01);
        img02 = view.findViewById(R.id.img02);
        img03 = view.findViewById(R.id.img03);
        img04 = view.findViewById(R.id.img04);
        index01 = view.findViewById(R.id.index01);
        rl01 = view.findViewById(R.id.rl01);

        // 旋转动画
        img04.setVisibility(View.VISIBLE);
        anim04 = AnimationUtils.loadAnimation(this,
                R.anim.anim_index_roate_04);
        anim04.setInterpolator(lir);
        anim04.setFillAfter(true);
        anim04.setAnimationListener(new MyAnimationListener());
        img04.startAnimation(anim04);

        anim01 = AnimationUtils.loadAnimation(this,
                R.anim.anim_index_roate_05);
        anim01.setInterpolator(lir);
        anim01.setFillAfter(true);
        // Each animation gets its own listener instance; the behaviour depends only on which
        // animation ended, not on the instance.
        anim01.setAnimationListener(new MyAnimationListener());

        anim02 = AnimationUtils.loadAnimation(this,
                R.anim.anim_index_roate_06);
        anim02.setInterpolator(lir);
        anim02.setFillAfter(true);
        anim02.setAnimationListener(new MyAnimationListener());

        anim03 = AnimationUtils.loadAnimation(this,
                R.anim.anim_index_roate_07);
        anim03.setInterpolator(lir);
        anim03.setFillAfter(true);
        anim03.setAnimationListener(new MyAnimationListener());
    }

    private class MyAnimationListener implements Animation.AnimationListener {
        /**
         * Dispatches on the finished animation; each branch shows the next view and starts the
         * next animation. anim04 leads to anim01, then anim02, then anim03, and the end of anim03
         * starts the caption.
         */
        public void onAnimationEnd(Animation animation) {
            if (animation == anim04) {
                img01.setVisibility(View.VISIBLE);
                img01.startAnimation(anim01);

            } else if (animation == anim01) {
                img02.setVisibility(View.VISIBLE);
                // A view can have only one parent, so img02 is detached first; addView would throw
                // otherwise.
                ViewGroup parent = (ViewGroup) img02.getParent();
                if (parent != null) {
                    parent.removeView(img02);
                }
                // Index 0 puts img02 first among rl01's children, so it is drawn beneath the
                // children that follow it.
                rl01.addView(img02, 0);
                img02.startAnimation(anim02);

            } else if (animation == anim02) {
                img03.setVisibility(View.VISIBLE);
                ViewGroup parent = (ViewGroup) img03.getParent();
                if (parent != null) {
                    parent.removeView(img03);
                }
                // Same re-parenting as img02; img03 goes in at index 0 and is therefore drawn
                // behind everything already in rl01, including img02.
                rl01.addView(img03, 0);
                img03.startAnimation(anim03);

            } else if (animation == anim03) {
                /**文字渐变*/
                Animation rotate = AnimationUtils.loadAnimation(
                        Guide03.this, R.anim.anim_index_roate_02);
                // This local interpolator shadows the lir field; both give constant speed.
                LinearInterpolator lir = new LinearInterpolator();
                rotate.setInterpolator(lir);
                rotate.setFillAfter(true);
                index01.startAnimation(rotate);
                index01.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
