/*
 * Binds item_stata_wot_overview_header, a LinearLayout root with an avatar ImageView and four
 * TextViews: clan, description, lastBattle and name. inflate creates the view tree and hands it to
 * bind. bind resolves each child by id in field order and creates the holder only after all five
 * are found. Any absent child aborts binding with a NullPointerException naming that child, so no
 * instance ever holds a null view.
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
 * Binding for item_stata_wot_overview_header.
 */
public final class ItemStataWotOverviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView clan;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView lastBattle;

  @NonNull
  public final TextView name;

  /**
   * The constructor is private, so the only path to an instance goes through bind's checks.
   */
  private ItemStataWotOverviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView clan, @NonNull TextView description,
      @NonNull TextView lastBattle, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clan = clan;
    this.description = description;
    this.lastBattle = lastBattle;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataWotOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataWotOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached to here. The manual addView below runs
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_stata_wot_overview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataWotOverviewHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run avatar, clan, description, lastBattle, name. id is updated before each one so a
    // break leaves it naming the failing child.
    missingId: {
      id = R.id.avatar;
      // The found child must be an ImageView; a view of another type with this id makes this
      // assignment throw ClassCastException.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.clan;
      TextView clan = ViewBindings.findChildViewById(rootView, id);
      if (clan == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lastBattle;
      TextView lastBattle = ViewBindings.findChildViewById(rootView, id);
      if (lastBattle == null) {
        break missingId;
      }

      // name is checked last, so it is reported only when the four views before it all exist.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout.
      return new ItemStataWotOverviewHeaderBinding((LinearLayout) rootView, avatar, clan,
          description, lastBattle, name);
    }
    // This is reached only by a break, and it reports the missing child's resource name instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
