/*
 * Wraps the fragment_about_matching_first layout and exposes its sixteen children as final,
 * never-null fields on a ConstraintLayout root. Callers either inflate, which builds the tree and
 * passes it to bind, or call bind on a view they already have. bind looks up each id in turn and
 * reaches the private constructor only if none is missing. Some fields are loosely typed: avatarBg
 * and centerContainer are plain View, and descriptionTop is a Guideline.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentAboutMatchingFirstBinding implements ViewBinding {
  /**
   * The cast in bind requires this type, so a layout whose root is anything but a ConstraintLayout
   * throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  /**
   * Plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View avatarBg;

  @NonNull
  public final ImageView avatarMain;

  @NonNull
  public final View centerContainer;

  /**
   * AppCompatTextView rather than TextView, so the layout element must be that class or a subclass
   * for the lookup's assignment to succeed.
   */
  @NonNull
  public final AppCompatTextView description;

  /**
   * A Guideline is a ConstraintLayout helper view; it offers setGuidelineBegin, setGuidelineEnd
   * and setGuidelinePercent for moving it at runtime.
   */
  @NonNull
  public final Guideline descriptionTop;

  @NonNull
  public final ImageView matchingCup;

  @NonNull
  public final ImageView matchingSkull;

  @NonNull
  public final ImageView matchingSwords;

  @NonNull
  public final ImageView matchingTarget;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userLvl;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so the
   * non-null annotations hold for every instance.
   */
  private FragmentAboutMatchingFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar1, @NonNull ImageView avatar2, @NonNull ImageView avatar3,
      @NonNull View avatarBg, @NonNull ImageView avatarMain, @NonNull View centerContainer,
      @NonNull AppCompatTextView description, @NonNull Guideline descriptionTop,
      @NonNull ImageView matchingCup, @NonNull ImageView matchingSkull,
      @NonNull ImageView matchingSwords, @NonNull ImageView matchingTarget,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView userLvl,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatarBg = avatarBg;
    this.avatarMain = avatarMain;
    this.centerContainer = centerContainer;
    this.description = description;
    this.descriptionTop = descriptionTop;
    this.matchingCup = matchingCup;
    this.matchingSkull = matchingSkull;
    this.matchingSwords = matchingSwords;
    this.matchingTarget = matchingTarget;
    this.subtitle = subtitle;
    this.title = title;
    this.userLvl = userLvl;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutMatchingFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root's layout_ attributes are not applied, and the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutMatchingFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_about_matching_first, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutMatchingFirstBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The id variable is set before every lookup, so after a break it still holds the failed one.
    // For example, if user_lvl is absent, all fourteen earlier lookups have succeeded and the
    // message names user_lvl.
    missingId: {
      id = R.id.avatar1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      // The layout id avatar_bg maps to the field avatarBg; the lookup goes by the R.id value, not
      // by the field name.
      id = R.id.avatar_bg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatar_main;
      ImageView avatarMain = ViewBindings.findChildViewById(rootView, id);
      if (avatarMain == null) {
        break missingId;
      }

      id = R.id.center_container;
      View centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_top;
      Guideline descriptionTop = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTop == null) {
        break missingId;
      }

      id = R.id.matching_cup;
      ImageView matchingCup = ViewBindings.findChildViewById(rootView, id);
      if (matchingCup == null) {
        break missingId;
      }

      id = R.id.matching_skull;
      ImageView matchingSkull = ViewBindings.findChildViewById(rootView, id);
      if (matchingSkull == null) {
        break missingId;
      }

      id = R.id.matching_swords;
      ImageView matchingSwords = ViewBindings.findChildViewById(rootView, id);
      if (matchingSwords == null) {
        break missingId;
      }

      id = R.id.matching_target;
      ImageView matchingTarget = ViewBindings.findChildViewById(rootView, id);
      if (matchingTarget == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_lvl;
      TextView userLvl = ViewBindings.findChildViewById(rootView, id);
      if (userLvl == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new FragmentAboutMatchingFirstBinding((ConstraintLayout) rootView, avatar1, avatar2,
          avatar3, avatarBg, avatarMain, centerContainer, description, descriptionTop, matchingCup,
          matchingSkull, matchingSwords, matchingTarget, subtitle, title, userLvl, userName);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.evnonia.plink:id/user_lvl, which is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
