/*
 * Models a statistics payload whose conversion @JsonAdapter hands to Dota2StatisticsDeserializer,
 * so Gson does not fill the top-level fields by reflection. The result combines a list of recent
 * matches, each with its own item list, and a tree of key/value nodes.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.api.serialize.Dota2StatisticsDeserializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonAdapter(Dota2StatisticsDeserializer.class)
public final class Dota2StatisticsDto {

    public List<Match> recentMatches;
    public List<KeyValue> keyValues;

    /**
     * A tree node: besides its own key and value it can hold child nodes in keyValues. Nesting has
     * no fixed depth, so code that walks it must recurse.
     */
    public final static class KeyValue {
        public String key;
        public String value;
        public List<KeyValue> keyValues;
    }

    public final static class Match {
        @SerializedName("match_id")
        public String matchId;

        @SerializedName("duration")
        public long duration;

        @SerializedName("start_time")
        public long startTime;

        @SerializedName("cluster")
        public String cluster;

        @SerializedName("items")
        public List<MatchItem> items;

        @SerializedName("lane")
        public String lane;

        @SerializedName("player_slot")
        public int playerSlot;

        @SerializedName("version")
        public String version;

        @SerializedName("lane_role")
        public String laneRole;

        @SerializedName("skill")
        public int skill;

        @SerializedName("leaver_status")
        public int leaverStatus;

        @SerializedName("game_mode")
        public int gameMode;

        /**
         * Many values that are counts or flags are held as String, including this one, the scores,
         * radiantWin and isRoaming. Callers must convert them before doing arithmetic or tests,
         * and text that is not a number only fails at that conversion.
         */
        @SerializedName("party_size")
        public String partySize;

        @SerializedName("hero_id")
        public String heroId;

        @SerializedName("is_roaming")
        public String isRoaming;

        @SerializedName("lobby_type")
        public int lobbyType;

        @SerializedName("radiant_score")
        public String radiantScore;

        @SerializedName("hero_image")
        public String heroImage;

        @SerializedName("dire_score")
        public String direScore;

        @SerializedName("radiant_win")
        public String radiantWin;

        @SerializedName("hero_name")
        public String heroName;

        @SerializedName("kills")
        public String kills;

        @SerializedName("deaths")
        public String deaths;

        @SerializedName("assists")
        public String assists;

        @SerializedName("last_hits")
        public String lastHits;

        @SerializedName("gold_per_min")
        public String goldPerMin;

        @SerializedName("xp_per_min")
        public String xpPerMin;

        @SerializedName("hero_damage")
        public String heroDamage;

        @SerializedName("hero_healing")
        public String heroHealing;

        @SerializedName("tower_damage")
        public String towerDamage;
    }

    public final static class MatchItem {
        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;
    }
}
