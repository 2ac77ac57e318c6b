/*
 * Loads each banner image URL into its ImageView with Glide. The load happens only when the call
 * is on the main thread; on any other thread nothing is loaded and the view keeps its current
 * content.
 */
package com.torderix.enterprise.mian.view.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.torderix.enterprise.R;
import com.yyydjk.library.BannerLayout;


public class GlideLoader implements BannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String imgurl, ImageView imageView) {

        if (Util.isOnMainThread()) {
            // Using the application context means the request is not tied to an activity
            // lifecycle. ALL keeps both the original and the resized image in the disk cache, and
            // hua_dong1 is shown when loading fails.
            Glide.with(context.getApplicationContext()).load(imgurl)
                    .error(R.drawable.hua_dong1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

    }
}
