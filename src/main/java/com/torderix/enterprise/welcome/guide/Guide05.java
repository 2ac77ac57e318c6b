/*
 * Runs an onboarding page as a chain of animations that ends with a button leading to login.
 * onCreate sets the layout and loads the single caption. reloadData inflates the page into the
 * guide container, has GuideController lay out the caption, looks up the views and starts a scale
 * on img01. Each finished animation reaches MyAnimationListener, which matches it by identity
 * against the animNN fields and starts the next image, so img02 through img08 appear one after
 * another in rl02 through rl08. After the last one, the start button fades in and index01 is
 * animated, and tapping the button opens LoginActivity.
 */
package com.torderix.enterprise.welcome.guide;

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
import com.torderix.enterprise.login.view.LoginActivity;
import com.torderix.enterprise.welcome.guide.controller.GuideController;

/**
 * 新手引导
 * 
 */
public class Guide05 extends Activity {

	/**
	 * Shared by the seven image animations so each one plays at a constant rate.
	 */
	LinearInterpolator lir = new LinearInterpolator();

	private RelativeLayout guide;
	private RelativeLayout index01;
	private ImageView img01;
	private ImageView img02;
	private ImageView img03;
	private ImageView img04;
	private ImageView img05;
	private ImageView img06;
	private ImageView img07;
	private ImageView img08;

	private Animation anim00;
	private Animation anim01;
	private Animation anim02;
	private Animation anim03;
	private Animation anim04;
	private Animation anim05;
	private Animation anim06;
	private Animation anim07;
	private Animation anim08;

	private RelativeLayout rl01;
	private RelativeLayout rl02;
	private RelativeLayout rl03;
	private RelativeLayout rl04;
	private RelativeLayout rl05;
	private RelativeLayout rl06;
	private RelativeLayout rl07;
	private RelativeLayout rl08;

	private Button start_go;
	/**
	 * Kept in a field so a later call to setShowAnimation can stop a fade that is still running
	 * before it starts a new one.
	 */
	private AlphaAnimation mShowAnimation = null;

	private String[] guideName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide);
		guide = (RelativeLayout) findViewById(R.id.guide);
		
		// Holds exactly one caption, which is all initGuideUI reads when flag is 5.
		guideName = new String[] {getResources().getString(R.string.guide05_item01)};
	}

	public void reloadData() {
		// Clearing first means a repeated call replaces the page instead of stacking a second copy
		// on top of it.
		guide.removeAllViews();
		View view = (View) getLayoutInflater().inflate(R.layout.layout_guide_item05, null);
		if (view != null) {
			((ViewGroup) view).removeView(view);
		}
		guide.addView(view);
		
		// Flag 5 makes the controller split guideName[0] into one TextView per character inside
		// this view's tv01 container.
		GuideController.initGuideUI(Guide05.this, view, guideName, 5);
		
		rl01 = (RelativeLayout) view.findViewById(R.id.rl01);
		rl02 = (RelativeLayout) view.findViewById(R.id.rl02);
		rl03 = (RelativeLayout) view.findViewById(R.id.rl03);
		rl04 = (RelativeLayout) view.findViewById(R.id.rl04);
		rl05 = (RelativeLayout) view.findViewById(R.id.rl05);
		rl06 = (RelativeLayout) view.findViewById(R.id.rl06);
		rl07 = (RelativeLayout) view.findViewById(R.id.rl07);
		rl08 = (RelativeLayout) view.findViewById(R.id.rl08);

		img01 = (ImageView) view.findViewById(R.id.img01);
		img02 = (ImageView) view.findViewById(R.id.img02);
		img03 = (ImageView) view.findViewById(R.id.img03);
		img04 = (ImageView) view.findViewById(R.id.img04);
		img05 = (ImageView) view.findViewById(R.id.img05);
		img06 = (ImageView) view.findViewById(R.id.img06);
		img07 = (ImageView) view.findViewById(R.id.img07);
		img08 = (ImageView) view.findViewById(R.id.img08);

		index01 = (RelativeLayout) view.findViewById(R.id.index01);
		start_go = (Button) view.findViewById(R.id.start_go);

		// Shrinks img01 from 110% to its natural size around its own center over 300 ms, and
		// fillAfter keeps the final scale.
		anim00 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim00.setDuration(300);
		anim00.setFillAfter(true);
		img01.startAnimation(anim00);

		// startAnimation only schedules the animation for a later frame, so a listener attached
		// right after it still receives the end event that starts the chain.
		anim00.setAnimationListener(new MyAnimationListener());

		start_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing this activity after starting login keeps the back button from
				// returning to the guide.
				Intent intent = new Intent(Guide05.this, LoginActivity.class);
				startActivity(intent);
				Guide05.this.finish();
			}
		});
	}

	/**
	 * No instance holds state of its own. The step to run is chosen only by comparing the finished
	 * animation with the animNN fields, so each field must be assigned before its animation
	 * starts, or its end event matches no branch and the chain stops.
	 */
	private class MyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {

			// Step one: img01 has finished, so img02 is shown in rl02 and given the
			// anim_index_roate_09 animation. Each following branch repeats this pattern one image
			// further on.
			if (arg0 == anim00) {

				// addView fails on a view that already has a parent, so the image is detached from
				// its current parent before it moves into rl02.
				View parent = (View) img02.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(img02);
				}
				rl02.addView(img02);
				img02.setVisibility(View.VISIBLE);

				anim01 = AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
				anim01.setInterpolator(lir);
				anim01.setFillAfter(true);
				anim01.setAnimationListener(new MyAnimationListener());
				img02.startAnimation(anim01);

			} else if (arg0 == anim01) {

				View parent = (View) img03.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(img03);
				}
				rl03.addView(img03);

				img03.setVisibility(View.VISIBLE);
				anim02 = AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
				anim02.setInterpolator(lir);
				anim02.setFillAfter(true);
				anim02.setAnimationListener(new MyAnimationListener());
				img03.startAnimation(anim02);

			} else if (arg0 == anim02) {

				View parent = (View) img04.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(img04);
				}
				rl04.addView(img04);
				img04.setVisibility(View.VISIBLE);

				anim03 = AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
				anim03.setInterpolator(lir);
				anim03.setFillAfter(true);
				anim03.setAnimationListener(new MyAnimationListener());
				img04.startAnimation(anim03);

			} else if (arg0 == anim03) {

				View parent = (View) img05.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(img05);
				}
				rl05.addView(img05);
				img05.setVisibility(View.VISIBLE);

				anim04 = AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
				anim04.setInterpolator(lir);
				anim04.setFillAfter(true);
				anim04.setAnimationListener(new MyAnimationListener());
				img05.startAnimation(anim04);

			} else if (arg0 == anim04) {

				View parent = (View) img06.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(img06);
				}
				rl06.addView(img06);
				img06.setVisibility(View.VISIBLE);

				anim05 = AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
				anim05.setInterpolator(lir);
				anim05.setFillAfter(true);
				anim05.setAnimationListener(new MyAnimationListener());
				img06.startAnimation(anim05);

			} else if (arg0 == anim05) {

				View parent = (View) img07.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(img07);
				}
				rl07.addView(img07);
				img07.setVisibility(View.VISIBLE);

				anim06 = AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
				anim06.setInterpolator(lir);
				anim06.setFillAfter(true);
				anim06.setAnimationListener(new MyAnimationListener());
				img07.startAnimation(anim06);

			} else if (arg0 == anim06) {

				View parent = (View) img08.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(img08);
				}
				rl08.addView(img08);
				img08.setVisibility(View.VISIBLE);

				// Last image step: when this animation ends, control reaches the anim07 branch,
				// which closes the chain.
				anim07 = AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_09);
				anim07.setInterpolator(lir);
				anim07.setAnimationListener(new MyAnimationListener());
				anim07.setFillAfter(true);
				img08.startAnimation(anim07);

			} else if (arg0 == anim07) {

				// 显示按钮
				setShowAnimation(start_go, 500);

				// index01 gets its own linear interpolator and is made visible in the same pass.
				// No listener is set on anim08, so nothing follows it.
				anim08 = AnimationUtils.loadAnimation(Guide05.this, R.anim.anim_index_roate_02);
				LinearInterpolator interpolator = new LinearInterpolator();
				anim08.setInterpolator(interpolator);
				anim08.setFillAfter(true);
				index01.startAnimation(anim08);

				index01.setVisibility(View.VISIBLE);

			}
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}

	}

	/**
	 * Makes start_go visible before the guard, so the button appears even when view is null or
	 * duration is negative. Otherwise it fades view from transparent to opaque over duration ms,
	 * and fillAfter keeps it opaque.
	 */
	private void setShowAnimation(View view, int duration) {
		start_go.setVisibility(View.VISIBLE);
		if (view == null || duration < 0) {
			return;
		}

		// Stops a previous fade still held in mShowAnimation before the field is replaced.
		if (mShowAnimation != null) {
			mShowAnimation.cancel();
		}

		mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
		mShowAnimation.setDuration(duration);
		mShowAnimation.setFillAfter(true);
		view.startAnimation(mShowAnimation);

	}
	
	

}
