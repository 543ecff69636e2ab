/*
 * Loads each page from the users repository's getSubscribers for the stored user slug.
 */
package com.evnonia.plink.screens.users;

import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.db.User;

import io.reactivex.Single;

class SubscribersPresenter extends AbsUsersPresenter {
    private final String userSlug;

    SubscribersPresenter(String userSlug) {
        this.userSlug = userSlug;

        // userSlug is assigned first because this call requests page 1 at once.
        super.startLoadingFirstPage();
    }

    @Override
    Single<EndlessData<User>> requestUsers(int page, int perPage, String filter) {
        return usersRepository.getSubscribers(userSlug, page, perPage, filter);
    }

}
