/*
 * Binds item_apex_report_header, the largest layout here, exposing its LinearLayout root and
 * twelve children: seven text views, four image views and one inner LinearLayout. The children
 * fall into a rank group (rank, rankIcon, rankValue, fromRankName), a matching arena group, and
 * profile views (avatar, platformIcon, username). inflate builds the tree and passes it to bind,
 * which resolves all twelve in a fixed order and returns the binding only when every one exists;
 * otherwise it throws with the first missing id's name.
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
 * Binding for item_apex_report_header.
 */
public final class ItemApexReportHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The arena fields mirror rank, rankIcon, rankValue and fromRankName as a separate set of views
   * with their own ids.
   */
  @NonNull
  public final TextView arenaRank;

  @NonNull
  public final TextView arenaRankFromName;

  @NonNull
  public final ImageView arenaRankIcon;

  @NonNull
  public final TextView arenaRankValue;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView fromRankName;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final TextView rank;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView rankValue;

  @NonNull
  public final TextView username;

  /**
   * Inner LinearLayout, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout valuesLayout;

  /**
   * Private; the only caller is bind, which passes the twelve children in the order its lookups
   * ran.
   */
  private ItemApexReportHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView arenaRank,
      @NonNull TextView arenaRankFromName, @NonNull ImageView arenaRankIcon,
      @NonNull TextView arenaRankValue, @NonNull ImageView avatar, @NonNull TextView fromRankName,
      @NonNull ImageView platformIcon, @NonNull TextView rank, @NonNull ImageView rankIcon,
      @NonNull TextView rankValue, @NonNull TextView username, @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.arenaRank = arenaRank;
    this.arenaRankFromName = arenaRankFromName;
    this.arenaRankIcon = arenaRankIcon;
    this.arenaRankValue = arenaRankValue;
    this.avatar = avatar;
    this.fromRankName = fromRankName;
    this.platformIcon = platformIcon;
    this.rank = rank;
    this.rankIcon = rankIcon;
    this.rankValue = rankValue;
    this.username = username;
    this.valuesLayout = valuesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApexReportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout_ attributes are not applied, so the caller sets
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApexReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_apex_report_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApexReportHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks go arenaRank, arenaRankFromName, arenaRankIcon, arenaRankValue, avatar, fromRankName,
    // platformIcon, rank, rankIcon, rankValue, username, valuesLayout; with avatar and username
    // both missing, only avatar is reported because the search stops at the first failure.
    missingId: {
      id = R.id.arenaRank;
      // The generic lookup casts on assignment, so an id held by a view of the wrong class throws
      // ClassCastException rather than reaching the missing-id path.
      TextView arenaRank = ViewBindings.findChildViewById(rootView, id);
      if (arenaRank == null) {
        break missingId;
      }

      id = R.id.arenaRankFromName;
      TextView arenaRankFromName = ViewBindings.findChildViewById(rootView, id);
      if (arenaRankFromName == null) {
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

      id = R.id.fromRankName;
      TextView fromRankName = ViewBindings.findChildViewById(rootView, id);
      if (fromRankName == null) {
        break missingId;
      }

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

      id = R.id.rankValue;
      TextView rankValue = ViewBindings.findChildViewById(rootView, id);
      if (rankValue == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.valuesLayout;
      LinearLayout valuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (valuesLayout == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root is cast to LinearLayout, and the argument order
      // must match the constructor's parameter order, since several neighbouring parameters share
      // a type.
      return new ItemApexReportHeaderBinding((LinearLayout) rootView, arenaRank, arenaRankFromName,
          arenaRankIcon, arenaRankValue, avatar, fromRankName, platformIcon, rank, rankIcon,
          rankValue, username, valuesLayout);
    }
    // The id left by the failed lookup is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
