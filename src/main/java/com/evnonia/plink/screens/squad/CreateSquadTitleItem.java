/*
 * Stateless marker item; its type alone marks a title row.
 */
package com.evnonia.plink.screens.squad;

public class CreateSquadTitleItem implements AbsCreateSquadMembersItem {}
