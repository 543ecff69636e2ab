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
 * A view binding class for the {@code item_fortnite_v2_season.xml} layout file.
 * <p>
 * This class encapsulates all the views defined in the layout XML, providing type-safe
 * access to them (e.g., {@code binding.title}, {@code binding.kd}).
 * It also handles the inflation and binding of the layout's data.
 */
public final class ItemFortniteV2SeasonBinding implements ViewBinding {

    /**
     * The root view of the layout. This is a {@link LinearLayout}.
     * It's marked as non-nullable.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding for the "Average Time Alive" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueHorizontalBinding avgTimeAlive;

    /**
     * A nested binding for the "K/D" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueHorizontalBinding kd;

    /**
     * A nested binding for the "Kills" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueHorizontalBinding kills;

    /**
     * A nested binding for the "Kills Per Match" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueHorizontalBinding killsPerMatch;

    /**
     * A nested binding for the "Matches" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueHorizontalBinding matches;

    /**
     * The {@link TextView} for the season title.
     */
    @NonNull
    public final TextView title;

    /**
     * A nested binding for the "Winrate" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueHorizontalBinding winrate;

    /**
     * A nested binding for the "Wins" stat view.
     */
    @NonNull
    public final ItemFortniteV2ValueHorizontalBinding wins;

    /**
     * Private constructor to initialize the binding with views.
     * Called by the static {@link #bind(View)} method.
     */
    private ItemFortniteV2SeasonBinding(
            @NonNull LinearLayout rootView,
            @NonNull ItemFortniteV2ValueHorizontalBinding avgTimeAlive,
            @NonNull ItemFortniteV2ValueHorizontalBinding kd,
            @NonNull ItemFortniteV2ValueHorizontalBinding kills,
            @NonNull ItemFortniteV2ValueHorizontalBinding killsPerMatch,
            @NonNull ItemFortniteV2ValueHorizontalBinding matches,
            @NonNull TextView title,
            @NonNull ItemFortniteV2ValueHorizontalBinding winrate,
            @NonNull ItemFortniteV2ValueHorizontalBinding wins) {
        // Assigns without null checks, because bind passes only views it has already found.
        this.rootView = rootView;
        this.avgTimeAlive = avgTimeAlive;
        this.kd = kd;
        this.kills = kills;
        this.killsPerMatch = killsPerMatch;
        this.matches = matches;
        this.title = title;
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
     * @return A new {@link ItemFortniteV2SeasonBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2SeasonBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes produce no LayoutParams, so the
        // eventual container decides the size.
        return inflate(inflater, null, false);
    }

    /**
     * Factory method to inflate the layout and create a new instance of this binding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup for the layout's root.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A new {@link ItemFortniteV2SeasonBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2SeasonBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot true would return parent instead of the new root, so the
        // root is added by hand below. parent is still given so the generated LayoutParams fit the
        // root's attributes.
        View root = inflater.inflate(R.layout.item_fortnite_v2_season, parent, false);
        // parent must be non-null when this is true, since addView on null throws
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
     * @return A newly constructed {@link ItemFortniteV2SeasonBinding} instance.
     */
    @NonNull
    public static ItemFortniteV2SeasonBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so a missing view can be reported after the block.
        int id;
        // Each break exits with id set to the view that was not found, and the code below turns
        // that into the error message. Lookups go in field order, avgTimeAlive first.
        missingId: {
            id = R.id.avgTimeAlive;
            // Searched among rootView's descendants only, so an ID on rootView itself is not
            // matched.
            View avgTimeAliveView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueHorizontalBinding avgTimeAlive;
            if (avgTimeAliveView != null) {
                // Every field in this layout except title is an
                // ItemFortniteV2ValueHorizontalBinding, built from the included layout's root view
                // found here.
                avgTimeAlive = ItemFortniteV2ValueHorizontalBinding.bind(avgTimeAliveView);
            } else {
                break missingId;
            }

            id = R.id.kd;
            View kdView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueHorizontalBinding kd;
            if (kdView != null) {
                kd = ItemFortniteV2ValueHorizontalBinding.bind(kdView);
            } else {
                break missingId;
            }

            id = R.id.kills;
            View killsView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueHorizontalBinding kills;
            if (killsView != null) {
                kills = ItemFortniteV2ValueHorizontalBinding.bind(killsView);
            } else {
                break missingId;
            }

            id = R.id.killsPerMatch;
            View killsPerMatchView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueHorizontalBinding killsPerMatch;
            if (killsPerMatchView != null) {
                killsPerMatch = ItemFortniteV2ValueHorizontalBinding.bind(killsPerMatchView);
            } else {
                break missingId;
            }

            id = R.id.matches;
            View matchesView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueHorizontalBinding matches;
            if (matchesView != null) {
                matches = ItemFortniteV2ValueHorizontalBinding.bind(matchesView);
            } else {
                break missingId;
            }

            id = R.id.title;
            // Only title is a direct TextView. A view with this ID but another class throws
            // ClassCastException on assignment.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.winrate;
            View winrateView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueHorizontalBinding winrate;
            if (winrateView != null) {
                winrate = ItemFortniteV2ValueHorizontalBinding.bind(winrateView);
            } else {
                break missingId;
            }

            id = R.id.wins;
            View winsView = ViewBindings.findChildViewById(rootView, id);
            ItemFortniteV2ValueHorizontalBinding wins;
            if (winsView != null) {
                wins = ItemFortniteV2ValueHorizontalBinding.bind(winsView);
            } else {
                break missingId;
            }

            // rootView must be the layout's LinearLayout root, or this cast throws
            // ClassCastException. Seven arguments share one binding type, so order must follow the
            // constructor.
            return new ItemFortniteV2SeasonBinding((LinearLayout) rootView, avgTimeAlive, kd, kills,
                    killsPerMatch, matches, title, winrate, wins);
        }
        // Turns the numeric id into its resource name, so the message reads, for example,
        // "...id/avgTimeAlive" rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
