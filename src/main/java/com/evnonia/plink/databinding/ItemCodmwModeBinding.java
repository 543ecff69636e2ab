/*
 * Binds the item_codmw_mode layout, a RelativeLayout root with nine required children, to final
 * typed fields. inflate creates the layout, optionally adds it to a parent and then calls bind,
 * which can also take a root that is already inflated. bind looks up each id in alphabetical order
 * and throws NullPointerException with the resource name of the first one it cannot find, so a
 * returned binding never holds a null field.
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
import com.evnonia.plink.screens.stata.codcw.CodcwValueView;

public final class ItemCodmwModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CodcwValueView kd;

  @NonNull
  public final CodcwValueView kills;

  @NonNull
  public final CodcwValueView killsPerMatch;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final CodcwValueView scorePerMin;

  @NonNull
  public final TextView title;

  /**
   * Arguments are assigned as given; six of them share the CodcwValueView or TextView types, so
   * their order in bind must match this list.
   */
  private ItemCodmwModeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull LinearLayout contentLayout, @NonNull ImageView icon, @NonNull CodcwValueView kd,
      @NonNull CodcwValueView kills, @NonNull CodcwValueView killsPerMatch,
      @NonNull TextView playtime, @NonNull CodcwValueView scorePerMin, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.kd = kd;
    this.kills = kills;
    this.killsPerMatch = killsPerMatch;
    this.playtime = playtime;
    this.scorePerMin = scorePerMin;
    this.title = title;
  }

  /**
   * It returns the stored root typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodmwModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true with a null parent fails at addView with NullPointerException; with false, a null
   * parent is fine.
   */
  @NonNull
  public static ItemCodmwModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so the layout root is returned; attaching, if requested,
    // follows below, before bind runs.
    View root = inflater.inflate(R.layout.item_codmw_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * It resolves the nine children under rootView. It fails with NullPointerException on the first
   * missing id, or with ClassCastException if a found view or rootView has a different class than
   * its field.
   */
  @NonNull
  public static ItemCodmwModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored before its lookup so that the throw below reports the exact view that
      // was absent.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.kd;
      CodcwValueView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.kills;
      CodcwValueView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsPerMatch;
      CodcwValueView killsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (killsPerMatch == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.scorePerMin;
      CodcwValueView scorePerMin = ViewBindings.findChildViewById(rootView, id);
      if (scorePerMin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all nine lookups succeed; the cast of rootView to
      // RelativeLayout happens here.
      return new ItemCodmwModeBinding((RelativeLayout) rootView, background, contentLayout, icon,
          kd, kills, killsPerMatch, playtime, scorePerMin, title);
    }
    // The failed id is converted to its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
