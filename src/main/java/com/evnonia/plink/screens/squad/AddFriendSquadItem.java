/*
 * Row item for the invite-friend entry; it carries no data of its own.
 */
package com.evnonia.plink.screens.squad;

public class AddFriendSquadItem implements AbsCreateSquadItem {}
