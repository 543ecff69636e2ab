/*
 * List row for a platform the user can still link, holding its GameSystem.
 */
package com.evnonia.plink.screens.accounts;

import com.evnonia.plink.content.GameSystem;

public class AvailableAccount implements AbsAccountItem {

    private final GameSystem system;

    public AvailableAccount(GameSystem system) {
        this.system = system;
    }

    public GameSystem getSystem() {
        return system;
    }
}
