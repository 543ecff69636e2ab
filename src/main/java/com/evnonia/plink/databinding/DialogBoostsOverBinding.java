/*
 * Binds the dialog_boosts_over layout: inflate builds the view tree, and bind resolves nine
 * required children under the LinearLayout root. It wraps base, megapack and ultrapack in
 * ItemBoostProductBinding, so their inner views are reached through nested bindings. The layout
 * has the same children as the dialog_boost binding except multiplier, so its constructor and
 * lookup order lack that one entry. The binding is constructed only after every lookup succeeds,
 * and the first missing child throws NullPointerException with its resource name.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CircleProgressBar;

public final class DialogBoostsOverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemBoostProductBinding base;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final FrameLayout buttonPay;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ItemBoostProductBinding megapack;

  @NonNull
  public final LinearLayout productsLayout;

  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView summary;

  @NonNull
  public final ItemBoostProductBinding ultrapack;

  /**
   * Private, so instances come only from bind, once all nine views have been found.
   */
  private DialogBoostsOverBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBoostProductBinding base, @NonNull TextView buttonCancel,
      @NonNull FrameLayout buttonPay, @NonNull ProgressBar loading,
      @NonNull ItemBoostProductBinding megapack, @NonNull LinearLayout productsLayout,
      @NonNull CircleProgressBar progress, @NonNull TextView summary,
      @NonNull ItemBoostProductBinding ultrapack) {
    this.rootView = rootView;
    this.base = base;
    this.buttonCancel = buttonCancel;
    this.buttonPay = buttonPay;
    this.loading = loading;
    this.megapack = megapack;
    this.productsLayout = productsLayout;
    this.progress = progress;
    this.summary = summary;
    this.ultrapack = ultrapack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoostsOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoostsOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even with a parent, so the parent only supplies layout
    // parameters. Attaching happens through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_boosts_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoostsOverBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break reports the view that failed. If base
    // and buttonCancel resolve but buttonPay does not, the message names buttonPay, and the nested
    // base binding has already been built.
    missingId: {
      id = R.id.base;
      View base = ViewBindings.findChildViewById(rootView, id);
      if (base == null) {
        break missingId;
      }
      ItemBoostProductBinding binding_base = ItemBoostProductBinding.bind(base);

      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPay;
      FrameLayout buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.megapack;
      View megapack = ViewBindings.findChildViewById(rootView, id);
      if (megapack == null) {
        break missingId;
      }
      // megapack is wrapped as soon as it is found, so an exception from
      // ItemBoostProductBinding.bind stops binding before productsLayout is searched.
      ItemBoostProductBinding binding_megapack = ItemBoostProductBinding.bind(megapack);

      id = R.id.productsLayout;
      LinearLayout productsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productsLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.ultrapack;
      View ultrapack = ViewBindings.findChildViewById(rootView, id);
      if (ultrapack == null) {
        break missingId;
      }
      ItemBoostProductBinding binding_ultrapack = ItemBoostProductBinding.bind(ultrapack);

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new DialogBoostsOverBinding((LinearLayout) rootView, binding_base, buttonCancel,
          buttonPay, loading, binding_megapack, productsLayout, progress, summary,
          binding_ultrapack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
