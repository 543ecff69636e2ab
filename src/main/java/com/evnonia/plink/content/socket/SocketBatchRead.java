/*
 * Socket message typed MESSAGES_BATCH_READ listing several slugs at once; the list is stored by
 * reference, so later changes to it show through getSlugs.
 */
package com.evnonia.plink.content.socket;

import java.util.List;

public class SocketBatchRead extends AbsSocketMessage {
    private final List<String> slugs;

    public SocketBatchRead(List<String> slugs) {
        super(SocketMessageType.MESSAGES_BATCH_READ);
        this.slugs = slugs;
    }

    public List<String> getSlugs() {
        return slugs;
    }
}
