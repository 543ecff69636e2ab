package com.evnonia.plink;

import com.android.billingclient.api.ProductDetails;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product details found by one query, by product id.
 */
public final class ProductBundle {

    private final Map<String, ProductDetails> products;

    public ProductBundle(int capacity) {
        this.products = new HashMap<>(capacity);
    }

    public void putAll(List<ProductDetails> details) {
        for (ProductDetails detail : details) {
            products.put(detail.getProductId(), detail);
        }
    }

    /**
     * Null when no details were found for the id.
     */
    public ProductDetails get(String sku) {
        return products.get(sku);
    }

    public Collection<ProductDetails> all() {
        return products.values();
    }
}
