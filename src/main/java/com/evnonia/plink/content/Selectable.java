/*
 * Contract for objects holding a selected flag that callers can read and set.
 */
package com.evnonia.plink.content;

public interface Selectable {
    boolean isSelected();

    void setSelected(boolean selected);
}
