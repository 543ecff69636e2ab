/*
 * Holds a context and settings so the default paywall product can be fetched without passing them
 * each time.
 */
package com.evnonia.plink.screens.pro

import android.content.Context
import com.evnonia.plink.Product
import com.evnonia.plink.settings.ISettings

class ProductFinder(
    val context: Context,
    val settings: ISettings,
) {

    fun getDefaultPaywallProduct(): Product {
        return Product.calculateDefaultProductSku(context, settings)
    }
}
