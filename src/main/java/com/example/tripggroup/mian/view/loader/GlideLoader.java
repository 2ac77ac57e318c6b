/*
 * Gives the banner view an image loader that uses Glide to load each path into its ImageView.
 * Glide caches both the source and the transformed image on disk and shows a fixed drawable when
 * loading fails.
 */
package com.example.tripggroup.mian.view.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.torderix.enterprise.R;
import com.yyydjk.library.BannerLayout;

// 轮播图使用的Glide图片加载器
public class GlideLoader implements BannerLayout.ImageLoader{
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Off the main thread nothing is loaded, so the ImageView keeps whatever it already
        // showed.
        if (Util.isOnMainThread()){
            Glide.with(context.getApplicationContext()).load(path).
                    error(R.drawable.hua_dong1).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
