/*
 * Empty marker interface that declares no methods, so implementing it requires nothing.
 */
package com.evnonia.plink.screens.squad;

public interface AbsCreateSquadMembersItem {

}
