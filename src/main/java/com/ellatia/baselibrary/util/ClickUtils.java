package com.ellatia.baselibrary.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: isFastClick() is true for a tap within MIN_INTERVAL_MS of the last one let
 * through, and the caller then ignores it.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
