package com.example.tripggroup.common.tools;

import com.google.gson.Gson;

/**
 * JSON text to an object with Gson.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Malformed JSON throws Gson's JsonSyntaxException; null text returns null.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
