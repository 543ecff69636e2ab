/*
 * Shows a user's profile as one scrolling grid and turns every tap on it into either a presenter
 * call or navigation to another screen. ProfilePresenter is built in onCreate from the arguments
 * set by newInstance, and it drives the screen back through the IProfileView methods here (data,
 * titles, menus, dialogs, loading state). The adapter reports header, post, game, platform,
 * statistics and clip taps to this fragment, which it receives as a listener. Several actions are
 * gated by checkFeedLimit, so non-premium users may be sent to a paywall instead. Popups are
 * tracked so that back presses can close them first, and activity results from image cropping,
 * usage permission and reports are routed by request code into presenter calls.
 */
package com.evnonia.plink.screens.profile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.TroubledPlatform;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StatisticsPreview;
import com.evnonia.plink.content.viewmodels.StyledGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentProfileBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.ImageViewActivity;
import com.evnonia.plink.screens.ReopenScreen;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.audiointro.AudioIntroPlayer;
import com.evnonia.plink.screens.chat.NotFoundFallback;
import com.evnonia.plink.screens.clips.RequirePermissionCallback;
import com.evnonia.plink.screens.clips.common.ClipAttrs;
import com.evnonia.plink.screens.clips.list.ClipsListFragment;
import com.evnonia.plink.screens.clips.record.CaptureFragment;
import com.evnonia.plink.screens.clips.trim.VideoTrimFragment;
import com.evnonia.plink.screens.createpost.CreatePostActivity;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.feed.PostsActionListener;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.feedsearch.FeedFilter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.screens.general.LoadingDialog;
import com.evnonia.plink.screens.gift.BuyGiftFragment;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.menu.MenuPopopWindow;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.screens.navigation.place.EventCreatePlace;
import com.evnonia.plink.screens.navigation.place.FeedCommentPlace;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;
import com.evnonia.plink.screens.navigation.place.FollowingPlace;
import com.evnonia.plink.screens.navigation.place.GameMatchPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.GamesPlace;
import com.evnonia.plink.screens.navigation.place.GiftsPlace;
import com.evnonia.plink.screens.navigation.place.LikesPlace;
import com.evnonia.plink.screens.navigation.place.PaywallPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.RepostPlace;
import com.evnonia.plink.screens.navigation.place.SubscribersPlace;
import com.evnonia.plink.screens.platforms.UpgdateLinkFragment;
import com.evnonia.plink.screens.platforms.nintendo.NintendoManualFragment;
import com.evnonia.plink.screens.pro.AudiointroPaywallActivity;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.screens.profile.data.AccountsItem;
import com.evnonia.plink.screens.profile.data.GamePlayDuration;
import com.evnonia.plink.screens.profile.data.GamesChart;
import com.evnonia.plink.screens.profile.data.HeaderItem;
import com.evnonia.plink.screens.profile.data.StatisticsPeriod;
import com.evnonia.plink.screens.profile.data.Tab;
import com.evnonia.plink.screens.report.ReportCreateActivity;
import com.evnonia.plink.screens.social.LinkSocialActivity;
import com.evnonia.plink.screens.usages.UsagesFlow;
import com.evnonia.plink.screens.usages.UsagesStatisticsPermissionActivity;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.SharingUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.PicassoPauseOnScrollListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Acts as the presenter's view and as the adapter's listener for every item kind, so most methods
 * below are thin bridges between the two. The premium field it keeps also drives the custom status
 * and navigation bar colours.
 */
public class ProfileFragment extends BaseMvpFragment implements IProfileView,
    ProfileAdapter.GamesActionListener,
    ProfileAdapter.PlatformsActionListener,
    PostsActionListener,
    HashTagsTextView.OnHashTagClickListener,
    ProfileAdapter.HeaderActionListener,
    ProfileAdapter.PlaytimeListener, BackClickListener, ProfileAdapter.StatisticsListener,
    ICustomStatusNaviColorize, ReopenScreen, ProfileAdapter.ClipsActionListener {

    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart only by these
     * codes and CropImage's own avatar code, so all of them must stay distinct.
     */
    private static final int REQUEST_CHANGE_BACKGOUND = 204;
    private static final int REQUEST_USAGE_PERMISSION = 205;
    private static final int REQUEST_CHANGE_REPORT = 206;
    /**
     * Upper bound in pixels for the cropped avatar; with RESIZE_INSIDE and a 1:1 crop, a 1200x1200
     * crop comes out as 500x500.
     */
    private static final int MAX_AVATAR_SIZE = 500;
    /**
     * Upper bound for the cropped background; with the 2:1 aspect ratio used below, a 2000x1000
     * crop is scaled to fit inside 800x800 and ends up 800x400.
     */
    private static final int MAX_BACKGROUND_SIZE = 800;

    /**
     * Fragment result key shared with CaptureFragment; the listener registered in onCreate
     * receives the recorded clip under this key.
     */
    private static final String SELECT_CLIP_URI_KEY = "profile-select-clip-uri";
    /**
     * Both permissions must be granted before the capture screen opens; onCreateClipClick checks
     * them and otherwise asks through clipPermissionsLauncher.
     */
    private static final String[] CLIP_RECORD_PERMISSIONS = { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA };

    private ILoadingView loadingView;
    private FragmentProfileBinding binding;
    private String slug;
    private ProfileAdapter adapter;
    /**
     * Set once the user taps a relink banner, so later calls to setupRelinkAccountMessage leave
     * the banner alone for the rest of this fragment's life.
     */
    private boolean troubledClickedOnce;
    /**
     * Open popup menus that a back press should close first; weak references let a popup be
     * collected even if its dismiss listener never runs, and each entry removes itself on dismiss.
     */
    private final List<WeakReference<PopupWindow>> dismissOnBack = new LinkedList<>();

    private final AudioIntroPlayer introPlayer = AudioIntroPlayer.INSTANCE;
    /**
     * Identity token passed with every play call, so stopTag in onPause and onDestroyView stops
     * only the intro started from this screen.
     */
    private final Object introPlayerTag = new Object();
    private ActivityResultLauncher<AudiointroPaywallActivity.Params> audioIntroPaywallLauncher;
    private ActivityResultLauncher<String[]> clipPermissionsLauncher;

    /**
     * Fires the "audio shown" analytics event at most once per fragment instance. The flag lives
     * in this observer, a final field of the fragment, so it survives view recreation; it is reset
     * only when a new fragment is created.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        boolean shouldAudioIntroEventSend = true;

        @Override
        public void onChanged() {
            // Checked on every full data change because the intro item may appear only after the
            // profile loads.
            if (adapter.isAudioIntroVisible() && shouldAudioIntroEventSend) {
                AmplitudeEvents.logAudioShown(isMyProfile() ? "OwnProfile" : "Profile", slug);
                shouldAudioIntroEventSend = false;
            }
        }
    };
    private ProfilePresenter presenter;
    private boolean premium;

    /**
     * Computed once in onCreate, so it does not track later changes to the signed-in slug.
     */
    private boolean myProfile;
    /**
     * Shared with the post details place opened from openPostDetails, so scroll positions backed
     * up by the adapter can be restored across that navigation.
     */
    private final ScrollingStateSaver scrollingStateSaver = new ScrollingStateSaver();
    private ISettings settings;

    /**
     * The argument keys written here must match the ones read back in onCreate. A null selectTab
     * is stored as is and passed on to the presenter.
     */
    public static ProfileFragment newInstance(String slug, String analyticsFlow, boolean checkSocial, Tab selectTab) {
        Bundle args = new Bundle();
        args.putString("slug", slug);
        args.putString("analyticsFlow", analyticsFlow);
        args.putBoolean("checkSocial", checkSocial);
        args.putSerializable("tab", selectTab);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings must be loaded before myProfile is computed, because the comparison uses the
        // signed-in slug.
        settings = SettingsInstance.get();
        slug = requireArguments().getString("slug");
        String analyticsFlow = requireArguments().getString("analyticsFlow");
        boolean checkSocial = requireArguments().getBoolean("checkSocial");
        Tab selectTab = (Tab)requireArguments().getSerializable("tab");
        // Objects.equals keeps the comparison from throwing when either slug is null; two nulls
        // count as the user's own profile.
        myProfile = Objects.equals(slug, settings.getSlug());
        presenter = registerPresenter(new ProfilePresenter(slug, analyticsFlow, checkSocial, selectTab));
        // Both launchers must be registered here in onCreate, before the fragment is started, as
        // the activity result API requires; they are unregistered in onDestroy.
        audioIntroPaywallLauncher = registerForActivityResult(new AudiointroPaywallActivity.Contract(), granted -> {
            if (granted) {
                goToIntroRecording();
            }
        });
        // Recording starts only from the callback's onGranted, so a denied request simply leaves
        // the screen unchanged.
        clipPermissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RequirePermissionCallback(CLIP_RECORD_PERMISSIONS) {
            @Override
            protected void onGranted() {
                startClipRecording();
            }
        });
        // Receives the clip recorded by the CaptureFragment opened in startClipRecording. Opening
        // the trim screen is passed through postResume rather than done directly, because the
        // result can arrive while this fragment is not yet resumed.
        getParentFragmentManager().setFragmentResultListener(SELECT_CLIP_URI_KEY, this, (requestKey, result) -> {
            ClipAttrs attrs = result.getParcelable("attrs");
            postResume(() -> onClipVideoSelected(attrs));
        });
    }

    /**
     * A fresh random id is passed both to the trim fragment and as the navigation key, so each
     * selected clip opens its own trim screen instance.
     */
    private void onClipVideoSelected(ClipAttrs attrs) {
        String requestId = UUID.randomUUID().toString();
        NavigatorHost.find(this).openDirect(VideoTrimFragment.newInstance(attrs, requestId), requestId);
    }

    private void startClipRecording() {
        // Hands CaptureFragment the result key it must reply with, plus whether the user has an
        // Xbox system linked.
        NavigatorHost.find(this).openDirect(CaptureFragment.newInstance(SELECT_CLIP_URI_KEY, settings.hasGameSystem(GameSystem.XBOX)));
    }

    private boolean isMyProfile() {
        return myProfile;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // From here until onDestroyView nulls them, binding and adapter are valid; any view method
        // the presenter calls outside that window would dereference null.
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        Context context = binding.getRoot().getContext();
        loadingView = LoadingDialog.view(getParentFragmentManager());
        try {
            // A back stack with exactly one entry is taken to mean the profile is shown as a tab
            // root, so the back button is hidden. If the check throws, the button keeps its layout
            // visibility.
            boolean inTabs = getParentFragmentManager().getBackStackEntryCount() == 1;
            binding.buttonBack.setVisibility(inTabs ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // ignored
        }
        // The premium upsell can only be offered from TabsActivity; in any other host the tap does
        // nothing.
        binding.buttonPremium.setOnClickListener(v -> {
            if (getActivity() instanceof TabsActivity) {
                ((TabsActivity) requireActivity()).offerPayProAccount("myprofile");
            }
        });
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // The adapter starts empty and is filled later through setData. ResumeHook.WeakOf keeps
        // the adapter from holding this fragment strongly.
        adapter = new ProfileAdapter(context, Collections.emptyList(), new ResumeHook.WeakOf(this), this, scrollingStateSaver);
        adapter.registerAdapterDataObserver(adapterDataObserver);
        adapter.setDarkPremiumPosts(true);
        adapter.setOnHashTagClickListener(this);
        adapter.setPlatformsActionListener(this);
        adapter.setHeaderActionListener(this);
        adapter.setPlaytimeListener(this);
        adapter.setStatisticsListener(this);
        adapter.setCreatePostListener(this::onCreatePostClick);
        adapter.setCreateClipListener(this::onCreateClipClick);
        adapter.setClipsActionListener(this);
        adapter.setIntroPlayer(introPlayer);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }
        });

        // Columns are derived from a nominal 128 dp clip cell; see calculateNoOfColumns for the
        // rounding.
        int noOfColumns = calculateNoOfColumns(context, 128);
        GridLayoutManager layoutManager = new GridLayoutManager(context, noOfColumns);
        // The span lookup gives clip items one cell and every other item the full row of scount
        // cells, so clips tile in a grid and headers and posts stay full width.
        final int scount = noOfColumns;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // clip items take one cell, everything else spans the whole row
                return adapter.getItemViewType(position) == ProfileAdapter.TYPE_CLIP ? 1 : scount;
            }
        });

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Lets image loading pause while the list flings, keyed by the adapter's Picasso tag.
        binding.recyclerView.addOnScrollListener(new PicassoPauseOnScrollListener(adapter.getPicassoTag()));
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override public void onScrollToLastElement() {
                // Reaching the last element asks the presenter for the next page; new rows then
                // come back through notifyItemsInserted.
                presenter.fireScrollToEnd();
            }
        });

        binding.buttonOptions.setOnClickListener(v -> presenter.fireButtonSettingClick());
        binding.buttonSettings.setOnClickListener(v -> openApplicationSettings());
        binding.buttonShare.setOnClickListener(v -> onUserShareClick());
        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());

        return binding.getRoot();
    }

    /**
     * Starts recording at once if both permissions are already granted; otherwise the permission
     * launcher's callback starts it after a grant.
     */
    private void onCreateClipClick() {
        boolean allGranted = RequirePermissionCallback.allPermissionsGranted(requireContext(), CLIP_RECORD_PERMISSIONS);
        if (allGranted) {
            startClipRecording();
        } else {
            clipPermissionsLauncher.launch(CLIP_RECORD_PERMISSIONS);
        }
    }

    /**
     * Converts the screen width to dp and rounds to the nearest whole count of columns. For
     * example, 1080 px at density 2.625 is about 411 dp, 411/128 is about 3.21, plus 0.5 gives
     * 3.71, which truncates to 3 columns.
     */
    private static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        return (int)((screenWidthDp / columnWidthDp) + 0.5);
    }

    @Override
    public void displayRefreshing(boolean active) {
        binding.swipeRefresh.setRefreshing(active);
    }

    @Override
    public void offerLeaveAppReview() {
        AppServiceUtil.leaveFeedbackIfRequired(this, settings);
    }

    /**
     * Sharing is subject to the same feed limit gate as chat and posting.
     */
    private void onUserShareClick() {
        if (checkFeedLimit()) {
            presenter.fireShareClick();
        }
    }

    /**
     * Used for paged appends, so only the new rows are bound instead of the whole list.
     */
    @Override
    public void notifyItemsInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Shows a coloured banner for at most one troubled platform. An empty set hides the banner and
     * removes its click handler. When the banner was already tapped, or the preference says not to
     * show it, the current banner state is left untouched.
     */
    @Override
    public void setupRelinkAccountMessage(Set<TroubledPlatform> systems) {
        if (systems.isEmpty()) {
            binding.relinkAccountLayout.setVisibility(View.GONE);
            binding.relinkAccountLayout.setOnClickListener(null);
        } else if (troubledClickedOnce || !PreferenceUtils.shouldShowRequireRelink()) {
            // nothing
        } else {
            // The set is copied to an array and wrapped with Arrays.asList so it can be sorted in
            // place. Sorting by the reason enum puts the platform whose reason constant is
            // declared earliest first, and only that platform is shown.
            TroubledPlatform[] troubledPlatforms = systems.toArray(new TroubledPlatform[0]);
            List<TroubledPlatform> list = Arrays.asList(troubledPlatforms);
            Collections.sort(list, (p1, p2) -> p1.getReason().compareTo(p2.getReason()));
            binding.relinkAccountLayout.setVisibility(View.VISIBLE);
            TroubledPlatform first = list.get(0);
            GameSystem system = first.getSystem();
            binding.relinkPlatformIcon.setImageResource(UiUtil.getPlatformIcon(system));
            binding.relinkAccountLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), system.getColor()));
            // The reason decides both the text and the tap action: relink and upgrade share the
            // same text but lead to different screens, while parental control has its own title.
            switch (first.getReason()) {
                case relink_required:
                    binding.relinkPlatformText.setText(getString(R.string.require_relink_account_popup, system.getDisplayName()));
                    binding.relinkAccountLayout.setOnClickListener(v -> onRequireRelinkClick(system));
                    break;
                case parental_control:
                    binding.relinkPlatformText.setText(getString(R.string.account_issue_banner_title, system.getDisplayName()));
                    binding.relinkAccountLayout.setOnClickListener(v -> onParentalRequiredClick(system));
                    break;
                case upgrade:
                    binding.relinkPlatformText.setText(getString(R.string.require_relink_account_popup, system.getDisplayName()));
                    binding.relinkAccountLayout.setOnClickListener(v -> onUpgradePlatformClick(first));
                    break;
            }
        }
    }

    /**
     * Passes the troubled platform's own slug to the upgrade screen, not the profile slug.
     */
    private void onUpgradePlatformClick(TroubledPlatform platform) {
        NavigatorHost.find(this).openDirect(UpgdateLinkFragment.newInstance(platform.getSystem(), platform.getSlug()));
     }

    /**
     * The presenter is always told about the tap; only Nintendo also gets the manual setup screen.
     */
    private void onParentalRequiredClick(GameSystem system) {
        presenter.fireParentalControlClick(system);
        if (system == GameSystem.NINTENDO) {
            NavigatorHost.find(this).openDirect(NintendoManualFragment.newInstance(true));
        }
    }

    /**
     * The limits paywall is offered only inside TabsActivity; in any other host the call does
     * nothing.
     */
    @Override
    public void showLimitsPaywall() {
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).offerPayProAccount("squads_creation_limit", Style.LIMITS);
        }
    }

    @Override
    public void openProfile(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    /**
     * Inside TabsActivity, that activity decides whether the social link screen was already shown.
     * Any other attached activity gets it started directly, and a detached fragment does nothing.
     */
    @Override
    public void showLinkSocialScreen() {
        FragmentActivity activity = getActivity();
        if (activity instanceof TabsActivity) {
            ((TabsActivity)activity).showLinkSocialActivityIfNotShowedYet();
        } else if (activity != null) {
            startActivity(LinkSocialActivity.newIntent(activity));
        }
    }

    @Override
    public void goBack() {
        // Uses the activity's fragment manager, not the parent one, and pops only when there is at
        // least one entry, so an empty back stack is left as is.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() >= 1) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Opens event creation for the given session and asks it to open the chat afterwards.
     */
    @Override
    public void callToGame(String session) {
        AmplitudeEvents.logCallToPlayStart("profile");
        Place place = new EventCreatePlace(session).setOpenChatAfter(true).setFlow("profile");
        NavigatorHost.find(this).openPlace(place);
    }

    /**
     * Hides the banner at once and sets troubledClickedOnce, so a refresh of troubled platforms
     * does not bring it back while the user is away.
     */
    private void onRequireRelinkClick(GameSystem system) {
        binding.relinkAccountLayout.setVisibility(View.GONE);
        troubledClickedOnce = true;
        NavigatorHost.find(this).openPlace(new AccountDetailsPlace(system));
    }

    /**
     * Only RESULT_OK is handled; a cancelled crop, permission or report screen leaves everything
     * unchanged. Avatar crops arrive under CropImage's own request code because
     * startAvatarSelection uses the library's start call; background crops use
     * REQUEST_CHANGE_BACKGOUND.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                presenter.fireNewAvatarSelect(result.getUri());
            } else if (requestCode == REQUEST_CHANGE_BACKGOUND) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                presenter.fireNewBackgroundSelect(result.getUri());
            } else if (requestCode == REQUEST_USAGE_PERMISSION) {
                // The usage stats screen only reports success through RESULT_OK, and the presenter
                // then reloads tracking data.
                presenter.fireTrackingPermissionGranted();
            } else if (requestCode == REQUEST_CHANGE_REPORT) {
                showReportSent();
            }
        }
    }

    /**
     * With an existing background the user chooses between editing and deleting; without one,
     * image selection starts directly.
     */
    @Override
    public void onBackgroundChangeClick(HeaderItem item) {
        if (item.getUser().getBackground() != null) {
            String[] items = {
                    getString(R.string.button_edit),
                    getString(R.string.button_delete)
            };
            new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setTitle(R.string.profile_background_title)
                .setItems(items, (dialog, which) -> {
                    // Indexes follow the items array: 0 is edit, 1 is delete. Deleting is sent as
                    // a null background URI.
                    switch (which) {
                        case 0: startBackgroundSelection(); break;
                        case 1: presenter.fireNewBackgroundSelect(null); break;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        } else {
            startBackgroundSelection();
        }
    }

    @Override
    public void onPremiumClick(boolean forFriend) {
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity)requireActivity()).offerPayProAccount(forFriend ? "ProFriend" : "ProUser");
        }
    }

    /**
     * Only the owner can edit the motto. Premium owners open the editor; others are offered Pro,
     * but only inside TabsActivity.
     */
    @Override
    public void onMottoClick(boolean ownProfile, boolean premium) {
        if (!ownProfile) return;
        if (premium) {
            NavigatorHost.find(this).openPlace(Place.simple(Place.Id.motto));
        } else if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).offerPayProAccount("motto");
        }
    }

    /**
     * Order matters: if this user's intro is playing, any tap stops it first. Otherwise the owner
     * gets the menu, or recording when no intro exists yet, and a visitor starts playback. A
     * visitor tapping a profile without an intro gets no response.
     */
    @Override
    public void onAudioIntroClick(View view, boolean own, FullUserVM user) {
        String whence = own ? "OwnProfile" : "Profile";
        if (user.hasAudioIntro() && introPlayer.isNowPlaying(user.getAudioIntro())) {
            introPlayer.stop(user.getAudioIntro(), whence);
            return;
        } else if (own) {
            if (user.hasAudioIntro()) {
                showAudioIntroPopup(view, user);
            } else {
                openRecordIntroOrPaywall(user);
            }
            return;
        } else if (user.hasAudioIntro()) {
            introPlayer.play(user.getAudioIntro(), whence, introPlayerTag);
        }
    }

    private void goToIntroRecording() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.record_audio_intro).setFlow("profile"));
    }

    /**
     * Recording is allowed when the signed-in user is taken to be premium, or when the shown user
     * is premium or a blogger. Otherwise the paywall opens, and its launcher starts recording only
     * if it returns granted.
     */
    private void openRecordIntroOrPaywall(FullUserVM user) {
        if (settings.supposedIsPremium() || (user.isPremium() || user.isBlogger())) {
            goToIntroRecording();
        } else {
            AudiointroPaywallActivity.Companion.start(requireActivity(), settings, audioIntroPaywallLauncher, user.simplyfy());
        }
    }

    /**
     * Builds play, record and delete entries; play and delete depend on an existing intro, so from
     * onAudioIntroClick all three appear. The popup is registered in dismissOnBack, so the back
     * button closes it before leaving the screen.
     */
    private void showAudioIntroPopup(View anchor, FullUserVM user) {
        List<Item<String>> items = new ArrayList<>();
        if (user.hasAudioIntro()) {
            items.add(new Item("play", getString(R.string.audio_intro_menu_play), R.drawable.ic_intro_play_white_24dp));
        }
        items.add(new Item("record", getString(R.string.audio_intro_menu_record_new_audio), R.drawable.ic_record_white_24dp));
        if (user.hasAudioIntro()) {
            items.add(new Item("delete", getString(R.string.delete), R.drawable.ic_delete_red_24dp));
        }

        PopupWindow popup = MenuPopopWindow.create(requireActivity(), true, items, item -> {
            switch (item.getId()) {
                case "play" : introPlayer.play(user.getAudioIntro(), "OwnProfile", introPlayerTag); break;
                case "record": openRecordIntroOrPaywall(user); break;
                case "delete": presenter.fireAudioIntroDelete(); break;
            }
        });
        WeakReference<PopupWindow> weakRef = new WeakReference<>(popup);
        dismissOnBack.add(weakRef);
        popup.setOnDismissListener(() -> dismissOnBack.remove(weakRef));
        popup.showAsDropDown(anchor, 0, 0, Gravity.TOP);
    }

    @Override
    public void onOwnFlagClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.select_country));
    }

    /**
     * The sheet theme follows the dark premium profile flag. Each button closes the sheet before
     * passing its fixed type key to the presenter.
     */
    @Override
    public void onCommunicationTypeClick(boolean darkPremiumProfile) {
        View sheetView = View.inflate(requireActivity(), R.layout.dialog_communication_type, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog (requireActivity(),
                darkPremiumProfile ? R.style.DarkBottomSheetDialogTheme : R.style.LightBlueBottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(sheetView);
        sheetView.findViewById(R.id.buttonMic).setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("micro");
        });
        sheetView.findViewById(R.id.buttonPlinkCall).setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("plinkcall");
        });
        sheetView.findViewById(R.id.buttonText).setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            presenter.fireCommunicationTypeClick("text");
        });
        mBottomSheetDialog.show();
    }

    @Override
    public void onCommonGameClick() {
        NavigatorHost.find(this).openPlace(new GamesPlace(slug).setSelectCommonGames(true));
    }

    /**
     * Uses its own request code, unlike the avatar, so onActivityResult can tell a background crop
     * apart from an avatar crop.
     */
    private void startBackgroundSelection() {
        Intent intent = CropImage.activity()
                .setRequestedSize(MAX_BACKGROUND_SIZE, MAX_BACKGROUND_SIZE, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setAspectRatio(2, 1)
                .setOutputCompressQuality(90)
                .getIntent(requireActivity());
        startActivityForResult(intent, REQUEST_CHANGE_BACKGOUND);
    }

    private void openApplicationSettings() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.settings));
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showShareProfileLinkDialog(boolean ownSlug, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(ownSlug ? R.string.share_my_profile_subject : R.string.share_profile_subject));
        intent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
    }

    @Override
    public void showBanInfo() {
        Toast.makeText(requireContext(), R.string.active_status_changed, Toast.LENGTH_SHORT).show();
    }

    /**
     * start(activity, this) delivers the result to this fragment's onActivityResult under
     * CropImage's request code.
     */
    private void startAvatarSelection() {
        CropImage.activity()
                .setRequestedSize(MAX_AVATAR_SIZE, MAX_AVATAR_SIZE, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setAspectRatio(1, 1)
                .setOutputCompressQuality(90)
                .start(requireActivity(), this);
    }

    /**
     * Delete is offered only when an avatar link exists, and that image is previewed. Without one,
     * up to the first two characters of the nickname are shown in upper case, so "neo" shows "NE"
     * and "a" shows "A".
     */
    @Override
    public void showChangeAvatarDialog(String createJpgAvatarLink, String nickname) {
        FragmentActivity context = requireActivity();
        View view = View.inflate(context, R.layout.change_avatar_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.plinkAlert)
                .setView(view)
                .setPositiveButton(R.string.button_edit, (dialog, which) -> startAvatarSelection())
                .setNeutralButton(R.string.cancel, null);
        ImageView avatarPreview = view.findViewById(R.id.avatar);
        TextView letterPreview = view.findViewById(R.id.letters);
        if (OtherUtils.nonEmpty(createJpgAvatarLink)) {
            builder.setNegativeButton(R.string.delete, (dialog, which) -> presenter.fireRemoveAvatar());
            PicassoInstance.get().load(createJpgAvatarLink).into(avatarPreview);
        } else {
            int lastIndex = Math.min(nickname.length(), 2);
            String twoLetters = nickname.substring(0, lastIndex).toUpperCase();
            letterPreview.setText(twoLetters);
        }
        builder.show();
    }

    @Override
    public void showUserAvatarDialog(String imageUrl) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext(), R.style.MyDialogTheme);
        View promptView = View.inflate(requireActivity(), R.layout.user_avatar_dialog, null);
        alertDialogBuilder.setView(promptView);
        ImageView userPhoto = promptView.findViewById(R.id.user_photo);
        PicassoInstance.get().load(imageUrl).into(userPhoto);

        AlertDialog alertD = alertDialogBuilder.create();
        // The dialog window is given a transparent colour background only when the window exists,
        // so the full-size photo is framed only by its own layout.
        if (alertD.getWindow() != null)
            alertD.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparentDialog)));
        alertD.show();
    }

    /**
     * Entries appear in a fixed order when their flags are set: favourite, unfavourite, block,
     * unfollow, then both ban and unban together under canBan. Report is always added last, so the
     * menu is never empty.
     */
    @Override
    public void showSettingsMenu(boolean rightAligned,
                                 boolean canFavorite, boolean canRemoveFavorite,
                                 boolean canBlock, boolean canBan, boolean canUnfollow) {
        List<Item<String>> items = new ArrayList<>();
        if (canFavorite) {
            items.add(new Item("favorite", getString(R.string.add_to_favorites), R.drawable.ic_menu_favorite));
        }
        if (canRemoveFavorite) {
            items.add(new Item("unfavorite", getString(R.string.remove_from_favorites), R.drawable.ic_menu_unfavorite));
        }
        if (canBlock) {
            items.add(new Item("block", getString(R.string.block), R.drawable.ic_menu_block));
        }
        if (canUnfollow) {
            items.add(new Item("unfollow", getString(R.string.unfollow), R.drawable.ic_user_unfollow));
        }
        if (canBan) {
            items.add(new Item("ban", getString(R.string.ban_user), R.drawable.ic_menu_other));
            items.add(new Item("unban", getString(R.string.unban_user), R.drawable.ic_menu_other));
        }

        items.add(new Item("report", getString(R.string.report_title), R.drawable.ic_profile_report));

        PopupWindow popup = MenuPopopWindow.create(requireActivity(), rightAligned, items, item -> {
            switch (item.getId()) {
                case "block":
                    // Blocking is gated by the feed limit; the other actions go straight to the
                    // presenter.
                    if (checkFeedLimit()) {
                        presenter.fireBlockClick();
                    }
                    break;
                case "report":
                    // The result code lets onActivityResult show the thank-you dialog once the
                    // report is sent.
                    startActivityForResult(ReportCreateActivity.newIntent(requireActivity(), slug), REQUEST_CHANGE_REPORT);
                    break;
                case "favorite":
                    presenter.fireFavoriteAddClick();
                    break;
                case "unfavorite":
                    presenter.fireFavoriteRemoveClick();
                    break;
                case "unfollow":
                    presenter.fireRemoveFriendClick();
                    break;
                case "unblock":
                    presenter.fireUnblockClick();
                    break;
                case "ban":
                    presenter.fireBanClick();
                    break;
                case "unban":
                    presenter.fireUnbanClick();
                    break;
            }
        });
        WeakReference<PopupWindow> weakRef = new WeakReference<>(popup);
        dismissOnBack.add(weakRef);
        popup.setOnDismissListener(() -> dismissOnBack.remove(weakRef));
        // A negative vertical offset equal to the button height lifts the popup to cover the
        // options button instead of dropping below it.
        popup.showAsDropDown(binding.buttonOptions, 0, -binding.buttonOptions.getHeight(), Gravity.TOP);
    }

    @Override
    public void onDestroyView() {
        // Teardown order matters: playback tagged by this fragment is stopped and the adapter
        // released before the fields are nulled, so no view callback outlives the binding.
        introPlayer.stopTag(introPlayerTag);
        adapter.destroy();
        adapter.unregisterAdapterDataObserver(adapterDataObserver);
        adapter = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations in onCreate.
        clipPermissionsLauncher.unregister();
        audioIntroPaywallLauncher.unregister();
        super.onDestroy();
    }

    /**
     * Closes every tracked popup and returns false when any were pending, and returns true when
     * there was nothing to close.
     */
    @Override
    public boolean onBackPressed() {
        if (OtherUtils.nonEmpty(dismissOnBack)) {
            // Iterates over a copy because dismiss runs each popup's dismiss listener, which
            // removes its own entry from dismissOnBack; changing the list while looping over it
            // would throw.
            for (WeakReference<PopupWindow> ref : new LinkedList<>(dismissOnBack)) {
                PopupWindow popup = ref.get();
                if (popup != null) {
                    popup.dismiss();
                }
            }
            // Also drops references to popups that were already collected and so never removed
            // themselves.
            dismissOnBack.clear();
            return false;
        }
        return true;
    }

    @Override
    public void callSquad(String squadId) {
        if (checkFeedLimit()) {
            CallManagerInstance.get().call(requireActivity(), squadId);
        }
    }

    /**
     * Own page shows the fixed "my profile" title, an empty nickname falls back to the generic
     * title, and otherwise the nickname is shown. A favourite gets a start-side icon, while 0
     * clears it.
     */
    @Override
    public void displayTitle(boolean ownPage, String nickname, boolean favorite) {
        if (ownPage) {
            binding.toolbarTitle.setText(R.string.my_profile_title);
        } else if (OtherUtils.isEmpty(nickname)) {
            binding.toolbarTitle.setText(R.string.profile_title);
        } else {
            binding.toolbarTitle.setText(nickname);
        }
        binding.toolbarTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(favorite ? R.drawable.ic_toolbar_favorite : 0, 0, 0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops only the intro started here, through introPlayerTag.
        introPlayer.stopTag(introPlayerTag);
    }

    @Override
    public void notifyDataSetChanged() {
        // Scroll state is backed up before the full rebind so that rows keeping horizontal scroll
        // positions can restore them.
        adapter.backupScrollingState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(List<AbsPostItem> items) {
        adapter.setItems(items);
    }

    /**
     * The loading dialog is shown only while the fragment is visible, so a call made in the
     * background is skipped rather than deferred.
     */
    @Override
    public void showLoading() {
        if (isVisible()) {
            loadingView.showLoading();
        }
    }

    @Override
    public void handleError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void setButtonSettingsVisible(boolean visible) {
        binding.buttonSettings.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonOptionsVisible(boolean visible) {
        binding.buttonOptions.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores premium for getCustomStyle and isPremium before asking TabsActivity to resync. The
     * upgrade button appears only on the user's own non-premium profile. Colours are applied only
     * while a view and context exist.
     */
    @Override
    public void displayPremium(boolean ownProfile, boolean premium) {
        this.premium = premium;
        this.binding.buttonPremium.setVisibility(premium || !ownProfile ? View.GONE : View.VISIBLE);
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).syncUIWithAttachedFragment();
        }

        if (getView() != null && getContext() != null) {
            getView().setBackgroundColor(ContextCompat.getColor(requireContext(), premium ? R.color.profile_pro_background_color : R.color.profile_default_background_color));
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), premium ? R.color.profile_pro_toolbar_color : R.color.profile_default_toolbar_color));
        }
    }

    @Override
    public void openChat(String slug, String nickname) {
        if (checkFeedLimit()) {
            NavigatorHost.find(this).openPlace(new ChatPlace(slug).setNotFoundFallback(new NotFoundFallback(nickname)));
        }
    }

    @Override
    public void hideLoading() {
        if (isVisible()) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void onFollowingClick() {
        NavigatorHost.find(this).openPlace(new FollowingPlace(slug));
    }

    @Override
    public void onSubscribersClick() {
        NavigatorHost.find(this).openPlace(new SubscribersPlace(slug));
    }

    @Override
    public void onGamesClick() {
        NavigatorHost.find(this).openPlace(new GamesPlace(slug));
    }

    @Override
    public void onPrimaryButtonClick(HeaderItem header) {
        if (checkFeedLimit()) {
            presenter.firePrimaryHeaderButtonClick();
        }
    }

    @Override
    public void onPlayingGameClick(UserGameVM playingGame) {
        openGameStats(slug, playingGame);
    }

    @Override
    public void onGameClick(StyledGameVM game) {
        openGameStats(slug, game.getGame());
    }

    /**
     * Resolves the navigator from the activity rather than this fragment.
     */
    private void openGameStats(String slug, UserGameVM game) {
        NavigatorHost.find(requireActivity()).openPlace(new GameStatsPlace(slug, game));
    }

    @Override
    public void onAddClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.accounts));
    }

    @Override
    public void onConfigureClick(AccountsItem item) {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.accounts));
    }

    /**
     * Platform details open only on the user's own profile; taps on someone else's platforms are
     * ignored.
     */
    @Override
    public void onPlatformClick(GameSystem system) {
        if (isMyProfile()) {
            NavigatorHost.find(this).openPlace(new AccountDetailsPlace(system));
        }
    }

    @Override
    public void onLikeClick(PostVM model) {
        // A successful like, as the presenter reports it, may lead to an app review prompt.
        if (presenter.fireLikeClick(model)) {
            offerLeaveAppReview();
        }
    }

    @Override
    public void onCommentClick(PostVM model, boolean focusToAddComment) {
        openPostDetails(model, true, focusToAddComment);
    }

    @Override
    public void onPostClick(PostVM model) {
        openPostDetails(model, false, false);
    }

    @Override
    public void onPostGameClick(String slug, SimpleGameVM game) {
        NavigatorHost.find(requireActivity()).openPlace(new GameStatsPlace(slug, game));
    }

    @Override
    public void showReportSent() {
        UiUtil.buildConfirmationDialog(requireContext(), getString(R.string.thank_you), getString(R.string.report_consideration),
                getString(R.string.ok), null, null, null, true).show();
    }

    @Override
    public void onImageClick(List<ImageVM> imageVMS, int selectedIndex) {
        startActivity(ImageViewActivity.newIntent2(requireContext(), imageVMS, selectedIndex));
    }

    @Override
    public void onPubgMatchClick(PostVM post, PubgMatch match) {
        NavigatorHost.find(this).openPlace(new GameMatchPlace(match.matchId, post.getOwnerSlug(), post.getSlug(), post.getPrimaryGame()));
    }

    @Override
    public void onDestinyMatchClick(PostVM post, DestinyMatch match) {
        NavigatorHost.find(this).openPlace(new GameMatchPlace(match.getMatchId(), post.getOwnerSlug(), post.getSlug(), post.getPrimaryGame()));
    }

    @Override
    public void onRepostClick(PostVM model) {
        if (checkFeedLimit()) {
            NavigatorHost.find(this).openPlace(new RepostPlace(model));
        }
    }

    @Override
    public void onGiftClick(PostVM model) {
        BuyGiftFragment.newInstance(model.getOwner(), "profile_posts", GiftTarget.toPost(model.getSlug())).show(getParentFragmentManager(), "post-gift");
    }

    @Override
    public void onGiftCountClick(PostVM post) {
        NavigatorHost.find(this).openPlace(new GiftsPlace(post.getOwner()).setTo(GiftTarget.toPost(post.getSlug())));
    }

    @Override
    public void onRepostLongClick(PostVM model) {
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(FeedFilter.byReposts(model.getSlug())));
    }

    @Override
    public void onPostMoreClick(PostVM model) {
        presenter.firePostMoreClick(model);
    }

    @Override
    public void openUserGifts(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new GiftsPlace(user).setFlow("profile"));
    }

    @Override
    public void notifyPostLikesChanged(String postSlug) {
        adapter.notifyPostLikesChanged(postSlug);
    }

    /**
     * Share is always offered. Owners can also toggle comments, with the entry naming the opposite
     * of the current state, and delete. Others can report, and with withoutLimits also delete as
     * staff; withoutLimits adds the global feed exclusion in both cases.
     */
    @Override
    public void showPostContextMenu(PostVM post, boolean ownPost, boolean withoutLimits) {
        View header = PostBindHelper.createPostContextMenuHeader(requireActivity(), post);
        List<Item<String>> items = new ArrayList<>();
        items.add(new Item("share", getString(R.string.feed_share_post), R.drawable.ic_share_profile_blue));
        if (ownPost) {
            if (post.isCommentsDisabled()) {
                items.add(new Item("turn_on_comm", getString(R.string.feed_settins_on_comments), R.drawable.ic_newfeed_comment));
            } else {
                items.add(new Item("turn_off_comm", getString(R.string.feed_settings_off_comments), R.drawable.ic_newfeed_comment));
            }
            items.add(new Item("delete", getString(R.string.delete), R.drawable.ic_newfeed_delete));
        } else {
            items.add(new Item("report", getString(R.string.report_abuse), R.drawable.ic_newfeed_report));
            if (withoutLimits) {
                items.add(new Item("delete_by_staff", getString(R.string.delete), R.drawable.ic_newfeed_delete));
            }
        }
        if (withoutLimits) {
            items.add(new Item("exclude_from_global", getString(R.string.exclude_from_global_feed), R.drawable.ic_menu_other));
        }

        BottomSheetMenuDialog.create(requireActivity(), items, header, item -> {
            // Every choice is logged first, then checkFeedLimit gates all actions, sharing
            // included.
            AmplitudeEvents.logFeedDropdownAction(post, item.getId());
            if (checkFeedLimit()) {
                switch (item.getId()) {
                    case "delete":
                    case "delete_by_staff":
                        onDeletePostClick(post);
                        break;
                    case "turn_on_comm":
                    case "turn_off_comm":
                        // Both toggle ids share one call; the boolean is true only for
                        // turn_on_comm.
                        presenter.fireCommentsTurnOnOff(post, "turn_on_comm".equals(item.getId()));
                        break;
                    case "report":
                        PostBindHelper.createPostReportDialog(requireActivity(), it -> presenter.fireReportClick(post, it.getId())).show();
                        break;
                    case "share":
                        SharingUtils.sharePost(requireContext(), post);
                        break;
                    case "exclude_from_global":
                        presenter.fireExcludeFromGlobalClick(post);
                        break;
                }
            }
        }).show();
    }

    private void onDeletePostClick(PostVM model) {
        // The dialog style depends on the premium flag last set by displayPremium.
        PostBindHelper.createDeletePostDialog(requireActivity(), premium, (dialog, which) -> presenter.fireDeleteClick(model)).show();
    }

    @Override public void onLikeLongClick(PostVM model) {
        NavigatorHost.find(this).openPlace(new LikesPlace(model.getSlug()));
    }

    @Override public void onUserClick(SimpleUser user) {
        // Tapping the profile's own user in a post does not push a duplicate of this screen.
        if (slug.equals(user.getSlug())) return;
        openProfile(user);
    }

    /**
     * Scroll state is backed up even when the fragment is detached, but navigation only happens
     * while it is added, since NavigatorHost.find needs a live fragment.
     */
    private void openPostDetails(PostVM model, boolean focusToComments, boolean focusToAddComment) {
        adapter.backupScrollingState();
        if (isAdded()) {
            NavigatorHost.find(this).openPlace(new FeedCommentPlace(model)
                    .setScrollingStateSaver(scrollingStateSaver)
                    .setShowKeyboard(focusToAddComment)
                    .setFocusToComments(focusToComments));
        }
    }

    @Override
    public void onHashTagClicked(String text) {
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(FeedFilter.byHashtag(text)));
    }

    @Override
    public void onNicknameClick(String nickname) {
        presenter.fireNicknameClick(nickname);
    }

    @Override
    public void onTabChanged(Tab tab) {
        presenter.fireTabSelected(tab);
    }

    @Override
    public void onGiftsClick() {
        presenter.fireGiftsClick();
    }

    @Override
    public void onAvatarClick(HeaderItem item) {
        presenter.fireAvatarClick();
    }

    @Override
    public void onChatClick(HeaderItem item) {
        if (checkFeedLimit()) {
            presenter.fireChatClick();
        }
    }

    @Override
    public void onCallClick(HeaderItem item) {
        if (checkFeedLimit()) {
            presenter.fireCallClick();
        }
    }

    @Override
    public void onPeriodClick(GamesChart item, StatisticsPeriod period) {
        presenter.firePlaytimePeriodClick(period);
    }

    @Override
    public void onGameClick(GamePlayDuration game) {
        openGameStats(slug, game.getGame().getGame());
    }

    @Override
    public void onTrackingAccessClick() {
        startActivityForResult(UsagesStatisticsPermissionActivity.newIntent(requireActivity(), UsagesFlow.profile), REQUEST_USAGE_PERMISSION);
    }

    public boolean isPremium() {
        return premium;
    }

    @Override
    public void onPreviewClick(StatisticsPreview preview) {
        openGameStats(slug, preview.getGame());
    }

    @Override
    public void onShowAllClick() {
        NavigatorHost.find(this).openPlace(new GamesPlace(slug));
    }

    @Override
    public void onOtgBannerClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.otg).setFlow("profile"));
    }

    private void onCreatePostClick() {
        if (checkFeedLimit()) {
            startActivity(CreatePostActivity.newIntent(requireContext(), null));
        }
    }

    /**
     * Premium users always pass. A non-premium user passes only when soft2 is off; when it is on,
     * the feed limit paywall opens and false is returned so the caller skips its action.
     */
    private boolean checkFeedLimit() {
        boolean premium = settings.supposedIsPremium();
        if (premium) {
            return true;
        }
        if (settings.isSoft2Enabled()) {
            NavigatorHost.find(this).openPlace(new PaywallPlace(Style.BASIC).setFlow("feed_limit"));
            return false;
        }
        return true;
    }

    /**
     * Reads the premium flag set by displayPremium, so the colours follow the last premium state
     * pushed by the presenter.
     */
    @Override public ActivityFeatures getCustomStyle() {
        if (premium) {
            return ActivityFeatures.begin().statusBarColorResource(R.color.plink_pro_background).navigationColorResource(R.color.plink_pro_background)
                    .tabsColorResource(R.color.plink_pro_background);
        } else {
            return ActivityFeatures.begin().statusBarDefault().navigationColorDefault().tabsColorDefault();
        }
    }

    /**
     * Scrolls to the top before refreshing so the reloaded list is shown from its start.
     */
    private void reloadFeedInternal() {
        binding.recyclerView.scrollToPosition(0);
        presenter.fireRefresh();
    }

    @Override
    public void onReopenScreen() {
        reloadFeedInternal();
    }

    /**
     * The analytics source is own_profile, then blogger_profile, then other_profile, checked in
     * that order, so the user's own profile wins even when the user is also a blogger.
     */
    @Override
    public void onClipClick(PostVM model) {
        String whence = presenter.isMine() ? "own_profile" : (presenter.isBlogger() ? "blogger_profile" : "other_profile");
        NavigatorHost.find(this).openDirect(ClipsListFragment.newInstance(model, whence));
    }

    @Override public boolean onSubscribeClick(PostVM model) {
        return false;
    }

    @Override public void onPostsByGameClick(SimpleGameVM game) {

    }
}
