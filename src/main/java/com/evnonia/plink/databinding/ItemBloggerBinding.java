/*
 * Binds the item_blogger layout, a CardView root holding thirteen required child views: layouts,
 * TextViews, an ImageView, plain Views, a FlowLayout and an OvalAvatarView. bind looks each child
 * up once and keeps it in a final public field, so code that fills the card does not search the
 * tree again. inflate creates the hierarchy and then calls bind, and bind also accepts a root
 * inflated elsewhere, provided it is a CardView containing every required id. A binding is never
 * returned partly filled, because the first absent child ends bind with an exception.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.FlowLayout;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class ItemBloggerBinding implements ViewBinding {
    /**
     * The outer CardView the binding was built from; it stays private and is reached only through
     * getRoot, unlike the child views.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final FrameLayout avatarLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView followers;

    @NonNull
    public final TextView gameName;

    @NonNull
    public final ImageView gamePicture;

    @NonNull
    public final View gamePictureGradient;

    @NonNull
    public final View platformsDivider;

    @NonNull
    public final TextView platformsTitle;

    @NonNull
    public final FlowLayout platformsView;

    /**
     * A RelativeLayout found inside the card by the root_container id; it is a descendant and not
     * the same object that getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final LinearLayout textViews;

    @NonNull
    public final OvalAvatarView userAvatar;

    @NonNull
    public final TextView userName;

    private ItemBloggerBinding(@NonNull CardView rootView, @NonNull FrameLayout avatarLayout,
                               @NonNull View bottomDivider, @NonNull TextView followers,
                               @NonNull TextView gameName, @NonNull ImageView gamePicture,
                               @NonNull View gamePictureGradient, @NonNull View platformsDivider,
                               @NonNull TextView platformsTitle, @NonNull FlowLayout platformsView,
                               @NonNull RelativeLayout rootContainer, @NonNull LinearLayout textViews,
                               @NonNull OvalAvatarView userAvatar, @NonNull TextView userName) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.bottomDivider = bottomDivider;
        this.followers = followers;
        this.gameName = gameName;
        this.gamePicture = gamePicture;
        this.gamePictureGradient = gamePictureGradient;
        this.platformsDivider = platformsDivider;
        this.platformsTitle = platformsTitle;
        this.platformsView = platformsView;
        this.rootContainer = rootContainer;
        this.textViews = textViews;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBloggerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBloggerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root; the
        // add below happens only on request, and a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_blogger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBloggerBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so a break leaves it on the first id that was not
        // found; for example, if avatarLayout through platformsTitle are found but platformsView
        // is not, the exception names platformsView and checks nothing after it.
        missingId: {
            id = R.id.avatarLayout;
            // findChildViewById searches the views below rootView, not rootView itself, so the
            // root cannot satisfy any of these ids.
            FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout != null) {
                id = R.id.bottomDivider;
                View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                if (bottomDivider != null) {
                    id = R.id.followers;
                    TextView followers = ViewBindings.findChildViewById(rootView, id);
                    if (followers != null) {
                        id = R.id.gameName;
                        TextView gameName = ViewBindings.findChildViewById(rootView, id);
                        if (gameName != null) {
                            id = R.id.gamePicture;
                            ImageView gamePicture = ViewBindings.findChildViewById(rootView, id);
                            if (gamePicture != null) {
                                id = R.id.gamePictureGradient;
                                View gamePictureGradient = ViewBindings.findChildViewById(rootView, id);
                                if (gamePictureGradient != null) {
                                    id = R.id.platformsDivider;
                                    View platformsDivider = ViewBindings.findChildViewById(rootView, id);
                                    if (platformsDivider != null) {
                                        id = R.id.platformsTitle;
                                        TextView platformsTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (platformsTitle != null) {
                                            id = R.id.platformsView;
                                            FlowLayout platformsView = ViewBindings.findChildViewById(rootView, id);
                                            if (platformsView != null) {
                                                // Three ids are in snake_case (root_container,
                                                // user_avatar, user_name) while their fields are
                                                // camelCase, so renaming one of them in the layout
                                                // also means changing its lookup here.
                                                id = R.id.root_container;
                                                RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
                                                if (rootContainer != null) {
                                                    id = R.id.textViews;
                                                    LinearLayout textViews = ViewBindings.findChildViewById(rootView, id);
                                                    if (textViews != null) {
                                                        id = R.id.user_avatar;
                                                        OvalAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
                                                        if (userAvatar != null) {
                                                            id = R.id.user_name;
                                                            TextView userName = ViewBindings.findChildViewById(rootView, id);
                                                            if (userName != null) {
                                                                // Arguments must follow the constructor's parameter
                                                                // order exactly; several share the type View or
                                                                // TextView, so swapping two would still compile but
                                                                // put the wrong views in the fields.
                                                                return new ItemBloggerBinding((CardView) rootView, avatarLayout, bottomDivider, followers, gameName, gamePicture, gamePictureGradient, platformsDivider, platformsTitle, platformsView, rootContainer, textViews, userAvatar, userName);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after some lookup returned null, since the innermost branch returns.
            break missingId;
        }
        // getResourceName turns the numeric id into its full package, type and entry name so the
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
