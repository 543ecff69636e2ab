/*
 * Pairs a genre name with a duration. Both setters return this, so a value can be built in one
 * chained expression.
 */
package com.evnonia.plink.repository.db;

public final class GenreEntity {
    private String genre;
    private double duration;

    public double getDuration() {
        return duration;
    }

    public GenreEntity setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    public String getGenre() {
        return genre;
    }

    public GenreEntity setGenre(String genre) {
        this.genre = genre;
        return this;
    }
}
