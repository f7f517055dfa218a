package com.ellatia.baselibrary.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class JsonUtils {

    public static String toJson(Object object) {
        return GsonUtils.getGson().toJson(object);
    }

    /** Throws on text that isn't JSON of that shape; callers catch. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtils.getGson().fromJson(json, clazz);
    }

    /** Indented JSON, for the log. A string is taken as JSON text. */
    public static String format(Object object) {
        try {
            Object tree = object instanceof String ? JsonParser.parseString((String) object) : object;
            return new GsonBuilder().setPrettyPrinting().create().toJson(tree);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}
