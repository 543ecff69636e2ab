/*
 * Holds typed references to the ten child views of the fragment_universal_stats layout. inflate
 * builds the tree and delegates to bind. bind resolves each id in field order, then wraps the
 * LinearLayout root and the views in a new instance. The first absent id stops the lookups and
 * becomes a NullPointerException naming that id, so a successfully built binding has every field
 * non-null.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for fragment_universal_stats.
 */
public final class FragmentUniversalStatsBinding implements ViewBinding {
  /**
   * bind casts to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final HorizontalProgressView progress;

  /**
   * This field is typed as the plain RecyclerView, so any RecyclerView subclass in the layout also
   * satisfies the lookup.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The layout's view under R.id.teammatesCounter must be a CounterImageView, or the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final CounterImageView teammatesCounter;

  @NonNull
  public final TextView title;

  private FragmentUniversalStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull FrameLayout loadingLayout, @NonNull ImageView logo,
      @NonNull TextView name, @NonNull TextView percent, @NonNull HorizontalProgressView progress,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull CounterImageView teammatesCounter, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.loadingLayout = loadingLayout;
    this.logo = logo;
    this.name = name;
    this.percent = percent;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.teammatesCounter = teammatesCounter;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUniversalStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUniversalStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters, and the view is not attached. The returned
    // root is therefore the layout's top view, which bind needs.
    View root = inflater.inflate(R.layout.fragment_universal_stats, parent, false);
    // parent must be non-null when attachToParent is true, because it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUniversalStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups run in sequence, and the first failure leaves the block with id set to the
    // missing view's id.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // This is the last lookup. Because title comes after teammatesCounter, if both are absent
      // the message names teammatesCounter.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all ten lookups have returned views.
      return new FragmentUniversalStatsBinding((LinearLayout) rootView, buttonBack, loadingLayout,
          logo, name, percent, progress, recyclerView, swipeRefreshLayout, teammatesCounter, title);
    }
    // For example, if only percent is missing, id equals R.id.percent, and the message ends with
    // :id/percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
