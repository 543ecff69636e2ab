/*
 * A Parcelable record of one match's results. The only required value is an immutable id given to
 * the public constructor. Every other field starts at its Java default and is filled through
 * setters that return this, so calls can be chained. writeToParcel and the protected Parcel
 * constructor move the same nineteen values in the same fixed order, with the date handled by
 * ParcelUtils. CREATOR rebuilds instances on the receiving side.
 */
package com.evnonia.plink.screens.stata.codmw;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.utils.ParcelUtils;

import java.util.Date;

public class CoDMWMatch implements Parcelable {

    /**
     * Final and set only by one of the two constructors, so it cannot change after construction.
     */
    private final String matchId;
    private Date date;
    private String mapImage;
    private String mapName;
    private String modeImage;
    private String modeName;
    private String result;
    private int kills;
    private int score;
    private int damageDealt;
    private int damageTaken;
    private double kdRatio;
    private long timePlayed;
    private int longestStreak;
    private int placement;
    private double kdaRatio;
    private int cacheOpen;
    private double damagePerMin;
    private int headshots;


    /**
     * Every field except the id keeps its default (null, 0 or 0.0) until its setter is called.
     */
    public CoDMWMatch(String matchId) {
        this.matchId = matchId;
    }

    public int getPlacement() {
        return placement;
    }

    /**
     * Like every setter here, it returns this so that several setters can be chained in one
     * expression.
     */
    public CoDMWMatch setPlacement(int placement) {
        this.placement = placement;
        return this;
    }

    public double getKdaRatio() {
        return kdaRatio;
    }

    public String getMatchId() {
        return matchId;
    }

    public CoDMWMatch setKdaRatio(double kdaRatio) {
        this.kdaRatio = kdaRatio;
        return this;
    }

    public int getCacheOpen() {
        return cacheOpen;
    }

    public CoDMWMatch setCacheOpen(int cacheOpen) {
        this.cacheOpen = cacheOpen;
        return this;
    }

    public double getDamagePerMin() {
        return damagePerMin;
    }

    public CoDMWMatch setDamagePerMin(double damagePerMin) {
        this.damagePerMin = damagePerMin;
        return this;
    }

    public int getHeadshots() {
        return headshots;
    }

    public CoDMWMatch setHeadshots(int headshots) {
        this.headshots = headshots;
        return this;
    }

    public CoDMWMatch setLongestStreak(int longestStreak) {
        this.longestStreak = longestStreak;
        return this;
    }

    public int getLongestStreak() {
        return longestStreak;
    }

    public CoDMWMatch setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
        return this;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public Date getDate() {
        return date;
    }

    public CoDMWMatch setDate(Date date) {
        this.date = date;
        return this;
    }

    public CoDMWMatch setDamageTaken(int damageTaken) {
        this.damageTaken = damageTaken;
        return this;
    }

    public int getDamageTaken() {
        return damageTaken;
    }

    public CoDMWMatch setDamageDealt(int damageDealt) {
        this.damageDealt = damageDealt;
        return this;
    }

    public int getDamageDealt() {
        return damageDealt;
    }

    public String getMapImage() {
        return mapImage;
    }

    public CoDMWMatch setMapImage(String mapImage) {
        this.mapImage = mapImage;
        return this;
    }

    public String getMapName() {
        return mapName;
    }

    public CoDMWMatch setMapName(String mapName) {
        this.mapName = mapName;
        return this;
    }

    public String getModeImage() {
        return modeImage;
    }

    public CoDMWMatch setModeImage(String modeImage) {
        this.modeImage = modeImage;
        return this;
    }

    public String getModeName() {
        return modeName;
    }

    public CoDMWMatch setModeName(String modeName) {
        this.modeName = modeName;
        return this;
    }

    public String getResult() {
        return result;
    }

    public CoDMWMatch setResult(String result) {
        this.result = result;
        return this;
    }

    public int getKills() {
        return kills;
    }

    public CoDMWMatch setKills(int kills) {
        this.kills = kills;
        return this;
    }

    public int getScore() {
        return score;
    }

    public CoDMWMatch setScore(int score) {
        this.score = score;
        return this;
    }

    public double getKdRatio() {
        return kdRatio;
    }

    public CoDMWMatch setKdRatio(double kdRatio) {
        this.kdRatio = kdRatio;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The read order must match writeToParcel exactly. Parcel values carry no names, so moving or
     * adding one read without the matching write would shift every later field into the wrong
     * slot.
     */
    protected CoDMWMatch(Parcel in) {
        matchId = in.readString();
        // The date is read through the same ParcelUtils helper that writeDate used, so the two
        // calls must stay paired.
        date = ParcelUtils.readDate(in);
        mapImage = in.readString();
        mapName = in.readString();
        modeImage = in.readString();
        modeName = in.readString();
        result = in.readString();
        kills = in.readInt();
        score = in.readInt();
        damageDealt = in.readInt();
        damageTaken = in.readInt();
        kdRatio = in.readDouble();
        timePlayed = in.readLong();
        longestStreak = in.readInt();
        placement = in.readInt();
        kdaRatio = in.readDouble();
        cacheOpen = in.readInt();
        damagePerMin = in.readDouble();
        headshots = in.readInt();
    }

    /**
     * The order of writes is the wire format that the Parcel constructor relies on. Any new field
     * has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
        ParcelUtils.writeDate(dest, date);
        dest.writeString(mapImage);
        dest.writeString(mapName);
        dest.writeString(modeImage);
        dest.writeString(modeName);
        dest.writeString(result);
        dest.writeInt(kills);
        dest.writeInt(score);
        dest.writeInt(damageDealt);
        dest.writeInt(damageTaken);
        dest.writeDouble(kdRatio);
        dest.writeLong(timePlayed);
        dest.writeInt(longestStreak);
        dest.writeInt(placement);
        dest.writeDouble(kdaRatio);
        dest.writeInt(cacheOpen);
        dest.writeDouble(damagePerMin);
        dest.writeInt(headshots);
    }

    /**
     * Android uses this to rebuild instances: createFromParcel goes to the protected constructor,
     * and newArray builds typed arrays.
     */
    public static final Parcelable.Creator<CoDMWMatch> CREATOR = new Parcelable.Creator<CoDMWMatch>() {
        @Override
        public CoDMWMatch createFromParcel(Parcel in) {
            return new CoDMWMatch(in);
        }

        @Override
        public CoDMWMatch[] newArray(int size) {
            return new CoDMWMatch[size];
        }
    };
}
