/*
 * Binds the twelve views of the fragment_sync_coc_activate layout, a LinearLayout root with a
 * toolbar, icons, circle images, text views and a launch button, to public final fields. inflate
 * builds the tree from that layout, optionally adds it to a parent, and always ends in bind. bind
 * is the one method that calls the private constructor. It looks up the twelve views in
 * declaration order and throws at the first absent one, so a binding it returns holds all of them.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentSyncCocActivateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bigIcon;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final Button buttonLaunchGame;

    @NonNull
    public final ImageView circleInner;

    @NonNull
    public final ImageView circleOuter;

    @NonNull
    public final FrameLayout circlesLayout;

    @NonNull
    public final TextView description;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView remainTime;

    @NonNull
    public final ImageView smallIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout toolbar;

    /**
     * Only bind calls this, after confirming every view; the parameter order must match the
     * argument order used there.
     */
    private FragmentSyncCocActivateBinding(@NonNull LinearLayout rootView, @NonNull ImageView bigIcon,
                                           @NonNull ImageView buttonBack, @NonNull Button buttonLaunchGame,
                                           @NonNull ImageView circleInner, @NonNull ImageView circleOuter,
                                           @NonNull FrameLayout circlesLayout, @NonNull TextView description,
                                           @NonNull View divider, @NonNull TextView remainTime,
                                           @NonNull ImageView smallIcon, @NonNull TextView title,
                                           @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.bigIcon = bigIcon;
        this.buttonBack = buttonBack;
        this.buttonLaunchGame = buttonLaunchGame;
        this.circleInner = circleInner;
        this.circleOuter = circleOuter;
        this.circlesLayout = circlesLayout;
        this.description = description;
        this.divider = divider;
        this.remainTime = remainTime;
        this.smallIcon = smallIcon;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the root handed to bind, typed as LinearLayout after bind's cast.
        return rootView;
    }

    @NonNull
    public static FragmentSyncCocActivateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so placing the returned root is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncCocActivateBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root itself; attaching through
        // the inflater would return the parent instead, and bind would then search and cast that
        // view.
        View root = inflater.inflate(R.layout.fragment_sync_coc_activate, parent, false);
        // A true attachToParent assumes a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncCocActivateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step assigns id before searching, so after a break id names the view that
            // failed; for example, if remainTime is the first absent view, id holds
            // R.id.remain_time when the block is left.
            id = R.id.bigIcon;
            // The result is cast to the declared type through generic inference, so a view with
            // this id but of a different class throws ClassCastException here.
            ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
            if (bigIcon == null) {
                break missingId;
            }

            id = R.id.buttonBack;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonLaunchGame;
            Button buttonLaunchGame = ViewBindings.findChildViewById(rootView, id);
            if (buttonLaunchGame == null) {
                break missingId;
            }

            id = R.id.circleInner;
            ImageView circleInner = ViewBindings.findChildViewById(rootView, id);
            if (circleInner == null) {
                break missingId;
            }

            id = R.id.circleOuter;
            ImageView circleOuter = ViewBindings.findChildViewById(rootView, id);
            if (circleOuter == null) {
                break missingId;
            }

            id = R.id.circlesLayout;
            FrameLayout circlesLayout = ViewBindings.findChildViewById(rootView, id);
            if (circlesLayout == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The layout spells this id remain_time while the field is remainTime; the lookup has
            // to use the layout's spelling.
            id = R.id.remain_time;
            TextView remainTime = ViewBindings.findChildViewById(rootView, id);
            if (remainTime == null) {
                break missingId;
            }

            id = R.id.smallIcon;
            ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
            if (smallIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast requires the layout's root
            // to be a LinearLayout.
            return new FragmentSyncCocActivateBinding((LinearLayout) rootView, bigIcon, buttonBack,
                    buttonLaunchGame, circleInner, circleOuter, circlesLayout, description, divider,
                    remainTime, smallIcon, title, toolbar);
        }
        // getResourceName converts the failing id into its resource name for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException naming just the first missing view; views after it are
        // never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
