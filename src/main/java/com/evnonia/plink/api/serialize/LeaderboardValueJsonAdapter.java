/*
 * Converts a leaderboard value to display text. Numbers get space-grouped digits and at most two
 * decimals, anything getAsDouble rejects passes through as its raw string, and JSON null becomes
 * null.
 */
package com.evnonia.plink.api.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class LeaderboardValueJsonAdapter implements JsonDeserializer<String> {
    private static final DecimalFormat DECIMAL_FORMAT;
    static {
        DECIMAL_FORMAT = new DecimalFormat();
        DECIMAL_FORMAT.setGroupingUsed(true);
        DECIMAL_FORMAT.setMaximumFractionDigits(2);
        DECIMAL_FORMAT.setMinimumFractionDigits(0);
        DecimalFormatSymbols symbols = DECIMAL_FORMAT.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        DECIMAL_FORMAT.setDecimalFormatSymbols(symbols);
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(json == null || json.isJsonNull()) return null;

        try {
            double value = json.getAsDouble();
            // DecimalFormat is not thread-safe, so each call formats with its own clone of the
            // shared instance. In a locale with a dot decimal separator, 1234567.891 becomes "1
            // 234 567.89" and 5.0 becomes "5".
            return ((DecimalFormat) DECIMAL_FORMAT.clone()).format(value);
        } catch (Exception e) {
            return json.getAsString();
        }
    }
}
