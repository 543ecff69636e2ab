/*
 * Filter limiting the games list to one GameSystem; GamesPresenter compares the system's id with
 * each game's platform.
 */
package com.evnonia.plink.screens.games;

import com.evnonia.plink.content.GameSystem;

import java.util.Objects;

public class PlatformFilter implements Filter {
    private final GameSystem system;

    public PlatformFilter(GameSystem system) {
        this.system = system;
    }

    public GameSystem getSystem() {
        return system;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlatformFilter that = (PlatformFilter) o;
        // Systems are compared by reference, so filters built for the same GameSystem instance are
        // equal; PlatformsAdapter relies on this to highlight the selected platform.
        return system == that.system;
    }

    @Override
    public int hashCode() {
        return Objects.hash(system);
    }
}
