/*
 * Sends a like or dislike for a user card to the repository and, on subscription, records the
 * first positive swipe time, scheduling a free-premium notification when the Soft2022Ab setting is
 * soft_free_premium_pending.
 */
package com.evnonia.plink.domain;

import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.matching.cards.UserCardItem;
import com.evnonia.plink.services.ILocalNotifier;
import com.evnonia.plink.settings.ISettings;

import io.reactivex.Completable;

import java.util.Date;

public class MatchingLikeCase implements PlinkComponent {

    private final PlinkRepository repository;
    private final ISettings settings;
    private final ILocalNotifier localNotifier;

    public MatchingLikeCase(PlinkRepository repository, ISettings settings, ILocalNotifier localNotifier) {
        this.repository = repository;
        this.settings = settings;
        this.localNotifier = localNotifier;
    }

    public Completable likeOrDislike(UserCardItem item, boolean liked, boolean superLiked) {
        return repository.match(item.getSlug(), item.getGameSlug(), liked, superLiked)
                .doOnSubscribe(disposable -> {
                    // This runs on every subscribe, before the match request finishes and even if
                    // it later fails. The notification is scheduled only when
                    // setFirstPositiveSwipeTime returns true and the swipe is a like; a dislike
                    // skips settings entirely.
                    if (liked && settings.setFirstPositiveSwipeTime(new Date())) {
                        ISettings.Soft2022Ab soft2022Ab = settings.getSoft2022Ab();
                        if (soft2022Ab == ISettings.Soft2022Ab.soft_free_premium_pending) {
                            localNotifier.scheduleFreePremiumNotification();
                        }
                    }
                });
    }
}
