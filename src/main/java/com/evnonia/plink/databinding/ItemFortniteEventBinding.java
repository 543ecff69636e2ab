/*
 * Binds a layout whose LinearLayout root holds seven TextViews (date, elims, kd, name, powerRank,
 * rank, wins) to public final fields. Both inflate overloads inflate the layout and call bind, and
 * bind is the only place the private constructor runs, after all seven lookups succeed. A missing
 * view stops the lookups and raises a NullPointerException with its resource name.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemFortniteEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView elims;

  @NonNull
  public final TextView kd;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView powerRank;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView wins;

  private ItemFortniteEventBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView elims, @NonNull TextView kd, @NonNull TextView name,
      @NonNull TextView powerRank, @NonNull TextView rank, @NonNull TextView wins) {
    this.rootView = rootView;
    this.date = date;
    this.elims = elims;
    this.kd = kd;
    this.name = name;
    this.powerRank = powerRank;
    this.rank = rank;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root: with no parent, its layout_ attributes from the XML are not applied
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never attaches; the addView below does it instead, and
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_fortnite_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteEventBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order matters only for the error: if both kd and rank are missing, the search stops at kd,
    // the third lookup, and the message names kd alone.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.elims;
      TextView elims = ViewBindings.findChildViewById(rootView, id);
      if (elims == null) {
        break missingId;
      }

      id = R.id.kd;
      TextView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.powerRank;
      TextView powerRank = ViewBindings.findChildViewById(rootView, id);
      if (powerRank == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      return new ItemFortniteEventBinding((LinearLayout) rootView, date, elims, kd, name, powerRank,
          rank, wins);
    }
    // getResourceName maps the captured id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
