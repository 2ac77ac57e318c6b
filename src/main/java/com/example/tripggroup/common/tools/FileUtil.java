package com.example.tripggroup.common.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File checks and the cache directory.
 */
public class FileUtil {

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /** A file of this name in the external cache directory when mounted, else the internal one. */
    public static File getDiskCacheDir(Context context, String name) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can be null even when storage is mounted, so the internal cache is
        // used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Only the File object is built, and nothing is created on disk.
        return new File(dir, name);
    }
}
