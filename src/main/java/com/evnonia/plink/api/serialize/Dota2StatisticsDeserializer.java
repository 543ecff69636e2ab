/*
 * Splits a Dota 2 statistics object into a list of recent matches and a tree of generic key/value
 * pairs. The top-level recent_matches array is deserialized element by element into Match objects.
 * Every other top-level key goes to parseKeyValuesRecursively, which turns nested objects into
 * child lists and kept scalars into strings.
 */
package com.evnonia.plink.api.serialize;

import com.evnonia.plink.content.Dota2StatisticsDto;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Dota2StatisticsDeserializer implements JsonDeserializer<Dota2StatisticsDto> {
    @Override
    public Dota2StatisticsDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        Dota2StatisticsDto statistics = new Dota2StatisticsDto();
        // Created before the loop, so keyValues is a list even when recent_matches is the only
        // key; recentMatches is assigned only when that key is present.
        statistics.keyValues = new ArrayList<>();

        Iterator keys = jsonObject.keySet().iterator();
        while(keys.hasNext()) {
            String key = (String) keys.next();
            if("recent_matches".equals(key)) {
                JsonArray jsonArray = jsonObject.getAsJsonArray("recent_matches");
                statistics.recentMatches = new ArrayList<>(jsonArray.size());
                for(int i = 0; i < jsonArray.size();  i++) {
                    statistics.recentMatches.add(context.deserialize(jsonArray.get(i), Dota2StatisticsDto.Match.class));
                }
            } else {
                parseKeyValuesRecursively(statistics.keyValues, key, jsonObject.get(key));
            }
        }

        return statistics;
    }

    /**
     * Appends at most one KeyValue for the key: an object recurses into a fresh child list, and
     * any other kept element becomes a string. For example, {"kda":{"k":5,"d":[2]},"tags":[1,2]}
     * yields kda with children k="5" and d="2", while tags is dropped.
     */
    private void parseKeyValuesRecursively(List<Dota2StatisticsDto.KeyValue> keyValues, String key, JsonElement element) {
        Dota2StatisticsDto.KeyValue keyValue = new Dota2StatisticsDto.KeyValue();
        keyValue.key = key;

        // A missing or null element adds nothing to the list, nor does an array, unless it holds
        // one plain value, which is stored as that value.
        if(element == null || element.isJsonNull()) return;
        if(element.isJsonArray() && (element.getAsJsonArray().size() != 1
                || !element.getAsJsonArray().get(0).isJsonPrimitive())) return;

        // An object whose fields are all dropped still adds an entry, with an empty keyValues
        // list.
        if(element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            keyValue.keyValues = new ArrayList<>();

            Iterator keys = jsonObject.keySet().iterator();
            while(keys.hasNext()) {
                String k = (String) keys.next();
                parseKeyValuesRecursively(keyValue.keyValues, k, jsonObject.get(k));
            }
        } else {
            keyValue.value = element.getAsString();
        }

        keyValues.add(keyValue);
    }
}
