/*
 * RelativeLayout that paints a given bitmap as its background, stretched to the view's size and
 * clipped to 10 dp corners. The bitmap is drawn before the layout's own drawing and before its
 * children.
 */
package com.example.tripggroup.mian.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 以圆角图片为背景的RelativeLayout（海报分享）
 */
public class RoundBGRelativeLayout extends RelativeLayout {

    private Bitmap mBGBitmap;
    private final Path mPath = new Path();
    private final float mRadius;

    public RoundBGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 10 * getResources().getDisplayMetrics().density;
        // Without this a ViewGroup skips onDraw, and the background bitmap would never be painted.
        setWillNotDraw(false);
    }

    public void setBGBitmap(Bitmap bitmap) {
        mBGBitmap = bitmap;
        // Triggers a redraw straight away; passing null removes the painted background on the next
        // draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBGBitmap != null) {
            RectF bounds = new RectF(0, 0, getWidth(), getHeight());
            mPath.reset();
            mPath.addRoundRect(bounds, mRadius, mRadius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mPath);
            // A null source rect takes the whole bitmap, which is then scaled to fill the view
            // regardless of its aspect ratio.
            canvas.drawBitmap(mBGBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
