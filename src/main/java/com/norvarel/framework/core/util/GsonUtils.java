/*
 * Builds a Gson that accepts loose numbers from the server. Integer, Double and Long fields read
 * "" or "null" as zero; other bad numbers are sent to JsonUtils' error listener and rethrown.
 * Fields typed Map<String, Object> go through MapDeserializer, which turns the JSON tree into
 * nested maps, lists and boxed values. JsonUtils calls getGson once when it loads and shares that
 * Gson.
 */
package com.norvarel.framework.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * Builds a new Gson on every call. JsonUtils keeps one instance for reuse.
     */
    public static Gson getGson() {
        // Each adapter is registered for both the boxed and the primitive type, so int and Integer
        // fields follow the same rules. The map adapter matches only the exact type Map<String,
        // Object>.
        return new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(int.class, new IntegerAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Long.class, new LongAdapter())
                .registerTypeAdapter(long.class, new LongAdapter())
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                                     }.getType(),
                        new MapDeserializer())
                .create();
    }

    /**
     * Sends a parse failure to the listener from JsonUtils. It does nothing when no listener is
     * set, and it never stops the caller from throwing.
     */
    private static void reportError(Throwable e) {
        if (JsonUtils.getErrorListener() != null)
            JsonUtils.getErrorListener().onError(e);
    }

    /**
     * Empty string and the literal text "null" become 0. Non-numeric text is reported and rethrown
     * as JsonSyntaxException.
     */
    private static class IntegerAdapter implements JsonDeserializer, JsonSerializer {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // getAsString throws on objects and arrays. That case is reported here, and
                // parsing continues below.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为int类型,如果后台返回""或者null,则返回0
                    // Only the exact text "" or "null" is caught here; " " or "NULL" go on to the
                    // parse below and fail there.
                    return 0;
                }
            } catch (Exception e) {
                // Reached for objects and arrays, whose getAsString throws. The error is reported
                // and then getAsInt is tried, which for those shapes throws too.
                reportError(e);
            }
            try {
                // A JSON number is cut to an int, so 12.5 gives 12. A JSON string is parsed as
                // text, so "12.5" or "abc" throws NumberFormatException and goes to the catch.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                reportError(e);
                // Wrapping it as JsonSyntaxException makes the failure look like any other Gson
                // parse error to fromJson callers.
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the boxed value back as a plain JSON number. An empty-string input that was
            // read as 0 is written as 0, not "".
            return new JsonPrimitive((Integer) src);
        }
    }

    /**
     * Same rules as IntegerAdapter, but "" and "null" become 0.0.
     */
    private static class DoubleAdapter implements JsonDeserializer, JsonSerializer {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为double类型,如果后台返回""或者null,则返回0.00
                    return 0.00;
                }
            } catch (Exception e) {
                reportError(e);
            }
            try {
                // Number text is parsed as a double, so the string "1e3" gives 1000.0.
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                reportError(e);
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive((Double) src);
        }
    }

    /**
     * Same rules as IntegerAdapter, producing a long.
     */
    private static class LongAdapter implements JsonDeserializer, JsonSerializer {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为long类型,如果后台返回""或者null,则返回0
                    return 0l;
                }
            } catch (Exception e) {
                reportError(e);
            }
            try {
                // A JSON number with a fraction is cut, so 7.9 gives 7; the string "7.9" throws
                // instead.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                reportError(e);
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive((Long) src);
        }
    }

    /**
     * Turns any JSON into plain Java values: objects become maps, arrays become lists, and
     * primitives become Boolean, String, Long or Double.
     */
    private static class MapDeserializer implements JsonDeserializer<Object> {

        @Override
        public Object deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Ignores typeOfT and context. The whole tree is converted by convertElement alone, so
            // no other adapters apply inside the map.
            return convertToMap(element, typeOfT, context);
        }

        public Map<String, Object> convertToMap(final JsonElement element, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            // The top-level element must be a JSON object. An array would fail this cast.
            return (Map<String, Object>) convertElement(element);
        }

        /**
         * Recurses once per nesting level. Given {"a":[1,2.5],"b":"x"} it returns a map with a
         * mapped to a list of Long 1 and Double 2.5, and b mapped to "x".
         */
        public Object convertElement(JsonElement element) {
            if (element.isJsonArray()) {
                List<Object> list = new ArrayList<Object>();
                JsonArray array = element.getAsJsonArray();
                for (JsonElement elem : array) {
                    list.add(convertElement(elem));
                }
                return list;
            }
            if (element.isJsonObject()) {
                // LinkedTreeMap keeps entries in insertion order, so the map iterates in the
                // JSON's key order.
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                JsonObject obj = element.getAsJsonObject();
                // Entries are added in the order the JSON object yields them.
                for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                    map.put(entry.getKey(), convertElement(entry.getValue()));
                }
                return map;
            }
            if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                } else if (primitive.isString()) {
                    // Numeric strings stay as strings: "5" is returned as a String, not converted
                    // to a number.
                    return primitive.getAsString();
                } else if (primitive.isNumber()) {
                    Number num = primitive.getAsNumber();
                    // 整数返回 long, 带小数的返回 double
                    if (num.doubleValue() == num.longValue()) {
                        return num.longValue();
                    } else {
                        return num.doubleValue();
                    }
                }
            }
            // JSON null, and anything not matched above, becomes null.
            return null;
        }
    }
}
