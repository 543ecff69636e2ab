/*
 * Place for repost carrying one PostVM. Soft2Navigator swaps it for a paywall when soft2 is
 * enabled.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.viewmodels.PostVM;

public class RepostPlace extends Place {
    private final PostVM post;

    public RepostPlace(@NonNull PostVM post) {
        super(Id.repost);
        this.post = post;
    }

    public PostVM getPost() {
        return post;
    }
}
