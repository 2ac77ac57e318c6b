/*
 * Plays the fourth guide page: ll01 slides off to the left, then img02 runs a resource animation,
 * then index01 is revealed, each step started from the previous end callback. onCreate does not
 * call reloadData, so the page stays empty until reloadData is invoked. reloadData inflates the
 * item layout into the guide container and passes it to initGuideUI as page 4.
 */
package com.torderix.enterprise.welcome.guide;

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
import com.torderix.enterprise.welcome.guide.controller.GuideController;

/**
 * @description 亮点4
 */
public class Guide04 extends Activity {
    private String[] guideName = null;
    private RelativeLayout guide;
    private ImageView img02;
    private RelativeLayout index01;
    private LinearLayout ll01;
    LinearInterpolator lir = new LinearInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        guide = (RelativeLayout) findViewById(R.id.guide);
        guideName = new String[]{getResources().getString(R.string.guide04_item01)};
    }

    public void reloadData(){
        guide.removeAllViews();
        View item4 = getLayoutInflater().inflate(R.layout.layout_guide_item04,null);
        if(item4!=null){
            ViewGroup vg4 = (ViewGroup)item4;
            vg4.removeView(item4);
        }

        guide.addView(item4);
        GuideController.initGuideUI(this,item4,guideName,4);

        ll01 = item4.findViewById(R.id.ll01);
        img02 = item4.findViewById(R.id.img02);
        index01 = item4.findViewById(R.id.index01);

        // Moves ll01 left by a full screen width; for example, on a 1080-pixel-wide screen it ends
        // offset by -1080, out of view if it started at the left edge.
        TranslateAnimation mTranslateAnim = new TranslateAnimation(
                0,-GuideController.getScreenWidth(this),
                0, 0);
        mTranslateAnim.setDuration(300);
        // With zero repeats the animation plays once, so the REVERSE mode has no effect here.
        mTranslateAnim.setRepeatCount(0);
        mTranslateAnim.setRepeatMode(TranslateAnimation.REVERSE);
        // View animations change only drawing, so ll01's real bounds and touch area stay at the
        // original position.
        mTranslateAnim.setFillAfter(true);//保持动画效果
        ll01.startAnimation(mTranslateAnim);

        // Attached after startAnimation, and the end callback still fires because the animation
        // only advances on later frames.
        mTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {

                // img02 is shown only once ll01 has finished sliding out.
                img02.setVisibility(View.VISIBLE);
                Animation anim02 = AnimationUtils.loadAnimation(Guide04.this, R.anim.anim_index_roate_08);
                anim02.setInterpolator(lir);
                anim02.setFillAfter(true);
                anim02.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // This is the final step: this animation gets no listener, so the chain
                        // ends with index01.
                        Animation anim04 =AnimationUtils.loadAnimation(Guide04.this, R.anim.anim_index_roate_02);
                        anim04.setInterpolator(new LinearInterpolator());// 插值器 线变变化
                        anim04.setFillAfter(true); // 动画执行完后停留在动画执行后的状态
                        index01.startAnimation(anim04);
                        index01.setVisibility(View.VISIBLE);

                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                img02.startAnimation(anim02);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
