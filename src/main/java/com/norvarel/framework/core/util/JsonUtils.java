/*
 * Gson helpers built around one shared Gson instance taken from GsonUtils. toJson returns null on
 * failure, while fromJson lets parse exceptions reach the caller. format pretty-prints for
 * logging, and getErrorListener returns the static listener field.
 */
package com.norvarel.framework.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.norvarel.framework.core.callback.ErrorListener;

public class JsonUtils {

    private static Gson gson = null;
    private static ErrorListener<Throwable> errorListener;


    static {
        if (gson == null)
            gson = GsonUtils.getGson();
    }

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Throws on text that isn't JSON of that shape; callers catch. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /** Indented JSON, for the log. A string is taken as JSON text. */
    public static String format(Object object) {
        try {
            // Worked example: the String {"a":1} is parsed into a tree and printed over indented
            // lines. A String that is not valid JSON throws and is returned unchanged by the
            // catch. Any other object is serialized directly.
            Object tree = object instanceof String ? JsonParser.parseString((String) object) : object;
            // A fresh pretty-printing Gson is built on each call, so the shared instance's
            // configuration is not applied here.
            return new GsonBuilder().setPrettyPrinting().create().toJson(tree);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }

    public static ErrorListener<Throwable> getErrorListener() {
        return errorListener;
    }

}
