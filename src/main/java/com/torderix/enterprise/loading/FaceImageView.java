/*
 * Shows one of two frame animations, a loading one by default and a failed one, and switches
 * between them on request. Every constructor calls init, so the loading animation is already
 * running as soon as the view exists; setFailed and setloading swap the shown drawable and restart
 * it.
 */
package com.torderix.enterprise.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torderix.enterprise.R;

@SuppressLint("AppCompatCustomView")
public class FaceImageView extends ImageView {
    private AnimationDrawable loadingDrawable, failedDrawable;

    public FaceImageView(Context context) {
        super(context);
        init();
    }

    public FaceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FaceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setImageResource(R.drawable.face_progressbar_default);
        // Reads the drawable back so it can be kept; both casts need animation-list resources.
        loadingDrawable = (AnimationDrawable) getDrawable();
        failedDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.face_progressbar_failed);
        loadingDrawable.start();
    }

    public void setFailed() {
        setImageDrawable(failedDrawable);
        failedDrawable.start();
    }

    public void setloading() {
        setImageDrawable(loadingDrawable);
        loadingDrawable.start();
    }
}
