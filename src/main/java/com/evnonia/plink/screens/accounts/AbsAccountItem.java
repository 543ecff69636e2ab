/*
 * Marker type shared by every row the accounts list can show.
 */
package com.evnonia.plink.screens.accounts;

public interface AbsAccountItem {
}
