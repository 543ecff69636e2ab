/*
 * Binds a row with four TextViews and one WotProgressView under a ConstraintLayout root, exposing
 * each as a final field. inflate loads item_stata_dota_count and always finishes in bind, which
 * resolves matches, mode, name, progress and winrate in that order. A binding is returned only
 * when all five exist; otherwise bind throws naming the first id it failed to find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.stata.wot.WotProgressView;

public final class ItemStataDotaCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView matches;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView name;

  /**
   * The view under the progress id must be a WotProgressView, since the lookup in bind casts to
   * this type on assignment.
   */
  @NonNull
  public final WotProgressView progress;

  @NonNull
  public final TextView winrate;

  private ItemStataDotaCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView matches,
      @NonNull TextView mode, @NonNull TextView name, @NonNull WotProgressView progress,
      @NonNull TextView winrate) {
    this.rootView = rootView;
    this.matches = matches;
    this.mode = mode;
    this.name = name;
    this.progress = progress;
    this.winrate = winrate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataDotaCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false, so parent only provides layout params. The add below is a
   * separate step and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemStataDotaCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_dota_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataDotaCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup overwrites id first, so a break leaves it on the failing view. With progress
    // missing, the message names progress and winrate is skipped.
    missingId: {
      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      WotProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      return new ItemStataDotaCountBinding((ConstraintLayout) rootView, matches, mode, name,
          progress, winrate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
