/*
 * Holds one match's results, filled from JSON through the SerializedName keys and passed between
 * Android components as a Parcel. The top-level record nests Combat and DeathsInfo, and Combat in
 * turn nests KDA, Damage and DistanceTraveled. Every class writes its fields in a fixed order and
 * reads them back in the same order through its Parcel constructor and CREATOR. Nested objects go
 * through writeParcelable, which records the class before the fields, so a null nested value comes
 * back as null.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("unused")
public class PubgMatch implements Parcelable {

    @SerializedName("match_id")
    public String matchId;

    @SerializedName("mode")
    public String mode;

    @SerializedName("rank")
    public int rank;

    @SerializedName("total_rank")
    public int totalRank;

    @SerializedName("started_at")
    public Date startedAt;

    @SerializedName("rating_delta")
    public double ratingDelta;

    @SerializedName("queue_size")
    public int queueSize;

    @SerializedName("combat")
    public Combat combat;

    @SerializedName("deaths_info")
    public DeathsInfo deathsInfo;


    /**
     * The order must mirror writeToParcel exactly: the two strings, two ints, the date, the
     * double, an int, then the two nested objects. A mismatch misreads every later field instead
     * of failing.
     */
    protected PubgMatch(Parcel in) {
        matchId = in.readString();
        mode = in.readString();
        rank = in.readInt();
        totalRank = in.readInt();
        // Must pair with ParcelUtils.writeDate in writeToParcel, which decides how the date is
        // encoded.
        startedAt = ParcelUtils.readDate(in);
        ratingDelta = in.readDouble();
        queueSize = in.readInt();
        // Each class loader is passed so the nested type can be found when the Parcel is read.
        combat = in.readParcelable(Combat.class.getClassLoader());
        deathsInfo = in.readParcelable(DeathsInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(matchId);
        parcel.writeString(mode);
        parcel.writeInt(rank);
        parcel.writeInt(totalRank);
        ParcelUtils.writeDate(parcel, startedAt);
        parcel.writeDouble(ratingDelta);
        parcel.writeInt(queueSize);
        // The same flags i are passed down to the nested objects.
        parcel.writeParcelable(combat, i);
        parcel.writeParcelable(deathsInfo, i);
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to recreate instances from a Parcel and to make typed arrays.
     */
    public static final Creator<PubgMatch> CREATOR = new Creator<PubgMatch>() {
        @Override
        public PubgMatch createFromParcel(Parcel in) {
            return new PubgMatch(in);
        }

        @Override
        public PubgMatch[] newArray(int size) {
            return new PubgMatch[size];
        }
    };

    /**
     * Combat figures: heals and boosts are kept as strings, and timeSurvived as a double.
     */
    public static final class Combat implements Parcelable {

        @SerializedName("kda")
        public KDA kda;
        @SerializedName("damage")
        public Damage damage;
        @SerializedName("distance_traveled")
        public DistanceTraveled distance;
        @SerializedName("time_survived")
        public double timeSurvived;
        @SerializedName("heals")
        public String heals;
        @SerializedName("boosts")
        public String boosts;

        /**
         * Private and reached only through CREATOR. Reads the three nested objects first, then the
         * double and the two strings, matching writeToParcel.
         */
        private Combat(Parcel in) {
            kda = in.readParcelable(KDA.class.getClassLoader());
            damage = in.readParcelable(Damage.class.getClassLoader());
            distance = in.readParcelable(DistanceTraveled.class.getClassLoader());
            timeSurvived = in.readDouble();
            heals = in.readString();
            boosts = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(kda, i);
            parcel.writeParcelable(damage, i);
            parcel.writeParcelable(distance, i);
            parcel.writeDouble(timeSurvived);
            parcel.writeString(heals);
            parcel.writeString(boosts);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This creator lets readParcelable rebuild Combat inside a PubgMatch.
         */
        public static final Creator<Combat> CREATOR = new Creator<Combat>() {
            @Override
            public Combat createFromParcel(Parcel in) {
                return new Combat(in);
            }

            @Override
            public Combat[] newArray(int size) {
                return new Combat[size];
            }
        };
    }

    /**
     * Ride and walk distances as doubles, written ride first, then walk.
     */
    public static final class DistanceTraveled implements Parcelable {

        @SerializedName("ride_distance")
        public double ride;
        @SerializedName("walk_distance")
        public double walk;

        /**
         * Private; only CREATOR builds instances from a Parcel.
         */
        private DistanceTraveled(Parcel in) {
            ride = in.readDouble();
            walk = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeDouble(ride);
            parcel.writeDouble(walk);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DistanceTraveled> CREATOR = new Creator<DistanceTraveled>() {
            @Override
            public DistanceTraveled createFromParcel(Parcel in) {
                return new DistanceTraveled(in);
            }

            @Override
            public DistanceTraveled[] newArray(int size) {
                return new DistanceTraveled[size];
            }
        };
    }

    /**
     * Keeps only damage dealt. Adding a field means adding it at the same position in both the
     * Parcel constructor and writeToParcel.
     */
    public static final class Damage implements Parcelable {
        @SerializedName("damage_dealt")
        public int damageDealt;

        private Damage(Parcel in) {
            damageDealt = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(damageDealt);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Damage> CREATOR = new Creator<Damage>() {
            @Override
            public Damage createFromParcel(Parcel in) {
                return new Damage(in);
            }

            @Override
            public Damage[] newArray(int size) {
                return new Damage[size];
            }
        };
    }

    public static final class KDA implements Parcelable {

        @SerializedName("headshot_kills")
        public int headshotKills;
        @SerializedName("kills")
        public int kills;

        /**
         * Reads kills before headshotKills, the reverse of their declaration order. What must
         * match writeToParcel is the Parcel order, not the field order.
         */
        private KDA(Parcel in) {
            kills = in.readInt();
            headshotKills = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(kills);
            parcel.writeInt(headshotKills);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<KDA> CREATOR = new Creator<KDA>() {
            @Override
            public KDA createFromParcel(Parcel in) {
                return new KDA(in);
            }

            @Override
            public KDA[] newArray(int size) {
                return new KDA[size];
            }
        };
    }

    /**
     * Map name and map image for the match, both strings.
     */
    public static final class DeathsInfo implements Parcelable {

        @SerializedName("map_name")
        public String mapName;
        @SerializedName("map_image")
        public String mapImage;

        /**
         * Reads mapName then mapImage, as writeToParcel writes them.
         */
        private DeathsInfo(Parcel in) {
            mapName = in.readString();
            mapImage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mapName);
            parcel.writeString(mapImage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DeathsInfo> CREATOR = new Creator<DeathsInfo>() {
            @Override
            public DeathsInfo createFromParcel(Parcel in) {
                return new DeathsInfo(in);
            }

            @Override
            public DeathsInfo[] newArray(int size) {
                return new DeathsInfo[size];
            }
        };
    }

}
