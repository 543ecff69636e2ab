/*
 * Shows a user's gifts as a two-column grid, with a loading, error or data state chosen by the
 * presenter. The presenter calls displayPlaceholderLoading, displayPlaceholderError or
 * displayData, plus displayRefreshing. displayData rebuilds the full adapter list each time and
 * hides the placeholder. Pull-to-refresh, the error button and scrolling to the end are forwarded
 * to the presenter. The buy tile opens the buy dialog directly, and gift taps go through the
 * presenter, which decides whether to open details. placeholderAnimator is shared between the
 * placeholder methods and onDestroyView, which cancels it.
 */
package com.evnonia.plink.screens.gift.list;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.content.GiftStat;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.gift.BuyGiftFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.GiftDetailsPlace;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class GiftListFragment extends BaseMvpFragment implements IGiftListView, GiftsListAdapter.ActionListener {

    private GiftListPresenter presenter;

    /* State */
    private SimpleUser user;
    /**
     * Passed both to the presenter's queries and to the buy dialog.
     */
    private GiftTarget target;

    /* View elements */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created empty in onCreateView and replaced wholesale on each displayData call.
     */
    private GiftsListAdapter adapter;

    /* Placeholder */
    private Button placeholderButton;
    private ImageView placeholderImage;
    private TextView placeholderTitle;
    private TextView placeholderSubtitle;
    private View placeholderLayout;
    /**
     * The rotation animator for the loading placeholder. It is null until the first loading state
     * and set back to null when the view is destroyed.
     */
    private ObjectAnimator placeholderAnimator;

    /**
     * flow is used only for the list-opened analytics event in onCreate. user and target are
     * required later.
     */
    public static GiftListFragment newInstance(SimpleUser user, String flow, GiftTarget target) {

        Bundle args = new Bundle();
        args.putParcelable("user", user);
        args.putParcelable("target", target);
        args.putString("flow", flow);

        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /* Lifecycle */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        target = requireArguments().getParcelable("target");
        user = Objects.requireNonNull((SimpleUser)requireArguments().getParcelable("user"));
        presenter = registerPresenter(new GiftListPresenter(user.getSlug(), target));

        // The list-opened event is logged only on a fresh creation, not when the fragment is
        // restored from saved state.
        if (savedInstanceState == null) {
            AmplitudeEvents.logGiftList(requireArguments().getString("flow"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_gifts, container, false);

        root.findViewById(R.id.buttonBack).setOnClickListener(view -> requireActivity().onBackPressed());

        adapter = new GiftsListAdapter(Collections.emptyList(), this);
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // View types 1 and 2 take the full row
                int vt = adapter.getItemViewType(position);
                // Two spans per row. The counters and no-gifts items fill a whole row, and the
                // others take half. For example, with stats, a buy tile and three gifts, the rows
                // are: counters; buy tile and gift; gift and gift.
                return vt == GiftsListAdapter.VTYPE_COUNTERS || vt == GiftsListAdapter.VTYPE_NO_GIFTS ? 2 : 1;
            }
        });

        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // Reaching the last element asks the presenter for more, and the presenter ignores the
        // request unless it is idle and has another page.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        placeholderLayout = root.findViewById(R.id.placeholderLayout);
        placeholderButton = root.findViewById(R.id.placeholderButton);
        placeholderImage = root.findViewById(R.id.placeholderImage);
        placeholderTitle = root.findViewById(R.id.placeholderTitle);
        placeholderSubtitle = root.findViewById(R.id.placeholderSubtitle);

        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        // A swipe triggers the same reload as the error button. The presenter ignores it while
        // page 1 is already loading.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefreshClick());

        TextView toolbarTitle = root.findViewById(R.id.toolbarTitle);

        toolbarTitle.setText(getString(R.string.gifts_title,
                StringUtils.withoutTag(user.getDisplayedName())));

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancels the endless rotation so it does not keep running on the destroyed view. Nulling
        // the field means a new view starts with no animator.
        if (placeholderAnimator != null) {
            placeholderAnimator.cancel();
            placeholderAnimator = null;
        }
        super.onDestroyView();
    }

    /* Presenter interface */

    @Override
    public void displayData(List<GiftStat> stats, List<GiftTransaction> transactions, boolean mine) {

        // Data replaces any placeholder, and the error button's click listener is dropped.
        hidePlaceholder();
        List<GiftsListAdapter.Item> items = new ArrayList<>();

        // The counters row is added only when there are stats.
        if (stats.size() > 0) {
            items.add(new GiftsListAdapter.CountersItem(stats));
        }

        // With no gifts, a single no-gifts item is shown, built with the mine flag. With gifts on
        // someone else's list, a buy tile goes before them. Your own non-empty list gets no buy
        // tile.
        if (transactions.isEmpty()) {
            items.add(new GiftsListAdapter.NoGiftsItem(mine));
        } else if (!mine) {
            items.add(new GiftsListAdapter.BuyGiftItem());
        }

        for (GiftTransaction giftTransaction : transactions) {
            items.add(new GiftsListAdapter.GiftItem(giftTransaction));
        }

        adapter.setItems(items);
    }

    @Override
    public void openGiftDetails(GiftTransaction giftTransaction) {
        NavigatorHost.find(this).openPlace(new GiftDetailsPlace(giftTransaction));
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Stops the spinner before hiding so no animation runs on a gone view.
     */
    private void hidePlaceholder() {
        stopPlaceholderAnimation();
        placeholderLayout.setVisibility(View.GONE);
        placeholderButton.setOnClickListener(null);
    }

    private void stopPlaceholderAnimation() {

        // Resets the rotation so the next loading state spins from 0 rather than from where it was
        // cancelled.
        placeholderImage.setRotation(0.0f);

        if (placeholderAnimator != null) {
            placeholderAnimator.cancel();
        }
    }

    @Override
    public void displayPlaceholderLoading() {
        stopPlaceholderAnimation();

        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderImage.setImageResource(R.drawable.img_clock_loading);
        // Rotates from the current 0 degrees to 180 degrees in 500 ms, then restarts from the
        // beginning forever until stopPlaceholderAnimation or onDestroyView cancels it.
        placeholderAnimator = ViewPropertyObjectAnimator.animate(placeholderImage)
                .rotation(180)
                .setDuration(500)
                .get();
        placeholderAnimator.setRepeatMode(ValueAnimator.RESTART);
        placeholderAnimator.setRepeatCount(ValueAnimator.INFINITE);
        placeholderAnimator.start();
        placeholderTitle.setText(R.string.please_wait);
        placeholderSubtitle.setText(R.string.gifts_loading_subtitle);
        // The loading state has no action, so the button is hidden and any earlier retry listener
        // is cleared.
        placeholderButton.setVisibility(View.GONE);
        placeholderButton.setOnClickListener(null);
    }

    @Override
    public void displayPlaceholderError() {
        stopPlaceholderAnimation();

        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderImage.setImageResource(R.drawable.img_list_error);
        placeholderTitle.setText(R.string.gifts_error_title);
        placeholderSubtitle.setText(R.string.gifts_error_subtitle);
        placeholderButton.setVisibility(View.VISIBLE);
        placeholderButton.setText(R.string.button_refresh);
        // The retry button reloads from page 1 through the same path as pull-to-refresh.
        placeholderButton.setOnClickListener(view -> presenter.fireRefreshClick());
    }

    @Override
    public void handleError(Throwable e) {
        StringUtils.handleError(e);
    }

    /* Adapter callbacks */

    @Override
    public void onBuyClick() {
        // Open gift buying
        BuyGiftFragment.newInstance(user, "gift_list", target).show(getParentFragmentManager(), "buy-gift");
    }

    /**
     * The presenter logs the tap and may decline to open the gift.
     */
    @Override
    public void onGiftClick(GiftTransaction giftTransaction) {
        presenter.fireGiftClick(giftTransaction);
    }
}
