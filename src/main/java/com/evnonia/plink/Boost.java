package com.evnonia.plink;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The sku strings are the store product ids. discount is a percent, where 0 means none. A title of
 * 0 means package_3 has no title string resource.
 */
public enum Boost {
    package_3("3_boosts_package", 3, 0, 0),
    package_10("10_boosts_package", 10, 25, R.string.boost_product_10_title),
    package_20("20_boosts_package", 20, 40, R.string.boost_product_20_title),
    ;

    public final String sku;
    public final int count;
    public final int discount;
    public final int title;

    Boost(String sku, int count, int discount, int title) {
        this.sku = sku;
        this.count = count;
        this.discount = discount;
        this.title = title;
    }

    /**
     * @return title.
     */
    public int getTitle() {
        return title;
    }

    /**
     * @return discount percent.
     */
    public int getDiscount() {
        return discount;
    }

    /**
     * @return sku.
     */
    public String getSku() {
        return sku;
    }

    /**
     * @return number of boosts
     */
    public int getCount() {
        return count;
    }

    /**
     * @return list of all boost skus.
     */
    public static List<String> getAll() {
        // Skus are listed in declaration order.
        List<String> list = new ArrayList<>();
        for (Boost boost : values()) {
            list.add(boost.sku);
        }
        return list;
    }

    /**
     * Finds boost product by sku.
     *
     * @param sku target sku.
     * @return boost product object. Or null if was not found.
     */
    @Nullable
    public static Boost find(String sku) {
        // A null sku throws NullPointerException, and an unknown sku returns null.
        for (Boost boost : Boost.values()) {
            if (sku.equals(boost.sku)) {
                return boost;
            }
        }
        return null;
    }
}
