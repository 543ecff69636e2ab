/*
 * Single callback reporting a click on a PubgMatch, carrying only the match and no post.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.PubgMatch;

public interface PubgMatchClickListener {
    void onPubgMatchClick(PubgMatch pubgMatch);
}
