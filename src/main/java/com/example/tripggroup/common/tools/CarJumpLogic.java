package com.example.tripggroup.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

/**
 * Opens the car booking page: mode 0 = online and transfer cars, 1 = online only, 2 = transfer only,
 * with the last known position.
 */
public class CarJumpLogic {

    public static void openCarPage(Activity activity, Context context, int mode, double latitude, double longitude) {
        Intent intent = new Intent(activity, VueRouteViewActivity.class);
        // Both "page" and "enterTilte" carry the title 用车.
        intent.putExtra("page", "用车");
        intent.putExtra("enterTilte", "用车");
        // mode is sent as carType, and the coordinates are sent as Java's default double text.
        intent.putExtra("startUrl", URLConfig.carUrl + "?carType=" + mode + "&lat=" + latitude + "&lng=" + longitude);
        activity.startActivity(intent);
    }
}
