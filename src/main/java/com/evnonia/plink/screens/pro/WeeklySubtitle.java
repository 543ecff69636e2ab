/*
 * Two subtitle choices, autoRenewable and noPaymentNow, with no extra fields.
 */
package com.evnonia.plink.screens.pro;

public enum WeeklySubtitle {
    autoRenewable,
    noPaymentNow,
}
