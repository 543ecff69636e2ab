/*
 * A RecyclerView holder that keeps a view binding and uses its root as the item view, with a hook
 * that subclasses can override to set up the views.
 */
package com.evnonia.plink.wigets;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class ViewBindingHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {

    public final B binding;

    public ViewBindingHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
        // prepare runs inside the constructor, before any field initialisers of a subclass have
        // run.
        prepare(binding);
    }

    protected void prepare(B binding) {
    }
}
