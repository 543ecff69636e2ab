/*
 * Holds typed references to the views of the dialog_cod_select_mode layout: four MaterialCardView
 * or SwitchCompat fields plus five FrameLayout fields and the LinearLayout root. Each inflate
 * overload inflates the layout and hands the root to bind. bind looks up the nine children one
 * after another and builds the binding only when all of them exist; otherwise it throws naming the
 * first absent id. All fields are final and assigned once in the private constructor.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogCodSelectModeBinding implements ViewBinding {
    public final MaterialCardView br;
    public final FrameLayout buttonMw3;
    public final FrameLayout buttonWarzoneBr;
    public final FrameLayout buttonWarzonePlunder;
    public final FrameLayout buttonWarzoneResurgence;
    public final FrameLayout buttonZombies;
    public final MaterialCardView plunder;
    public final SwitchCompat ranked;
    /**
     * bind casts its argument to LinearLayout, so any other root type fails with
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final MaterialCardView zombies;

    private DialogCodSelectModeBinding(LinearLayout rootView, MaterialCardView br, FrameLayout buttonMw3, FrameLayout buttonWarzoneBr, FrameLayout buttonWarzonePlunder, FrameLayout buttonWarzoneResurgence, FrameLayout buttonZombies, MaterialCardView plunder, SwitchCompat ranked, MaterialCardView zombies) {
        this.rootView = rootView;
        this.br = br;
        this.buttonMw3 = buttonMw3;
        this.buttonWarzoneBr = buttonWarzoneBr;
        this.buttonWarzonePlunder = buttonWarzonePlunder;
        this.buttonWarzoneResurgence = buttonWarzoneResurgence;
        this.buttonZombies = buttonZombies;
        this.plunder = plunder;
        this.ranked = ranked;
        this.zombies = zombies;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogCodSelectModeBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static DialogCodSelectModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the layout root instead of parent. When attachToParent
        // is true, the root is added to parent separately before binding.
        View root = inflater.inflate(R.layout.dialog_cod_select_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCodSelectModeBinding bind(View rootView) {
        // Lookups run in the same order as the constructor parameters, and id is updated before
        // each one. So when a lookup yields null, id names exactly that view. For example, if the
        // first six views are found but ranked is missing, id is R.id.ranked at the throw.
        int id = R.id.br;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.br);
        if (materialCardView != null) {
            id = R.id.buttonMw3;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.buttonMw3);
            if (frameLayout != null) {
                id = R.id.buttonWarzoneBr;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.buttonWarzoneBr);
                if (frameLayout2 != null) {
                    id = R.id.buttonWarzonePlunder;
                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.buttonWarzonePlunder);
                    if (frameLayout3 != null) {
                        id = R.id.buttonWarzoneResurgence;
                        FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.buttonWarzoneResurgence);
                        if (frameLayout4 != null) {
                            id = R.id.buttonZombies;
                            FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.buttonZombies);
                            if (frameLayout5 != null) {
                                id = R.id.plunder;
                                MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.plunder);
                                if (materialCardView2 != null) {
                                    id = R.id.ranked;
                                    // A view with this id that is not a SwitchCompat raises
                                    // ClassCastException here; only a null result reaches the
                                    // descriptive exception below.
                                    SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.ranked);
                                    if (switchCompat != null) {
                                        id = R.id.zombies;
                                        MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.zombies);
                                        if (materialCardView3 != null) {
                                            // The argument order must match the constructor's
                                            // parameter order. Swapping two values of the same
                                            // type, such as frameLayout2 and frameLayout3, would
                                            // still compile but wire buttonWarzoneBr and
                                            // buttonWarzonePlunder to each other's views.
                                            return new DialogCodSelectModeBinding((LinearLayout) rootView, materialCardView, frameLayout, frameLayout2, frameLayout3, frameLayout4, frameLayout5, materialCardView2, switchCompat, materialCardView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; it converts id to its resource name and
        // throws instead of returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
