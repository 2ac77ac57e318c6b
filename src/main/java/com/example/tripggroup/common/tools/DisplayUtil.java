/*
 * Converts between dp and pixels with the display density, rounding to the nearest whole value.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;

/**
 * dp and px conversions.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        // Example: 15dp at density 1.5 gives 22.5, plus 0.5 truncates to 23.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
