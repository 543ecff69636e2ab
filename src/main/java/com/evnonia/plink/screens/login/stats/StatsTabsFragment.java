/*
 * Shows one swipeable stats page per game on the account's platform during sign-up, with a tab for
 * each page, and moves on to the platform-connected screen when the user continues. The presenter
 * owns the entry list and pushes it through displayData and notifyEntryChanged; the fragment turns
 * that list into a pager adapter and relabels the tabs. App bar scrolling fades the header, sets
 * the host's blackout level and resizes a spacer on every page. Continuing either opens the
 * connected screen at once or asks a LoginActivity host for a paywall, and a local broadcast sent
 * when the paywall is dismissed opens the connected screen later.
 */
package com.evnonia.plink.screens.login.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSignupStatsBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.login.BlackoutControl;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.connected.PlatformConnectedFragment;
import com.evnonia.plink.screens.login.stats.builder.UiBuilderFactory;
import com.evnonia.plink.screens.pro.PaywallUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StatsTabsFragment extends BaseMvpFragment implements IStatsTabsView, IBackgroundCustomizable {

    private static final String ARG_ACCOUNT = "account";
    /**
     * Local broadcast action that triggers openPlatformConnected; it is listened for only between
     * onAttach and onDetach.
     */
    private static final String ACTION_SUBSCRIPTION_DISSMISSED = "plink.SUBSCRIPTION_ACTION_DISSMISSED";
    private FragmentSignupStatsBinding binding;

    private Account account;
    private GameSystem system;
    private StatsTabsPresenter presenter;
    private LocalBroadcastManager broadcastManager;
    private Adapter adapter;
    private ISettings settings;


    /**
     * Created with the fragment and cleared only in onDestroy, so one receiver instance serves
     * every attach and detach cycle.
     */
    private final IntenalBroadcastReceiver subscriptionBroadcastReceiver = new IntenalBroadcastReceiver(this);
    private final UiBuilderFactory uiBuilderFactory = new UiBuilderFactory();
    /**
     * The host activity, cast in onAttach and dropped in onDetach; app bar scrolling reports its
     * fade level here.
     */
    private BlackoutControl blackoutControl;

    public StatsTabsFragment() {

    }

    /**
     * The account is the only argument; onCreate requires it and uses its platform to pick the
     * GameSystem.
     */
    public static StatsTabsFragment newInstance(@NonNull Account account) {
        StatsTabsFragment fragment = new StatsTabsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ACCOUNT, account);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = requireArguments().getParcelable(ARG_ACCOUNT);
        settings = SettingsInstance.get();
        // requireNonNull fails fast when the argument bundle lacks the account, before the
        // platform lookup runs.
        system = GameSystem.getFromId(Objects.requireNonNull(account).getPlatform());
        presenter = registerPresenter(new StatsTabsPresenter(account));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement BlackoutControl; any other activity makes this cast throw
        // ClassCastException.
        blackoutControl = (BlackoutControl) context;
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(subscriptionBroadcastReceiver, new IntentFilter(ACTION_SUBSCRIPTION_DISSMISSED));
    }

    @Override
    public void onDetach() {
        blackoutControl = null;
        broadcastManager.unregisterReceiver(subscriptionBroadcastReceiver);
        broadcastManager = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentSignupStatsBinding.inflate(inflater, container, false);

        // Starts with an empty list, which by the adapter's rule gives a single "other" page until
        // displayData supplies entries.
        adapter = new Adapter(new ArrayList<>(0), uiBuilderFactory);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The page index is passed unchanged; the "other" page's index lies past the entry
                // list, and fireGameSelected handles that case.
                presenter.fireGameSelected(i);
            }
        });
        // With auto refresh on, the tabs are rebuilt from whichever adapter the pager holds, which
        // is why displayData relabels every tab after swapping adapters.
        binding.tabLayout.setupWithViewPager(binding.viewPager, true);

        binding.smallIcon.setImageResource(system.getIcon32());
        binding.title.setText(system.getDisplayName());


        binding.buttonContinue.setOnClickListener(v -> presenter.fireContinueClick());
        binding.appbar.addOnOffsetChangedListener(onOffsetChangedListener);

        return binding.getRoot();
    }

    private final AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int scrollRange = appBarLayout.getTotalScrollRange();
            int absValue = Math.abs(verticalOffset);

            // Fraction of the collapse, from 0 when fully expanded to 1 when collapsed; e.g. a
            // range of 300 and an offset of -150 give 0.5, so the titles are half transparent, the
            // blackout is at 0.5 and each page's spacer is 150 px tall.
            final float fraction = (float) absValue / scrollRange;

            binding.titlesLayout.setAlpha(1f - fraction);
            blackoutControl.setBlackoutAlpha(fraction);
            // Guards the period in which onDestroyView has cleared the adapter.
            if (adapter != null) {
                adapter.setOtherSpaceHeight(scrollRange - absValue);
            }
        }
    };


    /**
     * Leaves this screen by popping the top back-stack entry, then replacing the front container
     * with PlatformConnectedFragment for this account and adding that to the back stack.
     */
    private void openPlatformConnected() {
        FragmentManager fm = getParentFragmentManager();
        // The pop is queued first, so it runs ahead of the replace transaction below.
        fm.popBackStack();


        // commitAllowingStateLoss lets this run even after the host's state has been saved, such
        // as from the broadcast path, at the cost of the transaction being lost if the activity is
        // later restored.
        fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.front_activity_container, PlatformConnectedFragment.newInstance(account, false))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void goNext() {
        // The paywall is shown only when PaywallUtils allows it and the host is a LoginActivity;
        // in every other case the user goes straight to the connected screen. On the paywall path,
        // moving on is left to the dismissal broadcast.
        if (PaywallUtils.canShowPaywall(settings)) {
            if (getActivity() instanceof LoginActivity) {
                showPaywall();
            } else {
                openPlatformConnected();
            }
        } else {
            openPlatformConnected();
        }
    }

    @Override
    public void showError(Throwable t) {
        StringUtils.handleError(t);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops it from touching the binding after the binding is
        // cleared below.
        binding.appbar.removeOnOffsetChangedListener(onOffsetChangedListener);
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clearing the weak reference turns any broadcast that arrives after destruction into a
        // no-op.
        subscriptionBroadcastReceiver.release();
        super.onDestroy();
    }

    @Override
    public void displayData(List<StatsEntry> list) {
        // The page layout, including whether an "other" page exists, depends only on the entry
        // count. If the count is unchanged, the adapter is kept and its live pages are rebound in
        // place. A different count needs a new adapter, because hasOtherTab and the page count are
        // fixed when an adapter is constructed.
        if (list.size() == adapter.entries.size()) {
            adapter.entries.clear();
            adapter.entries.addAll(list);
            adapter.rebindAll();
        } else {
            // setAdapter discards the existing pages, and the tab list is rebuilt from the new
            // adapter before the loop below labels it.
            adapter = new Adapter(list, uiBuilderFactory);
            binding.viewPager.setAdapter(adapter);
        }

        final TabLayout tabLayout = binding.tabLayout;
        final Context context = tabLayout.getContext();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The last tab is the "other" page only when the adapter has one; every other index
            // maps to the entry at the same position in list.
            if (adapter.hasOtherTab && i == tabLayout.getTabCount() - 1) {
                if (tab != null) {
                    tab.setIcon(R.drawable.ic_signup_stats_other);
                    tab.setText(R.string.signup_stats_other_tab);
                }
            } else {
                // The tab's label and icon come from the UI builder chosen by the game's slug, the
                // same lookup bind uses for the page content.
                StatsEntry entry = list.get(i);
                final StatsUiCreator builder = uiBuilderFactory.getBuilder(entry.getGame().getSlug());
                if (tab != null) {
                    tab.setText(builder.getShortName(context));
                    tab.setIcon(builder.getIcon());
                }
            }
        }

    }

    @Override
    public void notifyEntryChanged(int position) {
        // position indexes the presenter's list; the adapter finds the page holder through the
        // entry itself and does nothing if that page is not currently instantiated.
        adapter.rebind(adapter.entries.get(position));
    }

    @Override
    public void showPaywall() {
        // The hard or soft choice also selects the source tag passed to the activity; outside a
        // LoginActivity host nothing is shown.
        final boolean hardPaywall = PaywallUtils.isHardPaywallRequired(settings);
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).showPaywall(hardPaywall, hardPaywall ? "signup_stats_hard" : "signup_stats_soft");
        }
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // A background of 0 means the GameSystem has none, so the generic games background is used
        // instead.
        if (system.getBackground() != 0) {
            return Optional.wrap(system.getBackground());
        } else {
            return Optional.wrap(R.drawable.background_games_other);
        }
    }

    /**
     * Caches the views of one regular stats page; the recycler gets a vertical LinearLayoutManager
     * once here, and bind later swaps only its adapter.
     */
    private static final class TabHolder {
        final View rootView;
        final RecyclerView recyclerView;
        final View loadingLayout;
        final ImageView logoView;
        final View spaceView;
        final ImageView backgroundView;

        TabHolder(View view) {
            rootView = view;
            recyclerView = view.findViewById(R.id.recyclerView);
            loadingLayout = view.findViewById(R.id.loadingLayout);
            logoView = view.findViewById(R.id.logo);
            spaceView = view.findViewById(R.id.space);
            backgroundView = view.findViewById(R.id.background);

            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }

    /**
     * Pager adapter with one page per entry plus, when there is at most one entry, a trailing
     * "other" page. For example, one entry gives two pages, index 0 for the entry and index 1 for
     * "other"; no entries give a single "other" page at index 0; three entries give three pages
     * and no "other" page.
     */
    private static class Adapter extends PagerAdapter {
        final boolean hasOtherTab;
        final UiBuilderFactory builderFactory;
        final List<StatsEntry> entries;
        /**
         * Holders of the regular pages currently instantiated, keyed by page position; the "other"
         * page is tracked separately through otherSpaceView.
         */
        final SparseArray<TabHolder> holderSparseArray = new SparseArray<>();
        /**
         * The last spacer height reported by the app bar, applied to pages created later so they
         * match the pages already shown.
         */
        int otherSpaceHeight;
        View otherSpaceView;

        Adapter(List<StatsEntry> list, UiBuilderFactory factory) {
            entries = list;
            builderFactory = factory;
            hasOtherTab = list.size() <= 1;
        }

        @Override
        public int getCount() {
            return hasOtherTab ? entries.size() + 1 : entries.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == o;
        }

        /**
         * Stores the height for future pages, then resizes the spacer on the "other" page and on
         * every live regular page; setLayoutParams is called again so that each change triggers a
         * new layout.
         */
        void setOtherSpaceHeight(int height) {
            otherSpaceHeight = height;
            if (otherSpaceView != null) {
                final ViewGroup.LayoutParams params = otherSpaceView.getLayoutParams();
                params.height = height;
                otherSpaceView.setLayoutParams(params);
            }

            for (int i = 0; i < holderSparseArray.size(); i++) {
                final int key = holderSparseArray.keyAt(i);
                final TabHolder holder = holderSparseArray.get(key);
                final ViewGroup.LayoutParams params = holder.spaceView.getLayoutParams();
                params.height = height;
                holder.spaceView.setLayoutParams(params);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // The last position is the "other" page only when hasOtherTab is set; that page keeps
            // no holder and is not bound to an entry.
            if (hasOtherTab && position == getCount() - 1) {
                View view = inflater.inflate(R.layout.tab_signup_stats_other, container, false);
                otherSpaceView = view.findViewById(R.id.space);
                // The height is set directly before the view is added, so no extra layout request
                // is needed here, unlike in setOtherSpaceHeight.
                otherSpaceView.getLayoutParams().height = otherSpaceHeight;
                container.addView(view);
                return view;
            } else {
                View view = inflater.inflate(R.layout.tab_signup_stats, container, false);
                TabHolder holder = new TabHolder(view);
                holder.spaceView.getLayoutParams().height = otherSpaceHeight;
                // The holder is registered before bind so that rebind and setOtherSpaceHeight can
                // reach this page for as long as it stays instantiated.
                holderSparseArray.put(position, holder);
                bind(entries.get(position), holder);
                container.addView(view);
                return view;
            }
        }

        /**
         * Rebinds every live regular page to the entry at its position; every key must still be a
         * valid index into entries, which holds while the page count is unchanged.
         */
        void rebindAll() {
            for (int i = 0; i < holderSparseArray.size(); i++) {
                final int key = holderSparseArray.keyAt(i);
                final TabHolder holder = holderSparseArray.get(key);
                final StatsEntry entry = entries.get(key);

                bind(entry, holder);
            }
        }

        void rebind(@NonNull StatsEntry entry) {
            TabHolder holder = null;
            // indexOf relies on StatsEntry equality; an entry that is no longer in the list yields
            // -1, and nothing is bound.
            int id = entries.indexOf(entry);
            if (id != -1) {
                holder = holderSparseArray.get(id);
            }

            if (holder != null) {
                bind(entry, holder);
            }
        }


        @SuppressWarnings("unchecked")
        void bind(@NonNull StatsEntry entry, @NonNull TabHolder holder) {
            final Context context = holder.rootView.getContext();
            final StatsUiCreator builder = builderFactory.getBuilder(entry.getGame().getSlug());

            // A nonzero drawable takes precedence; otherwise the builder's plain color fills the
            // background.
            if (builder.getBackground() != 0) {
                holder.backgroundView.setBackgroundResource(builder.getBackground());
            } else {
                holder.backgroundView.setBackgroundColor(builder.getBackgroundColor(context));
            }

            holder.logoView.setImageResource(builder.getLogo());

            // Only ready and loading change the page. Ready swaps in a fresh stats adapter built
            // from the entry's data, and loading shows the loading layout. Any other state leaves
            // the page as it was.
            switch (entry.getState()) {
                case ready:
                    holder.loadingLayout.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.recyclerView.setAdapter(builder.createRawAdapter(context, entry.getGame().simplify(), entry.getData()));
                    break;
                case loading:
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.loadingLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
            // Clearing otherSpaceView stops setOtherSpaceHeight from resizing a page that has left
            // the pager.
            if (hasOtherTab && position == getCount() - 1) {
                otherSpaceView = null;
            }
            // Removing the holder keeps rebind and rebindAll away from destroyed pages; the
            // "other" page never has a holder, so the lookup returns null for it.
            final TabHolder holder = holderSparseArray.get(position);
            if (holder != null) {
                holderSparseArray.remove(position);
            }
            container.removeView((View) view);
        }
    }

    /**
     * Receiver for the subscription-dismissed action; it holds the fragment weakly, so the
     * broadcast registration alone does not keep the fragment reachable.
     */
    private final static class IntenalBroadcastReceiver extends BroadcastReceiver {
        final Reference<StatsTabsFragment> fragmentReference;

        IntenalBroadcastReceiver(StatsTabsFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        void release() {
            fragmentReference.clear();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            StatsTabsFragment fragment = fragmentReference.get();
            // The action is checked again, and the fragment must still be referenced; the
            // navigation is then handed to postResume as the fragment's own openPlatformConnected.
            if (ACTION_SUBSCRIPTION_DISSMISSED.equals(intent.getAction()) && fragment != null) {
                fragment.postResume(Objects.requireNonNull(fragment)::openPlatformConnected);
            }
        }
    }


}
