/*
 * Immutable profile list row for the genres section. It holds a level with its progress, the
 * GenreVM list, a premium flag and the noPlayData and noTrackedPlatform flags, all stored
 * unchanged from the constructor.
 */
package com.evnonia.plink.screens.profile.data;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.screens.feed.AbsPostItem;

import java.util.List;

public class GenresItem implements AbsPostItem {
    private final boolean premium;
    private final List<FullUserVM.GenreVM> genres;
    /**
     * Stored as given, with no range check against level or anything else.
     */
    private final double levelProgress;
    private final int level;
    private final boolean noPlayData;
    private final boolean noTrackedPlatform;

    public GenresItem(boolean premium, int level, double levelProgress, @NonNull List<FullUserVM.GenreVM> genres, boolean noPlayData, boolean noTrackedPlatform) {
        this.premium = premium;
        this.level = level;
        this.levelProgress = levelProgress;
        this.genres = genres;
        this.noPlayData = noPlayData;
        this.noTrackedPlatform = noTrackedPlatform;
    }

    public boolean isPremium() {
        return premium;
    }

    public List<FullUserVM.GenreVM> getGenres() {
        return genres;
    }

    public double getLevelProgress() {
        return levelProgress;
    }

    public int getLevel() {
        return level;
    }

    public boolean isNoPlayData() {
        return noPlayData;
    }

    public boolean isNoTrackedPlatform() {
        return noTrackedPlatform;
    }
}
