/*
 * Reads a JSON array of tagged link entries into one InternalLinksDto, taking post and gift
 * entries and skipping any other content_type. Because each match is a plain assignment, a
 * repeated tag overwrites the earlier value.
 */
package com.evnonia.plink.api.serialize;

import com.evnonia.plink.api.model.GiftTransactionDto;
import com.evnonia.plink.content.InternalLinksDto;
import com.evnonia.plink.content.PostDto;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class InternalLinksDeserializer implements JsonDeserializer<InternalLinksDto> {
    @Override
    public InternalLinksDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray jsonArray = json.getAsJsonArray();

        InternalLinksDto links = new InternalLinksDto();

        for(int i = 0; i < jsonArray.size(); i++) {
            JsonObject object = jsonArray.get(i).getAsJsonObject();
            String type = object.get("content_type").getAsString();

            if("post".equals(type)) {
                JsonElement element = object.get("content_object");
                links.post = context.deserialize(element, PostDto.class);
                // A post entry whose content_object is absent or JSON null sets postRemoved to
                // true. This lets callers tell that case apart from an array with no post entry at
                // all, where postRemoved is never assigned here.
                links.postRemoved = element == null || element.isJsonNull();
            }

            if("gifttransaction".equals(type)) {
                GiftTransactionDto gift = context.deserialize(object.get("content_object"), GiftTransactionDto.class);
                links.gift = gift;
            }
        }

        return links;
    }
}
