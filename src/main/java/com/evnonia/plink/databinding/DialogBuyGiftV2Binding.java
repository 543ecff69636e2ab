/*
 * Wraps the views of the dialog_buy_gift_v2 layout in typed final fields, so callers skip repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * each required child by id and either returns a binding with every field filled or throws. Fields
 * are set once in the private constructor and never change, and getRoot gives the view to use as
 * the dialog's content.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class DialogBuyGiftV2Binding implements ViewBinding {
    public final OvalAvatarView avatar;
    public final TextView buttonFreeGifts;
    public final View divider;
    public final TextView freeGiftsCount;
    public final ProgressBar progressBar;
    /**
     * bind casts the passed view to LinearLayout, so a root of any other type fails with
     * ClassCastException before a binding exists.
     */
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView username;

    private DialogBuyGiftV2Binding(LinearLayout rootView, OvalAvatarView avatar, TextView buttonFreeGifts, View divider, TextView freeGiftsCount, ProgressBar progressBar, RecyclerView recyclerView, TextView username) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.buttonFreeGifts = buttonFreeGifts;
        this.divider = divider;
        this.freeGiftsCount = freeGiftsCount;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.username = username;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogBuyGiftV2Binding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    public static DialogBuyGiftV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, so the call returns the layout's own root rather than
        // parent. Attaching is done by hand afterwards, so bind receives the layout root in both
        // cases.
        View root = inflater.inflate(R.layout.dialog_buy_gift_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBuyGiftV2Binding bind(View rootView) {
        // id always holds the identifier of the latest lookup, so a null result leaves it naming
        // the view that was missing. For example, if avatar and buttonFreeGifts are found but
        // divider is not, id is R.id.divider when control falls through.
        int id = R.id.avatar;
        OvalAvatarView ovalAvatarView = (OvalAvatarView) ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (ovalAvatarView != null) {
            id = R.id.buttonFreeGifts;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.buttonFreeGifts);
            if (textView != null) {
                id = R.id.divider;
                View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider);
                if (dividerView != null) {
                    id = R.id.freeGiftsCount;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.freeGiftsCount);
                    if (textView2 != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                        if (progressBar != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                            if (recyclerView != null) {
                                id = R.id.username;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.username);
                                if (textView3 != null) {
                                    return new DialogBuyGiftV2Binding((LinearLayout) rootView, ovalAvatarView, textView, dividerView, textView2, progressBar, recyclerView, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every null lookup ends here with an exception and no return; getResourceName turns the
        // numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
