/*
 * Gson-mapped user profile in which each public field is filled from the JSON key in its
 * SerializedName annotation, with nested static classes for statistics, genres, settings, level
 * and gifts. Two values stay private and are read only through methods: the active flag, turned
 * into a ban check, and the premium code, padded for display.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.PeriodStatistics;
import com.evnonia.plink.content.UserGameDto;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class UserDto {

    /**
     * Keys missing from the JSON leave fields at Java defaults (null for objects, 0 for numbers,
     * false for boolean), so a missing count cannot be told apart from a real zero.
     */
    @SerializedName("username")
    public String username;
    @SerializedName("slug")
    public String slug;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("email")
    public String email;
    @SerializedName("role")
    public String role;
    @SerializedName("system_online")
    public String systemOnline;
    @SerializedName("time_played")
    public double timePlayed;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("snapchat_id")
    public String snapchatId;
    @SerializedName("facebook_id")
    public String facebookId;
    @SerializedName("gender")
    public String gender;
    @SerializedName("languages")
    public List<String> languages;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("region")
    public String region;
    @SerializedName("followers_count")
    public int followersCount;
    @SerializedName("following_count")
    public int followingCount;
    @SerializedName("is_blogger")
    public boolean blogger;
    @SerializedName("personal_link")
    public String personalLink;
    @SerializedName("motto")
    public String motto;
    @SerializedName("favorite")
    public boolean favorite;
    @SerializedName("is_contact")
    public boolean contact;
    @SerializedName("created")
    public Date created;
    @SerializedName("communication_type")
    public String communicationType;
    @SerializedName("is_premium")
    public boolean premium;
    @SerializedName("birth_date")
    public String birthdate;
    @SerializedName("audio_intro")
    public String audioIntro;
    @SerializedName("post_ban")
    public Date postBan;
    @SerializedName("playing_game")
    public UserGameDto playingGame;
    @SerializedName("level")
    public LevelDto level;
    @SerializedName("statistics")
    public StatisticsDto statistics;
    @SerializedName("unread_reactions_count")
    public int unreadReactionsCount;
    @SerializedName("background")
    public String background;
    @SerializedName("backup_background")
    public String backupBackground;
    @SerializedName("last_day_statistics")
    public PeriodStatistics lastDayStatistics;
    @SerializedName("games_amount")
    public int gamesAmount;
    @SerializedName("last_time_online")
    public Date lastTimeOnline;
    @SerializedName("is_recent_matching")
    public boolean recentMatching;
    @SerializedName("is_blocked")
    public boolean blocked;
    @SerializedName("settings")
    public UserSettingsDto settings;
    @SerializedName("frame")
    public String frame;
    @SerializedName("desktop_online")
    public boolean isDesktopOnline;
    @SerializedName("received_gifts")
    public ReceivedGifts receivedGifts;
    @SerializedName("platforms")
    public List<String> platforms;
    @SerializedName("tiktok_id")
    public String tiktokId;
    @SerializedName("is_staff")
    public boolean isStaff;
    @SerializedName("online")
    public boolean online;
    /**
     * Boxed Boolean so that a missing key stays null and can be told apart from an explicit false.
     */
    @SerializedName("is_active")
    private Boolean active;
    @SerializedName("username_premium_code")
    private String usernamePremiumCode;

    public UserDto() {
    }

    /**
     * Reports banned only when is_active arrived as false; true or a missing key both give false.
     */
    public boolean isBanned() {
        return active != null && !active;
    }

    /**
     * Left-pads the code with zeros to at least four characters: "7" becomes "0007", "123" becomes
     * "0123", and "12345" is returned unchanged because the loop never runs. A null or empty code
     * gives null rather than "0000".
     */
    public String getFormattedPremiumCode() {
        if (usernamePremiumCode != null && usernamePremiumCode.length() > 0) {
            StringBuilder builder = new StringBuilder(usernamePremiumCode);
            // Each pass inserts one zero at the front, so starting at the current length and
            // stopping at 4 adds exactly 4 minus length zeros.
            for (int i = usernamePremiumCode.length(); i < 4; i++) {
                builder.insert(0, '0');
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Holds the statistics_7 and statistics_14 blocks and a list of genre entries; each is null
     * when its key is missing.
     */
    public static final class StatisticsDto {
        @SerializedName("statistics_7")
        public PeriodStatistics lastWeek;
        @SerializedName("statistics_14")
        public PeriodStatistics twoWeeks;
        @SerializedName("genre_preferences")
        public List<GenreDto> genrePreferences;

        public StatisticsDto() {
        }
    }

    /**
     * Pairs the genre name read from game__genre with a double duration, copied without
     * conversion.
     */
    public static final class GenreDto {
        @SerializedName("game__genre")
        public String genre;
        @SerializedName("duration")
        public double duration;

        public GenreDto() {
        }
    }

    /**
     * Permission settings kept as raw strings; parsing checks no allowed values.
     */
    public static final class UserSettingsDto {
        @SerializedName("who_can_message")
        public String whoCanMessage;
        @SerializedName("who_can_invite_to_squad")
        public String whoCanInviteToSquad;
        @SerializedName("who_can_mention")
        public String whoCanMention;
        @SerializedName("who_can_call")
        public String whoCanCall;
        @SerializedName("disable_matching_message")
        public boolean disableMatchingMessage;

        public UserSettingsDto() {
        }
    }

    /**
     * Level number and double progress, copied from JSON without range checks.
     */
    public static final class LevelDto {
        @SerializedName("level")
        public int level;
        @SerializedName("progress")
        public double progress;

        public LevelDto() {
        }
    }

    /**
     * Gift counters, each 0 when its key is missing.
     */
    public static final class ReceivedGifts {
        @SerializedName("total")
        public int total;
        @SerializedName("not_opened")
        public int notOpened;

        public ReceivedGifts() {
        }
    }
}
