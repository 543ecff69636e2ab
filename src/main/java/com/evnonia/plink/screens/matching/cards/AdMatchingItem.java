package com.evnonia.plink.screens.matching.cards;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.viewmodels.AdVM;

/**
 * Matching feed entry for an ad with its owner. Both are set once in the constructor.
 */
public class AdMatchingItem implements MatchingItem {

    /**
     * Реклама и владелец задаются один раз, т.е. все поля в модели - финальные
     */

    private final AdVM ad;
    private final FullUserVM owner;

    public AdMatchingItem(AdVM ad, FullUserVM owner) {
        this.ad = ad;
        this.owner = owner;
    }

    public AdVM getAd() {
        return ad;
    }

    public FullUserVM getOwner() {
        return owner;
    }
}
