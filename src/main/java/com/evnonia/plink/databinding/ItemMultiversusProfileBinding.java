/*
 * Holds typed references to the views of the item_multiversus_profile layout, whose root is a
 * LinearLayout. Beside the avatar, the header layout and two TextViews, it exposes eleven children
 * as nested bindings: level, ringouts, winrate and wins as ItemMultiversusValue1Binding, and seven
 * others as ItemMultiversusValue2Binding. Each nested binding is made by calling that class's bind
 * on the child view that was found. The private constructor runs only after all fifteen lookups
 * and every nested bind succeed, so one missing view anywhere in the tree stops the whole binding.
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

public final class ItemMultiversusProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each Value2 child must contain an icon, a title and a value view; the Value1 children such as
   * level need only title and value.
   */
  @NonNull
  public final ItemMultiversusValue2Binding assists;

  @NonNull
  public final ItemMultiversusValue2Binding attacksDodges;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ItemMultiversusValue2Binding doubleRingouts;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ItemMultiversusValue1Binding level;

  @NonNull
  public final ItemMultiversusValue2Binding lifetimeDamage;

  @NonNull
  public final TextView matches;

  @NonNull
  public final ItemMultiversusValue2Binding maxedCharacters;

  @NonNull
  public final TextView name;

  @NonNull
  public final ItemMultiversusValue2Binding ringoutLeader;

  @NonNull
  public final ItemMultiversusValue1Binding ringouts;

  @NonNull
  public final ItemMultiversusValue2Binding setsPlayed;

  @NonNull
  public final ItemMultiversusValue1Binding winrate;

  @NonNull
  public final ItemMultiversusValue1Binding wins;

  /**
   * Parameters follow the field order, and bind passes each nested binding in the slot of the same
   * name.
   */
  private ItemMultiversusProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ItemMultiversusValue2Binding assists,
      @NonNull ItemMultiversusValue2Binding attacksDodges, @NonNull ImageView avatar,
      @NonNull ItemMultiversusValue2Binding doubleRingouts, @NonNull LinearLayout headerLayout,
      @NonNull ItemMultiversusValue1Binding level,
      @NonNull ItemMultiversusValue2Binding lifetimeDamage, @NonNull TextView matches,
      @NonNull ItemMultiversusValue2Binding maxedCharacters, @NonNull TextView name,
      @NonNull ItemMultiversusValue2Binding ringoutLeader,
      @NonNull ItemMultiversusValue1Binding ringouts,
      @NonNull ItemMultiversusValue2Binding setsPlayed,
      @NonNull ItemMultiversusValue1Binding winrate, @NonNull ItemMultiversusValue1Binding wins) {
    this.rootView = rootView;
    this.assists = assists;
    this.attacksDodges = attacksDodges;
    this.avatar = avatar;
    this.doubleRingouts = doubleRingouts;
    this.headerLayout = headerLayout;
    this.level = level;
    this.lifetimeDamage = lifetimeDamage;
    this.matches = matches;
    this.maxedCharacters = maxedCharacters;
    this.name = name;
    this.ringoutLeader = ringoutLeader;
    this.ringouts = ringouts;
    this.setsPlayed = setsPlayed;
    this.winrate = winrate;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiversusProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiversusProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the profile's LinearLayout root is returned. It is added to
    // parent only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_multiversus_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiversusProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Failures come from two places. A null lookup here breaks out with id set to this layout's
    // id. A view missing inside an included child is caught by the nested bind, which throws its
    // own exception naming the inner id, such as title, before this method builds any message.
    missingId: {
      id = R.id.assists;
      View assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
        break missingId;
      }
      // The nested bind also casts the child to LinearLayout, so each included value view needs a
      // LinearLayout root, or a ClassCastException escapes from here.
      ItemMultiversusValue2Binding binding_assists = ItemMultiversusValue2Binding.bind(assists);

      // The layout id is attacks_dodges while the field is attacksDodges; double_ringouts below is
      // split the same way, and the other ids match their field names.
      id = R.id.attacks_dodges;
      View attacksDodges = ViewBindings.findChildViewById(rootView, id);
      if (attacksDodges == null) {
        break missingId;
      }
      ItemMultiversusValue2Binding binding_attacksDodges = ItemMultiversusValue2Binding.bind(attacksDodges);

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.double_ringouts;
      View doubleRingouts = ViewBindings.findChildViewById(rootView, id);
      if (doubleRingouts == null) {
        break missingId;
      }
      ItemMultiversusValue2Binding binding_doubleRingouts = ItemMultiversusValue2Binding.bind(doubleRingouts);

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.level;
      View level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }
      // level uses the smaller Value1 binding, so its child needs only title and value; an icon
      // inside it would be left unbound.
      ItemMultiversusValue1Binding binding_level = ItemMultiversusValue1Binding.bind(level);

      id = R.id.lifetimeDamage;
      View lifetimeDamage = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeDamage == null) {
        break missingId;
      }
      ItemMultiversusValue2Binding binding_lifetimeDamage = ItemMultiversusValue2Binding.bind(lifetimeDamage);

      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.maxedCharacters;
      View maxedCharacters = ViewBindings.findChildViewById(rootView, id);
      if (maxedCharacters == null) {
        break missingId;
      }
      ItemMultiversusValue2Binding binding_maxedCharacters = ItemMultiversusValue2Binding.bind(maxedCharacters);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ringoutLeader;
      View ringoutLeader = ViewBindings.findChildViewById(rootView, id);
      if (ringoutLeader == null) {
        break missingId;
      }
      ItemMultiversusValue2Binding binding_ringoutLeader = ItemMultiversusValue2Binding.bind(ringoutLeader);

      id = R.id.ringouts;
      View ringouts = ViewBindings.findChildViewById(rootView, id);
      if (ringouts == null) {
        break missingId;
      }
      ItemMultiversusValue1Binding binding_ringouts = ItemMultiversusValue1Binding.bind(ringouts);

      id = R.id.setsPlayed;
      View setsPlayed = ViewBindings.findChildViewById(rootView, id);
      if (setsPlayed == null) {
        break missingId;
      }
      ItemMultiversusValue2Binding binding_setsPlayed = ItemMultiversusValue2Binding.bind(setsPlayed);

      id = R.id.winrate;
      View winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }
      ItemMultiversusValue1Binding binding_winrate = ItemMultiversusValue1Binding.bind(winrate);

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      ItemMultiversusValue1Binding binding_wins = ItemMultiversusValue1Binding.bind(wins);

      // Argument order must match the constructor's parameters. Many neighbouring arguments share
      // a type, so swapping two Value2 bindings would compile but fill the wrong fields.
      return new ItemMultiversusProfileBinding((LinearLayout) rootView, binding_assists,
          binding_attacksDodges, avatar, binding_doubleRingouts, headerLayout, binding_level,
          binding_lifetimeDamage, matches, binding_maxedCharacters, name, binding_ringoutLeader,
          binding_ringouts, binding_setsPlayed, binding_winrate, binding_wins);
    }
    // If setsPlayed is missing, every earlier lookup and nested bind has already run and id equals
    // R.id.setsPlayed, so that name is reported and winrate and wins are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
