/*
 * Statistics list item pairing an int title with an avatar string and a username; all three are
 * set once in the constructor.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchStatTitleAvatarItem extends AbsStataItem {

    private final int title;
    /**
     * Neither string is checked, so avatar or username may be null.
     */
    private final String avatar;
    private final String username;

    public OverwatchStatTitleAvatarItem(int title, String avatar, String username) {
        this.title = title;
        this.avatar = avatar;
        this.username = username;
    }

    public int getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
