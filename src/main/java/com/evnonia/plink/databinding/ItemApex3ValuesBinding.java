/*
 * Binds item_apex_3_values, a LinearLayout root with three included sub-layouts, each wrapped in a
 * ViewApexValueBinding and stored in value1, value2 and value3. inflate builds the tree and
 * delegates to bind. bind checks the three ids in order, binds each container it finds through
 * ViewApexValueBinding.bind, and throws NullPointerException naming the first id it cannot find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * item_apex_3_values 视图绑定类
 * 用于绑定 item_apex_3_values.xml 中定义的视图组件
 */
public final class ItemApex3ValuesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ViewApexValueBinding value1;
    @NonNull
    public final ViewApexValueBinding value2;
    @NonNull
    public final ViewApexValueBinding value3;

    private ItemApex3ValuesBinding(@NonNull LinearLayout rootView, @NonNull ViewApexValueBinding value1,
                                   @NonNull ViewApexValueBinding value2, @NonNull ViewApexValueBinding value3) {
        this.rootView = rootView;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

@NonNull
@Override
public LinearLayout getRoot() {
    return rootView;
}

/**
 * Inflates with no parent and no attaching; the root is left for the caller to add to a hierarchy.
 */
public static ItemApex3ValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ItemApex3ValuesBinding inflate(@NonNull LayoutInflater inflater, 
                                            @Nullable ViewGroup parent, 
                                            boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_apex_3_values, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ItemApex3ValuesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
    // Each nested bind runs as soon as its container is found. So value1 is already bound when a
    // later lookup for value2 or value3 fails, yet the whole call still throws and nothing partial
    // is returned.
    id = R.id.value1;
    View value1ViewBinding = ViewBindings.findChildViewById(rootView, id);
    ViewApexValueBinding value1;
    if (value1ViewBinding != null) {
        value1 = ViewApexValueBinding.bind(value1ViewBinding);
    } else {
        break missingId;
    }

    id = R.id.value2;
    View value2ViewBinding = ViewBindings.findChildViewById(rootView, id);
    ViewApexValueBinding value2;
    if (value2ViewBinding != null) {
        value2 = ViewApexValueBinding.bind(value2ViewBinding);
    } else {
        break missingId;
    }

    id = R.id.value3;
    View value3ViewBinding = ViewBindings.findChildViewById(rootView, id);
    ViewApexValueBinding value3;
    if (value3ViewBinding != null) {
        value3 = ViewApexValueBinding.bind(value3ViewBinding);
    } else {
        break missingId;
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemApex3ValuesBinding((LinearLayout) rootView, value1, value2, value3);
    }

    // For example, if only value3 is absent, id is R.id.value3 here and the message names that
    // resource, although value1 and value2 were found and bound.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
}
}
