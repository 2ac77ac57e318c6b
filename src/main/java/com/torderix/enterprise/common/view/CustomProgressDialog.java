/*
 * Non-cancelable loading dialog in the MyDialog02 style that shows the new_loading layout with an
 * image spinning in a loop. onCreate inflates the layout and starts the spin. startAnimation
 * restarts an identical spin, but only after onCreate has run, since it uses the image view found
 * there.
 */
package com.torderix.enterprise.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.R;

/**
 * 自定义加载中的Dialog
 */
public class CustomProgressDialog extends ProgressDialog {

    private Context mContext;
    private String mLoadingTip;
    private ImageView mImageView;
    private TextView mLoadingTv;

    public CustomProgressDialog(Context context, String loadingTip) {
        super(context, R.style.MyDialog02);
        mLoadingTip = loadingTip;
        mContext = context;
        setCancelable(false); // 控制按钮返回事件 true 返回键消失   false不消失
    }

    public CustomProgressDialog(Context context) {
        super(context, R.style.MyDialog02);
        mContext = context;
        setCancelable(false); // 控制按钮返回事件 true 返回键消失   false不消失
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.new_loading);
        mImageView = (ImageView) findViewById(R.id.big_img);
        mLoadingTv = (TextView) findViewById(R.id.loadingTv);

        // Rotates from 0 to -360 degrees, that is counterclockwise, about the image's own center,
        // with pivots at half its width and height.
        Animation animation = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        // At 1000 ms per turn with 10000 repeats, the image turns 10001 times, about 2 hours 47
        // minutes, before it stops.
        animation.setRepeatCount(10000);                //动画重复执行的次数
        animation.setFillAfter(true);                    //动画执行完后是否停留在执行完的状态
        animation.setStartOffset(0);                    //执行前的等待时间
        // A linear interpolator keeps the speed constant, so consecutive turns join without easing
        // at the seams.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);                //设置插值器
        mImageView.startAnimation(animation);
    }

    /**
     * Repeats the setup in initView; calling it before the dialog is created fails because
     * mImageView is still null.
     */
    public void startAnimation(){
        Animation animation = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setRepeatCount(10000);                //动画重复执行的次数
        animation.setFillAfter(true);                    //动画执行完后是否停留在执行完的状态
        animation.setStartOffset(0);                    //执行前的等待时间
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);                //设置插值器
        mImageView.startAnimation(animation);
    }
}
