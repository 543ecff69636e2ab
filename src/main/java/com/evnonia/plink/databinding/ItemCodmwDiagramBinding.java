/*
 * Binds the item_codmw_diagram layout: a LinearLayout root holding an averageKda TextView and a
 * CoDMWDiagram view. inflate creates the tree and passes it to bind, which finds averageKda first
 * and then diagram. bind returns a binding only when both exist and otherwise throws a
 * NullPointerException that names the missing id.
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
import com.evnonia.plink.screens.stata.codmw.chart.CoDMWDiagram;

/**
 * Binding for item_codmw_diagram.
 */
public final class ItemCodmwDiagramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageKda;

  /**
   * Typed as CoDMWDiagram, so the view at R.id.diagram must be that class or a subclass; any other
   * view there fails with ClassCastException during the lookup.
   */
  @NonNull
  public final CoDMWDiagram diagram;

  private ItemCodmwDiagramBinding(@NonNull LinearLayout rootView, @NonNull TextView averageKda,
      @NonNull CoDMWDiagram diagram) {
    this.rootView = rootView;
    this.averageKda = averageKda;
    this.diagram = diagram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodmwDiagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodmwDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_codmw_diagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodmwDiagramBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If averageKda is absent, diagram is not searched, so the message names averageKda even when
    // both are missing.
    missingId: {
      id = R.id.averageKda;
      TextView averageKda = ViewBindings.findChildViewById(rootView, id);
      if (averageKda == null) {
        break missingId;
      }

      id = R.id.diagram;
      CoDMWDiagram diagram = ViewBindings.findChildViewById(rootView, id);
      if (diagram == null) {
        break missingId;
      }

      // Reached only with both children found; the cast requires the view passed to bind to be a
      // LinearLayout.
      return new ItemCodmwDiagramBinding((LinearLayout) rootView, averageKda, diagram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
