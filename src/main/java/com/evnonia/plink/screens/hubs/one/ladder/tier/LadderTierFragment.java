/*
 * Shows the members of one ladder tier for a hub. A header holds the hub's picture, logo, name and
 * user count, followed by a list of the current user and any friends in that tier.
 * LadderTierPresenter fetches the ladder and calls displayLadder. That method filters by tier,
 * sorts by score and hands the rows to the shared LadderAdapter. Only profile clicks are acted on;
 * the other adapter callbacks are ignored here.
 */
package com.evnonia.plink.screens.hubs.one.ladder.tier;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.LadderTier;
import com.evnonia.plink.content.LadderTop;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.FragmentLadderTierBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.hubs.one.ladder.LadderAdapter;
import com.evnonia.plink.screens.hubs.one.ladder.LadderTab;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LadderTierFragment extends BaseMvpFragment implements ILadderTierView, LadderAdapter.ActionListener {

    public static LadderTierFragment newInstance(Hub hub, LadderTier tier){
        Bundle arguments = new Bundle();
        arguments.putParcelable("hub", hub);
        arguments.putParcelable("tier", tier);

        LadderTierFragment fragment = new LadderTierFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    private FragmentLadderTierBinding binding;

    private LadderTierPresenter presenter;
    private LadderAdapter adapter;
    private Hub hub;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both arguments come from newInstance. Hub must be present, because onCreateView reads it
        // to fill the header.
        LadderTier tier = requireArguments().getParcelable("tier");
        hub = requireArguments().getParcelable("hub");

        presenter = registerPresenter(new LadderTierPresenter(hub, tier, new DefaultComponentProvider()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLadderTierBinding.inflate(inflater, container, false);

        // The back button leaves through the activity's back handling.
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        Context context = binding.getRoot().getContext();

        adapter = new LadderAdapter(Collections.emptyList());
        adapter.setActionListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        ImageLoader.get().load(hub.getPicture()).into(binding.backgroundImage);
        // The logo is cropped to a 200 by 200 square, with corners rounded by 8 dp converted to
        // pixels for this context.
        ImageLoader.get().load(hub.getLogo())
                .resize(200, 200)
                .centerCrop()
                .roundCorners(ViewUtils.dpToPx(context, 8f))
                .into(binding.logo);

        binding.title.setText(hub.getName());
        // The user count text is built from a large-count string and a plural resource, chosen by
        // formatLargeNumber.
        binding.users.setText(UiUtil.formatLargeNumber(context, hub.getUsersCount(), R.string.ranked_gamers_large_count, R.plurals.ranked_gamers_count));

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
        if (drawable != null){
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1, 9);
            dividerItemDecoration.addRule(new DividerItemDecoration.IfNext(3));
            dividerItemDecoration.setDrawable(drawable);
            binding.recyclerView.addItemDecoration(dividerItemDecoration);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayLadder(LadderTier tier, Ladder ladder) {
        List<LadderAdapter.Item> items = new ArrayList<>();

        List<LadderTop> upliftedTops = new ArrayList<>();
        // The current user is included only when their tier equals the displayed one.
        if (ladder.getMe() != null && ladder.getMe().getTier().equals(tier)){
            upliftedTops.add(ladder.getMe());
        }

        // Counts only matching friends, so the current user is not part of the number shown in the
        // tier header.
        int counter = 0;
        for(LadderTop top : ladder.getFriends()){
            if (top.getTier().equals(tier)){
                upliftedTops.add(top);
                counter++;
            }
        }

        // Sorts with the highest score first; for example, scores 120, 300, 50 become 300, 120,
        // 50. Collections.sort is stable, so equal scores keep insertion order, with the current
        // user ahead of friends.
        Collections.sort(upliftedTops, (top1, top2) -> Long.compare(top2.getScore(), top1.getScore()));
        items.add(new LadderAdapter.TierHeaderItem(tier, counter));
        // The false flag matches what LadderFragment passes when it is not showing the top list.
        items.add(new LadderAdapter.TableHeaderItem(false, ladder.getScoreTitle()));
        for(int i=0; i<upliftedTops.size(); i++){
            LadderTop top = upliftedTops.get(i);
            // The row is flagged as the current user when it is the very object returned by
            // getMe(), which is the object added first above.
            LadderAdapter.UserItem userItem = new LadderAdapter.UserItem(top, i, true, false, top == ladder.getMe());
            items.add(userItem);
        }

        adapter.setItems(items);
    }

    @Override
    public void onTopClicked(LadderTop top) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(top.getUser()));
    }

    @Override
    public void onRankingDetailsClick() {
        // ignore
    }

    @Override
    public void onTabClick(LadderTab tab) {
        // ignore
    }

    @Override
    public void onTierClick(LadderAdapter.TierItem item) {
        // ignore
    }
}
