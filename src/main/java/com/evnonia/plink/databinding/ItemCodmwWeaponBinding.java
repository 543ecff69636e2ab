/*
 * Binds the item_codmw_weapon layout, whose LinearLayout root carries an image, a title, and four
 * value TextViews (accuracy, headshots, kd, kills), each with a matching *Title TextView. Callers
 * inflate or bind once, then set text and images through the public final fields. bind resolves
 * all ten ids. It returns only when every one is present and otherwise throws a
 * NullPointerException carrying the missing id's resource name.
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

public final class ItemCodmwWeaponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final TextView accuracyTitle;

  @NonNull
  public final TextView headshots;

  @NonNull
  public final TextView headshotsTitle;

  /**
   * Declared as a plain ImageView, unlike the AspectRatioImageView in the top-weapon binding, so
   * any ImageView subclass with this id satisfies the lookup.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView kd;

  @NonNull
  public final TextView kdTitle;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView killsTitle;

  @NonNull
  public final TextView title;

  private ItemCodmwWeaponBinding(@NonNull LinearLayout rootView, @NonNull TextView accuracy,
      @NonNull TextView accuracyTitle, @NonNull TextView headshots,
      @NonNull TextView headshotsTitle, @NonNull ImageView image, @NonNull TextView kd,
      @NonNull TextView kdTitle, @NonNull TextView kills, @NonNull TextView killsTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.accuracyTitle = accuracyTitle;
    this.headshots = headshots;
    this.headshotsTitle = headshotsTitle;
    this.image = image;
    this.kd = kd;
    this.kdTitle = kdTitle;
    this.kills = kills;
    this.killsTitle = killsTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodmwWeaponBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no parent and gets no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodmwWeaponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_codmw_weapon, parent, false);
    // addView runs after inflation and needs parent to be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodmwWeaponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For each stat, the value is checked before its title, e.g. accuracy before accuracyTitle. If
    // accuracy is found but accuracyTitle is not, id is R.id.accuracyTitle at the break and no
    // later id is looked up.
    missingId: {
      id = R.id.accuracy;
      TextView accuracy = ViewBindings.findChildViewById(rootView, id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.accuracyTitle;
      TextView accuracyTitle = ViewBindings.findChildViewById(rootView, id);
      if (accuracyTitle == null) {
        break missingId;
      }

      id = R.id.headshots;
      TextView headshots = ViewBindings.findChildViewById(rootView, id);
      if (headshots == null) {
        break missingId;
      }

      id = R.id.headshotsTitle;
      TextView headshotsTitle = ViewBindings.findChildViewById(rootView, id);
      if (headshotsTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kd;
      TextView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.kdTitle;
      TextView kdTitle = ViewBindings.findChildViewById(rootView, id);
      if (kdTitle == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsTitle;
      TextView killsTitle = ViewBindings.findChildViewById(rootView, id);
      if (killsTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root is another type throws here, after
      // every child has been found.
      return new ItemCodmwWeaponBinding((LinearLayout) rootView, accuracy, accuracyTitle, headshots,
          headshotsTitle, image, kd, kdTitle, kills, killsTitle, title);
    }
    // getResourceName turns the int id into a package:type/name string so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
