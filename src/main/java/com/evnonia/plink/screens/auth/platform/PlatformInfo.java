/*
 * Carries one game platform's state: its system, a users count, an in-progress flag, an optional
 * linked account, and optional custom icon, title and category. It is Parcelable so it can travel
 * in bundles, and writeToParcel and the private Parcel constructor must handle the fields in the
 * same order. getStatus derives the connection state from the account alone.
 */
package com.evnonia.plink.screens.auth.platform;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.utils.OtherUtils;

public final class PlatformInfo implements Parcelable {

    private final GameSystem system;
    private int usersCount;
    private boolean progress;
    private Account account;

    private String customIcon;
    private String customTitle;
    private String customCategory;

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setCustomCategory(String customCategory) {
        this.customCategory = customCategory;
    }

    public String getCustomCategory() {
        return customCategory;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public String getCustomIcon() {
        return customIcon;
    }

    public PlatformInfo(GameSystem system) {
        this.system = system;
        usersCount = 0;
    }

    /**
     * A platform counts as custom only when a category is set; title and icon are not checked.
     */
    public boolean isCustomSystem() {
        return customCategory != null;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value. The system is restored by enum name, so renaming a GameSystem
     * constant breaks parcels written before the rename.
     */
    private PlatformInfo(Parcel src) {
        system = GameSystem.valueOf(src.readString());
        usersCount = src.readInt();
        progress = src.readInt() == 1;
        account = src.readParcelable(Account.class.getClassLoader());
        customIcon = src.readString();
        customTitle = src.readString();
        customCategory = src.readString();
    }

    @Nullable
    public Account getAccount() {
        return account;
    }

    /**
     * Returns this so the account can be chained right after construction.
     */
    public PlatformInfo setAccount(Account account) {
        this.account = account;
        return this;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public GameSystem getSystem() {
        return system;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public void setUsersCount(int usersCount) {
        this.usersCount = usersCount;
    }

    /**
     * No account gives IDLE. An account with a non-empty platform id gives CONNECTED, and one
     * whose platform id is empty gives SYNC.
     */
    public PlatformStatus getStatus() {
        if (account != null) {
            return OtherUtils.nonEmpty(account.getPlatformId()) ? PlatformStatus.CONNECTED : PlatformStatus.SYNC;
        }

        return PlatformStatus.IDLE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The system is written by name, so it must be non-null here. Progress is written as 1 or
        // 0 and read back by comparing with 1.
        dest.writeString(system.name());
        dest.writeInt(usersCount);
        dest.writeInt(progress ? 1 : 0);
        dest.writeParcelable(account, flags);
        dest.writeString(customIcon);
        dest.writeString(customTitle);
        dest.writeString(customCategory);
    }

    public static final Parcelable.Creator<PlatformInfo> CREATOR = new Parcelable.Creator<PlatformInfo>() {

        @Override
        public PlatformInfo createFromParcel(Parcel in) {
            return new PlatformInfo(in);
        }

        @Override
        public PlatformInfo[] newArray(int size) {
            return new PlatformInfo[size];
        }
    };
}
