/*
 * Binds the content_special_offer_timer layout: a card, a close icon, a title, and a timer made of
 * separate hours, mins and seconds TextViews with divider TextViews between them, all on a
 * ConstraintLayout root. Either inflate overload creates the layout and passes its root to bind.
 * bind checks all nine child ids in order and constructs the object only when every one is
 * present.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

public final class ContentSpecialOfferTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialCardView from the Material Components library, so card-specific methods such as
   * corner radius or stroke are available on it directly.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView close;

  /**
   * Hours, minutes and seconds are three separate TextViews, so each time unit is set on its own.
   * The two divider fields are TextViews placed between them.
   */
  @NonNull
  public final TextView hours;

  @NonNull
  public final TextView hoursMinsDivider;

  @NonNull
  public final TextView mins;

  @NonNull
  public final TextView minsSecondsDivider;

  @NonNull
  public final TextView seconds;

  /**
   * A nested ConstraintLayout grouping the timer views, separate from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout timerLayout;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ContentSpecialOfferTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView close, @NonNull TextView hours,
      @NonNull TextView hoursMinsDivider, @NonNull TextView mins,
      @NonNull TextView minsSecondsDivider, @NonNull TextView seconds,
      @NonNull ConstraintLayout timerLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.close = close;
    this.hours = hours;
    this.hoursMinsDivider = hoursMinsDivider;
    this.mins = mins;
    this.minsSecondsDivider = minsSecondsDivider;
    this.seconds = seconds;
    this.timerLayout = timerLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSpecialOfferTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSpecialOfferTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. The addView below attaches the view when
    // attachToParent is true, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.content_special_offer_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assigns each id before its lookup so that, on the first null, the break leaves id naming the
   * missing view for the exception message.
   */
  @NonNull
  public static ContentSpecialOfferTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if R.id.minsSecondsDivider is missing, cardView, close, hours, hoursMinsDivider
    // and mins are found, the sixth lookup fails, and seconds, timerLayout and title are never
    // checked.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.hoursMinsDivider;
      TextView hoursMinsDivider = ViewBindings.findChildViewById(rootView, id);
      if (hoursMinsDivider == null) {
        break missingId;
      }

      id = R.id.mins;
      TextView mins = ViewBindings.findChildViewById(rootView, id);
      if (mins == null) {
        break missingId;
      }

      id = R.id.minsSecondsDivider;
      TextView minsSecondsDivider = ViewBindings.findChildViewById(rootView, id);
      if (minsSecondsDivider == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      ConstraintLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ContentSpecialOfferTimerBinding((ConstraintLayout) rootView, cardView, close,
          hours, hoursMinsDivider, mins, minsSecondsDivider, seconds, timerLayout, title);
    }
    // getResourceName turns the failing id into a package:type/entry name, for example one ending
    // in id/minsSecondsDivider in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
