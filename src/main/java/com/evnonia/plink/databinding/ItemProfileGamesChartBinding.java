/*
 * Binds the item_profile_games_chart layout, exposing its help button, a ClockView, the games
 * container, two tab labels and two total play time labels as fields. inflate creates the tree and
 * delegates to bind, which looks up all seven children by id in a fixed order and constructs the
 * binding only if none is missing. The root must be a LinearLayout; getRoot returns it unchanged.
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

import com.evnonia.plink.ClockView;
import com.evnonia.plink.R;

public final class ItemProfileGamesChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonClockHelp;

  /**
   * Typed as ClockView, so the view with id clockView must be that class or a subclass, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClockView clockView;

  @NonNull
  public final LinearLayout gamesLayout;

  @NonNull
  public final TextView tabLastDay;

  @NonNull
  public final TextView tabTwoWeeks;

  @NonNull
  public final TextView totalPlayTimeDuration;

  @NonNull
  public final TextView totalPlayTimePeriod;

  private ItemProfileGamesChartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonClockHelp, @NonNull ClockView clockView,
      @NonNull LinearLayout gamesLayout, @NonNull TextView tabLastDay,
      @NonNull TextView tabTwoWeeks, @NonNull TextView totalPlayTimeDuration,
      @NonNull TextView totalPlayTimePeriod) {
    this.rootView = rootView;
    this.buttonClockHelp = buttonClockHelp;
    this.clockView = clockView;
    this.gamesLayout = gamesLayout;
    this.tabLastDay = tabLastDay;
    this.tabTwoWeeks = tabTwoWeeks;
    this.totalPlayTimeDuration = totalPlayTimeDuration;
    this.totalPlayTimePeriod = totalPlayTimePeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileGamesChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileGamesChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_profile_games_chart, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileGamesChartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A null from any lookup jumps to the code after this block, carrying the failed id. The seven
    // lookups run from buttonClockHelp to totalPlayTimePeriod, so the earliest missing one in that
    // order is the one reported.
    missingId: {
      id = R.id.buttonClockHelp;
      ImageView buttonClockHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonClockHelp == null) {
        break missingId;
      }

      id = R.id.clockView;
      ClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.gamesLayout;
      LinearLayout gamesLayout = ViewBindings.findChildViewById(rootView, id);
      if (gamesLayout == null) {
        break missingId;
      }

      id = R.id.tabLastDay;
      TextView tabLastDay = ViewBindings.findChildViewById(rootView, id);
      if (tabLastDay == null) {
        break missingId;
      }

      id = R.id.tabTwoWeeks;
      TextView tabTwoWeeks = ViewBindings.findChildViewById(rootView, id);
      if (tabTwoWeeks == null) {
        break missingId;
      }

      id = R.id.totalPlayTimeDuration;
      TextView totalPlayTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalPlayTimeDuration == null) {
        break missingId;
      }

      id = R.id.totalPlayTimePeriod;
      TextView totalPlayTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (totalPlayTimePeriod == null) {
        break missingId;
      }

      // The constructor runs only after all seven views were found; a root that is not a
      // LinearLayout makes the cast throw.
      return new ItemProfileGamesChartBinding((LinearLayout) rootView, buttonClockHelp, clockView,
          gamesLayout, tabLastDay, tabTwoWeeks, totalPlayTimeDuration, totalPlayTimePeriod);
    }
    // The exception text names the failed id in full, for instance ending in id/tabTwoWeeks if
    // that tab label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
