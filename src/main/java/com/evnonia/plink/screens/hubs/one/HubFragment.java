/*
 * Shows one hub: a header with artwork, name and counters, a collapsing app bar and a tabbed pager
 * of posts, chats, an optional leaderboard and streams. The tab list built in onCreateView drives
 * page creation and titles in the nested adapter, and selecting a page logs analytics and shows
 * the sort button only on the posts tab. The hub posts sort setting is observed to update that
 * button's icon and changed through a popup menu, whose open windows are tracked so a back press
 * closes them first. As the app bar collapses, header alpha is interpolated and the height still
 * hidden is forwarded to live tab fragments.
 */
package com.evnonia.plink.screens.hubs.one;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.FragmentHubBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseFragment;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.hubs.one.chats.HubChatsFragment;
import com.evnonia.plink.screens.hubs.one.ladder.LadderFragment;
import com.evnonia.plink.screens.hubs.one.posts.HubPostsFragment;
import com.evnonia.plink.screens.hubs.one.streams.HubStreamsFragment;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.menu.MenuPopopWindow;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HubFragment extends BaseFragment implements IMvpView, BackClickListener {

    /**
     * These are tab ids kept in tabs, not pager positions: without a leaderboard, streams (id 3)
     * sits at position 2.
     */
    private static final int TAB_POSTS = 0;
    private static final int TAB_CHATS = 1;
    private static final int TAB_LEADERBOARD = 2;
    private static final int TAB_STREAMS = 3;

    private FragmentHubBinding binding;
    private Hub hub;
    private String analyticsFlow;
    private FragmentsAdapter fragmentsAdapter;
    private ISettings settings;

    private final List<Integer> tabs = new ArrayList<>();
    /**
     * Weak references keep popups from being held here; each entry is removed when its popup is
     * dismissed.
     */
    private final List<Reference<PopupWindow>> dismissOnBack = new LinkedList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Hub and flow travel in the arguments bundle and are read back in onCreate.
     */
    public static HubFragment newInstance(Hub hub, String analyticsFlow) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("hub", hub);
        bundle.putString("analyticsFlow", analyticsFlow);
        HubFragment fragment = new HubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hub = requireArguments().getParcelable("hub");
        analyticsFlow = requireArguments().getString("analyticsFlow");
        settings = SettingsInstance.get();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHubBinding.inflate(inflater, container, false);
        Context ctx = binding.getRoot().getContext();
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.toolbarTitle.setText(hub.getName());
        ImageLoader.get()
                .load(hub.getPicture())
                .into(binding.backgroundImage);
        ImageLoader.get()
                .load(hub.getLogo())
                .resize(200, 200)
                .centerCrop()
                .roundCorners(ViewUtils.dpToPx(ctx, 8))
                .into(binding.logo);
        binding.title.setText(hub.getName());
        binding.users.setText(UiUtil.formatCount(ctx, hub.getUsersCount()).getFormatted());
        binding.squads.setText(UiUtil.formatCount(ctx, hub.getSquadsCount()).getFormatted());
        // Squad and stream counters are hidden when they are zero; the user count is always shown.
        binding.squads.setVisibility(hub.getSquadsCount() > 0 ? View.VISIBLE : View.GONE);
        binding.streams.setText(UiUtil.formatCount(ctx, hub.getStreamsCount()).getFormatted());
        binding.streams.setVisibility(hub.getStreamsCount() > 0 ? View.VISIBLE : View.GONE);

        // With at most four tabs, a limit of three keeps every page alive whichever tab is
        // current.
        binding.viewPager.setOffscreenPageLimit(3);

        // The list is cleared because the view can be rebuilt while this fragment, and so this
        // list, lives on.
        tabs.clear();
        tabs.add(TAB_POSTS);
        tabs.add(TAB_CHATS);
        if (hub.isHasLeaderboard()) {
            tabs.add(TAB_LEADERBOARD);
        }
        tabs.add(TAB_STREAMS);

        // The adapter holds this same list, so positions mean the same thing here and in the page
        // listener.
        fragmentsAdapter = new FragmentsAdapter(getChildFragmentManager(), ctx, hub, tabs);
        binding.viewPager.setAdapter(fragmentsAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                syncSortButtonVisibility(position);
                // Switches on the tab id at that position, not on the position itself.
                switch (tabs.get(position)) {
                    case TAB_LEADERBOARD:
                        AmplitudeEvents.logHubLeaderboard(hub.getName());
                        break;
                    case TAB_POSTS:
                        break;
                    case TAB_CHATS:
                        AmplitudeEvents.logHubChats(hub.getName(), hub.getSlug());
                        break;
                    case TAB_STREAMS:
                        AmplitudeEvents.logHubStreams(hub.getName());
                        break;
                }
            }
        });
        // Four tabs scroll; three fit as fixed tabs.
        binding.tabLayout.setTabMode(tabs.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.appbar.addOnOffsetChangedListener(onOffsetChangedListener);

        // Hub selection is logged only on a fresh creation, not when state is being restored.
        if (savedInstanceState == null) {
            AmplitudeEvents.logHubGameSelect(hub.getName(), true, analyticsFlow, hub.getStreamsCount());
        }

        ImageView sortView = binding.sorting;
        // Icon updates run on the main thread; this subscription is cleared in onDestroyView
        // before the binding is released.
        compositeDisposable.add(settings
                .observeHubPostsSort(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sort -> {
                    switch (sort) {
                        case time:
                            sortView.setImageResource(R.drawable.ic_hub_posts_sort_time);
                            break;
                        case likes:
                            sortView.setImageResource(R.drawable.ic_hub_posts_sort_likes);
                            break;
                    }
                }));
        sortView.setOnClickListener(v -> showPostSortPopup());
        // Sets the starting visibility, since onPageSelected is not called for the page shown
        // first.
        syncSortButtonVisibility(binding.viewPager.getCurrentItem());

        return binding.getRoot();
    }

    private void syncSortButtonVisibility(int position) {
        int fragmentType = tabs.get(position);
        if (fragmentType == TAB_POSTS) {
            binding.sorting.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's layout space on other tabs.
            binding.sorting.setVisibility(View.INVISIBLE);
        }
    }

    private void showPostSortPopup() {
        List<Item<String>> items = new ArrayList<>();
        items.add(new Item("like", getString(R.string.hub_posts_sort_by_likes), R.drawable.ic_hub_posts_sort_likes));
        items.add(new Item("date", getString(R.string.hub_posts_sort_by_time), R.drawable.ic_hub_posts_sort_time));
        // The menu ids "like" and "date" map to the likes and time sort values; the observer above
        // then updates the icon.
        final PopupWindow p = MenuPopopWindow.create(requireActivity(), items, i -> {
            switch (i.getId()) {
                case "like":
                    settings.setHubPostsSort(ISettings.Sort.likes);
                    break;
                case "date":
                    settings.setHubPostsSort(ISettings.Sort.time);
                    break;
            }
        });
        WeakReference<PopupWindow> ref = new WeakReference<>(p);
        dismissOnBack.add(ref);
        // Whatever closes the popup, its entry leaves the back-press list.
        p.setOnDismissListener(() -> dismissOnBack.remove(ref));
        // The negative y offset of the button's height places the popup over the button instead of
        // below it.
        p.showAsDropDown(binding.sorting, 0, -binding.sorting.getHeight(), Gravity.TOP);
    }

    /**
     * Disposing here is final; onDestroyView only clears, so a rebuilt view can subscribe again.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        fragmentsAdapter.clear();
        fragmentsAdapter = null;
        // The offset listener reads binding, so it is removed before binding is set to null.
        binding.appbar.removeOnOffsetChangedListener(onOffsetChangedListener);
        binding = null;
        super.onDestroyView();
    }

    private final AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        final Interpolator interpolator = new AccelerateInterpolator(3f);

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The collapsible range is the app bar minus the tab strip; verticalOffset runs from 0
            // when expanded to minus that range when collapsed.
            int totalScroll = appBarLayout.getHeight() - binding.tabLayout.getHeight();
            float scrolled = (float) (totalScroll - Math.abs(verticalOffset)) / totalScroll;
            // An accelerate factor of 3 raises the fraction to the sixth power: app bar 600, tabs
            // 100, offset -250 gives 0.5, so alpha is about 0.016 and the header fades early.
            float alphaVisible = interpolator.getInterpolation(scrolled);
            binding.logo.setAlpha(alphaVisible);
            binding.title.setAlpha(alphaVisible);
            binding.subtitle.setAlpha(alphaVisible);
            binding.tintView.setAlpha(1f - alphaVisible);
            binding.toolbarTitle.setAlpha(1f - alphaVisible);
            // Passes the header height still expanded, 250 in that example and 0 once fully
            // collapsed.
            fragmentsAdapter.setBottomHidden(totalScroll + verticalOffset);
        }
    };

    @Override
    public boolean onBackPressed() {
        // Returns false after closing any open popups and true when none are open.
        if (dismissOnBack.size() > 0) {
            // Iterates a copy because each dismiss runs a listener that removes its entry from
            // dismissOnBack.
            for (Reference<PopupWindow> ref : new LinkedList<>(dismissOnBack)) {
                PopupWindow p = ref.get();
                if (p != null) {
                    p.dismiss();
                }
            }
            dismissOnBack.clear();
            return false;
        }
        return true;
    }

    /**
     * Builds tab fragments from the shared tabs list and keeps live ones by position so the hidden
     * bottom height can be pushed to them.
     */
    private static class FragmentsAdapter extends FragmentStatePagerAdapter {

        final Context context;
        final Hub hub;
        final List<Integer> tabs;
        int bottomHiddenPixels;
        final SparseArray<Fragment> fragmentSparseArray = new SparseArray<>();

        FragmentsAdapter(FragmentManager fm, Context context, Hub hub, List<Integer> tabs) {
            // Only the current page is resumed; the others stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
            this.hub = hub;
            this.tabs = tabs;
        }

        /**
         * Called from onDestroyView so the adapter stops referring to the old view's fragments.
         */
        void clear() {
            fragmentSparseArray.clear();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            // Keeps the array limited to pages that are still instantiated.
            fragmentSparseArray.remove(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Only called when the fragment manager has no existing fragment for this position, so
            // tracking happens in instantiateItem instead.
            int tab = tabs.get(position);
            final BaseMvpFragment fragment;
            switch (tab) {
                case TAB_POSTS:
                    fragment = HubPostsFragment.newInstance(hub);
                    break;
                case TAB_CHATS:
                    fragment = HubChatsFragment.newInstance(hub);
                    break;
                case TAB_LEADERBOARD:
                    fragment = LadderFragment.newInstance(hub);
                    break;
                case TAB_STREAMS:
                    fragment = HubStreamsFragment.newInstance(hub);
                    break;
                default:
                    // Any id outside the four tab constants fails fast here and in getPageTitle.
                    throw new IllegalStateException();
            }
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                fragmentSparseArray.put(position, (Fragment) object);
                // A new or restored page gets the current hidden height straight away.
                applyBottomHiddenPart((Fragment) object);
            }
            return object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            int which = tabs.get(position);
            final CharSequence title;
            switch (which) {
                case TAB_POSTS:
                    title = context.getString(R.string.hub_tab_1_title);
                    break;
                case TAB_CHATS:
                    title = context.getString(R.string.hub_tab_3_title);
                    break;
                case TAB_LEADERBOARD:
                    title = context.getString(R.string.hub_tab_2_title);
                    break;
                case TAB_STREAMS:
                    title = context.getString(R.string.hub_tab_streams_title);
                    break;
                default:
                    throw new IllegalStateException();
            }
            return title;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        void applyBottomHiddenPart(Fragment fragment) {
            if (fragment instanceof IPartiallyHiddable) {
                ((IPartiallyHiddable) fragment).onHiddenPartChanged(bottomHiddenPixels);
            }
        }

        void setBottomHidden(int bottomHiddenPixels) {
            // Repeated offsets are ignored, so fragments are only told about real changes.
            if (this.bottomHiddenPixels != bottomHiddenPixels) {
                this.bottomHiddenPixels = bottomHiddenPixels;
                // Walks the sparse array by index and looks up each fragment by its position key.
                for (int i = 0; i < fragmentSparseArray.size(); i++) {
                    int index = fragmentSparseArray.keyAt(i);
                    Fragment fragment = fragmentSparseArray.get(index);
                    applyBottomHiddenPart(fragment);
                }
            }
        }
    }
}
