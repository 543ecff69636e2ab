/*
 * Tab fragments get told how many bottom pixels the header hides.
 */
package com.evnonia.plink.screens.hubs.one;

public interface IPartiallyHiddable {
    void onHiddenPartChanged(int offset);
}
