/*
 * Holds one player's Dota 2 statistics as plain mutable objects. Top-level totals and profile
 * strings sit beside nested groups: last-20-match averages, win counts by side, mode and lobby,
 * hero records and recent matches. Each field keeps its Java default (0, false or null) until its
 * setter runs, so anything the builder skipped reads as zero or null. Only RecentMatch and the
 * types it contains are Parcelable. Each of them writes and reads its fields in one fixed
 * sequence, and that sequence is the contract between writeToParcel and the Parcel constructor.
 */
package com.evnonia.plink.screens.stata.dota;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.utils.ParcelUtils;

import java.util.Date;
import java.util.List;

/**
 * Dota 2 statistics of one player as the statistics screen shows them. All setters return this so
 * that the mappers build it in one chain.
 */
public class DotaStata {

    /**
     * Stored independently of winRatio; nothing in this class derives one from the other, so a
     * builder must keep them consistent.
     */
    private int win;
    private int lose;
    /**
     * Taken exactly as passed; no division of wins by games happens here.
     */
    private double winRatio;
    /**
     * Reads 0 until set, so this field alone cannot tell an unset rank from a rank of zero.
     */
    private int leaderboardRank;
    /**
     * The image fields and display strings are plain text and stay null until set.
     */
    private String avatar;
    private String rankImage;
    private String username;
    private String rankName;
    /**
     * The nested groups stay null until set, so readers must check before reaching into them, for
     * example before getStatsLast20Matches().getKills().
     */
    private StatsLast20Matches statsLast20Matches;
    private Counts counts;
    /**
     * Flat counters kept separate from the per-match averages in statsLast20Matches; neither is
     * computed from the other.
     */
    private int kills;
    private int deaths;
    private int assists;
    private int lastHits;
    private int denies;
    /**
     * The setter stores the given list reference, so later changes to that list show through
     * getRecentMatches.
     */
    private List<RecentMatch> recentMatches;
    private Heroes heroes;

    public int getWin() {
        return win;
    }

    /**
     * Returns this, so calls chain: new DotaStata().setWin(12).setLose(8) leaves win 12 and lose 8
     * on one object.
     */
    public DotaStata setWin(int win) {
        this.win = win;
        return this;
    }

    public int getLose() {
        return lose;
    }

    public DotaStata setLose(int lose) {
        this.lose = lose;
        return this;
    }

    public double getWinRatio() {
        return winRatio;
    }

    /**
     * Overwrites only this field; win and lose stay as they were.
     */
    public DotaStata setWinRatio(double winRatio) {
        this.winRatio = winRatio;
        return this;
    }

    public int getLeaderboardRank() {
        return leaderboardRank;
    }

    public DotaStata setLeaderboardRank(int leaderboardRank) {
        this.leaderboardRank = leaderboardRank;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public DotaStata setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getRankImage() {
        return rankImage;
    }

    public DotaStata setRankImage(String rankImage) {
        this.rankImage = rankImage;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public DotaStata setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getRankName() {
        return rankName;
    }

    public DotaStata setRankName(String rankName) {
        this.rankName = rankName;
        return this;
    }

    public StatsLast20Matches getStatsLast20Matches() {
        return statsLast20Matches;
    }

    /**
     * Stores the reference as is, so the same StatsLast20Matches object can be filled before or
     * after it is attached.
     */
    public DotaStata setStatsLast20Matches(StatsLast20Matches statsLast20Matches) {
        this.statsLast20Matches = statsLast20Matches;
        return this;
    }

    public Counts getCounts() {
        return counts;
    }

    public DotaStata setCounts(Counts counts) {
        this.counts = counts;
        return this;
    }

    public int getKills() {
        return kills;
    }

    public DotaStata setKills(int kills) {
        this.kills = kills;
        return this;
    }

    public int getDeaths() {
        return deaths;
    }

    public DotaStata setDeaths(int deaths) {
        this.deaths = deaths;
        return this;
    }

    public int getAssists() {
        return assists;
    }

    public DotaStata setAssists(int assists) {
        this.assists = assists;
        return this;
    }

    public int getLastHits() {
        return lastHits;
    }

    public DotaStata setLastHits(int lastHits) {
        this.lastHits = lastHits;
        return this;
    }

    public int getDenies() {
        return denies;
    }

    public DotaStata setDenies(int denies) {
        this.denies = denies;
        return this;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this object's data too.
     */
    public List<RecentMatch> getRecentMatches() {
        return recentMatches;
    }

    public DotaStata setRecentMatches(List<RecentMatch> recentMatches) {
        this.recentMatches = recentMatches;
        return this;
    }

    public Heroes getHeroes() {
        return heroes;
    }

    /**
     * Stores the Heroes reference without copying it.
     */
    public DotaStata setHeroes(Heroes heroes) {
        this.heroes = heroes;
        return this;
    }

    /**
     * Average and best values over the last 20 matches.
     */
    public static class StatsLast20Matches {

        /**
         * Each metric is its own AvgMax and stays null until set, so getKills().getAvg() needs a
         * prior null check.
         */
        private AvgMax kills;
        private AvgMax deaths;
        private AvgMax assists;
        private AvgMax lastHits;
        private AvgMax xpPerMin;
        private AvgMax heroDamage;
        private AvgMax goldPerMin;
        private AvgMax heroHealing;
        private AvgMax towerDamage;

        public AvgMax getKills() {
            return kills;
        }

        /**
         * Returns this group, so a chain like setKills(a).setDeaths(b) fills several metrics in
         * one expression.
         */
        public StatsLast20Matches setKills(AvgMax kills) {
            this.kills = kills;
            return this;
        }

        public AvgMax getDeaths() {
            return deaths;
        }

        public StatsLast20Matches setDeaths(AvgMax deaths) {
            this.deaths = deaths;
            return this;
        }

        public AvgMax getAssists() {
            return assists;
        }

        public StatsLast20Matches setAssists(AvgMax assists) {
            this.assists = assists;
            return this;
        }

        public AvgMax getLastHits() {
            return lastHits;
        }

        public StatsLast20Matches setLastHits(AvgMax lastHits) {
            this.lastHits = lastHits;
            return this;
        }

        public AvgMax getXpPerMin() {
            return xpPerMin;
        }

        public StatsLast20Matches setXpPerMin(AvgMax xpPerMin) {
            this.xpPerMin = xpPerMin;
            return this;
        }

        public AvgMax getHeroDamage() {
            return heroDamage;
        }

        public StatsLast20Matches setHeroDamage(AvgMax heroDamage) {
            this.heroDamage = heroDamage;
            return this;
        }

        public AvgMax getGoldPerMin() {
            return goldPerMin;
        }

        public StatsLast20Matches setGoldPerMin(AvgMax goldPerMin) {
            this.goldPerMin = goldPerMin;
            return this;
        }

        public AvgMax getHeroHealing() {
            return heroHealing;
        }

        public StatsLast20Matches setHeroHealing(AvgMax heroHealing) {
            this.heroHealing = heroHealing;
            return this;
        }

        public AvgMax getTowerDamage() {
            return towerDamage;
        }

        /**
         * Each setter replaces only its own metric, so calling setTowerDamage twice keeps the
         * second value.
         */
        public StatsLast20Matches setTowerDamage(AvgMax towerDamage) {
            this.towerDamage = towerDamage;
            return this;
        }

        /**
         * One metric: its average and its maximum.
         */
        public static class AvgMax {

            /**
             * avg is a double and max an int, so an average like 7.35 keeps its fraction while the
             * best match stays a whole count.
             */
            private double avg;
            private int max;

            public double getAvg() {
                return avg;
            }

            /**
             * Returns this AvgMax, so new AvgMax().setAvg(7.35).setMax(15) builds one metric in a
             * single expression.
             */
            public AvgMax setAvg(double avg) {
                this.avg = avg;
                return this;
            }

            public int getMax() {
                return max;
            }

            public AvgMax setMax(int max) {
                this.max = max;
                return this;
            }
        }
    }

    /**
     * Games won and lost by side, by game mode and by lobby type.
     */
    public static class Counts {

        /**
         * The two side totals are single CountStat objects, while the per-mode and per-lobby data
         * are lists of the named subtype CountStatExt.
         */
        private CountStat dire;
        private CountStat radiant;
        /**
         * The lists are stored as the given references, in the order the builder supplied.
         */
        private List<CountStatExt> gameModes;
        private List<CountStatExt> mostPlayedGameModes;
        private List<CountStatExt> lobbyTypes;

        public CountStat getDire() {
            return dire;
        }

        public Counts setDire(CountStat dire) {
            this.dire = dire;
            return this;
        }

        public CountStat getRadiant() {
            return radiant;
        }

        public Counts setRadiant(CountStat radiant) {
            this.radiant = radiant;
            return this;
        }

        public List<CountStatExt> getGameModes() {
            return gameModes;
        }

        /**
         * Returns Counts, so the three list setters and the two side setters chain in any order.
         */
        public Counts setGameModes(List<CountStatExt> gameModes) {
            this.gameModes = gameModes;
            return this;
        }

        public List<CountStatExt> getMostPlayedGameModes() {
            return mostPlayedGameModes;
        }

        public Counts setMostPlayedGameModes(List<CountStatExt> mostPlayedGameModes) {
            this.mostPlayedGameModes = mostPlayedGameModes;
            return this;
        }

        public List<CountStatExt> getLobbyTypes() {
            return lobbyTypes;
        }

        public Counts setLobbyTypes(List<CountStatExt> lobbyTypes) {
            this.lobbyTypes = lobbyTypes;
            return this;
        }

        /**
         * Games, wins and losses of one group.
         */
        public static class CountStat {

            /**
             * games is stored apart from win and lose, and nothing sums them. Six wins and four
             * losses still read games 0 until setGames(10) is called.
             */
            private int win;
            private int lose;
            private int games;
            private double winRatio;

            public int getWin() {
                return win;
            }

            /**
             * Returns CountStat even when called on a CountStatExt, which limits what can follow
             * it in a chain.
             */
            public CountStat setWin(int win) {
                this.win = win;
                return this;
            }

            public int getLose() {
                return lose;
            }

            public CountStat setLose(int lose) {
                this.lose = lose;
                return this;
            }

            public int getGames() {
                return games;
            }

            public CountStat setGames(int games) {
                this.games = games;
                return this;
            }

            public double getWinRatio() {
                return winRatio;
            }

            public CountStat setWinRatio(double winRatio) {
                this.winRatio = winRatio;
                return this;
            }
        }

        /**
         * The counts of one named game mode or lobby type.
         */
        public static class CountStatExt extends CountStat {

            /**
             * Its own setters return CountStatExt, but the inherited ones return CountStat. In a
             * chain, call setId and setName before setWin, setLose, setGames or setWinRatio: new
             * CountStatExt().setName(n).setWin(3) compiles, the reverse order does not.
             */
            private String id;
            private String name;

            /**
             * equals is not overridden, so two entries with the same id remain distinct objects in
             * a list.
             */
            public CountStatExt setId(String id) {
                this.id = id;
                return this;
            }

            public String getName() {
                return name;
            }

            public CountStatExt setName(String name) {
                this.name = name;
                return this;
            }
        }
    }

    /**
     * The most played hero and the heroes with the best win rate.
     */
    public static class Heroes {

        /**
         * mostPlayed is one Hero and topWinrate a list of them; both stay null until set.
         */
        private Hero mostPlayed;
        private List<Hero> topWinrate;

        public Hero getMostPlayed() {
            return mostPlayed;
        }

        public Heroes setMostPlayed(Hero mostPlayed) {
            this.mostPlayed = mostPlayed;
            return this;
        }

        public List<Hero> getTopWinrate() {
            return topWinrate;
        }

        /**
         * Keeps the given list reference; the order passed is the order read back.
         */
        public Heroes setTopWinrate(List<Hero> topWinrate) {
            this.topWinrate = topWinrate;
            return this;
        }

        /**
         * Games and wins with one hero and against it.
         */
        public static class Hero {

            /**
             * The player's own games and wins sit beside the figures for matches against this
             * hero. Each ratio is stored as given, not computed from its counts.
             */
            private int win;
            private int games;
            /**
             * heroId is numeric, while heroName and heroImage are display text; nothing here links
             * the id to the name.
             */
            private int heroId;
            private String heroName;
            private double winRatio;
            private String heroImage;
            private int againstWin;
            private int againstGames;
            private double againstWinRatio;

            /**
             * Returns this Hero, so all nine fields can be set in one chain.
             */
            public Hero setWin(int win) {
                this.win = win;
                return this;
            }

            public int getGames() {
                return games;
            }

            public Hero setGames(int games) {
                this.games = games;
                return this;
            }

            public Hero setHeroId(int heroId) {
                this.heroId = heroId;
                return this;
            }

            public String getHeroName() {
                return heroName;
            }

            public Hero setHeroName(String heroName) {
                this.heroName = heroName;
                return this;
            }

            public double getWinRatio() {
                return winRatio;
            }

            public Hero setWinRatio(double winRatio) {
                this.winRatio = winRatio;
                return this;
            }

            public String getHeroImage() {
                return heroImage;
            }

            public Hero setHeroImage(String heroImage) {
                this.heroImage = heroImage;
                return this;
            }

            public Hero setAgainstWin(int againstWin) {
                this.againstWin = againstWin;
                return this;
            }

            public int getAgainstGames() {
                return againstGames;
            }

            public Hero setAgainstGames(int againstGames) {
                this.againstGames = againstGames;
                return this;
            }

            public double getAgainstWinRatio() {
                return againstWinRatio;
            }

            public Hero setAgainstWinRatio(double againstWinRatio) {
                this.againstWinRatio = againstWinRatio;
                return this;
            }
        }
    }

    /**
     * One recent match, passed to the match screen and kept in posts as a Parcelable.
     */
    public static class RecentMatch implements Parcelable {

        /**
         * The int fields are stored exactly as the builder passes them; this class assigns them no
         * meaning or range.
         */
        private int lane;
        private int kills;
        private int level;
        private int skill;
        private int deaths;
        private int assists;
        private int cluster;
        private int heroId;
        private int version;
        private int duration;
        /**
         * The only long field. It is written with writeLong and read with readLong, and a mismatch
         * in type would shift every field after it.
         */
        private long matchId;
        private int gameMode;
        private String heroName;
        private int laneRole;
        private int lastHits;
        private boolean matchWin;
        private int direScore;
        private String heroImage;
        private boolean roaming;
        private int lobbyType;
        private String matchData;
        private int partySize;
        /**
         * Travels through the ParcelUtils date helpers on both sides, which must read back exactly
         * what they write.
         */
        private Date startTime;
        private int xpPerMin;
        private int heroDamage;
        /**
         * victory, radiantWin and radiant are three independent flags; this class never derives
         * one from the others.
         */
        private boolean victory;
        private boolean radiantWin;
        private boolean radiant;
        private int goldPerMin;
        private int heroHealing;
        private int towerDamage;
        private int leaverStatus;
        private int radiantScore;
        /**
         * A single nested Parcelable, written with writeParcelable, which stores its class name
         * along with its data.
         */
        private PermanentBuff permanentBuff;
        /**
         * The three lists are written with writeTypedList and rebuilt through each element type's
         * CREATOR.
         */
        private List<Item> items;
        private List<Player> radiantPlayers;
        private List<Player> direPlayers;
        private String buildMapImage;

        /**
         * No-argument constructor for builders; every field starts at its default until a setter
         * runs.
         */
        public RecentMatch() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected RecentMatch(Parcel in) {
            // A Parcel carries no field names and each read takes the next value. The reads must
            // therefore mirror writeToParcel one for one, and a new field goes in at the same spot
            // in both methods.
            lane = in.readInt();
            kills = in.readInt();
            level = in.readInt();
            skill = in.readInt();
            deaths = in.readInt();
            assists = in.readInt();
            cluster = in.readInt();
            heroId = in.readInt();
            version = in.readInt();
            duration = in.readInt();
            matchId = in.readLong();
            gameMode = in.readInt();
            heroName = in.readString();
            laneRole = in.readInt();
            lastHits = in.readInt();
            // Booleans travel as one byte, and any nonzero byte reads as true.
            matchWin = in.readByte() != 0;
            direScore = in.readInt();
            heroImage = in.readString();
            roaming = in.readByte() != 0;
            lobbyType = in.readInt();
            matchData = in.readString();
            partySize = in.readInt();
            // Uses the ParcelUtils date helper that matches the writeDate call in writeToParcel.
            startTime = ParcelUtils.readDate(in);
            xpPerMin = in.readInt();
            heroDamage = in.readInt();
            victory = in.readByte() != 0;
            radiantWin = in.readByte() != 0;
            radiant = in.readByte() != 0;
            goldPerMin = in.readInt();
            heroHealing = in.readInt();
            towerDamage = in.readInt();
            leaverStatus = in.readInt();
            radiantScore = in.readInt();
            // The class loader lets readParcelable resolve the stored class name to PermanentBuff,
            // and a null buff that was written comes back as null.
            permanentBuff = in.readParcelable(PermanentBuff.class.getClassLoader());
            // Each call builds a new ArrayList from the element CREATOR, and a null list that was
            // written comes back as null. Both player lists use Player.CREATOR.
            items = in.createTypedArrayList(Item.CREATOR);
            radiantPlayers = in.createTypedArrayList(Player.CREATOR);
            direPlayers = in.createTypedArrayList(Player.CREATOR);
            // Read last because it is written last. Appending new fields at the end of both
            // methods keeps every earlier position unchanged.
            buildMapImage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in exactly the sequence the Parcel constructor reads.
            dest.writeInt(lane);
            dest.writeInt(kills);
            dest.writeInt(level);
            dest.writeInt(skill);
            dest.writeInt(deaths);
            dest.writeInt(assists);
            dest.writeInt(cluster);
            dest.writeInt(heroId);
            dest.writeInt(version);
            dest.writeInt(duration);
            // Paired with readLong in the constructor; writing an int here would misalign every
            // later field.
            dest.writeLong(matchId);
            dest.writeInt(gameMode);
            dest.writeString(heroName);
            dest.writeInt(laneRole);
            dest.writeInt(lastHits);
            // A boolean is written as a byte of 1 or 0, read back as nonzero for true.
            dest.writeByte((byte) (matchWin ? 1 : 0));
            dest.writeInt(direScore);
            dest.writeString(heroImage);
            dest.writeByte((byte) (roaming ? 1 : 0));
            dest.writeInt(lobbyType);
            dest.writeString(matchData);
            dest.writeInt(partySize);
            // Must stay paired with ParcelUtils.readDate at the same position.
            ParcelUtils.writeDate(dest, startTime);
            dest.writeInt(xpPerMin);
            dest.writeInt(heroDamage);
            dest.writeByte((byte) (victory ? 1 : 0));
            dest.writeByte((byte) (radiantWin ? 1 : 0));
            dest.writeByte((byte) (radiant ? 1 : 0));
            dest.writeInt(goldPerMin);
            dest.writeInt(heroHealing);
            dest.writeInt(towerDamage);
            dest.writeInt(leaverStatus);
            dest.writeInt(radiantScore);
            // The flags are passed on to the buff's own writeToParcel.
            dest.writeParcelable(permanentBuff, flags);
            // Writes the list length, or a marker for null, followed by each element through its
            // own writeToParcel.
            dest.writeTypedList(items);
            dest.writeTypedList(radiantPlayers);
            dest.writeTypedList(direPlayers);
            dest.writeString(buildMapImage);
        }

        @Override
        public int describeContents() {
            // Zero, since no file descriptors are written.
            return 0;
        }

        /**
         * Must be a public static field named CREATOR, because Parcel and Intent readers find it
         * by that name.
         */
        public static final Creator<RecentMatch> CREATOR = new Creator<RecentMatch>() {
            @Override
            public RecentMatch createFromParcel(Parcel in) {
                // Delegates to the protected constructor, which holds the read order.
                return new RecentMatch(in);
            }

            @Override
            public RecentMatch[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the framework then fills.
                return new RecentMatch[size];
            }
        };

        /**
         * Returns this, so a match is built in one chain such as new
         * RecentMatch().setLane(1).setKills(5).
         */
        public RecentMatch setLane(int lane) {
            this.lane = lane;
            return this;
        }

        public int getKills() {
            return kills;
        }

        public RecentMatch setKills(int kills) {
            this.kills = kills;
            return this;
        }

        public int getLevel() {
            return level;
        }

        public RecentMatch setLevel(int level) {
            this.level = level;
            return this;
        }

        public int getSkill() {
            return skill;
        }

        public RecentMatch setSkill(int skill) {
            this.skill = skill;
            return this;
        }

        public int getDeaths() {
            return deaths;
        }

        public RecentMatch setDeaths(int deaths) {
            this.deaths = deaths;
            return this;
        }

        public int getAssists() {
            return assists;
        }

        public RecentMatch setAssists(int assists) {
            this.assists = assists;
            return this;
        }

        public RecentMatch setCluster(int cluster) {
            this.cluster = cluster;
            return this;
        }

        public RecentMatch setHeroId(int heroId) {
            this.heroId = heroId;
            return this;
        }

        public RecentMatch setVersion(int version) {
            this.version = version;
            return this;
        }

        public int getDuration() {
            return duration;
        }

        public RecentMatch setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * A long, so values past the int range survive both the getter and the parcel round trip.
         */
        public long getMatchId() {
            return matchId;
        }

        public RecentMatch setMatchId(long matchId) {
            this.matchId = matchId;
            return this;
        }

        public int getGameMode() {
            return gameMode;
        }

        public RecentMatch setGameMode(int gameMode) {
            this.gameMode = gameMode;
            return this;
        }

        public String getHeroName() {
            return heroName;
        }

        public RecentMatch setHeroName(String heroName) {
            this.heroName = heroName;
            return this;
        }

        public RecentMatch setLaneRole(int laneRole) {
            this.laneRole = laneRole;
            return this;
        }

        public RecentMatch setLastHits(int lastHits) {
            this.lastHits = lastHits;
            return this;
        }

        public RecentMatch setMatchWin(boolean matchWin) {
            this.matchWin = matchWin;
            return this;
        }

        public int getDireScore() {
            return direScore;
        }

        public RecentMatch setDireScore(int direScore) {
            this.direScore = direScore;
            return this;
        }

        public String getHeroImage() {
            return heroImage;
        }

        public RecentMatch setHeroImage(String heroImage) {
            this.heroImage = heroImage;
            return this;
        }

        public RecentMatch setRoaming(boolean roaming) {
            this.roaming = roaming;
            return this;
        }

        public int getLobbyType() {
            return lobbyType;
        }

        public RecentMatch setLobbyType(int lobbyType) {
            this.lobbyType = lobbyType;
            return this;
        }

        public String getMatchData() {
            return matchData;
        }

        public RecentMatch setMatchData(String matchData) {
            this.matchData = matchData;
            return this;
        }

        public RecentMatch setPartySize(int partySize) {
            this.partySize = partySize;
            return this;
        }

        public Date getStartTime() {
            return startTime;
        }

        /**
         * Stores the Date reference without copying it, so changing that Date later changes this
         * match's start time.
         */
        public RecentMatch setStartTime(Date startTime) {
            this.startTime = startTime;
            return this;
        }

        public RecentMatch setXpPerMin(int xpPerMin) {
            this.xpPerMin = xpPerMin;
            return this;
        }

        public RecentMatch setHeroDamage(int heroDamage) {
            this.heroDamage = heroDamage;
            return this;
        }

        /**
         * Reads only the stored flag; radiant and radiantWin are not consulted.
         */
        public boolean isVictory() {
            return victory;
        }

        public RecentMatch setVictory(boolean victory) {
            this.victory = victory;
            return this;
        }

        public RecentMatch setRadiantWin(boolean radiantWin) {
            this.radiantWin = radiantWin;
            return this;
        }

        public boolean isRadiant() {
            return radiant;
        }

        public RecentMatch setRadiant(boolean radiant) {
            this.radiant = radiant;
            return this;
        }

        public RecentMatch setGoldPerMin(int goldPerMin) {
            this.goldPerMin = goldPerMin;
            return this;
        }

        public RecentMatch setHeroHealing(int heroHealing) {
            this.heroHealing = heroHealing;
            return this;
        }

        public RecentMatch setTowerDamage(int towerDamage) {
            this.towerDamage = towerDamage;
            return this;
        }

        public int getLeaverStatus() {
            return leaverStatus;
        }

        public RecentMatch setLeaverStatus(int leaverStatus) {
            this.leaverStatus = leaverStatus;
            return this;
        }

        public int getRadiantScore() {
            return radiantScore;
        }

        public RecentMatch setRadiantScore(int radiantScore) {
            this.radiantScore = radiantScore;
            return this;
        }

        public PermanentBuff getPermanentBuff() {
            return permanentBuff;
        }

        public RecentMatch setPermanentBuff(PermanentBuff permanentBuff) {
            this.permanentBuff = permanentBuff;
            return this;
        }

        public List<Item> getItems() {
            return items;
        }

        /**
         * Stores the list reference; the list is copied into a new one only when the match is read
         * back from a parcel.
         */
        public RecentMatch setItems(List<Item> items) {
            this.items = items;
            return this;
        }

        public List<Player> getRadiantPlayers() {
            return radiantPlayers;
        }

        public RecentMatch setRadiantPlayers(List<Player> radiantPlayers) {
            this.radiantPlayers = radiantPlayers;
            return this;
        }

        public List<Player> getDirePlayers() {
            return direPlayers;
        }

        public RecentMatch setDirePlayers(List<Player> direPlayers) {
            this.direPlayers = direPlayers;
            return this;
        }

        public String getBuildMapImage() {
            return buildMapImage;
        }

        public RecentMatch setBuildMapImage(String buildMapImage) {
            this.buildMapImage = buildMapImage;
            return this;
        }

        /**
         * A permanent buff of the hero and how many times it was taken.
         */
        public static class PermanentBuff implements Parcelable {

            /**
             * Each buff holds an image address and a count, both written to the parcel in this
             * order.
             */
            private String buffImage;
            private int count;

            public PermanentBuff() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected PermanentBuff(Parcel in) {
                // Reads the string first and then the int, matching writeToParcel; swapping the
                // two would misread both.
                buffImage = in.readString();
                count = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the string first and the int second, as the constructor expects.
                dest.writeString(buffImage);
                dest.writeInt(count);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Public static and named CREATOR, so readParcelable and createTypedArrayList can find
             * it.
             */
            public static final Creator<PermanentBuff> CREATOR = new Creator<PermanentBuff>() {
                @Override
                public PermanentBuff createFromParcel(Parcel in) {
                    return new PermanentBuff(in);
                }

                @Override
                public PermanentBuff[] newArray(int size) {
                    return new PermanentBuff[size];
                }
            };

            public String getBuffImage() {
                return buffImage;
            }

            public PermanentBuff setBuffImage(String buffImage) {
                this.buffImage = buffImage;
                return this;
            }

            /**
             * Returns this, so new PermanentBuff().setBuffImage(i).setCount(2) builds one buff in
             * one expression.
             */
            public PermanentBuff setCount(int count) {
                this.count = count;
                return this;
            }
        }

        /**
         * An item the hero held at the end of the match.
         */
        public static class Item implements Parcelable {

            /**
             * Both fields are strings, written and read as name then image.
             */
            private String name;
            private String image;

            public Item() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected Item(Parcel in) {
                // Reads name before image, mirroring writeToParcel.
                name = in.readString();
                image = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(image);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by createTypedArrayList in RecentMatch to rebuild the items list.
             */
            public static final Creator<Item> CREATOR = new Creator<Item>() {
                @Override
                public Item createFromParcel(Parcel in) {
                    return new Item(in);
                }

                @Override
                public Item[] newArray(int size) {
                    return new Item[size];
                }
            };

            /**
             * Returns this, so new Item().setName(n).setImage(i) builds one item.
             */
            public Item setName(String name) {
                this.name = name;
                return this;
            }

            public String getImage() {
                return image;
            }

            public Item setImage(String image) {
                this.image = image;
                return this;
            }
        }

        /**
         * One of the ten players of the match.
         */
        public static class Player implements Parcelable {

            /**
             * The int, boolean and string fields are stored as given; the boolean flags travel as
             * bytes in the parcel.
             */
            private int gold;
            private int rank;
            private boolean me;
            private int kills;
            private int level;
            private int deaths;
            private int assists;
            private int heroId;
            private boolean anonymous;
            private String heroName;
            private String rankName;
            private int accountId;
            private String heroImage;
            private String plinkSlug;
            private int xpPerMin;
            private int heroDamage;
            private String personaname;
            private int playerSlot;
            private int leaverStatus;

            public Player() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected Player(Parcel in) {
                // Mirrors writeToParcel field for field; a new field must go in at the same
                // position in both methods.
                gold = in.readInt();
                rank = in.readInt();
                // Booleans are read from one byte, with nonzero meaning true.
                me = in.readByte() != 0;
                kills = in.readInt();
                level = in.readInt();
                deaths = in.readInt();
                assists = in.readInt();
                heroId = in.readInt();
                anonymous = in.readByte() != 0;
                heroName = in.readString();
                rankName = in.readString();
                accountId = in.readInt();
                heroImage = in.readString();
                plinkSlug = in.readString();
                xpPerMin = in.readInt();
                heroDamage = in.readInt();
                personaname = in.readString();
                playerSlot = in.readInt();
                leaverStatus = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes in exactly the sequence the Parcel constructor reads.
                dest.writeInt(gold);
                dest.writeInt(rank);
                dest.writeByte((byte) (me ? 1 : 0));
                dest.writeInt(kills);
                dest.writeInt(level);
                dest.writeInt(deaths);
                dest.writeInt(assists);
                dest.writeInt(heroId);
                dest.writeByte((byte) (anonymous ? 1 : 0));
                dest.writeString(heroName);
                dest.writeString(rankName);
                dest.writeInt(accountId);
                dest.writeString(heroImage);
                dest.writeString(plinkSlug);
                dest.writeInt(xpPerMin);
                dest.writeInt(heroDamage);
                dest.writeString(personaname);
                dest.writeInt(playerSlot);
                dest.writeInt(leaverStatus);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Shared by radiantPlayers and direPlayers when RecentMatch is read back from a
             * parcel.
             */
            public static final Creator<Player> CREATOR = new Creator<Player>() {
                @Override
                public Player createFromParcel(Parcel in) {
                    return new Player(in);
                }

                @Override
                public Player[] newArray(int size) {
                    return new Player[size];
                }
            };

            public int getGold() {
                return gold;
            }

            public Player setGold(int gold) {
                this.gold = gold;
                return this;
            }

            public Player setRank(int rank) {
                this.rank = rank;
                return this;
            }

            /**
             * Returns only the stored flag; nothing here checks that a single player in a list has
             * it set.
             */
            public boolean isMe() {
                return me;
            }

            public Player setMe(boolean me) {
                this.me = me;
                return this;
            }

            public int getKills() {
                return kills;
            }

            public Player setKills(int kills) {
                this.kills = kills;
                return this;
            }

            public int getLevel() {
                return level;
            }

            public Player setLevel(int level) {
                this.level = level;
                return this;
            }

            public int getDeaths() {
                return deaths;
            }

            public Player setDeaths(int deaths) {
                this.deaths = deaths;
                return this;
            }

            public int getAssists() {
                return assists;
            }

            public Player setAssists(int assists) {
                this.assists = assists;
                return this;
            }

            public Player setHeroId(int heroId) {
                this.heroId = heroId;
                return this;
            }

            public boolean isAnonymous() {
                return anonymous;
            }

            public Player setAnonymous(boolean anonymous) {
                this.anonymous = anonymous;
                return this;
            }

            public Player setHeroName(String heroName) {
                this.heroName = heroName;
                return this;
            }

            public String getRankName() {
                return rankName;
            }

            public Player setRankName(String rankName) {
                this.rankName = rankName;
                return this;
            }

            public Player setAccountId(int accountId) {
                this.accountId = accountId;
                return this;
            }

            public String getHeroImage() {
                return heroImage;
            }

            public Player setHeroImage(String heroImage) {
                this.heroImage = heroImage;
                return this;
            }

            public String getPlinkSlug() {
                return plinkSlug;
            }

            public Player setPlinkSlug(String plinkSlug) {
                this.plinkSlug = plinkSlug;
                return this;
            }

            public int getXpPerMin() {
                return xpPerMin;
            }

            public Player setXpPerMin(int xpPerMin) {
                this.xpPerMin = xpPerMin;
                return this;
            }

            public int getHeroDamage() {
                return heroDamage;
            }

            public Player setHeroDamage(int heroDamage) {
                this.heroDamage = heroDamage;
                return this;
            }

            /**
             * Returns the stored text as is, and null when it was never set.
             */
            public String getPersonaname() {
                return personaname;
            }

            public Player setPersonaname(String personaname) {
                this.personaname = personaname;
                return this;
            }

            public Player setPlayerSlot(int playerSlot) {
                this.playerSlot = playerSlot;
                return this;
            }

            public int getLeaverStatus() {
                return leaverStatus;
            }

            /**
             * Returns this, so the player's fields can be set in one chain ending in
             * setLeaverStatus.
             */
            public Player setLeaverStatus(int leaverStatus) {
                this.leaverStatus = leaverStatus;
                return this;
            }
        }
    }
}
