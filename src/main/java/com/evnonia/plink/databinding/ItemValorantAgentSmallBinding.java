/*
 * Binds the compact agent row: inflate builds R.layout.item_valorant_agent_small and hands the
 * root to bind. bind finds the avatar image and three text views by id and passes them to the
 * private constructor. Any absent id makes bind throw, so a returned binding always has all four
 * views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemValorantAgentSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView kdWinrate;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView winsLosses;

  /**
   * Called only from bind, after all four lookups have succeeded.
   */
  private ItemValorantAgentSmallBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView kdWinrate, @NonNull TextView name, @NonNull TextView winsLosses) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.kdWinrate = kdWinrate;
    this.name = name;
    this.winsLosses = winsLosses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantAgentSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantAgentSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned root is the row itself; attaching happens
    // afterwards only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_valorant_agent_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in the order avatar, kdWinrate, name, winsLosses; when several are absent,
   * the error names the earliest, for example avatar before name.
   */
  @NonNull
  public static ItemValorantAgentSmallBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.kdWinrate;
      TextView kdWinrate = ViewBindings.findChildViewById(rootView, id);
      if (kdWinrate == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.winsLosses;
      TextView winsLosses = ViewBindings.findChildViewById(rootView, id);
      if (winsLosses == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout root is not a LinearLayout.
      return new ItemValorantAgentSmallBinding((LinearLayout) rootView, avatar, kdWinrate, name,
          winsLosses);
    }
    // Reached only via break, with id holding the first missing view's id, which getResourceName
    // renders as a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
