/*
 * Binds the fragment_sync_brawl_stars_activate layout to typed fields: two Buttons (one an
 * ImageView) and two TextViews under a LinearLayout root. inflate builds the tree and passes its
 * root to bind. bind checks the four ids in field order and either constructs the instance or
 * throws, naming the first missing id. All fields are final and non-null after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_sync_brawl_stars_activate.
 */
public final class FragmentSyncBrawlStarsActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonLaunchGame;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView remainTime;

  /**
   * The constructor is private; bind is its only caller, and bind calls it only once all four
   * views have been found.
   */
  private FragmentSyncBrawlStarsActivateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull Button buttonLaunchGame,
      @NonNull TextView description, @NonNull TextView remainTime) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonLaunchGame = buttonLaunchGame;
    this.description = description;
    this.remainTime = remainTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncBrawlStarsActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncBrawlStarsActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own top view, the one bind expects to
    // be a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_sync_brawl_stars_activate, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncBrawlStarsActivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonLaunchGame;
      Button buttonLaunchGame = ViewBindings.findChildViewById(rootView, id);
      if (buttonLaunchGame == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The layout id is remain_time with an underscore while the field is remainTime, and the
      // lookup goes by the layout id.
      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      return new FragmentSyncBrawlStarsActivateBinding((LinearLayout) rootView, buttonBack,
          buttonLaunchGame, description, remainTime);
    }
    // If description is the first missing view, the message ends with :id/description, and
    // remain_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
