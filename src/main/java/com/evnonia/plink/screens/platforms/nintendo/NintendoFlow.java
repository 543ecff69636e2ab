/*
 * Names the variants of the Nintendo sync flow; the manual screen opens sync with no_nickname.
 */
package com.evnonia.plink.screens.platforms.nintendo;

public enum NintendoFlow {
	no_nickname,
	nickname_on_back,
	instant_nickname
}
