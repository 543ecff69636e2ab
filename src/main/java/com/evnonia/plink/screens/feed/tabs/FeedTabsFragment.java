/*
 * Hosts a two-page pager holding the posts feed and clips, with toolbar buttons for notifications,
 * top plinkers, feed settings and create. It opens other screens through NavigatorHost and gets
 * answers back as fragment results: a settings change reloads the feed page, and a picked clip
 * opens the trim screen. The create button branches on the current page. On clips it checks camera
 * and audio permissions before opening capture; on feed it applies the premium gate before
 * starting post creation. The presenter supplies the notification badge count and whether an Xbox
 * account is linked.
 */
package com.evnonia.plink.screens.feed.tabs;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentFeedTabsBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.clips.RequirePermissionCallback;
import com.evnonia.plink.screens.clips.common.ClipAttrs;
import com.evnonia.plink.screens.clips.feed.ClipsFragment;
import com.evnonia.plink.screens.clips.record.CaptureFragment;
import com.evnonia.plink.screens.clips.trim.VideoTrimFragment;
import com.evnonia.plink.screens.createpost.CreatePostActivity;
import com.evnonia.plink.screens.feed.FeedFragment;
import com.evnonia.plink.screens.feed.settings.ScreenMode;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.FeedSettingsPlace;
import com.evnonia.plink.screens.navigation.place.PaywallPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.TopPlinkersPlace;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.wigets.CounterImageView;
import com.evnonia.plink.wigets.CustomFragmentPagerAdapter;

import java.util.UUID;

public class FeedTabsFragment extends BaseMvpFragment implements IFeedTabsView {

    /**
     * Given to the capture screen as its request key; the result bundle carries the selected clip
     * under "attrs".
     */
    private static final String SELECT_CLIP_URI_KEY = "feed-select-clip-uri";
    /**
     * Given to the settings place; its result bundle carries a "hasChanges" boolean.
     */
    private static final String SETTINGS_REQUEST_KEY = "feed-tabs-settings-key";

    /**
     * These positions must match the order in FeedPagerAdapter.getItem and the count of 2 in
     * getCount.
     */
    private static final int TAB_FEED = 0;
    private static final int TAB_CLIPS = 1;

    /**
     * Capture opens only once both permissions are granted.
     */
    private static final String[] CLIP_RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    private FragmentFeedTabsBinding binding;
    private FeedTabsPresenter presenter;
    private FeedPagerAdapter adapter;

    private ISettings settings;
    private ActivityResultLauncher<String[]> recordPermissionsLauncher;

    public static FeedTabsFragment newInstance() {
        Bundle args = new Bundle();
        FeedTabsFragment fragment = new FeedTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single provider supplies both the settings and the presenter's repositories.
        ComponentProvider provider = new DefaultComponentProvider();
        settings = provider.provide(ISettings.class);
        presenter = registerPresenter(new FeedTabsPresenter(provider));

        // Both result listeners are registered in onCreate with this fragment as lifecycle owner,
        // so they exist before any result comes back from the opened screens.
        getParentFragmentManager().setFragmentResultListener(SETTINGS_REQUEST_KEY, this, (key, result) -> {
            // A missing key defaults to false, so a settings screen closed without edits causes no
            // reload.
            if (result.getBoolean("hasChanges", false)) {
                onFeedSettingsChanged();
            }
        });
        getParentFragmentManager().setFragmentResultListener(SELECT_CLIP_URI_KEY, this, (key, result) -> {
            ClipAttrs attrs = result.getParcelable("attrs");
            // Navigation is deferred through postResume rather than run directly inside the result
            // callback.
            postResume(() -> onClipVideoSelected(attrs));
        });
        // The launcher is created in onCreate because an activity-result launcher must be
        // registered before the fragment starts.
        recordPermissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new RequirePermissionCallback(CLIP_RECORD_PERMISSIONS) {
                    @Override
                    protected void onGranted() {
                        startClipRecording();
                    }
                });
    }

    private void onClipVideoSelected(ClipAttrs attrs) {
        // A fresh random key for each trim screen, passed both to the trim fragment and to
        // openDirect.
        String key = UUID.randomUUID().toString();
        NavigatorHost.find(this).openDirect(VideoTrimFragment.newInstance(attrs, key), key);
    }

    private void onFeedSettingsChanged() {
        postResume(() -> {
            // The feed page may not have been created yet, in which case nothing is reloaded.
            FeedFragment fragment = (FeedFragment) adapter.findFragmentByPosition(TAB_FEED);
            if (fragment != null) {
                fragment.reloadFeedInternal();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFeedTabsBinding.inflate(inflater, container, false);
        CounterImageView buttonNotifications = binding.buttonNotifications;
        buttonNotifications.setOnClickListener(v -> {
            AmplitudeEvents.logFeedNotifications(buttonNotifications.getCounter());
            NavigatorHost.find(this).openPlace(Place.simple(Place.Id.reactions));
        });

        // The context from the inflated root is what the adapter uses to resolve the tab titles.
        Context context = binding.getRoot().getContext();
        adapter = new FeedPagerAdapter(getChildFragmentManager(), context);

        binding.viewPager.setAdapter(adapter);
        // With autoRefresh set to true, the tabs are rebuilt if the adapter's data changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager, true);
        binding.buttonBloggers.setOnClickListener(v -> {
            AmplitudeEvents.logAmplitudeEvent("Stars_click");
            NavigatorHost.find(this).openPlace(new TopPlinkersPlace(0));
        });
        binding.buttonCreate.setOnClickListener(v -> onPostCreateClick());
        binding.buttonSettings.setOnClickListener(v -> openFeedSettings());
        return binding.getRoot();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the pager restores its current item, so the settings button matches the
        // restored page. The listener added here is removed in onDestroyView.
        updateButtonSettingsVisibility(binding.viewPager.getCurrentItem());
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void updateButtonSettingsVisibility(int position) {
        // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not
        // shift between pages.
        boolean show = position == TAB_FEED;
        binding.buttonSettings.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Kept in a field so the same instance can be passed to removeOnPageChangeListener.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateButtonSettingsVisibility(position);
            // Logs a navigation event for each known page; any other position logs nothing.
            switch (position) {
                case TAB_FEED:
                    AmplitudeEvents.logAmplitudeEvent("Navigation: posts");
                    break;
                case TAB_CLIPS:
                    AmplitudeEvents.logAmplitudeEvent("Navigation: clips");
                    break;
            }
        }
    };

    private void startClipRecording() {
        // Whether an Xbox account is linked is read at launch time and passed into the capture
        // screen.
        boolean hasXboxAccount = presenter.hasXboxAccount();
        NavigatorHost.find(this).openDirect(CaptureFragment.newInstance(SELECT_CLIP_URI_KEY, hasXboxAccount));
    }

    private void onPostCreateClick() {
        // On the clips page, create means recording a clip, and the feed limit check does not
        // apply.
        if (binding.viewPager.getCurrentItem() == TAB_CLIPS) {
            Context context = requireContext();
            if (RequirePermissionCallback.allPermissionsGranted(context, CLIP_RECORD_PERMISSIONS)) {
                startClipRecording();
            } else {
                recordPermissionsLauncher.launch(CLIP_RECORD_PERMISSIONS);
            }
            return;
        }
        if (checkFeedLimit()) {
            AmplitudeEvents.logAmplitudeEvent("Post_create_click");
            startActivity(CreatePostActivity.newIntent(requireContext(), null));
        }
    }

    /**
     * Returns true for supposed premium users. For non-premium users it opens the paywall and
     * returns false when soft2 is on, and returns true when soft2 is off. For example, non-premium
     * with soft2 off still reaches CreatePostActivity.
     */
    private boolean checkFeedLimit() {
        if (settings.supposedIsPremium()) {
            return true;
        }
        if (settings.isSoft2Enabled()) {
            NavigatorHost.find(this).openPlace(new PaywallPlace(Style.BASIC).setFlow("feed_limit"));
            return false;
        }
        return true;
    }

    private void openFeedSettings() {
        AmplitudeEvents.logAmplitudeEvent("Feed_settings_open");
        // General mode plus the request key sends this screen's answer to the listener registered
        // in onCreate.
        NavigatorHost.find(this).openPlace(new FeedSettingsPlace(ScreenMode.general)
                .setRequestKey(SETTINGS_REQUEST_KEY));
    }

    @Override
    public void showNotificationsCount(int count) {
        binding.buttonNotifications.setCount(count);
    }

    @Override
    public void onDestroy() {
        // Unregistering releases the launcher once the fragment is destroyed.
        recordPermissionsLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before binding is nulled; adapter is nulled too so neither
        // outlives the view.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener);
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    /**
     * A static class, so it holds no reference to the fragment, only the context used for titles.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
     */
    private static final class FeedPagerAdapter extends CustomFragmentPagerAdapter {
        final Context context;

        public FeedPagerAdapter(FragmentManager supportFragmentManager, Context context) {
            super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_FEED:
                    return FeedFragment.newInstance();
                case TAB_CLIPS:
                    return ClipsFragment.newInstance();
                default:
                    throw new IllegalStateException();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_FEED:
                    return context.getString(R.string.feed_tab_news);
                case TAB_CLIPS:
                    return context.getString(R.string.feed_tab_clips);
                default:
                    throw new IllegalStateException();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
