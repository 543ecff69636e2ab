/*
 * Holds one player's statistics for a game: a display name and avatar, headline figures, the last
 * match, overall totals with per-map rows, and per-weapon rows. Only the game is fixed in the
 * constructor. Everything else is filled through setters that return the same object, so a chain
 * such as new CSGOStata(game).setName(n).setKdRatio(k) fills it in one expression. Nothing is
 * computed or checked: getters return exactly what was last set, or null, zero or false when
 * nothing was. Most figures are kept as ready-made strings, while accuracies, the match's K/D
 * ratio and its kill, death and win counts are numbers.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.List;

public class CSGOStata {

    /**
     * The only final field and the only constructor argument; every other field may stay unset.
     */
    private final SimpleGameVM game;
    private String name;
    private String avatar;
    /**
     * Kept as text here, while Match.kdRatio holds a double; nothing in this class converts
     * between the two.
     */
    private String kdRatio;
    private String winRate;
    private String headshots;
    private String totalKills;
    private String playTime;
    /**
     * A plain double with no range enforced. When unset it reads as 0.0, which cannot be told
     * apart from a real zero.
     */
    private double accuracy;
    private Match lastMatch;
    private TotalStat totalStat;
    /**
     * A display flag rather than a statistic; it stays false until setShowTeammatesBlock is
     * called.
     */
    private boolean showTeammatesBlock;
    private WeaponsStat weaponsStat;

    /**
     * Returns this, like every setter in this class, so calls can be chained.
     */
    public CSGOStata setShowTeammatesBlock(boolean showTeammatesBlock) {
        this.showTeammatesBlock = showTeammatesBlock;
        return this;
    }

    public boolean isShowTeammatesBlock() {
        return showTeammatesBlock;
    }

    public CSGOStata(SimpleGameVM game) {
        this.game = game;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public String getName() {
        return name;
    }

    public CSGOStata setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public CSGOStata setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getKdRatio() {
        return kdRatio;
    }

    public CSGOStata setKdRatio(String kdRatio) {
        this.kdRatio = kdRatio;
        return this;
    }

    public String getPlayTime() {
        return playTime;
    }

    public CSGOStata setPlayTime(String playTime) {
        this.playTime = playTime;
        return this;
    }

    public String getWinRate() {
        return winRate;
    }

    public CSGOStata setWinRate(String winRate) {
        this.winRate = winRate;
        return this;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public CSGOStata setAccuracy(double accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public String getHeadshots() {
        return headshots;
    }

    public CSGOStata setHeadshots(String headshots) {
        this.headshots = headshots;
        return this;
    }

    public String getTotalKills() {
        return totalKills;
    }

    public CSGOStata setTotalKills(String totalKills) {
        this.totalKills = totalKills;
        return this;
    }

    public Match getLastMatch() {
        return lastMatch;
    }

    public CSGOStata setLastMatch(Match lastMatch) {
        this.lastMatch = lastMatch;
        return this;
    }

    public TotalStat getTotalStat() {
        return totalStat;
    }

    public CSGOStata setTotalStat(TotalStat totalStat) {
        this.totalStat = totalStat;
        return this;
    }

    public WeaponsStat getWeaponsStat() {
        return weaponsStat;
    }

    public CSGOStata setWeaponsStat(WeaponsStat weaponsStat) {
        this.weaponsStat = weaponsStat;
        return this;
    }

    /**
     * Per-weapon rows. The list is stored as given, and nothing here limits how many rows have
     * isBest set.
     */
    public static final class WeaponsStat {
        private List<Weapon> weapons;

        /**
         * Null, not an empty list, until setWeapons is called.
         */
        public List<Weapon> getWeapons() {
            return weapons;
        }

        public WeaponsStat setWeapons(List<Weapon> weapons) {
            this.weapons = weapons;
            return this;
        }

        /**
         * Distinct from Match.Weapon: this one has a text id and a best flag, while that one has
         * an int id and an accuracy.
         */
        public static final class Weapon {
            private String id;
            private String kills;
            private boolean isBest;

            public String getId() {
                return id;
            }

            public Weapon setId(String id) {
                this.id = id;
                return this;
            }

            public String getKills() {
                return kills;
            }

            public Weapon setKills(String kills) {
                this.kills = kills;
                return this;
            }

            public boolean isBest() {
                return isBest;
            }

            public Weapon setBest(boolean best) {
                isBest = best;
                return this;
            }
        }
    }

    /**
     * Figures for the last match. Counts are ints that default to 0, while damage, money spent,
     * contribution score and MVP ranks are kept as text.
     */
    public static final class Match {
        private int victory;
        /**
         * tWins, ctWins and victory are separate fields; nothing keeps them consistent with one
         * another.
         */
        private int tWins;
        private int ctWins;
        /**
         * Resolves to Match.Weapon, the nested class below, not to WeaponsStat.Weapon.
         */
        private Weapon favWeapon;
        /**
         * Stored as given and never derived from kills and death here. For example, kills 20 and
         * death 10 leave it at 0.0 unless setKdRatio(2.0) is also called.
         */
        private double kdRatio;
        private int kills;
        private int death;
        private String damage;
        private String moneySpent;
        private String contributionScore;
        private String mvpRanks;

        public int getVictory() {
            return victory;
        }

        public Match setVictory(int victory) {
            this.victory = victory;
            return this;
        }

        public int getTWins() {
            return tWins;
        }

        public Match setTWins(int tWins) {
            this.tWins = tWins;
            return this;
        }

        public int getCtWins() {
            return ctWins;
        }

        public Match setCtWins(int ctWins) {
            this.ctWins = ctWins;
            return this;
        }

        public Weapon getFavWeapon() {
            return favWeapon;
        }

        public Match setFavWeapon(Weapon favWeapon) {
            this.favWeapon = favWeapon;
            return this;
        }

        public double getKdRatio() {
            return kdRatio;
        }

        public Match setKdRatio(double kdRatio) {
            this.kdRatio = kdRatio;
            return this;
        }

        public int getKills() {
            return kills;
        }

        public Match setKills(int kills) {
            this.kills = kills;
            return this;
        }

        public int getDeath() {
            return death;
        }

        public Match setDeath(int death) {
            this.death = death;
            return this;
        }

        public String getDamage() {
            return damage;
        }

        public Match setDamage(String damage) {
            this.damage = damage;
            return this;
        }

        public String getMoneySpent() {
            return moneySpent;
        }

        public Match setMoneySpent(String moneySpent) {
            this.moneySpent = moneySpent;
            return this;
        }

        public String getContributionScore() {
            return contributionScore;
        }

        public Match setContributionScore(String contributionScore) {
            this.contributionScore = contributionScore;
            return this;
        }

        public String getMvpRanks() {
            return mvpRanks;
        }

        public Match setMvpRanks(String mvpRanks) {
            this.mvpRanks = mvpRanks;
            return this;
        }

        /**
         * Weapon record for the last match; its id is an int and its accuracy a double, both 0
         * until set.
         */
        public static final class Weapon {
            private int id;
            private String kills;
            private double accuracy;

            public int getId() {
                return id;
            }

            public Weapon setId(int id) {
                this.id = id;
                return this;
            }

            public String getKills() {
                return kills;
            }

            public Weapon setKills(String kills) {
                this.kills = kills;
                return this;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public Weapon setAccuracy(double accuracy) {
                this.accuracy = accuracy;
                return this;
            }
        }

    }

    /**
     * Overall totals, all held as text, plus a list of per-map rows stored as given.
     */
    public static final class TotalStat {
        private String roundPlayed;
        private String matchesWon;
        private String bombPlanted;
        private String bombDefused;
        private String pistolRoundWonCount;
        /**
         * Separate from Match.mvpRanks; the two are set independently.
         */
        private String mvpRanks;
        /**
         * Map here resolves to the nested TotalStat.Map, which hides java.util.Map inside this
         * class, so any use of java.util.Map here would need its qualified name.
         */
        private List<Map> maps;

        public String getRoundPlayed() {
            return roundPlayed;
        }

        public TotalStat setRoundPlayed(String roundPlayed) {
            this.roundPlayed = roundPlayed;
            return this;
        }

        public String getMatchesWon() {
            return matchesWon;
        }

        public TotalStat setMatchesWon(String matchesWon) {
            this.matchesWon = matchesWon;
            return this;
        }

        public String getBombPlanted() {
            return bombPlanted;
        }

        public TotalStat setBombPlanted(String bombPlanted) {
            this.bombPlanted = bombPlanted;
            return this;
        }

        public String getBombDefused() {
            return bombDefused;
        }

        public TotalStat setBombDefused(String bombDefused) {
            this.bombDefused = bombDefused;
            return this;
        }

        public String getMvpRanks() {
            return mvpRanks;
        }

        public TotalStat setMvpRanks(String mvpRanks) {
            this.mvpRanks = mvpRanks;
            return this;
        }

        public String getPistolRoundWonCount() {
            return pistolRoundWonCount;
        }

        public TotalStat setPistolRoundWonCount(String pistolRoundWonCount) {
            this.pistolRoundWonCount = pistolRoundWonCount;
            return this;
        }

        /**
         * Null until setMaps is called, so callers that iterate it must check first.
         */
        public List<Map> getMaps() {
            return maps;
        }

        public TotalStat setMaps(List<Map> maps) {
            this.maps = maps;
            return this;
        }

        /**
         * rounds and wins are strings, so working out a ratio, such as 12 wins out of 20 rounds,
         * means parsing both first. isBest is whatever the caller set.
         */
        public static final class Map {
            private String id;
            private String rounds;
            private String wins;
            private boolean isBest;

            public String getId() {
                return id;
            }

            public Map setId(String id) {
                this.id = id;
                return this;
            }

            public boolean isBest() {
                return isBest;
            }

            public Map setBest(boolean best) {
                isBest = best;
                return this;
            }

            public String getRounds() {
                return rounds;
            }

            public Map setRounds(String rounds) {
                this.rounds = rounds;
                return this;
            }

            public String getWins() {
                return wins;
            }

            public Map setWins(String wins) {
                this.wins = wins;
                return this;
            }
        }
    }
}
