/*
 * Gift-sending body that can only be built through the two factories, because the constructor is
 * private. Both factories fix the provider to google_play. The content type and object slug stay
 * null until targetTo is called.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class SendGiftBody {
    @SerializedName("new_gift") private final String giftSlug;
    @SerializedName("new_product_provider") private final String provider;
    @SerializedName("use_free") private final Boolean useFree;
    @SerializedName("new_provider_data") private final ProviderData providerData;
    @SerializedName("new_content_type") private String contentType;
    @SerializedName("new_content_object_slug") private String contentObjectSlug;

    private SendGiftBody(String giftSlug, ProviderData providerData, Boolean useFree, String provider) {
        this.giftSlug = giftSlug;
        this.useFree = useFree;
        this.providerData = providerData;
        this.provider = provider;
    }

    public static SendGiftBody purchased(String giftSlug, String purchaseToken, String productId) {
        // Paid gift: useFree stays null, and the provider data holds the given purchase token and
        // product id.
        return new SendGiftBody(giftSlug, new ProviderData(purchaseToken, productId), null, "google_play");
    }

    public static SendGiftBody free(String giftSlug) {
        // Free gift: useFree is true, and provider data is still present but holds empty strings.
        return new SendGiftBody(giftSlug, new ProviderData("", ""), true, "google_play");
    }

    public void targetTo(String contentType, String contentObjectSlug) {
        this.contentType = contentType;
        this.contentObjectSlug = contentObjectSlug;
    }
}
