/*
 * Collects pending changes to one user, identified by slug, as a list of Update objects and
 * replays them onto either a FullUserVM view model or a User database entity. Callers create it
 * with forUser, add changes through withPlayingGame and withPlatforms, then call apply on each
 * target. The isPlayingGameUpdated and isPlatformsUpdated queries let callers check which kinds of
 * change are pending before they apply them.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.db.User;

import java.util.ArrayList;
import java.util.List;

public final class UserUpdate {
        private final String slug;
        private final List<Update> updates;

        private UserUpdate(String slug) {
                this.slug = slug;
                // Sized for the common case of a single pending change; the list still grows past
                // one.
                updates = new ArrayList<>(1);
        }

        public int getCount() {
                return updates.size();
        }

        /**
         * True once withPlayingGame has been called, even with a null game, which findPlayingGame
         * alone cannot show.
         */
        public boolean isPlayingGameUpdated() {
                for (Update update : updates) {
                        if (update instanceof PlayingGameUpdate) {
                                return true;
                        }
                }
                return false;
        }

        /**
         * Returns the game of the first playing-game update added, or null when there is none.
         * apply runs updates in order, so after a second withPlayingGame call apply leaves the
         * later game, while this method still returns the first.
         */
        public UserGameVM findPlayingGame() {
                for (Update update : updates) {
                        if (update instanceof PlayingGameUpdate) {
                                return ((PlayingGameUpdate) update).getGame();
                        }
                }
                return null;
        }

        public boolean isPlatformsUpdated() {
                for (Update update : updates) {
                        if (update instanceof PlatformsUpdate) {
                                return true;
                        }
                }
                return false;
        }

        /**
         * Each call appends a new update without replacing earlier ones, so repeated calls leave
         * several updates of one kind in the list.
         */
        public void withPlayingGame(UserGameVM game) {
                updates.add(new PlayingGameUpdate(game));
        }


        public void withPlatforms(List<String> platforms) {
                updates.add(new PlatformsUpdate(platforms));
        }

        /**
         * Runs updates in the order they were added, so when two updates set the same property,
         * the later one is what remains on the user.
         */
        public void apply(FullUserVM user) {
                for (Update update : updates) {
                        update.apply(user);
                }
        }

        public void apply(User user) {
                for (Update update : updates) {
                        update.apply(user);
                }
        }

        public static UserUpdate forUser(String slug) {
                return new UserUpdate(slug);
        }

        public String getSlug() {
                return slug;
        }

        /**
         * One change that can write itself onto both representations of a user.
         */
        public interface Update {
                void apply(FullUserVM user);

                void apply(User user);
        }

        public static final class PlayingGameUpdate implements Update {

                final UserGameVM game;

                public PlayingGameUpdate(UserGameVM game) {
                        this.game = game;
                }

                public UserGameVM getGame() {
                        return game;
                }

                @Override
                public void apply(FullUserVM user) {
                        user.setNowPlayingGame(game);
                }

                @Override
                public void apply(User user) {
                        user.setPlayingGame(game);
                }
        }

        public static final class PlatformsUpdate implements Update {
                private final List<String> platforms;

                PlatformsUpdate(List<String> platforms) {
                        this.platforms = platforms;
                }

                public List<String> getPlatforms() {
                        return platforms;
                }

                @Override
                public void apply(FullUserVM user) {
                        user.setPlatforms(platforms);
                }

                @Override
                public void apply(User user) {
                        user.setPlatforms(platforms);
                }
        }
}
