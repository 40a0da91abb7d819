/*
 * Request body built from any string-keyed map, for calls without a fixed request class. Its Gson
 * serializer writes the map's entries directly as the JSON object.
 */
package com.teltenix.api.models.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class DictionaryRequest {
    /**
     * Without the registered serializer, Gson reflection would write this private field under the
     * key _data; with the serializer, only the entries appear.
     */
    private HashMap<String, Object> _data;

    public DictionaryRequest(HashMap<String, Object> data) {
        this._data = data;
    }

    // Serializes the request as a plain JSON object of its map entries
    public static JsonSerializer<DictionaryRequest> serializer = new JsonSerializer<DictionaryRequest>() {
        @Override
        public JsonElement serialize(DictionaryRequest src, Type typeOfSrc, JsonSerializationContext context) {
            // Uses a fresh default Gson that ignores the calling Gson's settings and context, so
            // map values follow Gson's default rules.
            Gson gson = new Gson();
            Type gsonType = new TypeToken<HashMap<String, Object>>(){}.getType();

            String json = gson.toJson(src._data, gsonType);
            // Parsing the string back produces a JsonObject tree, which the calling Gson then
            // embeds as it is.
            return gson.fromJson(json, JsonElement.class).getAsJsonObject();
        }
    };
}
