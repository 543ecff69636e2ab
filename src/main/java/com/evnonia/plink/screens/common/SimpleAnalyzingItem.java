/*
 * Analyzing item that carries an icon value and a message, on top of the type and duration kept by
 * AnalyzingItem.
 */
package com.evnonia.plink.screens.common;

public class SimpleAnalyzingItem extends AnalyzingItem {

    private final int icon;
    private final CharSequence message;

    public SimpleAnalyzingItem(int type, int icon, CharSequence message, long duration) {
        super(type, duration);
        this.icon = icon;
        this.message = message;
    }

    /**
     * Passes a duration of 3000 to the four-argument constructor.
     */
    public SimpleAnalyzingItem(int type, int icon, CharSequence message) {
        this(type, icon, message, 3000L);
    }

    public int getIcon() {
        return icon;
    }

    public CharSequence getMessage() {
        return message;
    }
}
