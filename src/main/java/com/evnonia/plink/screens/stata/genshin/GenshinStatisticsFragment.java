/*
 * Shows a user's game statistics in a three-page pager (summary list, character details, spiral
 * abyss list) driven by a presenter that calls back through the IGenshinStatisticsView methods.
 * onCreate builds the presenter and a FakeProgressHandler from the fragment arguments.
 * onCreateView builds one holder per tab, keyed by the TAB_ constants, and hands them to a
 * PagerAdapter. displayData fills all three tabs from one GenshinStatistics object. On the
 * characters tab, the reliquaryIndex and constellationIndex fields of AvatarHolder are the shared
 * selection state: every click sets one and clears the other, then rebinds both detail panels so
 * only the selected one shows.
 */
package com.evnonia.plink.screens.stata.genshin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.evnonia.plink.R;
import com.evnonia.plink.api.model.GenshinStatistics;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStatisticsGenshinBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.genshin.picker.HorizontalPickerView;
import com.evnonia.plink.screens.stata.genshin.picker.PickerEntry;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's view, the fake progress receiver for the loading bar, and the source of
 * custom status and navigation bar colors for the host activity.
 */
public class GenshinStatisticsFragment extends BaseStatisticsFragment
    implements ICustomStatusNaviColorize, IGenshinStatisticsView, FakeProgressHandler.Receiver {

    //region Private static fields

    private static final int TAB_SUMMARY = 0;

    /**
     * The key values equal the pager positions, because holders are added to tabHolders in this
     * order; setCurrentItem(TAB_CHARACTERS) in displayData relies on that match.
     */
    private static final int TAB_CHARACTERS = 1;

    private static final int TAB_SPIRAL_ABYSS = 2;

    //endregion

    //region Factory methods

    public static GenshinStatisticsFragment newInstance(String userSlug, @NonNull SimpleGameVM game) {
        // The bundle keys "game" and "userSlug" must match the ones read back in onCreate.
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", userSlug);
        GenshinStatisticsFragment fragment = new GenshinStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //endregion

    //region Private fields

    private FragmentStatisticsGenshinBinding binding;

    /**
     * Built once in onCreate and kept for the whole fragment, across view recreations; its
     * fireRefresh is wired to pull-to-refresh on the list tabs and to the try-again button.
     */
    private GenshinStatisticsPresenter presenter;

    /**
     * Rebuilt on every onCreateView, so it always holds views for the current binding; list order
     * sets page order, and getTabHolder finds entries by key.
     */
    private List<AbstractTabHolder> tabHolders;

    /**
     * Lives from onCreate to onDestroy, while this fragment registers as its receiver only between
     * onCreateView and onDestroyView.
     */
    private FakeProgressHandler fakeProgressHandler;

    /**
     * Read from the arguments; displayTeammates uses its name and platform for the analytics
     * event.
     */
    private SimpleGameVM game;

    //endregion

    //region Base overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments, for example not through newInstance.
        this.game = requireArguments().getParcelable("game");
        this.fakeProgressHandler = new FakeProgressHandler();
        this.presenter = registerPresenter(
            new GenshinStatisticsPresenter(
                game,
                requireArguments().getString("userSlug")
            )
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment framework attaches the returned root view itself.
        binding = FragmentStatisticsGenshinBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

        tabHolders = new ArrayList<>();
        // Each tab view is inflated with the pager as parent only for layout params; the adapter
        // attaches it later in instantiateItem. The summary and abyss tabs share the tab_genshin
        // layout but get separate view instances.
        tabHolders.add(new TabHolder(
            TAB_SUMMARY,
            R.string.genshin_stats_tab_summary,
            inflater.inflate(R.layout.tab_genshin, binding.viewPager, false)
        ));
        tabHolders.add(new AvatarHolder(
            TAB_CHARACTERS,
            R.string.genshin_stats_tab_characters,
            inflater.inflate(R.layout.tab_genshin_characters, binding.viewPager, false)
        ));
        tabHolders.add(new TabHolder(
            TAB_SPIRAL_ABYSS,
            R.string.genshin_stats_tab_spiral_abyss,
            inflater.inflate(R.layout.tab_genshin, binding.viewPager, false)
        ));

        // Only TabHolder pages have a SwipeRefreshLayout, so the characters page gets no
        // pull-to-refresh.
        for (AbstractTabHolder abstractTabHolder : tabHolders) {
            if (abstractTabHolder instanceof TabHolder) {
                ((TabHolder) abstractTabHolder).swipeRefreshLayout.setOnRefreshListener(() -> {
                    presenter.fireRefresh();
                });
            }
        }

        // The adapter keeps this exact list, so the pages are the holders' prebuilt views and are
        // never re-inflated by the pager.
        Adapter adapter = new Adapter(requireActivity(), tabHolders);
        binding.viewPager.setAdapter(adapter);
        // The tab strip takes its labels from Adapter.getPageTitle, which resolves each holder's
        // title string resource.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.buttonTryAgain.setOnClickListener(view -> presenter.fireRefresh());
        // Registered only after binding exists, since receiveProgress writes to
        // binding.loadingProgress.
        fakeProgressHandler.registerReceiver(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before binding is cleared, because receiveProgress dereferences binding and
        // would throw a NullPointerException on a call after this point.
        fakeProgressHandler.unregisterReceiver(this);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Released here rather than in onDestroyView because the handler was created in onCreate
        // and is reused by every view the fragment creates.
        fakeProgressHandler.release();
        super.onDestroy();
    }

    //endregion

    //region IGenshinStatisticsView methods

    @Override
    public void displayNoData() {
        // The empty layout, loading layout and pager are switched as three mutually exclusive
        // states; displayFullscreenLoading and displayData set the same three views.
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayError(Throwable throwable) {
        // Only delegates the throwable; the visible state of the screen is left as it was.
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayFullscreenLoading() {
        // Starts the simulated progress that reaches the loading bar through receiveProgress;
        // displayNoData and displayData stop it.
        fakeProgressHandler.start();
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        // Toggles the spinner on both list tabs at once, since either one can trigger the same
        // presenter refresh.
        for (AbstractTabHolder abstractTabHolder : tabHolders) {
            if (abstractTabHolder instanceof TabHolder) {
                ((TabHolder) abstractTabHolder).swipeRefreshLayout.setRefreshing(refreshing);
            }
        }
    }

    @Override
    public void displayData(GenshinStatistics data) {
        // Stops the fake progress before revealing the pager, so the loading bar is not driven
        // while hidden.
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        //region Bind characters tab

        AvatarHolder tabHolder = (AvatarHolder) getTabHolder(TAB_CHARACTERS);

        // The first avatar is shown in the details area right away; with no avatars, the details
        // views keep whatever they showed before.
        if (data.avatars != null && data.avatars.size() > 0) {
            bindAvatarDetails(tabHolder, data.avatars.get(0));
        }

        // Entries follow data.avatars order, so a picker position is also an index into
        // data.avatars, which the summary action listener below relies on.
        List<PickerEntry> items = new ArrayList<>();
        if (data.avatars != null) {
            for (GenshinStatistics.Avatar avatar : data.avatars) {
                items.add(new PickerEntry(avatar.id, avatar));
            }
        }

        // When the picker settles on a position, the details are rebound for that entry's avatar;
        // the reliquary and constellation selection indices are kept, so the same slot stays
        // selected across avatars.
        tabHolder.pickerView.setIdleListener((view, position) -> {
            bindAvatarDetails(tabHolder, items.get(position).getAvatar());
        });
        tabHolder.pickerView.setData(items);

        //endregion

        //region Bind spiral abyss tab

        List<GenshinStatisticsAdapter.Item> abyssItems = new ArrayList<>();

        // && binds tighter than ||, so the empty item is shown when there is no abyss data or when
        // both counts are zero; for example, totalBattleTimes 0 and totalStar 0 give the empty
        // item, while 3 and 0 give the summary.
        if (data.spiralAbysses == null
            || data.spiralAbysses._this == null
            || data.spiralAbysses._this.totalBattleTimes == 0 && data.spiralAbysses._this.totalStar == 0) {
            abyssItems.add(new GenshinStatisticsAdapter.EmptyItem(R.string.genshin_stats_no_challenges));
        } else {
            // The summary row comes first, then one row per floor in list order; a null floors
            // list leaves just the summary.
            abyssItems.add(new GenshinStatisticsAdapter.SummaryItem(data.spiralAbysses._this));
            if (data.spiralAbysses._this.floors != null) {
                for (GenshinStatistics.Floor floor : data.spiralAbysses._this.floors) {
                    abyssItems.add(new GenshinStatisticsAdapter.FloorItem(floor));
                }
            }
        }

        ((TabHolder) getTabHolder(TAB_SPIRAL_ABYSS)).adapter.setItems(abyssItems);

        //endregion

        //region Bind summary tab

        List<GenshinStatisticsAdapter.Item> summaryItems = new ArrayList<>();
        // The header row is always added, even when some of its fields are null.
        summaryItems.add(new GenshinStatisticsAdapter.HeaderItem(
            data.username,
            data.avatar,
            data.userId,
            data.level,
            data.stats
        ));

        // The rows after the header follow a fixed order: most played avatars, the exploration
        // header, one row per exploration, then opened chests; each is skipped when its data is
        // missing.
        if (data.avatarsMostPlayed != null && data.avatarsMostPlayed.size() > 0) {
            summaryItems.add(new GenshinStatisticsAdapter.MostPlayedAvatarsItem(data.avatarsMostPlayed));
        }

        if (data.stats != null) {
            summaryItems.add(new GenshinStatisticsAdapter.WorldExplorationHeaderItem(
                data.stats.domainNumber,
                data.stats.spiralAbyss
            ));
        }

        if (data.worldExplorations != null) {
            for (GenshinStatistics.WorldExploration worldExploration : data.worldExplorations) {
                summaryItems.add(new GenshinStatisticsAdapter.WorldExplorationItem(worldExploration));
            }
        }

        if (data.stats != null) {
            summaryItems.add(new GenshinStatisticsAdapter.OpenedChestsItem(data.stats));
        }

        ((TabHolder) getTabHolder(TAB_SUMMARY)).adapter.setItems(summaryItems);
        ((TabHolder) getTabHolder(TAB_SUMMARY)).adapter.setActionListener(item -> {
            // Uses data.avatars as captured at this displayData call; a tap on a summary item is
            // matched by id against that list.
            List<GenshinStatistics.Avatar> avatars = data.avatars;
            if (avatars == null) {
                return;
            }
            for (int i = 0; i < avatars.size(); ++i) {
                GenshinStatistics.Avatar avatar = avatars.get(i);
                // On the first avatar whose id matches, switches to the characters page and moves
                // the picker to that index; break stops at the first match.
                if (avatar.id == item.id) {
                    binding.viewPager.setCurrentItem(TAB_CHARACTERS);
                    tabHolder.pickerView.moveToPosition(i);
                    break;
                }
            }
        });

        //endregion
    }

    /**
     * Fills the character details for one avatar: images and texts, six equipment slots (slot 0 is
     * the weapon, slots 1 to 5 map to reliquaries index minus one) and six constellation slots,
     * each with a click listener that updates the shared selection and rebinds both panels.
     */
    private void bindAvatarDetails(AvatarHolder tabHolder, GenshinStatistics.Avatar avatar) {
        Context context = tabHolder.tabView.getContext();

        ImageLoader.get().load(avatar.elementIcon).into(tabHolder.elementIcon);
        ImageLoader.get().load(avatar.imageFull).into(tabHolder.image);
        ImageLoader.get().load(avatar.elementBg).into(tabHolder.background);
        tabHolder.name.setText(avatar.name);
        tabHolder.lvl.setText(context.getString(R.string.genshin_stats_lvl, avatar.level));
        // INVISIBLE rather than GONE keeps the label's space when the value is 0 or less; the text
        // is still set either way.
        tabHolder.friendshipLevel.setVisibility(avatar.fetter > 0 ? View.VISIBLE : View.INVISIBLE);
        tabHolder.friendshipLevel.setText(context.getString(R.string.genshin_stats_friendship_level, avatar.fetter));

        if (avatar.weapon != null) {
            ImageLoader.get().load(avatar.weapon.icon).into(tabHolder.reliquaries.get(0));
        }

        for (int i = 0; i < tabHolder.reliquaries.size(); ++i) {
            ImageView reliquary = tabHolder.reliquaries.get(i);

            // Copied into an effectively final local so the click lambda captures this slot's
            // index.
            int position = i;

            // Choosing an equipment slot clears the constellation selection, so after both rebinds
            // only the equipment panel can be visible.
            reliquary.setOnClickListener(v -> {
                tabHolder.reliquaryIndex = position;
                tabHolder.constellationIndex = -1;

                bindSelectedReliquary(tabHolder, avatar);
                bindSelectedConstellation(tabHolder, avatar);
            });

            // The pending load is cancelled and the image cleared when there is no weapon, so the
            // previous avatar's icon, or a late finishing load, does not stay in the slot.
            if (i == 0) {
                if (avatar.weapon != null) {
                    ImageLoader.get().load(avatar.weapon.icon).into(reliquary);
                } else {
                    ImageLoader.get().cancel(reliquary);
                    reliquary.setImageDrawable(null);
                }
            } else {
                // get(i - 1) throws when the avatar has fewer reliquaries than slots or a null
                // list; the catch then shows a numbered placeholder and removes the click
                // listener. For example, with 3 reliquaries, slots 4 and 5 get the placeholders
                // ic_genshin_reliquary_4 and ic_genshin_reliquary_5 and cannot be selected.
                try {
                    GenshinStatistics.Reliquary item = avatar.reliquaries.get(i - 1);
                    ImageLoader.get().load(item.icon).into(reliquary);
                } catch (Exception ex) {
                    reliquary.setOnClickListener(null);
                    ImageLoader.get().cancel(reliquary);
                    switch (i) {
                        case 1: {
                            reliquary.setImageResource(R.drawable.ic_genshin_reliquary_1);
                            break;
                        }
                        case 2: {
                            reliquary.setImageResource(R.drawable.ic_genshin_reliquary_2);
                            break;
                        }
                        case 3: {
                            reliquary.setImageResource(R.drawable.ic_genshin_reliquary_3);
                            break;
                        }
                        case 4: {
                            reliquary.setImageResource(R.drawable.ic_genshin_reliquary_4);
                            break;
                        }
                        case 5: {
                            reliquary.setImageResource(R.drawable.ic_genshin_reliquary_5);
                            break;
                        }
                    }
                }
            }
        }

        // Rebinds the panels with the current selection indices, which bindAvatarDetails does not
        // reset, against the newly bound avatar.
        bindSelectedReliquary(tabHolder, avatar);
        bindSelectedConstellation(tabHolder, avatar);

        // Constellations, their images and their locks are parallel lists matched by index; a lock
        // is shown only for an existing constellation whose actived flag is false.
        for (int i = 0; i < tabHolder.constellations.size(); ++i) {
            ImageView constellationImage = tabHolder.constellations.get(i);
            View lock = tabHolder.constellationLocks.get(i);

            try {
                GenshinStatistics.Constellation constellation = avatar.constellations.get(i);
                ImageLoader.get().load(constellation.icon).into(constellationImage);
                lock.setVisibility(constellation.actived ? View.GONE : View.VISIBLE);
            } catch (Exception ex) {
                // A missing constellation leaves a blank slot with no lock, with any pending load
                // cancelled. Its click listener is still set below, and bindSelectedConstellation
                // then hides the panel through its IndexOutOfBoundsException catch.
                ImageLoader.get().cancel(constellationImage);
                lock.setVisibility(View.GONE);
                constellationImage.setImageDrawable(null);
            }

            int position = i;

            constellationImage.setOnClickListener(view -> {
                tabHolder.constellationIndex = position;
                tabHolder.reliquaryIndex = -1;

                bindSelectedReliquary(tabHolder, avatar);
                bindSelectedConstellation(tabHolder, avatar);
            });
        }

        if (avatar.constellations != null) {
            for (int i = 0; i < avatar.constellations.size(); ++i) {
                GenshinStatistics.Constellation constellation = avatar.constellations.get(i);
                ImageLoader.get().load(constellation.icon).into(tabHolder.constellations.get(i));
            }
        }
    }

    /**
     * The selected slot gets the talant background and full opacity, and every other slot gets the
     * inactive background at 0.5 alpha; with constellationIndex -1 all six are dimmed and the
     * panel is hidden.
     */
    private void bindSelectedConstellation(AvatarHolder tabHolder, GenshinStatistics.Avatar avatar) {
        Context context = tabHolder.tabView.getContext();

        for (int i = 0; i < tabHolder.constellations.size(); ++i) {
            ImageView constellationImage = tabHolder.constellations.get(i);
            int bgColor = i == tabHolder.constellationIndex
                ? R.drawable.talant
                : R.drawable.bg_genshin_constellation_noactive;
            constellationImage.setBackgroundResource(bgColor);

            constellationImage.setAlpha(i != tabHolder.constellationIndex
                ? 0.5f
                : 1f);
        }

        // The index can point past the avatar's list, for example slot 6 for an avatar with 4
        // constellations; get throws IndexOutOfBoundsException, and the catch hides the panel.
        if (tabHolder.constellationIndex >= 0 && avatar.constellations != null) {
            try {
                GenshinStatistics.Constellation constellation = avatar.constellations.get(tabHolder.constellationIndex);
                tabHolder.constellationLayout.setVisibility(View.VISIBLE);
                ImageLoader.get()
                    .load(constellation.icon)
                    .into(tabHolder.constellationIcon);
                tabHolder.constellationName.setText(constellation.name);
                tabHolder.constellationEffect.setText(constellation.effect);
                // The description text is the string resource formatted with the constellation's
                // pos value.
                tabHolder.constellationDescription.setText(context.getString(R.string.genshin_stats_constellation_description, constellation.pos));
            } catch (IndexOutOfBoundsException ex) {
                tabHolder.constellationLayout.setVisibility(View.GONE);
                ImageLoader.get().cancel(tabHolder.constellationIcon);
            }
        } else {
            tabHolder.constellationLayout.setVisibility(View.GONE);
            ImageLoader.get().cancel(tabHolder.constellationIcon);
        }
    }

    /**
     * Highlights the selected equipment slot with 10dp padding, the active background and full
     * opacity, against 8dp, the inactive background and 0.5 alpha for the others. It then shows
     * the weapon panel for index 0 or the reliquary at index minus one for larger indices. It
     * hides the panel for -1, which a constellation click sets.
     */
    private void bindSelectedReliquary(AvatarHolder tabHolder, GenshinStatistics.Avatar avatar) {
        Context context = tabHolder.tabView.getContext();

        int px10 = ViewUtils.dpToPx(context, 10);
        int px8 = ViewUtils.dpToPx(context, 8);

        for (int i = 0; i < tabHolder.reliquaries.size(); ++i) {
            ImageView reliquaryView = tabHolder.reliquaries.get(i);

            boolean isSelected = i == tabHolder.reliquaryIndex;
            int padding = isSelected ? px10 : px8;
            reliquaryView.setPadding(padding, padding, padding, padding);

            int bgColor = isSelected
                ? R.drawable.ic_genshin_reliquary_active
                : R.drawable.bg_genshin_reliquary_noactive;
            reliquaryView.setBackgroundResource(bgColor);

            reliquaryView.setAlpha(isSelected
                ? 1f
                : 0.5f);
        }

        if (tabHolder.reliquaryIndex == 0) {
            GenshinStatistics.Weapon weapon = avatar.weapon;
            if (weapon != null) {
                tabHolder.reliquaryLayout.setVisibility(View.VISIBLE);
                ImageLoader.get()
                    .load(weapon.icon)
                    .into(tabHolder.reliquaryIcon);
                tabHolder.reliquaryName.setText(weapon.name);
                tabHolder.reliquaryDescription.setText(context.getString(R.string.genshin_stats_weapon_description, weapon.level, weapon.affixLevel));

                // The first rarity stars are shown and the rest hidden, for example rarity 3 with
                // five star views shows stars 0 to 2; the number of star views comes from the
                // layout's children.
                for (int i = 0; i < tabHolder.reliquaryStars.size(); ++i) {
                    tabHolder.reliquaryStars.get(i).setVisibility(weapon.rarity > i
                        ? View.VISIBLE
                        : View.INVISIBLE);
                }

                // All set rows are hidden first, then at least one row is ensured; the loop shows
                // only row 0, with no drawable, holding the weapon description, and hides the
                // rest.
                tabHolder.hideSetLayoutChildren();

                tabHolder.setName.setVisibility(View.VISIBLE);
                tabHolder.setName.setText(String.format("%s:", weapon.typeName));

                // Adds a row only when setLayout has no children yet; existing rows are reused.
                tabHolder.populateSetLayoutViews(1);

                for (int i = 0; i < tabHolder.setLayout.getChildCount(); ++i) {
                    TextView view = (TextView) tabHolder.setLayout.getChildAt(i);
                    if (i == 0) {
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        view.setVisibility(View.VISIBLE);
                        view.setText(weapon.desc);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            } else {
                tabHolder.reliquaryLayout.setVisibility(View.GONE);
            }
        } else if (tabHolder.reliquaryIndex > 0) {
            // IndexOutOfBoundsException covers a slot past the avatar's reliquaries, and
            // NullPointerException covers a null reliquaries list; either hides the panel and
            // cancels any pending icon load.
            try {
                GenshinStatistics.Reliquary reliquary = avatar.reliquaries.get(tabHolder.reliquaryIndex - 1);
                tabHolder.reliquaryLayout.setVisibility(View.VISIBLE);
                ImageLoader.get()
                    .load(reliquary.icon)
                    .into(tabHolder.reliquaryIcon);
                tabHolder.reliquaryDescription.setText(context.getString(R.string.genshin_stats_reliquary_description, reliquary.level));
                tabHolder.reliquaryName.setText(reliquary.name);

                for (int i = 0; i < tabHolder.reliquaryStars.size(); ++i) {
                    tabHolder.reliquaryStars.get(i).setVisibility(reliquary.rarity > i
                        ? View.VISIBLE
                        : View.INVISIBLE);
                }

                // Rows are grown to the affix count but never removed; rows past that count are
                // hidden. Each shown row's start drawable marks whether the affix is active, and
                // its text combines activationNumber and effect.
                if (reliquary.set != null) {
                    tabHolder.setName.setVisibility(View.VISIBLE);
                    tabHolder.setName.setText(String.format("%s:", reliquary.set.name));

                    tabHolder.setLayout.setVisibility(View.VISIBLE);
                    tabHolder.populateSetLayoutViews(reliquary.set.affixes.size());
                    for (int i = 0; i < tabHolder.setLayout.getChildCount(); ++i) {
                        TextView view = (TextView) tabHolder.setLayout.getChildAt(i);
                        if (i < reliquary.set.affixes.size()) {
                            GenshinStatistics.Affix affix = reliquary.set.affixes.get(i);
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                affix.active
                                    ? R.drawable.ic_genshin_affix_active
                                    : R.drawable.ic_genshin_affix_noactive,
                                0,
                                0,
                                0
                            );
                            view.setVisibility(View.VISIBLE);
                            view.setText(context.getString(
                                R.string.genshin_stats_x_peace_set,
                                affix.activationNumber,
                                affix.effect
                            ));
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tabHolder.setName.setVisibility(View.GONE);
                    tabHolder.hideSetLayoutChildren();
                }
            } catch (IndexOutOfBoundsException | NullPointerException ex) {
                tabHolder.reliquaryLayout.setVisibility(View.GONE);
                ImageLoader.get().cancel(tabHolder.reliquaryIcon);
            }
        } else {
            tabHolder.reliquaryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search by key over the current holders; any key not among the three TAB_ constants
     * throws IllegalArgumentException.
     */
    private AbstractTabHolder getTabHolder(int tabKey) {
        for (AbstractTabHolder abstractTabHolder : tabHolders) {
            if (abstractTabHolder.key == tabKey) {
                return abstractTabHolder;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void displayTeammates(List<SimpleUser> teammates) {
        // INVISIBLE keeps the counter's space when the list is empty; the list must be non-null
        // since size is called directly.
        binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setCount(teammates.size());
        binding.teammatesCounter.setOnClickListener(view -> {
            AmplitudeEvents.logFriendsWithThisGame(
                game.getName(),
                game.getPlatform(),
                "stats"
            );
            // The dialog is built from the teammates list captured at this call, so a later
            // displayTeammates call installs a new listener with the new list.
            Utils.createTeammatesDialog(
                view.getContext(),
                teammates,
                true,
                this
            ).show();
        });
    }

    //endregion

    //region FakeProgressHandler.Receiver methods

    @Override
    public void receiveProgress(int progress) {
        // Progress arrives as a percentage and is scaled to a fraction, for example 40 becomes
        // 0.4f, animated with a duration argument of 1000.
        binding.loadingProgress.changeProgressSmoothly(progress / 100f, 1000);
    }

    //endregion

    //region ICustomStatusNaviColorize methods

    @Override
    public ActivityFeatures getCustomStyle() {
        // The status and navigation bars get the same opaque ARGB color.
        return ActivityFeatures.begin()
            .statusBarColor(0xFF292F46)
            .navigationColor(0xFF292F46)
            .tabsColorDefault();
    }

    //endregion

    //region Private static classes

    private static class Adapter extends PagerAdapter {

        /**
         * The application context is stored, so the adapter holds no reference to the activity
         * passed in; it is used only to resolve tab titles.
         */
        final Context context;

        final List<AbstractTabHolder> holders;

        Adapter(Context context, List<AbstractTabHolder> holders) {
            this.context = context.getApplicationContext();
            this.holders = holders;
        }

        @Override
        public int getCount() {
            return holders.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own view, since instantiateItem returns the view
            // itself.
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(holders.get(position).title);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same prebuilt view is added again each time the pager instantiates this page;
            // destroyItem removes it first, which matters because a View can have only one parent.
            View tabView = holders.get(position).tabView;
            container.addView(tabView);
            return tabView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Holds a tab's lookup key, its title string resource and its root view, which the adapter
     * adds and removes as the page.
     */
    private static abstract class AbstractTabHolder {
        final int key;

        final int title;

        final View tabView;

        AbstractTabHolder(int key, int title, View tabView) {
            this.key = key;
            this.title = title;
            this.tabView = tabView;
        }
    }

    /**
     * A list page: pull-to-refresh around a RecyclerView with a vertical linear layout and a
     * GenshinStatisticsAdapter.
     */
    static final class TabHolder extends AbstractTabHolder {

        final int key;

        final int title;

        final SwipeRefreshLayout swipeRefreshLayout;

        final RecyclerView recyclerView;

        final GenshinStatisticsAdapter adapter;

        TabHolder(int key, int title, View itemView) {
            super(key, title, itemView);
            this.key = key;
            this.title = title;
            swipeRefreshLayout = itemView.findViewById(R.id.swipeRefreshLayout);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Starts with an empty list until displayData calls setItems.
            adapter = new GenshinStatisticsAdapter(Collections.emptyList());
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Holds the characters page views plus its selection state; the view lists are fixed in size
     * and ordered to match the selection indices.
     */
    private static final class AvatarHolder extends AbstractTabHolder {

        /**
         * Selected equipment slot: 0 is the weapon, 1 to 5 are reliquaries at index minus one, and
         * -1 means none, which a constellation click sets.
         */
        int reliquaryIndex;

        /**
         * Selected constellation slot 0 to 5, or -1 for none, which an equipment click sets; at
         * most one of the two indices is non-negative after any click.
         */
        int constellationIndex;

        //region Avatar layout views

        final ImageView image;
        
        final ImageView background;

        final HorizontalPickerView pickerView;

        final ImageView elementIcon;

        final TextView name;

        final TextView lvl;

        final TextView friendshipLevel;

        /**
         * Six slots in on-screen order, weapon first, so a list index equals a reliquaryIndex
         * value.
         */
        final List<ImageView> reliquaries;

        final List<ImageView> constellations;

        /**
         * Index-aligned with constellations; each lock covers the image at the same position.
         */
        final List<View> constellationLocks;

        //endregion

        //region Constellation layout views

        final View constellationLayout;

        final ImageView constellationIcon;

        final TextView constellationName;

        final TextView constellationDescription;

        final TextView constellationEffect;

        //endregion

        //region Reliquary layout views

        final View reliquaryLayout;

        final ImageView reliquaryIcon;

        final TextView reliquaryName;

        final TextView reliquaryDescription;

        /**
         * Collected from reliquaryStarsLayout's children in order, so star i is shown when rarity
         * is greater than i.
         */
        final List<ImageView> reliquaryStars;

        final TextView setName;

        /**
         * Rows are added on demand by populateSetLayoutViews and only hidden afterward, never
         * removed.
         */
        final ViewGroup setLayout;

        //endregion

        AvatarHolder(int key, int title, View tabView) {
            super(key, title, tabView);

            // The page opens with the weapon selected and no constellation, so the weapon panel
            // shows first when the avatar has a weapon.
            reliquaryIndex = 0;
            constellationIndex = -1;

            image = tabView.findViewById(R.id.image);
            background = tabView.findViewById(R.id.background);
            pickerView = tabView.findViewById(R.id.pickerView);
            elementIcon = tabView.findViewById(R.id.elementIcon);
            name = tabView.findViewById(R.id.name);
            lvl = tabView.findViewById(R.id.lvl);
            friendshipLevel = tabView.findViewById(R.id.friendshipLevel);

            reliquaries = Arrays.asList(
                tabView.findViewById(R.id.weapon),
                tabView.findViewById(R.id.reliquary1),
                tabView.findViewById(R.id.reliquary2),
                tabView.findViewById(R.id.reliquary3),
                tabView.findViewById(R.id.reliquary4),
                tabView.findViewById(R.id.reliquary5)
            );

            constellations = Arrays.asList(
                tabView.findViewById(R.id.constellation1),
                tabView.findViewById(R.id.constellation2),
                tabView.findViewById(R.id.constellation3),
                tabView.findViewById(R.id.constellation4),
                tabView.findViewById(R.id.constellation5),
                tabView.findViewById(R.id.constellation6)
            );

            constellationLocks = Arrays.asList(
                tabView.findViewById(R.id.lock1),
                tabView.findViewById(R.id.lock2),
                tabView.findViewById(R.id.lock3),
                tabView.findViewById(R.id.lock4),
                tabView.findViewById(R.id.lock5),
                tabView.findViewById(R.id.lock6)
            );

            constellationLayout = tabView.findViewById(R.id.constellationLayout);
            constellationIcon = tabView.findViewById(R.id.constellationIcon);
            constellationName = tabView.findViewById(R.id.constellationName);
            constellationDescription = tabView.findViewById(R.id.constellationDescription);
            constellationEffect = tabView.findViewById(R.id.constellationEffect);

            reliquaryLayout = tabView.findViewById(R.id.reliquaryLayout);
            reliquaryIcon = tabView.findViewById(R.id.reliquaryIcon);
            reliquaryName = tabView.findViewById(R.id.reliquaryName);
            reliquaryDescription = tabView.findViewById(R.id.reliquaryDescription);
            reliquaryStars = new ArrayList<>();
            ViewGroup reliquaryStarsLayout = tabView.findViewById(R.id.reliquaryStarsLayout);
            // The cast assumes every child of reliquaryStarsLayout is an ImageView; any other
            // child type throws ClassCastException here.
            for (int i = 0; i < reliquaryStarsLayout.getChildCount(); ++i) {
                reliquaryStars.add((ImageView) reliquaryStarsLayout.getChildAt(i));
            }
            setName = tabView.findViewById(R.id.setName);
            setLayout = tabView.findViewById(R.id.setLayout);
        }

        /**
         * Hides every row but keeps them for reuse by populateSetLayoutViews.
         */
        void hideSetLayoutChildren() {
            for (int i = 0; i < setLayout.getChildCount(); ++i) {
                setLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }

        /**
         * Adds only the missing rows: with 2 existing and itemsNumber 4 it adds 2, and with
         * itemsNumber 1 the difference is negative and nothing is added. New rows use 12sp white
         * medium text, 8dp drawable padding and 4dp top and bottom margins.
         */
        void populateSetLayoutViews(int itemsNumber) {
            Context context = setLayout.getContext();
            int childViewNumber = itemsNumber - setLayout.getChildCount();
            int px4 = ViewUtils.dpToPx(context, 4);
            int px8 = ViewUtils.dpToPx(context, 8);
            for (int i = 0; i < childViewNumber; ++i) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(Color.WHITE);
                textView.setCompoundDrawablePadding(px8);
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.bottomMargin = px4;
                layoutParams.topMargin = px4;

                textView.setLayoutParams(layoutParams);

                setLayout.addView(textView);
            }
        }
    }

    //endregion
}
