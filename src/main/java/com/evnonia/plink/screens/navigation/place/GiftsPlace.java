/*
 * Place for gifts holding a fixed owner SimpleUser. Its optional GiftTarget stays null until setTo
 * is chained on.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.repository.db.SimpleUser;

public class GiftsPlace extends Place {

    private final SimpleUser owner;
    private GiftTarget to;

    public GiftsPlace(SimpleUser owner) {
        super(Id.gifts);
        this.owner = owner;
    }

    /**
     * Returns GiftsPlace, and a later call replaces the earlier target.
     */
    public GiftsPlace setTo(GiftTarget to) {
        this.to = to;
        return this;
    }

    public GiftTarget getTo() {
        return to;
    }

    public SimpleUser getOwner() {
        return owner;
    }
}
