/*
 * Holds typed references to the child views of the fragment_stata_csgo layout, found once by id so
 * callers need no repeated lookups. Both inflate overloads inflate the layout and end in bind, and
 * bind can also take a view inflated elsewhere. bind looks up each required child in a fixed order
 * and throws at the first absent one, so a constructed instance has every field set. The root must
 * be a LinearLayout and is exposed through getRoot.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CounterImageView;
import com.evnonia.plink.wigets.HorizontalProgressView;

/**
 * Binding for fragment_stata_csgo.
 */
public final class FragmentStataCsgoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAttach;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonTryAgain;

  @NonNull
  public final Button buttonTryAgain2;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final LinearLayout hidden;

  @NonNull
  public final TextView hiddenStat;

  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CounterImageView teammates;

  private FragmentStataCsgoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAttach,
      @NonNull ImageView buttonBack, @NonNull Button buttonTryAgain,
      @NonNull Button buttonTryAgain2, @NonNull LinearLayout empty, @NonNull LinearLayout hidden,
      @NonNull TextView hiddenStat, @NonNull HorizontalProgressView progress,
      @NonNull LinearLayout progressLayout, @NonNull TextView progressText,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull CounterImageView teammates) {
    this.rootView = rootView;
    this.buttonAttach = buttonAttach;
    this.buttonBack = buttonBack;
    this.buttonTryAgain = buttonTryAgain;
    this.buttonTryAgain2 = buttonTryAgain2;
    this.empty = empty;
    this.hidden = hidden;
    this.hiddenStat = hiddenStat;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.teammates = teammates;
  }

  /**
   * Narrows ViewBinding.getRoot from View to LinearLayout; bind already cast the root, so no check
   * is needed here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStataCsgoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStataCsgoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent: the parent only shapes the layout params, and
    // the inflater returns the layout's own root instead of the parent, which is the view bind has
    // to search.
    View root = inflater.inflate(R.layout.fragment_stata_csgo, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStataCsgoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so breaking out of this labeled block leaves id
    // naming the first missing view. The checks run in field order, so only the earliest absence
    // is reported.
    missingId: {
      id = R.id.buttonAttach;
      // findChildViewById searches below rootView. The assignment casts the result to Button, so a
      // view with this id but another class raises ClassCastException rather than the missing-view
      // error.
      Button buttonAttach = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttach == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonTryAgain;
      Button buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.buttonTryAgain2;
      Button buttonTryAgain2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain2 == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.hidden;
      LinearLayout hidden = ViewBindings.findChildViewById(rootView, id);
      if (hidden == null) {
        break missingId;
      }

      id = R.id.hiddenStat;
      TextView hiddenStat = ViewBindings.findChildViewById(rootView, id);
      if (hiddenStat == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.teammates;
      CounterImageView teammates = ViewBindings.findChildViewById(rootView, id);
      if (teammates == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the layout's root element is not a LinearLayout.
      return new FragmentStataCsgoBinding((LinearLayout) rootView, buttonAttach, buttonBack,
          buttonTryAgain, buttonTryAgain2, empty, hidden, hiddenStat, progress, progressLayout,
          progressText, recyclerView, swipeRefresh, teammates);
    }
    // For example, if buttonAttach is found but buttonBack is not, id holds R.id.buttonBack.
    // getResourceName then gives a package:type/entry name ending in id/buttonBack, which the
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
