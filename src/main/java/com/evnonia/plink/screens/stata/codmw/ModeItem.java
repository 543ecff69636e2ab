/*
 * A CoDMWItem for one CoDMWMode plus a withBackground flag, both fixed at construction.
 */
package com.evnonia.plink.screens.stata.codmw;

public class ModeItem implements CoDMWItem {
    private final boolean withBackground;
    private final CoDMWMode mode;

    public ModeItem(boolean withBackground, CoDMWMode mode) {
        this.withBackground = withBackground;
        this.mode = mode;
    }

    public CoDMWMode getMode() {
        return mode;
    }

    public boolean isWithBackground() {
        return withBackground;
    }
}
