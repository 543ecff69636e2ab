package com.evnonia.plink.screens.squad;

import android.net.Uri;

/**
 * Item holding the squad's name and picked avatar; a null avatar means none is picked yet.
 */
public class NamePhotoSquadItem implements AbsCreateSquadItem {
    private final String name;
    private final Uri avatar;

    public NamePhotoSquadItem(String name, Uri avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public Uri getAvatar() {
        return avatar;
    }
}
