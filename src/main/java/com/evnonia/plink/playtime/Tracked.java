package com.evnonia.plink.playtime;

/**
 * A game package whose playtime is tracked.
 */
public class Tracked {
    private final String packageName;

    public Tracked(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
