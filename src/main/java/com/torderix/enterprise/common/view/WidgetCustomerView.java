/*
 * Makes an image draggable around the screen. A press records where the view was grabbed, and each
 * move places the view so that point follows the finger, clamped to the display. On release the
 * view slides to the right edge, or, if it already sits there, opens the in-app web page at the
 * online customer URL. The display and view sizes used for clamping are refreshed on every draw,
 * so they are zero until the first draw.
 */
package com.torderix.enterprise.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.vue.view.VueRouteViewActivity;

public class WidgetCustomerView extends ImageView{

	/**
	 * Only maxHeight and viewHeight get an explicit 0, but as int fields all four start at 0.
	 */
	private int maxWidth,maxHeight = 0;
	private float downx,downy;
	private int moveStance;
	private int viewWidth,viewHeight = 0;
	public WidgetCustomerView(Context context) {
		super(context,null);
	}
	public WidgetCustomerView(Context context, AttributeSet attrs){
		super(context,attrs,0);
	}
	public WidgetCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Display size in pixels from the default display, reread on each draw.
		maxWidth = WidgetCustomerView.getMaxWidth(getContext());
		maxHeight = WidgetCustomerView.getMaxHeight(getContext());
		viewWidth = canvas.getWidth();
		viewHeight = canvas.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action){
			case MotionEvent.ACTION_DOWN :
				// View-relative coordinates, meaning the finger's offset inside the view at the
				// press.
				this.downx = event.getX();
				this.downy = event.getY();
				break;
			case MotionEvent.ACTION_MOVE :
				float currenX = event.getRawX();
				float currentY = event.getRawY();
				// Raw screen position minus the grab offset gives the view's new left edge. For
				// example, grabbed 30 px in with the finger at raw x 400 gives x 370.
				float moveX = currenX-downx;
				float moveY = currentY-downy;
				if(moveX <  0){
					moveX = 0;
				}else if(moveX + viewWidth > maxWidth){
					moveX = maxWidth - viewWidth;
				}
				if(moveY <  0){
					moveY = 0;
				}else if(moveY + viewHeight > maxHeight){
					// The bottom clamp leaves a further 50 px gap above the display's bottom edge.
					moveY = maxHeight - viewHeight-50;
				}
				this.setY(moveY);
				this.setX(moveX);
				break;
			case MotionEvent.ACTION_UP :
				// Remaining distance to the right edge. For example, 1080 − 120 − 500 = 460, so
				// the view slides 460 px right over 500 ms. At x 960 the distance is 0, so the
				// release opens the page instead.
				if(maxWidth - viewWidth - this.getX() > 0){
					ViewPropertyAnimator animator =  this.animate();
					animator.setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(maxWidth - viewWidth - this.getX()).start();
				}else{
					Intent intent = new Intent(this.getContext(), VueRouteViewActivity.class);
					intent.putExtra("startUrl", URLConfig.onLineCustomerUrl);
					this.getContext().startActivity(intent);
				}
				break;
			default:
				// Other actions go to ImageView's default handling. Handled actions return true,
				// so the rest of the gesture keeps arriving here.
				return super.onTouchEvent(event);
		}
		return true;
	}

	public static int getMaxWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}
	public static int getMaxHeight(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}
}
