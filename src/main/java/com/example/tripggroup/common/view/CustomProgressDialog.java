/*
 * A non-cancelable loading dialog that, when created, shows a spinning large image, an optional
 * small image and an optional loading text. The small image appears only for certain
 * ConfigTag.mAppType values, and the text only when the stored "isLogin" flag is true.
 * startAnimation restarts the same spin.
 */
package com.example.tripggroup.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.vue.ConfigTag;

public class CustomProgressDialog extends ProgressDialog {
    private ImageView mImageView,mSmallView;
    private TextView mLoadingTv;
    private String mLoadingTip;
    private Context mContext;

    public CustomProgressDialog(Context context, String loadingTip) {
        super(context, R.style.MyDialog02);//在构造方法中直接设置样式主题
        mLoadingTip = loadingTip;
        mContext = context;
        setCancelable(false);
    }

    public CustomProgressDialog(Context context) {
        super(context, R.style.MyDialog02);//在构造方法中直接设置样式主题
        mContext = context;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        //定义Dialog布局和参数
        this.setContentView(R.layout.new_loading);

        //获取控件
        mImageView = findViewById(R.id.big_img);
       mLoadingTv = findViewById(R.id.loadingTv);
        mSmallView = findViewById(R.id.small_img);
//       加载loading
        if(ConfigTag.mAppType==1||ConfigTag.mAppType==2|| ConfigTag.mAppType==5){
            mSmallView.setVisibility(View.VISIBLE);
        }else {
            mSmallView.setVisibility(View.GONE);
        }
        // Reads the stored login flag with a default of false, so the text stays hidden when the
        // flag has never been saved.
        boolean isLogin = (boolean) SPUtils.get(mContext,"isLogin",false);
        if(isLogin){
            mLoadingTv.setVisibility(View.VISIBLE);
        }else {
            mLoadingTv.setVisibility(View.GONE);
        }


        //加载动画
        Animation mAnimation = new RotateAnimation(0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        //设置动画时间
        mAnimation.setDuration(1000);
        // The rotation runs from 0 to -360 degrees around the image's center, one turn per 1000 ms
        // at constant speed.
        mAnimation.setFillAfter(true);
        //设置动画重复次数
        mAnimation.setRepeatCount(10000);
        mAnimation.setFillAfter(true);
        mAnimation.setStartOffset(0);
        mAnimation.setInterpolator(new LinearInterpolator());
        // With 10000 repeats the spin lasts 10001 turns, about 10001 seconds or nearly 2.8 hours,
        // before it stops.
        mImageView.startAnimation(mAnimation);

    }

    /**
     * 开启动画
     * */
    public void startAnimation(){
        //加载动画
        Animation mAnimation = new RotateAnimation(0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        //设置动画时间
        mAnimation.setDuration(1000);
        mAnimation.setFillAfter(true);
        //设置动画重复次数
        mAnimation.setRepeatCount(10000);
        mAnimation.setFillAfter(true);
        mAnimation.setStartOffset(0);
        mAnimation.setInterpolator(new LinearInterpolator());
        // mImageView is found only in onCreate, so call this after the dialog has been shown. The
        // fresh animation replaces the running one.
        mImageView.startAnimation(mAnimation);
    }
}
