/*
 * Binds the item_r6_operators layout, a ConstraintLayout root with twenty-five child fields.
 * Eighteen are plain views: image and text views, LinearLayout and RelativeLayout containers, a
 * divider and a RecyclerView. The other seven stat sections (dbnos, headshotsPercentage, kills,
 * losses, playtime, uniqueStat, wins) are wrapped in ViewR6Value3Binding. Both inflate overloads
 * finish in bind, which fetches every child by ID, wraps the seven sections as it finds them, and
 * only then calls the private constructor. The first child not found aborts the whole bind with a
 * NullPointerException naming that ID, so a returned instance always has all twenty-five fields
 * set.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemR6OperatorsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attackersIcon;

  @NonNull
  public final TextView attackersText;

  @NonNull
  public final LinearLayout buttonAttackers;

  @NonNull
  public final LinearLayout buttonDefenders;

  /**
   * dbnos and the other ViewR6Value3Binding fields are binding objects for one child view each, so
   * that child's contents are reached through the nested binding, not through a View field on this
   * class.
   */
  @NonNull
  public final ViewR6Value3Binding dbnos;

  @NonNull
  public final ImageView defendersIcon;

  @NonNull
  public final TextView defendersText;

  /**
   * divider is typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final TextView group;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ViewR6Value3Binding headshotsPercentage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  /**
   * kd and winrate are plain TextViews in this layout, while the same-named fields of
   * ItemR6HeaderBinding are ViewR6ValueBinding objects, so code moving between the two must handle
   * different types.
   */
  @NonNull
  public final TextView kd;

  @NonNull
  public final ViewR6Value3Binding kills;

  @NonNull
  public final ViewR6Value3Binding losses;

  @NonNull
  public final TextView name;

  @NonNull
  public final ViewR6Value3Binding playtime;

  /**
   * bind only finds this view; any adapter or layout manager must be set by the code that holds
   * the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final ViewR6Value3Binding uniqueStat;

  @NonNull
  public final TextView winrate;

  @NonNull
  public final ViewR6Value3Binding wins;

  /**
   * The constructor only stores references. It is private so that instances come only from bind,
   * which has already checked every argument.
   */
  private ItemR6OperatorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attackersIcon, @NonNull TextView attackersText,
      @NonNull LinearLayout buttonAttackers, @NonNull LinearLayout buttonDefenders,
      @NonNull ViewR6Value3Binding dbnos, @NonNull ImageView defendersIcon,
      @NonNull TextView defendersText, @NonNull View divider, @NonNull LinearLayout endLayout,
      @NonNull TextView group, @NonNull RelativeLayout headerLayout,
      @NonNull ViewR6Value3Binding headshotsPercentage, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull TextView kd, @NonNull ViewR6Value3Binding kills,
      @NonNull ViewR6Value3Binding losses, @NonNull TextView name,
      @NonNull ViewR6Value3Binding playtime, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout startLayout, @NonNull RelativeLayout tabs,
      @NonNull ViewR6Value3Binding uniqueStat, @NonNull TextView winrate,
      @NonNull ViewR6Value3Binding wins) {
    this.rootView = rootView;
    this.attackersIcon = attackersIcon;
    this.attackersText = attackersText;
    this.buttonAttackers = buttonAttackers;
    this.buttonDefenders = buttonDefenders;
    this.dbnos = dbnos;
    this.defendersIcon = defendersIcon;
    this.defendersText = defendersText;
    this.divider = divider;
    this.endLayout = endLayout;
    this.group = group;
    this.headerLayout = headerLayout;
    this.headshotsPercentage = headshotsPercentage;
    this.icon = icon;
    this.image = image;
    this.kd = kd;
    this.kills = kills;
    this.losses = losses;
    this.name = name;
    this.playtime = playtime;
    this.recyclerView = recyclerView;
    this.startLayout = startLayout;
    this.tabs = tabs;
    this.uniqueStat = uniqueStat;
    this.winrate = winrate;
    this.wins = wins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6OperatorsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its layout_* attributes, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6OperatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root for bind; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_r6_operators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6OperatorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the first missing ID is reported, because id is overwritten before each search and the
    // block is left at the first null. Fixing one missing view can therefore reveal the next one
    // on a later run. Example: if both group and tabs are absent, the message names group, since
    // group is looked up earlier.
    missingId: {
      id = R.id.attackersIcon;
      ImageView attackersIcon = ViewBindings.findChildViewById(rootView, id);
      if (attackersIcon == null) {
        break missingId;
      }

      id = R.id.attackersText;
      TextView attackersText = ViewBindings.findChildViewById(rootView, id);
      if (attackersText == null) {
        break missingId;
      }

      id = R.id.buttonAttackers;
      LinearLayout buttonAttackers = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttackers == null) {
        break missingId;
      }

      id = R.id.buttonDefenders;
      LinearLayout buttonDefenders = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefenders == null) {
        break missingId;
      }

      id = R.id.dbnos;
      // Wrapped children are fetched as plain View and then passed to ViewR6Value3Binding.bind;
      // only a null result from the lookup itself breaks out here.
      View dbnos = ViewBindings.findChildViewById(rootView, id);
      if (dbnos == null) {
        break missingId;
      }
      ViewR6Value3Binding binding_dbnos = ViewR6Value3Binding.bind(dbnos);

      id = R.id.defendersIcon;
      ImageView defendersIcon = ViewBindings.findChildViewById(rootView, id);
      if (defendersIcon == null) {
        break missingId;
      }

      id = R.id.defendersText;
      TextView defendersText = ViewBindings.findChildViewById(rootView, id);
      if (defendersText == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as View, so any widget type carrying this ID is accepted without a cast failure.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endLayout;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headshotsPercentage;
      View headshotsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (headshotsPercentage == null) {
        break missingId;
      }
      ViewR6Value3Binding binding_headshotsPercentage = ViewR6Value3Binding.bind(headshotsPercentage);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kd;
      // The generic lookup casts kd to TextView; a different view type under this ID throws
      // ClassCastException rather than the missing-view error.
      TextView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ViewR6Value3Binding binding_kills = ViewR6Value3Binding.bind(kills);

      id = R.id.losses;
      View losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }
      ViewR6Value3Binding binding_losses = ViewR6Value3Binding.bind(losses);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playtime;
      View playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }
      ViewR6Value3Binding binding_playtime = ViewR6Value3Binding.bind(playtime);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.uniqueStat;
      View uniqueStat = ViewBindings.findChildViewById(rootView, id);
      if (uniqueStat == null) {
        break missingId;
      }
      ViewR6Value3Binding binding_uniqueStat = ViewR6Value3Binding.bind(uniqueStat);

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      ViewR6Value3Binding binding_wins = ViewR6Value3Binding.bind(wins);

      // Arguments follow the constructor's parameter order, which is alphabetical by ID. Many
      // neighbours share a type, so reordering one side without the other would still compile but
      // would put views into the wrong fields.
      return new ItemR6OperatorsBinding((ConstraintLayout) rootView, attackersIcon, attackersText,
          buttonAttackers, buttonDefenders, binding_dbnos, defendersIcon, defendersText, divider,
          endLayout, group, headerLayout, binding_headshotsPercentage, icon, image, kd,
          binding_kills, binding_losses, name, binding_playtime, recyclerView, startLayout, tabs,
          binding_uniqueStat, winrate, binding_wins);
    }
    // Reached only by a break; the int ID is turned into its resource name, so a missing
    // uniqueStat gives a message ending in id/uniqueStat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
