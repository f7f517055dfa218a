/*
 * Writes debug and error messages to the Android log only while TrackerSettings reports debug
 * mode, and drops them otherwise.
 */
package com.norvarel.a.a.util;

import android.util.Log;

import com.norvarel.tracker.TrackerSettings;

/**
 * <p/>
 * 统计模块 调试日志打印
 */
public class DebugLog {

    public static void debug(String tag, String message) {
        if (TrackerSettings.isDebug()) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (TrackerSettings.isDebug()) {
            Log.e(tag, message);
        }
    }
}
