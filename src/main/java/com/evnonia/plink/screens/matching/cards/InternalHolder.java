/*
 * Contract for a card's content holder: reset for reuse, released on replacement.
 */
package com.evnonia.plink.screens.matching.cards;

public interface InternalHolder {
    void resetState();
    void release();
}
