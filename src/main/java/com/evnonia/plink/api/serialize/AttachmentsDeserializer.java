/*
 * Turns a JSON array of attachment entries into one AttachmentsDto. Each entry's content_type tag
 * decides which class Gson's context uses to read its content_object. User entries collect into a
 * list. Call, forwarded message, sticker, account and gift each fill a single slot, so a later
 * entry of the same kind replaces an earlier one. Entries with any other tag are skipped.
 */
package com.evnonia.plink.api.serialize;

import com.evnonia.plink.api.model.AttachmentsDto;
import com.evnonia.plink.api.model.GiftTransactionDto;
import com.evnonia.plink.content.ForwardDto;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.StickerDto;
import com.evnonia.plink.repository.CallDto;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AttachmentsDeserializer implements JsonDeserializer<AttachmentsDto> {
    @Override
    public AttachmentsDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray jsonArray = json.getAsJsonArray();

        AttachmentsDto attachments = new AttachmentsDto();

        for(int i = 0; i < jsonArray.size(); i++) {
            // Each element must be an object with a content_type string; otherwise the conversion
            // calls on this line throw and the whole array fails.
            JsonObject object = jsonArray.get(i).getAsJsonObject();
            String type = object.get("content_type").getAsString();

            if("user".equals(type)) {
                SimpleUserDto simpleUserDto = context.deserialize(object.get("content_object"), SimpleUserDto.class);
                // Only user results are null-checked, so a null is dropped rather than added to
                // the list returned by prepareUsers.
                if(simpleUserDto != null) attachments.prepareUsers().add(simpleUserDto);
            }

            if("call".equals(type)) {
                CallDto call = context.deserialize(object.get("content_object"), CallDto.class);
                // The single-valued kinds store whatever the context returns without a check, so
                // with two call entries only the last one is kept.
                attachments.setCall(call);
            }

            if("message".equals(type)) {
                ForwardDto forwardMessage = context.deserialize(object.get("content_object"), ForwardDto.class);
                attachments.setForward(forwardMessage);
            }

            if("sticker".equals(type)) {
                StickerDto stickerDto = context.deserialize(object.get("content_object"), StickerDto.class);
                attachments.sticker = stickerDto;
            }

            if("account".equals(type)) {
                MessageDto.AccountInfo accountInfo = context.deserialize(object.get("content_object"), MessageDto.AccountInfo.class);
                attachments.account = accountInfo;
            }

            if("gifttransaction".equals(type)) {
                GiftTransactionDto gift = context.deserialize(object.get("content_object"), GiftTransactionDto.class);
                attachments.gift = gift;
            }
        }

        return attachments;
    }
}
