/*
 * Wraps the inflated ad card binding; resetState and release do nothing, so reusing or replacing
 * an ad card needs no cleanup.
 */
package com.evnonia.plink.screens.matching.cards;

import com.evnonia.plink.databinding.ContentMatchingAdBinding;

public class AdHolder implements InternalHolder {

    final ContentMatchingAdBinding binding;

    AdHolder(ContentMatchingAdBinding binding) {
        this.binding = binding;
    }

    @Override
    public void resetState() {
    }

    @Override
    public void release() {
    }
}
