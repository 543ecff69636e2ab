/*
 * Binds a header row with eight child views, six TextViews and two ImageViews, under a
 * ConstraintLayout root. Both inflate overloads load item_stata_dota_match_header and send the
 * result to bind, the single place the private constructor is called. bind resolves the eight ids
 * in a fixed order and throws naming the first absent one, so a returned binding has every field
 * set.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaMatchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dire;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView radiant;

  /**
   * side and statusIv are the two ImageViews; bind tells them apart only by id.
   */
  @NonNull
  public final ImageView side;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIv;

  private ItemStataDotaMatchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView date, @NonNull TextView dire, @NonNull TextView duration,
      @NonNull TextView mode, @NonNull TextView radiant, @NonNull ImageView side,
      @NonNull TextView status, @NonNull ImageView statusIv) {
    this.rootView = rootView;
    this.date = date;
    this.dire = dire;
    this.duration = duration;
    this.mode = mode;
    this.radiant = radiant;
    this.side = side;
    this.status = status;
    this.statusIv = statusIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataDotaMatchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when present, only shapes the root's layout params because attachToRoot is false.
   * The addView call attaches the root and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemStataDotaMatchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_dota_match_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataDotaMatchHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is date, dire, duration, mode, radiant, side, status, status_iv. Example: if the
    // first five are found but side is missing, id holds R.id.side at the break and status and
    // status_iv are never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dire;
      TextView dire = ViewBindings.findChildViewById(rootView, id);
      if (dire == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.radiant;
      TextView radiant = ViewBindings.findChildViewById(rootView, id);
      if (radiant == null) {
        break missingId;
      }

      id = R.id.side;
      ImageView side = ViewBindings.findChildViewById(rootView, id);
      if (side == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_iv;
      ImageView statusIv = ViewBindings.findChildViewById(rootView, id);
      if (statusIv == null) {
        break missingId;
      }

      // Reached only with all eight found; the cast requires the root to be a ConstraintLayout.
      return new ItemStataDotaMatchHeaderBinding((ConstraintLayout) rootView, date, dire, duration,
          mode, radiant, side, status, statusIv);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
