/*
 * Provides typed access to the views of fragment_login: two Buttons, two TextViews, two ImageViews
 * and a FrameLayout under a LinearLayout root. The inflate overloads produce the view tree from
 * the layout resource and end in bind, which resolves the seven children by id one after another.
 * The private constructor is reached only once every lookup has succeeded, so callers get either a
 * complete binding or an exception.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_login.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLoginPrimary;

  @NonNull
  public final Button buttonLoginSecondary;

  /**
   * Typed as TextView, so the layout view with id buttonTermsConditions must be a TextView or a
   * subclass of it; Button itself extends TextView.
   */
  @NonNull
  public final TextView buttonTermsConditions;

  @NonNull
  public final TextView dividerText;

  @NonNull
  public final ImageView infoIcon;

  /**
   * A FrameLayout field, so bind fails with ClassCastException if the view with id loadingLayout
   * is another type.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView plinkLogo;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLoginPrimary,
      @NonNull Button buttonLoginSecondary, @NonNull TextView buttonTermsConditions,
      @NonNull TextView dividerText, @NonNull ImageView infoIcon,
      @NonNull FrameLayout loadingLayout, @NonNull ImageView plinkLogo) {
    this.rootView = rootView;
    this.buttonLoginPrimary = buttonLoginPrimary;
    this.buttonLoginSecondary = buttonLoginSecondary;
    this.buttonTermsConditions = buttonTermsConditions;
    this.dividerText = dividerText;
    this.infoIcon = infoIcon;
    this.loadingLayout = loadingLayout;
    this.plinkLogo = plinkLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the overload below with a null parent and attachToParent false, so the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. If attachToParent is true, addView below does it, and a
    // null parent at that point throws.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow declaration order, from buttonLoginPrimary to plinkLogo. If
    // buttonLoginPrimary exists but buttonLoginSecondary does not, the second break leaves id at
    // R.id.buttonLoginSecondary and the rest are never searched.
    missingId: {
      id = R.id.buttonLoginPrimary;
      Button buttonLoginPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginPrimary == null) {
        break missingId;
      }

      id = R.id.buttonLoginSecondary;
      Button buttonLoginSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginSecondary == null) {
        break missingId;
      }

      id = R.id.buttonTermsConditions;
      TextView buttonTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (buttonTermsConditions == null) {
        break missingId;
      }

      id = R.id.dividerText;
      TextView dividerText = ViewBindings.findChildViewById(rootView, id);
      if (dividerText == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.plinkLogo;
      ImageView plinkLogo = ViewBindings.findChildViewById(rootView, id);
      if (plinkLogo == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, buttonLoginPrimary,
          buttonLoginSecondary, buttonTermsConditions, dividerText, infoIcon, loadingLayout,
          plinkLogo);
    }
    // Only the first missing id is reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
