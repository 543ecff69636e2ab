/*
 * Purchase body for a boost bought through Google Play, carrying the product and the purchase
 * token.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class BuyBoostBody {

    @SerializedName("new_product_provider") private final String newProductProvider;
    @SerializedName("new_boost_product") public final String newBoostProduct;
    @SerializedName("new_provider_data") private final ProviderData newProviderData;

    public BuyBoostBody(String boostProduct, String providerToken) {
        newProductProvider = "google_play";
        newBoostProduct = boostProduct;
        // The product is sent twice, once as new_boost_product and again inside the provider data.
        newProviderData = new ProviderData(providerToken, boostProduct);
    }
}
