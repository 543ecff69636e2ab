/*
 * Pairs a Product with an AbVariant, passing the variant id straight to the AbVariant constructor.
 */
package com.evnonia.plink.screens.pro;

import com.evnonia.plink.Product;
import com.evnonia.plink.ab.AbVariant;

public class ProductVariant extends AbVariant {
    private final Product product;

    public ProductVariant(Product product, String id) {
        super(id);
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
