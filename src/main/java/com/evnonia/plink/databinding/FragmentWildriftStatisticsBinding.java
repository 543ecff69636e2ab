/*
 * Binds the layout inflated below, holding its RelativeLayout root and eight required child views
 * in final fields; these include a RecyclerView and a SwipeRefreshLayout. Inflating goes through
 * bind, which looks each child up by ID in a fixed order and builds the object only when none is
 * missing. Otherwise it throws a NullPointerException with the resource name of the first absent
 * ID. Fields are assigned once in the constructor and never change.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Cannot be subclassed or constructed outside this class; bind is the single path that creates
 * instances.
 */
public final class FragmentWildriftStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CounterImageView teammatesCounter;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Receives views that bind has already checked; it performs no lookups of its own.
   */
  private FragmentWildriftStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull RelativeLayout loadingLayout,
      @NonNull HorizontalProgressView loadingProgress, @NonNull TextView loadingProgressText,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull CounterImageView teammatesCounter, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingProgressText = loadingProgressText;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.teammatesCounter = teammatesCounter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWildriftStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWildriftStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view. With true the inflater
    // would return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_wildrift_statistics, parent, false);
    // Callers passing true must supply a parent, because it is dereferenced here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose children carry all eight IDs, but the final cast requires rootView
   * itself to be a RelativeLayout.
   */
  @NonNull
  public static FragmentWildriftStatisticsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      HorizontalProgressView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Example: a layout lacking loadingProgressText leaves id equal to R.id.loadingProgressText
      // at the break. The error names it even though the three earlier views were found.
      id = R.id.loadingProgressText;
      TextView loadingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      CounterImageView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentWildriftStatisticsBinding((RelativeLayout) rootView, buttonBack,
          loadingLayout, loadingProgress, loadingProgressText, recyclerView, swipeRefreshLayout,
          teammatesCounter, toolbar);
    }
    // getResourceName resolves the int back to a readable name; it throws
    // Resources.NotFoundException itself if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
