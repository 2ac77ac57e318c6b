/*
 * Keeps the open activities in one static stack so finishAllActivity can close them together;
 * addActivity drops finished entries each time it adds one.
 */
package com.example.tripggroup.base.app;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the open activities so that all of them can be closed at once (logout).
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        // Removing through the iterator avoids a ConcurrentModificationException while pruning
        // entries that are finishing or destroyed.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity old = iterator.next();
            if (old == null || old.isFinishing() || old.isDestroyed()) {
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, since removing inside the for-each would throw.
        activityStack.clear();
    }
}
