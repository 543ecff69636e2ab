/*
 * Declares no members; implementing types are marked by it alone.
 */
package com.evnonia.plink.screens.stata.common;

public interface IGameStatisticsFragment {
}
