/*
 * Base fragment for statistics screens that handles the shared view and teammate-dialog callbacks
 * by navigating through NavigatorHost. A linking request opens platform sync, and a teammate tap
 * opens that user's profile or their stats for this same game. A shared match shows a toast. The
 * game is read from the fragment arguments under EXTRA_GAME.
 */
package com.evnonia.plink.screens.stata.common;

import android.widget.Toast;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.SyncPlatformPlace;
import com.evnonia.plink.screens.stata.Utils;

import java.util.Objects;

public abstract class BaseStatisticsFragment extends BaseMvpFragment implements IBaseStatisticsView, Utils.TeammatesDialogCallback {

    protected static final String EXTRA_GAME = "game";

    @Override
    public void startAccountLiking(GameSystem system) {
        NavigatorHost.find(this).openPlace(new SyncPlatformPlace(system));
    }

    @Override
    public void onTeammateProfileClick(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    @Override
    public void onTeammateStatsClick(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new GameStatsPlace(user.getSlug(), getGame()));
    }

    @Override
    public void showMatch2FeedShared() {
        Toast.makeText(requireContext(), R.string.match_posted, Toast.LENGTH_SHORT).show();
    }

    protected SimpleGameVM getGame() {
        // Throws when the fragment has no arguments or no game under EXTRA_GAME, so subclasses
        // must supply it before this is called.
        return Objects.requireNonNull((SimpleGameVM) requireArguments().getParcelable(EXTRA_GAME));
    }

}
