/*
 * Converts between bitmaps and Base64 text and scales bitmaps; encoding writes PNG data without
 * line breaks.
 */
package com.example.tripggroup.common.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to and from Base64 text, and scaling.
 */
public class ImageBase64 {

    public static Bitmap base64ToBitmap(String base64) {
        // Drops everything up to the first comma, so a data URI such as
        // "data:image/png;base64,..." decodes like bare Base64.
        if (base64.contains(",")) {
            base64 = base64.substring(base64.indexOf(',') + 1);
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Gives null when the bytes are not an image the platform can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap getBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
