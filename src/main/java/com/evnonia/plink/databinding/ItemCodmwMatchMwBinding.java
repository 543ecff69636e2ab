/*
 * Binds the item_codmw_match_mw layout to 16 non-null typed fields, one per child id, plus its
 * RelativeLayout root. inflate builds the layout from its resource, attaches it to a parent only
 * on request, then passes the root to bind. bind resolves each id in alphabetical order. It then
 * either builds the binding through the private constructor or throws NullPointerException naming
 * the first id it could not find.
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

public final class ItemCodmwMatchMwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CodcwValueView damage;

  @NonNull
  public final CodcwValueView damageTaken;

  @NonNull
  public final TextView datetime;

  /**
   * dot is bound as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CodcwValueView kd;

  /**
   * kills is a TextView here, while kd, score and the other stat fields are CodcwValueView; in the
   * mode item binding, kills is a CodcwValueView instead.
   */
  @NonNull
  public final TextView kills;

  @NonNull
  public final CodcwValueView longestStreak;

  @NonNull
  public final TextView map;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView result;

  @NonNull
  public final CodcwValueView score;

  @NonNull
  public final CodcwValueView timePlayed;

  /**
   * This only assigns fields. Six arguments are CodcwValueView and five are TextView, so
   * reordering them in bind would compile yet wire views to the wrong fields.
   */
  private ItemCodmwMatchMwBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout contentLayout,
      @NonNull CodcwValueView damage, @NonNull CodcwValueView damageTaken,
      @NonNull TextView datetime, @NonNull View dot, @NonNull ImageView icon,
      @NonNull CodcwValueView kd, @NonNull TextView kills, @NonNull CodcwValueView longestStreak,
      @NonNull TextView map, @NonNull TextView mode, @NonNull TextView result,
      @NonNull CodcwValueView score, @NonNull CodcwValueView timePlayed) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.damage = damage;
    this.damageTaken = damageTaken;
    this.datetime = datetime;
    this.dot = dot;
    this.icon = icon;
    this.kd = kd;
    this.kills = kills;
    this.longestStreak = longestStreak;
    this.map = map;
    this.mode = mode;
    this.result = result;
    this.score = score;
    this.timePlayed = timePlayed;
  }

  /**
   * It returns the stored root as a RelativeLayout, narrowing the View type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodmwMatchMwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false; with true, addView is called on null and
   * throws NullPointerException.
   */
  @NonNull
  public static ItemCodmwMatchMwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so inflate returns the layout root itself and not parent.
    View root = inflater.inflate(R.layout.item_codmw_match_mw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so a missing id throws with the root already in parent.
    return bind(root);
  }

  /**
   * It resolves all 16 children under rootView and casts rootView to RelativeLayout only after
   * they are all found.
   */
  @NonNull
  public static ItemCodmwMatchMwBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is recorded before each lookup so that the error path below can name whichever view
      // was absent.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.damage;
      CodcwValueView damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }

      id = R.id.damageTaken;
      CodcwValueView damageTaken = ViewBindings.findChildViewById(rootView, id);
      if (damageTaken == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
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
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.longestStreak;
      CodcwValueView longestStreak = ViewBindings.findChildViewById(rootView, id);
      if (longestStreak == null) {
        break missingId;
      }

      id = R.id.map;
      TextView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.score;
      CodcwValueView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.timePlayed;
      CodcwValueView timePlayed = ViewBindings.findChildViewById(rootView, id);
      if (timePlayed == null) {
        break missingId;
      }

      // This is reached only if no lookup broke out of the block; the argument order must match
      // the constructor exactly.
      return new ItemCodmwMatchMwBinding((RelativeLayout) rootView, background, bottomLayout,
          contentLayout, damage, damageTaken, datetime, dot, icon, kd, kills, longestStreak, map,
          mode, result, score, timePlayed);
    }
    // Reached only through a break, this turns the remembered id into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
