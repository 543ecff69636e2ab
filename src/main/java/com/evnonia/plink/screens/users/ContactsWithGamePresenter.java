/*
 * Fetches each page from the games repository, passing the slug from the app settings along with
 * the game slug, page, page size and filter.
 */
package com.evnonia.plink.screens.users;

import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;

import io.reactivex.Single;

public class ContactsWithGamePresenter extends AbsUsersPresenter {
    private final IGamesRepository gamesRepository;
    private final String gameSlug;
    private final ISettings settings = SettingsInstance.get();

    public ContactsWithGamePresenter(String gameSlug) {
        this.gameSlug = gameSlug;
        this.gamesRepository = Repository.games();

        // Both fields are assigned before this call because it runs requestUsers at once; settings
        // is already set, since field initializers run before the constructor body.
        super.startLoadingFirstPage();
    }

    @Override
    Single<EndlessData<User>> requestUsers(int page, int perPage, String filter) {
        return gamesRepository.getContactsWithGame(settings.getSlug(), gameSlug,
                page, perPage, filter);
    }
}
