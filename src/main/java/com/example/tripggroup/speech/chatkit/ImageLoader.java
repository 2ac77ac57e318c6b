/*
 * Callback contract: an implementation fetches the image at the given url and shows it in the
 * given ImageView.
 */
package com.example.tripggroup.speech.chatkit;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView into, String url);
}
