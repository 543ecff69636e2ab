/*
 * Lists discounted boost products, each holding its store SKU, boost count, an off amount and the
 * regular Boost package it maps to.
 */
package com.evnonia.plink;

public enum BoostDiscount {
    boosts_3_disc_50off("3_boosts_disc_50off", 3, 50, Boost.package_3),
    boosts_20_disc_75off("20_boosts_disc_75off", 20, 75, Boost.package_20),;

    public final String sku;
    public final int count;
    public final int off;
    public final Boost old;

    BoostDiscount(String sku, int count, int off, Boost old) {
        this.sku = sku;
        this.count = count;
        this.off = off;
        this.old = old;
    }
}
