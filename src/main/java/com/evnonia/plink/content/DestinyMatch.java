/*
 * Holds one match's results, which Gson fills from the JSON keys named in @SerializedName and
 * Android passes between components as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order
 * with the same types. CREATOR is what Android calls to rebuild the object from that stream.
 */
package com.evnonia.plink.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class DestinyMatch implements Parcelable {

    @SerializedName("KD")
    public double kd;
    @SerializedName("KDA")
    public double kda;
    @SerializedName("date")
    public Date date;
    @SerializedName("icon")
    public String icon;
    @SerializedName("class")
    public String clazz;
    @SerializedName("isWin")
    public boolean win;
    @SerializedName("kills")
    public int kills;
    @SerializedName("deaths")
    public int deaths;
    @SerializedName("is_pvp")
    public boolean pvp;
    @SerializedName("assists")
    public int assists;
    @SerializedName("mapName")
    public String mapName;
    @SerializedName("modeName")
    public String modeName;
    @SerializedName("matchId")
    public String matchId;

    public String getMatchId() {
        return matchId;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field here without the same change there shifts every later read onto the wrong
     * bytes.
     */
    private DestinyMatch(Parcel in) {
        kd = in.readDouble();
        kda = in.readDouble();
        date = ParcelUtils.readDate(in);
        icon = in.readString();
        clazz = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        win = in.readByte() != 0;
        kills = in.readInt();
        deaths = in.readInt();
        pvp = in.readByte() != 0;
        assists = in.readInt();
        mapName = in.readString();
        modeName = in.readString();
        matchId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(kd);
        dest.writeDouble(kda);
        // The date goes through ParcelUtils, and the matching readDate call in the constructor
        // must stay at this same position.
        ParcelUtils.writeDate(dest, date);
        dest.writeString(icon);
        dest.writeString(clazz);
        dest.writeByte((byte) (win ? 1 : 0));
        dest.writeInt(kills);
        dest.writeInt(deaths);
        dest.writeByte((byte) (pvp ? 1 : 0));
        dest.writeInt(assists);
        dest.writeString(mapName);
        dest.writeString(modeName);
        dest.writeString(matchId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. newArray only allocates an empty array of the requested length for
     * Android to fill.
     */
    public static final Creator<DestinyMatch> CREATOR = new Creator<DestinyMatch>() {
        @Override
        public DestinyMatch createFromParcel(Parcel in) {
            return new DestinyMatch(in);
        }

        @Override
        public DestinyMatch[] newArray(int size) {
            return new DestinyMatch[size];
        }
    };
}
