/*
 * Pairs an app-side Boost value with the Play Billing ProductDetails for it; both are set once in
 * the constructor and only read afterwards.
 */
package com.evnonia.plink.screens.matching.boost;

import com.android.billingclient.api.ProductDetails;
import com.evnonia.plink.Boost;

public class BoostProduct {
    private final ProductDetails details;
    private final Boost sku;

    public BoostProduct(Boost sku, ProductDetails details) {
        this.details = details;
        this.sku = sku;
    }

    public Boost getSku() {
        return sku;
    }

    public ProductDetails getDetails() {
        return details;
    }
}
