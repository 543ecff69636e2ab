/*
 * Marker type for the rows CreateSquadAdapter shows in the create-squad list.
 */
package com.evnonia.plink.screens.squad;

public interface AbsCreateSquadItem {

}
