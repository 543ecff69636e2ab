/*
 * Profile list row wrapping the PostVM of a single clip, which getClip returns as stored.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.screens.feed.AbsPostItem;

public class ClipItem implements AbsPostItem {

    private final PostVM clip;

    public ClipItem(PostVM clip) {
        this.clip = clip;
    }

    public PostVM getClip() {
        return clip;
    }
}
