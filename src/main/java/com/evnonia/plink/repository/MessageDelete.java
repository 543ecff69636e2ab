/*
 * Immutable value pairing a squad string with a message slug, both set once in the constructor and
 * read through getters.
 */
package com.evnonia.plink.repository;

public class MessageDelete {
    private final String squad;
    private final String messageSlug;

    public MessageDelete(String squad, String messageSlug) {
        this.squad = squad;
        this.messageSlug = messageSlug;
    }

    public String getSquad() {
        return squad;
    }

    public String getMessageSlug() {
        return messageSlug;
    }
}
