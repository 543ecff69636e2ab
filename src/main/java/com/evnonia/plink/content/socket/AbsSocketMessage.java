/*
 * Base for socket messages; each instance carries a type string fixed at construction that
 * subclasses cannot override.
 */
package com.evnonia.plink.content.socket;

public abstract class AbsSocketMessage {
    private final String type;

    protected AbsSocketMessage(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
