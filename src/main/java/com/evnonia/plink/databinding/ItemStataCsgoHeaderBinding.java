/*
 * Binds the item_stata_csgo_header layout, whose root is a RelativeLayout, to sixteen typed child
 * views. These are two ImageViews, seven LinearLayouts and seven TextViews. Six of the
 * LinearLayouts are containers named for a statistic, each matched by a header TextView with the
 * same suffix. The seventh LinearLayout is a separate contentRoot, and a title TextView completes
 * the set. Inflating leads into bind, which looks up all sixteen in a fixed order. Bind then
 * builds a holder whose final fields point at those views, or throws a NullPointerException naming
 * the first id it could not find. Nothing is computed or cached beyond these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataCsgoHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * The six container fields and the six header fields share suffixes: accuracy, headshots, kd
   * ratio, playtime, total kills and win rate. The layout ids use underscores, for example
   * container_accuracy.
   */
  @NonNull
  public final LinearLayout containerAccuracy;

  @NonNull
  public final LinearLayout containerHeadshots;

  @NonNull
  public final LinearLayout containerKdRatio;

  @NonNull
  public final LinearLayout containerPlaytime;

  @NonNull
  public final LinearLayout containerTotalKills;

  @NonNull
  public final LinearLayout containerWinRate;

  /**
   * Inner LinearLayout found by id under the root. It is distinct from rootView.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final TextView headerAccuracy;

  @NonNull
  public final TextView headerHeadshots;

  @NonNull
  public final TextView headerKdRatio;

  @NonNull
  public final TextView headerPlaytime;

  @NonNull
  public final TextView headerTotalKills;

  @NonNull
  public final TextView headerWinRate;

  /**
   * The only TextView here without a matching container.
   */
  @NonNull
  public final TextView title;

  /**
   * Arguments follow the same order as the lookups in bind. Because several parameters share a
   * type, swapping two of them would compile but wire the wrong views.
   */
  private ItemStataCsgoHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout containerAccuracy,
      @NonNull LinearLayout containerHeadshots, @NonNull LinearLayout containerKdRatio,
      @NonNull LinearLayout containerPlaytime, @NonNull LinearLayout containerTotalKills,
      @NonNull LinearLayout containerWinRate, @NonNull LinearLayout contentRoot,
      @NonNull TextView headerAccuracy, @NonNull TextView headerHeadshots,
      @NonNull TextView headerKdRatio, @NonNull TextView headerPlaytime,
      @NonNull TextView headerTotalKills, @NonNull TextView headerWinRate, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backgroundImage = backgroundImage;
    this.containerAccuracy = containerAccuracy;
    this.containerHeadshots = containerHeadshots;
    this.containerKdRatio = containerKdRatio;
    this.containerPlaytime = containerPlaytime;
    this.containerTotalKills = containerTotalKills;
    this.containerWinRate = containerWinRate;
    this.contentRoot = contentRoot;
    this.headerAccuracy = headerAccuracy;
    this.headerHeadshots = headerHeadshots;
    this.headerKdRatio = headerKdRatio;
    this.headerPlaytime = headerPlaytime;
    this.headerTotalKills = headerTotalKills;
    this.headerWinRate = headerWinRate;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataCsgoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The caller must place getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataCsgoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent contributes only layout params. When
    // attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_stata_csgo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataCsgoHeaderBinding bind(@NonNull View rootView) {
    int id;
    // All sixteen lookups share this labeled block. Any null result breaks straight to the error
    // path, skipping the remaining lookups.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The container lookups run before the header lookups. If both container_playtime and title
      // are missing, only container_playtime is reported.
      id = R.id.container_accuracy;
      LinearLayout containerAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (containerAccuracy == null) {
        break missingId;
      }

      id = R.id.container_headshots;
      LinearLayout containerHeadshots = ViewBindings.findChildViewById(rootView, id);
      if (containerHeadshots == null) {
        break missingId;
      }

      id = R.id.container_kd_ratio;
      LinearLayout containerKdRatio = ViewBindings.findChildViewById(rootView, id);
      if (containerKdRatio == null) {
        break missingId;
      }

      id = R.id.container_playtime;
      LinearLayout containerPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (containerPlaytime == null) {
        break missingId;
      }

      id = R.id.container_total_kills;
      LinearLayout containerTotalKills = ViewBindings.findChildViewById(rootView, id);
      if (containerTotalKills == null) {
        break missingId;
      }

      id = R.id.container_win_rate;
      LinearLayout containerWinRate = ViewBindings.findChildViewById(rootView, id);
      if (containerWinRate == null) {
        break missingId;
      }

      // contentRoot is resolved between the container and header groups. A missing contentRoot is
      // reported ahead of any missing header view.
      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.header_accuracy;
      TextView headerAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (headerAccuracy == null) {
        break missingId;
      }

      id = R.id.header_headshots;
      TextView headerHeadshots = ViewBindings.findChildViewById(rootView, id);
      if (headerHeadshots == null) {
        break missingId;
      }

      id = R.id.header_kd_ratio;
      TextView headerKdRatio = ViewBindings.findChildViewById(rootView, id);
      if (headerKdRatio == null) {
        break missingId;
      }

      id = R.id.header_playtime;
      TextView headerPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (headerPlaytime == null) {
        break missingId;
      }

      id = R.id.header_total_kills;
      TextView headerTotalKills = ViewBindings.findChildViewById(rootView, id);
      if (headerTotalKills == null) {
        break missingId;
      }

      id = R.id.header_win_rate;
      TextView headerWinRate = ViewBindings.findChildViewById(rootView, id);
      if (headerWinRate == null) {
        break missingId;
      }

      // This is the last lookup. An error naming title means all fifteen earlier views were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Constructed only when every lookup succeeded, so no field of the holder is null.
      return new ItemStataCsgoHeaderBinding((RelativeLayout) rootView, avatar, backgroundImage,
          containerAccuracy, containerHeadshots, containerKdRatio, containerPlaytime,
          containerTotalKills, containerWinRate, contentRoot, headerAccuracy, headerHeadshots,
          headerKdRatio, headerPlaytime, headerTotalKills, headerWinRate, title);
    }
    // id holds the value assigned just before the failed lookup. For a missing header_win_rate the
    // message ends with "com.evnonia.plink:id/header_win_rate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
