/*
 * Purchase body whose provider is fixed to google_play for every instance. The constructor wraps
 * the token and product id in a ProviderData, passing them in that order.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class PurchaseRequest {
    @SerializedName("new_product_provider") private final String newProductProvider = "google_play";
    @SerializedName("new_provider_data") private final ProviderData newProviderData;

    public PurchaseRequest(String purchaseToken, String productId) {
        newProviderData = new ProviderData(purchaseToken, productId);
    }
}
