/*
 * Binds the twenty views of the fragment_sync_clash_royale_activate layout to public final fields,
 * with a LinearLayout root. Both inflate overloads inflate that layout and hand the root to bind,
 * and bind is the sole caller of the private constructor. bind checks the views one at a time in
 * declaration order and stops at the first absent one, throwing a NullPointerException that names
 * it. Because of this check, a returned binding never holds a null field. Callers then use getRoot
 * to place the tree, and use the fields to fill or react to each view.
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

public final class FragmentSyncClashRoyaleActivateBinding implements ViewBinding {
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
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final ImageView image6;

    @NonNull
    public final ImageView image7;

    @NonNull
    public final ImageView image8;

    @NonNull
    public final TextView remainTime;

    @NonNull
    public final ImageView smallIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout toolbar;

    /**
     * Reached only from bind once all twenty lookups have succeeded, so no argument is null; the
     * order of parameters must match the order of arguments in bind's call.
     */
    private FragmentSyncClashRoyaleActivateBinding(@NonNull LinearLayout rootView,
                                                   @NonNull ImageView bigIcon, @NonNull ImageView buttonBack,
                                                   @NonNull Button buttonLaunchGame,
                                                   @NonNull ImageView circleInner,
                                                   @NonNull ImageView circleOuter,
                                                   @NonNull FrameLayout circlesLayout,
                                                   @NonNull TextView description, @NonNull View divider,
                                                   @NonNull ImageView image1, @NonNull ImageView image2,
                                                   @NonNull ImageView image3, @NonNull ImageView image4,
                                                   @NonNull ImageView image5, @NonNull ImageView image6,
                                                   @NonNull ImageView image7, @NonNull ImageView image8,
                                                   @NonNull TextView remainTime, @NonNull ImageView smallIcon,
                                                   @NonNull TextView title, @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.bigIcon = bigIcon;
        this.buttonBack = buttonBack;
        this.buttonLaunchGame = buttonLaunchGame;
        this.circleInner = circleInner;
        this.circleOuter = circleOuter;
        this.circlesLayout = circlesLayout;
        this.description = description;
        this.divider = divider;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.remainTime = remainTime;
        this.smallIcon = smallIcon;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same view given to bind, typed as LinearLayout because bind casts it to that
        // class.
        return rootView;
    }

    @NonNull
    public static FragmentSyncClashRoyaleActivateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncClashRoyaleActivateBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root; if it
        // were true, the parent would be returned and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_sync_clash_royale_activate, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncClashRoyaleActivateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Setting id before each search is what lets the code after the block report the right
            // name; the last value written is the id whose lookup failed.
            id = R.id.bigIcon;
            // The target type comes from this declaration through generic inference, so a matching
            // id on a view of another class throws ClassCastException here rather than breaking
            // out.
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

            // image1 to image8 are checked strictly in number order. If image5 is the first one
            // absent, image1 to image4 are found, and the break leaves id equal to R.id.image5.
            id = R.id.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image3;
            ImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.image4;
            ImageView image4 = ViewBindings.findChildViewById(rootView, id);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.image5;
            ImageView image5 = ViewBindings.findChildViewById(rootView, id);
            if (image5 == null) {
                break missingId;
            }

            id = R.id.image6;
            ImageView image6 = ViewBindings.findChildViewById(rootView, id);
            if (image6 == null) {
                break missingId;
            }

            id = R.id.image7;
            ImageView image7 = ViewBindings.findChildViewById(rootView, id);
            if (image7 == null) {
                break missingId;
            }

            id = R.id.image8;
            ImageView image8 = ViewBindings.findChildViewById(rootView, id);
            if (image8 == null) {
                break missingId;
            }

            // The layout id is spelled remain_time while the field is remainTime; the lookup must
            // use the layout's spelling, or it finds nothing and this step breaks.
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

            // Reached only when none of the twenty checks broke out. The root is cast to
            // LinearLayout, so a layout whose root is another class throws ClassCastException
            // here.
            return new FragmentSyncClashRoyaleActivateBinding((LinearLayout) rootView, bigIcon, buttonBack,
                    buttonLaunchGame, circleInner, circleOuter, circlesLayout, description, divider, image1,
                    image2, image3, image4, image5, image6, image7, image8, remainTime, smallIcon, title,
                    toolbar);
        }
        // Runs only after a break. id holds the first failing lookup, and getResourceName gives
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException carrying that name, so a single failure names exactly
        // one view even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
