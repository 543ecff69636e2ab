/*
 * Binds the item_apex_header layout, a RelativeLayout root, into one holder for its rank, arena
 * rank, avatar, platform, title and username views, plus six counter slots. The six slots are
 * damage, finishers, headshots, kills, level and matches. Each one is an included sub-layout: bind
 * finds its root by id and passes it to ViewApexValueBinding.bind, storing the nested binding
 * rather than the bare view. inflate builds the tree and defers to bind, which walks the ids in a
 * fixed order. It either returns a complete holder or throws a NullPointerException for the first
 * id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * All fields are final and set only by the private constructor, so a holder exists only after
 * every lookup in bind has succeeded.
 */
public final class ItemApexHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout arenaLayout;

  @NonNull
  public final TextView arenaRank;

  @NonNull
  public final ImageView arenaRankIcon;

  @NonNull
  public final TextView arenaRankValue;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout counters1Layout;

  @NonNull
  public final LinearLayout counters2Layout;

  /**
   * Nested binding for the included counter view with id damage; finishers, headshots, kills,
   * level and matches below follow the same pattern, each with its own id.
   */
  @NonNull
  public final ViewApexValueBinding damage;

  @NonNull
  public final ViewApexValueBinding finishers;

  @NonNull
  public final ViewApexValueBinding headshots;

  @NonNull
  public final ViewApexValueBinding kills;

  @NonNull
  public final ViewApexValueBinding level;

  @NonNull
  public final ViewApexValueBinding matches;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final TextView rank;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final TextView rankValue;

  /**
   * The only ConstraintLayout in the holder; bind assigns whatever view carries the ranksLayout id
   * to this type, so a view of another type under that id fails at that assignment.
   */
  @NonNull
  public final ConstraintLayout ranksLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView username;

  /**
   * Parameters come in the same order as the field declarations, and bind passes them by position,
   * so adding or removing a view means changing the fields, this list and the call in bind
   * together.
   */
  private ItemApexHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout arenaLayout, @NonNull TextView arenaRank,
      @NonNull ImageView arenaRankIcon, @NonNull TextView arenaRankValue,
      @NonNull ImageView avatar, @NonNull LinearLayout counters1Layout,
      @NonNull LinearLayout counters2Layout, @NonNull ViewApexValueBinding damage,
      @NonNull ViewApexValueBinding finishers, @NonNull ViewApexValueBinding headshots,
      @NonNull ViewApexValueBinding kills, @NonNull ViewApexValueBinding level,
      @NonNull ViewApexValueBinding matches, @NonNull ImageView platformIcon,
      @NonNull TextView rank, @NonNull ImageView rankIcon, @NonNull LinearLayout rankLayout,
      @NonNull TextView rankValue, @NonNull ConstraintLayout ranksLayout, @NonNull TextView title,
      @NonNull LinearLayout topLayout, @NonNull TextView username) {
    this.rootView = rootView;
    this.arenaLayout = arenaLayout;
    this.arenaRank = arenaRank;
    this.arenaRankIcon = arenaRankIcon;
    this.arenaRankValue = arenaRankValue;
    this.avatar = avatar;
    this.counters1Layout = counters1Layout;
    this.counters2Layout = counters2Layout;
    this.damage = damage;
    this.finishers = finishers;
    this.headshots = headshots;
    this.kills = kills;
    this.level = level;
    this.matches = matches;
    this.platformIcon = platformIcon;
    this.rank = rank;
    this.rankIcon = rankIcon;
    this.rankLayout = rankLayout;
    this.rankValue = rankValue;
    this.ranksLayout = ranksLayout;
    this.title = title;
    this.topLayout = topLayout;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApexHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, leaving the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApexHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root is returned and merely takes layout params
    // from parent; the explicit addView below attaches it only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_apex_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApexHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the first view that was not
    // found. E.g. if avatar is absent, the block exits with id equal to R.id.avatar, and none of
    // the ids after it are looked up.
    missingId: {
      id = R.id.arenaLayout;
      LinearLayout arenaLayout = ViewBindings.findChildViewById(rootView, id);
      if (arenaLayout == null) {
        break missingId;
      }

      id = R.id.arenaRank;
      TextView arenaRank = ViewBindings.findChildViewById(rootView, id);
      if (arenaRank == null) {
        break missingId;
      }

      id = R.id.arenaRankIcon;
      ImageView arenaRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (arenaRankIcon == null) {
        break missingId;
      }

      id = R.id.arenaRankValue;
      TextView arenaRankValue = ViewBindings.findChildViewById(rootView, id);
      if (arenaRankValue == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.counters1Layout;
      LinearLayout counters1Layout = ViewBindings.findChildViewById(rootView, id);
      if (counters1Layout == null) {
        break missingId;
      }

      id = R.id.counters2Layout;
      LinearLayout counters2Layout = ViewBindings.findChildViewById(rootView, id);
      if (counters2Layout == null) {
        break missingId;
      }

      id = R.id.damage;
      // For the included counter layouts, the lookup is typed only as View; the
      // ViewApexValueBinding.bind call after it resolves the children inside each include.
      View damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }
      // Each nested bind runs right after its own lookup succeeds, so it happens before any later
      // id in this block is checked.
      ViewApexValueBinding binding_damage = ViewApexValueBinding.bind(damage);

      id = R.id.finishers;
      View finishers = ViewBindings.findChildViewById(rootView, id);
      if (finishers == null) {
        break missingId;
      }
      ViewApexValueBinding binding_finishers = ViewApexValueBinding.bind(finishers);

      id = R.id.headshots;
      View headshots = ViewBindings.findChildViewById(rootView, id);
      if (headshots == null) {
        break missingId;
      }
      ViewApexValueBinding binding_headshots = ViewApexValueBinding.bind(headshots);

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ViewApexValueBinding binding_kills = ViewApexValueBinding.bind(kills);

      id = R.id.level;
      View level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }
      ViewApexValueBinding binding_level = ViewApexValueBinding.bind(level);

      id = R.id.matches;
      View matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }
      ViewApexValueBinding binding_matches = ViewApexValueBinding.bind(matches);

      // After the six counter includes, the remaining lookups are plain typed views again, each
      // checked and skipped out of the block the same way.
      id = R.id.platformIcon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rankIcon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.rankLayout;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rankValue;
      TextView rankValue = ViewBindings.findChildViewById(rootView, id);
      if (rankValue == null) {
        break missingId;
      }

      id = R.id.ranksLayout;
      ConstraintLayout ranksLayout = ViewBindings.findChildViewById(rootView, id);
      if (ranksLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded; the root must be a RelativeLayout, or this
      // cast fails.
      return new ItemApexHeaderBinding((RelativeLayout) rootView, arenaLayout, arenaRank,
          arenaRankIcon, arenaRankValue, avatar, counters1Layout, counters2Layout, binding_damage,
          binding_finishers, binding_headshots, binding_kills, binding_level, binding_matches,
          platformIcon, rank, rankIcon, rankLayout, rankValue, ranksLayout, title, topLayout,
          username);
    }
    // The message carries the full resource name of the missing id, e.g.
    // "com.evnonia.plink:id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
