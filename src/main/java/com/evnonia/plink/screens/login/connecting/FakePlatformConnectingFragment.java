/*
 * Shows the analyzing screen for one platform account during signup. It reads the Account from its
 * arguments and resolves the GameSystem from the account's platform id. It then sets the
 * platform's icon, title and starting items. Its presenter listens for push messages and calls
 * displayGamesAdded, displayGamerScoreFound, displayGamesReceived and displayAchievementsAdded,
 * and each of these adds another item through the base class AbsLogin2WebFragment. When the base
 * class reports that all items have arrived, onAllItemsReceived passes control to the presenter,
 * which answers with goToPlatformConnected to attach the next signup fragment for the same
 * account.
 */
package com.evnonia.plink.screens.login.connecting;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.platforms.LoginV2Utils;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.Optional;

import java.util.ArrayList;
import java.util.List;

public class FakePlatformConnectingFragment extends AbsLogin2WebFragment
        implements IFakePlatformConnectingView, IBackgroundCustomizable {

    /**
     * The account is stored under the key "account", and onCreate reads it back with the same key,
     * so the two must change together.
     */
    public static FakePlatformConnectingFragment newInstance(Account account) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("account", account);
        FakePlatformConnectingFragment fragment = new FakePlatformConnectingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private GameSystem system;
    private FakePlatformConnectingPresenter presenter;
    private Account account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        account = args.getParcelable("account");
        // When getFromId yields null for the platform id, system stays null: onViewCreated then
        // skips all of its setup, and requireCustomBackground falls back to the default
        // background.
        system = GameSystem.getFromId(account.getPlatform());
        // The presenter gets the same account and resolves its own GameSystem from it, so the view
        // and the presenter agree on which platform's pushes count.
        presenter = registerPresenter(new FakePlatformConnectingPresenter(account));
    }

    @Override
    public View onCreateInternalView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The internal content is an empty plain View; everything visible here is set on inherited
        // views such as titleView and smallIcon.
        return new View(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (system != null) {
            Context context = view.getContext();
            int platformProfilesCount = SettingsInstance.get().findPlatformUsersCount(system.getId());
            titleView.setText(system.getDisplayName());
            // Only XBOX, LOL, STEAM, EPIC_GAMES and WARFACE get a small icon and an analyzing
            // header here; any other platform, for example PSN, gets neither call.
            switch (system) {
                case XBOX:
                    smallIcon.setImageResource(R.drawable.ic_xbox_32);
                    showAnalayzing(new AnalyzingInfoV2(
                            R.drawable.ic_xbox_72,
                            getString(R.string.login_v2_analyzing_profile_xbox),
                            R.drawable.img_circle_xbox_big,
                            R.drawable.img_circle_xbox_mini
                    ));
                    break;
                case LOL:
                    smallIcon.setImageResource(R.drawable.ic_login_v2_lol_32);
                    showAnalayzing(new AnalyzingInfoV2(
                            R.drawable.ic_lol_72,
                            getString(R.string.plink_is_analyzingyour_platform_profile, system.getDisplayName()),
                            R.drawable.img_circle_xbox_big,
                            R.drawable.img_circle_xbox_mini
                    ));
                    break;
                case STEAM:
                    smallIcon.setImageResource(R.drawable.ic_login_v2_steam_32);
                    showAnalayzing(new AnalyzingInfoV2(
                            R.drawable.ic_steam_72dp,
                            getString(R.string.login_v2_analyzing_profile_steam),
                            R.drawable.ic_bigcircle,
                            R.drawable.ic_minicircle
                    ));
                    break;
                case EPIC_GAMES:
                    smallIcon.setImageResource(R.drawable.ic_login_v2_epicgames_32);
                    showAnalayzing(new AnalyzingInfoV2(
                            R.drawable.ic_epicgames_72,
                            getString(R.string.plink_is_analyzingyour_platform_profile, system.getDisplayName()),
                            R.drawable.img_circle_psn_big,
                            R.drawable.img_circle_psn_mini
                    ));
                    break;
                case WARFACE:
                    smallIcon.setImageResource(R.drawable.ic_login_v2_warface_32);
                    showAnalayzing(new AnalyzingInfoV2(
                            R.drawable.ic_warface_72,
                            getString(R.string.plink_is_analyzingyour_platform_profile, system.getDisplayName()),
                            R.drawable.ic_bigcircle,
                            R.drawable.ic_minicircle

                    ));
                    break;
            }
            List<AnalyzingItem> items = new ArrayList<>();
            // Item id 0, a stats line, is added only for LOL and EPIC_GAMES, which are the same
            // two platforms for which isGamesPreviewSupported returns false.
            switch (system) {
                case LOL:
                case EPIC_GAMES:
                    items.add(new SimpleAnalyzingItem(
                            0,
                            R.drawable.ic_v2_stats,
                            getString(R.string.login_v2_stats_analyzed_item)
                    ));
                    break;
            }
            // Item id 1 reports the created profile. The listed platforms get a spannable that
            // LoginV2Utils builds from the account, and any other platform (WARFACE, for example)
            // gets the plain string resource.
            switch (system) {
                case XBOX:
                case STEAM:
                case LOL:
                case EPIC_GAMES:
                case PSN:
                case BATTLE_NET:
                case ORIGIN:
                case WARGAMING:
                case NINTENDO:
                case UPLAY:
                case VALORANT:
                case WILDRIFT:
                case HIREZ:
                    items.add(new SimpleAnalyzingItem(
                            1,
                            R.drawable.ic_v2_profile_created,
                            LoginV2Utils.createProfileItemSpannable(context, account)
                    ));
                    break;
                default:
                    items.add(new SimpleAnalyzingItem(
                            1,
                            R.drawable.ic_v2_profile_created,
                            getString(R.string.login_v2_profile_created_item)
                    ));
                    break;
            }
            // The teammates item closes the starting list and is built from the stored profile
            // count for this platform, read from settings above.
            items.add(
                    createTeammatesItem(context, system, platformProfilesCount)
            );
            // The base class receives the list in the order built: stats (LOL and EPIC_GAMES
            // only), then profile, then teammates. Later items arrive through
            // forceAddAnalyzingItem and the add* helpers as pushes come in.
            startItemsReceiving(items);
        }
        // The base class's onViewCreated runs last, after the header and the starting items have
        // already been handed to it.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * LOL and EPIC_GAMES skip both the games-added item and the games preview; every other
     * platform shows both.
     */
    private boolean isGamesPreviewSupported() {
        switch (system) {
            case LOL:
            case EPIC_GAMES:
                return false;
            default:
                return true;
        }
    }

    /**
     * Item id 2 shows the count of added games, formatted by LoginV2Utils; on LOL or EPIC_GAMES
     * this call does nothing.
     */
    public void displayGamesAdded(int count) {
        if (isGamesPreviewSupported()) {
            forceAddAnalyzingItem(
                    new SimpleAnalyzingItem(
                            2,
                            R.drawable.ic_v2_games,
                            LoginV2Utils.createGamesItemSpannable(requireContext(), count)
                    )
            );
        }
    }

    @Override
    public void displayGamerScoreFound(int gamerScore) {
        // Gamer score appears as item id 6 on any platform, because the presenter forwards every
        // GamerScoreMessage without checking its platform.
        Spannable string = LoginV2Utils.createGamerScoreItemSpannable(requireContext(), gamerScore);
        forceAddAnalyzingItem(
                new SimpleAnalyzingItem(
                        6,
                        R.drawable.ic_analyzing_gamerscore_24dp,
                        string
                )
        );
    }

    /**
     * Receives the first page of games that the presenter loads after a games-added push, and
     * passes it with the total count to addGamingPreviewItem.
     */
    public void displayGamesReceived(List<UserGameVM> data, int count) {
        if (isGamesPreviewSupported()) {
            addGamingPreviewItem(data, count);
        }
    }

    @Override
    protected GameSystem getGameSystem() {
        return system;
    }

    /**
     * The base class calls this once every item is in, and the presenter answers with
     * goToPlatformConnected.
     */
    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToPlatformConnected(Account account) {
        // Attaches the signup fragment that SignupFragmentsFactory chooses next for this account.
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public void displayAchievementsAdded(int totalCount, List<LastAchievement> achievements) {
        // The total count and the recent achievements go straight to the base class's achievements
        // item; there is no platform check here because the presenter has already dropped pushes
        // for other platforms.
        addAchievementsItem(totalCount, achievements);
    }

    @NonNull
    @Override
    public Optional<Integer> requireCustomBackground() {
        // A background of 0 means the platform has none of its own, so background_games_other is
        // used; the same fallback applies when system is null.
        if (system != null && system.getBackground() != 0)
            return Optional.wrap(system.getBackground());
        return Optional.wrap(R.drawable.background_games_other);
    }
}
