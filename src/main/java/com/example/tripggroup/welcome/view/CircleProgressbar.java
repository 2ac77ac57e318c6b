/*
 * TextView that draws a red ring 4 px wide over its text, starting at the top and sweeping
 * clockwise; setAnimProgress drives the stored progress over 3 seconds, and each step triggers a
 * redraw.
 */
package com.example.tripggroup.welcome.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text (the skip button) ringed by a progress arc that fills to the given percent.
 */
public class CircleProgressbar extends TextView {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progress;

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4);
        arcPaint.setColor(Color.RED);
    }

    /** Animates the arc from 0 to progress (0..100). */
    public void setAnimProgress(int progress) {
        ValueAnimator animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(3000);
        animator.addUpdateListener(animation -> {
            // Each animator step stores the value, and invalidate schedules the onDraw call that
            // reads it.
            this.progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half its width keeps the whole ring
        // inside the view's bounds.
        float inset = arcPaint.getStrokeWidth() / 2;
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is twelve o'clock, and the sweep is 3.6 degrees per percent; for example,
        // progress 25 gives 90 degrees, a quarter ring.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, arcPaint);
    }
}
