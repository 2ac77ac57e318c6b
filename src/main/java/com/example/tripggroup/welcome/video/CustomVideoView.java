/*
 * Provides a VideoView that always takes the full size its parent's measure spec offers, instead
 * of the aspect-fitted size VideoView computes. playVideo sets the source, starts playback, loops
 * the video once it is prepared and absorbs playback errors.
 */
package com.example.tripggroup.welcome.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super.onMeasure runs first, and its aspect-ratio result is then replaced by the raw spec
     * sizes. For example, a parent offering 1080 by 1920 gets a 1080 by 1920 view whatever the
     * video's proportions are.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(widthMeasureSpec);
        int height = getMeasuredHight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 从测量规格中取出宽度
     */
    private int getMeasuredWidth(int widthMeasureSpec) {
        // MeasureSpec.getSize returns the size bits whatever the mode, so under UNSPECIFIED this
        // can be 0.
        return View.MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * 从测量规格中取出高度
     */
    private int getMeasuredHight(int heightMeasureSpec) {
        return View.MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     *
     * 播放视频
     */
    public void playVideo(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Uri can not be null");
        } else {

            setVideoURI(uri);
            start();
            setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    //视频循环播放
                    mp.setLooping(true);
                }
            });
            setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
        }
    }
}
