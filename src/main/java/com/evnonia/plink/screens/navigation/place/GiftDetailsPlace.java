/*
 * Place for gift_details carrying the one GiftTransaction passed in, kept final with no other
 * options.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.content.GiftTransaction;

public class GiftDetailsPlace extends Place {
    private final GiftTransaction transaction;

    public GiftDetailsPlace(GiftTransaction transaction) {
        super(Id.gift_details);
        this.transaction = transaction;
    }

    public GiftTransaction getTransaction() {
        return transaction;
    }
}
