package com.evnonia.plink.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSONObject by chained puts. A null value leaves the key out.
 */
public class JsonBuilder {

    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // Only a non-finite number is refused; the key is then left out.
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }
}
