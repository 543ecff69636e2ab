package com.evnonia.plink.screens.platforms.battlenet;

/**
 * Picked from the "bnet-new-link" flag. with_games also collects game names and sends account
 * version 3 instead of 2.
 */
public enum BattleNetSyncVersion {
    old,
    with_games;
}
