/*
 * Immutable holder for the identifier of one AB test variant.
 */
package com.evnonia.plink.ab;

public class AbVariant {

    private final String id;

    public AbVariant(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
