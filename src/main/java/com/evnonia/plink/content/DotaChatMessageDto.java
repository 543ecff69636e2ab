/*
 * Gson model of a chat response: a status string plus a stats object whose chat list holds one
 * entry per message, with sender, text, time and side flags. Keys that are missing leave their
 * fields null, 0 or false.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DotaChatMessageDto {

    @SerializedName("status")
    public String status;

    @SerializedName("stats")
    public StatsDto stats;

    public static class StatsDto {

        @SerializedName("chat")
        public List<ChatDto> chat;

        public static class ChatDto {
            @SerializedName("steam_id")
            public String steamId;

            @SerializedName("player_name")
            public String playerName;

            @SerializedName("hero_image")
            public String heroImage;

            @SerializedName("msg")
            public String msg;

            /**
             * The time arrives as two int fields from separate keys, time_s and time_m, and
             * nothing here combines them.
             */
            @SerializedName("time_s")
            public int timeS;

            @SerializedName("time_m")
            public int timeM;

            @SerializedName("type")
            public String type;

            @SerializedName("msg_to")
            public String msgTo;

            @SerializedName("is_me")
            public boolean isMe;

            @SerializedName("is_radiant")
            public boolean isRadiant;
        }
    }
}
