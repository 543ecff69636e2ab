/*
 * Binds the dialog_free_battlepass_expired layout: a FrameLayout root holding eight TextView
 * fields and a nested FrameLayout with id loadingLayout. inflate builds the tree and passes the
 * root to bind. bind checks the nine children in a fixed order and either returns a complete
 * binding or throws naming the first missing id. Unlike the LinearLayout-rooted bindings beside
 * it, getRoot here returns a FrameLayout.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogFreeBattlepassExpiredBinding implements ViewBinding {
    public final TextView buttonPay;
    public final TextView conditions;
    public final TextView followers;
    public final TextView likes;
    public final FrameLayout loadingLayout;
    public final TextView matches;
    /**
     * bind casts its argument to FrameLayout, so this layout's root must be a FrameLayout or the
     * cast throws.
     */
    private final FrameLayout rootView;
    public final TextView skip;
    public final TextView terms;
    public final TextView title;

    private DialogFreeBattlepassExpiredBinding(FrameLayout rootView, TextView buttonPay, TextView conditions, TextView followers, TextView likes, FrameLayout loadingLayout, TextView matches, TextView skip, TextView terms, TextView title) {
        this.rootView = rootView;
        this.buttonPay = buttonPay;
        this.conditions = conditions;
        this.followers = followers;
        this.likes = likes;
        this.loadingLayout = loadingLayout;
        this.matches = matches;
        this.skip = skip;
        this.terms = terms;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static DialogFreeBattlepassExpiredBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFreeBattlepassExpiredBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_free_battlepass_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFreeBattlepassExpiredBinding bind(View rootView) {
        // id is reassigned before each lookup so the exception reports the first view not found.
        // For example, if buttonPay through likes exist but loadingLayout does not, id is
        // R.id.loadingLayout and the remaining four lookups never run.
        int id = R.id.buttonPay;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.buttonPay);
        if (textView != null) {
            id = R.id.conditions;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.conditions);
            if (textView2 != null) {
                id = R.id.followers;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.followers);
                if (textView3 != null) {
                    id = R.id.likes;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.likes);
                    if (textView4 != null) {
                        id = R.id.loadingLayout;
                        // The only non-TextView child; it must be a FrameLayout or the cast throws
                        // ClassCastException.
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loadingLayout);
                        if (frameLayout != null) {
                            id = R.id.matches;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.matches);
                            if (textView5 != null) {
                                id = R.id.skip;
                                TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.skip);
                                if (textView6 != null) {
                                    id = R.id.terms;
                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.terms);
                                    if (textView7 != null) {
                                        id = R.id.title;
                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                        if (textView8 != null) {
                                            // Eight arguments share the type TextView, so their
                                            // order must follow the constructor's parameter list
                                            // exactly. Reordering them would compile but bind
                                            // fields such as skip and terms to the wrong views.
                                            return new DialogFreeBattlepassExpiredBinding((FrameLayout) rootView, textView, textView2, textView3, textView4, frameLayout, textView5, textView6, textView7, textView8);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup lands here with id naming the absent view; no partially filled
        // binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
