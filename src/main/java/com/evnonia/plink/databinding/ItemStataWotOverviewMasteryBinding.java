/*
 * Binds the item_stata_wot_overview_mastery layout to typed references. bind looks up each
 * required child once and stores it in a public final field, so callers never search the tree
 * again. Both inflate overloads build the view tree and pass its root to bind. bind can also be
 * called on a view that was inflated elsewhere. The root must be a ConstraintLayout and every
 * listed id must exist under it; otherwise bind throws instead of returning a partly filled
 * object. Instances hold nothing else and never change after construction.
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

public final class ItemStataWotOverviewMasteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ace;

  @NonNull
  public final TextView aceTitle;

  /**
   * bgAce and the three bgClass fields are typed only as View, so the layout may use any view
   * class under those ids, but callers get only View methods without a cast.
   */
  @NonNull
  public final View bgAce;

  @NonNull
  public final View bgClass1;

  @NonNull
  public final View bgClass2;

  @NonNull
  public final View bgClass3;

  @NonNull
  public final TextView class1;

  @NonNull
  public final TextView class1Title;

  @NonNull
  public final TextView class2;

  @NonNull
  public final TextView class2Title;

  @NonNull
  public final TextView class3;

  @NonNull
  public final TextView class3Title;

  @NonNull
  public final TextView masteryBadges;

  @NonNull
  public final TextView masteryBadgesTitle;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each argument was found.
   */
  private ItemStataWotOverviewMasteryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ace,
      @NonNull TextView aceTitle, @NonNull View bgAce, @NonNull View bgClass1,
      @NonNull View bgClass2, @NonNull View bgClass3, @NonNull TextView class1,
      @NonNull TextView class1Title, @NonNull TextView class2, @NonNull TextView class2Title,
      @NonNull TextView class3, @NonNull TextView class3Title, @NonNull TextView masteryBadges,
      @NonNull TextView masteryBadgesTitle) {
    this.rootView = rootView;
    this.ace = ace;
    this.aceTitle = aceTitle;
    this.bgAce = bgAce;
    this.bgClass1 = bgClass1;
    this.bgClass2 = bgClass2;
    this.bgClass3 = bgClass3;
    this.class1 = class1;
    this.class1Title = class1Title;
    this.class2 = class2;
    this.class2Title = class2Title;
    this.class3 = class3;
    this.class3Title = class3Title;
    this.masteryBadges = masteryBadges;
    this.masteryBadgesTitle = masteryBadgesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataWotOverviewMasteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent, and the
    // caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataWotOverviewMasteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to the parent
    // without adding the view. Attaching is done separately below, so the returned root is always
    // the layout root and never the parent.
    View root = inflater.inflate(R.layout.item_stata_wot_overview_mastery, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataWotOverviewMasteryBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Ids are checked in a fixed order and the first miss decides the message. If both ace and
    // class_2 were absent, the block breaks at ace and only ace is reported.
    missingId: {
      id = R.id.ace;
      // The generic result type comes from the local variable, so a view of another class under
      // this id fails with ClassCastException rather than returning null.
      TextView ace = ViewBindings.findChildViewById(rootView, id);
      if (ace == null) {
        break missingId;
      }

      id = R.id.ace_title;
      TextView aceTitle = ViewBindings.findChildViewById(rootView, id);
      if (aceTitle == null) {
        break missingId;
      }

      id = R.id.bg_ace;
      View bgAce = ViewBindings.findChildViewById(rootView, id);
      if (bgAce == null) {
        break missingId;
      }

      id = R.id.bg_class_1;
      View bgClass1 = ViewBindings.findChildViewById(rootView, id);
      if (bgClass1 == null) {
        break missingId;
      }

      id = R.id.bg_class_2;
      View bgClass2 = ViewBindings.findChildViewById(rootView, id);
      if (bgClass2 == null) {
        break missingId;
      }

      id = R.id.bg_class_3;
      View bgClass3 = ViewBindings.findChildViewById(rootView, id);
      if (bgClass3 == null) {
        break missingId;
      }

      id = R.id.class_1;
      TextView class1 = ViewBindings.findChildViewById(rootView, id);
      if (class1 == null) {
        break missingId;
      }

      id = R.id.class_1_title;
      TextView class1Title = ViewBindings.findChildViewById(rootView, id);
      if (class1Title == null) {
        break missingId;
      }

      id = R.id.class_2;
      TextView class2 = ViewBindings.findChildViewById(rootView, id);
      if (class2 == null) {
        break missingId;
      }

      id = R.id.class_2_title;
      TextView class2Title = ViewBindings.findChildViewById(rootView, id);
      if (class2Title == null) {
        break missingId;
      }

      id = R.id.class_3;
      TextView class3 = ViewBindings.findChildViewById(rootView, id);
      if (class3 == null) {
        break missingId;
      }

      id = R.id.class_3_title;
      TextView class3Title = ViewBindings.findChildViewById(rootView, id);
      if (class3Title == null) {
        break missingId;
      }

      id = R.id.mastery_badges;
      TextView masteryBadges = ViewBindings.findChildViewById(rootView, id);
      if (masteryBadges == null) {
        break missingId;
      }

      id = R.id.mastery_badges_title;
      TextView masteryBadgesTitle = ViewBindings.findChildViewById(rootView, id);
      if (masteryBadgesTitle == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; any other root class throws here
      // even when all children were found.
      return new ItemStataWotOverviewMasteryBinding((ConstraintLayout) rootView, ace, aceTitle,
          bgAce, bgClass1, bgClass2, bgClass3, class1, class1Title, class2, class2Title, class3,
          class3Title, masteryBadges, masteryBadgesTitle);
    }
    // This line is reached only through a break, so id holds the first missing id. getResourceName
    // turns it into a readable name, for example one ending in id/ace_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
