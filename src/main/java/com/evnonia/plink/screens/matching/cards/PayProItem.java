/*
 * Models a pro promotion card in the matching deck, tagged with one of three styles, each carrying
 * a string id. randomStyle picks a style uniformly at random from a shared Random, and a mutable
 * flag records whether a swipe on this card has already been handled.
 */
package com.evnonia.plink.screens.matching.cards;

import java.util.Random;

class PayProItem implements MatchingItem {

    private static final Random adRandom = new Random();
    private boolean swipeEventHandled;

    public enum Style {
        yellow("MatchingProV4KolodaView"),
        orange("MatchingProV5KolodaView"),
        speaker("MatchingProV6KolodaView"),
        ;

        private final String id;

        Style(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * randomStyle draws from this array, so a style absent from it would never be picked at
     * random.
     */
    private static final Style[] STYLES = {Style.yellow, Style.orange, Style.speaker};
    private final Style style;

    PayProItem(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    public static Style randomStyle() {
        // nextInt(3) yields 0, 1 or 2, so each style has an equal chance.
        return STYLES[adRandom.nextInt(STYLES.length)];
    }

    public void setSwipeEventHandled(boolean swipeEventHandled) {
        this.swipeEventHandled = swipeEventHandled;
    }

    public boolean isSwipeEventHandled() {
        return swipeEventHandled;
    }
}
