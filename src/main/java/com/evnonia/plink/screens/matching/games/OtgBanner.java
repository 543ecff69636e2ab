/*
 * Data-free marker item for the games list; its type alone carries meaning.
 */
package com.evnonia.plink.screens.matching.games;

public class OtgBanner implements Item {
}
