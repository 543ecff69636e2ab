package com.evnonia.plink.screens.stata.genshin.picker;

import com.evnonia.plink.api.model.GenshinStatistics;

/**
 * One avatar of the horizontal picker, with its id and whether it is the selected one.
 */
public class PickerEntry {

    private final long id;
    private final GenshinStatistics.Avatar avatar;
    private boolean active;

    public PickerEntry(long id, GenshinStatistics.Avatar avatar) {
        this.id = id;
        this.avatar = avatar;
    }

    public long getId() {
        return id;
    }

    public GenshinStatistics.Avatar getAvatar() {
        return avatar;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
