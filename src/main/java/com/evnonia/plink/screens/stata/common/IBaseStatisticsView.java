/*
 * View callbacks shared by statistics screens; the account-linking prompt defaults to doing
 * nothing.
 */
package com.evnonia.plink.screens.stata.common;

import com.evnonia.plink.content.GameSystem;

public interface IBaseStatisticsView {

    default void startAccountLiking(GameSystem system) {
    }

    void showMatch2FeedShared();

}
