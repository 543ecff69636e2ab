/*
 * Place for gift_share carrying the one GiftTransaction passed in, kept final with no other
 * options.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.content.GiftTransaction;

public class GiftSharePlace extends Place {
    private final GiftTransaction transaction;

    public GiftSharePlace(GiftTransaction transaction) {
        super(Id.gift_share);
        this.transaction = transaction;
    }

    public GiftTransaction getTransaction() {
        return transaction;
    }
}
