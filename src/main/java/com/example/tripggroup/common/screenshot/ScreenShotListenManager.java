/*
 * Detects screenshots by watching the internal and external image tables of the media store.
 * startListen records the start time and registers one observer per table; each change queries the
 * newest image, and isScreenShot accepts it only if its path holds a screenshot keyword and it was
 * taken after listening began and within ten seconds. A path is reported at most once until
 * stopListen, which unregisters both observers and clears that state.
 */
package com.example.tripggroup.common.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the media store for a new image whose path looks like a screenshot, taken while
 * listening, and reports its path.
 */
public class ScreenShotListenManager {

    /**
     * Matched against the lower-cased full path, so a folder name holding one of these counts as
     * much as a file name.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
    /**
     * An image taken more than this many milliseconds before its change is handled is ignored.
     */
    private static final long MAX_AGE_MS = 10 * 1000;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Paths already reported in this session, so repeated change events for the same image call
     * the listener once.
     */
    private final List<String> reported = new ArrayList<>();
    private OnScreenShotListener listener;
    private long startListenTime;
    private MediaObserver internalObserver;
    private MediaObserver externalObserver;

    private ScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * Must be paired with stopListen; the observers deliver their changes on the main thread
     * through uiHandler.
     */
    public void startListen() {
        startListenTime = System.currentTimeMillis();
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
    }

    public void stopListen() {
        if (internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            context.getContentResolver().unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
        // Resets the time window and the reported paths so a later startListen starts fresh.
        startListenTime = 0;
        reported.clear();
    }

    private void handleMediaContentChange(Uri contentUri) {
        try (Cursor cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
            if (isScreenShot(path, dateTaken) && !reported.contains(path)) {
                reported.add(path);
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isScreenShot(String path, long dateTaken) {
        // DATE_TAKEN is in milliseconds, like currentTimeMillis. Example: listening began at
        // 1000000; an image taken at 1002000 and handled at 1005000 passes (3000 ms old), while
        // one taken at 999000 fails as older than the start.
        if (path == null || dateTaken < startListenTime || System.currentTimeMillis() - dateTaken > MAX_AGE_MS) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri) {
            // Passing the main-thread handler makes onChange, and so the listener, run on the main
            // thread.
            super(uiHandler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaContentChange(contentUri);
        }
    }
}
