/*
 * Holds typed references to the root and the avatar, name, progress and value views of the
 * item_stata_overwatch_stat_hero layout. Inflating passes the root to bind, which looks up the
 * four ids in that order. It builds the binding only when all are present; otherwise it throws an
 * exception that names the first missing id.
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
import com.evnonia.plink.wigets.HorizontalProgressView;

/**
 * Binding for item_stata_overwatch_stat_hero.
 */
public final class ItemStataOverwatchStatHeroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  /**
   * The view found under this id must be a HorizontalProgressView, since bind assigns it to that
   * type.
   */
  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final TextView value;

  private ItemStataOverwatchStatHeroBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView name, @NonNull HorizontalProgressView progress,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.progress = progress;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataOverwatchStatHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataOverwatchStatHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stata_overwatch_stat_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataOverwatchStatHeroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If progress is missing, id is left on progress and value is never looked up.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemStataOverwatchStatHeroBinding((LinearLayout) rootView, avatar, name, progress,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
