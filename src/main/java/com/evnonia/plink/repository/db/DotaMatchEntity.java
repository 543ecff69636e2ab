/*
 * Holds one match's numbers, flags, texts and nested lists as plain mutable fields, with three
 * nested holder types for the buff, the items and the players. Every setter assigns one field and
 * returns the same instance, so a whole entity can be filled in one chained expression, and no
 * setter reads or changes any other field. Nothing is checked or derived: a new instance has 0 in
 * each int and long, false in each boolean and null in each String, list and buff until a setter
 * runs. Lists and nested objects are stored and returned as the references passed in, so a change
 * made through a getter's result shows in the entity.
 */
package com.evnonia.plink.repository.db;

import java.util.List;

/**
 * A recent Dota 2 match as a post stores it (kept as JSON). Setters are chainable. startTime is
 * in seconds since the epoch, as the API sends it.
 */
public class DotaMatchEntity {

    /**
     * The int fields here are stored exactly as set; no range is checked, so negative or
     * out-of-range values pass through unchanged.
     */
    private int lane;
    private int kills;
    private int level;
    private int skill;
    private int deaths;
    private int assists;
    private int cluster;
    /**
     * heroId, heroName and heroImage are independent fields; setting the id fills neither text
     * field.
     */
    private int heroId;
    private int version;
    private int duration;
    /**
     * A long, unlike the players' int accountId, so match ids above Integer.MAX_VALUE
     * (2,147,483,647) fit without narrowing.
     */
    private long matchId;
    private int gameMode;
    private String heroName;
    private int laneRole;
    private int lastHits;
    /**
     * matchWin, victory, radiantWin and radiant are four independent flags; no code here computes
     * one from another, so setting one leaves the others as they were.
     */
    private boolean matchWin;
    private int direScore;
    private String heroImage;
    private boolean roaming;
    private int lobbyType;
    /**
     * Free text stored as given; nothing here parses or fills it.
     */
    private String matchData;
    private int partySize;
    /**
     * Kept as a long so second counts past Integer.MAX_VALUE fit; an API that wants milliseconds
     * needs it multiplied by 1000, so 1,000 s becomes 1,000,000 ms.
     */
    private long startTime;
    private int xpPerMin;
    private int heroDamage;
    private boolean victory;
    private boolean radiantWin;
    private boolean radiant;
    private int goldPerMin;
    private int heroHealing;
    private int towerDamage;
    /**
     * Stored as given and separate from the Player field of the same name.
     */
    private int leaverStatus;
    private int radiantScore;
    /**
     * Null until setPermanentBuff is called, so a reader must check it before calling getCount or
     * getBuffImage.
     */
    private PermanentBuff permanentBuff;
    /**
     * Null, not an empty list, when never set; the list passed to setItems is kept as the same
     * object.
     */
    private List<Item> items;
    /**
     * Players of each side sit in their own list; Player has no side field, so moving a Player
     * between radiantPlayers and direPlayers is the only way to change its side.
     */
    private List<Player> radiantPlayers;
    private List<Player> direPlayers;
    /**
     * Only a String is stored; nothing here loads or checks it.
     */
    private String buildMapImage;

    public int getLane() {
        return lane;
    }

    /**
     * Returns this so setters chain; new DotaMatchEntity().setLane(1).setKills(10).setDeaths(2)
     * builds and fills one instance.
     */
    public DotaMatchEntity setLane(int lane) {
        this.lane = lane;
        return this;
    }

    public int getKills() {
        return kills;
    }

    public DotaMatchEntity setKills(int kills) {
        this.kills = kills;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public DotaMatchEntity setLevel(int level) {
        this.level = level;
        return this;
    }

    public int getSkill() {
        return skill;
    }

    public DotaMatchEntity setSkill(int skill) {
        this.skill = skill;
        return this;
    }

    public int getDeaths() {
        return deaths;
    }

    public DotaMatchEntity setDeaths(int deaths) {
        this.deaths = deaths;
        return this;
    }

    public int getAssists() {
        return assists;
    }

    public DotaMatchEntity setAssists(int assists) {
        this.assists = assists;
        return this;
    }

    public int getCluster() {
        return cluster;
    }

    public DotaMatchEntity setCluster(int cluster) {
        this.cluster = cluster;
        return this;
    }

    public int getHeroId() {
        return heroId;
    }

    public DotaMatchEntity setHeroId(int heroId) {
        this.heroId = heroId;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public DotaMatchEntity setVersion(int version) {
        this.version = version;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public DotaMatchEntity setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public long getMatchId() {
        return matchId;
    }

    public DotaMatchEntity setMatchId(long matchId) {
        this.matchId = matchId;
        return this;
    }

    public int getGameMode() {
        return gameMode;
    }

    public DotaMatchEntity setGameMode(int gameMode) {
        this.gameMode = gameMode;
        return this;
    }

    public String getHeroName() {
        return heroName;
    }

    public DotaMatchEntity setHeroName(String heroName) {
        this.heroName = heroName;
        return this;
    }

    public int getLaneRole() {
        return laneRole;
    }

    public DotaMatchEntity setLaneRole(int laneRole) {
        this.laneRole = laneRole;
        return this;
    }

    public int getLastHits() {
        return lastHits;
    }

    public DotaMatchEntity setLastHits(int lastHits) {
        this.lastHits = lastHits;
        return this;
    }

    public boolean isMatchWin() {
        return matchWin;
    }

    public DotaMatchEntity setMatchWin(boolean matchWin) {
        this.matchWin = matchWin;
        return this;
    }

    public int getDireScore() {
        return direScore;
    }

    public DotaMatchEntity setDireScore(int direScore) {
        this.direScore = direScore;
        return this;
    }

    public String getHeroImage() {
        return heroImage;
    }

    public DotaMatchEntity setHeroImage(String heroImage) {
        this.heroImage = heroImage;
        return this;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public DotaMatchEntity setRoaming(boolean roaming) {
        this.roaming = roaming;
        return this;
    }

    public int getLobbyType() {
        return lobbyType;
    }

    public DotaMatchEntity setLobbyType(int lobbyType) {
        this.lobbyType = lobbyType;
        return this;
    }

    public String getMatchData() {
        return matchData;
    }

    public DotaMatchEntity setMatchData(String matchData) {
        this.matchData = matchData;
        return this;
    }

    public int getPartySize() {
        return partySize;
    }

    public DotaMatchEntity setPartySize(int partySize) {
        this.partySize = partySize;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Takes the value as is with no conversion, so a millisecond value passed here would be stored
     * a thousand times larger than a second count.
     */
    public DotaMatchEntity setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getXpPerMin() {
        return xpPerMin;
    }

    public DotaMatchEntity setXpPerMin(int xpPerMin) {
        this.xpPerMin = xpPerMin;
        return this;
    }

    public int getHeroDamage() {
        return heroDamage;
    }

    public DotaMatchEntity setHeroDamage(int heroDamage) {
        this.heroDamage = heroDamage;
        return this;
    }

    public boolean isVictory() {
        return victory;
    }

    public DotaMatchEntity setVictory(boolean victory) {
        this.victory = victory;
        return this;
    }

    public boolean isRadiantWin() {
        return radiantWin;
    }

    public DotaMatchEntity setRadiantWin(boolean radiantWin) {
        this.radiantWin = radiantWin;
        return this;
    }

    public boolean isRadiant() {
        return radiant;
    }

    public DotaMatchEntity setRadiant(boolean radiant) {
        this.radiant = radiant;
        return this;
    }

    public int getGoldPerMin() {
        return goldPerMin;
    }

    public DotaMatchEntity setGoldPerMin(int goldPerMin) {
        this.goldPerMin = goldPerMin;
        return this;
    }

    public int getHeroHealing() {
        return heroHealing;
    }

    public DotaMatchEntity setHeroHealing(int heroHealing) {
        this.heroHealing = heroHealing;
        return this;
    }

    public int getTowerDamage() {
        return towerDamage;
    }

    public DotaMatchEntity setTowerDamage(int towerDamage) {
        this.towerDamage = towerDamage;
        return this;
    }

    public int getLeaverStatus() {
        return leaverStatus;
    }

    public DotaMatchEntity setLeaverStatus(int leaverStatus) {
        this.leaverStatus = leaverStatus;
        return this;
    }

    public int getRadiantScore() {
        return radiantScore;
    }

    public DotaMatchEntity setRadiantScore(int radiantScore) {
        this.radiantScore = radiantScore;
        return this;
    }

    public PermanentBuff getPermanentBuff() {
        return permanentBuff;
    }

    public DotaMatchEntity setPermanentBuff(PermanentBuff permanentBuff) {
        this.permanentBuff = permanentBuff;
        return this;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this entity.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Accepts null, which getItems then returns.
     */
    public DotaMatchEntity setItems(List<Item> items) {
        this.items = items;
        return this;
    }

    public List<Player> getRadiantPlayers() {
        return radiantPlayers;
    }

    /**
     * Stores the caller's list without copying; later changes to that list show here.
     */
    public DotaMatchEntity setRadiantPlayers(List<Player> radiantPlayers) {
        this.radiantPlayers = radiantPlayers;
        return this;
    }

    public List<Player> getDirePlayers() {
        return direPlayers;
    }

    /**
     * Same rule as setRadiantPlayers: the list is kept, not copied.
     */
    public DotaMatchEntity setDirePlayers(List<Player> direPlayers) {
        this.direPlayers = direPlayers;
        return this;
    }

    public String getBuildMapImage() {
        return buildMapImage;
    }

    public DotaMatchEntity setBuildMapImage(String buildMapImage) {
        this.buildMapImage = buildMapImage;
        return this;
    }

    /**
     * Pairs a buff image with a count; both setters return this holder so they chain.
     */
    public static final class PermanentBuff {

        private String buffImage;
        private int count;

        public String getBuffImage() {
            return buffImage;
        }

        public PermanentBuff setBuffImage(String buffImage) {
            this.buffImage = buffImage;
            return this;
        }

        public int getCount() {
            return count;
        }

        /**
         * No lower bound is checked, so zero or negative counts are stored too.
         */
        public PermanentBuff setCount(int count) {
            this.count = count;
            return this;
        }
    }

    /**
     * One item as a name and an image string, set with chaining setters.
     */
    public static final class Item {

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public Item setName(String name) {
            this.name = name;
            return this;
        }

        public String getImage() {
            return image;
        }

        /**
         * Returns this Item so name and image can be set in one chain.
         */
        public Item setImage(String image) {
            this.image = image;
            return this;
        }
    }

    /**
     * One player of the match, on the side of the list that holds it.
     */
    public static final class Player {

        /**
         * Fields are set one by one through chaining setters; as in the outer class, nothing
         * validates or links them.
         */
        private int gold;
        /**
         * rank and rankName are separate fields; changing one does not update the other.
         */
        private int rank;
        /**
         * A plain flag; nothing here limits how many Players in a match carry it.
         */
        private boolean me;
        private int kills;
        private int level;
        private int deaths;
        private int assists;
        private int heroId;
        /**
         * Stored separately from accountId and personaname; setting it clears neither field.
         */
        private boolean anonymous;
        private String heroName;
        private String rankName;
        /**
         * An int, unlike the outer matchId, which is a long.
         */
        private int accountId;
        private String heroImage;
        /**
         * Null unless setPlinkSlug is called; String fields here have no default.
         */
        private String plinkSlug;
        private int xpPerMin;
        private int heroDamage;
        private String personaname;
        /**
         * Stored as given; nothing in this class derives a side or position from it.
         */
        private int playerSlot;
        private int leaverStatus;

        public int getGold() {
            return gold;
        }

        public Player setGold(int gold) {
            this.gold = gold;
            return this;
        }

        public int getRank() {
            return rank;
        }

        public Player setRank(int rank) {
            this.rank = rank;
            return this;
        }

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

        public int getHeroId() {
            return heroId;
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

        public String getHeroName() {
            return heroName;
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

        public int getAccountId() {
            return accountId;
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

        public String getPersonaname() {
            return personaname;
        }

        public Player setPersonaname(String personaname) {
            this.personaname = personaname;
            return this;
        }

        public int getPlayerSlot() {
            return playerSlot;
        }

        public Player setPlayerSlot(int playerSlot) {
            this.playerSlot = playerSlot;
            return this;
        }

        public int getLeaverStatus() {
            return leaverStatus;
        }

        /**
         * Returns this Player, so a chain such as new Player().setKills(3).setDeaths(1) ends with
         * a filled instance.
         */
        public Player setLeaverStatus(int leaverStatus) {
            this.leaverStatus = leaverStatus;
            return this;
        }
    }
}
