/*
 * Wraps the inflated card layout for one overall stats mode. It holds direct references to the
 * background, the title and five nested value views, so callers don't repeat lookups. Control
 * enters through either inflate overload, which inflates the layout and hands its root to bind.
 * bind resolves every required child in a fixed order and wraps the five included value views in
 * ViewR6Value2Binding instances before calling the private constructor. A layout that lacks any
 * listed ID, or whose root is not a MaterialCardView, raises an exception instead of producing a
 * half-filled binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemR6OverallModeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as the card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ViewR6Value2Binding kd;

  @NonNull
  public final ViewR6Value2Binding kills;

  @NonNull
  public final ViewR6Value2Binding matches;

  @NonNull
  public final ViewR6Value2Binding playtime;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewR6Value2Binding winrate;

  private ItemR6OverallModeBinding(@NonNull MaterialCardView rootView, @NonNull View background,
      @NonNull ViewR6Value2Binding kd, @NonNull ViewR6Value2Binding kills,
      @NonNull ViewR6Value2Binding matches, @NonNull ViewR6Value2Binding playtime,
      @NonNull TextView title, @NonNull ViewR6Value2Binding winrate) {
    this.rootView = rootView;
    this.background = background;
    this.kd = kd;
    this.kills = kills;
    this.matches = matches;
    this.playtime = playtime;
    this.title = title;
    this.winrate = winrate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6OverallModeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6OverallModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root, which is what bind expects. Attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.item_r6_overall_mode, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6OverallModeBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. When the labeled block is left early, it still holds
    // the ID that failed, which the error message reports.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.kd;
      View kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }
      // The found view becomes the root of its own nested binding, so that binding's lookups stay
      // inside this subtree. The same pattern repeats for kills, matches, playtime and winrate.
      ViewR6Value2Binding bindingKd = ViewR6Value2Binding.bind(kd);

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ViewR6Value2Binding bindingKills = ViewR6Value2Binding.bind(kills);

      id = R.id.matches;
      View matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }
      ViewR6Value2Binding bindingMatches = ViewR6Value2Binding.bind(matches);

      id = R.id.playtime;
      View playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }
      ViewR6Value2Binding bindingPlaytime = ViewR6Value2Binding.bind(playtime);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.winrate;
      View winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }
      ViewR6Value2Binding bindingWinrate = ViewR6Value2Binding.bind(winrate);

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // view is not a MaterialCardView.
      return new ItemR6OverallModeBinding((MaterialCardView) rootView, background, bindingKd,
          bindingKills, bindingMatches, bindingPlaytime, title, bindingWinrate);
    }
    // For example, if the kills view were absent, the block would exit with id equal to
    // R.id.kills, and the message would end with its resource name in package:id/kills form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
