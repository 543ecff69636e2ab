/*
 * Three-state value for teammate loading, built only through the static factories: a result list,
 * loading, or an error message. The loading and error states carry an empty list so callers can
 * count or bind it without a null check.
 */
package com.evnonia.plink.screens.stata.common;

import androidx.annotation.Nullable;

import com.evnonia.plink.repository.db.SimpleUser;

import java.util.Collections;
import java.util.List;

public class TeammatesStatus {

    private final List<SimpleUser> teammates;
    private final boolean isLoading;
    private final @Nullable String error;

    private TeammatesStatus(List<SimpleUser> teammates, boolean isLoading, @Nullable String error) {
        this.teammates = teammates;
        this.isLoading = isLoading;
        this.error = error;
    }


    /**
     * Result state: not loading and no error.
     */
    public static TeammatesStatus teammates(List<SimpleUser> teammates) {
        return new TeammatesStatus(teammates, false, null);
    }

    /**
     * Loading state with an empty list and no error.
     */
    public static TeammatesStatus loading() {
        return new TeammatesStatus(Collections.emptyList(), true, null);
    }

    public static TeammatesStatus error(String error) {
        return new TeammatesStatus(Collections.emptyList(), false, error);
    }

    public List<SimpleUser> getTeammates() {
        return teammates;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Non-null only for a status made by error.
     */
    public String getError() {
        return error;
    }
}
