/*
 * Wraps the item_stata_lol_overview_average layout with its ConstraintLayout root and twelve child
 * views. These are value and title TextView pairs for kills, deaths and assists, a
 * LolProgressView, two plain Views, a title, winLose and winRate. inflate and bind share one path:
 * the layout is inflated, then bind resolves every ID in a fixed order. The instance is built only
 * when all twelve are present, so each public field is non-null for the life of the binding. A
 * missing ID stops at the first gap with a NullPointerException, and a view of the wrong class
 * fails with ClassCastException.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.stata.lol.LolProgressView;

public final class ItemStataLolOverviewAverageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assists;

  @NonNull
  public final TextView assistsTitle;

  /**
   * background and line are typed as plain View, so any view class under these IDs is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView deaths;

  @NonNull
  public final TextView deathsTitle;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView killsTitle;

  @NonNull
  public final View line;

  /**
   * Requires the project's LolProgressView class under the progress ID, or the lookup's cast
   * throws.
   */
  @NonNull
  public final LolProgressView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView winLose;

  @NonNull
  public final TextView winRate;

  /**
   * Private, and called only at the end of bind, once every lookup has produced a view.
   */
  private ItemStataLolOverviewAverageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assists, @NonNull TextView assistsTitle, @NonNull View background,
      @NonNull TextView deaths, @NonNull TextView deathsTitle, @NonNull TextView kills,
      @NonNull TextView killsTitle, @NonNull View line, @NonNull LolProgressView progress,
      @NonNull TextView title, @NonNull TextView winLose, @NonNull TextView winRate) {
    this.rootView = rootView;
    this.assists = assists;
    this.assistsTitle = assistsTitle;
    this.background = background;
    this.deaths = deaths;
    this.deathsTitle = deathsTitle;
    this.kills = kills;
    this.killsTitle = killsTitle;
    this.line = line;
    this.progress = progress;
    this.title = title;
    this.winLose = winLose;
    this.winRate = winRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolOverviewAverageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolOverviewAverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent only supplies layout params. addView then
    // attaches the view when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_stata_lol_overview_average, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolOverviewAverageBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run from assists to win_rate, and id is reassigned before each one. A
    // break therefore leaves id on the first missing view. For example, if deaths_title and
    // win_rate are both absent, the error names deaths_title.
    missingId: {
      id = R.id.assists;
      TextView assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
        break missingId;
      }

      id = R.id.assists_title;
      // Snake_case IDs map to camelCase fields: assists_title is stored as assistsTitle, and
      // win_lose and win_rate likewise become winLose and winRate.
      TextView assistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (assistsTitle == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.deaths;
      TextView deaths = ViewBindings.findChildViewById(rootView, id);
      if (deaths == null) {
        break missingId;
      }

      id = R.id.deaths_title;
      TextView deathsTitle = ViewBindings.findChildViewById(rootView, id);
      if (deathsTitle == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.kills_title;
      TextView killsTitle = ViewBindings.findChildViewById(rootView, id);
      if (killsTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progress;
      // The result is cast to LolProgressView on assignment, which is where a mismatched view
      // class would surface.
      LolProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.win_lose;
      TextView winLose = ViewBindings.findChildViewById(rootView, id);
      if (winLose == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      // The arguments match the constructor by position, and ten of them share a type: eight
      // TextViews and two plain Views. Reordering them compiles but binds, for example, the kills
      // text to the deaths field.
      return new ItemStataLolOverviewAverageBinding((ConstraintLayout) rootView, assists,
          assistsTitle, background, deaths, deathsTitle, kills, killsTitle, line, progress, title,
          winLose, winRate);
    }
    // The resource name has the package:type/entry form, so a missing win_rate gives "Missing
    // required view with ID: com.evnonia.plink:id/win_rate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
