/*
 * List choices for the ladder; LadderFragment starts on friends.
 */
package com.evnonia.plink.screens.hubs.one.ladder;

public enum LadderTab {
    friends, top30
}
