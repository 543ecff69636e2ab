/*
 * Stateless marker for the add-more-accounts row in the matching games list.
 */
package com.evnonia.plink.screens.matching.games;

public class AddMoreAccountsItem implements Item {
}
