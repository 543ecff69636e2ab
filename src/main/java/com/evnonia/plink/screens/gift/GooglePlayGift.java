/*
 * Pairs a server gift with its Google Play product details; the details may be null, which
 * GiftsAdapter shows as a dash instead of a price.
 */
package com.evnonia.plink.screens.gift;

import com.android.billingclient.api.ProductDetails;
import com.evnonia.plink.content.Gift;

public class GooglePlayGift {

    private final Gift gift;
    private final ProductDetails productDetails;

    public GooglePlayGift(Gift gift, ProductDetails productDetails) {
        this.gift = gift;
        this.productDetails = productDetails;
    }

    public Gift getGift() {
        return gift;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }
}
