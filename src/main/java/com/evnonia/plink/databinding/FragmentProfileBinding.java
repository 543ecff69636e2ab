/*
 * Holds typed references to the views of the fragment_profile layout, so callers reach them
 * without searching the view tree again. A caller either inflates the layout through one of the
 * two inflate methods or passes an already inflated root to bind. Both paths end in bind, which
 * looks up fifteen child views by id in a fixed order and hands them, with the root, to the
 * private constructor. If any lookup finds nothing, bind stops at that view and throws, so a
 * returned binding has every field set. The fields are final and assigned once, so the references
 * stay fixed for the life of the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The layout's top view, cast to RelativeLayout in bind and handed out by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonOptions;

  @NonNull
  public final ImageView buttonPremium;

  @NonNull
  public final ImageView buttonSettings;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relinkAccountLayout;

  @NonNull
  public final ImageView relinkPlatformIcon;

  @NonNull
  public final TextView relinkPlatformText;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of these
   * arguments is null when it runs.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonOptions,
      @NonNull ImageView buttonPremium, @NonNull ImageView buttonSettings,
      @NonNull ImageView buttonShare, @NonNull LinearLayout buttonsLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relinkAccountLayout,
      @NonNull ImageView relinkPlatformIcon, @NonNull TextView relinkPlatformText,
      @NonNull LinearLayout startLayout, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.buttonBack = buttonBack;
    this.buttonOptions = buttonOptions;
    this.buttonPremium = buttonPremium;
    this.buttonSettings = buttonSettings;
    this.buttonShare = buttonShare;
    this.buttonsLayout = buttonsLayout;
    this.recyclerView = recyclerView;
    this.relinkAccountLayout = relinkAccountLayout;
    this.relinkPlatformIcon = relinkPlatformIcon;
    this.relinkPlatformText = relinkPlatformText;
    this.startLayout = startLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attachToRoot is
    // always false. With true, LayoutInflater would return the parent instead of the inflated
    // view, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching by hand keeps root pointing at the inflated view; attachToParent true needs a
    // non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup jumps past the return straight to the throw below, with id still holding
    // the id just tried. If arrow and buttonBack are found but buttonOptions is not, id is
    // R.id.buttonOptions when control leaves the block.
    missingId: {
      // id is set before each lookup, not after, so it already names the failing view when break
      // runs.
      id = R.id.arrow;
      // The view type is inferred from the assignment, so a view with this id that is not an
      // ImageView throws ClassCastException here, not a missing-view error.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonOptions;
      ImageView buttonOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptions == null) {
        break missingId;
      }

      id = R.id.buttonPremium;
      ImageView buttonPremium = ViewBindings.findChildViewById(rootView, id);
      if (buttonPremium == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      ImageView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relinkAccountLayout;
      RelativeLayout relinkAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (relinkAccountLayout == null) {
        break missingId;
      }

      id = R.id.relinkPlatformIcon;
      ImageView relinkPlatformIcon = ViewBindings.findChildViewById(rootView, id);
      if (relinkPlatformIcon == null) {
        break missingId;
      }

      id = R.id.relinkPlatformText;
      TextView relinkPlatformText = ViewBindings.findChildViewById(rootView, id);
      if (relinkPlatformText == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast requires the layout's top view to
      // be a RelativeLayout; any other root type throws ClassCastException.
      return new FragmentProfileBinding((RelativeLayout) rootView, arrow, buttonBack, buttonOptions,
          buttonPremium, buttonSettings, buttonShare, buttonsLayout, recyclerView,
          relinkAccountLayout, relinkPlatformIcon, relinkPlatformText, startLayout, swipeRefresh,
          toolbar, toolbarTitle);
    }
    // getResourceName gives the full name, for example "com.evnonia.plink:id/toolbar" when the
    // toolbar is absent, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing id reaches callers as a NullPointerException, not as a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
