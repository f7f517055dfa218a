/*
 * Writes the text at warning level under a fixed tag, but only while AppContext.debug is true.
 */
package com.norvarel.framework.core.log;

import android.util.Log;

import com.norvarel.framework.core.app.AppContext;

public class LogUtil {

    public static void log(String text) {
        if (AppContext.debug) {
            Log.w("QuKan", text);
        }
    }
}
