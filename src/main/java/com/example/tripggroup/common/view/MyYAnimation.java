/*
 * Animation that spins a view one full turn around its vertical axis using a 3D camera. The
 * constructor stores a duration in seconds and an interpolator. initialize runs once the view size
 * is known; it applies both values and fixes the pivot. applyTransformation then builds the
 * rotation matrix for each frame.
 */
package com.example.tripggroup.common.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/****
 * y方向的旋转动画
 *
 */
public class MyYAnimation extends Animation {

    int centerX;
    int centerY;
    Camera camera = new Camera();
    private int duration ;
    private Interpolator interpolator;

    public MyYAnimation(int duration , Interpolator interpolator){
        super();
        this.duration = duration ;
        this.interpolator = interpolator;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.centerX = width/2;
        this.centerY = this.centerX;
        // Converts seconds to milliseconds: a duration of 2 gives 2000 ms.
        this.setDuration(duration * 1000) ;
        this.setInterpolator(interpolator);
    }

    @Override
    protected void applyTransformation(float interpolatedTime,Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(interpolatedTime*360) ;
        camera.getMatrix(matrix);
        //通过前乘和后乘来调整要显示的方向
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
