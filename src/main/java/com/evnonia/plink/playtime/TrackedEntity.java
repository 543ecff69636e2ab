package com.evnonia.plink.playtime;

import java.util.Objects;

/**
 * A cached tracked package with the time, in epoch milliseconds, when the list it came with was
 * stored. Equal entities collapse in the sets that collect them.
 */
public class TrackedEntity {
    private final String packageName;
    private final long addedTime;

    public TrackedEntity(String packageName, long addedTime) {
        this.packageName = packageName;
        this.addedTime = addedTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getAddedTime() {
        return addedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackedEntity that = (TrackedEntity) o;
        return addedTime == that.addedTime && Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, addedTime);
    }
}
