package com.norvarel.framework.core.util;

import com.google.gson.Gson;
import com.norvarel.framework.core.callback.ErrorListener;

public class JsonUtils {

    private static Gson gson = null;
    private static ErrorListener<Throwable> errorListener;


    static {
        // Built once when the class loads, so every caller shares one Gson with the lenient number
        // adapters.
        if (gson == null)
            gson = GsonUtils.getGson();
    }

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Serialization failures return null rather than throwing.
        return null;
    }

    /**
     * May return null. Callers check before use.
     */
    public static ErrorListener<Throwable> getErrorListener() {
        return errorListener;
    }

}
