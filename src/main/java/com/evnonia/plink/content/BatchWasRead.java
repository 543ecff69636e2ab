/*
 * Carries a list of message slugs; it can be built empty and filled through the setter, or built
 * directly from a list.
 */
package com.evnonia.plink.content;

import java.util.List;

public class BatchWasRead {
    List<String> message_slugs;

    public BatchWasRead() {
    }

    public BatchWasRead(List<String> message_slugs) {
        this.message_slugs = message_slugs;
    }

    public List<String> getMessage_slugs() {
        return message_slugs;
    }

    public void setMessage_slugs(List<String> message_slugs) {
        this.message_slugs = message_slugs;
    }
}
