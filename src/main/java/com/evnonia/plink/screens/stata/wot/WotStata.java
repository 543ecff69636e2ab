/*
 * Holds one player's World of Tanks statistics in mutable objects whose setters each return the
 * object itself, so a whole tree can be filled in chained calls such as new
 * Stat().setWins(10).setLosses(5). WotStata holds the game, the player, the clan, a rating, a
 * chosen mode and one Stat per battle mode, plus achievements and vehicle statistics in nested
 * types built the same way. getStat turns a mode into one of those Stat fields. Nothing is
 * validated or derived on set: each value is stored as given, and primitives read 0 and objects
 * null until a setter runs. TanksStats.hasBattlesByLevel is the one computed result, summing the
 * tier counters.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.List;

/**
 * World of Tanks statistics of one player in one game. All setters return this so that the
 * presenter builds it in one chain.
 */
public class WotStata {

    /**
     * Final and set only by the constructor, with no setter, so one WotStata always belongs to the
     * game it was built with.
     */
    private final SimpleGameVM game;
    /**
     * Null until setPlayer is called. The same holds for every object field below until its own
     * setter runs.
     */
    private Player player;
    private ClanStat clanStat;
    /**
     * Kept separately from Player's own globalRating. Setting one leaves the other untouched, so a
     * caller that fills both must keep them in step.
     */
    private int globalRating;
    /**
     * getStat does not read this stored mode. It takes its mode as an argument, so the two can
     * differ.
     */
    private WotStatMode mode;
    /**
     * One Stat per battle mode, each null until its setter is called.
     */
    private Stat all;
    private Stat clan;
    private Stat team;
    private Stat company;
    private Stat historical;
    private Stat regularTeam;
    private Stat strongholdDefense;
    private Stat strongholdSkirmish;
    private Achivs achivs;
    private TanksStats tanksStats;

    /**
     * Only the game is needed up front. Everything else is filled later through the chained
     * setters.
     */
    public WotStata(SimpleGameVM game) {
        this.game = game;
    }

    /**
     * The statistics of the given battle mode.
     */
    public Stat getStat(WotStatMode mode) {
        // A null mode throws NullPointerException at this switch, since switching on an enum reads
        // its ordinal.
        switch (mode) {
            case TEAM:
                // Returns null if setTeam was never called. Each case likewise returns null when
                // its field was never set.
                return team;
            case HISTORICAL:
                return historical;
            case STRONGHOLD_DEFENSE:
                return strongholdDefense;
            case STRONGHOLD_SKIRMISH:
                return strongholdSkirmish;
            case ALL:
            // Any mode without a case of its own falls to default and gets the overall statistics.
            // A new mode constant added without a case here therefore shows the same numbers as
            // ALL.
            default:
                return all;
        }
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Replaces the player and returns this, so further setters can follow in the same chain.
     */
    public WotStata setPlayer(Player player) {
        this.player = player;
        return this;
    }

    public ClanStat getClanStat() {
        return clanStat;
    }

    public WotStata setClanStat(ClanStat clanStat) {
        this.clanStat = clanStat;
        return this;
    }

    public int getGlobalRating() {
        return globalRating;
    }

    /**
     * Stored as given and 0 until set. It is not copied into the player.
     */
    public WotStata setGlobalRating(int globalRating) {
        this.globalRating = globalRating;
        return this;
    }

    public WotStatMode getMode() {
        return mode;
    }

    /**
     * Only stored and returned here. It may be null, and nothing checks that a Stat exists for it.
     */
    public WotStata setMode(WotStatMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * The overall statistics. getStat also returns them for any mode that has no case of its own.
     */
    public WotStata setAll(Stat all) {
        this.all = all;
        return this;
    }

    public WotStata setClan(Stat clan) {
        this.clan = clan;
        return this;
    }

    public WotStata setTeam(Stat team) {
        this.team = team;
        return this;
    }

    public WotStata setCompany(Stat company) {
        this.company = company;
        return this;
    }

    public WotStata setHistorical(Stat historical) {
        this.historical = historical;
        return this;
    }

    public WotStata setRegularTeam(Stat regularTeam) {
        this.regularTeam = regularTeam;
        return this;
    }

    public WotStata setStrongholdDefense(Stat strongholdDefense) {
        this.strongholdDefense = strongholdDefense;
        return this;
    }

    public WotStata setStrongholdSkirmish(Stat strongholdSkirmish) {
        this.strongholdSkirmish = strongholdSkirmish;
        return this;
    }

    public Achivs getAchivs() {
        return achivs;
    }

    /**
     * Replaces the achievements object as a whole. Its counters and list are filled through its
     * own setters.
     */
    public WotStata setAchivs(Achivs achivs) {
        this.achivs = achivs;
        return this;
    }

    public TanksStats getTanksStats() {
        return tanksStats;
    }

    /**
     * Replaces the vehicle statistics as a whole and returns this, like every other setter.
     */
    public WotStata setTanksStats(TanksStats tanksStats) {
        this.tanksStats = tanksStats;
        return this;
    }

    /**
     * The player's account.
     */
    public static class Player {

        /**
         * String fields start as null and int fields as 0. Every Player setter stores its value
         * unchanged and returns this Player for chaining.
         */
        private String region;
        private String nickname;
        /**
         * A separate field from WotStata.globalRating. Neither one is filled from the other.
         */
        private int globalRating;
        private int clanId;
        /**
         * The last battle date and time are kept as two separate strings, stored as given, with no
         * parsing or check that they agree.
         */
        private String lastBattleDate;
        private String lastBattleTime;

        public Player setRegion(String region) {
            this.region = region;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public Player setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Player setGlobalRating(int globalRating) {
            this.globalRating = globalRating;
            return this;
        }

        public Player setClanId(int clanId) {
            this.clanId = clanId;
            return this;
        }

        public String getLastBattleDate() {
            return lastBattleDate;
        }

        public Player setLastBattleDate(String lastBattleDate) {
            this.lastBattleDate = lastBattleDate;
            return this;
        }

        public Player setLastBattleTime(String lastBattleTime) {
            this.lastBattleTime = lastBattleTime;
            return this;
        }
    }

    /**
     * The player's clan and role in it.
     */
    public static class ClanStat {

        /**
         * Like Player's clanId, this is an int, but the two are separate fields and nothing here
         * checks that they match.
         */
        private int id;
        private String tag;
        private String name;
        /**
         * Kept as the string it came as. Nothing here parses it into a color value.
         */
        private String color;
        /**
         * 0 until set, and then indistinguishable here from a clan with no members.
         */
        private int membersCount;
        private String role;
        /**
         * The clan image is kept as a string. Loading it is left to whoever reads it.
         */
        private String clanImage;

        public int getId() {
            return id;
        }

        public ClanStat setId(int id) {
            this.id = id;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public ClanStat setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getName() {
            return name;
        }

        public ClanStat setName(String name) {
            this.name = name;
            return this;
        }

        public String getColor() {
            return color;
        }

        public ClanStat setColor(String color) {
            this.color = color;
            return this;
        }

        public int getMembersCount() {
            return membersCount;
        }

        public ClanStat setMembersCount(int membersCount) {
            this.membersCount = membersCount;
            return this;
        }

        public String getRole() {
            return role;
        }

        public ClanStat setRole(String role) {
            this.role = role;
            return this;
        }

        public String getClanImage() {
            return clanImage;
        }

        public ClanStat setClanImage(String clanImage) {
            this.clanImage = clanImage;
            return this;
        }
    }

    /**
     * The battle statistics of one mode.
     */
    public static class Stat {

        /**
         * Counters are int, and the averages, ratios and coefficients are double. Each starts at
         * 0, so a Stat whose setters were never called reads 0 everywhere rather than failing.
         */
        private int xp;
        private int hits;
        private int wins;
        private int draws;
        private int frags;
        private int shots;
        private int stuns;
        private int losses;
        private int maxXp;
        private int battles;
        private int spotted;
        private int maxFrags;
        private int piercings;
        /**
         * winRatio is a double while hitsPercents below is an int. Each is stored at whatever
         * scale its setter receives, with no conversion.
         */
        private double winRatio;
        private int maxDamage;
        private int stunNumber;
        private int damageDealt;
        private int battleAvgXp;
        private int hitsPercents;
        private int capturePoints;
        private int explosionHits;
        private double tankingFactor;
        private int damageReceived;
        private double avgDamageDealt;
        private int survivedBattles;
        private double fragsCoefficient;
        private double avgDamageBlocked;
        private double damageCoefficient;
        private int piercingsReceived;
        private double avgDamageAssisted;
        private double avgDamageReceived;
        private int directHitsReceived;
        private int stunAssistedDamage;
        private int droppedCapturePoints;
        private int explosionHitsReceived;
        private double avgDamageAssistedRadio;
        private double avgDamageAssistedTrack;
        private int noDamageDirectHitsReceived;

        /**
         * Every Stat setter stores its value and returns this Stat, for example new
         * Stat().setBattles(100).setWins(55).setLosses(40).
         */
        public Stat setXp(int xp) {
            this.xp = xp;
            return this;
        }

        public Stat setHits(int hits) {
            this.hits = hits;
            return this;
        }

        public Stat setWins(int wins) {
            this.wins = wins;
            return this;
        }

        public Stat setDraws(int draws) {
            this.draws = draws;
            return this;
        }

        public Stat setFrags(int frags) {
            this.frags = frags;
            return this;
        }

        public Stat setShots(int shots) {
            this.shots = shots;
            return this;
        }

        public int getStuns() {
            return stuns;
        }

        public Stat setStuns(int stuns) {
            this.stuns = stuns;
            return this;
        }

        /**
         * Wins, losses and draws are set independently. Nothing here checks that they add up to
         * battles.
         */
        public int getLosses() {
            return losses;
        }

        public Stat setLosses(int losses) {
            this.losses = losses;
            return this;
        }

        public int getMaxXp() {
            return maxXp;
        }

        public Stat setMaxXp(int maxXp) {
            this.maxXp = maxXp;
            return this;
        }

        /**
         * Read as given. It is not recomputed from wins, losses and draws.
         */
        public int getBattles() {
            return battles;
        }

        public Stat setBattles(int battles) {
            this.battles = battles;
            return this;
        }

        public Stat setSpotted(int spotted) {
            this.spotted = spotted;
            return this;
        }

        public int getMaxFrags() {
            return maxFrags;
        }

        public Stat setMaxFrags(int maxFrags) {
            this.maxFrags = maxFrags;
            return this;
        }

        public Stat setPiercings(int piercings) {
            this.piercings = piercings;
            return this;
        }

        public double getWinRatio() {
            return winRatio;
        }

        public Stat setWinRatio(double winRatio) {
            this.winRatio = winRatio;
            return this;
        }

        public int getMaxDamage() {
            return maxDamage;
        }

        public Stat setMaxDamage(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Stat setStunNumber(int stunNumber) {
            this.stunNumber = stunNumber;
            return this;
        }

        public Stat setDamageDealt(int damageDealt) {
            this.damageDealt = damageDealt;
            return this;
        }

        /**
         * An int average, stored as given, while the damage averages below are doubles.
         */
        public int getBattleAvgXp() {
            return battleAvgXp;
        }

        public Stat setBattleAvgXp(int battleAvgXp) {
            this.battleAvgXp = battleAvgXp;
            return this;
        }

        public int getHitsPercents() {
            return hitsPercents;
        }

        public Stat setHitsPercents(int hitsPercents) {
            this.hitsPercents = hitsPercents;
            return this;
        }

        public Stat setCapturePoints(int capturePoints) {
            this.capturePoints = capturePoints;
            return this;
        }

        public Stat setExplosionHits(int explosionHits) {
            this.explosionHits = explosionHits;
            return this;
        }

        public Stat setTankingFactor(double tankingFactor) {
            this.tankingFactor = tankingFactor;
            return this;
        }

        public Stat setDamageReceived(int damageReceived) {
            this.damageReceived = damageReceived;
            return this;
        }

        /**
         * Stored as given, not computed from damageDealt and battles in this class.
         */
        public double getAvgDamageDealt() {
            return avgDamageDealt;
        }

        public Stat setAvgDamageDealt(double avgDamageDealt) {
            this.avgDamageDealt = avgDamageDealt;
            return this;
        }

        /**
         * 0 until set. It is not bounded by battles here.
         */
        public int getSurvivedBattles() {
            return survivedBattles;
        }

        public Stat setSurvivedBattles(int survivedBattles) {
            this.survivedBattles = survivedBattles;
            return this;
        }

        /**
         * Stored as given. Like damageCoefficient, it is not derived from the counters in this
         * class.
         */
        public double getFragsCoefficient() {
            return fragsCoefficient;
        }

        public Stat setFragsCoefficient(double fragsCoefficient) {
            this.fragsCoefficient = fragsCoefficient;
            return this;
        }

        public Stat setAvgDamageBlocked(double avgDamageBlocked) {
            this.avgDamageBlocked = avgDamageBlocked;
            return this;
        }

        public double getDamageCoefficient() {
            return damageCoefficient;
        }

        public Stat setDamageCoefficient(double damageCoefficient) {
            this.damageCoefficient = damageCoefficient;
            return this;
        }

        public Stat setPiercingsReceived(int piercingsReceived) {
            this.piercingsReceived = piercingsReceived;
            return this;
        }

        public Stat setAvgDamageAssisted(double avgDamageAssisted) {
            this.avgDamageAssisted = avgDamageAssisted;
            return this;
        }

        /**
         * Stored as given, independent of damageReceived and battles.
         */
        public double getAvgDamageReceived() {
            return avgDamageReceived;
        }

        public Stat setAvgDamageReceived(double avgDamageReceived) {
            this.avgDamageReceived = avgDamageReceived;
            return this;
        }

        public Stat setDirectHitsReceived(int directHitsReceived) {
            this.directHitsReceived = directHitsReceived;
            return this;
        }

        public Stat setStunAssistedDamage(int stunAssistedDamage) {
            this.stunAssistedDamage = stunAssistedDamage;
            return this;
        }

        public Stat setDroppedCapturePoints(int droppedCapturePoints) {
            this.droppedCapturePoints = droppedCapturePoints;
            return this;
        }

        public Stat setExplosionHitsReceived(int explosionHitsReceived) {
            this.explosionHitsReceived = explosionHitsReceived;
            return this;
        }

        public Stat setAvgDamageAssistedRadio(double avgDamageAssistedRadio) {
            this.avgDamageAssistedRadio = avgDamageAssistedRadio;
            return this;
        }

        public Stat setAvgDamageAssistedTrack(double avgDamageAssistedTrack) {
            this.avgDamageAssistedTrack = avgDamageAssistedTrack;
            return this;
        }

        /**
         * The last Stat setter. It returns this like the rest, so it can end or continue any
         * chain.
         */
        public Stat setNoDamageDirectHitsReceived(int noDamageDirectHitsReceived) {
            this.noDamageDirectHitsReceived = noDamageDirectHitsReceived;
            return this;
        }
    }

    /**
     * The achievement counters and the achievements received.
     */
    public static class Achivs {

        /**
         * total, special and received are separate counters, none of them derived from the achivs
         * list. The list may hold any number of entries regardless of their values.
         */
        private int total;
        private int special;
        private int received;
        /**
         * Kept by reference as passed, and null until setAchivs is called.
         */
        private List<Achiv> achivs;

        public int getTotal() {
            return total;
        }

        public Achivs setTotal(int total) {
            this.total = total;
            return this;
        }

        public int getSpecial() {
            return special;
        }

        public Achivs setSpecial(int special) {
            this.special = special;
            return this;
        }

        public int getReceived() {
            return received;
        }

        public Achivs setReceived(int received) {
            this.received = received;
            return this;
        }

        public List<Achiv> getAchivs() {
            return achivs;
        }

        public Achivs setAchivs(List<Achiv> achivs) {
            this.achivs = achivs;
            return this;
        }

        /**
         * One achievement and how many times it was received.
         */
        public static class Achiv {

            /**
             * How many times this achievement was received, 0 until set.
             */
            private int count;
            /**
             * The image is kept as a string, unchanged.
             */
            private String image;

            public int getCount() {
                return count;
            }

            public Achiv setCount(int count) {
                this.count = count;
                return this;
            }

            public String getImage() {
                return image;
            }

            public Achiv setImage(String image) {
                this.image = image;
                return this;
            }
        }
    }

    /**
     * The player's vehicles and battles grouped by type, nation and tier.
     */
    public static class TanksStats {

        /**
         * Null until set. Its four badge counters are filled through its own setters.
         */
        private MasteryBadges masteryBadges;
        /**
         * The lists are kept by reference as passed, and each is null until its setter runs.
         */
        private List<Tank> tanks;
        private List<BattlesByType> battlesByTypes;
        private BattlesByLevel battlesByLevel;
        private List<BattlesByNation> battlesByNations;
        /**
         * The three maxima are stored as given. Nothing here computes them from masteryBadges,
         * battlesByTypes or battlesByNations, so they stay 0 unless they are set alongside those.
         */
        private int masteryBadgesMax;
        private int maxBattlesByType;
        private int maxBattlesByNation;

        /**
         * True when the player has battles in at least one tier.
         */
        public boolean hasBattlesByLevel() {
            // Short-circuits to false when battlesByLevel is null, so the sum never dereferences
            // it. It reads the private tier fields directly, which Java allows because both
            // classes are nested in WotStata. Example: VIII = 3 with every other tier at 0 gives 3
            // > 0, which is true, while all ten at 0 gives false.
            return battlesByLevel != null && battlesByLevel.I + battlesByLevel.II + battlesByLevel.III
                    + battlesByLevel.IV + battlesByLevel.V + battlesByLevel.VI + battlesByLevel.VII
                    + battlesByLevel.VIII + battlesByLevel.IX + battlesByLevel.X > 0;
        }

        public MasteryBadges getMasteryBadges() {
            return masteryBadges;
        }

        public TanksStats setMasteryBadges(MasteryBadges masteryBadges) {
            this.masteryBadges = masteryBadges;
            return this;
        }

        public List<Tank> getTanks() {
            return tanks;
        }

        public TanksStats setTanks(List<Tank> tanks) {
            this.tanks = tanks;
            return this;
        }

        public List<BattlesByType> getBattlesByTypes() {
            return battlesByTypes;
        }

        public TanksStats setBattlesByTypes(List<BattlesByType> battlesByTypes) {
            this.battlesByTypes = battlesByTypes;
            return this;
        }

        public BattlesByLevel getBattlesByLevel() {
            return battlesByLevel;
        }

        public TanksStats setBattlesByLevel(BattlesByLevel battlesByLevel) {
            this.battlesByLevel = battlesByLevel;
            return this;
        }

        public List<BattlesByNation> getBattlesByNations() {
            return battlesByNations;
        }

        public TanksStats setBattlesByNations(List<BattlesByNation> battlesByNations) {
            this.battlesByNations = battlesByNations;
            return this;
        }

        public int getMasteryBadgesMax() {
            return masteryBadgesMax;
        }

        public TanksStats setMasteryBadgesMax(int masteryBadgesMax) {
            this.masteryBadgesMax = masteryBadgesMax;
            return this;
        }

        public int getMaxBattlesByType() {
            return maxBattlesByType;
        }

        public TanksStats setMaxBattlesByType(int maxBattlesByType) {
            this.maxBattlesByType = maxBattlesByType;
            return this;
        }

        public int getMaxBattlesByNation() {
            return maxBattlesByNation;
        }

        public TanksStats setMaxBattlesByNation(int maxBattlesByNation) {
            this.maxBattlesByNation = maxBattlesByNation;
            return this;
        }

        /**
         * The mastery badges by class.
         */
        public static class MasteryBadges {

            /**
             * The four badge counters, each 0 until its setter runs.
             */
            private int master;
            private int s1;
            private int s2;
            private int s3;

            public int getMaster() {
                return master;
            }

            public MasteryBadges setMaster(int master) {
                this.master = master;
                return this;
            }

            public int getS1() {
                return s1;
            }

            public MasteryBadges setS1(int s1) {
                this.s1 = s1;
                return this;
            }

            public int getS2() {
                return s2;
            }

            public MasteryBadges setS2(int s2) {
                this.s2 = s2;
                return this;
            }

            public int getS3() {
                return s3;
            }

            public MasteryBadges setS3(int s3) {
                this.s3 = s3;
                return this;
            }
        }

        /**
         * Battles in one vehicle type.
         */
        public static class BattlesByType {

            /**
             * An id string stored as given, alongside its battle count.
             */
            private String id;
            private int battles;
            /**
             * Stored as given, not computed from battles or from any total.
             */
            private double battlesRate;

            public String getId() {
                return id;
            }

            public BattlesByType setId(String id) {
                this.id = id;
                return this;
            }

            public int getBattles() {
                return battles;
            }

            public BattlesByType setBattles(int battles) {
                this.battles = battles;
                return this;
            }

            public BattlesByType setBattlesRate(double battlesRate) {
                this.battlesRate = battlesRate;
                return this;
            }
        }

        /**
         * Battles in the vehicles of one nation.
         */
        public static class BattlesByNation {

            private String id;
            private int wins;
            private int battles;
            /**
             * Both language names are stored side by side, and neither is filled from the other.
             */
            private String nameEn;
            private String nameRu;
            private double winRatio;
            private String smallIcon;
            private double battlesRate;

            public BattlesByNation setId(String id) {
                this.id = id;
                return this;
            }

            public BattlesByNation setWins(int wins) {
                this.wins = wins;
                return this;
            }

            public int getBattles() {
                return battles;
            }

            public BattlesByNation setBattles(int battles) {
                this.battles = battles;
                return this;
            }

            public String getNameEn() {
                return nameEn;
            }

            public BattlesByNation setNameEn(String nameEn) {
                this.nameEn = nameEn;
                return this;
            }

            public String getNameRu() {
                return nameRu;
            }

            public BattlesByNation setNameRu(String nameRu) {
                this.nameRu = nameRu;
                return this;
            }

            public double getWinRatio() {
                return winRatio;
            }

            public BattlesByNation setWinRatio(double winRatio) {
                this.winRatio = winRatio;
                return this;
            }

            public String getSmallIcon() {
                return smallIcon;
            }

            public BattlesByNation setSmallIcon(String smallIcon) {
                this.smallIcon = smallIcon;
                return this;
            }

            public double getBattlesRate() {
                return battlesRate;
            }

            public BattlesByNation setBattlesRate(double battlesRate) {
                this.battlesRate = battlesRate;
                return this;
            }
        }

        /**
         * Battles by vehicle tier, I to X.
         */
        public static class BattlesByLevel {

            /**
             * The field names are the tier numerals. hasBattlesByLevel reads them directly, so a
             * tier field added here must also be added to that sum.
             */
            private int I;
            private int II;
            private int III;
            private int IV;
            private int V;
            private int VI;
            private int VII;
            private int VIII;
            private int IX;
            private int X;

            /**
             * Each getter returns its tier's battle count, 0 until the matching setter runs.
             */
            public int getI() {
                return I;
            }

            public BattlesByLevel setI(int I) {
                this.I = I;
                return this;
            }

            public int getII() {
                return II;
            }

            public BattlesByLevel setII(int II) {
                this.II = II;
                return this;
            }

            public int getIII() {
                return III;
            }

            public BattlesByLevel setIII(int III) {
                this.III = III;
                return this;
            }

            public int getIV() {
                return IV;
            }

            public BattlesByLevel setIV(int IV) {
                this.IV = IV;
                return this;
            }

            public int getV() {
                return V;
            }

            public BattlesByLevel setV(int V) {
                this.V = V;
                return this;
            }

            public int getVI() {
                return VI;
            }

            public BattlesByLevel setVI(int VI) {
                this.VI = VI;
                return this;
            }

            public int getVII() {
                return VII;
            }

            public BattlesByLevel setVII(int VII) {
                this.VII = VII;
                return this;
            }

            public int getVIII() {
                return VIII;
            }

            public BattlesByLevel setVIII(int VIII) {
                this.VIII = VIII;
                return this;
            }

            public int getIX() {
                return IX;
            }

            public BattlesByLevel setIX(int IX) {
                this.IX = IX;
                return this;
            }

            public int getX() {
                return X;
            }

            public BattlesByLevel setX(int X) {
                this.X = X;
                return this;
            }
        }

        /**
         * One vehicle and the player's results in it.
         */
        public static class Tank {

            private String type;
            private int wins;
            private String image;
            /**
             * level as an int and levelRoman as a string are set separately. Nothing checks that
             * they agree, for example level 10 with levelRoman "X".
             */
            private int level;
            /**
             * A reference to a Nation object, null until setNation is called.
             */
            private Nation nation;
            private int battles;
            private String nameEn;
            private String nameRu;
            private double winRatio;
            /**
             * false until setPremium(true) is called.
             */
            private boolean premium;
            private String levelRoman;
            /**
             * 0 until setMarkMastery is called.
             */
            private int markMastery;

            public String getType() {
                return type;
            }

            public Tank setType(String type) {
                this.type = type;
                return this;
            }

            public Tank setWins(int wins) {
                this.wins = wins;
                return this;
            }

            public String getImage() {
                return image;
            }

            public Tank setImage(String image) {
                this.image = image;
                return this;
            }

            public int getLevel() {
                return level;
            }

            public Tank setLevel(int level) {
                this.level = level;
                return this;
            }

            public Nation getNation() {
                return nation;
            }

            public Tank setNation(Nation nation) {
                this.nation = nation;
                return this;
            }

            public int getBattles() {
                return battles;
            }

            public Tank setBattles(int battles) {
                this.battles = battles;
                return this;
            }

            public String getNameEn() {
                return nameEn;
            }

            public Tank setNameEn(String nameEn) {
                this.nameEn = nameEn;
                return this;
            }

            public String getNameRu() {
                return nameRu;
            }

            public Tank setNameRu(String nameRu) {
                this.nameRu = nameRu;
                return this;
            }

            public double getWinRatio() {
                return winRatio;
            }

            public Tank setWinRatio(double winRatio) {
                this.winRatio = winRatio;
                return this;
            }

            public boolean isPremium() {
                return premium;
            }

            public Tank setPremium(boolean premium) {
                this.premium = premium;
                return this;
            }

            public String getLevelRoman() {
                return levelRoman;
            }

            public Tank setLevelRoman(String levelRoman) {
                this.levelRoman = levelRoman;
                return this;
            }

            public Tank setMarkMastery(int markMastery) {
                this.markMastery = markMastery;
                return this;
            }

            /**
             * The nation a vehicle belongs to.
             */
            public static class Nation {

                /**
                 * A Nation carries its own id, names and small icon. Nothing links it to the
                 * BattlesByNation entry with the same id.
                 */
                private String id;
                private String icon;
                private String nameEn;
                private String nameRu;
                private String smallIcon;

                public Nation setId(String id) {
                    this.id = id;
                    return this;
                }

                public String getIcon() {
                    return icon;
                }

                public Nation setIcon(String icon) {
                    this.icon = icon;
                    return this;
                }

                public Nation setNameEn(String nameEn) {
                    this.nameEn = nameEn;
                    return this;
                }

                public Nation setNameRu(String nameRu) {
                    this.nameRu = nameRu;
                    return this;
                }

                /**
                 * Like every setter in this tree, it stores the value unchanged and returns its
                 * own object.
                 */
                public Nation setSmallIcon(String smallIcon) {
                    this.smallIcon = smallIcon;
                    return this;
                }
            }
        }
    }
}
