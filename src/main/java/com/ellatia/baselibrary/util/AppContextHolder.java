package com.ellatia.baselibrary.util;

import android.content.Context;

/**
 * The application context, set by App before anything reads the stores.
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
