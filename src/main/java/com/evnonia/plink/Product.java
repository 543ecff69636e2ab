/*
 * Enumerates the purchasable products, each a store SKU string with a flag marking lifetime
 * purchases. SKU strings are mapped back to entries by a linear search over values(), and a
 * default product is picked from the install campaign.
 */
package com.evnonia.plink;

import android.content.Context;

import com.evnonia.plink.settings.ISettings;

import java.util.ArrayList;
import java.util.List;

public enum Product {
    PRO_DISCOUNTED_PRODUCT_ID("disc_geo_1.49_0tr_7d", false),
    PRO_DISCOUNTED_2_PRODUCT_ID("disc_geo_1.99_0tr_7d", false),
    GEO_9_99_3TR_7D("geo_9.99_3tr_7d", false),
    LIFETIME_LICENSE_69_99("lifetime_license_69.99", true),
    LIFETIME_LICENSE_49_99("lifetime_license_49.99", true),
    GEO_12_99_3TR_7D("geo_12.99_3tr_7d", false),
    GEO_9_99_3TR_7D_2("geo_9.99_3tr_7d_2", false),
    GEO_9_99_0TR_7D("geo_9.99_0tr_7d", false),
    GEO_4_99_3TR_7D("geo_4.99_3tr_7d", false),
    GEO_6_99_3TR_7D("geo_6.99_3tr_7d", false),
    ;

    private final String sku;
    private final boolean lifetime;

    Product(String sku, boolean lifetime) {
        this.sku = sku;
        this.lifetime = lifetime;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Strict lookup: an unknown SKU throws IllegalStateException, and a null sku throws
     * NullPointerException from sku.equals. findBySku below is the lenient variant that returns
     * null instead.
     */
    public static Product ofSku(String sku) {
        for (Product product : Product.values()) {
            if (sku.equals(product.sku)) {
                return product;
            }
        }
        throw new IllegalStateException("Unknown SKU: " + sku);
    }

    public static Product findBySku(String sku) {
        for (Product product : Product.values()) {
            if (sku.equals(product.sku)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Returns a new mutable list with one SKU per constant, in declaration order.
     */
    public static List<String> allSkus() {
        List<String> skuList = new ArrayList<>();
        for (Product product : Product.values()) {
            skuList.add(product.getSku());
        }
        return skuList;
    }

    public boolean isLifetime() {
        return lifetime;
    }

    /**
     * Throws IllegalStateException when no entry has this SKU. A null productId matches nothing
     * and so also throws.
     */
    public static boolean isLifetime(String productId) {
        for (Product product : values()) {
            if (product.getSku().equals(productId)) {
                return product.isLifetime();
            }
        }
        throw new IllegalStateException();
    }

    public static boolean isInapp(String productId) {
        for (Product product : values()) {
            if (product.getSku().equals(productId)) {
                return product.isLifetime();
            }
        }
        return true;
    }

    /**
     * Only the install campaign decides. A campaign containing no_trial_purchase in any letter
     * case, such as Promo_No_Trial_Purchase_A, yields GEO_9_99_0TR_7D; a null or any other
     * campaign yields GEO_9_99_3TR_7D.
     */
    public static Product calculateDefaultProductSku(Context context, ISettings settings) {
        String installCampaign = settings.getInstallCampaign();
        if (installCampaign != null && installCampaign.toLowerCase().contains("no_trial_purchase")) {
            return GEO_9_99_0TR_7D;
        }
        return GEO_9_99_3TR_7D;
    }
}
