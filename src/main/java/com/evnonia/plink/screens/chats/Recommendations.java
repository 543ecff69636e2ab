/*
 * Mutable holder for the recommended-squads block, pairing the squad list with flags for whether
 * it was actualized and whether a load is running. Each setter returns this, so calls can be
 * chained.
 */
package com.evnonia.plink.screens.chats;

import com.evnonia.plink.repository.db.SimpleHubSquad;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Recommendations {

    private boolean actualized;

    /**
     * Starts as an empty list, so getSquads returns non-null unless setSquads is given null.
     */
    private List<SimpleHubSquad> squads = new ArrayList<>();

    private boolean loading;

    public List<SimpleHubSquad> getSquads() {
        return squads;
    }

    public Recommendations setActualized(boolean actualized) {
        this.actualized = actualized;
        return this;
    }

    public boolean isActualized() {
        return actualized;
    }

    public Recommendations setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public Recommendations setSquads(List<SimpleHubSquad> squads) {
        this.squads = squads;
        return this;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Recommendations recommendations = (Recommendations) o;
        // Equality and hash use only the squad list, so two instances that differ only in
        // actualized or loading compare equal.
        return squads.equals(recommendations.squads);
    }

    @Override
    public int hashCode() {
        return Objects.hash(squads);
    }
}
