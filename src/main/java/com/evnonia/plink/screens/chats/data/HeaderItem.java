package com.evnonia.plink.screens.chats.data;

import java.util.Objects;

/**
 * Section header row carrying only an int title.
 */
public class HeaderItem implements DataItem {

    private final int title;

    public HeaderItem(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HeaderItem item = (HeaderItem) o;
        // Equality and hash use only the title, so two headers with the same title compare equal.
        return title == item.title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title);
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
