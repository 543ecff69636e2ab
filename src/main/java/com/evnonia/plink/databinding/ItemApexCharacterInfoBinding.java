/*
 * Binds item_apex_character_info, a LinearLayout root that mixes two plain text views with three
 * included sub-layouts, each bound through ItemApexLegendValueBinding. inflate builds the tree and
 * delegates to bind. bind walks the five ids in the order description, home, name, realAge,
 * realName. Text views are kept as found, while each included container is passed on to the nested
 * bind. Any id that does not resolve ends the walk with NullPointerException naming that id.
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

/**
 * item_apex_character_info 视图绑定类
 * 用于绑定 item_apex_character_info.xml 中定义的视图组件
 */
public final class ItemApexCharacterInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView description;
    /**
     * Holds a nested binding rather than a view, created from the container found under the home
     * id; realAge and realName follow the same pattern.
     */
    @NonNull
    public final ItemApexLegendValueBinding home;
    @NonNull
    public final TextView name;
    @NonNull
    public final ItemApexLegendValueBinding realAge;
    @NonNull
    public final ItemApexLegendValueBinding realName;

    /**
     * The constructor is private, so instances exist only after bind has found all five views.
     */
    private ItemApexCharacterInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
                                         @NonNull ItemApexLegendValueBinding home, @NonNull TextView name,
                                         @NonNull ItemApexLegendValueBinding realAge,
                                         @NonNull ItemApexLegendValueBinding realName) {
        this.rootView = rootView;
        this.description = description;
        this.home = home;
        this.name = name;
        this.realAge = realAge;
        this.realName = realName;
    }

@NonNull
@Override
public LinearLayout getRoot() {
    return rootView;
}

/**
 * Inflates with no parent and no attaching; the caller adds the root to a hierarchy later.
 */
public static ItemApexCharacterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ItemApexCharacterInfoBinding inflate(@NonNull LayoutInflater inflater, 
                                                  @Nullable ViewGroup parent, 
                                                  boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_apex_character_info, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ItemApexCharacterInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is kept outside this labeled block so its last value survives a break and identifies the
    // missing view.
    missingId: {
    id = R.id.description;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
        break missingId;
    }

    id = R.id.home;
    // Unlike the text views, the container found here is not stored; only the binding made from it
    // is kept.
    View homeViewBinding = ViewBindings.findChildViewById(rootView, id);
    ItemApexLegendValueBinding home;
    if (homeViewBinding != null) {
        home = ItemApexLegendValueBinding.bind(homeViewBinding);
    } else {
        break missingId;
    }

    id = R.id.name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
        break missingId;
    }

    id = R.id.realAge;
    View realAgeViewBinding = ViewBindings.findChildViewById(rootView, id);
    ItemApexLegendValueBinding realAge;
    if (realAgeViewBinding != null) {
        realAge = ItemApexLegendValueBinding.bind(realAgeViewBinding);
    } else {
        break missingId;
    }

    id = R.id.realName;
    View realNameViewBinding = ViewBindings.findChildViewById(rootView, id);
    ItemApexLegendValueBinding realName;
    if (realNameViewBinding != null) {
        realName = ItemApexLegendValueBinding.bind(realNameViewBinding);
    } else {
        break missingId;
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemApexCharacterInfoBinding((LinearLayout) rootView, description, home, name,
            realAge, realName);
    }

    // For example, if realAge is missing, description, home and name have already been found and
    // home has been bound, but the throw discards them. The message names realAge, and realName is
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
}
}
