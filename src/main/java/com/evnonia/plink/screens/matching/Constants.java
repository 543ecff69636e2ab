/*
 * Holds a shared matching constant, and the private constructor stops instantiation.
 */
package com.evnonia.plink.screens.matching;

public final class Constants {
    private Constants() {
    }
    public static final int SWIPES_FOR_MATCH = 35;
}
