/*
 * Routes some Place ids to screens built here and passes every other id to the parent
 * DefaultNavigator. Places for matching games, matching cards, chats and contacts go to the
 * parent's replaceFrontFragment together with the Place. A repost place becomes a basic paywall
 * when the injected settings report soft2 enabled.
 */
package com.evnonia.plink.screens.navigation;

import androidx.fragment.app.FragmentActivity;

import com.evnonia.plink.screens.chats.ChatsFragment;
import com.evnonia.plink.screens.contacts.ContactsFragment;
import com.evnonia.plink.screens.matching.cards.MatchingFragment;
import com.evnonia.plink.screens.matching.games.MatchingGamesFragment;
import com.evnonia.plink.screens.navigation.place.MatchingCardsPlace;
import com.evnonia.plink.screens.navigation.place.PaywallPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.settings.ISettings;

public class Soft2Navigator extends DefaultNavigator {
    private final ISettings settings;

    public Soft2Navigator(FragmentActivity activity, ISettings settings) {
        super(activity);
        this.settings = settings;
    }

    @Override
    public void openPlace(Place place) {
        switch (place.getId()) {
            case matching_games:
                super.replaceFrontFragment(MatchingGamesFragment.newInstance(place.getFlow(), false), place);
                break;
            case matching_cards:
                // Any matching_cards place must be a MatchingCardsPlace. A plain Place from
                // Place.simple(Id.matching_cards) throws ClassCastException at this cast.
                MatchingCardsPlace matchingPlace = (MatchingCardsPlace) place;
                super.replaceFrontFragment(MatchingFragment.newInstance(matchingPlace.getGameSlug(), matchingPlace.getGame(), matchingPlace.getFlow(), true), place);
                break;
            case repost:
                // Example: when isSoft2Enabled is true, a RepostPlace becomes new
                // PaywallPlace(Style.BASIC). Its paywall id reaches the default branch and so
                // super.openPlace. The return keeps the original repost place from being opened as
                // well.
                if (this.settings.isSoft2Enabled()) {
                    openPlace(new PaywallPlace(Style.BASIC));
                    return;
                }
                super.openPlace(place);
                break;
            case chats:
                super.replaceFrontFragment(ChatsFragment.fakeInstance(), place);
                break;
            case contacts:
                super.replaceFrontFragment(ContactsFragment.fakeInstance(), place);
                break;

            default:
                super.openPlace(place);
                break;
        }
    }
}
