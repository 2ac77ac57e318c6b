/*
 * ImageView that clips all of its drawing to a rounded rectangle the size of the view.
 */
package com.example.tripggroup.mian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView
 */
public class RoundAngleImageView extends ImageView {

    private final Path mPath = new Path();
    private final float mRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius of 8 dp converted to pixels: on a density-3 screen this is 24 px.
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        // Clipping before super.onDraw keeps the image inside the corners, and restore removes the
        // clip afterwards.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
