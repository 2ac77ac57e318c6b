// Stands in for the Beizi ad SDK's BeiZis: init records the app id and controller; no ad server is reached.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    private static String appId;
    private static BeiZiCustomController controller;

    public static void init(Context context, String id, BeiZiCustomController customController) {
        appId = id;
        controller = customController;
    }

    static boolean isInitialized() {
        return appId != null && controller != null;
    }
}
