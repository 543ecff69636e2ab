package com.evnonia.plink.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a null string as an explicit JSON null even when the Gson instance leaves nulls out, so
 * that the server clears the field. Used with nullSafe = false.
 */
public class NullStringAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value != null) {
            out.value(value);
        } else if (out.getSerializeNulls()) {
            out.nullValue();
        } else {
            out.setSerializeNulls(true);
            out.nullValue();
            out.setSerializeNulls(false);
        }
    }

    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return in.nextString();
    }
}
