// Stands in for the BannerLayout library (com.yyydjk.library): only the image loader type a banner calls to show each picture.
package com.yyydjk.library;

import android.content.Context;
import android.widget.ImageView;

public class BannerLayout {
    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }
}
