/*
 * Divides the screen's pixel size by the display density to give its width or height in dp; for
 * example, 1080 pixels at density 3.0 gives 360 dp.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in dp.
 */
public class UiUtil {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
