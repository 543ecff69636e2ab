/*
 * Declares string identifiers for two badges as public constants.
 */
package com.evnonia.plink;

public class Badges {
    public static final String WARZONE_S2_WINNER = "412d9838-f004-45c0-81e6-b88cf1007f95";
    public static final String APEX_S12_WiNNER = "145b0731-5e75-486a-9a61-fb154e1978e2";
}
