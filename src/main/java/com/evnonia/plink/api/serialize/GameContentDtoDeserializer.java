/*
 * Builds a GameContentDto from an object whose type_id names the game and whose stat_json holds
 * that game's match data. Each of the four known types fills exactly one match field. Any other
 * type_id yields a DTO with no field filled, and an object lacking type_id yields null instead of
 * a DTO.
 */
package com.evnonia.plink.api.serialize;

import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.DotaStatisticsDto;
import com.evnonia.plink.content.GameContentDto;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GameContentDtoDeserializer implements JsonDeserializer<GameContentDto> {
    @Override
    public GameContentDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if(jsonObject.has("type_id")) {
            GameContentDto dto = new GameContentDto();

            String type = jsonObject.get("type_id").getAsString();
            if("dota_match".equals(type)) {
                dto.dota2Match = context.deserialize(jsonObject.get("stat_json"), DotaStatisticsDto.RecentMatchesDto.class);
            } else if("pubg_match".equals(type)) {
                // For example, {"type_id":"pubg_match","stat_json":{...}} sets only pubgMatch; the
                // type comparisons are exact and case-sensitive.
                dto.pubgMatch = context.deserialize(jsonObject.get("stat_json"), PubgMatch.class);
            } else if("fortnite_match".equals(type)) {
                dto.fortniteMatch = context.deserialize(jsonObject.get("stat_json"), FortniteStats.SessionV6.class);
            } else if("destiny_match".equals(type)) {
                dto.destinyMatch = context.deserialize(jsonObject.get("stat_json"), DestinyMatch.class);
            }

            return dto;
        }

        return null;
    }
}
