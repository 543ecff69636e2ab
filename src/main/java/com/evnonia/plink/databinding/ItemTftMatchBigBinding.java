/*
 * Gives typed access to the views of the item_tft_match_big layout, so callers can fill a match
 * card without repeated ID lookups. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up fourteen child views by ID and hands them, with the root, to the private
 * constructor. The root must be a RelativeLayout and every ID must be present; the first one
 * missing stops binding with a NullPointerException naming it.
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
import com.evnonia.plink.wigets.FlowLayout;

public final class ItemTftMatchBigBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers reach the whole item tree only through that method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView birdImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView damageDealt;

  @NonNull
  public final TextView goldLeft;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView place;

  @NonNull
  public final View placeLine;

  @NonNull
  public final TextView roundSurvived;

  @NonNull
  public final LinearLayout survivedTime;

  @NonNull
  public final TextView timePlayed;

  /**
   * FlowLayout is the app's own widget class, so the layout must declare this ID with that class
   * or the typed lookup in bind fails.
   */
  @NonNull
  public final FlowLayout traitsLayout;

  @NonNull
  public final FlowLayout unitsLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemTftMatchBigBinding(@NonNull RelativeLayout rootView, @NonNull ImageView birdImage,
      @NonNull RelativeLayout contentLayout, @NonNull TextView damageDealt,
      @NonNull TextView goldLeft, @NonNull TextView headerText, @NonNull View line1,
      @NonNull View line2, @NonNull TextView place, @NonNull View placeLine,
      @NonNull TextView roundSurvived, @NonNull LinearLayout survivedTime,
      @NonNull TextView timePlayed, @NonNull FlowLayout traitsLayout,
      @NonNull FlowLayout unitsLayout) {
    this.rootView = rootView;
    this.birdImage = birdImage;
    this.contentLayout = contentLayout;
    this.damageDealt = damageDealt;
    this.goldLeft = goldLeft;
    this.headerText = headerText;
    this.line1 = line1;
    this.line2 = line2;
    this.place = place;
    this.placeLine = placeLine;
    this.roundSurvived = roundSurvived;
    this.survivedTime = survivedTime;
    this.timePlayed = timePlayed;
    this.traitsLayout = traitsLayout;
    this.unitsLayout = unitsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTftMatchBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTftMatchBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become matching LayoutParams.
    // attachToRoot stays false so inflate returns the item root rather than the parent; attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.item_tft_match_big, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing ID can leave the item already added to parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemTftMatchBigBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first and breaks out of this labeled block on null, skipping the return.
    // The error path below therefore names the first absent view in this order: if both goldLeft
    // and place are missing, the message names goldLeft.
    missingId: {
      id = R.id.birdImage;
      ImageView birdImage = ViewBindings.findChildViewById(rootView, id);
      if (birdImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.damageDealt;
      TextView damageDealt = ViewBindings.findChildViewById(rootView, id);
      if (damageDealt == null) {
        break missingId;
      }

      id = R.id.goldLeft;
      TextView goldLeft = ViewBindings.findChildViewById(rootView, id);
      if (goldLeft == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeLine;
      View placeLine = ViewBindings.findChildViewById(rootView, id);
      if (placeLine == null) {
        break missingId;
      }

      id = R.id.roundSurvived;
      TextView roundSurvived = ViewBindings.findChildViewById(rootView, id);
      if (roundSurvived == null) {
        break missingId;
      }

      id = R.id.survivedTime;
      LinearLayout survivedTime = ViewBindings.findChildViewById(rootView, id);
      if (survivedTime == null) {
        break missingId;
      }

      id = R.id.timePlayed;
      TextView timePlayed = ViewBindings.findChildViewById(rootView, id);
      if (timePlayed == null) {
        break missingId;
      }

      id = R.id.traitsLayout;
      FlowLayout traitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (traitsLayout == null) {
        break missingId;
      }

      id = R.id.unitsLayout;
      FlowLayout unitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitsLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException, after all lookups have passed.
      return new ItemTftMatchBigBinding((RelativeLayout) rootView, birdImage, contentLayout,
          damageDealt, goldLeft, headerText, line1, line2, place, placeLine, roundSurvived,
          survivedTime, timePlayed, traitsLayout, unitsLayout);
    }
    // Turns the numeric id back into its full resource name, so the message names the absent view
    // instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
