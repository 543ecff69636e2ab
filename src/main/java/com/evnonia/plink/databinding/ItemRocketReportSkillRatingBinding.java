/*
 * Wraps the item_rocket_report_skill_rating layout, exposing title, rank, matches and diff text
 * views plus an icon. inflate builds the layout and passes its root to bind, which finds the five
 * children by id in a fixed order and throws on the first one missing. Any instance returned
 * therefore has every field set.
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

public final class ItemRocketReportSkillRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diff;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView matches;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView title;

  private ItemRocketReportSkillRatingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diff, @NonNull ImageView icon, @NonNull TextView matches,
      @NonNull TextView rank, @NonNull TextView title) {
    this.rootView = rootView;
    this.diff = diff;
    this.icon = icon;
    this.matches = matches;
    this.rank = rank;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRocketReportSkillRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRocketReportSkillRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching returns the layout root itself. It joins parent
    // afterwards only when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_rocket_report_skill_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRocketReportSkillRatingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The lookup order is diff, icon, matches, rank, title. Example: if only rank and title are
    // missing, the block stops at rank and never checks title.
    missingId: {
      id = R.id.diff;
      TextView diff = ViewBindings.findChildViewById(rootView, id);
      if (diff == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, or it throws ClassCastException.
      return new ItemRocketReportSkillRatingBinding((LinearLayout) rootView, diff, icon, matches,
          rank, title);
    }
    // The numeric id is turned back into its resource name, so the message shows which id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
