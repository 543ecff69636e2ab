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
 * A view binding class for the {@code item_fortnite_v2_mod_stats.xml} layout file.
 * <p>
 * This class encapsulates all the views defined in the layout XML, providing type-safe
 * access to them (e.g., {@code binding.duos}, {@code binding.solo}).
 * It also handles the inflation and binding of the layout's data.
 */
public final class ItemFortniteV2ModStatsBinding implements ViewBinding {

    /**
     * The root view of the layout. This is a {@link LinearLayout}.
     * It's marked as non-nullable.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The {@link TextView} for the "Duos" game mode name.
     */
    @NonNull
    public final TextView duos;

    /**
     * A nested binding for the K/D stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueBinding kd;

    /**
     * A nested binding for the Kills stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueBinding kills;

    /**
     * The {@link TextView} for the "LTM" (Limited Time Mode) game mode name.
     */
    @NonNull
    public final TextView ltm;

    /**
     * The {@link TextView} for matches.
     */
    @NonNull
    public final TextView matches;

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
     * The {@link LinearLayout} container for the top stats.
     */
    @NonNull
    public final LinearLayout topLayout;

    /**
     * A nested binding for the "Top X" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueBinding topX;

    /**
     * A nested binding for the "Top Y" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueBinding topY;

    /**
     * The {@link TextView} for the "Trios" game mode name.
     */
    @NonNull
    public final TextView trios;

    /**
     * A nested binding for the Winrate stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueBinding winrate;

    /**
     * A nested binding for the Wins stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueBinding wins;

    /**
     * Private constructor to initialize the binding with views.
     * Called by the static {@link #bind(View)} method.
     */
    private ItemFortniteV2ModStatsBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView duos,
            @NonNull ItemFortniteV2ValueBinding kd,
            @NonNull ItemFortniteV2ValueBinding kills,
            @NonNull TextView ltm,
            @NonNull TextView matches,
            @NonNull TextView solo,
            @NonNull TextView squads,
            @NonNull LinearLayout topLayout,
            @NonNull ItemFortniteV2ValueBinding topX,
            @NonNull ItemFortniteV2ValueBinding topY,
            @NonNull TextView trios,
            @NonNull ItemFortniteV2ValueBinding winrate,
            @NonNull ItemFortniteV2ValueBinding wins) {
        // No null checks here: bind reaches this constructor only after every lookup has
        // succeeded, so each argument is already non-null.
        this.rootView = rootView;
        this.duos = duos;
        this.kd = kd;
        this.kills = kills;
        this.ltm = ltm;
        this.matches = matches;
        this.solo = solo;
        this.squads = squads;
        this.topLayout = topLayout;
        this.topX = topX;
        this.topY = topY;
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
     * @return A new {@link ItemFortniteV2ModStatsBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2ModStatsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater builds no LayoutParams for the root, so layout_width,
        // layout_height and other layout_ attributes on the root element take no effect until a
        // container assigns its own.
        return inflate(inflater, null, false);
    }

    /**
     * Factory method to inflate the layout and create a new instance of this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup for the layout's root.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new {@link ItemFortniteV2ModStatsBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2ModStatsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false. With true, inflate would return parent rather than the new root,
        // and bind would then search and cast the wrong view. Passing parent still lets
        // LayoutParams be generated from the root's XML attributes.
        View root = inflater.inflate(R.layout.item_fortnite_v2_mod_stats, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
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
     * @return A newly constructed {@link ItemFortniteV2ModStatsBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2ModStatsBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so a missing view can be reported after the block.
        int id;
        // Any break leaves this block with id still holding the lookup that failed, so the code
        // after it reports exactly that view. Lookups run in field order, so when several views
        // are missing only the first is named.
        missingId: {
            id = R.id.duos;
            // The result is cast to the declared type, so a view with this ID but another class
            // throws ClassCastException here instead of the missing-view error.
            TextView duos = ViewBindings.findChildViewById(rootView, id);
            if (duos == null) {
                break missingId;
            }

            id = R.id.kd;
            // Fetched as a plain View because it is the root of an included layout.
            // ItemFortniteV2ValueBinding.bind then reaches its children.
            View kdView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueBinding kd;
            if (kdView != null) {
                kd = ItemFortniteV2ValueBinding.bind(kdView);
            } else {
                break missingId;
            }

            id = R.id.kills;
            View killsView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueBinding kills;
            if (killsView != null) {
                kills = ItemFortniteV2ValueBinding.bind(killsView);
            } else {
                break missingId;
            }

            id = R.id.ltm;
            TextView ltm = ViewBindings.findChildViewById(rootView, id);
            if (ltm == null) {
                break missingId;
            }

            id = R.id.matches;
            TextView matches = ViewBindings.findChildViewById(rootView, id);
            if (matches == null) {
                break missingId;
            }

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

            id = R.id.topLayout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.topX;
            View topXView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueBinding topX;
            if (topXView != null) {
                topX = ItemFortniteV2ValueBinding.bind(topXView);
            } else {
                break missingId;
            }

            id = R.id.topY;
            View topYView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueBinding topY;
            if (topYView != null) {
                topY = ItemFortniteV2ValueBinding.bind(topYView);
            } else {
                break missingId;
            }

            id = R.id.trios;
            TextView trios = ViewBindings.findChildViewById(rootView, id);
            if (trios == null) {
                break missingId;
            }

            id = R.id.winrate;
            View winrateView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueBinding winrate;
            if (winrateView != null) {
                winrate = ItemFortniteV2ValueBinding.bind(winrateView);
            } else {
                break missingId;
            }

            id = R.id.wins;
            View winsView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueBinding wins;
            if (winsView != null) {
                wins = ItemFortniteV2ValueBinding.bind(winsView);
            } else {
                break missingId;
            }

            // Argument order must match the constructor. Six arguments share the
            // ItemFortniteV2ValueBinding type, so swapping two of them would still compile but
            // wire the wrong views. rootView must be the layout's LinearLayout root, or this cast
            // throws ClassCastException.
            return new ItemFortniteV2ModStatsBinding((LinearLayout) rootView, duos, kd, kills, ltm,
                    matches, solo, squads, topLayout, topX, topY, trios, winrate, wins);
        }
        // getResourceName gives the full resource name, for example one ending in "id/duos", so
        // the message points at the layout entry rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
