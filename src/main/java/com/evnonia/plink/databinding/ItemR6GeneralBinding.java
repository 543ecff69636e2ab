/*
 * Binds the item_r6_general layout: it holds the LinearLayout root and six child sections, and
 * wraps each section in a ViewR6Value2Binding. Callers either inflate the layout through one of
 * the inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. bind looks up and wraps every child before it calls the private constructor, so every
 * field of a returned instance is non-null. A missing child stops binding with a
 * NullPointerException that names its ID.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemR6GeneralBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the nested binding of one child section; it is set once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final ViewR6Value2Binding bestMmr;

  @NonNull
  public final ViewR6Value2Binding headshots;

  @NonNull
  public final ViewR6Value2Binding headshotsPercentage;

  @NonNull
  public final ViewR6Value2Binding losses;

  @NonNull
  public final ViewR6Value2Binding matches;

  @NonNull
  public final ViewR6Value2Binding wins;

  private ItemR6GeneralBinding(@NonNull LinearLayout rootView,
      @NonNull ViewR6Value2Binding bestMmr, @NonNull ViewR6Value2Binding headshots,
      @NonNull ViewR6Value2Binding headshotsPercentage, @NonNull ViewR6Value2Binding losses,
      @NonNull ViewR6Value2Binding matches, @NonNull ViewR6Value2Binding wins) {
    this.rootView = rootView;
    this.bestMmr = bestMmr;
    this.headshots = headshots;
    this.headshotsPercentage = headshotsPercentage;
    this.losses = losses;
    this.matches = matches;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6GeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams from the root's layout_* attributes, and
    // nothing is attached; a container that later adds the root supplies its own default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6GeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent only builds the root's LayoutParams and never attaches it here, so
    // the inflater returns the layout root itself, which bind needs. Attaching is a separate
    // addView, and when attachToParent is true a null parent makes it throw NullPointerException.
    View root = inflater.inflate(R.layout.item_r6_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6GeneralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing view. The checks run in the order written, so if both headshots and wins are absent
    // the message names headshots.
    missingId: {
      id = R.id.bestMmr;
      View bestMmr = ViewBindings.findChildViewById(rootView, id);
      if (bestMmr == null) {
        break missingId;
      }
      ViewR6Value2Binding binding_bestMmr = ViewR6Value2Binding.bind(bestMmr);

      id = R.id.headshots;
      View headshots = ViewBindings.findChildViewById(rootView, id);
      if (headshots == null) {
        break missingId;
      }
      ViewR6Value2Binding binding_headshots = ViewR6Value2Binding.bind(headshots);

      id = R.id.headshotsPercentage;
      View headshotsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (headshotsPercentage == null) {
        break missingId;
      }
      ViewR6Value2Binding binding_headshotsPercentage = ViewR6Value2Binding.bind(headshotsPercentage);

      id = R.id.losses;
      View losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }
      ViewR6Value2Binding binding_losses = ViewR6Value2Binding.bind(losses);

      id = R.id.matches;
      View matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }
      ViewR6Value2Binding binding_matches = ViewR6Value2Binding.bind(matches);

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      ViewR6Value2Binding binding_wins = ViewR6Value2Binding.bind(wins);

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, even after every lookup has succeeded.
      return new ItemR6GeneralBinding((LinearLayout) rootView, binding_bestMmr, binding_headshots,
          binding_headshotsPercentage, binding_losses, binding_matches, binding_wins);
    }
    // Reached only through a break; getResourceName turns the int ID into its full resource name
    // ending in id/<entry>, for example id/wins, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
