/*
 * Shows a hub's ladder as a list of tiers, each grouped with the friends and the current user
 * placed in it. onCreate reads the hub from the arguments and builds the presenter. onCreateView
 * fills the header from the hub and sets up an empty list adapter, and displayLadder later
 * replaces the adapter's items once the presenter delivers a ladder. Tapping the help header opens
 * an info dialog, and tapping a tier that has friends opens that tier's own screen; the other
 * adapter actions do nothing.
 */
package com.evnonia.plink.screens.hubs.one.ladder.tiers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.LadderTier;
import com.evnonia.plink.content.LadderTop;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.FragmentLadderTiersBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.hubs.one.ladder.LadderAdapter;
import com.evnonia.plink.screens.hubs.one.ladder.LadderTab;
import com.evnonia.plink.screens.hubs.one.ladder.tier.LadderTierFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LadderTiersFragment extends BaseMvpFragment
        implements ILadderTiersView, LadderAdapter.ActionListener {

    /**
     * Packs the hub as a parcelable under the "hub" key, the same key onCreate reads back, so the
     * fragment is meant to be built through this factory.
     */
    public static LadderTiersFragment newInstance(Hub hub) {
        Bundle args = new Bundle();
        args.putParcelable("hub", hub);

        LadderTiersFragment fragment = new LadderTiersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Hub hub;
    private LadderTiersPresenter presenter;

    private FragmentLadderTiersBinding binding;
    private LadderAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so creating the fragment without
        // newInstance fails here.
        this.hub = requireArguments().getParcelable("hub");

        // The presenter is built once per fragment instance, in onCreate rather than onCreateView,
        // and its constructor starts loading the ladder right away.
        this.presenter = registerPresenter(new LadderTiersPresenter(hub, new DefaultComponentProvider()));
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentLadderTiersBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        Context context = binding.getRoot().getContext();

        // Starts empty; displayLadder swaps in the real items, so the list stays blank until the
        // presenter delivers a ladder.
        adapter = new LadderAdapter(Collections.emptyList());
        adapter.setActionListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        ImageLoader.get().load(hub.getPicture()).into(binding.backgroundImage);
        // The logo is scaled to 200 by 200, centre-cropped, then given corners of 8 dp converted
        // to pixels for this screen's density.
        ImageLoader.get().load(hub.getLogo()).resize(200, 200).centerCrop()
                .roundCorners(ViewUtils.dpToPx(context, 8.0F)).into(binding.logo);
        binding.title.setText(hub.getName());
        binding.users.setText(UiUtil.formatLargeNumber(
                context, hub.getUsersCount(),
                R.string.ranked_gamers_large_count,
                R.plurals.ranked_gamers_count));

        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
        // getDrawable may return null, in which case the list is shown without dividers rather
        // than failing.
        if (dividerDrawable != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
            dividerItemDecoration.setDrawable(dividerDrawable);
            binding.recyclerView.addItemDecoration(dividerItemDecoration);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the fragment holds no views once they are destroyed; any later
        // use of binding would throw.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void displayLadder(Ladder ladder) {
        // Builds one TierItem per tier, in the ladder's tier order. Each friend goes into every
        // tier its tier equals, and the user's own entry goes only to the matching tier, otherwise
        // null. Example: tiers A, B and C, with friends in A and C and the user in B, give a
        // header plus three items, B holding no friends but the user.
        List<LadderAdapter.Item> items = new ArrayList<>();
        for (LadderTier tier : ladder.getTiers()) {
            List<LadderTop> tierFriends = new ArrayList<>();
            for (LadderTop friend : ladder.getFriends()) {
                if (friend.getTier().equals(tier)) {
                    tierFriends.add(friend);
                }
            }
            LadderTop me = (ladder.getMe() != null && ladder.getMe().getTier().equals(tier))
                    ? ladder.getMe()
                    : null;
            items.add(new LadderAdapter.TierItem(ladder.getScoreTitle(), tier, tierFriends, me));
        }
        // The help header is added only when at least one tier exists, so an empty ladder gives an
        // empty list rather than a lone header.
        if (items.size() > 0) {
            items.add(0, new LadderAdapter.SimpleHederItem(
                    getString(R.string.leaderboard_your_ranking_details),
                    R.drawable.ic_help_red
            ));
        }
        adapter.setItems(items);
    }

    // Actions

    @Override
    public void onHeaderButtonClick(LadderAdapter.SimpleHederItem headerItem) {
        // The event is logged before the dialog opens; the OK button has no listener, so it only
        // closes the dialog.
        AmplitudeEvents.logHubLeaderboardRanksInfo(hub);
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setView(R.layout.dialog_leaderboard_help)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void onRankingDetailsClick() {
        // do nothing...
    }

    @Override
    public void onTabClick(LadderTab tab) {
        // do nothing...
    }

    @Override
    public void onTopClicked(LadderTop top) {
        // do nothing...
    }

    @Override
    public void onTierClick(LadderAdapter.TierItem tierItem) {
        // Only tiers with at least one friend open; a tier holding just the user, or nobody, does
        // nothing on tap and logs no event.
        if (tierItem.getFriends().size() > 0) {
            AmplitudeEvents.logHubLeaderboardTierDetails(hub, tierItem.getTier());
            NavigatorHost.find(this).openDirect(
                    LadderTierFragment.newInstance(hub, tierItem.getTier()));
        }
    }

}
