/*
 * Binds item_apex_abilities, a LinearLayout root holding a HorizontalScrollView and a LinearLayout
 * named abilitiesLayout. Callers inflate the layout or bind an existing tree. bind needs both ids
 * to resolve and otherwise throws NullPointerException naming the first one missing, with
 * abilitiesLayout checked first.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * item_apex_abilities 视图绑定类
 * 用于绑定 item_apex_abilities.xml 中定义的视图组件
 */
public final class ItemApexAbilitiesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout abilitiesLayout;
    @NonNull
    public final HorizontalScrollView scrollView;

    private ItemApexAbilitiesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout abilitiesLayout,
                                     @NonNull HorizontalScrollView scrollView) {
        this.rootView = rootView;
        this.abilitiesLayout = abilitiesLayout;
        this.scrollView = scrollView;
    }

@NonNull
@Override
public LinearLayout getRoot() {
    return rootView;
}

public static ItemApexAbilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ItemApexAbilitiesBinding inflate(@NonNull LayoutInflater inflater, 
                                              @Nullable ViewGroup parent, 
                                              boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_apex_abilities, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ItemApexAbilitiesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the absent view.
    missingId: {
    id = R.id.abilitiesLayout;
    // findChildViewById is generic, so assigning its result to LinearLayout inserts a cast; a view
    // of another type under this id throws ClassCastException rather than the missing-view
    // exception.
    LinearLayout abilitiesLayout = ViewBindings.findChildViewById(rootView, id);
    if (abilitiesLayout == null) {
        break missingId;
    }

    id = R.id.scrollView;
    HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
    if (scrollView == null) {
        break missingId;
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemApexAbilitiesBinding((LinearLayout) rootView, abilitiesLayout, scrollView);
    }

    // If abilitiesLayout is missing, id is R.id.abilitiesLayout here and scrollView is never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
}
}
