/*
 * Eagerly created singleton that records activities in a list: addActivity appends one and
 * delActivity removes the first equal entry.
 */
package com.example.tripggroup.common.tools;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The open web-shell activities, added on create and removed on destroy.
 */
public class ExitAppUtils {

    private static final ExitAppUtils instance = new ExitAppUtils();
    /**
     * Adding the same activity twice keeps two entries, and one delActivity removes only one of
     * them.
     */
    private final List<Activity> activityList = new LinkedList<>();

    public static ExitAppUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void delActivity(Activity activity) {
        activityList.remove(activity);
    }
}
