/*
 * Plays the first guide page as a chain of animations, each started from the end callback of the
 * one before. onCreate loads two guide strings and calls reloadData. reloadData inflates the page
 * into the guide container, passes it to initGuideUI as page 1, hides img02 and index01, and pops
 * img01 in from zero scale. img01 then eases to 95%, img02 appears with a resource animation, and
 * setText reveals index01. The listeners use the view fields that reloadData assigns.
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
 * @description 亮点1页面
 */
public class Guide01 extends Activity {
    /**
     * Has four slots, but onCreate fills only the first two; the others stay null when the array
     * is passed to initGuideUI.
     */
    private String[] guideName = new String[4];
    private RelativeLayout guide;
    private ImageView img01;
    private ImageView img02;
    private RelativeLayout index01;
    /**
     * Duration in milliseconds, used by both scale steps on img01.
     */
    private int druition = 300;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        guide = (RelativeLayout) findViewById(R.id.guide);
        guideName[0] = getResources().getString(R.string.guide01_item01);
        guideName[1] = getResources().getString(R.string.guide01_item02);
        reloadData();
    }

    public void reloadData(){
        // Clears the container so that calling reloadData again replaces the page instead of
        // stacking a second copy.
        guide.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.layout_guide_item01,null);
        if(view!=null){
            ViewGroup vg = (ViewGroup)view;
            vg.removeView(view);
        }
        guide.addView(view);

        img01 = view.findViewById(R.id.img01);
        GuideController.initGuideUI(this,view,guideName,1);
        img02 = view.findViewById(R.id.img02);
        index01 = view.findViewById(R.id.index01);

        // Hidden so they stay out of sight until later steps in the chain make them visible.
        index01.setVisibility(View.GONE);
        img02.setVisibility(View.GONE);

        // Grows img01 from 0 to full size around its centre, with the pivots at half its own width
        // and height.
        ScaleAnimation animation = new ScaleAnimation( 0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(druition);
        animation.setFillAfter(true);
        animation.setAnimationListener(new MyAnimationListener());//添加动画结束监听
        img01.startAnimation(animation);
    }

    /**
     * Advances the chain: step one ends here, step two starts, and nested listeners carry on to
     * steps three and four.
     */
    private class MyAnimationListener implements Animation.AnimationListener{
        @Override
        public void onAnimationStart(Animation animation) {

        }
        @Override
        public void onAnimationEnd(Animation animation) {
            //第一个动画完成后执行第二个动画
            ScaleAnimation animation1 = new ScaleAnimation( 1.0f, 0.95f, 1.0f, 0.95f,
                    Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
            // Shrinks img01 from 100% to 95% over the same 300 ms, and fillAfter keeps it at 95%.
            animation1.setDuration(druition);
            animation1.setFillAfter(true);
            // The listener is set just after starting, and its end callback still runs because
            // animations advance on later frames of the UI thread.
            img01.startAnimation(animation1);

            //动画完成后执行第三个动画
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // img02 becomes visible only now, after both scale steps of img01 have ended.
                    img02.setVisibility(View.VISIBLE);
                    Animation anim03 = AnimationUtils.loadAnimation(Guide01.this, R.anim.anim_index_roate_01);
                    anim03.setInterpolator(new LinearInterpolator());// 插值器 线变变化
                    anim03.setFillAfter(true); // 动画执行完后停留在动画执行后的状态
                    img02.startAnimation(anim03);

                    //第三个动画结束时，调用第四个动画的方法
                    anim03.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // This is the fourth and last step, and no further listener follows
                            // it.
                            setText();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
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

    /**
     * 显示文字
     */
    private void setText() {
        index01.setVisibility(View.VISIBLE);
        Animation anim04 = AnimationUtils.loadAnimation(Guide01.this, R.anim.anim_index_roate_02);
        anim04.setInterpolator(new LinearInterpolator());// 插值器 线变变化
        anim04.setFillAfter(true); // 动画执行完后停留在动画执行后的状态
        index01.startAnimation(anim04);
    }
}
