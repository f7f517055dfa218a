package com.elvenor.advlib.__remote__.utils;

import android.util.Log;

/**
 * Stand-in for the ad SDK's log (the SDK can't be had here).
 */
public class LogMan {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
