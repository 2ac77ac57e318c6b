/*
 * A RelativeLayout showing a payment-wait screen with a spinning image, a countdown label and a
 * back area. Once the view exists, the host calls initAnimation, which starts the spin and a
 * ten-second countdown. Each tick writes the remaining whole seconds into the label. When the
 * countdown ends, the listener registered through WaitBackListener is called if one is set.
 * setBackListener wires clicks on the back area separately.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class WaitPayResultRel extends RelativeLayout {

    private ImageView loadingImag;
    private Context mContext;
    private TextView load_txt;
    private RelativeLayout back;
    private setWaitBackListener setWaitBackListener;

    public WaitPayResultRel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public WaitPayResultRel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public WaitPayResultRel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * All three constructors call this. Inflating with attachToRoot true adds the layout's
     * children to this view, so findViewById works immediately afterwards.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.activity_waitpay, this,
                true);
        loadingImag = findViewById(R.id.loading);
        load_txt = findViewById(R.id.load_txt);
        back = findViewById(R.id.rlback);
    }
    public void initAnimation ( ) {
        // Pivots at 0.5 of the image's own width and height, turning once around its centre each
        // second and repeating 1000 times.
        Animation animation = new RotateAnimation ( 0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration( 1000 ); // 设置动画的执行时间
        animation.setFillAfter( true ) ;
        animation.setRepeatCount( 1000 ); // 设置重复次数
        animation.setFillAfter(true);
        animation.setStartOffset((long)0);
        animation.setInterpolator(new LinearInterpolator());
        loadingImag.startAnimation(animation) ; // 开始播放动画
        // Counts down 10000 ms with 1000 ms ticks. Integer division truncates the display, so 7400
        // ms left shows "7".
        time=new CountDownTimer(10000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                load_txt.setText((millisUntilFinished/1000)+"");
            }

            @Override
            public void onFinish() {
                if(setWaitBackListener!=null){
                    setWaitBackListener.setWatBack();
                }
            }
        };
        time.start();

    }
    /**
     * Holds only the most recently started timer and is public so the host can cancel it; calling
     * initAnimation again replaces the reference.
     */
    public CountDownTimer time;
    /**
     * The listener is consulted only when the countdown finishes, so it can be registered any time
     * before then.
     */
    public void WaitBackListener(setWaitBackListener listener){
        setWaitBackListener=listener;
    }

    public void setBackListener(OnClickListener onClickListener){
        back.setOnClickListener(onClickListener);
    }


    public interface setWaitBackListener{
        void setWatBack();
    }

}
