/*
 * Binds the views of the content_post_destiny_match layout to typed fields, so code that fills in
 * a match card needs no findViewById calls of its own. Both inflate overloads build the layout and
 * hand its root to bind. bind looks up all eighteen child views by id, checks that each one
 * exists, and passes them to the private constructor together with the root cast to
 * ConstraintLayout. After that the object only holds references, which callers read through the
 * public fields and getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ContentPostDestinyMatchBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot. Every public
   * field refers to a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assists;

  @NonNull
  public final LinearLayout assistsLayout;

  @NonNull
  public final TextView buttonDetails;

  /**
   * A ConstraintLayout nested inside the card, separate from rootView. Both have the same type, so
   * do not mix them up when changing constraints.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView date;

  /**
   * divider and indicator are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView kd;

  @NonNull
  public final LinearLayout kdLayout;

  @NonNull
  public final TextView kda;

  @NonNull
  public final LinearLayout kdaLayout;

  @NonNull
  public final TextView kills;

  @NonNull
  public final LinearLayout killsLayout;

  @NonNull
  public final TextView map;

  @NonNull
  public final TextView mode;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind. That means every argument has
   * already been found in the layout and checked for null before it is stored.
   */
  private ContentPostDestinyMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assists, @NonNull LinearLayout assistsLayout,
      @NonNull TextView buttonDetails, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView date, @NonNull View divider, @NonNull ImageView icon,
      @NonNull View indicator, @NonNull TextView kd, @NonNull LinearLayout kdLayout,
      @NonNull TextView kda, @NonNull LinearLayout kdaLayout, @NonNull TextView kills,
      @NonNull LinearLayout killsLayout, @NonNull TextView map, @NonNull TextView mode,
      @NonNull LinearLayout modeLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.assists = assists;
    this.assistsLayout = assistsLayout;
    this.buttonDetails = buttonDetails;
    this.contentLayout = contentLayout;
    this.date = date;
    this.divider = divider;
    this.icon = icon;
    this.indicator = indicator;
    this.kd = kd;
    this.kdLayout = kdLayout;
    this.kda = kda;
    this.kdaLayout = kdaLayout;
    this.kills = kills;
    this.killsLayout = killsLayout;
    this.map = map;
    this.mode = mode;
    this.modeLayout = modeLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPostDestinyMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPostDestinyMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes turn into matching LayoutParams.
    // attachToRoot is false so the view is added at most once, under the caller's flag below.
    View root = inflater.inflate(R.layout.content_post_destiny_match, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views one at a time, in a fixed order. If any one is missing, it leaves
   * the labelled block with id still holding the id that failed, then throws instead of returning
   * a partly filled binding.
   */
  @NonNull
  public static ContentPostDestinyMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if the layout has no R.id.kd, the eight lookups from assists through indicator
    // succeed and the ninth returns null. The break skips the constructor, and the exception names
    // kd rather than a later id such as kda.
    missingId: {
      id = R.id.assists;
      TextView assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
        break missingId;
      }

      id = R.id.assistsLayout;
      LinearLayout assistsLayout = ViewBindings.findChildViewById(rootView, id);
      if (assistsLayout == null) {
        break missingId;
      }

      id = R.id.buttonDetails;
      TextView buttonDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetails == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.kd;
      TextView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.kdLayout;
      LinearLayout kdLayout = ViewBindings.findChildViewById(rootView, id);
      if (kdLayout == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.kdaLayout;
      LinearLayout kdaLayout = ViewBindings.findChildViewById(rootView, id);
      if (kdaLayout == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsLayout;
      LinearLayout killsLayout = ViewBindings.findChildViewById(rootView, id);
      if (killsLayout == null) {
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

      id = R.id.modeLayout;
      LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. Any other root type fails
      // here with ClassCastException, even though all the ids were found.
      return new ContentPostDestinyMatchBinding((ConstraintLayout) rootView, assists, assistsLayout,
          buttonDetails, contentLayout, date, divider, icon, indicator, kd, kdLayout, kda,
          kdaLayout, kills, killsLayout, map, mode, modeLayout, title);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. This works only because id was assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
