/*
 * Two constants that classify an R6 operator by side.
 */
package com.evnonia.plink.screens.stata.r6;

public enum OperatorType {
    attacker,
    defender
}
