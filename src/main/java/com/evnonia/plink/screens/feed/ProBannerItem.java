/*
 * Feed item with no fields; its type alone marks its entry in a list of AbsPostItem.
 */
package com.evnonia.plink.screens.feed;

public class ProBannerItem implements AbsPostItem {
}
