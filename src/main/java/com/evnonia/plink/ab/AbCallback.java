package com.evnonia.plink.ab;

/**
 * Callback invoked when an AB variant was selected
 */
public interface AbCallback<T> {
    /**
     * Receives the selected variant, an int id and the sender passed through unchanged.
     */
    void onAbVariantSelected(String currentVariant, int id, T sender);
}
