/*
 * Plays the third guide page as a four-step chain routed through one listener class. Like the
 * second page, onCreate does not call reloadData, so it must be called separately. reloadData
 * inflates the page into the guide container, starts anim04 on img04 and preloads anim01 to
 * anim03. MyAnimationListener compares the finished animation against those fields by reference to
 * pick the next step: img01, then img02 and img03 re-added to rl01, then index01.
 */
package com.torderix.enterprise.welcome.guide;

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
import com.torderix.enterprise.welcome.guide.controller.GuideController;

/**
 * @description 亮点3
 */
public class Guide03 extends Activity {
    private String[] guideName = null;
    private RelativeLayout guide;
    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private ImageView img04;
    private RelativeLayout index01;
    /**
     * Held as fields so that MyAnimationListener can tell by reference which step has just ended.
     */
    private Animation anim01;
    private Animation anim02;
    private Animation anim03;
    private Animation anim04;
    private RelativeLayout rl01;
    LinearInterpolator lir = new LinearInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        guide = (RelativeLayout) findViewById(R.id.guide);
        guideName = new String[]{getResources().getString(R.string.guide03_item01)};
    }

    public void reloadData(){
        guide.removeAllViews();
        View item3 = getLayoutInflater().inflate(R.layout.layout_guide_item03,null);
        if(item3!=null){
            ViewGroup vg3 = (ViewGroup)item3;
            vg3.removeView(item3);
        }
        guide.addView(item3);
        GuideController.initGuideUI(this,item3,guideName,3);

        img01 = item3.findViewById(R.id.img01);
        img02 = item3.findViewById(R.id.img02);
        img03 = item3.findViewById(R.id.img03);
        img04 = item3.findViewById(R.id.img04);
        index01 = item3.findViewById(R.id.index01);
        rl01 = item3.findViewById(R.id.rl01);

        //第四个动画
        img04.setVisibility(View.VISIBLE);
        // Started before anim01 to anim03 are loaded; this works because anim04's end callback
        // runs on a later frame, after reloadData has assigned those fields.
        anim04 = AnimationUtils.loadAnimation(Guide03.this, R.anim.anim_index_roate_04);
        anim04.setInterpolator(lir);
        anim04.setFillAfter(true);
        anim04.setAnimationListener(new MyAnimationListener());
        img04.startAnimation(anim04);

        //第一个动画
        anim01 = AnimationUtils.loadAnimation(Guide03.this, R.anim.anim_index_roate_05);
        anim01.setInterpolator(lir);
        anim01.setFillAfter(true); // 动画执行完后停留在动画执行后的状态
        // Each step gets its own listener instance, but the instances hold no state and all read
        // the same fields.
        anim01.setAnimationListener(new MyAnimationListener());

        //第二个动画
        anim02 = AnimationUtils.loadAnimation(Guide03.this, R.anim.anim_index_roate_06);
        anim02.setInterpolator(lir);
        anim02.setFillAfter(true);
        anim02.setAnimationListener(new MyAnimationListener());

        //第三个动画
        anim03 = AnimationUtils.loadAnimation(Guide03.this, R.anim.anim_index_roate_07);
        anim03.setInterpolator(lir);// 插值器 线变变化
        anim03.setFillAfter(true); // 动画执行完后停留在动画执行后的状态
        anim03.setAnimationListener(new MyAnimationListener());
    }

    private class MyAnimationListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The steps run in the order anim04, anim01, anim02, anim03, and any other animation
            // reaching this listener is ignored.
            if(animation == anim04){
                img01.setVisibility(View.VISIBLE);
                img01.startAnimation(anim01);
            }else if(animation == anim01){
                img02.setVisibility(View.VISIBLE);
                // A view that has a parent cannot be added elsewhere, because addView throws
                // IllegalStateException, so img02 is detached first.
                ViewGroup anim02Group = (ViewGroup) img02.getParent();
                if(anim02Group != null){
                    anim02Group.removeView(img02);
                }
                // Index 0 makes img02 rl01's first child, so it draws beneath rl01's other
                // children.
                rl01.addView(img02,0);
                img02.startAnimation(anim02);
            }else if(animation == anim02){
                img03.setVisibility(View.VISIBLE);
                ViewGroup anim03Group = (ViewGroup) img03.getParent();
                if(anim03Group!=null){
                    anim03Group.removeView(img03);
                }
                // Uses the same detach-and-insert as img02, and inserting at 0 afterwards puts
                // img03 ahead of img02 in rl01's child order.
                rl01.addView(img03, 0);
                img03.startAnimation(anim03);
            }else if(animation == anim03){
                // This local variable shadows the field anim04 and gets no listener, so the chain
                // stops after index01's animation.
                Animation anim04 =AnimationUtils.loadAnimation(Guide03.this, R.anim.anim_index_roate_02);
                anim04.setInterpolator(new LinearInterpolator());// 插值器 线变变化
                anim04.setFillAfter(true); // 动画执行完后停留在动画执行后的状态
                index01.startAnimation(anim04);
                index01.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
