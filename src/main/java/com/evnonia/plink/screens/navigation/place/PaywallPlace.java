/*
 * Place for the paywall id carrying a Style. Soft2Navigator builds one with Style.BASIC.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.screens.pro.Style;

public class PaywallPlace extends Place {
    private final Style style;

    public PaywallPlace(Style style) {
        super(Id.paywall);

        this.style = style;
    }

    public Style getStyle() {
        return style;
    }
}
