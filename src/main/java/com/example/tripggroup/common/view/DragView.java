/*
 * Tracks one touch gesture at a time. The press records the finger's raw screen position and the
 * view's current position. Movement past the system touch slop switches the gesture into dragging.
 * The release fires the click listener only if dragging never started. While dragging, the view
 * follows the finger's total displacement from the press and is clamped to stay inside its parent.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A floating button the user can drag inside its parent; a tap without dragging is a click.
 */
public class DragView extends ImageView {

    public interface onDragViewClickListener {
        void onDragViewClick();
    }

    private onDragViewClickListener listener;
    /**
     * Scaled touch slop in pixels; movement up to this distance from the press still counts as a
     * tap.
     */
    private final int touchSlop;
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(onDragViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay consistent while the view itself
                // moves under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) getParent();
                    // Clamped to the range from 0 to the parent width minus the view's own width;
                    // e.g. a 100-pixel view in a 400-pixel parent stays between 0 and 300.
                    setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && listener != null) {
                    listener.onDragViewClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
