/*
 * Wraps the item_create_squad_name_photo layout, a LinearLayout root holding a bgSquadImage frame,
 * a squadImage, check and help icons, an editable name field with its nameUnderline view, and a
 * title. Inflation and bind follow one path: the view is created, then bind resolves all seven
 * children by id before any binding object exists. A binding is therefore never returned with a
 * missing field.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemCreateSquadNamePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bgSquadImage;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView help;

  /**
   * Bound as an EditText, the only editable field in this layout.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final View nameUnderline;

  @NonNull
  public final ImageView squadImage;

  @NonNull
  public final TextView title;

  private ItemCreateSquadNamePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bgSquadImage, @NonNull ImageView check, @NonNull ImageView help,
      @NonNull EditText name, @NonNull View nameUnderline, @NonNull ImageView squadImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgSquadImage = bgSquadImage;
    this.check = check;
    this.help = help;
    this.name = name;
    this.nameUnderline = nameUnderline;
    this.squadImage = squadImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateSquadNamePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateSquadNamePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_squad_name_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateSquadNamePhotoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.bg_squad_image;
      // findChildViewById searches the subtrees of rootView's children and returns null when no
      // descendant carries the id, so nested views are found too.
      FrameLayout bgSquadImage = ViewBindings.findChildViewById(rootView, id);
      if (bgSquadImage == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_underline;
      View nameUnderline = ViewBindings.findChildViewById(rootView, id);
      if (nameUnderline == null) {
        break missingId;
      }

      id = R.id.squad_image;
      ImageView squadImage = ViewBindings.findChildViewById(rootView, id);
      if (squadImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed. The order of the checks decides which id is
      // reported when several are absent; for example, missing help and title reports help.
      return new ItemCreateSquadNamePhotoBinding((LinearLayout) rootView, bgSquadImage, check,
          help, name, nameUnderline, squadImage, title);
    }
    // Builds the message from the failing id's full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
