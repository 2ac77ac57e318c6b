/*
 * First guide page: it inflates its item layout into the guide container and plays a chained
 * animation sequence. onCreate loads two caption strings and calls reloadData. reloadData hides
 * the second image and the caption block, hands the captions to GuideController and starts a
 * scale-in on the first image. Each animation's end listener starts the next step: img01 grows,
 * then shrinks slightly, then img02 appears and rotates, and finally setText reveals the caption
 * block with its own rotation.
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
 * 分割引导页_01
 */
public class Guide01 extends Activity {

    private RelativeLayout guide;
    /**
     * Four slots, but only the first two are filled in onCreate; the other two stay null when the
     * array is passed to GuideController.
     */
    private String[] guideName = new String[4];
    private ImageView img01;
    private ImageView img02;
    private RelativeLayout index01;
    /**
     * Duration in milliseconds for both scale steps on img01.
     */
    private int druition = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        guide = findViewById(R.id.guide);
        guideName[0] = getResources().getString(R.string.guide01_item01);
        guideName[1] = getResources().getString(R.string.guide01_item02);
        // Runs the animated setup at once, so the page starts playing as soon as it is created.
        reloadData();
    }

    /**
     * Rebuilds the page from scratch; removing all views first means repeat calls leave only one
     * inflated item in the container.
     */
    public void reloadData() {
        guide.removeAllViews();

        View view = getLayoutInflater().inflate(R.layout.layout_guide_item01, null);
        if (view != null) {
            ViewGroup parent = (ViewGroup) view;
            parent.removeView(view);
        }
        guide.addView(view);

        img01 = view.findViewById(R.id.img01);
        GuideController.initGuideUI(this, view, guideName, 1);
        img02 = view.findViewById(R.id.img02);
        index01 = view.findViewById(R.id.index01);
        // Hidden here so that each appears only when its turn in the animation chain comes.
        index01.setVisibility(View.GONE);
        img02.setVisibility(View.GONE);

        // Scales from 0 to full size around the image centre (pivot at 0.5 of its own width and
        // height) over 300 ms; fill-after keeps the final size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(druition);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new MyAnimationListener());
        img01.startAnimation(scaleAnimation);
    }

    /**
     * Last step of the chain: shows the caption block and rotates it at constant speed, holding
     * the final frame.
     */
    private void setText() {
        index01.setVisibility(View.VISIBLE);
        // 旋转动画
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.anim_index_roate_02);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        rotate.setFillAfter(true);
        index01.startAnimation(rotate);
    }

    /**
     * Handles the end of the first scale-in and starts the rest of the chain.
     */
    private class MyAnimationListener implements Animation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
            // Shrinks img01 from full size to 95% around its centre, a 5% settle after growing in;
            // fill-after keeps it at 0.95.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.95f, 1, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            scaleAnimation.setDuration(druition);
            scaleAnimation.setFillAfter(true);
            img01.startAnimation(scaleAnimation);
            // The listener is attached just after startAnimation; it still takes effect because
            // the animation only advances on later frames.
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    /**图片显示*/
                    img02.setVisibility(View.VISIBLE);

                    // 旋转动画
                    Animation rotate = AnimationUtils.loadAnimation(Guide01.this, R.anim.anim_index_roate_01);
                    LinearInterpolator lir = new LinearInterpolator();
                    rotate.setInterpolator(lir);
                    rotate.setFillAfter(true);
                    img02.startAnimation(rotate);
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
                            setText();
                        }
                    });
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
