/*
 * Binds item_apex_2_values, a ConstraintLayout root holding two included sub-layouts, each wrapped
 * in its own ItemApexLegendValueBinding. inflate builds the tree and delegates to bind. bind finds
 * the container view for each sub-layout by id and passes it to ItemApexLegendValueBinding.bind,
 * so callers reach the inner views through layout1 and layout2 rather than through direct fields.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * item_apex_2_values 视图绑定类
 * 用于绑定 item_apex_2_values.xml 中定义的视图组件
 */
public final class ItemApex2ValuesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Holds a nested binding object rather than a view, made from the container found under the
     * layout1 id.
     */
    @NonNull
    public final ItemApexLegendValueBinding layout1;
    @NonNull
    public final ItemApexLegendValueBinding layout2;

    private ItemApex2ValuesBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ItemApexLegendValueBinding layout1,
                                   @NonNull ItemApexLegendValueBinding layout2) {
        this.rootView = rootView;
        this.layout1 = layout1;
        this.layout2 = layout2;
    }

@NonNull
@Override
public ConstraintLayout getRoot() {
    return rootView;
}

public static ItemApex2ValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ItemApex2ValuesBinding inflate(@NonNull LayoutInflater inflater, 
                                            @Nullable ViewGroup parent, 
                                            boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_apex_2_values, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ItemApex2ValuesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
    id = R.id.layout1;
    // The id checked here belongs to the included container; the views inside it are left to the
    // nested bind call, not to this method.
    View layout1ViewBinding = ViewBindings.findChildViewById(rootView, id);
    ItemApexLegendValueBinding layout1;
    if (layout1ViewBinding != null) {
        layout1 = ItemApexLegendValueBinding.bind(layout1ViewBinding);
    } else {
        // A missing container stops binding with id still set to R.id.layout1, so the message
        // names layout1 and layout2 is never searched.
        break missingId;
    }

    id = R.id.layout2;
    View layout2ViewBinding = ViewBindings.findChildViewById(rootView, id);
    ItemApexLegendValueBinding layout2;
    if (layout2ViewBinding != null) {
        layout2 = ItemApexLegendValueBinding.bind(layout2ViewBinding);
    } else {
        break missingId;
    }

    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new ItemApex2ValuesBinding((ConstraintLayout) rootView, layout1, layout2);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
}
}
