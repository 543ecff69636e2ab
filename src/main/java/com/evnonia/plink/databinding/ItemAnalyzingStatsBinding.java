/*
 * Binds the views of the item_analyzing_stats layout into one object, with a typed public field
 * for each required child under a FrameLayout root. Callers either inflate the layout through one
 * of the two inflate methods or hand an existing view tree to bind. Both paths end in bind, which
 * looks up each child by id and builds the object only when all twelve are found. Otherwise bind
 * throws NullPointerException naming the first missing id, so a layout that drops or renames one
 * of these ids fails at bind time rather than later, when a field is used.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

/**
 * item_analyzing_stats 视图绑定类
 * 用于绑定 item_analyzing_stats.xml 中定义的视图组件
 */
public final class ItemAnalyzingStatsBinding implements ViewBinding {
    /**
     * Root of the tree, kept private and exposed only through getRoot; bind fills it by casting
     * the view it was given to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View blackout;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView gameLogo;
    @NonNull
    public final TextView gameTitle;
    @NonNull
    public final TextView gamerScore;
    @NonNull
    public final LinearLayout gamerScoreLayout;
    @NonNull
    public final ImageView picture;
    @NonNull
    public final ImageView platform;
    @NonNull
    public final LinearLayout statsLayout1;
    @NonNull
    public final LinearLayout statsLayout2;
    @NonNull
    public final LinearLayout statsLayouts;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found non-null.
     */
    private ItemAnalyzingStatsBinding(@NonNull FrameLayout rootView, @NonNull View blackout,
                                      @NonNull MaterialCardView cardView, @NonNull View divider,
                                      @NonNull ImageView gameLogo, @NonNull TextView gameTitle,
                                      @NonNull TextView gamerScore, @NonNull LinearLayout gamerScoreLayout,
                                      @NonNull ImageView picture, @NonNull ImageView platform,
                                      @NonNull LinearLayout statsLayout1, @NonNull LinearLayout statsLayout2,
                                      @NonNull LinearLayout statsLayouts) {
        this.rootView = rootView;
        this.blackout = blackout;
        this.cardView = cardView;
        this.divider = divider;
        this.gameLogo = gameLogo;
        this.gameTitle = gameTitle;
        this.gamerScore = gamerScore;
        this.gamerScoreLayout = gamerScoreLayout;
        this.picture = picture;
        this.platform = platform;
        this.statsLayout1 = statsLayout1;
        this.statsLayout2 = statsLayout2;
        this.statsLayouts = statsLayouts;
    }

@NonNull
@Override
public FrameLayout getRoot() {
    return rootView;
}

/**
 * Inflates with no parent and no attaching, so the root gets no layout parameters from a container
 * until the caller adds it somewhere.
 */
public static ItemAnalyzingStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ItemAnalyzingStatsBinding inflate(@NonNull LayoutInflater inflater, 
                                               @Nullable ViewGroup parent, 
                                               boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that fit that container,
    // but attaching is never left to the inflater and is done by hand below.
    View root = inflater.inflate(R.layout.item_analyzing_stats, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ItemAnalyzingStatsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the view that was not found, for the error message.
    int id;
    // Each step sets id before searching and breaks out of this block on null; only a complete set
    // of views reaches the return at the end of the block.
    missingId: {
    id = R.id.blackout;
    View blackout = ViewBindings.findChildViewById(rootView, id);
    if (blackout == null) {
        break missingId;
    }

    id = R.id.cardView;
    // findChildViewById is generic, so assigning its result to a typed local inserts a cast; a
    // view of another type under this id throws ClassCastException instead of the missing-view
    // exception.
    MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
    if (cardView == null) {
        break missingId;
    }

    id = R.id.divider;
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
        break missingId;
    }

    id = R.id.gameLogo;
    ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
    if (gameLogo == null) {
        break missingId;
    }

    id = R.id.gameTitle;
    TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
    if (gameTitle == null) {
        break missingId;
    }

    id = R.id.gamerScore;
    TextView gamerScore = ViewBindings.findChildViewById(rootView, id);
    if (gamerScore == null) {
        break missingId;
    }

    id = R.id.gamerScoreLayout;
    LinearLayout gamerScoreLayout = ViewBindings.findChildViewById(rootView, id);
    if (gamerScoreLayout == null) {
        break missingId;
    }

    id = R.id.picture;
    ImageView picture = ViewBindings.findChildViewById(rootView, id);
    if (picture == null) {
        break missingId;
    }

    id = R.id.platform;
    ImageView platform = ViewBindings.findChildViewById(rootView, id);
    if (platform == null) {
        break missingId;
    }

    id = R.id.statsLayout1;
    LinearLayout statsLayout1 = ViewBindings.findChildViewById(rootView, id);
    if (statsLayout1 == null) {
        break missingId;
    }

    id = R.id.statsLayout2;
    LinearLayout statsLayout2 = ViewBindings.findChildViewById(rootView, id);
    if (statsLayout2 == null) {
        break missingId;
    }

    id = R.id.statsLayouts;
    LinearLayout statsLayouts = ViewBindings.findChildViewById(rootView, id);
    if (statsLayouts == null) {
        break missingId;
    }

    // The root itself is cast, so a tree whose root is not a FrameLayout throws ClassCastException
    // even when every child exists.
    return new ItemAnalyzingStatsBinding((FrameLayout) rootView, blackout, cardView, divider,
            gameLogo, gameTitle, gamerScore, gamerScoreLayout, picture, platform, statsLayout1,
            statsLayout2, statsLayouts);
    }

    // Reached only through a break. For example, if statsLayout2 is missing, id still equals
    // R.id.statsLayout2, the message ends with that resource's full name, and statsLayouts, which
    // comes after it in the order, is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
}
}
