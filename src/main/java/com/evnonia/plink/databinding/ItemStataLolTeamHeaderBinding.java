/*
 * Holds typed references to the root and five text views of the item_stata_lol_team_header layout.
 * Inflating routes the root through bind, which finds baron, dragons, kda, title and towers by id
 * in that order. It creates the binding only if all five exist; otherwise it throws naming the
 * first id not found.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_stata_lol_team_header.
 */
public final class ItemStataLolTeamHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baron;

  @NonNull
  public final TextView dragons;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView towers;

  /**
   * Private, so instances come only from bind after each view has been found, which keeps every
   * public field non-null.
   */
  private ItemStataLolTeamHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView baron,
      @NonNull TextView dragons, @NonNull TextView kda, @NonNull TextView title,
      @NonNull TextView towers) {
    this.rootView = rootView;
    this.baron = baron;
    this.dragons = dragons;
    this.kda = kda;
    this.title = title;
    this.towers = towers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolTeamHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolTeamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is added to the parent afterwards, so with true
    // the parent must not be null.
    View root = inflater.inflate(R.layout.item_stata_lol_team_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolTeamHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the constructor and jumps to the throw. Because id is set before each lookup,
    // a layout missing both kda and towers reports kda, which is checked first.
    missingId: {
      id = R.id.baron;
      TextView baron = ViewBindings.findChildViewById(rootView, id);
      if (baron == null) {
        break missingId;
      }

      id = R.id.dragons;
      TextView dragons = ViewBindings.findChildViewById(rootView, id);
      if (dragons == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.towers;
      TextView towers = ViewBindings.findChildViewById(rootView, id);
      if (towers == null) {
        break missingId;
      }

      return new ItemStataLolTeamHeaderBinding((LinearLayout) rootView, baron, dragons, kda, title,
          towers);
    }
    // Turns the int id back into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
