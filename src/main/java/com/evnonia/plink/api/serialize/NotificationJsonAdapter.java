/*
 * Deserializes a notification in two steps. First, slug, action, created and is_read are read from
 * the top level of every notification. Then the action string, mapped through
 * NotificationAction.from, picks which keys of the payload object fill the DTO. Actions outside
 * the listed cases leave the payload unread.
 */
package com.evnonia.plink.api.serialize;

import com.evnonia.plink.content.NotificationAction;
import com.evnonia.plink.content.NotificationDto;
import com.evnonia.plink.content.PostDto;
import com.evnonia.plink.content.SquadDto;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationJsonAdapter implements JsonDeserializer<NotificationDto> {
    @Override
    public NotificationDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        NotificationDto dto = new NotificationDto();
        // These top-level fields are required: an absent key makes get return null, and the
        // chained getAs call then throws.
        dto.slug = jsonObject.get("slug").getAsString();
        dto.action = jsonObject.get("action").getAsString();
        // created goes through the context, so the Date handling configured on the Gson instance
        // applies.
        dto.created = context.deserialize(jsonObject.get("created"), Date.class);
        dto.isRead = jsonObject.get("is_read").getAsBoolean();
        JsonObject jsonPayload = jsonObject.getAsJsonObject("payload");
        NotificationAction action = NotificationAction.from(dto.action);

        switch (action) {
            case MENTIONED_IN_COMM:
            case POST_COMMENTED:
                dto.post = context.deserialize(jsonPayload.get("post"), PostDto.class);
                dto.user = context.deserialize(jsonPayload.get("user"), SimpleUserDto.class);
                // For comment notifications, content and comment_id must be present in the
                // payload; the post and user objects go through the context instead.
                dto.content = jsonPayload.get("content").getAsString();
                dto.commentId = jsonPayload.get("comment_id").getAsString();
                break;
            case NEW_FOLLOWERS:
                dto.users = parseUsers(jsonPayload, "users", context);
                break;
            case POST_REPOST:
            case MENTIONED_IN_POST:
                dto.post = context.deserialize(jsonPayload.get("post"), PostDto.class);
                break;
            case POST_LIKED:
                dto.post = context.deserialize(jsonPayload.get("post"), PostDto.class);
                // POST_LIKED fills both post and users, combining what the repost and follower
                // cases read.
                dto.users = parseUsers(jsonPayload, "users", context);
                break;
            case SQUAD_ADD:
            case SQUAD_INV:
                dto.squad = context.deserialize(jsonPayload.get("squad"), SquadDto.class);
                if(dto.squad != null) dto.squad.lastMessage = null; //TODO Сделать проверку на пустоту в адптере
                break;
            default:
                break;
        }

        return dto;
    }

    /**
     * Deserializes each element of the array under key into a SimpleUserDto. A missing key gives
     * an empty list instead of null, so users is a list after both the follower and like cases.
     */
    private static List<SimpleUserDto> parseUsers(JsonObject json, String key, JsonDeserializationContext context) {
        List<SimpleUserDto> users = new ArrayList<>();
        JsonArray jsonArray = json.getAsJsonArray(key);
        if(jsonArray != null) {
            for(JsonElement jsonElement : jsonArray) {
                users.add(context.deserialize(jsonElement, SimpleUserDto.class));
            }
        }

        return users;
    }
}
