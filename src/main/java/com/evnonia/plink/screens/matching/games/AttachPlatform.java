/*
 * Attach-platform row; noAccounts tells the adapter which title and description texts to show.
 */
package com.evnonia.plink.screens.matching.games;

public class AttachPlatform implements Item {

    private final boolean noAccounts;

    public AttachPlatform(boolean noAccounts) {
        this.noAccounts = noAccounts;
    }

    public boolean isNoAccounts() {
        return noAccounts;
    }
}
