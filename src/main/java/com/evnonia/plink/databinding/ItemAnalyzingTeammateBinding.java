/*
 * Binds the views of the item_analyzing_teammate layout, whose root is a MaterialCardView, into
 * typed public fields. inflate creates the tree and passes it to bind. bind finds ten children by
 * id in a fixed order and throws NullPointerException naming the first id that is missing. The
 * card field is not looked up: it is the root view itself, so card and getRoot() return the same
 * object.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * item_analyzing_teammate 视图绑定类
 * 用于绑定 item_analyzing_teammate.xml 中定义的视图组件
 */
public final class ItemAnalyzingTeammateBinding implements ViewBinding {
    /**
     * Same instance as card; bind fills both from casts of the one view it was given.
     */
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final View avatarLine;
    @NonNull
    public final ImageView blackout;
    /**
     * Not a child of the root but the root; no id is checked for it.
     */
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final ImageView gameBg;
    @NonNull
    public final LinearLayout gameLayout;
    @NonNull
    public final ImageView gameLogo;
    @NonNull
    public final TextView gameName;
    @NonNull
    public final TextView more;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView stats;

    private ItemAnalyzingTeammateBinding(@NonNull MaterialCardView rootView, @NonNull ImageView avatar,
                                         @NonNull View avatarLine, @NonNull ImageView blackout,
                                         @NonNull MaterialCardView card, @NonNull ImageView gameBg,
                                         @NonNull LinearLayout gameLayout, @NonNull ImageView gameLogo,
                                         @NonNull TextView gameName, @NonNull TextView more,
                                         @NonNull TextView name, @NonNull TextView stats) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarLine = avatarLine;
        this.blackout = blackout;
        this.card = card;
        this.gameBg = gameBg;
        this.gameLayout = gameLayout;
        this.gameLogo = gameLogo;
        this.gameName = gameName;
        this.more = more;
        this.name = name;
        this.stats = stats;
    }

@NonNull
@Override
public MaterialCardView getRoot() {
    return rootView;
}

/**
 * Inflates with no parent and no attaching; the caller is left to add the card to a hierarchy.
 */
public static ItemAnalyzingTeammateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ItemAnalyzingTeammateBinding inflate(@NonNull LayoutInflater inflater, 
                                                  @Nullable ViewGroup parent, 
                                                  boolean attachToParent) {
    // Inflating against the parent gives the card layout parameters suited to that container.
    // Attaching, if requested, happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_analyzing_teammate, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ItemAnalyzingTeammateBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the throw below can report which view was absent.
    int id;
    missingId: {
    id = R.id.avatar;
    ImageView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar == null) {
        break missingId;
    }

    id = R.id.avatarLine;
    View avatarLine = ViewBindings.findChildViewById(rootView, id);
    if (avatarLine == null) {
        break missingId;
    }

    id = R.id.blackout;
    ImageView blackout = ViewBindings.findChildViewById(rootView, id);
    if (blackout == null) {
        break missingId;
    }

    // Casting here, between lookups and without setting id, means a root of another type fails
    // with ClassCastException rather than the missing-view exception, and only after avatar,
    // avatarLine and blackout have been found.
    MaterialCardView card = (MaterialCardView) rootView;
    id = R.id.gameBg;
    ImageView gameBg = ViewBindings.findChildViewById(rootView, id);
    if (gameBg == null) {
        break missingId;
    }

    id = R.id.gameLayout;
    LinearLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
    if (gameLayout == null) {
        break missingId;
    }

    id = R.id.gameLogo;
    ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
    if (gameLogo == null) {
        break missingId;
    }

    id = R.id.gameName;
    TextView gameName = ViewBindings.findChildViewById(rootView, id);
    if (gameName == null) {
        break missingId;
    }

    id = R.id.more;
    TextView more = ViewBindings.findChildViewById(rootView, id);
    if (more == null) {
        break missingId;
    }

    id = R.id.name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
        break missingId;
    }

    id = R.id.stats;
    TextView stats = ViewBindings.findChildViewById(rootView, id);
    if (stats == null) {
        break missingId;
    }

    // rootView is cast again for the root field, which gives the same object already stored in
    // card.
    return new ItemAnalyzingTeammateBinding((MaterialCardView) rootView, avatar, avatarLine,
            blackout, card, gameBg, gameLayout, gameLogo, gameName, more, name, stats);
    }

    // For example, if both more and name are missing, lookups stop at more, so id is R.id.more and
    // only that resource name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
}
}
