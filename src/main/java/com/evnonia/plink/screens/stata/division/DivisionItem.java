/*
 * Marker type with no methods; the adapter tells rows apart with instanceof.
 */
package com.evnonia.plink.screens.stata.division;

public interface DivisionItem {
}
