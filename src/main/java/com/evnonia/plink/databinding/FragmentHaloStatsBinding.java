/*
 * Binds the fragment_halo_stats layout's back button, loading views, list, swipe-refresh container
 * and a CounterImageView to final fields for typed access. The inflate overloads create the view
 * tree and always finish in bind, which looks up seven child IDs in order and constructs the
 * binding only after every one is found. Each binding instance wraps exactly one tree, reached
 * through getRoot. Any absent view makes bind throw a NullPointerException that names the first
 * missing resource.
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
 * Binding for fragment_halo_stats.
 */
public final class FragmentHaloStatsBinding implements ViewBinding {
  /**
   * The layout root; bind requires it to be a LinearLayout because of the cast there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final TextView loadingProgressText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The custom CounterImageView found under R.id.teammatesCounter.
   */
  @NonNull
  public final CounterImageView teammatesCounter;

  /**
   * Only bind calls this, after checking all seven views for null.
   */
  private FragmentHaloStatsBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull FrameLayout loadingLayout, @NonNull HorizontalProgressView loadingProgress,
      @NonNull TextView loadingProgressText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CounterImageView teammatesCounter) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.loadingProgressText = loadingProgressText;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.teammatesCounter = teammatesCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHaloStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHaloStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while never attaching here lets it shape layout params but keeps the
    // returned view the layout root; the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_halo_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHaloStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null, leaving id set to that view's ID; for
    // instance a missing swipeRefreshLayout leaves teammatesCounter unchecked.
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

      id = R.id.loadingProgress;
      HorizontalProgressView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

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

      // Reached only when every lookup returned a view.
      return new FragmentHaloStatsBinding((LinearLayout) rootView, buttonBack, loadingLayout,
          loadingProgress, loadingProgressText, recyclerView, swipeRefreshLayout, teammatesCounter);
    }
    // Converts the failing ID into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
