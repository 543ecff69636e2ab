/*
 * Holds typed references to the fourteen child views of the item_division_main layout, whose root
 * is a LinearLayout. Callers get an instance from inflate, which inflates
 * R.layout.item_division_main and passes the root to bind, or from bind called on a view inflated
 * elsewhere. bind looks the children up by id in a fixed order and throws NullPointerException
 * naming the first id it cannot find, so every public field of a returned instance is set. The
 * instance keeps no other state, and its fields are assigned once in the private constructor.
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
import com.evnonia.plink.wigets.OvalAvatarView;

public final class ItemDivisionMainBinding implements ViewBinding {

    /**
     * Root of the layout; it stays private and is reached through getRoot, whose return type
     * narrows ViewBinding's View to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agentTitle;

    @NonNull
    public final OvalAvatarView avatar;

    @NonNull
    public final LinearLayout characterLayout;

    @NonNull
    public final TextView characterTitle;

    @NonNull
    public final TextView credits;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView gearScore;

    @NonNull
    public final RelativeLayout gearsLayout;

    @NonNull
    public final ImageView gsImage;

    @NonNull
    public final TextView levelDz;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final ImageView platform;

    @NonNull
    public final TextView playtime;

    @NonNull
    public final TextView playtimeTitle;

    /**
     * Private, so instances are made only by bind after every lookup has returned a non-null view;
     * the constructor itself checks nothing.
     */
    private ItemDivisionMainBinding(@NonNull LinearLayout rootView,
            @NonNull TextView agentTitle,
            @NonNull OvalAvatarView avatar,
            @NonNull LinearLayout characterLayout,
            @NonNull TextView characterTitle,
            @NonNull TextView credits, @NonNull View divider, @NonNull TextView gearScore,
            @NonNull RelativeLayout gearsLayout,
            @NonNull ImageView gsImage, @NonNull TextView levelDz, @NonNull TextView nickname,
            @NonNull ImageView platform,
            @NonNull TextView playtime, @NonNull TextView playtimeTitle) {
        this.rootView = rootView;
        this.agentTitle = agentTitle;
        this.avatar = avatar;
        this.characterLayout = characterLayout;
        this.characterTitle = characterTitle;
        this.credits = credits;
        this.divider = divider;
        this.gearScore = gearScore;
        this.gearsLayout = gearsLayout;
        this.gsImage = gsImage;
        this.levelDz = levelDz;
        this.nickname = nickname;
        this.platform = platform;
        this.playtime = playtime;
        this.playtimeTitle = playtimeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout_* attributes on the layout's root are not turned into
     * layout params; use the three-argument form when the view will be placed in a ViewGroup.
     */
    @NonNull
    public static ItemDivisionMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDivisionMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here: a non-null parent only supplies matching layout
        // params, and attaching is left to the explicit addView below, so the inflated root, not
        // the parent, is what gets bound.
        View root = inflater.inflate(R.layout.item_division_main, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, or addView runs on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout whose subtree holds views with all fourteen ids and of the
     * declared types; a wrong root type fails at the cast below, and a wrong child type fails with
     * ClassCastException at its lookup.
     */
    @NonNull
    public static ItemDivisionMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Each null lookup breaks out of this labeled block with id left on the missing view; the
        // block's last statement returns, so the code after it runs only on a miss.
        missingId:
        {
            id = R.id.agentTitle;
            TextView agentTitle = ViewBindings.findChildViewById(rootView, id);
            if (agentTitle == null) {
                break missingId;
            }

            id = R.id.avatar;
            OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.characterLayout;
            LinearLayout characterLayout = ViewBindings.findChildViewById(rootView, id);
            if (characterLayout == null) {
                break missingId;
            }

            id = R.id.characterTitle;
            TextView characterTitle = ViewBindings.findChildViewById(rootView, id);
            if (characterTitle == null) {
                break missingId;
            }

            id = R.id.credits;
            TextView credits = ViewBindings.findChildViewById(rootView, id);
            if (credits == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.gearScore;
            TextView gearScore = ViewBindings.findChildViewById(rootView, id);
            if (gearScore == null) {
                break missingId;
            }

            id = R.id.gearsLayout;
            RelativeLayout gearsLayout = ViewBindings.findChildViewById(rootView, id);
            if (gearsLayout == null) {
                break missingId;
            }

            id = R.id.gsImage;
            ImageView gsImage = ViewBindings.findChildViewById(rootView, id);
            if (gsImage == null) {
                break missingId;
            }

            id = R.id.levelDz;
            TextView levelDz = ViewBindings.findChildViewById(rootView, id);
            if (levelDz == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.platform;
            ImageView platform = ViewBindings.findChildViewById(rootView, id);
            if (platform == null) {
                break missingId;
            }

            id = R.id.playtime;
            TextView playtime = ViewBindings.findChildViewById(rootView, id);
            if (playtime == null) {
                break missingId;
            }

            id = R.id.playtimeTitle;
            TextView playtimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (playtimeTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; lookups follow the order above, so
            // with two views missing only the earlier one is ever reported.
            return new ItemDivisionMainBinding((LinearLayout) rootView, agentTitle, avatar,
                    characterLayout,
                    characterTitle, credits, divider, gearScore, gearsLayout, gsImage, levelDz,
                    nickname, platform, playtime, playtimeTitle);
        }
        // Example: if agentTitle is found but avatar is not, id still holds R.id.avatar, and
        // getResourceName yields its full name in package:type/entry form, ending in id/avatar,
        // which the message below carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
