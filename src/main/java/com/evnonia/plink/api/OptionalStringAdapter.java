package com.evnonia.plink.api;

import com.evnonia.plink.api.model.OptionalString;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter that write null for empty fields and skip filed if it is absent
 */
public class OptionalStringAdapter extends TypeAdapter<OptionalString> {

    @Override
    public void write(JsonWriter out, OptionalString value) throws IOException {
        // A null wrapper writes nothing, so the field is left out.
        if (value == null) {
            return;
        }

        String representation = value.getValue();
        // A wrapper holding null is always written as an explicit JSON null.
        if (representation == null) {
            if (out.getSerializeNulls()) {
                out.nullValue();
            } else {
                // If we need to write null value, we want to be to achieve this
                // even if serializeNulls is set to false.
                out.setSerializeNulls(true);
                out.nullValue();
                out.setSerializeNulls(false);
            }
        } else {
            out.value(representation);
        }
    }

    @Override
    public OptionalString read(JsonReader in)  {
        // Serialization only; reading this type throws.
        throw new UnsupportedOperationException();
    }
}
