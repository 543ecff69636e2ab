/*
 * Empty Filter marker; the games screen gives a new one to its platform list when it is created.
 */
package com.evnonia.plink.screens.games;

public class All implements Filter {
}
