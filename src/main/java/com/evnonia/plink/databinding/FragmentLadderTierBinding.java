/*
 * Holds typed references to the six child views of fragment_ladder_tier: three ImageViews, a
 * RecyclerView and two TextViews under a LinearLayout root. The inflate overloads turn the layout
 * resource into views and call bind. bind looks each child up by id in declaration order and
 * either returns a fully populated binding or throws, naming the first id it could not find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_ladder_tier.
 */
public final class FragmentLadderTierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView users;

  private FragmentLadderTierBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView buttonBack, @NonNull ImageView logo,
      @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull TextView users) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonBack = buttonBack;
    this.logo = logo;
    this.recyclerView = recyclerView;
    this.title = title;
    this.users = users;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLadderTierBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created without layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLadderTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, while passing parent still lets the inflater
    // build layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_ladder_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLadderTierBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id left at that view. For example, if backgroundImage and
    // buttonBack are found but logo is not, the exception names logo and the views already found
    // are dropped.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.users;
      TextView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      return new FragmentLadderTierBinding((LinearLayout) rootView, backgroundImage, buttonBack,
          logo, recyclerView, title, users);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
