/*
 * Binds item_apex_ability, a LinearLayout root with one image and three text views. Both inflate
 * overloads end in bind, which looks up description, image, title and type in that order. The
 * binding is built only if all four exist; otherwise bind throws NullPointerException naming the
 * first id not found.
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

/**
 * item_apex_ability 视图绑定类
 * 用于绑定 item_apex_ability.xml 中定义的视图组件
 */
public final class ItemApexAbilityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView type;

    /**
     * The constructor is private, so the only way to get an instance is bind, after all four views
     * have been found non-null.
     */
    private ItemApexAbilityBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
                                   @NonNull ImageView image, @NonNull TextView title, @NonNull TextView type) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.title = title;
        this.type = type;
    }

@NonNull
@Override
public LinearLayout getRoot() {
    return rootView;
}

/**
 * Inflates with no parent and no attaching, so the root gets no container layout parameters at
 * this point.
 */
public static ItemApexAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ItemApexAbilityBinding inflate(@NonNull LayoutInflater inflater, 
                                            @Nullable ViewGroup parent, 
                                            boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container, while the addView below
    // does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_apex_ability, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ItemApexAbilityBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early by break skips the return and falls through to the throw
    // with id still set.
    missingId: {
    id = R.id.description;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
        break missingId;
    }

    id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
        break missingId;
    }

    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
        break missingId;
    }

    id = R.id.type;
    TextView type = ViewBindings.findChildViewById(rootView, id);
    if (type == null) {
        break missingId;
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemApexAbilityBinding((LinearLayout) rootView, description, image, title, type);
    }

    // If title and type are both missing, the message names only title, because lookups stop at
    // the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
}
}
