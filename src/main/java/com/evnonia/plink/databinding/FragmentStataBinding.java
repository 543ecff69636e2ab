/*
 * Inflates or binds layout R.layout.fragment_stata and exposes its LinearLayout root and thirteen
 * required children as final fields. Among them are a SwipeRefreshLayout, a RecyclerView, three
 * nested LinearLayouts and four ImageViews. Creation goes through bind in every case: the inflate
 * overloads build the tree and call it, and bind looks up all thirteen ids in field order before
 * the private constructor runs. A tree lacking any of these ids cannot be bound at all, so every
 * one must be present even if its view is hidden.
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

/**
 * Binding for fragment_stata.
 */
public final class FragmentStataBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout, narrowing the View return type of the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonSimpleMatching;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout hiddenLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout offerMatchingLayout;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as its own field next to recyclerView. bind finds each of them independently by id and
   * does not check that one contains the other.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvGameTitle;

  /**
   * Fourteen parameters, the root plus thirteen views, are assigned by position. The call in bind
   * must list them in this exact order, since several share a type and a swap would still compile.
   */
  private FragmentStataBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
      @NonNull Button buttonSimpleMatching, @NonNull ImageView emptyImage,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull LinearLayout hiddenLayout, @NonNull ImageView logo,
      @NonNull LinearLayout offerMatchingLayout, @NonNull ImageView picture,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView toolbarTitle, @NonNull TextView tvGameTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSimpleMatching = buttonSimpleMatching;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.hiddenLayout = hiddenLayout;
    this.logo = logo;
    this.offerMatchingLayout = offerMatchingLayout;
    this.picture = picture;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarTitle = toolbarTitle;
    this.tvGameTitle = tvGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attachToParent is true the root is added by hand
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if hiddenLayout is
    // absent, the five earlier views are found and id stays at R.id.hiddenLayout. The exception
    // names it, and the seven views after it are never searched.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSimpleMatching;
      Button buttonSimpleMatching = ViewBindings.findChildViewById(rootView, id);
      if (buttonSimpleMatching == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.hiddenLayout;
      LinearLayout hiddenLayout = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.offerMatchingLayout;
      LinearLayout offerMatchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerMatchingLayout == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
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

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvGameTitle;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      return new FragmentStataBinding((LinearLayout) rootView, buttonBack, buttonSimpleMatching,
          emptyImage, emptyLayout, emptyText, hiddenLayout, logo, offerMatchingLayout, picture,
          recyclerView, swipeRefreshLayout, toolbarTitle, tvGameTitle);
    }
    // Reached only through a break, this turns the id of the first absent view into its resource
    // name and throws. No partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
