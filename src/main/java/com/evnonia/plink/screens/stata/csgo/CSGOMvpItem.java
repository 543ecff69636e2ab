/*
 * TitleValueItem subtype that takes an int title and a string value, with no behavior added.
 */
package com.evnonia.plink.screens.stata.csgo;

import com.evnonia.plink.screens.stata.common.TitleValueItem;

class CSGOMvpItem extends TitleValueItem {
    CSGOMvpItem(int title, String value) {
        super(title, value);
    }
}
