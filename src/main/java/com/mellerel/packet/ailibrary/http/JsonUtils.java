/*
 * Wraps one shared Gson instance. toJson turns null into an empty string, and fromJson returns
 * null for null or blank input and for malformed JSON.
 */
package com.mellerel.packet.ailibrary.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
    private static Gson gson;

    static {
        gson = new Gson();
    }

    public static String toJson(Object obj) {
        return obj == null?"":gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Type type) {
        T result = null;
        if(json != null && !"".equals(json.trim())) {
            try {
                result = gson.fromJson(json,type);
            } catch (JsonSyntaxException e) {

            }
            return result;
        }
        return result;
    }
}
