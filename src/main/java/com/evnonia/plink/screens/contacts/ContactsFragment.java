/*
 * Shows the friends list held by a contacts presenter, with a search bar, an invite banner,
 * pull-to-refresh and a placeholder for loading, empty and error states. The presenter owns the
 * data and pushes it here through the view callbacks: displayData, notifyDataChanged and the
 * placeholder methods. Clicks, query edits and refreshes go back to it as fire calls. The action
 * argument picks one of two modes. Default mode opens profiles and offers calls; selection mode
 * returns the tapped user to the calling activity as a result. Whether search is open survives
 * recreation through the saved instance state.
 */
package com.evnonia.plink.screens.contacts;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentContactsBinding;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.pro.ProRequiredInfo;
import com.evnonia.plink.screens.pro.ProRequiredScreen;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.PicassoPauseOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class ContactsFragment extends BaseMvpFragment implements IContactsView, ContactsAdapter.ActionListener, BackClickListener, ProRequiredScreen {

    /**
     * Modes read from the "action" argument. Default browses contacts; select picks one user and
     * finishes the activity with it.
     */
    private final static int ACTION_DEFAULT = 1;
    private final static int ACTION_SELECT = 2;

    public static ContactsFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("action", ACTION_DEFAULT);
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for selection mode. In this mode the title changes, the add button is hidden and
     * tapping a user returns it as the activity result.
     */
    static ContactsFragment newInstanceSelection() {
        Bundle args = new Bundle();
        args.putInt("action", ACTION_SELECT);
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but with the fake flag set, so onCreate registers a
     * FakeContactsPresenter instead of ContactsPresenter and getProRequiredInfo passes the flag
     * on.
     */
    public static ContactsFragment fakeInstance() {
        Bundle args = new Bundle();
        args.putBoolean("fake", true);
        args.putInt("action", ACTION_DEFAULT);
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private IContactsPresenter presenter;
    private ContactsAdapter adapter;
    private boolean fake;
    private int action;

    private FragmentContactsBinding binding;
    /**
     * Keeps the search event to at most one per fragment instance. It is not saved with the
     * instance state, so a recreated fragment can log it again.
     */
    private boolean searchLogged;
    /**
     * Whether the search bar is open. It is saved in onSaveInstanceState, restored in onCreate and
     * applied to the layout by syncSearchViewsVisibility.
     */
    private boolean searchNow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = requireArguments().getInt("action");
        fake = requireArguments().getBoolean("fake");
        // With no saved state, as on first creation, search starts closed.
        searchNow = savedInstanceState != null && savedInstanceState.getBoolean("searchNow");
        if (fake) {
            presenter = registerPresenter(new FakeContactsPresenter());
        } else {
            presenter = registerPresenter(new ContactsPresenter());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentContactsBinding.inflate(inflater, container, false);

        binding.buttonSearch.setOnClickListener(v -> onSearchClick());
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // More than one back stack entry means there is a screen to return to. With none in
        // default mode the back button is hidden. Otherwise it shows a back arrow when it can go
        // back and a close icon when it can't, so a selection screen opened as the only entry gets
        // the close icon.
        boolean canGoBack = getParentFragmentManager().getBackStackEntryCount() > 1;
        if (!canGoBack && action != ACTION_SELECT) {
            binding.buttonBack.setVisibility(View.GONE);
        } else {
            binding.buttonBack.setImageResource(canGoBack ? R.drawable.ic_toolbar_back : R.drawable.ic_close_white);
            binding.buttonBack.setVisibility(View.VISIBLE);
        }
        binding.buttonAdd.setVisibility(action == ACTION_DEFAULT ? View.VISIBLE : View.GONE);
        binding.buttonAdd.setOnClickListener(v -> onAddContactClick());
        binding.buttonSearchCancel.setOnClickListener(v -> onSearchCancelClick());

        // Closing or sharing hides the banner at once, and the presenter marks it unavailable so
        // later data updates keep it hidden.
        binding.inviteClose.setOnClickListener(v -> {
            binding.inviteLayout.setVisibility(View.GONE);
            presenter.fireInviteBannerClose();
        });

        binding.buttonInviteShare.setOnClickListener(v -> {
            binding.inviteLayout.setVisibility(View.GONE);
            presenter.fireInviteBannerShareClick();
        });


        adapter = new ContactsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The divider decoration is added only when the drawable resolves; a null drawable leaves
        // the list without dividers.
        Drawable divider = ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.bg_divider);
        if (divider != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(divider);
            binding.recyclerView.addItemDecoration(itemDecoration);
        }
        binding.recyclerView.addOnScrollListener(new PicassoPauseOnScrollListener(adapter.picassoTag));
        binding.recyclerView.setAdapter(adapter);
        binding.searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including clearing the text, goes to the presenter, which trims,
                // lowercases and refilters. Only the first non-empty query sends the search
                // analytics event.
                presenter.fireQueryEdited(s);
                if (s != null && s.length() > 0 && !searchLogged) {
                    AmplitudeEvents.logSearchContacts();
                    searchLogged = true;
                }
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefreshClick());

        // Applies a searchNow value restored in onCreate, so a recreated screen reopens with the
        // search bar shown.
        syncSearchViewsVisibility();

        if (action == ACTION_SELECT) {
            binding.title.setText(R.string.share_contact_title);
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("searchNow", searchNow);
    }

    private void cancelSearch() {
        UiUtil.hideKeyboard(requireActivity());
        // Setting the text fires the text watcher, so the presenter refilters with an empty query
        // before the search bar is hidden.
        binding.searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
    }

    private void syncSearchViewsVisibility() {
        binding.searchLayout.setVisibility(searchNow ? View.VISIBLE : View.GONE);
    }

    private void onSearchClick() {
        searchNow = true;
        syncSearchViewsVisibility();
        // Focus is requested before the keyboard is shown so the keyboard opens for the search
        // field.
        binding.searchEditText.requestFocus();
        UIUtil.showKeyboard(requireActivity(), binding.searchEditText);
    }

    private void onSearchCancelClick() {
        cancelSearch();
    }

    private void onAddContactClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.add_friend));
    }

    /**
     * Receives the list from the presenter when it attaches this view. Later changes arrive
     * through notifyDataChanged, which refreshes the adapter without passing a list again.
     */
    @Override
    public void displayData(List<User> data, boolean isInviteBannerVisible) {
        binding.inviteLayout.setVisibility(isInviteBannerVisible ? View.VISIBLE : View.GONE);
        adapter.setData(data);
    }

    @Override
    public void onDestroyView() {
        // The animator targets placeholderImage from the binding, so it is cancelled and dropped
        // before the binding is released.
        if (placeholderAnimator != null) {
            placeholderAnimator.cancel();
            placeholderAnimator = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyDataChanged(boolean isInviteBannerVisible) {
        // The presenter sends no positions with its changes, so the whole list is rebound.
        adapter.notifyDataSetChanged();
        binding.inviteLayout.setVisibility(isInviteBannerVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    /**
     * Builds a bottom sheet headed by the user's name and avatar. Item ids map to actions: 1 calls
     * (default mode only), 2 adds to favorites and 3 removes from favorites. Exactly one of 2 or 3
     * appears, depending on the user's current favorite state.
     */
    @Override
    public void onUserLongClick(User user) {
        View header = View.inflate(requireActivity(), R.layout.header_contact_bottom_dialog, null);
        ((TextView) header.findViewById(R.id.title)).setText(user.getNameRealIfExists());
        ViewUtils.displayAvatar((AvaView) header.findViewById(R.id.avatar), user.getNameRealIfExists(), user.getAvatar(), user.getFrame(), null);
        List<Item> items = new ArrayList<>();
        if (action == ACTION_DEFAULT) {
            items.add(new Item(1, getString(R.string.call), R.drawable.ic_call));
        }
        if (user.isFavorite()) {
            items.add(new Item(3, getString(R.string.remove_from_favorites), R.drawable.ic_unfavorite));
        } else {
            items.add(new Item(2, getString(R.string.add_to_favorites), R.drawable.ic_favorite));
        }
        BottomSheetMenuDialog.create(requireActivity(), items, header, item -> {
            switch ((int) item.getId()) {
                case 1:
                    presenter.fireUserCallClick(user.getSlug());
                    break;
                case 2:
                case 3:
                    // Id 2 means add, so it sends true, and id 3 sends false. For example, a
                    // favorite user shows only item 3, and choosing it unfavorites them.
                    presenter.fireChangeFavoriteStatus(user.getSlug(), (int) item.getId() == 2);
                    break;
            }
        }).show();
    }

    /**
     * Rotation animator for the loading placeholder, kept so the other placeholder states and
     * onDestroyView can cancel it.
     */
    private ObjectAnimator placeholderAnimator;

    @Override
    public void hidePlaceholder() {
        stopPlaceholderAnimation();
        binding.placeholderLayout.setVisibility(View.GONE);
        binding.placeholderButton.setOnClickListener(null);
    }

    private void stopPlaceholderAnimation() {
        // Rotation is reset to 0 so an empty or error image never stays tilted from a cancelled
        // spin, and each new spin starts upright.
        binding.placeholderImage.setRotation(0f);
        if (placeholderAnimator != null) {
            placeholderAnimator.cancel();
        }
    }

    @Override
    public void displayPlaceholderLoading() {
        stopPlaceholderAnimation();
        binding.placeholderLayout.setVisibility(View.VISIBLE);
        binding.placeholderImage.setImageResource(R.drawable.img_clock_loading);
        // Spins the clock image a half turn every 500 ms and restarts from the start rotation
        // without end, until another placeholder state or onDestroyView cancels it.
        placeholderAnimator = ViewPropertyObjectAnimator.animate(binding.placeholderImage)
                .rotation(180f).setDuration(500).get();
        placeholderAnimator.setRepeatMode(ValueAnimator.RESTART);
        placeholderAnimator.setRepeatCount(ValueAnimator.INFINITE);
        placeholderAnimator.start();
        binding.placeholderTitle.setText(R.string.please_wait);
        binding.placeholderSubtitle.setText(R.string.contacts_loading_subtitle);
        binding.placeholderButton.setVisibility(View.GONE);
        binding.placeholderButton.setOnClickListener(null);
    }

    @Override
    public void displayPlaceholderEmpty() {
        stopPlaceholderAnimation();
        binding.placeholderLayout.setVisibility(View.VISIBLE);
        binding.placeholderImage.setImageResource(R.drawable.img_empty_contacts);
        binding.placeholderTitle.setText(R.string.contacts_empty_title);
        binding.placeholderSubtitle.setText(R.string.contacts_empty_subtitle);
        // The invite button shows only in default mode; in selection mode the empty state offers
        // no action.
        binding.placeholderButton.setVisibility(action == ACTION_DEFAULT ? View.VISIBLE : View.GONE);
        binding.placeholderButton.setText(R.string.invite_friends_share);
        binding.placeholderButton.setOnClickListener(v -> openReferralProgram("empty friends"));
    }

    @Override
    public void displayPlaceholderError() {
        stopPlaceholderAnimation();
        binding.placeholderLayout.setVisibility(View.VISIBLE);
        binding.placeholderImage.setImageResource(R.drawable.img_list_error);
        binding.placeholderTitle.setText(R.string.contacts_error_title);
        binding.placeholderSubtitle.setText(R.string.contacts_error_subtitle);
        // In selection mode the retry button stays hidden, so pull-to-refresh is the way to
        // reload.
        binding.placeholderButton.setVisibility(action == ACTION_DEFAULT ? View.VISIBLE : View.GONE);
        binding.placeholderButton.setText(R.string.button_refresh);
        binding.placeholderButton.setOnClickListener(v -> presenter.fireRefreshClick());
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        binding.swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void callSquad(String squadSlug) {
        CallManagerInstance.get().call(requireActivity(), squadSlug);
    }

    @Override
    public void showLimitsPaywall() {
        // The limits paywall is offered only when the host is a TabsActivity. In any other
        // activity a 402 from the presenter shows nothing.
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).offerPayProAccount("squads_creation_limit", Style.LIMITS);
        }
    }

    @Override
    public void openReferralProgram(String flow) {
        NavigatorHost.find(ContactsFragment.this).openPlace(Place.simple(Place.Id.referral).setFlow(flow));
    }

    @Override
    public void onUserClick(User item) {
        // Default mode opens the user's profile. Selection mode puts the user in an Intent extra
        // with RESULT_OK and finishes the host activity. Any other action value does nothing.
        switch (action) {
            case ACTION_DEFAULT:
                NavigatorHost.find(this).openPlace(new ProfilePlace(item.simplify()));
                break;
            case ACTION_SELECT:
                Intent data = new Intent();
                data.putExtra("user", item);
                requireActivity().setResult(Activity.RESULT_OK, data);
                requireActivity().finish();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open search takes the back press: search is closed and false is returned. True is
        // returned only when search is already closed.
        if (searchNow) {
            cancelSearch();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public ProRequiredInfo getProRequiredInfo() {
        // Carries the fake flag into the pro-required info together with this screen's title,
        // trial button text and image.
        return new ProRequiredInfo(fake)
                .setTitle(R.string.soft_2_contacts_title)
                .setButtonText(R.string.soft_2_trial_button)
                .setImage(R.drawable.img_soft_2_contacts);
    }
}
