/*
 * Second guide page: onCreate loads one caption, and reloadData builds the animated layout.
 * reloadData must run after onCreate because it uses the guide container found there. The sequence
 * first rotates img01. When that ends, img02 is shown and shrinks slightly while img03 starts
 * rotating at the same moment. When img03's rotation ends, the caption block index01 rotates into
 * view.
 */
package com.example.tripggroup.welcome.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.welcome.guide.controller.GuideController;

/**
 * 分割引导页_02
 */
public class Guide02 extends Activity {

    /**
     * Duration in milliseconds of the img02 shrink.
     */
    private int druition = 300;
    private RelativeLayout guide;
    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private RelativeLayout index01;
    private String[] guideName = null;
    /**
     * Shared by the img03 and caption rotations for constant speed; the first img01 rotation keeps
     * whatever interpolator its animation resource gives it.
     */
    LinearInterpolator lir = new LinearInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        guideName = new String[1];
        guideName[0] = getResources().getString(R.string.guide02_item01);
        guide = findViewById(R.id.guide);
    }

    /**
     * Clears the container before inflating so that repeat calls do not stack item layouts, then
     * passes page number 2 to GuideController.
     */
    public void reloadData() {
        guide.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.layout_guide_item02,
                null);
        if (view != null) {
            ViewGroup parent = (ViewGroup) view;
            parent.removeView(view);
        }
        guide.addView(view);
        GuideController.initGuideUI(this, view, guideName, 2);

        img01 = view.findViewById(R.id.img01);
        img02 = view.findViewById(R.id.img02);
        img03 = view.findViewById(R.id.img03);
        index01 = view.findViewById(R.id.index01);

        // 旋转动画
        Animation rotate = AnimationUtils.loadAnimation(this,
                R.anim.anim_index_roate_01);
        rotate.setFillAfter(true);
        // The end of this rotation drives the rest of the sequence through MyAnimationListener.
        rotate.setAnimationListener(new MyAnimationListener());
        img01.startAnimation(rotate);
    }

    /**
     * Rotates img03 into view, then starts the caption rotation from the end of that rotation.
     */
    private void setShowAnim() {
        Animation rotate = AnimationUtils.loadAnimation(this,
                R.anim.anim_index_roate_01);
        rotate.setInterpolator(lir);
        rotate.setFillAfter(true);
        img03.startAnimation(rotate);
        img03.setVisibility(View.VISIBLE);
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
                        Guide02.this, R.anim.anim_index_roate_02);
                rotate.setInterpolator(lir);
                rotate.setFillAfter(true);
                index01.startAnimation(rotate);
                index01.setVisibility(View.VISIBLE);
            }
        });
    }

    private class MyAnimationListener implements Animation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
            /**图片显示*/
            img02.setVisibility(View.VISIBLE);

            // Shrinks img02 from full size to 90% around its centre over 300 ms and keeps that
            // size.
            ScaleAnimation scalAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scalAnimation.setDuration(druition);
            scalAnimation.setFillAfter(true);
            img02.startAnimation(scalAnimation);
            /**顶部图片显示*/
            setShowAnim();
            // Its end callback is empty, so nothing later in the chain depends on the shrink
            // finishing.
            scalAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
