/*
 * Writes info-level messages to the Android log under the fixed tag Logger.
 */
package com.example.tripggroup.speech.baiduasr.android.voicedemo.util;

import android.util.Log;

/**
 * 语音识别日志
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
