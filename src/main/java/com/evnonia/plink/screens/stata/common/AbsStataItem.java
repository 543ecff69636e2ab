/*
 * Common base type for every row held by AdvancedStataAdapter.
 */
package com.evnonia.plink.screens.stata.common;

public abstract class AbsStataItem {
}
