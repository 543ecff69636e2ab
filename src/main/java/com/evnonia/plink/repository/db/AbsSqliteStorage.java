/*
 * Base class for SQLite-backed storages that gives them a Gson instance and static helpers for
 * reading cursor columns. The helpers turn NULL or empty columns into null or a default instead of
 * failing, read dates as epoch milliseconds, and read JSON and comma-separated text back into
 * objects and lists.
 */
package com.evnonia.plink.repository.db;

import android.database.Cursor;
import android.net.Uri;

import com.evnonia.plink.utils.OtherUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class AbsSqliteStorage {

    /**
     * Uri values go through UriSerializer, and Date fields inside stored JSON use this pattern, in
     * which 'Z' is quoted literal text.
     */
    protected final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Uri.class, new UriSerializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create();

    /**
     * A NULL column gives null; any other value is read as epoch milliseconds, so 0 becomes the
     * epoch instant, not null.
     */
    static Date extractDateFrom(Cursor cursor, int columnIndex) {
        if (cursor.isNull(columnIndex)) {
            return null;
        }
        long value = cursor.getLong(columnIndex);
        return new Date(value);
    }

    protected static String toJsonOrNull(Gson gson, Object object) {
        return object == null ? null : gson.toJson(object);
    }

    /**
     * Empty or null text returns null without reaching Gson; the Type overload below serves
     * generic targets such as lists.
     */
    protected static <T> T extractJson(Cursor cursor, int columnIndex, Class<T> clazz, Gson gson) {
        String string = cursor.getString(columnIndex);
        return OtherUtils.isEmpty(string) ? null : gson.fromJson(string, clazz);
    }

    protected static <T> T extractJson(Cursor cursor, int columnIndex, Type type, Gson gson) {
        String string = cursor.getString(columnIndex);
        return OtherUtils.isEmpty(string) ? null : gson.fromJson(string, type);
    }

    /**
     * Splits into a new mutable list: "a,b" gives [a, b], and since String.split drops trailing
     * empties, "a,," gives [a]. NULL or zero-length text returns defaultValue itself.
     */
    protected static List<String> extractStringList(Cursor cursor, int columnIndex, List<String> defaultValue) {
        if (cursor.isNull(columnIndex)) {
            return defaultValue;
        }
        String string = cursor.getString(columnIndex);
        if (string == null || string.length() == 0) {
            return defaultValue;
        }
        String[] array = string.split(",");
        return new ArrayList<>(Arrays.asList(array));
    }
}
