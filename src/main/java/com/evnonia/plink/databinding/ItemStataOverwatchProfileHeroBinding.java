/*
 * Holds typed references to the root, two image views and two text views of the
 * item_stata_overwatch_profile_hero layout. It is used on its own through inflate, or as a nested
 * binding by ItemStataOverwatchProfileBinding, which calls bind on each included hero view. bind
 * finds avatar, hero, name and type by id and throws naming the first one missing.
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
 * Binding for item_stata_overwatch_profile_hero.
 */
public final class ItemStataOverwatchProfileHeroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView hero;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView type;

  private ItemStataOverwatchProfileHeroBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView hero, @NonNull TextView name,
      @NonNull ImageView type) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.hero = hero;
    this.name = name;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataOverwatchProfileHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataOverwatchProfileHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the lines below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stata_overwatch_profile_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from the profile binding, rootView is the included hero view, so an exception from
   * here names an id of this layout, not of the profile layout.
   */
  @NonNull
  public static ItemStataOverwatchProfileHeroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup so the failure message can name it; a break bypasses the
    // constructor entirely.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.hero;
      TextView hero = ViewBindings.findChildViewById(rootView, id);
      if (hero == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ItemStataOverwatchProfileHeroBinding((LinearLayout) rootView, avatar, hero, name,
          type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
