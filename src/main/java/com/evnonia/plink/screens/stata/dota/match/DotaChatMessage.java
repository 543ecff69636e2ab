/*
 * Holds one Dota match chat message and can be passed through an Android Parcel. Its setters
 * return this, so an instance can be built in one chained expression, and the Parcel constructor
 * rebuilds exactly what writeToParcel wrote.
 */
package com.evnonia.plink.screens.stata.dota.match;

import android.os.Parcel;
import android.os.Parcelable;

public class DotaChatMessage implements Parcelable {
    /**
     * Android calls this hook to rebuild instances from a Parcel; it hands the work to the
     * protected Parcel constructor.
     */
    public static final Creator<DotaChatMessage> CREATOR = new Creator<DotaChatMessage>() {
        @Override
        public DotaChatMessage createFromParcel(Parcel in) {
            return new DotaChatMessage(in);
        }

        @Override
        public DotaChatMessage[] newArray(int size) {
            return new DotaChatMessage[size];
        }
    };
    private String type;
    private String msg;
    private String msgTo;
    private String playerName;
    private String steamId;
    private boolean isMe;
    private boolean isRadiant;
    private String heroImage;
    /**
     * Stored and parcelled as two separate ints, with no range checks in this class.
     */
    private int timeM;
    private int timeS;

    public DotaChatMessage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side only, or adding a field to one side only, shifts and corrupts every value that follows.
     */
    protected DotaChatMessage(Parcel in) {
        type = in.readString();
        msg = in.readString();
        msgTo = in.readString();
        playerName = in.readString();
        steamId = in.readString();
        // Each boolean travels as one byte, written as 1 or 0; any nonzero byte reads back as
        // true.
        isMe = in.readByte() != 0;
        isRadiant = in.readByte() != 0;
        heroImage = in.readString();
        timeM = in.readInt();
        timeS = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(msg);
        dest.writeString(msgTo);
        dest.writeString(playerName);
        dest.writeString(steamId);
        dest.writeByte((byte) (isMe ? 1 : 0));
        dest.writeByte((byte) (isRadiant ? 1 : 0));
        dest.writeString(heroImage);
        dest.writeInt(timeM);
        dest.writeInt(timeS);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public String getType() {
        return type;
    }

    /**
     * Like every setter here, it returns this so calls chain, for example new
     * DotaChatMessage().setMsg(m).setMe(true).setTimeS(5).
     */
    public DotaChatMessage setType(String type) {
        this.type = type;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public DotaChatMessage setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public DotaChatMessage setMsgTo(String msgTo) {
        this.msgTo = msgTo;
        return this;
    }

    public String getPlayerName() {
        return playerName;
    }

    public DotaChatMessage setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public String getSteamId() {
        return steamId;
    }

    public DotaChatMessage setSteamId(String steamId) {
        this.steamId = steamId;
        return this;
    }

    public boolean isMe() {
        return isMe;
    }

    public DotaChatMessage setMe(boolean me) {
        isMe = me;
        return this;
    }

    public boolean isRadiant() {
        return isRadiant;
    }

    public DotaChatMessage setRadiant(boolean radiant) {
        isRadiant = radiant;
        return this;
    }

    public String getHeroImage() {
        return heroImage;
    }

    public DotaChatMessage setHeroImage(String heroImage) {
        this.heroImage = heroImage;
        return this;
    }

    public int getTimeM() {
        return timeM;
    }

    public DotaChatMessage setTimeM(int timeM) {
        this.timeM = timeM;
        return this;
    }

    public int getTimeS() {
        return timeS;
    }

    public DotaChatMessage setTimeS(int timeS) {
        this.timeS = timeS;
        return this;
    }
}
