/*
 * Drives the account-analysis walkthrough as a series of pages in a ViewPager, each page a
 * PageHolder appended to a list that the adapter shares. The presenter pushes games, stats,
 * achievements, gamer score and teammate candidates. Games, stats and achievements are queued in
 * unreceived, and each time the showing page reports timer expiry, the head of that queue becomes
 * the next page. When the queue is empty, the teammates pages follow: a start page, a loading page
 * while the presenter fetches candidates, then the candidate list, after which the next signup
 * fragment is attached. The fragment observes every holder it creates and releases them all when
 * its view is destroyed.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AddedGame;
import com.evnonia.plink.content.AnalyzedAchievement;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.TeammateCandidate;
import com.evnonia.plink.content.socket.AchievementsAddedMessage;
import com.evnonia.plink.content.socket.GameStatsMessage;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentAnalyzingBinding;
import com.evnonia.plink.databinding.PageAnalyzingAchievementsBinding;
import com.evnonia.plink.databinding.PageAnalyzingCandidatesBinding;
import com.evnonia.plink.databinding.PageAnalyzingGamesBinding;
import com.evnonia.plink.databinding.PageAnalyzingStartBinding;
import com.evnonia.plink.databinding.PageAnalyzingStatsBinding;
import com.evnonia.plink.databinding.PageAnalyzingTeammatesLoadingBinding;
import com.evnonia.plink.databinding.PageAnalyzingTeammatesStartBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyzingFragment extends BaseMvpFragment implements IBackgroundCustomizable, IAnalyzingView, PageHolder.StateObserver, BackClickListener {
    /**
     * Results received but not yet shown. They are added through OtherUtils.addElementToList with
     * AnalyzingInfo.COMPARATOR, which ranks by id, and showNextPage always removes index 0.
     */
    private final List<AnalyzingInfo> unreceived = new ArrayList<>();

    private FragmentAnalyzingBinding binding;
    private LayoutInflater inflater;
    /**
     * Pages in display order, with the start page at index 0. Adapter holds this same list object,
     * so a page is added by appending here and calling notifyDataSetChanged.
     */
    private List<PageHolder> holders;
    private Adapter adapter;

    /**
     * Stays empty until displayCandidates runs, and showTeammatesCandidates adds no page while it
     * is empty.
     */
    private List<TeammateCandidate> candidates = new ArrayList<>(0);
    private Account account;
    private GameSystem system;
    private AnalyzingPresenter presenter;

    /**
     * Null until the presenter sends a gamer score. The achievements page shows it only if it
     * arrived before that page is built.
     */
    private Integer gamerScore;

    /**
     * Set when its page is built in showNextPage. The final analytics event sends null for the
     * counts of a part that never got a page.
     */
    @Nullable
    private AnalyzingInfo.GamesInfo gamesInfo;
    @Nullable
    private AnalyzingInfo.AchievementsInfo achievementsInfo;

    /**
     * The account travels in the arguments Bundle under "account", so onCreate can read it back
     * through requireArguments(), which throws if no arguments were set.
     */
    public static AnalyzingFragment newInstance(Account account) {
        Bundle args = new Bundle();
        args.putParcelable("account", account);
        AnalyzingFragment fragment = new AnalyzingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.account = requireArguments().getParcelable("account");

        // The platform id selects the GameSystem whose colour, background and id are used by every
        // page and analytics event.
        this.system = GameSystem.getFromId(account.getPlatform());

        // The presenter subscribes to the socket in its constructor, so listening starts here,
        // before any view exists.
        this.presenter = registerPresenter(new AnalyzingPresenter(account, new DefaultComponentProvider()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.binding = FragmentAnalyzingBinding.inflate(inflater, container, false);

        Context context = binding.getRoot().getContext();

        // Only the start page exists at first, and later pages are appended as results are shown.
        // Registering this fragment as observer routes the page's expiry into onScrenTimeExpired.
        StartHolder holder = new StartHolder(PageAnalyzingStartBinding.inflate(inflater, this.binding.viewPager, false));
        holder.setColorAccent(ContextCompat.getColor(context, system.getColor()));
        holder.displayAvatar(account.getAvatar());
        holder.displayGameSystem(system);
        holder.displayUserName(account.getUsername());
        holder.registerStateObserver(this);
        AmplitudeEvents.logAnimationStart(system.getId(), account.getUsername());

        this.holders = new ArrayList<>();
        this.holders.add(holder);
        // Adapter stores a reference to holders, not a copy, which is why later appends appear
        // after notifyDataSetChanged.
        this.adapter = new Adapter(context, this.holders);
        this.binding.viewPager.setAdapter(this.adapter);

        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kicks off the start page animation. From here the flow advances only when a holder
        // reports through onScrenTimeExpired.
        startAnalyzing();
    }

    private void startAnalyzing() {
        for (PageHolder holder : this.holders) {
            if (holder instanceof StartHolder) {
                ((StartHolder) holder).startAnimation();
            }
        }
    }

    @Override
    public void displayGameAchievements(AchievementsAddedMessage message) {
        // Achievements are only queued. They get a page when showNextPage reaches them, after any
        // queued games and stats, since ACH has the highest of the three ids.
        OtherUtils.addElementToList(new AnalyzingInfo.AchievementsInfo(message.getAchievements(), message.getCount()),
                this.unreceived, AnalyzingInfo.COMPARATOR);
    }

    @Override
    public void displayGamerScore(Integer gamerScore) {
        // Only stored here. It is read when the achievements page is built and in the final
        // analytics event.
        this.gamerScore = gamerScore;
    }

    @Override
    public void displayCandidates(List<TeammateCandidate> candidates) {
        // Replaces the stored list. If the loading page is showing, requestTimeExpiration is
        // called on it; that page's expiry is what leads to showTeammatesCandidates.
        this.candidates = candidates;

        PageHolder active = this.adapter.getActivePage(this.binding.viewPager);
        if (active instanceof TeammatesLoadingHolder) {
            active.requestTimeExpiration();
        }
    }

    @Override
    public void displayGameStats(GameStatsMessage stats) {
        // A message with no stats has nothing to show and is dropped.
        if (stats.getStats().isEmpty()) return;

        PageHolder active = this.adapter.getActivePage(this.binding.viewPager);
        // While the stats page is on screen, new stats go straight into it instead of into the
        // queue.
        if (active instanceof StatsHolder) {
            ((StatsHolder) active).handleStatsAdded(stats);
            return;
        }

        UserGameVM game = stats.getGame();
        // Prefetches the game picture with Picasso so the stats page can use it later. Null or
        // empty URLs are skipped.
        if (game.getPicture() != null && game.getPicture().length() > 0) {
            PicassoInstance.get().load(game.getPicture()).fetch();
        }
        boolean handled = false;
        // All stats share one queued StatsInfo. The first message creates it, and later ones join
        // its list through a comparator that ranks higher percentile priority first, so priority 9
        // comes before 2.
        for (AnalyzingInfo info : this.unreceived) {
            if (info.id == AnalyzingInfo.STATS) {
                OtherUtils.addElementToList(stats, ((AnalyzingInfo.StatsInfo) info).stats,
                        (o1, o2) -> Integer.compare(o2.getPercentilePriority(), o1.getPercentilePriority()));
                handled = true;
                break;
            }
        }
        if (!handled) {
            OtherUtils.addElementToList(new AnalyzingInfo.StatsInfo(new ArrayList<>(Collections.singletonList(stats))),
                    this.unreceived, AnalyzingInfo.COMPARATOR);
        }
    }

    @Override
    public void displayGames(int count, List<AddedGame> games) {
        // Prefetches the background image of every added game before the games page needs it.
        for (AddedGame game : games) {
            if (game.getBackground() != null && game.getBackground().length() > 0) {
                PicassoInstance.get().load(game.getBackground()).fetch();
            }
        }

        OtherUtils.addElementToList(new AnalyzingInfo.GamesInfo(count, games), this.unreceived, AnalyzingInfo.COMPARATOR);

        // Once games arrive, requestTimeExpiration is called on a start page that is still on
        // screen.
        PageHolder active = this.adapter.getActivePage(this.binding.viewPager);
        if (active instanceof StartHolder) {
            active.requestTimeExpiration();
        }
    }

    /**
     * Turns the head of the queue into a page and shows it, or starts the teammates pages if
     * nothing is queued. A start page that expires before any result arrives therefore leads
     * straight to the teammates flow.
     */
    private void showNextPage() {
        if (this.unreceived.isEmpty()) {
            startTeammatesFlow();
            return;
        }

        AnalyzingInfo info = this.unreceived.remove(0);
        if (info instanceof AnalyzingInfo.GamesInfo) {
            this.gamesInfo = (AnalyzingInfo.GamesInfo) info;

            // Built with both the total count and the received game list. The analytics event
            // records the list size and the total separately.
            GamesHolder holder = new GamesHolder(PageAnalyzingGamesBinding.inflate(this.inflater, this.binding.viewPager, false), system);
            holder.displayGameCount(this.gamesInfo.total);
            holder.populateGames(this.gamesInfo.total, this.gamesInfo.games);
            holder.registerStateObserver(this);
            AmplitudeEvents.logAnimationGames(system.getId(), account.getUsername(), this.gamesInfo.games.size(), this.gamesInfo.total);

            this.holders.add(holder);
            this.adapter.notifyDataSetChanged();

            // Moving to the last index shows the page just appended.
            this.binding.viewPager.setCurrentItem(this.holders.size() - 1);
        } else if (info instanceof AnalyzingInfo.StatsInfo) {
            AnalyzingInfo.StatsInfo statsInfo = (AnalyzingInfo.StatsInfo) info;
            // The page receives the queued list object itself. After this point, new stats reach
            // it through handleStatsAdded while it is the active page.
            StatsHolder holder = new StatsHolder(PageAnalyzingStatsBinding.inflate(this.inflater, this.binding.viewPager, false),
                    system, statsInfo.stats);
            holder.registerStateObserver(this);
            holder.populateStats();
            List<String> statsName = new ArrayList<>();
            for (GameStatsMessage stats : statsInfo.stats) {
                statsName.add(stats.getGame().getName());
            }
            AmplitudeEvents.logAnimationStats(system.getId(), account.getUsername(), statsInfo.stats.size(), statsName);

            this.holders.add(holder);
            this.adapter.notifyDataSetChanged();
            this.binding.viewPager.setCurrentItem(this.holders.size() - 1);
        } else if (info instanceof AnalyzingInfo.AchievementsInfo) {
            // Only the first achievements result gets a page. A later one is dropped, and the flow
            // moves on to the next queued result.
            if (this.achievementsInfo != null) {
                showNextPage();
                return;
            }
            this.achievementsInfo = (AnalyzingInfo.AchievementsInfo) info;

            AchievementsHolder holder = new AchievementsHolder(PageAnalyzingAchievementsBinding.inflate(this.inflater, this.binding.viewPager, false), system);
            holder.registerStateObserver(this);
            holder.bindHeader(this.achievementsInfo.total);
            // The gamer score is optional. If it has not arrived yet, the page is built without it
            // and the analytics event gets null.
            if (this.gamerScore != null) {
                holder.bindGamerScore(this.gamerScore);
            }
            holder.populateAchievements(this.achievementsInfo.achievements);
            // Splits the shown achievements by isRare for analytics, e.g. 5 achievements with 2
            // rare give counts of 2 and 3.
            int rareAchievements = 0;
            int commonAchievements = 0;
            for (AnalyzedAchievement achievement : this.achievementsInfo.achievements) {
                if (achievement.isRare()) {
                    rareAchievements++;
                } else {
                    commonAchievements++;
                }
            }
            AmplitudeEvents.logAnimationAchieves(system.getId(),
                    this.achievementsInfo.total,
                    this.achievementsInfo.achievements.size(),
                    this.gamerScore,
                    rareAchievements,
                    commonAchievements);

            addHolderAndShow(holder);
        }
    }

    /**
     * Appends to the shared holders list, refreshes the pager, and moves to the new last page.
     */
    private void addHolderAndShow(PageHolder holder) {
        this.holders.add(holder);
        this.adapter.notifyDataSetChanged();
        this.binding.viewPager.setCurrentItem(this.holders.size() - 1);

    }

    /**
     * Teammates start page, whose expiry starts the teammate search. startAnimation runs only
     * after the page has been added to the pager.
     */
    private void startTeammatesFlow() {
        TeammatesStartHolder holder = new TeammatesStartHolder(
                PageAnalyzingTeammatesStartBinding.inflate(inflater, this.binding.viewPager, false), system);
        holder.displayAvatar(account.getAvatar());
        holder.displayUserName(account.getUsername());
        holder.registerStateObserver(this);

        this.addHolderAndShow(holder);
        holder.startAnimation();
    }

    @Override
    public void onScrenTimeExpired(PageHolder holder) {
        // Teammates pages advance whichever page is active; all other pages advance only when they
        // are the one showing.
        if (holder instanceof TeammatesStartHolder) {
            AmplitudeEvents.logAnimationTeammatesClick(system.getId());
            // Requests teammates from the presenter, then shows the loading page, which waits for
            // displayCandidates.
            presenter.fireTeammatesFindClick();
            showTeammatesFinding();
            return;
        }
        if (holder instanceof TeammatesCandidatesHolder) {
            AmplitudeEvents.logAnimationDone(
                    system.getId(),
                    this.gamesInfo != null ? this.gamesInfo.games.size() : null,
                    this.gamesInfo != null ? this.gamesInfo.total : null,
                    this.achievementsInfo != null ? this.achievementsInfo.achievements.size() : null,
                    this.achievementsInfo != null ? this.achievementsInfo.total : null,
                    this.gamerScore
            );
            // Final page: logs the summary and leaves for the next signup fragment.
            showAccountConnectedScreen();
            return;
        }
        if (holder instanceof TeammatesLoadingHolder) {
            // The loading page supplies the teammate total shown on the candidates page. If no
            // candidates are stored, no page is added here.
            showTeammatesCandidates(((TeammatesLoadingHolder) holder).getTotalTeammates());
            return;
        }
        if (this.adapter.getActivePage(this.binding.viewPager) == holder) {
            // We need avoid expired timers from previous pages
            showNextPage();
        }
    }

    private void showAccountConnectedScreen() {
        // Deferred with postResume instead of run at once. SignupFragmentsFactory picks the next
        // fragment from this fragment and the account.
        postResume(() -> SignupFragmentsFactory.attachNextFragment(
                AnalyzingFragment.this,
                account
        ));
    }

    private void showTeammatesCandidates(int total) {
        if (this.candidates.size() > 0) {
            TeammatesCandidatesHolder holder = new TeammatesCandidatesHolder(PageAnalyzingCandidatesBinding.inflate(inflater, binding.viewPager, false), system);
            holder.registerStateObserver(this);
            holder.displayTeammatesCount(total);
            holder.populateCandidates(total, this.candidates);
            List<String> candidatesGame = new ArrayList<>();
            for (TeammateCandidate candidate : this.candidates) {
                // A candidate without a game is logged as null, so the list keeps exactly one
                // entry per candidate.
                candidatesGame.add(candidate.getGame() != null ? candidate.getGame().getName() : null);
            }
            AmplitudeEvents.logAnimationTeammatesShown(system.getId(), candidatesGame);
            addHolderAndShow(holder);
        }
    }

    private void showTeammatesFinding() {
        TeammatesLoadingHolder holder = new TeammatesLoadingHolder(
                PageAnalyzingTeammatesLoadingBinding.inflate(inflater, this.binding.viewPager, false),
                system
        );
        holder.displayAvatar(account.getAvatar());
        holder.displayUserName(account.getUsername());
        holder.registerStateObserver(this);

        this.addHolderAndShow(holder);
        holder.startAnimation();
    }

    @Override
    public void onDestroyView() {
        // Drops view references and unregisters this fragment from every holder before destroying
        // them. The list is emptied, and onCreateView builds a fresh one.
        this.binding = null;
        this.inflater = null;
        for (PageHolder holder : this.holders) {
            holder.unregisterStateObserver(this);
            holder.destroy();
        }
        this.holders.clear();
        super.onDestroyView();
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // Falls back to the generic games background when the platform's background resource id is
        // 0.
        return Optional.wrap(system.getBackground() != 0 ? system.getBackground() : R.drawable.background_games_other);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Pager adapter over the fragment's holders list. Each page's view is the holder's itemView,
     * which also serves as the page key in isViewFromObject.
     */
    private static class Adapter extends PagerAdapter {
        final Context context;
        final List<PageHolder> holders;

        Adapter(Context context, List<PageHolder> holders) {
            this.context = context.getApplicationContext();
            this.holders = holders;
        }

        /**
         * The active page is the holder at the pager's current index. This works because holders
         * and pager positions share one order.
         */
        PageHolder getActivePage(ViewPager pager) {
            return this.holders.get(pager.getCurrentItem());
        }

        @Override
        public int getCount() {
            return this.holders.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The holder creates its view in advance, and it is only attached here. destroyItem
            // detaches it without destroying the holder.
            View view = this.holders.get(position).itemView;
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
