/*
 * Describes a partial change to one user's record. forUser creates the patch for a slug, and
 * chained with* calls attach any mix of image, background, platforms and playing-game changes.
 * Each part sits in its own holder, so a reader can tell a part that was not requested (the getter
 * returns null) from a part set to null (the holder is present and its content is null).
 */
package com.evnonia.plink.repository.db;

import java.util.List;

public final class UserPatch {
    private final String slug;
    private ImageUpdate imageUpdate;
    private BackgroundUpdate backgroundUpdate;
    private PlatformsUpdate platformsUpdate;
    private PlayingGameUpdate playingGame;

    /**
     * Private, so forUser is the only way to create a patch. The slug is stored without a null
     * check.
     */
    private UserPatch(String slug) {
        this.slug = slug;
    }

    public UserPatch withPlayingGame(UserGameEntity game) {
        this.playingGame = new PlayingGameUpdate(game);
        return this;
    }

    public PlayingGameUpdate getPlayingGame() {
        return playingGame;
    }

    public static UserPatch forUser(String slug) {
        return new UserPatch(slug);
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Calling a with* method again replaces the earlier holder, so the last value wins.
     * withImage(null) still produces a non-null ImageUpdate whose getImage() returns null.
     */
    public UserPatch withImage(String image) {
        this.imageUpdate = new ImageUpdate(image);
        return this;
    }

    public BackgroundUpdate getBackgroundUpdate() {
        return backgroundUpdate;
    }

    public UserPatch withBackground(String url) {
        this.backgroundUpdate = new BackgroundUpdate(url);
        return this;
    }

    public UserPatch withPlatforms(List<String> platforms) {
        this.platformsUpdate = new PlatformsUpdate(platforms);
        return this;
    }

    public PlatformsUpdate getPlatformsUpdate() {
        return platformsUpdate;
    }

    public ImageUpdate getImageUpdate() {
        return imageUpdate;
    }

    public static final class ImageUpdate {
        private final String image;

        ImageUpdate(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

    }

    public static final class BackgroundUpdate {
        private final String url;

        BackgroundUpdate(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static final class PlatformsUpdate {
        private final List<String> platforms;

        /**
         * Keeps the caller's list reference rather than a copy.
         */
        PlatformsUpdate(List<String> platforms) {
            this.platforms = platforms;
        }

        public List<String> getPlatforms() {
            return platforms;
        }
    }

    public final static class PlayingGameUpdate {
        final UserGameEntity game;

        public PlayingGameUpdate(UserGameEntity game) {
            this.game = game;
        }

        public UserGameEntity getGame() {
            return game;
        }
    }
}
