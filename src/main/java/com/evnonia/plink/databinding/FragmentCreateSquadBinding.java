/*
 * Binds the fragment_create_squad layout's back button, content container, progress view, list and
 * save text to final fields. Either inflate overload inflates the layout and delegates to bind,
 * which resolves the five child IDs in turn before constructing the binding. If any ID is absent,
 * bind reports it by resource name through a NullPointerException instead of returning a binding.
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
import com.evnonia.plink.wigets.HorizontalProgressView;

/**
 * Binding for fragment_create_squad.
 */
public final class FragmentCreateSquadBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final HorizontalProgressView loadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView save;

  private FragmentCreateSquadBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull LinearLayout contentRoot, @NonNull HorizontalProgressView loadingProgress,
      @NonNull RecyclerView recyclerView, @NonNull TextView save) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.contentRoot = contentRoot;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateSquadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateSquadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps the returned view the layout root; a
    // requested attachment is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_squad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateSquadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null: if contentRoot is missing, id still equals R.id.contentRoot
    // when the block is left, and loadingProgress, recyclerView and save are skipped.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      HorizontalProgressView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed, so no field of the new binding is null.
      return new FragmentCreateSquadBinding((LinearLayout) rootView, buttonBack, contentRoot,
          loadingProgress, recyclerView, save);
    }
    // Resolves the numeric ID left in id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
