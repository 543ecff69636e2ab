/*
 * Exposes the item_valorant_overview layout through typed fields under a LinearLayout root, mixing
 * nested bindings with plain widgets. bind resolves eleven children by id. Four become
 * ItemValorantValue2Binding, four become ItemValorantValueBinding, and avatar, tag and username
 * stay as widgets. Both inflate overloads end in bind, so every path applies the same presence
 * checks before the private constructor runs.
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

public final class ItemValorantOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * assists, kills, killsPerMatch and killsPerRound use ItemValorantValue2Binding; damagePerRound,
   * headshotsPercentage, kdRatio and winPercents use the separate ItemValorantValueBinding type,
   * so code filling them must use the matching type.
   */
  @NonNull
  public final ItemValorantValue2Binding assists;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ItemValorantValueBinding damagePerRound;

  @NonNull
  public final ItemValorantValueBinding headshotsPercentage;

  @NonNull
  public final ItemValorantValueBinding kdRatio;

  @NonNull
  public final ItemValorantValue2Binding kills;

  @NonNull
  public final ItemValorantValue2Binding killsPerMatch;

  @NonNull
  public final ItemValorantValue2Binding killsPerRound;

  /**
   * tag and username are direct TextViews with no nested binding around them.
   */
  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView username;

  @NonNull
  public final ItemValorantValueBinding winPercents;

  /**
   * Reached only through bind, after all eleven children are found and the eight nested bindings
   * are built.
   */
  private ItemValorantOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemValorantValue2Binding assists, @NonNull ImageView avatar,
      @NonNull ItemValorantValueBinding damagePerRound,
      @NonNull ItemValorantValueBinding headshotsPercentage,
      @NonNull ItemValorantValueBinding kdRatio, @NonNull ItemValorantValue2Binding kills,
      @NonNull ItemValorantValue2Binding killsPerMatch,
      @NonNull ItemValorantValue2Binding killsPerRound, @NonNull TextView tag,
      @NonNull TextView username, @NonNull ItemValorantValueBinding winPercents) {
    this.rootView = rootView;
    this.assists = assists;
    this.avatar = avatar;
    this.damagePerRound = damagePerRound;
    this.headshotsPercentage = headshotsPercentage;
    this.kdRatio = kdRatio;
    this.kills = kills;
    this.killsPerMatch = killsPerMatch;
    this.killsPerRound = killsPerRound;
    this.tag = tag;
    this.username = username;
    this.winPercents = winPercents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach set to false returns the inflated root itself; addView runs only for attachToParent
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_valorant_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first gap. If damagePerRound is missing, assists
   * has already been found and bound and avatar found, then the block exits with id set to
   * R.id.damagePerRound, and the eight later lookups are skipped.
   */
  @NonNull
  public static ItemValorantOverviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.assists;
      View assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
        break missingId;
      }
      // Only the nested binding is kept for the constructor; the raw View is not stored.
      ItemValorantValue2Binding binding_assists = ItemValorantValue2Binding.bind(assists);

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.damagePerRound;
      View damagePerRound = ViewBindings.findChildViewById(rootView, id);
      if (damagePerRound == null) {
        break missingId;
      }
      // Uses ItemValorantValueBinding here, unlike the Value2 type used for assists.
      ItemValorantValueBinding binding_damagePerRound = ItemValorantValueBinding.bind(damagePerRound);

      id = R.id.headshotsPercentage;
      View headshotsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (headshotsPercentage == null) {
        break missingId;
      }
      ItemValorantValueBinding binding_headshotsPercentage = ItemValorantValueBinding.bind(headshotsPercentage);

      id = R.id.kdRatio;
      View kdRatio = ViewBindings.findChildViewById(rootView, id);
      if (kdRatio == null) {
        break missingId;
      }
      ItemValorantValueBinding binding_kdRatio = ItemValorantValueBinding.bind(kdRatio);

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_kills = ItemValorantValue2Binding.bind(kills);

      id = R.id.killsPerMatch;
      View killsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (killsPerMatch == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_killsPerMatch = ItemValorantValue2Binding.bind(killsPerMatch);

      id = R.id.killsPerRound;
      View killsPerRound = ViewBindings.findChildViewById(rootView, id);
      if (killsPerRound == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_killsPerRound = ItemValorantValue2Binding.bind(killsPerRound);

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.winPercents;
      View winPercents = ViewBindings.findChildViewById(rootView, id);
      if (winPercents == null) {
        break missingId;
      }
      ItemValorantValueBinding binding_winPercents = ItemValorantValueBinding.bind(winPercents);

      // The root cast to LinearLayout comes last, after every child check has passed.
      return new ItemValorantOverviewBinding((LinearLayout) rootView, binding_assists, avatar,
          binding_damagePerRound, binding_headshotsPercentage, binding_kdRatio, binding_kills,
          binding_killsPerMatch, binding_killsPerRound, tag, username, binding_winPercents);
    }
    // The first missing id is turned into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
