/*
 * Re-encodes a bitmap as JPEG, lowering quality by 10 from 100 until the bytes fit or quality
 * reaches 10. It then decodes those bytes back into a new bitmap.
 */
package com.example.tripggroup.common.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Quality compression of a photo to about 100 KB of JPEG.
 */
public class PhotoUtils {

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division by 1024 means that anything under 103424 bytes (101 × 1024) counts as
        // at most 100 and ends the loop. Quality stops at 10 even if the output is still larger.
        while (out.toByteArray().length / 1024 > 100 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
