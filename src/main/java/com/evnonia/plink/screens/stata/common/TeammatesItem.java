/*
 * Immutable snapshot of the teammates row: a title resource, the list, an optional error and a
 * loading flag. AdvancedStataAdapter builds a new item when the state changes rather than changing
 * this one. When binding, it checks loading first, then the error, then the list.
 */
package com.evnonia.plink.screens.stata.common;

import androidx.annotation.Nullable;

import com.evnonia.plink.repository.db.SimpleUser;

import java.util.List;

public class TeammatesItem extends AbsStataItem {

    private final int title;
    private final List<SimpleUser> teammates;
    @Nullable
    private final String error;
    private final boolean loading;

    public TeammatesItem(
            int title,
            List<SimpleUser> teammates,
            @Nullable String error,
            boolean loading
    ) {
        this.title = title;
        this.teammates = teammates;
        this.error = error;
        this.loading = loading;
    }

    @Nullable
    public String getError() {
        return error;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns the stored list itself, which is empty in the loading and error states when built
     * from TeammatesStatus.
     */
    public List<SimpleUser> get() {
        return teammates;
    }

    public int getTitle() {
        return title;
    }

}
