/*
 * Callback that receives the match a user clicked, passed as a DestinyMatch.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.content.DestinyMatch;

public interface DestinyMatchClickListener {
    void onPubgMatchClick(DestinyMatch match);
}
