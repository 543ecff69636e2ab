/*
 * Screen for picking a game shared with another user and asking them to play it now or at a chosen
 * date and time. The fragment only renders and forwards input: button taps, pull-to-refresh,
 * search text and picker results go to EventCreatePresenter. The presenter calls back through
 * IEventCreateView to show placeholders, the game list, a processing overlay and the pickers. The
 * presenter is created once in onCreate from the arguments. The binding exists only from
 * onCreateView until onDestroyView. Whether the search bar is open is held in searchNow and
 * survives recreation through saved state.
 */
package com.evnonia.plink.screens.event;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentEventCreateBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class EventCreateFragment extends BaseMvpFragment implements IEventCreateView, CommonGamesAdapter.ActionListener, BackClickListener {
    private FragmentEventCreateBinding binding;

    private CommonGamesAdapter commonGamesAdapter;
    private EventCreatePresenter presenter;

    /**
     * Read from the arguments in onCreate; when true, a successful event also opens the chat for
     * the returned squad.
     */
    private boolean openChatAfter;
    /**
     * True while the search bar is shown; saved in onSaveInstanceState and read back in
     * onCreateView.
     */
    private boolean searchNow;

    /**
     * Spins the loading image; it is cancelled before each placeholder change and when the view is
     * destroyed.
     */
    private ObjectAnimator placeholderAnimator;

    /**
     * The argument keys written here must match those read in onCreate.
     */
    public static EventCreateFragment newInstance(String userSlug, String analyticsFlow, boolean openChatAfter) {
        Bundle args = new Bundle();
        args.putString("userSlug", userSlug);
        args.putString("analyticsFlow", analyticsFlow);
        args.putBoolean("openChatAfter", openChatAfter);
        EventCreateFragment fragment = new EventCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openChatAfter = requireArguments().getBoolean("openChatAfter");
        // The presenter's constructor starts loading the common games at once, before any view
        // exists.
        presenter = registerPresenter(new EventCreatePresenter(
                requireArguments().getString("userSlug"),
                requireArguments().getString("analyticsFlow")
        ));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEventCreateBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonSearch.setOnClickListener(v -> onSearchClick());
        binding.buttonSearchCancel.setOnClickListener(v -> onSearchCancelClick());

        Context context = binding.getRoot().getContext();

        // Only restored state can reopen the search bar; a fresh screen starts with it closed.
        searchNow = savedInstanceState != null
                    && savedInstanceState.getBoolean("searchNow");

        // With an empty list getItemCount is 0, so nothing shows until the presenter calls
        // displayGames.
        commonGamesAdapter = new CommonGamesAdapter(Collections.emptyList(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(commonGamesAdapter);

        @Nullable Drawable divider = ContextCompat.getDrawable(context, R.drawable.bg_divider);
        // If the drawable does not resolve, the list is simply left without dividers.
        if (divider != null) {
            DividerItemDecoration decor = new DividerItemDecoration(context, 1, 2);
            decor.addRule(new DividerItemDecoration.IfNext(CommonGamesAdapter.VTYPE_GAME));
            decor.setDrawable(divider);
            binding.recyclerView.addItemDecoration(decor);
        }

        // The presenter ignores this while a load is running; the running load still stops the
        // spinner through cancelRefreshing when it ends.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> { presenter.fireRefreshClick(); });

        binding.buttonCallNow.setOnClickListener(v -> { presenter.fireCallNowClick(); });
        binding.buttonSelectTime.setOnClickListener(v -> presenter.fireSelectTimeClick());

        // The watcher is a field built with the fragment, so it already exists here, before the
        // presenter could need it.
        binding.searchEditText.addTextChangedListener(searchTextWatcher);

        // Applies the restored searchNow to the layout.
        syncSearchViewsVisibility();

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("searchNow", searchNow);
    }

    private void cancelSearch() {
        UiUtil.hideKeyboard(requireActivity());
        // Clearing the text fires the watcher, so the presenter's query changes and the list is
        // refilled from the full set.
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
        // Focus is requested before showing the keyboard so the keyboard attaches to the search
        // field.
        binding.searchEditText.requestFocus();
        UIUtil.showKeyboard(requireActivity(), binding.searchEditText);
    }

    private void onSearchCancelClick() {
        cancelSearch();
    }

    @Override
    public void onDestroyView() {
        // Stopped before the binding is dropped so the animation stops touching a detached view.
        if (placeholderAnimator != null) {
            placeholderAnimator.cancel();
            placeholderAnimator = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void hidePlaceholder() {
        stopPlaceholderAnimation();
        binding.placeholderLayout.setVisibility(View.GONE);
        // Drops any retry listener left by the error state.
        binding.placeholderButton.setOnClickListener(null);
    }

    private void stopPlaceholderAnimation() {
        if (placeholderAnimator != null) {
            placeholderAnimator.cancel();
        }

        // Resets the image's angle so the next image is not shown tilted from a stopped spin.
        binding.placeholderImage.setRotation(0);
    }

    @Override
    public void displayPlaceholderLoading() {
        stopPlaceholderAnimation();

        binding.placeholderLayout.setVisibility(View.VISIBLE);

        binding.placeholderImage.setImageResource(R.drawable.img_clock_loading);

        // Each cycle turns the image from 0 to 180 degrees over 500 ms, then restarts from 0,
        // until stopPlaceholderAnimation cancels it.
        placeholderAnimator = ViewPropertyObjectAnimator.animate(binding.placeholderImage)
                .rotation(180)
                .setDuration(500)
                .get();
        placeholderAnimator.setRepeatMode(ValueAnimator.RESTART);
        placeholderAnimator.setRepeatCount(ValueAnimator.INFINITE);
        placeholderAnimator.start();

        binding.placeholderTitle.setText(R.string.please_wait);
        binding.placeholderSubtitle.setText(R.string.common_games_loading_subtitle);
        binding.placeholderButton.setVisibility(View.GONE);
        binding.placeholderButton.setOnClickListener(null);
    }

    @Override
    public void displayPlaceholderEmpty() {
        stopPlaceholderAnimation();

        binding.placeholderLayout.setVisibility(View.VISIBLE);

        binding.placeholderImage.setImageResource(R.drawable.img_games_unavailable);
        binding.placeholderTitle.setText(R.string.common_games_empty_title);
        binding.placeholderSubtitle.setText(R.string.common_games_empty_subtitle);
        binding.placeholderButton.setVisibility(View.GONE);
    }

    @Override
    public void displayPlaceholderError() {
        stopPlaceholderAnimation();

        binding.placeholderLayout.setVisibility(View.VISIBLE);

        binding.placeholderImage.setImageResource(R.drawable.img_list_error);
        binding.placeholderTitle.setText(R.string.common_games_error_title);
        binding.placeholderSubtitle.setText(R.string.common_games_error_subtitle);
        binding.placeholderButton.setVisibility(View.VISIBLE);
        binding.placeholderButton.setText(R.string.button_refresh);
        // Retry goes through the same presenter path as pull-to-refresh.
        binding.placeholderButton.setOnClickListener(v -> presenter.fireRefreshClick());
    }

    @Override
    public void displayGames(List<UserGameVM> games, UserGameVM selected) {
        // Both actions need a selected game; the presenter also ignores creation without one.
        binding.buttonCallNow.setEnabled(selected != null);
        binding.buttonSelectTime.setEnabled(selected != null);

        // The adapter matches the selection by slug, so only the slug is passed on.
        commonGamesAdapter.setGames(games, selected != null ? selected.getSlug() : null);
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void closeBySuccess(String squadSlug) {
        Navigator navigator = NavigatorHost.find(this);
        // This screen is popped first, so the chat, when opened, replaces it rather than stacking
        // above it.
        navigator.pop();
        if (openChatAfter) {
            navigator.openPlace(new ChatPlace(squadSlug));
        }
    }

    @Override
    public void cancelRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void displayProcessing(boolean requestNow) {
        binding.loadingLayout.setVisibility(requestNow? View.VISIBLE : View.GONE);
    }

    @Override
    public void startDatetimeSelection(Date oldValue) {
        Calendar calendar = Calendar.getInstance();
        // The calendar starts at the current moment and is shared with the time dialog that
        // follows.
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(),
                (view, year, month, dayOfMonth) -> continueDatetimeSelection(calendar, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Days before today cannot be chosen.
        dialog.getDatePicker().setMinDate(new Date().getTime());
        dialog.show();
    }

    /**
     * The time dialog opens at the calendar's current hour and minute. Confirming writes the
     * chosen date and time into that same calendar; seconds and milliseconds stay as they were
     * when the calendar was created.
     */
    private void continueDatetimeSelection(Calendar calendar, int year, int month, int dayOfMonth) {
        final boolean is24HourFormat = DateFormat.is24HourFormat(requireActivity());
        new TimePickerDialog(requireActivity(),
                (view, hourOfDay, minute) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);

                    Date selectedDatetime = calendar.getTime();
                    // Picking the time creates the event straight away, with no further
                    // confirmation.
                    presenter.fireCustomDatetimeSelected(selectedDatetime);
                },
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HourFormat).show();
    }

    @Override
    public void onGameClick(UserGameVM game) {
        presenter.fireGameClick(game);
    }

    @Override
    public boolean onBackPressed() {
        // With the search bar open, back only closes it and returns false; otherwise it returns
        // true without doing anything.
        if (searchNow) {
            cancelSearch();
        } else {
            return true;
        }

        return false;
    }

    private final TextWatcher searchTextWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The presenter ignores a query equal to the previous one, so repeated callbacks with
            // the same text cost nothing.
            presenter.fireSearch(s != null ? s.toString() : null);
        }
    };
}
