/*
 * Row wrapping one chat message, appended after the map row and rendered by bindMessage.
 */
package com.evnonia.plink.screens.stata.dota.match;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaMatchMessageItem extends AbsStataItem {
    private final DotaChatMessage message;
    public DotaMatchMessageItem(DotaChatMessage message) {
        this.message = message;
    }

    public DotaChatMessage getMessage() {
        return message;
    }
}
