/*
 * Exposes the fourteen child views of the fragment_referral layout, which has a LinearLayout root,
 * as final typed fields. These include three parallel pairs of a LinearLayout and a TextView.
 * inflate creates the tree and forwards it to bind. bind searches for every id in a fixed order,
 * builds the binding only when all are present, and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_referral.
 */
public final class FragmentReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  /**
   * lvl1Layout, lvl2Layout and lvl3Layout each pair with the lvl1Status, lvl2Status or lvl3Status
   * TextView of the same number. bind requires all six, so a layout cannot omit any pair.
   */
  @NonNull
  public final LinearLayout lvl1Layout;

  @NonNull
  public final TextView lvl1Status;

  @NonNull
  public final LinearLayout lvl2Layout;

  @NonNull
  public final TextView lvl2Status;

  @NonNull
  public final LinearLayout lvl3Layout;

  @NonNull
  public final TextView lvl3Status;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all fourteen views found. The constructor
   * itself checks nothing.
   */
  private FragmentReferralBinding(@NonNull LinearLayout rootView, @NonNull ImageView background,
      @NonNull ImageView backgroundImage, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonShare, @NonNull TextView code, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull LinearLayout lvl1Layout, @NonNull TextView lvl1Status,
      @NonNull LinearLayout lvl2Layout, @NonNull TextView lvl2Status,
      @NonNull LinearLayout lvl3Layout, @NonNull TextView lvl3Status, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundImage = backgroundImage;
    this.buttonBack = buttonBack;
    this.buttonShare = buttonShare;
    this.code = code;
    this.description = description;
    this.icon = icon;
    this.lvl1Layout = lvl1Layout;
    this.lvl1Status = lvl1Status;
    this.lvl2Layout = lvl2Layout;
    this.lvl2Status = lvl2Status;
    this.lvl3Layout = lvl3Layout;
    this.lvl3Status = lvl3Status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so bind always receives the layout root, not
    // the parent. The parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_referral, parent, false);
    // A true flag combined with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The searches run in declaration order and stop at the first null, leaving id set to that
    // view. If all views through lvl1Status exist but lvl2Layout does not, the exception names
    // lvl2Layout and the last four views are never looked up.
    missingId: {
      id = R.id.background;
      // The search covers the views beneath rootView, not rootView itself, and returns null when
      // no match exists. A match of an unrelated class fails with ClassCastException on this
      // assignment.
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lvl1Layout;
      LinearLayout lvl1Layout = ViewBindings.findChildViewById(rootView, id);
      if (lvl1Layout == null) {
        break missingId;
      }

      id = R.id.lvl1Status;
      TextView lvl1Status = ViewBindings.findChildViewById(rootView, id);
      if (lvl1Status == null) {
        break missingId;
      }

      id = R.id.lvl2Layout;
      LinearLayout lvl2Layout = ViewBindings.findChildViewById(rootView, id);
      if (lvl2Layout == null) {
        break missingId;
      }

      id = R.id.lvl2Status;
      TextView lvl2Status = ViewBindings.findChildViewById(rootView, id);
      if (lvl2Status == null) {
        break missingId;
      }

      id = R.id.lvl3Layout;
      LinearLayout lvl3Layout = ViewBindings.findChildViewById(rootView, id);
      if (lvl3Layout == null) {
        break missingId;
      }

      id = R.id.lvl3Status;
      TextView lvl3Status = ViewBindings.findChildViewById(rootView, id);
      if (lvl3Status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The cast to LinearLayout is the final
      // check.
      return new FragmentReferralBinding((LinearLayout) rootView, background, backgroundImage,
          buttonBack, buttonShare, code, description, icon, lvl1Layout, lvl1Status, lvl2Layout,
          lvl2Status, lvl3Layout, lvl3Status, title);
    }
    // Only a break reaches this point. The message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
