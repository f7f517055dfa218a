package com.inno.innosdk.pb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the anti-fraud SDK's device fingerprint (com.inno.innosdk), which can't be had here.
 * It hands out a device token and a device uid, each made once per install and kept in the app's preferences.
 */
public class InnoMain {

    private static final String PREFS = "inno_device";

    public static String loadInfo(Context context) {
        return load(context, "tk");
    }

    public static String loadTuid(Context context) {
        return load(context, "tuid");
    }

    private static synchronized String load(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
