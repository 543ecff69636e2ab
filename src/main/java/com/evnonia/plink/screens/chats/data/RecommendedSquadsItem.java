package com.evnonia.plink.screens.chats.data;

import com.evnonia.plink.screens.chats.Recommendations;

import java.util.Objects;

/**
 * Row wrapping a Recommendations block, with a mutable expanded flag.
 */
public class RecommendedSquadsItem implements DataItem {

    private final Recommendations data;

    /**
     * False until setExpanded is called.
     */
    private boolean expanded;

    public RecommendedSquadsItem(Recommendations data) {
        this.data = data;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public Recommendations getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecommendedSquadsItem item = (RecommendedSquadsItem) o;
        // Equality defers to Recommendations, which compares only its squad list; the expanded
        // flag is ignored, and a null data would throw here.
        return data.equals(item.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getType() {
        return TYPE_RECOMMENDED;
    }
}
