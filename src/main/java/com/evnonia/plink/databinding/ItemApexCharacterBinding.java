/*
 * Binds item_apex_character, a LinearLayout root with a TextView, a star ImageView and an
 * AspectRatioImageView from the app's widget package. inflate creates the tree and then binds it.
 * bind resolves current, image and star by id and throws NullPointerException naming the first id
 * it cannot find.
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
import com.evnonia.plink.wigets.AspectRatioImageView;

/**
 * item_apex_character 视图绑定类
 * 用于绑定 item_apex_character.xml 中定义的视图组件
 */
public final class ItemApexCharacterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView current;
    /**
     * The field type is the custom AspectRatioImageView, so the view under this id must be of that
     * class, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final AspectRatioImageView image;
    @NonNull
    public final ImageView star;

    private ItemApexCharacterBinding(@NonNull LinearLayout rootView, @NonNull TextView current,
                                     @NonNull AspectRatioImageView image, @NonNull ImageView star) {
        this.rootView = rootView;
        this.current = current;
        this.image = image;
        this.star = star;
    }

@NonNull
@Override
public LinearLayout getRoot() {
    return rootView;
}

public static ItemApexCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ItemApexCharacterBinding inflate(@NonNull LayoutInflater inflater, 
                                              @Nullable ViewGroup parent, 
                                              boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // rather than attaching inside inflate.
    View root = inflater.inflate(R.layout.item_apex_character, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ItemApexCharacterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first so the throw after this block can name the absent view.
    missingId: {
    id = R.id.current;
    TextView current = ViewBindings.findChildViewById(rootView, id);
    if (current == null) {
        break missingId;
    }

    id = R.id.image;
    AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
        break missingId;
    }

    id = R.id.star;
    ImageView star = ViewBindings.findChildViewById(rootView, id);
    if (star == null) {
        break missingId;
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemApexCharacterBinding((LinearLayout) rootView, current, image, star);
    }

    // For example, if star is the only missing view, current and image were found, but the message
    // still names star and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
}
}
