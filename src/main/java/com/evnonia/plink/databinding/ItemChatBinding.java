/*
 * Binds the item_chat layout, a RelativeLayout root holding eight required children, among them an
 * AvaView, a TalkingView, an ImageView, a LinearLayout and four TextViews. inflate builds the
 * hierarchy and passes its root to bind, and bind can also take a root inflated elsewhere if it is
 * a RelativeLayout with every id. bind looks up the children in a fixed order and constructs the
 * binding only after all eight are found, so a returned binding has no null fields. A missing
 * child ends bind with an exception that names it.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.TalkingView;

public final class ItemChatBinding implements ViewBinding {
    /**
     * The RelativeLayout passed to bind, kept private and reached only through getRoot; the child
     * fields are found below it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AvaView avatar;

    @NonNull
    public final TextView counter;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView subtitle;

    /**
     * A LinearLayout found by the subtitleLayout id; it is looked up separately from the subtitle
     * TextView, and bind requires both.
     */
    @NonNull
    public final LinearLayout subtitleLayout;

    @NonNull
    public final TalkingView talkingView;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the only place an instance is made, and it passes only views already
     * checked for null.
     */
    private ItemChatBinding(@NonNull RelativeLayout rootView, @NonNull AvaView avatar,
                            @NonNull TextView counter, @NonNull ImageView logo,
                            @NonNull TextView subtitle, @NonNull LinearLayout subtitleLayout,
                            @NonNull TalkingView talkingView, @NonNull TextView time,
                            @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.counter = counter;
        this.logo = logo;
        this.subtitle = subtitle;
        this.subtitleLayout = subtitleLayout;
        this.talkingView = talkingView;
        this.time = time;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must add getRoot() to a container, and root
        // layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; adding happens below on request, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the eight lookups, so a break leaves it on the first
        // missing view; with avatar, counter and logo found but subtitle absent, the exception
        // names subtitle and the later five are not searched.
        missingId: {
            id = R.id.avatar;
            // findChildViewById searches below rootView, so the root RelativeLayout itself never
            // matches these ids.
            AvaView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.counter;
                TextView counter = ViewBindings.findChildViewById(rootView, id);
                if (counter != null) {
                    id = R.id.logo;
                    ImageView logo = ViewBindings.findChildViewById(rootView, id);
                    if (logo != null) {
                        id = R.id.subtitle;
                        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = R.id.subtitleLayout;
                            LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleLayout != null) {
                                id = R.id.talkingView;
                                TalkingView talkingView = ViewBindings.findChildViewById(rootView, id);
                                if (talkingView != null) {
                                    id = R.id.time;
                                    TextView time = ViewBindings.findChildViewById(rootView, id);
                                    if (time != null) {
                                        id = R.id.title;
                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            // Arguments must follow the constructor's order;
                                            // several are TextViews, so a swap would compile but
                                            // bind the wrong labels.
                                            return new ItemChatBinding((RelativeLayout) rootView, avatar, counter, logo, subtitle, subtitleLayout, talkingView, time, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only after a null lookup; getResourceName gives the full name of the id left in
        // id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
