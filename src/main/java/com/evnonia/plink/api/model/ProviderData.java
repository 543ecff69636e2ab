/*
 * Purchase token and product id, sent with camel-case keys. The package-private constructor takes
 * the token first, which is the reverse of the field order.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class ProviderData {
    @SerializedName("productId") private final String productId;
    @SerializedName("purchaseToken") private final String purchaseToken;

    ProviderData(String purchaseToken, String productId) {
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }
}
