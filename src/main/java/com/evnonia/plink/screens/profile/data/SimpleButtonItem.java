/*
 * Profile list row for a button whose Action is createPost or createClip, with a premium flag;
 * both are fixed at construction.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.screens.feed.AbsPostItem;

public class SimpleButtonItem implements AbsPostItem {
    private final Action action;
    private final boolean premium;

    public SimpleButtonItem(boolean premium, Action action) {
        this.premium = premium;
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public boolean isPremium() {
        return premium;
    }

    public enum Action {
        createPost, createClip
    }
}
