/*
 * Binds the views of the item_codmw_header_mw layout to typed final fields, so callers can reach
 * them without their own findViewById calls. inflate builds the layout from its resource, adds it
 * to a parent only when asked, and hands the root to bind. bind can also be called directly on a
 * root that is already inflated. bind looks up the 32 child views by id, in alphabetical order of
 * field name, and passes them with the root to the private constructor, which only stores them. If
 * any lookup returns null, no instance is created and a NullPointerException naming the missing
 * resource is thrown, so every public field of a returned instance is non-null.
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
import com.evnonia.plink.screens.stata.codmw.CoDMWStatView;
import com.evnonia.plink.wigets.FlowLayout;
import com.evnonia.plink.wigets.HorizontalProgressView;

/**
 * The constructor is private, so instances come only from the static inflate and bind factories,
 * and the null checks in bind have always run before any instance exists.
 */
public final class ItemCodmwHeaderMwBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, kept private and exposed through getRoot; bind fills
   * it by casting the view it was given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * accuracy and the four accuracy fields after it form one group: a HorizontalProgressView, a
   * RelativeLayout and three TextViews. The headshotsAccuracy fields repeat the same five-member
   * shape, so code that fills one group can be mirrored for the other.
   */
  @NonNull
  public final HorizontalProgressView accuracy;

  @NonNull
  public final TextView accuracyDetails;

  @NonNull
  public final RelativeLayout accuracyLayout;

  @NonNull
  public final TextView accuracyPercentage;

  @NonNull
  public final TextView accuracyTitle;

  @NonNull
  public final CoDMWStatView assists;

  @NonNull
  public final CoDMWStatView bestKillStreak;

  @NonNull
  public final LinearLayout counters1Layout;

  @NonNull
  public final LinearLayout counters2Layout;

  @NonNull
  public final LinearLayout counters3Layout;

  @NonNull
  public final CoDMWStatView currentWinStreak;

  /**
   * divider is typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final HorizontalProgressView headshotsAccuracy;

  @NonNull
  public final TextView headshotsAccuracyDetails;

  @NonNull
  public final RelativeLayout headshotsAccuracyLayout;

  @NonNull
  public final TextView headshotsAccuracyPercentage;

  @NonNull
  public final TextView headshotsAccuracyTitle;

  /**
   * assists, bestKillStreak, currentWinStreak, kd, kills, score, scorePerGame, scorePerMin and
   * winrate all use the CoDMWStatView class. wins, playtime and level are plain TextViews and are
   * set through TextView methods instead.
   */
  @NonNull
  public final CoDMWStatView kd;

  @NonNull
  public final CoDMWStatView kills;

  @NonNull
  public final TextView level;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final FlowLayout playtimeWinsLayout;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final CoDMWStatView score;

  @NonNull
  public final CoDMWStatView scorePerGame;

  @NonNull
  public final CoDMWStatView scorePerMin;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView username;

  @NonNull
  public final CoDMWStatView winrate;

  @NonNull
  public final TextView wins;

  /**
   * This stores each argument in the field of the same name and does nothing else. Arguments are
   * positional, so swapping two of the same type, such as two TextViews, would still compile but
   * attach views to the wrong fields.
   */
  private ItemCodmwHeaderMwBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalProgressView accuracy, @NonNull TextView accuracyDetails,
      @NonNull RelativeLayout accuracyLayout, @NonNull TextView accuracyPercentage,
      @NonNull TextView accuracyTitle, @NonNull CoDMWStatView assists,
      @NonNull CoDMWStatView bestKillStreak, @NonNull LinearLayout counters1Layout,
      @NonNull LinearLayout counters2Layout, @NonNull LinearLayout counters3Layout,
      @NonNull CoDMWStatView currentWinStreak, @NonNull View divider,
      @NonNull HorizontalProgressView headshotsAccuracy, @NonNull TextView headshotsAccuracyDetails,
      @NonNull RelativeLayout headshotsAccuracyLayout,
      @NonNull TextView headshotsAccuracyPercentage, @NonNull TextView headshotsAccuracyTitle,
      @NonNull CoDMWStatView kd, @NonNull CoDMWStatView kills, @NonNull TextView level,
      @NonNull ImageView platformIcon, @NonNull TextView playtime,
      @NonNull FlowLayout playtimeWinsLayout, @NonNull ImageView rankImage,
      @NonNull CoDMWStatView score, @NonNull CoDMWStatView scorePerGame,
      @NonNull CoDMWStatView scorePerMin, @NonNull TextView title, @NonNull RelativeLayout topLayout,
      @NonNull TextView username, @NonNull CoDMWStatView winrate, @NonNull TextView wins) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.accuracyDetails = accuracyDetails;
    this.accuracyLayout = accuracyLayout;
    this.accuracyPercentage = accuracyPercentage;
    this.accuracyTitle = accuracyTitle;
    this.assists = assists;
    this.bestKillStreak = bestKillStreak;
    this.counters1Layout = counters1Layout;
    this.counters2Layout = counters2Layout;
    this.counters3Layout = counters3Layout;
    this.currentWinStreak = currentWinStreak;
    this.divider = divider;
    this.headshotsAccuracy = headshotsAccuracy;
    this.headshotsAccuracyDetails = headshotsAccuracyDetails;
    this.headshotsAccuracyLayout = headshotsAccuracyLayout;
    this.headshotsAccuracyPercentage = headshotsAccuracyPercentage;
    this.headshotsAccuracyTitle = headshotsAccuracyTitle;
    this.kd = kd;
    this.kills = kills;
    this.level = level;
    this.platformIcon = platformIcon;
    this.playtime = playtime;
    this.playtimeWinsLayout = playtimeWinsLayout;
    this.rankImage = rankImage;
    this.score = score;
    this.scorePerGame = scorePerGame;
    this.scorePerMin = scorePerMin;
    this.title = title;
    this.topLayout = topLayout;
    this.username = username;
    this.winrate = winrate;
    this.wins = wins;
  }

  /**
   * It returns the root stored at construction. The return type is narrowed from View to
   * RelativeLayout, so callers get RelativeLayout methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is a shortcut for inflating with no parent and no attachment. With a null parent, the
   * inflater creates no layout params for the root from its XML attributes.
   */
  @NonNull
  public static ItemCodmwHeaderMwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This inflates the layout and binds it. When parent is given, it supplies layout params even if
   * the view is not attached. A null parent is only valid with attachToParent false; true would
   * call addView on null and throw NullPointerException.
   */
  @NonNull
  public static ItemCodmwHeaderMwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.item_codmw_header_mw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * This looks up each required child by id under rootView and builds the binding. It throws
   * NullPointerException naming the first id not found, and ClassCastException if every id is
   * found but rootView is not a RelativeLayout.
   */
  @NonNull
  public static ItemCodmwHeaderMwBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup leave with one break. The break skips the return
    // and reaches the throw below while id still holds the value that failed.
    missingId: {
      // id is set before each lookup so that, when the break fires, it names the view that was not
      // found. Lookups run alphabetically, so if both accuracy and wins were missing, the message
      // would name accuracy.
      id = R.id.accuracy;
      // findChildViewById is generic, and the type of the variable fixes the cast. A view of
      // another class under this id fails here with ClassCastException rather than at the null
      // check.
      HorizontalProgressView accuracy = ViewBindings.findChildViewById(rootView, id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.accuracyDetails;
      TextView accuracyDetails = ViewBindings.findChildViewById(rootView, id);
      if (accuracyDetails == null) {
        break missingId;
      }

      id = R.id.accuracyLayout;
      RelativeLayout accuracyLayout = ViewBindings.findChildViewById(rootView, id);
      if (accuracyLayout == null) {
        break missingId;
      }

      id = R.id.accuracyPercentage;
      TextView accuracyPercentage = ViewBindings.findChildViewById(rootView, id);
      if (accuracyPercentage == null) {
        break missingId;
      }

      id = R.id.accuracyTitle;
      TextView accuracyTitle = ViewBindings.findChildViewById(rootView, id);
      if (accuracyTitle == null) {
        break missingId;
      }

      id = R.id.assists;
      CoDMWStatView assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
        break missingId;
      }

      id = R.id.bestKillStreak;
      CoDMWStatView bestKillStreak = ViewBindings.findChildViewById(rootView, id);
      if (bestKillStreak == null) {
        break missingId;
      }

      id = R.id.counters1Layout;
      LinearLayout counters1Layout = ViewBindings.findChildViewById(rootView, id);
      if (counters1Layout == null) {
        break missingId;
      }

      id = R.id.counters2Layout;
      LinearLayout counters2Layout = ViewBindings.findChildViewById(rootView, id);
      if (counters2Layout == null) {
        break missingId;
      }

      id = R.id.counters3Layout;
      LinearLayout counters3Layout = ViewBindings.findChildViewById(rootView, id);
      if (counters3Layout == null) {
        break missingId;
      }

      id = R.id.currentWinStreak;
      CoDMWStatView currentWinStreak = ViewBindings.findChildViewById(rootView, id);
      if (currentWinStreak == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headshotsAccuracy;
      HorizontalProgressView headshotsAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (headshotsAccuracy == null) {
        break missingId;
      }

      id = R.id.headshotsAccuracyDetails;
      TextView headshotsAccuracyDetails = ViewBindings.findChildViewById(rootView, id);
      if (headshotsAccuracyDetails == null) {
        break missingId;
      }

      id = R.id.headshotsAccuracyLayout;
      RelativeLayout headshotsAccuracyLayout = ViewBindings.findChildViewById(rootView, id);
      if (headshotsAccuracyLayout == null) {
        break missingId;
      }

      id = R.id.headshotsAccuracyPercentage;
      TextView headshotsAccuracyPercentage = ViewBindings.findChildViewById(rootView, id);
      if (headshotsAccuracyPercentage == null) {
        break missingId;
      }

      id = R.id.headshotsAccuracyTitle;
      TextView headshotsAccuracyTitle = ViewBindings.findChildViewById(rootView, id);
      if (headshotsAccuracyTitle == null) {
        break missingId;
      }

      id = R.id.kd;
      CoDMWStatView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.kills;
      CoDMWStatView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.platformIcon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.playtimeWinsLayout;
      FlowLayout playtimeWinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playtimeWinsLayout == null) {
        break missingId;
      }

      id = R.id.rankImage;
      ImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.score;
      CoDMWStatView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scorePerGame;
      CoDMWStatView scorePerGame = ViewBindings.findChildViewById(rootView, id);
      if (scorePerGame == null) {
        break missingId;
      }

      id = R.id.scorePerMin;
      CoDMWStatView scorePerMin = ViewBindings.findChildViewById(rootView, id);
      if (scorePerMin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.winrate;
      CoDMWStatView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // This is reached only when every lookup returned non-null. rootView is cast only now, after
      // all lookups, and the arguments must stay in the constructor's parameter order.
      return new ItemCodmwHeaderMwBinding((RelativeLayout) rootView, accuracy, accuracyDetails,
          accuracyLayout, accuracyPercentage, accuracyTitle, assists, bestKillStreak,
          counters1Layout, counters2Layout, counters3Layout, currentWinStreak, divider,
          headshotsAccuracy, headshotsAccuracyDetails, headshotsAccuracyLayout,
          headshotsAccuracyPercentage, headshotsAccuracyTitle, kd, kills, level, platformIcon,
          playtime, playtimeWinsLayout, rankImage, score, scorePerGame, scorePerMin, title,
          topLayout, username, winrate, wins);
    }
    // getResourceName turns the failed id back into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull return
    // of bind true; a caller that wants to tolerate a missing view must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
