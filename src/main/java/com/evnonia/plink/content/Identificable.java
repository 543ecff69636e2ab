/*
 * Contract for objects that expose a String slug; Gift implements it.
 */
package com.evnonia.plink.content;

public interface Identificable {
    public String getSlug();
}
