/*
 * Shows the fifth guide screen. onCreate sets the container layout and loads the single guide
 * caption. reloadData inflates the page, hands the caption to GuideController for per-character
 * layout, and starts a chain of animations. img01 first scales into place, and each finished
 * step's end callback reveals the next image in its matching container and starts its rotation, so
 * img02 through img08 appear one after another. After the last image the start button fades in and
 * index01 rotates; tapping the button opens the login screen and closes this one. reloadData uses
 * fields set in onCreate, so it must run after it.
 */
package com.example.tripggroup.welcome.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.welcome.guide.controller.GuideController;

/** 引导页 05
 */
public class Guide05 extends Activity {
	/** 引导页主页面元素 */
	private RelativeLayout guide;

	/**
	 * Containers for the step images; rl02 to rl08 each receive the image with the same number
	 * when the step before it ends.
	 */
	private RelativeLayout rl01 ;
	private RelativeLayout rl02 ;
	private RelativeLayout rl03 ;
	private RelativeLayout rl04 ;
	private RelativeLayout rl05 ;
	private RelativeLayout rl06 ;
	private RelativeLayout rl07 ;
	private RelativeLayout rl08 ;
	
	/**
	 * Images shown in sequence: img01 is animated directly in reloadData, while img02 to img08 are
	 * moved into their containers and made visible one by one by MyAnimationListener.
	 */
	private ImageView img01 ;
	private ImageView img02 ;
	private ImageView img03 ;
	private ImageView img04 ;
	private ImageView img05 ;
	private ImageView img06 ;
	private ImageView img07 ;
	private ImageView img08 ;
	
	/**
	 * Rotated once at the end of the chain and made visible at that point.
	 */
	private RelativeLayout index01;
	
	/**
	 * Faded in after the last image step; its click leads to the login screen.
	 */
	private Button start_go;
	
	/** 插值器，匀速 */
	LinearInterpolator lir = new LinearInterpolator();
	/** 渐现动画 */
	private AlphaAnimation mShowAnimation = null;
	
	/**
	 * Steps of the chain. onAnimationEnd compares anim00 to anim07 by reference to tell which step
	 * finished, so each field must hold the exact instance started on its image. anim08 gets no
	 * listener, so the chain stops there.
	 */
	private Animation anim00;
	private Animation anim01;
	private Animation anim02;
	private Animation anim03;
	private Animation anim04;
	private Animation anim05;
	private Animation anim06;
	private Animation anim07;
	private Animation anim08;
	
	/** 引导页文字集合 */
	private String[] guideName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		// 获取引导页container
		guide = findViewById(R.id.guide);
		// Only one caption is loaded, and for page index 5 GuideController reads only the first
		// entry.
		guideName = new String[] {
				getResources().getString(R.string.guide05_item01)
		};
	}

	/** 引导页重载数据 */
	public void reloadData() {
		// 设置引导页内容
		guide.removeAllViews();
		View guideView = getLayoutInflater().inflate(
				R.layout.layout_guide_item05, null);
		if (guideView != null) {
			((ViewGroup) guideView).removeView(guideView);
		}
		// Because removeAllViews ran first, the new page replaces whatever guide held, so repeated
		// calls do not stack pages.
		guide.addView(guideView);
		// 初始化引导页UI
		GuideController.initGuideUI(this, guideView, guideName,5);
		
		// These views are looked up in the inflated page rather than the activity, since they
		// belong to layout_guide_item05.
		rl01 = guideView.findViewById(R.id.rl01);
		rl02 = guideView.findViewById(R.id.rl02);
		rl03 = guideView.findViewById(R.id.rl03);
		rl04 = guideView.findViewById(R.id.rl04);
		rl05 = guideView.findViewById(R.id.rl05);
		rl06 = guideView.findViewById(R.id.rl06);
		rl07 = guideView.findViewById(R.id.rl07);
		rl08 = guideView.findViewById(R.id.rl08);
		
		img01 = guideView.findViewById(R.id.img01);
		img02 = guideView.findViewById(R.id.img02);
		img03 = guideView.findViewById(R.id.img03);
		img04 = guideView.findViewById(R.id.img04);
		img05 = guideView.findViewById(R.id.img05);
		img06 = guideView.findViewById(R.id.img06);
		img07 = guideView.findViewById(R.id.img07);
		img08 = guideView.findViewById(R.id.img08);
		
		index01 = guideView.findViewById(R.id.index01);
		
		start_go = guideView.findViewById(R.id.start_go);
		
		// Shrinks img01 from 110% to its normal size, pivoting on its own center; fillAfter keeps
		// the final 1.0 scale after the 300 ms run.
		anim00 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		
		anim00.setDuration(300);
		anim00.setFillAfter(true);
		img01.startAnimation(anim00);
		// The end callback of this first animation is what starts the next step, with img02.
		anim00.setAnimationListener(new MyAnimationListener());
		
		
		start_go.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The guide activity is finished after launching login, so going back does not
				// return to it.
				Intent intent = new Intent(Guide05.this, LoginActivity.class);
				startActivity(intent);
				Guide05.this.finish();
			}
			
		});
	}
	
	/**
	 * One class handles every step: each end callback checks which animation finished and starts
	 * the next. Every new animation gets its own listener instance, and this works because the
	 * class keeps no state of its own.
	 */
	private class MyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (animation == anim00){
				// img02 is detached from any current parent before it is added to rl02, because
				// addView throws if the view already has a parent.
				View parentView = (View) img02.getParent();
				if (parentView != null){
					((ViewGroup) parentView).removeView(img02);
				}
				rl02.addView(img02);
				img02.setVisibility(View.VISIBLE);
		        // 添加动画
		        anim01 = 
		        	AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
		        anim01.setInterpolator(lir);
		        anim01.setFillAfter(true);
		        anim01.setAnimationListener(new MyAnimationListener());
		        img02.startAnimation(anim01);
			}else if (animation == anim01){
				View parentView = (View) img03.getParent();
				if (parentView != null){
					((ViewGroup) parentView).removeView(img03);
				}
				rl03.addView(img03);
				img03.setVisibility(View.VISIBLE);
		        // 添加动画
		        anim02 = 
		        	AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
		        anim02.setInterpolator(lir);
		        anim02.setFillAfter(true);
		        anim02.setAnimationListener(new MyAnimationListener());
		        img03.startAnimation(anim02);
			}else if (animation == anim02){
				View parentView = (View) img04.getParent();
				if (parentView != null){
					((ViewGroup) parentView).removeView(img04);
				}
				rl04.addView(img04);
				img04.setVisibility(View.VISIBLE);
		        // 添加动画
		        anim03 = 
		        	AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
		        anim03.setInterpolator(lir);
		        anim03.setFillAfter(true);
		        anim03.setAnimationListener(new MyAnimationListener());
		        img04.startAnimation(anim03);
			}else if (animation == anim03){
				View parentView = (View) img05.getParent();
				if (parentView != null){
					((ViewGroup) parentView).removeView(img05);
				}
				rl05.addView(img05);
				img05.setVisibility(View.VISIBLE);
		        // 添加动画
		        anim04 = 
		        	AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
		        anim04.setInterpolator(lir);
		        anim04.setFillAfter(true);
		        anim04.setAnimationListener(new MyAnimationListener());
		        img05.startAnimation(anim04);
			}else if (animation == anim04){
				View parentView = (View) img06.getParent();
				if (parentView != null){
					((ViewGroup) parentView).removeView(img06);
				}
				rl06.addView(img06);
				img06.setVisibility(View.VISIBLE);
		        // 添加动画
		        anim05 = 
		        	AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
		        anim05.setInterpolator(lir);
		        anim05.setFillAfter(true);
		        anim05.setAnimationListener(new MyAnimationListener());
		        img06.startAnimation(anim05);
			}else if (animation == anim05){
				View parentView = (View) img07.getParent();
				if (parentView != null){
					((ViewGroup) parentView).removeView(img07);
				}
				rl07.addView(img07);
				img07.setVisibility(View.VISIBLE);
		        // 添加动画
		        anim06 = 
		        	AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
		        anim06.setInterpolator(lir);
		        anim06.setFillAfter(true);
		        anim06.setAnimationListener(new MyAnimationListener());
		        img07.startAnimation(anim06);
			}else if (animation == anim06){

				View parentView = (View) img08.getParent();
				if (parentView != null){
					((ViewGroup) parentView).removeView(img08);
				}
				rl08.addView(img08);
				img08.setVisibility(View.VISIBLE);
		        // 添加动画
		        anim07 = 
		        	AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
		        anim07.setInterpolator(lir);
		        // Same setup as the earlier steps. The calls come in a different order here, but
		        // all settings are in place before the animation starts.
		        anim07.setAnimationListener(new MyAnimationListener());
		        anim07.setFillAfter(true);
		        img08.startAnimation(anim07);
			}else if (animation == anim07){
              // 渐现
              setShowAnimation(start_go, 500);
		        // 添加动画
		        anim08 = AnimationUtils.loadAnimation(
		        	Guide05.this, R.anim.anim_index_roate_02);
		        LinearInterpolator lir = new LinearInterpolator();
		        anim08.setInterpolator(lir);
		        anim08.setFillAfter(true);
		        // index01 is shown as its rotation starts, at the same moment the button begins to
		        // fade in.
		        index01.startAnimation(anim08);
		        // 显示index
		        index01.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	/** 执行渐现动画 */
	private void setShowAnimation(View v, int duration) {
		   // The button is made visible before the checks, so a null view or a negative duration
		   // still leaves it shown, just without a fade.
		   start_go.setVisibility(View.VISIBLE);
           if (v == null|| duration < 0) {
                   return;
           }
           // A fade that is still running is cancelled, so repeated calls never run two fades at
           // once.
           if (mShowAnimation != null) {
                   mShowAnimation.cancel();
           }
           mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
           mShowAnimation.setDuration(duration);
           // fillAfter keeps the view fully opaque once the fade ends.
           mShowAnimation.setFillAfter(true);
           v.startAnimation(mShowAnimation);    
   }
}
