package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * A view binding class for the {@code item_fortnite_v2_season_overview.xml} layout file.
 * <p>
 * This class encapsulates all the views defined in the layout XML, providing type-safe
 * access to them (e.g., {@code binding.all}, {@code binding.duos}).
 * It also handles the inflation and binding of the layout's data.
 */
final public class ItemFortniteV2SeasonOverviewBinding implements ViewBinding {

    /**
     * The root view of the layout. This is a {@link LinearLayout}.
     * It's marked as non-nullable.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The {@link TextView} for the "All" game mode name.
     */
    @NonNull
    public final TextView all;

    /**
     * The {@link TextView} for the "Duos" game mode name.
     */
    @NonNull
    public final TextView duos;

    /**
     * A nested binding for the K/D stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueSimpleBinding kd;

    /**
     * A nested binding for the Kills stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueSimpleBinding kills;

    /**
     * A nested binding for the "Kills Per Match" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueSimpleBinding killsPerMatch;

    /**
     * The {@link TextView} for the "LTM" (Limited Time Mode) game mode name.
     */
    @NonNull
    public final TextView ltm;

    /**
     * A nested binding for the Matches stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueSimpleBinding matches;

    /**
     * The {@link TextView} for the "Solo" game mode name.
     */
    @NonNull
    public final TextView solo;

    /**
     * The {@link TextView} for the "Squads" game mode name.
     */
    @NonNull
    public final TextView squads;

    /**
     * The {@link TextView} for the "Trios" game mode name.
     */
    @NonNull
    public final TextView trios;

    /**
     * A nested binding for the Winrate stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueSimpleBinding winrate;

    /**
     * A nested binding for the Wins stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueSimpleBinding wins;

    /**
     * Private constructor to initialize the binding with views.
     * Called by the static {@link #bind(View)} method.
     */
    private ItemFortniteV2SeasonOverviewBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView all,
            @NonNull TextView duos,
            @NonNull ItemFortniteV2ValueSimpleBinding kd,
            @NonNull ItemFortniteV2ValueSimpleBinding kills,
            @NonNull ItemFortniteV2ValueSimpleBinding killsPerMatch,
            @NonNull TextView ltm,
            @NonNull ItemFortniteV2ValueSimpleBinding matches,
            @NonNull TextView solo,
            @NonNull TextView squads,
            @NonNull TextView trios,
            @NonNull ItemFortniteV2ValueSimpleBinding winrate,
            @NonNull ItemFortniteV2ValueSimpleBinding wins) {
        // bind calls this only after all twelve lookups succeed, so no field can be null.
        this.rootView = rootView;
        this.all = all;
        this.duos = duos;
        this.kd = kd;
        this.kills = kills;
        this.killsPerMatch = killsPerMatch;
        this.ltm = ltm;
        this.matches = matches;
        this.solo = solo;
        this.squads = squads;
        this.trios = trios;
        this.winrate = winrate;
        this.wins = wins;
    }

    /**
     * Returns the root view of this binding's layout.
     *
     * @return The root {@link LinearLayout}.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Factory method to inflate the layout and create a new instance of this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new {@link ItemFortniteV2SeasonOverviewBinding} instance.
     */
    @NonNull
    public static com.evnonia.plink.databinding.ItemFortniteV2SeasonOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false). The root's layout_ attributes get no
        // LayoutParams, and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Factory method to inflate the layout and create a new instance of this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup for the layout's root.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new {@link ItemFortniteV2SeasonOverviewBinding} instance.
     */
    @NonNull
    public static com.evnonia.plink.databinding.ItemFortniteV2SeasonOverviewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns this layout's root, not parent, and bind
        // depends on that. The parent, if any, still shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.item_fortnite_v2_season_overview, parent, false);
        // Requires a non-null parent: a null parent with true throws NullPointerException from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds all views by their IDs and binds them to the fields of this class.
     * This method populates the public final fields of this binding object.
     *
     * @param rootView The inflated root view of the layout.
     * @return A newly constructed {@link ItemFortniteV2SeasonOverviewBinding} instance.
     */
    @NonNull
    public static com.evnonia.plink.databinding.ItemFortniteV2SeasonOverviewBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so a missing view can be reported after the block.
        int id;
        // Leaving via break keeps id at the view that could not be found. Only the first missing
        // one, in the order below, is reported.
        missingId: {
            id = R.id.all;
            // Matches a descendant of rootView whose ID is all. A view of another class with that
            // ID throws ClassCastException.
            TextView all = ViewBindings.findChildViewById(rootView, id);
            if (all == null) {
                break missingId;
            }

            id = R.id.duos;
            TextView duos = ViewBindings.findChildViewById(rootView, id);
            if (duos == null) {
                break missingId;
            }

            id = R.id.kd;
            // Looked up as a plain View because it is the root of an included layout, not a single
            // widget.
            View kd = ViewBindings.findChildViewById(rootView, id);
            if (kd == null) {
                break missingId;
            }
            // Reached only when kd was found, so the nested bind always gets a non-null root.
            com.evnonia.plink.databinding.ItemFortniteV2ValueSimpleBinding binding_kd = ItemFortniteV2ValueSimpleBinding.bind(kd);

            id = R.id.kills;
            View kills = ViewBindings.findChildViewById(rootView, id);
            if (kills == null) {
                break missingId;
            }
            com.evnonia.plink.databinding.ItemFortniteV2ValueSimpleBinding binding_kills = ItemFortniteV2ValueSimpleBinding.bind(kills);

            id = R.id.killsPerMatch;
            View killsPerMatch = ViewBindings.findChildViewById(rootView, id);
            if (killsPerMatch == null) {
                break missingId;
            }
            // killsPerMatch is bound like the other stats. The label views all, duos, ltm, solo,
            // squads and trios stay plain TextViews.
            com.evnonia.plink.databinding.ItemFortniteV2ValueSimpleBinding binding_killsPerMatch = ItemFortniteV2ValueSimpleBinding.bind(killsPerMatch);

            id = R.id.ltm;
            TextView ltm = ViewBindings.findChildViewById(rootView, id);
            if (ltm == null) {
                break missingId;
            }

            id = R.id.matches;
            View matches = ViewBindings.findChildViewById(rootView, id);
            if (matches == null) {
                break missingId;
            }
            com.evnonia.plink.databinding.ItemFortniteV2ValueSimpleBinding binding_matches = ItemFortniteV2ValueSimpleBinding.bind(matches);

            id = R.id.solo;
            TextView solo = ViewBindings.findChildViewById(rootView, id);
            if (solo == null) {
                break missingId;
            }

            id = R.id.squads;
            TextView squads = ViewBindings.findChildViewById(rootView, id);
            if (squads == null) {
                break missingId;
            }

            id = R.id.trios;
            TextView trios = ViewBindings.findChildViewById(rootView, id);
            if (trios == null) {
                break missingId;
            }

            id = R.id.winrate;
            View winrate = ViewBindings.findChildViewById(rootView, id);
            if (winrate == null) {
                break missingId;
            }
            com.evnonia.plink.databinding.ItemFortniteV2ValueSimpleBinding binding_winrate = ItemFortniteV2ValueSimpleBinding.bind(winrate);

            id = R.id.wins;
            View wins = ViewBindings.findChildViewById(rootView, id);
            if (wins == null) {
                break missingId;
            }
            com.evnonia.plink.databinding.ItemFortniteV2ValueSimpleBinding binding_wins = ItemFortniteV2ValueSimpleBinding.bind(wins);

            // Argument order must match the constructor. matches sits between ltm and solo, and
            // six arguments share ItemFortniteV2ValueSimpleBinding, so swapping two would compile
            // yet wire the wrong views.
            return new com.evnonia.plink.databinding.ItemFortniteV2SeasonOverviewBinding((LinearLayout) rootView, all, duos, binding_kd,
                    binding_kills, binding_killsPerMatch, ltm, binding_matches, solo, squads, trios,
                    binding_winrate, binding_wins);
        }
        // getResourceName gives the full resource name, for example one ending in
        // "id/killsPerMatch", so the message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned: either every view is found or this is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
