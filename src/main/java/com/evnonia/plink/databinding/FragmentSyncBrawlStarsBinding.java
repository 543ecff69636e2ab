/*
 * Binds the views of the fragment_sync_brawl_stars layout to typed fields, so callers reach them
 * without repeated id lookups. A caller either inflates the layout with one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, the only place an
 * instance is built, since the constructor is private. bind looks up ten views by id in a fixed
 * order and throws on the first one absent, so an existing instance holds every view. The layout's
 * root must be a ScrollView, which getRoot hands back.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSyncBrawlStarsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView arrowLeft;

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final ImageView bigIcon;

    @NonNull
    public final RelativeLayout bigIcons;

    @NonNull
    public final Button buttonConnect;

    @NonNull
    public final ImageView buttonNicknameInfo;

    @NonNull
    public final View center;

    @NonNull
    public final AppCompatEditText nicknameInput;

    @NonNull
    public final TextInputLayout nicknameInputLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private so that only bind, after every lookup has succeeded, can create an instance; each
     * field is then set once and never reassigned.
     */
    private FragmentSyncBrawlStarsBinding(@NonNull ScrollView rootView, @NonNull ImageView arrowLeft,
                                          @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
                                          @NonNull RelativeLayout bigIcons, @NonNull Button buttonConnect,
                                          @NonNull ImageView buttonNicknameInfo, @NonNull View center,
                                          @NonNull AppCompatEditText nicknameInput,
                                          @NonNull TextInputLayout nicknameInputLayout,
                                          @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.bigIcon = bigIcon;
        this.bigIcons = bigIcons;
        this.buttonConnect = buttonConnect;
        this.buttonNicknameInfo = buttonNicknameInfo;
        this.center = center;
        this.nicknameInput = nicknameInput;
        this.nicknameInputLayout = nicknameInputLayout;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyncBrawlStarsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is left detached and receives no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncBrawlStarsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attach set to false, so it only supplies layout
        // params for the root; attaching is done by hand below, so the value passed to bind is the
        // inflated layout and not the parent.
        View root = inflater.inflate(R.layout.fragment_sync_brawl_stars, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncBrawlStarsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step stores its id before searching, so at any break id still names the view
            // that was not found. For example, with arrowLeft present and arrowRight absent, the
            // second check breaks with id set to R.id.arrowRight.
            id = R.id.arrowLeft;
            // findChildViewById is generic, so a view that has this id but is of another type
            // fails with ClassCastException at this assignment instead of yielding null.
            ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (arrowLeft == null) {
                break missingId;
            }

            id = R.id.arrowRight;
            ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
            if (arrowRight == null) {
                break missingId;
            }

            id = R.id.bigIcon;
            ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
            if (bigIcon == null) {
                break missingId;
            }

            id = R.id.bigIcons;
            RelativeLayout bigIcons = ViewBindings.findChildViewById(rootView, id);
            if (bigIcons == null) {
                break missingId;
            }

            id = R.id.buttonConnect;
            Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
            if (buttonConnect == null) {
                break missingId;
            }

            id = R.id.buttonNicknameInfo;
            ImageView buttonNicknameInfo = ViewBindings.findChildViewById(rootView, id);
            if (buttonNicknameInfo == null) {
                break missingId;
            }

            id = R.id.center;
            View center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingId;
            }

            id = R.id.nicknameInput;
            AppCompatEditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInput == null) {
                break missingId;
            }

            id = R.id.nicknameInputLayout;
            TextInputLayout nicknameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (nicknameInputLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast requires the layout's root to
            // be a ScrollView and throws ClassCastException otherwise.
            return new FragmentSyncBrawlStarsBinding((ScrollView) rootView, arrowLeft, arrowRight, bigIcon,
                    bigIcons, buttonConnect, buttonNicknameInfo, center, nicknameInput, nicknameInputLayout,
                    progressBar);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
