/*
 * Passes objects between components by storing them in an Intent as a JSON string extra. The same
 * Gson from the API client serializes and parses them, so both sides agree. Callers pass the full
 * Type, which lets parameterized types such as lists round-trip.
 */
package com.teltenix.helper;

import android.content.Intent;

import com.google.gson.Gson;
import com.teltenix.api.ApiClient;

import java.lang.reflect.Type;

/**
 * NOTE: IT IS ONLY SUPPORT GSON. NOTHING ELSE
 */
public class IntentHelper {

    private static Gson getGson() {
        return ApiClient.instance.getGson();
    }

    public static <T> void putObjectToIntent(Intent intent, String key, T object, Type type) {
        if (intent == null) return;

        intent.putExtra(key, getGson().toJson(object, type));
    }

    public static <T> T getObjectFromIntent(Intent intent, String key, Type type) {
        if (intent == null) return null;

        // A missing key gives a null string, and Gson then returns null.
        return getGson().fromJson(intent.getStringExtra(key), type);
    }
}
