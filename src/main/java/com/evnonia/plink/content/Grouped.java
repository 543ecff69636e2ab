/*
 * Contract for objects that expose an int group through getGroup.
 */
package com.evnonia.plink.content;

public interface Grouped {
    int getGroup();
}
