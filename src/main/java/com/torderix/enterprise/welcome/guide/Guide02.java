/*
 * Plays the second guide page's animation chain. onCreate only loads the guide string and finds
 * the container; it does not call reloadData, so the public reloadData must be called before
 * anything is built or animated. reloadData inflates the page, passes it to initGuideUI as page 2
 * and starts a resource animation on img01. When that ends, img02 appears and scales to 90% while
 * setShowAnim animates img03 at the same time. index01 follows once img03's animation ends.
 */
package com.torderix.enterprise.welcome.guide;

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
import com.torderix.enterprise.welcome.guide.controller.GuideController;

/**
 * @description 亮点2
 */
public class Guide02 extends Activity {
    private String[] guideName = null;
    private RelativeLayout guide;
    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private RelativeLayout index01;
    private int druition = 300;
    /**
     * One interpolator instance shared by the img03 and index01 animations.
     */
    LinearInterpolator lir = new LinearInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        guideName = new String[]{getResources().getString(R.string.guide02_item01)};
        guide = (RelativeLayout) findViewById(R.id.guide);
    }

    public void reloadData(){
        // Removes any earlier page so that repeated reloadData calls don't stack views.
        guide.removeAllViews();
        View item2 = getLayoutInflater().inflate(R.layout.layout_guide_item02,null);
        if(item2!=null){
            ViewGroup vg2 = (ViewGroup)item2;
            vg2.removeView(item2);
        }
        guide.addView(item2);
        GuideController.initGuideUI(this,item2,guideName,2);

        img01 = item2.findViewById(R.id.img01);
        img02 = item2.findViewById(R.id.img02);
        img03 = item2.findViewById(R.id.img03);
        index01 = item2.findViewById(R.id.index01);


        Animation rotate=AnimationUtils.loadAnimation(this, R.anim.anim_index_roate_01);
        rotate.setFillAfter(true);
        rotate.setAnimationListener(new MyAnimationListener());

        // Nothing is hidden here, so img02, img03 and index01 keep the layout's visibility until
        // the chain sets them VISIBLE.
        img01.startAnimation(rotate);//img01 开始动画
    }

    private void setShowAnim() {
        final Animation anim =AnimationUtils.loadAnimation(this, R.anim.anim_index_roate_01);
        anim.setInterpolator(lir);
        anim.setFillAfter(true);
        img03.startAnimation(anim);
        // Made visible right after starting, and both happen before the next frame draws, so img03
        // appears already animating.
        img03.setVisibility(View.VISIBLE);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // This is the last step: index01's animation gets no listener, so the chain ends
                // here.
                Animation anim04 =AnimationUtils.loadAnimation(Guide02.this, R.anim.anim_index_roate_02);
                anim04.setInterpolator(lir);
                anim04.setFillAfter(true);
                index01.startAnimation(anim04);
                index01.setVisibility(View.VISIBLE);

            }
        });
    }

    private class MyAnimationListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            img02.setVisibility(View.VISIBLE);
            // Scales img02 from 100% to 90% around its centre over druition, which is 300 ms.
            ScaleAnimation animation1 = new ScaleAnimation( 1.0f, 0.90f, 1.0f, 0.90f,
                    Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
            animation1.setDuration(druition);
            animation1.setFillAfter(true);
            img02.startAnimation(animation1);
            // Called right after starting the scale, so img03's animation runs alongside img02's
            // rather than after it. The chain continues from here, not from animation1's callback.
            setShowAnim();
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
