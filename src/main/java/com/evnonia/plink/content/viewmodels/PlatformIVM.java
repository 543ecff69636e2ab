/*
 * Wraps one GameSystem with active and selected flags and an icon resource looked up once from
 * UiUtil in the constructor. Equality and hashing depend only on the GameSystem, so changing a
 * flag does not change how an instance is found in sets or maps. It travels through a Parcel as
 * two bytes, the enum ordinal and the icon id.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.utils.UiUtil;

import java.util.Objects;

public class PlatformIVM implements Parcelable {
    private boolean active;
    private boolean selected;
    private GameSystem gameSystem;
    private int iconRes;

    public PlatformIVM(GameSystem gameSystem) {
        this.gameSystem = gameSystem;
        iconRes = UiUtil.getPlatformIcon(gameSystem);
    }

    protected PlatformIVM(Parcel in) {
        active = in.readByte() != 0;
        selected = in.readByte() != 0;
        int tmpGameSystem = in.readInt();
        // Reverses writeToParcel's encoding: -1 stands for a null GameSystem, and any other value
        // indexes values(). The enum constants must therefore keep the same order between writing
        // and reading.
        gameSystem = tmpGameSystem == -1 ? null : GameSystem.values()[tmpGameSystem];
        // The icon id is taken from the parcel rather than looked up again.
        iconRes = in.readInt();
    }

    public static final Creator<PlatformIVM> CREATOR = new Creator<PlatformIVM>() {
        @Override
        public PlatformIVM createFromParcel(Parcel in) {
            return new PlatformIVM(in);
        }

        @Override
        public PlatformIVM[] newArray(int size) {
            return new PlatformIVM[size];
        }
    };

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public GameSystem getGameSystem() {
        return gameSystem;
    }

    public void setGameSystem(GameSystem gameSystem) {
        this.gameSystem = gameSystem;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlatformIVM that = (PlatformIVM) o;
        return gameSystem == that.gameSystem;
    }

    @Override
    public int hashCode() {
        return Objects.hash(gameSystem);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        // Stores the ordinal rather than the name; -1 marks null.
        dest.writeInt(gameSystem == null ? -1 : gameSystem.ordinal());
        dest.writeInt(iconRes);
    }
}
