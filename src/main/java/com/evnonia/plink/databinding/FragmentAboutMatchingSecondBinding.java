/*
 * Holds typed references to the views of the fragment_about_matching_second layout, so callers
 * reach them as fields instead of searching by id. A caller either uses an inflate method, which
 * inflates the layout and hands its root to bind, or calls bind on a root that already exists.
 * bind looks up each child in a fixed order and fails on the first one that is absent. Otherwise
 * it passes all of them to the private constructor, which stores them in final fields. After that
 * the object only hands out those references, and getRoot returns the root the whole hierarchy
 * hangs from.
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

/**
 * The constructor is private, so instances come only from bind, and every view field in an
 * instance has passed a null check there.
 */
public final class FragmentAboutMatchingSecondBinding implements ViewBinding {
  /**
   * Returned by getRoot to meet the ViewBinding contract; bind sets it to the same object as
   * rootContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ConstraintLayout avatar1Group;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ConstraintLayout avatar2Group;

  @NonNull
  public final View avatarBg;

  @NonNull
  public final ImageView avatarLvl;

  @NonNull
  public final ImageView avatarMain;

  @NonNull
  public final View containerFirst;

  @NonNull
  public final View containerSecond;

  @NonNull
  public final ImageView cup1;

  @NonNull
  public final ImageView cup1Status;

  @NonNull
  public final ImageView cup2;

  @NonNull
  public final ImageView cup2Status;

  @NonNull
  public final AppCompatTextView description;

  /**
   * A Guideline only positions other views inside a ConstraintLayout and draws nothing; it still
   * has to be present, because bind treats it as required like the rest.
   */
  @NonNull
  public final Guideline descriptionTop;

  @NonNull
  public final ImageView matching11;

  @NonNull
  public final ImageView matching12;

  @NonNull
  public final ImageView matching21;

  @NonNull
  public final ImageView matching22;

  /**
   * Not a looked-up child: bind fills it by casting the root itself, so it is the very object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView skull1;

  @NonNull
  public final ImageView skull1Status;

  @NonNull
  public final ImageView skull2;

  @NonNull
  public final ImageView skull2Status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView sword1;

  @NonNull
  public final ImageView sword1Status;

  @NonNull
  public final ImageView sword2;

  @NonNull
  public final ImageView sword2Status;

  @NonNull
  public final ImageView target1;

  @NonNull
  public final ImageView target1Status;

  @NonNull
  public final ImageView target2;

  @NonNull
  public final ImageView target2Status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userName;

  /**
   * Argument order in bind must match this parameter list exactly. Most parameters share the type
   * ImageView, so a swapped pair would still compile but bind the wrong view to a field.
   */
  private FragmentAboutMatchingSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar1, @NonNull ConstraintLayout avatar1Group,
      @NonNull ImageView avatar2, @NonNull ConstraintLayout avatar2Group, @NonNull View avatarBg,
      @NonNull ImageView avatarLvl, @NonNull ImageView avatarMain, @NonNull View containerFirst,
      @NonNull View containerSecond, @NonNull ImageView cup1, @NonNull ImageView cup1Status,
      @NonNull ImageView cup2, @NonNull ImageView cup2Status,
      @NonNull AppCompatTextView description, @NonNull Guideline descriptionTop,
      @NonNull ImageView matching11, @NonNull ImageView matching12, @NonNull ImageView matching21,
      @NonNull ImageView matching22, @NonNull ConstraintLayout rootContainer,
      @NonNull ImageView skull1, @NonNull ImageView skull1Status, @NonNull ImageView skull2,
      @NonNull ImageView skull2Status, @NonNull TextView subtitle, @NonNull ImageView sword1,
      @NonNull ImageView sword1Status, @NonNull ImageView sword2, @NonNull ImageView sword2Status,
      @NonNull ImageView target1, @NonNull ImageView target1Status, @NonNull ImageView target2,
      @NonNull ImageView target2Status, @NonNull TextView title, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar1Group = avatar1Group;
    this.avatar2 = avatar2;
    this.avatar2Group = avatar2Group;
    this.avatarBg = avatarBg;
    this.avatarLvl = avatarLvl;
    this.avatarMain = avatarMain;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.cup1 = cup1;
    this.cup1Status = cup1Status;
    this.cup2 = cup2;
    this.cup2Status = cup2Status;
    this.description = description;
    this.descriptionTop = descriptionTop;
    this.matching11 = matching11;
    this.matching12 = matching12;
    this.matching21 = matching21;
    this.matching22 = matching22;
    this.rootContainer = rootContainer;
    this.skull1 = skull1;
    this.skull1Status = skull1Status;
    this.skull2 = skull2;
    this.skull2Status = skull2Status;
    this.subtitle = subtitle;
    this.sword1 = sword1;
    this.sword1Status = sword1Status;
    this.sword2 = sword2;
    this.sword2Status = sword2Status;
    this.target1 = target1;
    this.target1Status = target1Status;
    this.target2 = target2;
    this.target2Status = target2Status;
    this.title = title;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached;
   * the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentAboutMatchingSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static FragmentAboutMatchingSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent. Passing parent still lets the inflater build layout params suited to it, and the
    // attaching is done next, by hand.
    View root = inflater.inflate(R.layout.fragment_about_matching_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException. A child that
   * exists under the expected id but has another type also throws ClassCastException, at the
   * assignment to its typed local.
   */
  @NonNull
  public static FragmentAboutMatchingSecondBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // The labeled block lets every failed check jump to the one error path with a single break.
    // Each id is stored before its lookup, so after a break, id holds exactly the one that failed.
    // Example: avatar1 is found but avatar1_group is not, so the block exits with id equal to
    // R.id.avatar1_group.
    missingId: {
      id = R.id.avatar1;
      // findChildViewById searches the descendants of rootView by way of its children, not
      // rootView itself, and returns null when nothing matches.
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar1_group;
      ConstraintLayout avatar1Group = ViewBindings.findChildViewById(rootView, id);
      if (avatar1Group == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar2_group;
      ConstraintLayout avatar2Group = ViewBindings.findChildViewById(rootView, id);
      if (avatar2Group == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatar_lvl;
      ImageView avatarLvl = ViewBindings.findChildViewById(rootView, id);
      if (avatarLvl == null) {
        break missingId;
      }

      id = R.id.avatar_main;
      ImageView avatarMain = ViewBindings.findChildViewById(rootView, id);
      if (avatarMain == null) {
        break missingId;
      }

      id = R.id.container_first;
      View containerFirst = ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.container_second;
      View containerSecond = ViewBindings.findChildViewById(rootView, id);
      if (containerSecond == null) {
        break missingId;
      }

      id = R.id.cup1;
      ImageView cup1 = ViewBindings.findChildViewById(rootView, id);
      if (cup1 == null) {
        break missingId;
      }

      id = R.id.cup1_status;
      ImageView cup1Status = ViewBindings.findChildViewById(rootView, id);
      if (cup1Status == null) {
        break missingId;
      }

      id = R.id.cup2;
      ImageView cup2 = ViewBindings.findChildViewById(rootView, id);
      if (cup2 == null) {
        break missingId;
      }

      id = R.id.cup2_status;
      ImageView cup2Status = ViewBindings.findChildViewById(rootView, id);
      if (cup2Status == null) {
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

      id = R.id.matching11;
      ImageView matching11 = ViewBindings.findChildViewById(rootView, id);
      if (matching11 == null) {
        break missingId;
      }

      id = R.id.matching12;
      ImageView matching12 = ViewBindings.findChildViewById(rootView, id);
      if (matching12 == null) {
        break missingId;
      }

      id = R.id.matching21;
      ImageView matching21 = ViewBindings.findChildViewById(rootView, id);
      if (matching21 == null) {
        break missingId;
      }

      id = R.id.matching22;
      ImageView matching22 = ViewBindings.findChildViewById(rootView, id);
      if (matching22 == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, because findChildViewById searches only
      // below it. If the root is not a ConstraintLayout, this throws ClassCastException even
      // though the earlier lookups have already succeeded.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.skull1;
      ImageView skull1 = ViewBindings.findChildViewById(rootView, id);
      if (skull1 == null) {
        break missingId;
      }

      id = R.id.skull1_status;
      ImageView skull1Status = ViewBindings.findChildViewById(rootView, id);
      if (skull1Status == null) {
        break missingId;
      }

      id = R.id.skull2;
      ImageView skull2 = ViewBindings.findChildViewById(rootView, id);
      if (skull2 == null) {
        break missingId;
      }

      id = R.id.skull2_status;
      ImageView skull2Status = ViewBindings.findChildViewById(rootView, id);
      if (skull2Status == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.sword1;
      ImageView sword1 = ViewBindings.findChildViewById(rootView, id);
      if (sword1 == null) {
        break missingId;
      }

      id = R.id.sword1_status;
      ImageView sword1Status = ViewBindings.findChildViewById(rootView, id);
      if (sword1Status == null) {
        break missingId;
      }

      id = R.id.sword2;
      ImageView sword2 = ViewBindings.findChildViewById(rootView, id);
      if (sword2 == null) {
        break missingId;
      }

      id = R.id.sword2_status;
      ImageView sword2Status = ViewBindings.findChildViewById(rootView, id);
      if (sword2Status == null) {
        break missingId;
      }

      id = R.id.target1;
      ImageView target1 = ViewBindings.findChildViewById(rootView, id);
      if (target1 == null) {
        break missingId;
      }

      id = R.id.target1_status;
      ImageView target1Status = ViewBindings.findChildViewById(rootView, id);
      if (target1Status == null) {
        break missingId;
      }

      id = R.id.target2;
      ImageView target2 = ViewBindings.findChildViewById(rootView, id);
      if (target2 == null) {
        break missingId;
      }

      id = R.id.target2_status;
      ImageView target2Status = ViewBindings.findChildViewById(rootView, id);
      if (target2Status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast once more for the
      // rootView parameter, so rootView and rootContainer hold the same object.
      return new FragmentAboutMatchingSecondBinding((ConstraintLayout) rootView, avatar1,
          avatar1Group, avatar2, avatar2Group, avatarBg, avatarLvl, avatarMain, containerFirst,
          containerSecond, cup1, cup1Status, cup2, cup2Status, description, descriptionTop,
          matching11, matching12, matching21, matching22, rootContainer, skull1, skull1Status,
          skull2, skull2Status, subtitle, sword1, sword1Status, sword2, sword2Status, target1,
          target1Status, target2, target2Status, title, userName);
    }
    // getResourceName turns the numeric id into its full name, of the form
    // package:id/avatar1_group, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named, even when several are absent; fixing
    // one may reveal the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
