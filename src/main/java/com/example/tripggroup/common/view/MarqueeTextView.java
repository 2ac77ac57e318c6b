/*
 * Animates the view's horizontal scroll offset with an endlessly repeating linear ValueAnimator.
 * Starting at minus the screen width puts the text just off the right edge; ending at the text's
 * measured width carries it fully off the left. Each new call cancels the earlier animation, and
 * so does detaching the view.
 */
package com.example.tripggroup.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * A one-line notice that scrolls from the right edge of the screen to the left, over and over.
 */
public class MarqueeTextView extends TextView {

    private ValueAnimator animator;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** speed: pixels per 10 ms. */
    public void initScrollTextView(WindowManager windowManager, String text, int speed) {
        setSingleLine(true);
        setText(text);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int from = -dm.widthPixels;
        int to = (int) getPaint().measureText(text);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        // Duration is distance × 10 ms ÷ speed; e.g. a 1080-pixel screen and 920-pixel text at
        // speed 2 give 2000 × 10 / 2 = 10000 ms. A speed below 1 is treated as 1.
        animator.setDuration((to - from) * 10L / Math.max(1, speed));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
