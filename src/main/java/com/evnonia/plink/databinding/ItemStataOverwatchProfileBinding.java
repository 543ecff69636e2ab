/*
 * Holds typed references to the root and child views of the item_stata_overwatch_profile layout,
 * including two nested bindings for hero rows. Inflating passes the root to bind, which looks up
 * each id in a fixed order. For competitiveHero and quickPlayHero it finds the included view and
 * then binds it with ItemStataOverwatchProfileHeroBinding, whose own lookups run immediately. The
 * binding is built only when every lookup at both levels succeeds; otherwise an exception names
 * the missing id.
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
 * Binding for item_stata_overwatch_profile.
 */
public final class ItemStataOverwatchProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * A nested binding over the included hero layout, not a view; the included view itself is
   * reached through its getRoot.
   */
  @NonNull
  public final ItemStataOverwatchProfileHeroBinding competitiveHero;

  @NonNull
  public final ImageView endorsementLevelIcon;

  @NonNull
  public final TextView level;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ItemStataOverwatchProfileHeroBinding quickPlayHero;

  @NonNull
  public final LinearLayout ratingsLayout;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView wins;

  /**
   * Private; bind is the only caller and passes the nested bindings it built, so all ten fields
   * are non-null.
   */
  private ItemStataOverwatchProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull ItemStataOverwatchProfileHeroBinding competitiveHero,
      @NonNull ImageView endorsementLevelIcon, @NonNull TextView level,
      @NonNull ImageView levelIcon, @NonNull ItemStataOverwatchProfileHeroBinding quickPlayHero,
      @NonNull LinearLayout ratingsLayout, @NonNull TextView username, @NonNull TextView wins) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.competitiveHero = competitiveHero;
    this.endorsementLevelIcon = endorsementLevelIcon;
    this.level = level;
    this.levelIcon = levelIcon;
    this.quickPlayHero = quickPlayHero;
    this.ratingsLayout = ratingsLayout;
    this.username = username;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataOverwatchProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataOverwatchProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so this item's root is what bind sees; a true attachToParent then
    // calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stata_overwatch_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataOverwatchProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are tried as avatar, competitiveHero, endorsementLevelIcon, level, levelIcon,
    // quickPlayHero, ratingsLayout, username, wins; the first null breaks out with id still set to
    // it.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.competitiveHero;
      View competitiveHero = ViewBindings.findChildViewById(rootView, id);
      if (competitiveHero == null) {
        break missingId;
      }
      // Binding the included view here checks its avatar, hero, name and type children at once. A
      // missing one throws from the nested bind with that child's id, before endorsementLevelIcon
      // is even looked up.
      ItemStataOverwatchProfileHeroBinding binding_competitiveHero = ItemStataOverwatchProfileHeroBinding.bind(competitiveHero);

      id = R.id.endorsementLevelIcon;
      ImageView endorsementLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (endorsementLevelIcon == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.levelIcon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.quickPlayHero;
      View quickPlayHero = ViewBindings.findChildViewById(rootView, id);
      if (quickPlayHero == null) {
        break missingId;
      }
      // Same nested check for the second hero row; the child ids match those of the first row, but
      // each nested bind searches only under its own included view.
      ItemStataOverwatchProfileHeroBinding binding_quickPlayHero = ItemStataOverwatchProfileHeroBinding.bind(quickPlayHero);

      id = R.id.ratingsLayout;
      LinearLayout ratingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingsLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      return new ItemStataOverwatchProfileBinding((LinearLayout) rootView, avatar,
          binding_competitiveHero, endorsementLevelIcon, level, levelIcon, binding_quickPlayHero,
          ratingsLayout, username, wins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
