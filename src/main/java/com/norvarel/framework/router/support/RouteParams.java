/*
 * Reads routing parameters by key from a URI query string and a Bundle of extras, and converts
 * them to typed values with defaults. The static getInstance factories wrap an Intent, which
 * supplies both sources, or a bare Uri, URL string or Bundle, which supplies only one. Every typed
 * getter goes through getOriValue. That lookup tries the query first, then the bundle, and never
 * returns null.
 */
package com.norvarel.framework.router.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import platform.shared.framework.common.utils.ObjectParser;
import platform.shared.framework.common.utils.PrimitiveParser;

import java.io.Serializable;

public class RouteParams implements Serializable {

    private Uri uri;
    private Bundle bundle;

    private RouteParams(Activity activity) {
        this(activity.getIntent());
    }

    public static RouteParams getInstance(Activity activity) {
        return getInstance(activity.getIntent());
    }

    /**
     * The data URI and the extras are both kept, so query parameters take priority over extras
     * with the same key.
     */
    private RouteParams(Intent intent) {
        this.uri = intent.getData();
        this.bundle = intent.getExtras();
    }

    public static RouteParams getInstance(Intent intent) {
        return new RouteParams(intent);
    }

    private RouteParams(Uri uri) {
        this.uri = uri;
    }

    public static RouteParams getInstance(Uri uri) {
        return new RouteParams(uri);
    }

    private RouteParams(String url) {
        this(Uri.parse(url));
    }

    public static RouteParams getInstance(String url) {
        return new RouteParams(url);
    }

    private RouteParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public static RouteParams getInstance(Bundle bundle) {
        return new RouteParams(bundle);
    }

    private Object getOriValue(String key) {
        Object obj = null;
        if (null != uri && (!uri.isOpaque())) {
            obj = uri.getQueryParameter(key);
        }

        if (null == obj || obj.toString().length() == 0) {
            obj = (null == bundle ? null : bundle.get(key));
        }

        if (null == obj) {
            obj = "";
        }
        return obj;
    }

    /**
     * The one-argument getters default to false, -1 or "".
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public double getDouble(String key) {
        return getDouble(key, -1d);
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    /**
     * A non-empty string is parsed first as it is, then again after Uri.decode if that gave null,
     * which covers percent-encoded values. Non-string bundle values are cast unchecked, so a wrong
     * type fails at the caller's assignment.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        Object value = getOriValue(key);
        if (value == null) {
            return null;
        }

        if (value instanceof String) {
            if (value.toString().length() == 0) {
                return null;
            } else {
                T t = ObjectParser.parse(value.toString(), clazz);
                if (t != null) {
                    return t;
                }
            }
            return ObjectParser.parse(Uri.decode(value.toString()), clazz);
        } else {
            return (T) value;
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * A bundle value of the exact boxed type is returned directly. Anything else goes through its
     * string form. For example, a bundle Integer 5 read with getLong reaches parseLong as "5".
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = getOriValue(key);
        return value instanceof Boolean ? (boolean) value : PrimitiveParser.parseBoolean(value.toString(), defaultValue);
    }


    public double getDouble(String key, double defaultValue) {
        Object value = getOriValue(key);
        return value instanceof Double ? (double) value : PrimitiveParser.parseDouble(value.toString(), defaultValue);
    }


    public float getFloat(String key, float defaultValue) {
        Object value = getOriValue(key);
        return value instanceof Float ? (float) value : PrimitiveParser.parseFloat(value.toString(), defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        Object value = getOriValue(key);
        return value instanceof Integer ? (int) value : PrimitiveParser.parseInt(value.toString(), defaultValue);
    }


    public long getLong(String key, long defaultValue) {
        Object value = getOriValue(key);
        return value instanceof Long ? (long) value : PrimitiveParser.parseLong(value.toString(), defaultValue);
    }

    /**
     * An empty value from either source yields defaultValue.
     */
    public String getString(String key, String defaultValue) {
        String value = getOriValue(key).toString();
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

}
