/*
 * Common contract for excluded entries that expose a string key.
 */
package com.evnonia.plink.screens.feed.settings;

public interface FeedContentKey {
    String getKey();
}
