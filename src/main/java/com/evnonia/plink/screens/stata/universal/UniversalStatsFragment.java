/*
 * Shows one user's statistics for one game as a single RecyclerView list, and sends each tap in
 * that list to navigation, a dialog or the presenter. The presenter created in onCreate drives the
 * screen by calling the view methods here for loading, refreshing, data, teammates and post
 * changes. Each displayData call rebuilds the whole item list from the UniversalStats it receives.
 * A fake progress handler animates the loading overlay from displayLoading until displayData. The
 * usage-access permission state is recorded when data is shown and checked again in onResume, so a
 * change made in system settings triggers a refresh.
 */
package com.evnonia.plink.screens.stata.universal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Contact;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.UserGameData;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentUniversalStatsBinding;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.SingleScrollDirectionEnforcer;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.common.AbstractPostsFragment;
import com.evnonia.plink.screens.common.AbstractPostsPresenter;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.feed.PostItem;
import com.evnonia.plink.screens.feed.PostsActionListener;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.gift.BuyGiftFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AchievementsPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.MatchingCardsPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.usages.UsagesFlow;
import com.evnonia.plink.screens.usages.UsagesStatisticsPermissionActivity;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UniversalStatsFragment extends AbstractPostsFragment<IUniversalStatsView> implements IUniversalStatsView, PostsActionListener, FakeProgressHandler.Receiver, UniversalStatsAdapter.ActionListener, ICustomStatusNaviColorize, TeammatesAdapter.ActionListener, Utils.TeammatesDialogCallback {

    private Navigator navigator;
    private UniversalStatsPresenter presenter;
    private UniversalStatsAdapter adapter;
    private FragmentUniversalStatsBinding binding;
    /**
     * Lives as long as the fragment, not the view: its receiver is registered per view and removed
     * in onDestroyView, and the handler itself is stopped in onDestroy.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();
    private final SingleScrollDirectionEnforcer singleScrollDirectionEnforcer = new SingleScrollDirectionEnforcer();
    /**
     * Handed to each adapter this fragment creates; as a fragment field it outlives a recreated
     * view.
     */
    private final ScrollingStateSaver scrollingStateSaver = new ScrollingStateSaver();
    private PlaytimeTracker playtimeTracker;
    /**
     * Computed only once, in onCreate. It is true only when the game's system is available on
     * Android and the tracker lacked permission at that moment; granting permission later does not
     * change it.
     */
    private boolean shouldAndroidTrackingBannerVisible;
    /**
     * Kept here because displayData rebuilds every item, so a new PlaytimeCompareItem keeps the
     * user's chosen selection instead of falling back to all.
     */
    private PlaytimeCompareItem.Selection compareSelection = PlaytimeCompareItem.Selection.all;
    private String userSlug;
    private SimpleGameVM game;
    /**
     * Matched in onActivityResult to recognise the result of the usage-statistics permission
     * screen.
     */
    private static final int REQUEST_USAGES_STATISTICS = 1;
    /**
     * Permission state as of the last displayData; onResume compares it with the live state to
     * detect a change made outside the app.
     */
    private boolean displayedAndroidTrackingEnabled;
    private boolean trackingAvailable;

    /**
     * onCreate reads both keys through requireArguments and dereferences game at once, so game
     * must not be null.
     */
    public static UniversalStatsFragment newInstance(String userSlug, SimpleGameVM game) {
        Bundle arguments = new Bundle();
        arguments.putString("userSlug", userSlug);
        arguments.putParcelable("game", game);
        UniversalStatsFragment fragment = new UniversalStatsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onGiftClick(PostVM postVm) {
        BuyGiftFragment fragment = BuyGiftFragment.newInstance(postVm.getOwner(), "stats_posts", GiftTarget.toPost((postVm.getSlug())));
        fragment.show(getParentFragmentManager(), "post-gift");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSlug = requireArguments().getString("userSlug");
        game = requireArguments().getParcelable("game");
        playtimeTracker = PlaytimeTracker.getInstance();

        // getFromId can return null for a platform it does not know; both flags below are then
        // false, which hides the tracker banner and tracking.
        GameSystem gameSystem = GameSystem.getFromId(game.getPlatform());
        shouldAndroidTrackingBannerVisible = gameSystem != null && gameSystem.isAvailableOnAndroid() && !playtimeTracker.hasPermission();
        trackingAvailable = gameSystem != null && GameSystem.canTrackTime(gameSystem);
        presenter = new UniversalStatsPresenter(userSlug, game);
        // The instance returned by registerPresenter is the one kept, so all later calls go to the
        // presenter it hands back.
        presenter = registerPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUniversalStatsBinding.inflate(inflater, container, false);

        //setting listeners
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        //recycler:
        adapter = new UniversalStatsAdapter(Collections.emptyList(), new ResumeHook.WeakOf(this), this, this, scrollingStateSaver);
        adapter.setTeammatesActionListener(this);
        RecyclerView.ItemAnimator animator = binding.recyclerView.getItemAnimator();
        if (animator != null) {
            // With the change duration at zero, notifyItemChanged (for example after a compare
            // selection) swaps the row content at once, with no cross-fade.
            animator.setChangeDuration(0L);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.recyclerView.setAdapter(adapter);
        // The presenter ignores this while its own load is still running.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());

        // Registered here and unregistered in onDestroyView because receiveProgress writes into
        // binding, which exists only while the view does.
        fakeProgressHandler.registerReceiver(this);
        singleScrollDirectionEnforcer.attachToRecyclerView(binding.recyclerView);

        return binding.getRoot();
    }

    @Override
    public void receiveProgress(int percentage) {
        // The percentage is scaled to a 0..1 fraction for the progress view; for example 40
        // becomes 0.4f, animated over 1000 ms.
        binding.percent.setText(getString(R.string.formatted_percentage, percentage));
        binding.progress.changeProgressSmoothly(percentage / 100f, 1000L);
    }

    @Override
    public void onDestroyView() {
        // Adapter cleanup, scroll-enforcer detach and receiver removal all need the binding, so
        // they run before binding is cleared.
        adapter.destroy();
        singleScrollDirectionEnforcer.detachFromRecyclerView(binding.recyclerView);
        fakeProgressHandler.unregisterReceiver(this);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onAchievementsAllClick() {
        // navigator is assigned in onAttach, which runs before any click can arrive.
        navigator.openPlace(new AchievementsPlace(userSlug, game.getSlug()));
    }

    @Override
    public void displayGame(SimpleGameVM game) {
        binding.title.setText(game.getName());
        binding.name.setText(game.getName());
        // The logo is loaded only when its URL is non-empty; otherwise the image view keeps its
        // current content.
        if(game.getLogo() != null && game.getLogo().length() > 0) {
            ImageLoader.get().load(game.getLogo()).resize(300, 300).centerCrop().round(false).into(binding.logo);
        }
    }

    @Override
    public void onDestroy() {
        // Stopped here too, because the handler can still be running when the view is gone.
        fakeProgressHandler.stop();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A mismatch means usage access was granted or revoked while the screen was in the
        // background, so the data and banner state may be out of date.
        if (displayedAndroidTrackingEnabled != playtimeTracker.hasPermission()) {
            //permissions have been changed:
            presenter.fireRefresh();
        }
    }

    @Override
    public void displayData(UniversalStats stats) {
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).syncUIWithAttachedFragment();
        }

        binding.loadingLayout.setVisibility(View.GONE);
        // Stops the fake progress once real data has arrived.
        fakeProgressHandler.stop();

        List<AbsPostItem> list = new ArrayList<>();
        UserGameData localData = stats.getLocalUserData();
        UserGameData targetData = stats.getTargetUserData();

        // Recorded before the items are built, so the TotalInfoItem and the onResume check both
        // see the same value.
        displayedAndroidTrackingEnabled = playtimeTracker.hasPermission();

        // Own stats show a header, totals with the Android tracker banner, and 30-day playtime.
        // Another user's stats show that user's header and totals without the banner, then a
        // comparison of both users' 30-day playtime. When the relevant data is null, these rows
        // are left out.
        if (stats.isMine()) {
            if (localData != null) {
                list.add(new StatsHeaderItem(localData.getUser(), localData.getGame())
                        .setLastPlayed(localData.getLastPlayed()).setNew(localData.isNew()));
                list.add(new TotalInfoItem()
                        .setActivityScore(localData.getActivityScore()).setTotalPlaytime(localData.getTotalPlaytime())
                        .setTrackingAvailable(trackingAvailable)
                        .setShowAndroidTrackerInfo(stats.isMine() && shouldAndroidTrackingBannerVisible)
                        .setHasTrackingPermission(displayedAndroidTrackingEnabled));
                list.add(new MyPlaytimeItem(localData.getPlaytime30()));
            }
        } else {
            if (targetData != null) {
                list.add(new StatsHeaderItem(targetData.getUser(), targetData.getGame())
                        .setLastPlayed(targetData.getLastPlayed()).setNew(targetData.isNew()));
                list.add(new TotalInfoItem().setTrackingAvailable(trackingAvailable).setShowAndroidTrackerInfo(false)
                        .setActivityScore(targetData.getActivityScore()).setTotalPlaytime(targetData.getTotalPlaytime()));
                list.add(new PlaytimeCompareItem(localData.getUser(), targetData.getUser(), localData.getPlaytime30(), targetData.getPlaytime30(), compareSelection));
            }
        }

        // The achievements row appears only when at least one achievement exists.
        if (stats.getAchievements().getTotal() > 0) {
            list.add(new AchievementsItem(stats.getAchievements()));
        }

        // getTeammates stays null until the presenter's secondary data arrives, and this row is
        // shown only on one's own stats.
        if (stats.getTeammates() != null && stats.isMine()) {
            list.add(new UniversalStatsAdapter.MyTeammatesItem(stats.getTeammates()));
        }

        // Posts appear under a section header, one PostItem each, only when the list is not empty.
        if (stats.getPosts().size() > 0) {
            list.add(new BlockHeaderItem(R.string.universal_stats_recent_posts));
            for (PostVM vm : stats.getPosts()) {
                list.add(new PostItem(vm));
            }
        }
        // Replaces the adapter's whole list; there is no incremental diff here.
        adapter.setItems(list);
    }

    @Override
    public void onAndroidTrackingClick() {
        // If access is already granted, this opens the system usage-access settings page.
        // Otherwise it starts the app's permission flow and waits for its result.
        if (playtimeTracker.hasPermission()) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } else {
            startActivityForResult(UsagesStatisticsPermissionActivity.newIntent(requireActivity(), false, UsagesFlow.universalstats, game.getPlatform()), REQUEST_USAGES_STATISTICS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful permission flow starts an immediate sync and schedules periodic
        // syncing.
        if (requestCode == REQUEST_USAGES_STATISTICS && resultCode == Activity.RESULT_OK) {
            playtimeTracker.synchronizeWithRemoteNow();
            playtimeTracker.schedulePeriodicSync();
        }
    }

    @Override
    public void onCompareSelectionClick(PlaytimeCompareItem item, PlaytimeCompareItem.Selection selection, int pos) {
        // The choice is stored both in the field, for later rebuilds, and in the shown item, and
        // only that row is redrawn.
        compareSelection = selection;
        item.setSelection(selection);
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void closeCauseError(Throwable throwable) {
        StringUtils.handleError(throwable);
        // The screen closes after the error is reported, since it cannot be shown without its
        // initial data.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void displayTeammates(List<SimpleUser> teammates) {
        // INVISIBLE keeps the counter's layout space when the list is empty. The click listener
        // captures this exact list for the dialog.
        binding.teammatesCounter.setVisibility(teammates.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        binding.teammatesCounter.setCount(teammates.size());
        binding.teammatesCounter.setOnClickListener(v -> showTeammatesList(teammates));
    }

    private void showTeammatesList(List<SimpleUser> teammates) {
        Utils.createTeammatesDialog(requireActivity(), teammates, false, this, false).show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        navigator = NavigatorHost.find((Activity) context);
    }

    @Override
    protected AbstractPostsPresenter<IUniversalStatsView> getPresenter() {
        return presenter;
    }

    @Override
    public void notifyPostDeleted(String slug) {
        adapter.notifyPostRemoved(slug);
    }

    @Override
    public void notifyPostChanged(String slug) {
        adapter.notifyPostChanged(slug);
    }

    @Override
    public void notifyPostLikesChanged(String slug) {
        adapter.notifyPostLikesChanged(slug);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayLoading() {
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).syncUIWithAttachedFragment();
        }
        binding.loadingLayout.setVisibility(View.VISIBLE);
        fakeProgressHandler.start();
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        binding.swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // While the loading overlay is visible, a fixed navigation bar color is used; once it is
        // hidden, the default style returns.
        if (binding.loadingLayout.getVisibility() == View.VISIBLE) {
            return ActivityFeatures.begin().statusBarDefault().navigationColorHex("#15161D").tabsColorDefault();
        }
        return ActivityFeatures.begin().statusBarDefault().navigationColorDefault().tabsColorDefault();
    }

    @Override
    public void onUserClick(Contact contact) {
        Utils.showTeammateContextDialog(requireContext(), contact.getUser(), this, false);
    }

    @Override
    public void onMatchmakingClick() {
        navigator.openPlace(new MatchingCardsPlace(game.getSlug()));
    }

    @Override
    public void onTeammateProfileClick(SimpleUser teammate) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(teammate));
    }

    @Override
    public void onTeammateStatsClick(SimpleUser teammate) {
        NavigatorHost.find(this).openPlace(new GameStatsPlace(teammate.getSlug(), game));
    }
}
