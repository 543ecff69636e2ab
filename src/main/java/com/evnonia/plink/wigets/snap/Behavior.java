package com.evnonia.plink.wigets.snap;

/**
 * When SnapOnScrollListener reports a new snap position.
 */
public enum Behavior {
    /**
     * As soon as a scroll brings another item to the snap position, while the list still moves.
     */
    NOTIFY_ON_SCROLL
}
