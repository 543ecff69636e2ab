/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its required children as final
 * fields: a DoughnutView, several TextViews, and four nested ItemFortniteV2ValueBinding objects
 * built from child views. Both inflate methods inflate R.layout.item_fortnite_v2_overview without
 * attaching it, add the root to the parent when asked, and then pass it to bind. bind looks up
 * each ID in a fixed order and either builds the binding or throws an exception that names the
 * first ID it could not find.
 */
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
import com.evnonia.plink.screens.stata.fortnite.DoughnutView;

/**
 * Instances come only from bind through the private constructor, so every field of an existing
 * instance refers to a view that was found.
 */
final public class ItemFortniteV2OverviewBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, which returns it typed as a LinearLayout
     * rather than a plain View.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DoughnutView diagram;
    /**
     * Wraps the view found under R.id.kd, built by ItemFortniteV2ValueBinding.bind on that view;
     * kills, winrate and wins are built the same way.
     */
    @NonNull
    public final ItemFortniteV2ValueBinding kd;
    @NonNull
    public final ItemFortniteV2ValueBinding kills;
    @NonNull
    public final TextView top3510;
    @NonNull
    public final TextView top3510Title;
    @NonNull
    public final TextView top61225;
    @NonNull
    public final TextView top61225Title;
    @NonNull
    public final TextView totalMatches;
    @NonNull
    public final ItemFortniteV2ValueBinding winrate;
    @NonNull
    public final ItemFortniteV2ValueBinding wins;
    @NonNull
    public final TextView wins2;
    @NonNull
    public final TextView winsTitle;
    /**
     * bind is the only caller, and it passes only views it has already checked for null.
     */
    private ItemFortniteV2OverviewBinding(@NonNull LinearLayout rootView, @NonNull DoughnutView diagram, @NonNull ItemFortniteV2ValueBinding kd, @NonNull ItemFortniteV2ValueBinding kills, @NonNull TextView top3510, @NonNull TextView top3510Title, @NonNull TextView top61225, @NonNull TextView top61225Title, @NonNull TextView totalMatches, @NonNull ItemFortniteV2ValueBinding winrate, @NonNull ItemFortniteV2ValueBinding wins, @NonNull TextView wins2, @NonNull TextView winsTitle) {
        this.rootView = rootView;
        this.diagram = diagram;
        this.kd = kd;
        this.kills = kills;
        this.top3510 = top3510;
        this.top3510Title = top3510Title;
        this.top61225 = top61225;
        this.top61225Title = top61225Title;
        this.totalMatches = totalMatches;
        this.winrate = winrate;
        this.wins = wins;
        this.wins2 = wins2;
        this.winsTitle = winsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent.
     */
    @NonNull
    public static com.evnonia.plink.databinding.ItemFortniteV2OverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static com.evnonia.plink.databinding.ItemFortniteV2OverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and then adding the view by hand keeps root as the layout's own root,
        // which bind casts to LinearLayout. When attachToParent is true, parent must not be null,
        // or addView throws.
        View root = inflater.inflate(R.layout.item_fortnite_v2_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups stop at the first missing ID. For example, if kills is absent, id still holds
     * R.id.kills when the block breaks, so the exception names kills even though diagram and kd
     * were already found.
     */
    @NonNull
    public static com.evnonia.plink.databinding.ItemFortniteV2OverviewBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so a missing view can be reported after the block.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw;
        // finishing the block always returns.
        missingId: {
            id = R.id.diagram;
            DoughnutView diagram = ViewBindings.findChildViewById(rootView, id);
            if (diagram == null) {
                break missingId;
            }

            id = R.id.kd;
            View kd = ViewBindings.findChildViewById(rootView, id);
            if (kd == null) {
                break missingId;
            }
            // The nested binding is built only after the null check, so its bind never gets null,
            // though it may throw for its own missing children.
            com.evnonia.plink.databinding.ItemFortniteV2ValueBinding binding_kd = ItemFortniteV2ValueBinding.bind(kd);

            id = R.id.kills;
            View kills = ViewBindings.findChildViewById(rootView, id);
            if (kills == null) {
                break missingId;
            }
            com.evnonia.plink.databinding.ItemFortniteV2ValueBinding binding_kills = ItemFortniteV2ValueBinding.bind(kills);

            id = R.id.top3510;
            TextView top3510 = ViewBindings.findChildViewById(rootView, id);
            if (top3510 == null) {
                break missingId;
            }

            id = R.id.top3510Title;
            TextView top3510Title = ViewBindings.findChildViewById(rootView, id);
            if (top3510Title == null) {
                break missingId;
            }

            id = R.id.top61225;
            TextView top61225 = ViewBindings.findChildViewById(rootView, id);
            if (top61225 == null) {
                break missingId;
            }

            id = R.id.top61225Title;
            TextView top61225Title = ViewBindings.findChildViewById(rootView, id);
            if (top61225Title == null) {
                break missingId;
            }

            id = R.id.totalMatches;
            TextView totalMatches = ViewBindings.findChildViewById(rootView, id);
            if (totalMatches == null) {
                break missingId;
            }

            id = R.id.winrate;
            View winrate = ViewBindings.findChildViewById(rootView, id);
            if (winrate == null) {
                break missingId;
            }
            com.evnonia.plink.databinding.ItemFortniteV2ValueBinding binding_winrate = ItemFortniteV2ValueBinding.bind(winrate);

            id = R.id.wins;
            View wins = ViewBindings.findChildViewById(rootView, id);
            if (wins == null) {
                break missingId;
            }
            com.evnonia.plink.databinding.ItemFortniteV2ValueBinding binding_wins = ItemFortniteV2ValueBinding.bind(wins);

            id = R.id.wins2;
            TextView wins2 = ViewBindings.findChildViewById(rootView, id);
            if (wins2 == null) {
                break missingId;
            }

            id = R.id.winsTitle;
            TextView winsTitle = ViewBindings.findChildViewById(rootView, id);
            if (winsTitle == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new com.evnonia.plink.databinding.ItemFortniteV2OverviewBinding((LinearLayout) rootView, diagram, binding_kd,
                    binding_kills, top3510, top3510Title, top61225, top61225Title, totalMatches,
                    binding_winrate, binding_wins, wins2, winsTitle);
        }
        // Reached only through a break; getResourceName turns the numeric ID into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
