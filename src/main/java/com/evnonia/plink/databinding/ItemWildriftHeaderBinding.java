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
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.CircleProgressBar;

/**
 * Binds the item_wildrift_header layout, a RelativeLayout root with twelve child views: an
 * AvaView, a LinearLayout, an ImageView, a CircleProgressBar and eight TextViews. inflate builds
 * the tree and delegates to bind, which resolves the children one by one in declaration order and
 * aborts on the first absent id. The private constructor is reached only after every lookup
 * succeeds, so each public field of a returned binding refers to a live view inside rootView and
 * none is null.
 */
public final class ItemWildriftHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AvaView, so the layout's avatar view must be that class or a subclass; bind's
   * assignment casts it and throws ClassCastException otherwise.
   */
  @NonNull
  public final AvaView avatar;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView matches;

  @NonNull
  public final TextView mvp;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView rankLevel;

  @NonNull
  public final TextView rankName;

  @NonNull
  public final TextView statsType;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView winrate;

  /**
   * Typed as CircleProgressBar; the same cast rule applies, so swapping the layout widget for a
   * plain progress view breaks bind.
   */
  @NonNull
  public final CircleProgressBar winrateProgress;

  private ItemWildriftHeaderBinding(@NonNull RelativeLayout rootView, @NonNull AvaView avatar,
      @NonNull LinearLayout headerLayout, @NonNull TextView level, @NonNull TextView matches,
      @NonNull TextView mvp, @NonNull ImageView rankIcon, @NonNull TextView rankLevel,
      @NonNull TextView rankName, @NonNull TextView statsType, @NonNull TextView username,
      @NonNull TextView winrate, @NonNull CircleProgressBar winrateProgress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.headerLayout = headerLayout;
    this.level = level;
    this.matches = matches;
    this.mvp = mvp;
    this.rankIcon = rankIcon;
    this.rankLevel = rankLevel;
    this.rankName = rankName;
    this.statsType = statsType;
    this.username = username;
    this.winrate = winrate;
    this.winrateProgress = winrateProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWildriftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWildriftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the view is added, if at all, by addView below; attachToParent true
    // with a null parent cannot be used.
    View root = inflater.inflate(R.layout.item_wildrift_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWildriftHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    // Lookups run in field order, so if both level and rankIcon are missing the error names level,
    // the earlier one.
    missingId: {
      id = R.id.avatar;
      // findChildViewById returns a generic type, so the cast to AvaView happens at this
      // assignment.
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.mvp;
      TextView mvp = ViewBindings.findChildViewById(rootView, id);
      if (mvp == null) {
        break missingId;
      }

      id = R.id.rankIcon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.rankLevel;
      TextView rankLevel = ViewBindings.findChildViewById(rootView, id);
      if (rankLevel == null) {
        break missingId;
      }

      id = R.id.rankName;
      TextView rankName = ViewBindings.findChildViewById(rootView, id);
      if (rankName == null) {
        break missingId;
      }

      id = R.id.statsType;
      TextView statsType = ViewBindings.findChildViewById(rootView, id);
      if (statsType == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      id = R.id.winrateProgress;
      CircleProgressBar winrateProgress = ViewBindings.findChildViewById(rootView, id);
      if (winrateProgress == null) {
        break missingId;
      }

      // Eight of the arguments are TextViews, so their order must match the constructor's
      // parameter order exactly; swapping two of them still compiles but binds the wrong views to
      // the fields.
      return new ItemWildriftHeaderBinding((RelativeLayout) rootView, avatar, headerLayout, level,
          matches, mvp, rankIcon, rankLevel, rankName, statsType, username, winrate,
          winrateProgress);
    }
    // The resource name has the package:type/entry form, for example ending in id/statsType when
    // that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
