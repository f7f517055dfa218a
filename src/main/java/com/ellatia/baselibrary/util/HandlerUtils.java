/*
 * Lazily creates one Handler on the main looper and gives the same instance to every caller.
 */
package com.ellatia.baselibrary.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main thread.
 */
public class HandlerUtils {

    private static Handler handler;

    /**
     * Synchronized so that concurrent first calls create only one handler.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getInstance() {
        return getHandler();
    }
}
