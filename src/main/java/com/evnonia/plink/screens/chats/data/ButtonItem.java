package com.evnonia.plink.screens.chats.data;

import java.util.Objects;

/**
 * A text button row. The id tells the click handler which button it is; equality is by id.
 */
public class ButtonItem implements DataItem {

    private final int id;
    private final int title;

    public ButtonItem(int id, int title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ButtonItem item = (ButtonItem) o;
        return id == item.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public int getType() {
        return TYPE_BUTTON;
    }
}
