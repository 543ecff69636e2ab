/*
 * Wraps the item_stata_lol_match layout with its LinearLayout root and twenty-seven child views.
 * The children include seven item images, two perk and two spell images, text fields, nested
 * layouts, a FlowLayout and an AppCompatTextView. inflate builds the view tree and hands it to
 * bind. bind looks up each ID in a fixed order and constructs the binding only once all
 * twenty-seven are non-null, so a caller never sees a half-filled instance. Any missing ID stops
 * the lookup at that point and raises a NullPointerException that names it, and a view whose class
 * differs from the declared field type fails with ClassCastException during lookup.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.FlowLayout;

public final class ItemStataLolMatchBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's FlowLayout, so the view under this ID must be of that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final FlowLayout achivs;

  @NonNull
  public final LinearLayout achivsLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final TextView gold;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * item1 to item7 are seven separate required image slots. A layout with fewer of them cannot be
   * bound.
   */
  @NonNull
  public final ImageView item1;

  @NonNull
  public final ImageView item2;

  @NonNull
  public final ImageView item3;

  @NonNull
  public final ImageView item4;

  @NonNull
  public final ImageView item5;

  @NonNull
  public final ImageView item6;

  @NonNull
  public final ImageView item7;

  /**
   * Declared as plain View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView kdaRatio;

  /**
   * Unlike the other text fields, this one requires an AppCompatTextView, so a plain TextView
   * under this ID makes the lookup's cast throw.
   */
  @NonNull
  public final AppCompatTextView lvl;

  @NonNull
  public final TextView minions;

  @NonNull
  public final TextView mode;

  @NonNull
  public final ImageView perk1;

  @NonNull
  public final ImageView perk2;

  @NonNull
  public final TextView result;

  @NonNull
  public final ImageView spell1;

  @NonNull
  public final ImageView spell2;

  @NonNull
  public final LinearLayout topValuesLayout;

  /**
   * Only bind calls this constructor, and only after all twenty-seven lookups have returned
   * non-null.
   */
  private ItemStataLolMatchBinding(@NonNull LinearLayout rootView, @NonNull FlowLayout achivs,
      @NonNull LinearLayout achivsLayout, @NonNull ImageView avatar,
      @NonNull RelativeLayout contentLayout, @NonNull TextView datetime,
      @NonNull ImageView expand, @NonNull TextView gold, @NonNull LinearLayout headerLayout,
      @NonNull ImageView item1, @NonNull ImageView item2, @NonNull ImageView item3,
      @NonNull ImageView item4, @NonNull ImageView item5, @NonNull ImageView item6,
      @NonNull ImageView item7, @NonNull View itemDivider, @NonNull TextView kda,
      @NonNull TextView kdaRatio, @NonNull AppCompatTextView lvl, @NonNull TextView minions,
      @NonNull TextView mode, @NonNull ImageView perk1, @NonNull ImageView perk2,
      @NonNull TextView result, @NonNull ImageView spell1, @NonNull ImageView spell2,
      @NonNull LinearLayout topValuesLayout) {
    this.rootView = rootView;
    this.achivs = achivs;
    this.achivsLayout = achivsLayout;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.datetime = datetime;
    this.expand = expand;
    this.gold = gold;
    this.headerLayout = headerLayout;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.itemDivider = itemDivider;
    this.kda = kda;
    this.kdaRatio = kdaRatio;
    this.lvl = lvl;
    this.minions = minions;
    this.mode = mode;
    this.perk1 = perk1;
    this.perk2 = perk2;
    this.result = result;
    this.spell1 = spell1;
    this.spell2 = spell2;
    this.topValuesLayout = topValuesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent only supplies layout params, so the view is not
    // added twice. When attachToParent is true, parent must not be null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_stata_lol_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolMatchBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the declaration order, from achivs to topValuesLayout. The first null
    // breaks out of this block with id left on that view's ID, so only the earliest missing view
    // is reported. Reordering the lookups changes which ID appears in the error when several are
    // absent.
    missingId: {
      id = R.id.achivs;
      // The lookup searches the views below the root at any depth, so views nested inside
      // headerLayout or contentLayout are still found. The root itself is not matched.
      FlowLayout achivs = ViewBindings.findChildViewById(rootView, id);
      if (achivs == null) {
        break missingId;
      }

      id = R.id.achivsLayout;
      // The ID here is camelCase (achivsLayout), unlike the snake_case IDs in the sibling
      // bindings, so the field name and the ID name are identical.
      LinearLayout achivsLayout = ViewBindings.findChildViewById(rootView, id);
      if (achivsLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.gold;
      TextView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.item1;
      ImageView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ImageView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      ImageView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      ImageView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      ImageView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      ImageView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      ImageView item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.kdaRatio;
      TextView kdaRatio = ViewBindings.findChildViewById(rootView, id);
      if (kdaRatio == null) {
        break missingId;
      }

      id = R.id.lvl;
      AppCompatTextView lvl = ViewBindings.findChildViewById(rootView, id);
      if (lvl == null) {
        break missingId;
      }

      id = R.id.minions;
      TextView minions = ViewBindings.findChildViewById(rootView, id);
      if (minions == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.perk1;
      ImageView perk1 = ViewBindings.findChildViewById(rootView, id);
      if (perk1 == null) {
        break missingId;
      }

      id = R.id.perk2;
      ImageView perk2 = ViewBindings.findChildViewById(rootView, id);
      if (perk2 == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.spell1;
      ImageView spell1 = ViewBindings.findChildViewById(rootView, id);
      if (spell1 == null) {
        break missingId;
      }

      id = R.id.spell2;
      ImageView spell2 = ViewBindings.findChildViewById(rootView, id);
      if (spell2 == null) {
        break missingId;
      }

      id = R.id.topValuesLayout;
      LinearLayout topValuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (topValuesLayout == null) {
        break missingId;
      }

      // The twenty-seven arguments are positional and many share a type, such as the eleven
      // ImageViews. Swapping two of them would still compile but wire, for example, item3 to the
      // item4 view.
      return new ItemStataLolMatchBinding((LinearLayout) rootView, achivs, achivsLayout, avatar,
          contentLayout, datetime, expand, gold, headerLayout, item1, item2, item3, item4, item5,
          item6, item7, itemDivider, kda, kdaRatio, lvl, minions, mode, perk1, perk2, result,
          spell1, spell2, topValuesLayout);
    }
    // Only reached after a break. id then holds a real R.id value, and its entry name, such as
    // "com.evnonia.plink:id/perk2", goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
