/*
 * Empty marker type; the feed adapter's item list and bind calls are typed by it.
 */
package com.evnonia.plink.screens.feed;

public interface AbsPostItem {
}
