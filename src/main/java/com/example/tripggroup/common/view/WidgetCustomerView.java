/*
 * An ImageView the user drags around the screen. On release it glides to the right edge, or, if it
 * is already there, opens the web route activity with the online customer URL. Screen and view
 * sizes are refreshed on every draw and read by the touch handler, so the drag limits depend on
 * onDraw having run at least once. Drag positions are clamped to the screen.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

public class WidgetCustomerView extends ImageView {
    private float downx;//按下时的x坐标
    private float downy;//按下时的y坐标
    /**
     * This field and the three below are written in onDraw and read in onTouchEvent to clamp the
     * drag and pick the release action.
     */
    private int maxWidth;//最大x坐标
    private int maxHeight;//最大y坐标
    private int viewWidth;//view的宽度
    private int viewHeight;//view的高度
    private int moveStance;

    public WidgetCustomerView(Context context) {
        super(context, null);
    }

    public WidgetCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public WidgetCustomerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取屏幕宽高
        maxWidth = getMaxWidth(getContext());
        maxHeight = getMaxHeight(getContext());
        //获取view的宽高
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The finger's offset inside the view. MOVE subtracts it from raw screen
                // coordinates so the same point stays under the finger.
                downx = event.getX();
                downy = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: rawX 300 with downx 40 puts the view's left edge at 260.
                float moveX = event.getRawX() - downx;//这个不论到了指定还是之间都要动
                float moveY = event.getRawY() - downy;//上下不会触发动画
                if (moveX < 0) {//贴左
                    moveX = 0;
                } else if (viewWidth + moveX > maxWidth) {//贴右
                    moveX = maxWidth - viewWidth;
                }
                if (moveY < 0) {//贴顶
                    moveY = 0;
                } else if (viewHeight + moveY > maxHeight) {//贴底
                    // Unlike the right clamp, the bottom clamp leaves an extra 50 px gap above the
                    // lowest position.
                    moveY = maxHeight - viewHeight-50;
                }
                setY(moveY);
                setX(moveX);
                return true;
            case MotionEvent.ACTION_UP:
                // The remaining distance to the right edge. If it is positive, xBy animates by
                // exactly that distance over 500 ms. If it is zero or less, the view is already
                // docked, and the release counts as a tap that opens the page.
                if ((maxWidth - viewWidth - getX() )> 0) {
                    this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(maxWidth - viewWidth  - getX()).start();//移动到右边
                }else{
                    Intent in = new Intent(getContext(), VueRouteViewActivity.class);
                    in.putExtra("startUrl", URLConfig.onLineCustomerUrl);
                    getContext().startActivity(in);
                }
                return true;
        }
        // Actions other than down, move and up fall back to the default ImageView handling.
        return super.onTouchEvent(event);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getMaxWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's width in pixels; the height method below works the same
        // way.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getMaxHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
