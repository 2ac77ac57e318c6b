/*
 * Custom ImageView that records finger strokes as lists of points and redraws all of them over the
 * image on each onDraw. A stroke starts on touch down with the line type set at that moment, grows
 * on each move, and ends on any other action. Normal strokes use a thin red paint. Mosaic strokes
 * use a wide paint filled with a blocky copy of the image, which is built lazily during drawing
 * and dropped when setImageBitmap supplies a new picture.
 */
package com.example.tripggroup.graffiti.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image the user draws on with the finger: red lines or mosaic strokes, the last line undoable.
 */
public class PaintableImageView extends ImageView {

    /**
     * Block size in image pixels: a 400x300 bitmap shrinks to 20x15 and is stretched back, so each
     * colour block covers 20x20 source pixels.
     */
    private static final int MOSAIC_BLOCK = 20;

    /**
     * Strokes in drawing order; later ones are drawn on top, and withDrawLastLine removes from the
     * end.
     */
    private final List<LineInfo> lines = new ArrayList<>();
    private LineInfo.LineType lineType = LineInfo.LineType.NormalLine;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null only between a down and the action that ends the stroke; moves outside that span
     * are ignored.
     */
    private LineInfo currentLine;

    public PaintableImageView(Context context) {
        this(context, null);
    }

    public PaintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setColor(Color.RED);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(8);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        normalPaint.setStrokeJoin(Paint.Join.ROUND);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeWidth(60);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setLineType(LineInfo.LineType lineType) {
        this.lineType = lineType;
    }

    /** Removes the last line drawn. */
    public void withDrawLastLine() {
        if (!lines.isEmpty()) {
            lines.remove(lines.size() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentLine = new LineInfo(lineType);
                currentLine.addPoint(new PointInfo(event.getX(), event.getY()));
                lines.add(currentLine);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentLine != null) {
                    currentLine.addPoint(new PointInfo(event.getX(), event.getY()));
                }
                break;
            // Up, cancel and any other action, such as a second finger's pointer events, end the
            // stroke.
            default:
                currentLine = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateMosaicShader();
        for (LineInfo line : lines) {
            List<PointInfo> points = line.getPointList();
            if (points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            path.moveTo(points.get(0).x, points.get(0).y);
            for (PointInfo point : points) {
                path.lineTo(point.x, point.y);
            }
            // A mosaic stroke falls back to the red paint while no shader exists, for example when
            // the drawable is not a BitmapDrawable.
            boolean mosaic = line.getLineType() == LineInfo.LineType.MosaicLine && mosaicPaint.getShader() != null;
            if (mosaic) {
                // only inside the picture: the shader's CLAMP would stretch its edge into the margin
                RectF picture = new RectF(getDrawable().getBounds());
                getImageMatrix().mapRect(picture);
                canvas.save();
                canvas.clipRect(picture);
                canvas.drawPath(path, mosaicPaint);
                canvas.restore();
            } else {
                canvas.drawPath(path, normalPaint);
            }
        }
    }

    /** A coarse-pixel copy of the shown image, placed by the image matrix, used as the mosaic stroke's fill. */
    private void updateMosaicShader() {
        Drawable drawable = getDrawable();
        // Builds only once: it returns early when a shader already exists, when there is no bitmap
        // to copy, or before layout has given the view a size.
        if (mosaicPaint.getShader() != null || !(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        // Math.max keeps each side at least 1 pixel for images under 20 pixels; passing filter
        // false gives nearest-neighbour scaling, so the blocks keep hard edges.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / MOSAIC_BLOCK), Math.max(1, source.getHeight() / MOSAIC_BLOCK), false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
        BitmapShader shader = new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The image matrix places the full-size mosaic exactly over the picture as shown, so a
        // stroke reveals the blocks beneath it.
        shader.setLocalMatrix(getImageMatrix());
        mosaicPaint.setShader(shader);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Dropping the shader makes the next onDraw rebuild the mosaic from the new bitmap.
        mosaicPaint.setShader(null);
        super.setImageBitmap(bm);
    }
}
