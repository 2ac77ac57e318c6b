/*
 * Shows a waiting panel with a spinning loading image and a ten-second countdown, and tells a
 * registered listener when the countdown runs out. The constructors only inflate the layout and
 * cache its views. Nothing moves until initAnimation is called. The back area's click handler and
 * the timeout listener are registered separately from starting the animation.
 */
package com.torderix.enterprise.common.view;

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
    private TextView load_txt;
    /**
     * Public so a caller can cancel the countdown; it is null until initAnimation runs.
     */
    public CountDownTimer time;
    private Context mContext;
    private setWaitBackListener setWaitBackListener;

    private RelativeLayout back;
    public WaitPayResultRel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public WaitPayResultRel(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        mContext = context;
        init();
    }

    public WaitPayResultRel(Context context,AttributeSet attributeSet,int style) {
        super(context,attributeSet,style);
        mContext = context;
        init();
    }

    private void init(){
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById on it can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.activity_waitpay, this, true);

        loadingImag = (ImageView) this.findViewById(R.id.loading);
        load_txt = (TextView) this.findViewById(R.id.load_txt);
        back = (RelativeLayout) this.findViewById(R.id.rlback);
    }
    public void initAnimation(){
        // Rotates one full turn about the image's centre, at 0.5 of its own width and height.
        Animation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(1000);// 设置动画持续时间
        animation.setFillAfter(true);
        // With a 1000 ms turn, 1000 repeats keep it spinning for about 1001 turns, roughly 16.7
        // minutes.
        animation.setRepeatCount(1000);// 设置重复次数
        animation.setFillAfter(true);
        animation.setStartOffset(00);
        animation.setInterpolator(new LinearInterpolator());
        loadingImag.startAnimation(animation);
        // Counts down 10 seconds in one-second steps.
        time=new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9400 ms remaining shows "9".
                load_txt.setText( millisUntilFinished / 1000+"");
            }
            @Override
            public void onFinish() {
                // Without a listener the timeout passes with no effect.
                if(setWaitBackListener!=null){
                    setWaitBackListener.setWatBack();
                }
            }
        };
        time.start() ;
    }

    /**
     * Stores the timeout callback. It is read only when the countdown finishes, so it can be set
     * any time before then.
     */
    public void WaitBackListener(setWaitBackListener info) {
        this.setWaitBackListener = info;
    }

    public void setBackListener(View.OnClickListener info){
        back.setOnClickListener(info);
    }

    public interface setWaitBackListener {
        void setWatBack();
    }
}
