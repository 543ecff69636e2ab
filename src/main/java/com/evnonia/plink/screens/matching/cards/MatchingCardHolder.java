/*
 * Wraps one matching card view whose cardContainer hosts exactly one piece of content at a time: a
 * player card, a pay-pro card or an ad card. Each require method returns the current
 * InternalHolder when it already fits the request; otherwise it clears the container, releases the
 * old holder and inflates a new layout attached straight into cardContainer. The internalHolder
 * field is the only record of which content is showing, so every content switch must go through
 * these methods to keep views and holder in step.
 */
package com.evnonia.plink.screens.matching.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ContentMatchingAdBinding;
import com.evnonia.plink.databinding.ItemMatchingCardBinding;

import java.util.List;

public class MatchingCardHolder {

    public final View rootView;
    final ViewGroup cardContainer;
    /**
     * Null until the first require call; afterwards it always matches the views inside
     * cardContainer.
     */
    private InternalHolder internalHolder;
    private final LayoutInflater inflater;

    MatchingCardHolder(View root) {
        this.rootView = root;
        cardContainer = (ViewGroup) root.findViewById(R.id.cardContainer);
        inflater = LayoutInflater.from(root.getContext());
    }

    public InternalHolder getInternalHolder() {
        return internalHolder;
    }

    /**
     * On reuse only the pro flag is refreshed; myGames is used only when a new PlayerCardHolder is
     * created, so a changed list has no effect on an existing one.
     */
    PlayerCardHolder requireUserCardHolder(boolean pro, List<SimpleGameVM> myGames) {
        if (internalHolder instanceof PlayerCardHolder) {
            ((PlayerCardHolder) internalHolder).setPro(pro);
            return (PlayerCardHolder) internalHolder;
        }

        destroyCurrentHolder();
        // With attachToRoot set to true, the inflated card is added to cardContainer at once,
        // replacing the views removed just before.
        internalHolder = new PlayerCardHolder(ItemMatchingCardBinding.inflate(inflater, cardContainer, true), pro, myGames);
        ((PlayerCardHolder) internalHolder).setPro(pro);

        return (PlayerCardHolder) internalHolder;
    }
    /**
     * Does nothing when no content has been requested yet.
     */
    void resetState() {
        if (internalHolder != null) {
            internalHolder.resetState();
        }
    }

    PayProHolder requirePayProHolder(PayProItem.Style style) {
        // A pay-pro holder is reused only when its style matches; a different style forces a new
        // layout, because each style inflates its own layout.
        if (internalHolder instanceof PayProHolder && ((PayProHolder) internalHolder).style == style) {
            return (PayProHolder) internalHolder;
        }
        destroyCurrentHolder();

        int layout;
        // orange maps to pay_pro_1, speaker maps to pay_pro_2, and any other style falls back to
        // the plain pay_pro layout.
        switch (style) {

            case orange:
                layout = R.layout.content_matching_pay_pro_1;
                break;
            case speaker:
                layout = R.layout.content_matching_pay_pro_2;
                break;
            default:
                layout = R.layout.content_matching_pay_pro;
                break;
        }
        internalHolder = new PayProHolder(style, inflater.inflate(layout, cardContainer, true));
        return (PayProHolder) internalHolder;
    }

    /**
     * Views are removed before the old holder is released; the field itself is not cleared,
     * because every caller assigns a new holder right after.
     */
    private void destroyCurrentHolder() {
        if (cardContainer.getChildCount() > 0) {
            cardContainer.removeAllViews();
        }
        if (internalHolder != null) {
            internalHolder.release();
        }
    }

    /**
     * Ad cards carry no per-item state here, so any existing AdHolder is returned unchanged.
     */
    AdHolder requireAdHolder() {
        if (internalHolder instanceof AdHolder) {
            return (AdHolder) internalHolder;
        }
        destroyCurrentHolder();
        internalHolder = new AdHolder(ContentMatchingAdBinding.inflate(inflater, cardContainer, true));

        return (AdHolder) internalHolder;
    }
}
