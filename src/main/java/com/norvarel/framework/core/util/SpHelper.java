package com.norvarel.framework.core.util;

import android.content.Context;

/**
 * Small values in the framework's preferences file, kept as text; get returns the type of its
 * default (String or Double).
 */
public class SpHelper {

    private static final String NAME = "norvarel_sp";

    public static Object get(Context context, String key, Object defaultValue) {
        String value = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        return defaultValue instanceof Double ? Double.valueOf(value) : value;
    }

    public static void put(Context context, String key, Object value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(key, String.valueOf(value)).apply();
    }
}
