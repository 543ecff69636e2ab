/*
 * Place for the account details of one GameSystem. Its flow is fixed to "profile" at construction,
 * and goLinkingInstantly starts false.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.content.GameSystem;

public class AccountDetailsPlace extends Place {
    private final GameSystem system;
    private boolean goLinkingInstantly;

    public AccountDetailsPlace(GameSystem system) {
        super(Id.account_details);
        this.system = system;
        setFlow("profile");
    }

    public GameSystem getSystem() {
        return system;
    }

    public boolean isGoLinkingInstantly() {
        return goLinkingInstantly;
    }

    /**
     * Returns this as an AccountDetailsPlace, so the call chains straight after the constructor.
     */
    public AccountDetailsPlace setGoLinkingInstantly(boolean goLinkingInstantly) {
        this.goLinkingInstantly = goLinkingInstantly;
        return this;
    }
}
