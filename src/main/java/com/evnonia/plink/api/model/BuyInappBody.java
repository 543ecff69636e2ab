/*
 * Purchase body for an in-app item: the provider, the target object slug, the item type, and
 * provider data built from the token and product.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class BuyInappBody {

    @SerializedName("new_product_provider") final String productProvider;
    @SerializedName("object_slug") final String objectSlug;
    @SerializedName("new_provider_data") final ProviderData providerData;
    @SerializedName("type") final String type;

    public BuyInappBody(String token, String product, String productProvider, String type, String objectSlug) {
        // Only token and product go into ProviderData; productProvider is sent separately at the
        // top level.
        providerData = new ProviderData(token, product);
        this.productProvider = productProvider;
        this.type = type;
        this.objectSlug = objectSlug;
    }
}
