/*
 * An ImageView that shows a frame-animation spinner. Each constructor calls init, which loads the
 * loading animation as the image, caches the failed animation from resources and starts the
 * loading one. setFailed and setloading swap the displayed drawable between the two cached
 * animations and start it.
 */
package com.example.tripggroup.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torderix.enterprise.R;

/**
 * 自定义一个带有progressbar的imageview，
 * 使用的progressbar来自于frame动画的xml文件
 */

public class FaceImageView extends ImageView {
	private AnimationDrawable loadingDrawable;
	private AnimationDrawable failedDrawable;

	public FaceImageView(Context context) {
		super(context);
		init();
	}

	public FaceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FaceImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		setImageResource(R.drawable.face_progressbar_default);
		// The cast works only if the resource is an animation-list, since getDrawable is typed as
		// a plain Drawable; any other drawable throws ClassCastException here.
		loadingDrawable = (AnimationDrawable) getDrawable();
		failedDrawable = (AnimationDrawable) getResources().getDrawable(
				R.drawable.face_progressbar_failed);
		loadingDrawable.start();
	}
	
	public void setFailed() {
		setImageDrawable(failedDrawable);
		failedDrawable.start();
	}
	
	public void setloading(){
		setImageDrawable(loadingDrawable);
		loadingDrawable.start();
	}
}
