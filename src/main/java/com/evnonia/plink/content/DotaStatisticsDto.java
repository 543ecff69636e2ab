/*
 * Gson model of a player statistics response. The root carries lifetime totals and profile values.
 * It nests CountsDto (per game mode, lobby type and side), HeroesDto (hero win records), a list of
 * RecentMatchesDto each with its items, players and buff, and StatsLast20MatchesDto holding one
 * AvgMaxDto per statistic. Mapping is only by @SerializedName, so a nested object or list absent
 * from the JSON stays null and must be checked before use, while missing numbers stay 0.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DotaStatisticsDto {

    @SerializedName("api_is_ok")
    public boolean apiIsOk;

    @SerializedName("level")
    public int level;

    @SerializedName("kills")
    public int kills;

    /**
     * Per-minute rates and stuns are double at the root, but the per-match figures in
     * RecentMatchesDto are int, so fractional values are only accepted at this level.
     */
    @SerializedName("actions_per_min")
    public double actionsPerMin;

    @SerializedName("courier_kills")
    public int courierKills;

    @SerializedName("xp_per_min")
    public double xpPerMin;

    @SerializedName("pings")
    public int pings;

    @SerializedName("win")
    public int win;

    @SerializedName("stomp")
    public int stomp;

    @SerializedName("lane_efficiency_pct")
    public int laneEfficiencyPct;

    @SerializedName("purchase_tpscroll")
    public int purchaseTpscroll;

    @SerializedName("tower_damage")
    public int towerDamage;

    @SerializedName("purchase_ward_sentry")
    public int purchaseWardSentry;

    @SerializedName("hero_healing")
    public int heroHealing;

    @SerializedName("rank_name")
    public String rankName;

    @SerializedName("leaderboard_rank")
    public int leaderboardRank;

    @SerializedName("purchase_ward_observer")
    public int purchaseWardObserver;

    @SerializedName("deaths")
    public int deaths;

    @SerializedName("duration")
    public int duration;

    @SerializedName("username")
    public String username;

    @SerializedName("rank")
    public int rank;

    @SerializedName("rank_image")
    public String rankImage;

    @SerializedName("counts")
    public CountsDto counts;

    @SerializedName("hero_damage")
    public int heroDamage;

    @SerializedName("heroes")
    public HeroesDto heroes;

    @SerializedName("purchase_gem")
    public int purchaseGem;

    @SerializedName("recent_matches")
    public List<RecentMatchesDto> recentMatches;

    @SerializedName("gold_per_min")
    public double goldPerMin;

    @SerializedName("tower_kills")
    public int towerKills;

    @SerializedName("neutral_kills")
    public int neutralKills;

    /**
     * lose and loss are two separate keys, each read into its own int. Nothing here links them or
     * computes win_ratio from the counts.
     */
    @SerializedName("lose")
    public int lose;

    /**
     * Stored as a String, so Gson accepts either a JSON string or a number here and keeps it as
     * text, without range limits.
     */
    @SerializedName("steam_id_32")
    public String steamId32;

    @SerializedName("comeback")
    public int comeback;

    @SerializedName("assists")
    public int assists;

    @SerializedName("purchase_rapier")
    public int purchaseRapier;

    @SerializedName("win_ratio")
    public double winRatio;

    @SerializedName("stats_last_20_matches")
    public StatsLast20MatchesDto statsLast20Matches;

    @SerializedName("last_hits")
    public int lastHits;

    @SerializedName("loss")
    public int loss;

    @SerializedName("denies")
    public int denies;

    @SerializedName("stuns")
    public double stuns;

    @SerializedName("throw")
    public int throwCount;

    @SerializedName("playtime_h")
    public int playtimeH;

    @SerializedName("avatar")
    public String avatar;

    /**
     * One recent match. Unlike the root, its figures are int and its flags are boolean, so a
     * fractional value in any int field makes Gson reject the whole response.
     */
    public static final class RecentMatchesDto {
        @SerializedName("player_slot")
        public int playerSlot;

        @SerializedName("radiant_win")
        public boolean radiantWin;

        @SerializedName("duration")
        public int duration;

        @SerializedName("game_mode")
        public int gameMode;

        @SerializedName("lobby_type")
        public int lobbyType;

        @SerializedName("hero_id")
        public int heroId;

        @SerializedName("start_time")
        public long startTime;

        @SerializedName("version")
        public int version;

        @SerializedName("kills")
        public int kills;

        @SerializedName("deaths")
        public int deaths;

        @SerializedName("assists")
        public int assists;

        @SerializedName("skill")
        public int skill;

        /**
         * Read as a long, so ids above Integer.MAX_VALUE still parse, where an int field would
         * throw on them.
         */
        @SerializedName("match_id")
        public long matchId;

        @SerializedName("lane")
        public int lane;

        @SerializedName("lane_role")
        public int laneRole;

        @SerializedName("is_roaming")
        public boolean isRoaming;

        @SerializedName("cluster")
        public int cluster;

        @SerializedName("leaver_status")
        public int leaverStatus;

        @SerializedName("party_size")
        public int partySize;

        @SerializedName("items")
        public List<ItemsDto> items;

        @SerializedName("hero_image")
        public String heroImage;

        @SerializedName("hero_name")
        public String heroName;

        @SerializedName("tower_damage")
        public int towerDamage;

        @SerializedName("hero_damage")
        public int heroDamage;

        @SerializedName("level")
        public int level;

        @SerializedName("gold_per_min")
        public int goldPerMin;

        @SerializedName("xp_per_min")
        public int xpPerMin;

        @SerializedName("dire_score")
        public int direScore;

        @SerializedName("last_hits")
        public int lastHits;

        @SerializedName("radiant_score")
        public int radiantScore;

        @SerializedName("hero_healing")
        public int heroHealing;

        @SerializedName("build_map_image")
        public String buildMapImage;

        @SerializedName("match_win")
        public boolean matchWin;

        /**
         * Every participant of the match, each as a PlayersDto with its own isMe flag. Nothing
         * here guarantees that exactly one entry carries that flag.
         */
        @SerializedName("players")
        public List<PlayersDto> players;

        /**
         * Kept as a raw String, and this model does not parse any structure inside it.
         */
        @SerializedName("match_data")
        public String matchData;

        /**
         * A single object rather than a list: one count and one image.
         */
        @SerializedName("permanent_buff")
        public PermanentBuffDto permanentBuff;
    }

    public static final class PermanentBuffDto {
        @SerializedName("count")
        public int count;

        @SerializedName("buff_image")
        public String buffImage;
    }

    public static final class ItemsDto {
        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;
    }

    public static final class PlayersDto {
        @SerializedName("player_slot")
        public int playerSlot;

        /**
         * account_id is an int here, while the root keeps steam_id_32 as a String, so an id beyond
         * the int range makes parsing fail.
         */
        @SerializedName("account_id")
        public int accountId;

        @SerializedName("leaver_status")
        public int leaverStatus;

        @SerializedName("hero_id")
        public int heroId;

        @SerializedName("is_radiant")
        public boolean isRadiant;

        @SerializedName("level")
        public int level;

        @SerializedName("kills")
        public int kills;

        @SerializedName("deaths")
        public int deaths;

        @SerializedName("assists")
        public int assists;

        @SerializedName("gold")
        public int gold;

        @SerializedName("xp_per_min")
        public int xpPerMin;

        @SerializedName("hero_damage")
        public int heroDamage;

        @SerializedName("hero_name")
        public String heroName;

        @SerializedName("personaname")
        public String personaname;

        @SerializedName("plink_slug")
        public String plinkSlug;

        @SerializedName("anonymous")
        public boolean anonymous;

        @SerializedName("is_me")
        public boolean isMe;

        @SerializedName("hero_image")
        public String heroImage;

        @SerializedName("rank")
        public int rank;

        @SerializedName("rank_name")
        public String rankName;
    }

    /**
     * Holds one AvgMaxDto per statistic, each from its own key. A statistic missing from the
     * response leaves its field null.
     */
    public static final class StatsLast20MatchesDto {
        @SerializedName("last_hits")
        public AvgMaxDto lastHits;

        @SerializedName("assists")
        public AvgMaxDto assists;

        @SerializedName("deaths")
        public AvgMaxDto deaths;

        @SerializedName("kills")
        public AvgMaxDto kills;

        @SerializedName("tower_damage")
        public AvgMaxDto towerDamage;

        @SerializedName("hero_healing")
        public AvgMaxDto heroHealing;

        @SerializedName("gold_per_min")
        public AvgMaxDto goldPerMin;

        @SerializedName("xp_per_min")
        public AvgMaxDto xpPerMin;

        @SerializedName("hero_damage")
        public AvgMaxDto heroDamage;
    }

    /**
     * avg is a double but max is an int, so a fractional maximum makes Gson reject the response.
     */
    public static final class AvgMaxDto {
        @SerializedName("avg")
        public double avg;

        @SerializedName("max")
        public int max;
    }

    public static final class HeroesDto {
        /**
         * The Java name topWinrate differs from the key top_heroes, and the annotation decides the
         * mapping.
         */
        @SerializedName("top_heroes")
        public List<HeroStatDto> topWinrate;

        /**
         * A single HeroStatDto, while top_heroes and other_heroes are lists.
         */
        @SerializedName("most_played")
        public HeroStatDto mostPlayed;

        @SerializedName("other_heroes")
        public List<HeroStatDto> otherHeroes;
    }

    public static final class HeroStatDto {
        @SerializedName("hero_id")
        public int heroId;

        @SerializedName("hero_name")
        public String heroName;

        @SerializedName("hero_image")
        public String heroImage;

        @SerializedName("games")
        public int games;

        @SerializedName("win")
        public int win;

        @SerializedName("win_ratio")
        public double winRatio;

        /**
         * The against_* values sit next to the hero's own games, win and win_ratio. Each is read
         * from its own key, and no ratio is computed here.
         */
        @SerializedName("against_games")
        public int againstGames;

        @SerializedName("against_win")
        public int againstWin;

        @SerializedName("against_win_ratio")
        public double againstWinRatio;
    }

    public static final class CountsDto {
        @SerializedName("game_modes")
        public List<CountStatExtDto> gameModes;

        @SerializedName("lobby_types")
        public List<CountStatExtDto> lobbyTypes;

        @SerializedName("dire")
        public CountStatDto dire;

        @SerializedName("radiant")
        public CountStatDto radiant;
    }

    /**
     * Gson also fills inherited fields, so each game mode or lobby type entry carries games, win,
     * lose and winRatio from CountStatDto plus its own name and id.
     */
    public static final class CountStatExtDto extends CountStatDto {
        @SerializedName("name")
        public String name;

        @SerializedName("id")
        public String id;
    }

    /**
     * Plain counts for one side, and the base class of CountStatExtDto. It is left non-final so
     * that subclass can extend it.
     */
    public static class CountStatDto {
        @SerializedName("games")
        public int games;

        @SerializedName("win")
        public int win;

        @SerializedName("lose")
        public int lose;

        @SerializedName("win_ratio")
        public double winRatio;
    }
}
