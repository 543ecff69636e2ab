/*
 * Immutable pair of a product id and its purchase token, both fixed at construction with no
 * setters.
 */
package com.evnonia.plink.content;

public class Purchased {

    private final String productId;
    private final String purchaseToken;

    public Purchased(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
