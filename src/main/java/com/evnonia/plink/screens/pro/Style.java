/*
 * Two style choices, BASIC and LIMITS, with no fields or behavior.
 */
package com.evnonia.plink.screens.pro;

public enum Style {
    BASIC,
    LIMITS
}
