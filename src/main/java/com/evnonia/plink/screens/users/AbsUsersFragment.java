/*
 * Shows a searchable, paged, pull-to-refresh list of users and turns its presenter's callbacks
 * into widget changes. onCreate builds the presenter from the fragment arguments through the
 * subclass's createPresenter. onCreateView wires scrolling, typing and swipe gestures to the
 * presenter's fire methods. The presenter answers through the IUsersView methods, which fill the
 * adapter, toggle the refresh spinner and switch one placeholder among loading, empty and error
 * states. Whether the search bar is open is kept in searchNow, which survives recreation through
 * the saved state bundle.
 */
package com.evnonia.plink.screens.users;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.contacts.ContactsAdapter;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.PicassoPauseOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public abstract class AbsUsersFragment extends BaseMvpFragment
        implements IUsersView, SwipeRefreshLayout.OnRefreshListener, ContactsAdapter.ActionListener
        , BackClickListener {
    /**
     * True while the search bar is open; restored in onCreate and applied to the views by
     * syncSearchViewsVisibility.
     */
    private boolean searchNow;

    private AbsUsersPresenter presenter;

    private ContactsAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private View searchLayout;
    private EditText searchEditText;

    private View placeholderLayout;
    private Button placeholderButton;
    private ImageView placeholderImage;
    private TextView placeholderTitle;
    private TextView placeholderSubtitle;
    /**
     * Set only by the loading placeholder; each later state change cancels it so the spinning
     * clock does not keep running behind another state.
     */
    private ObjectAnimator placeholderAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or a missing key both give false, so a fresh screen starts with the
        // search bar hidden.
        searchNow = savedInstanceState != null && savedInstanceState.getBoolean("searchNow");
        // requireArguments throws when no arguments were set; the subclass newInstance factories
        // always set them.
        presenter = registerPresenter(createPresenter(requireArguments()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The subclass layout has to provide every view id looked up below, because each result is
        // used directly.
        final View view = inflater.inflate(getLayoutId(), container, false);

        view.findViewById(R.id.buttonSearch).setOnClickListener(it -> onSearchClick());
        view.findViewById(R.id.buttonBack).setOnClickListener(it -> requireActivity().onBackPressed());
        view.findViewById(R.id.buttonSearchCancel).setOnClickListener(it -> onSearchCancelClick());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        searchLayout = view.findViewById(R.id.searchLayout);
        searchEditText = view.findViewById(R.id.searchEditText);

        placeholderLayout = view.findViewById(R.id.placeholderLayout);
        placeholderButton = view.findViewById(R.id.placeholderButton);
        placeholderImage = view.findViewById(R.id.placeholderImage);
        placeholderTitle = view.findViewById(R.id.placeholderTitle);
        placeholderSubtitle = view.findViewById(R.id.placeholderSubtitle);

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        adapter = new ContactsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);

        Drawable divider = ContextCompat.getDrawable(view.getContext(), R.drawable.bg_divider);
        if (divider != null) {
            DividerItemDecoration itemDecoration =
                    new DividerItemDecoration(requireActivity(), LinearLayoutManager.VERTICAL);
            itemDecoration.setDrawable(divider);

            recyclerView.addItemDecoration(itemDecoration);
        }

        // The first listener gets the adapter's Picasso tag; the second asks the presenter for the
        // next page when the last row is reached, and the presenter ignores that while a load runs
        // or no further page exists.
        recyclerView.addOnScrollListener(new PicassoPauseOnScrollListener(adapter.getPicassoTag()));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });
        recyclerView.setAdapter(adapter);

        // Every text change reaches the presenter, including the clearing done by cancelSearch;
        // the presenter trims the text, ignores repeats and reloads page 1 after a short delay.
        searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.fireQueryEdited(s);
            }
        });


        // The swipe gesture calls fireRefreshClick directly, which skips the reload when page 1 is
        // already loading.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefreshClick());

        // Reapplies a restored searchNow to the freshly inflated views.
        syncSearchViewsVisibility();

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate under the same key.
        outState.putBoolean("searchNow", searchNow);
    }

    @Override
    public boolean onBackPressed() {
        // With the search bar open the press only closes the search and returns false; otherwise
        // it returns true and changes nothing.
        if (searchNow) {
            cancelSearch();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The keyboard is hidden first, then clearing the text sends an empty query that makes the
     * presenter reload the unfiltered list, and only then is the bar hidden.
     */
    private void cancelSearch() {
        UiUtil.hideKeyboard(requireActivity());
        searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
    }

    private void syncSearchViewsVisibility() {
        searchLayout.setVisibility(searchNow ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the bar, focuses its field and raises the keyboard; the list keeps its current filter
     * until the text changes.
     */
    private void onSearchClick() {
        searchNow = true;
        syncSearchViewsVisibility();
        searchEditText.requestFocus();
        UIUtil.showKeyboard(requireActivity(), searchEditText);
    }

    private void onSearchCancelClick() {
        cancelSearch();
    }

    @Override
    public void onRefresh() {
        // fireRefresh delegates to fireRefreshClick, so this path has the same page-1 guard as the
        // swipe gesture.
        presenter.fireRefresh();
    }

    @Override
    public void showUserList(List<User> userList) {
        // The presenter passes its own list instance, both when a view attaches and after every
        // page.
        adapter.setData(userList);
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void displayRefreshing(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void hidePlaceholder() {
        // Cancelling first stops the endless rotation; clearing the listener drops the retry
        // action left by an error state.
        stopPlaceholderAnimation();
        placeholderLayout.setVisibility(View.GONE);
        placeholderButton.setOnClickListener(null);
    }

    private void stopPlaceholderAnimation() {
        if (placeholderAnimator != null) {
            placeholderAnimator.cancel();
        }
    }

    @Override
    public void displayPlaceholderLoading() {
        stopPlaceholderAnimation();

        placeholderLayout.setVisibility(View.VISIBLE);

        placeholderImage.setImageResource(R.drawable.img_clock_loading);

        // Turns the clock image to 180 degrees over 500 ms; with RESTART and INFINITE that turn
        // repeats from the start until cancelled.
        placeholderAnimator = ViewPropertyObjectAnimator.animate(placeholderImage).rotation(180F).setDuration(500L).get();
        placeholderAnimator.setRepeatMode(ObjectAnimator.RESTART);
        placeholderAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        placeholderAnimator.start();

        placeholderTitle.setText(R.string.please_wait);
        placeholderSubtitle.setText(R.string.follow_loading_subtitle);

        // Loading and empty states hide the button and remove any retry listener left from an
        // earlier error state.
        placeholderButton.setVisibility(View.GONE);
        placeholderButton.setOnClickListener(null);
    }

    @Override
    public void displayPlaceholderEmpty() {
        stopPlaceholderAnimation();
        placeholderLayout.setVisibility(View.VISIBLE);

        placeholderImage.setImageResource(R.drawable.img_empty_contacts);

        placeholderTitle.setText(R.string.follow_empty_title);
        placeholderSubtitle.setText(R.string.follow_empty_subtitle);

        placeholderButton.setVisibility(View.GONE);
        placeholderButton.setOnClickListener(null);
    }

    @Override
    public void displayPlaceholderError() {
        stopPlaceholderAnimation();
        placeholderLayout.setVisibility(View.VISIBLE);

        placeholderImage.setImageResource(R.drawable.img_list_error);

        placeholderTitle.setText(R.string.follow_error_title);
        placeholderSubtitle.setText(R.string.follow_error_subtitle);

        // Only the error state shows the button; a tap runs the same guarded page-1 reload as a
        // swipe.
        placeholderButton.setVisibility(View.VISIBLE);
        placeholderButton.setText(R.string.button_refresh);
        placeholderButton.setOnClickListener(it -> presenter.fireRefreshClick());
    }

    @Override
    public void onUserClick(User user) {
        // Opens the profile of the tapped user through the NavigatorHost found for this fragment.
        NavigatorHost.find(this).openPlace(new ProfilePlace(user.simplify()));
    }

    @Override
    public void onUserLongClick(User user) {

    }

    /**
     * Receives the fragment arguments from onCreate and returns the presenter whose requestUsers
     * decides which users are loaded.
     */
    abstract AbsUsersPresenter createPresenter(Bundle arguments);

    /**
     * Layout inflated in onCreateView; it must contain every view id that method looks up.
     */
    @LayoutRes
    abstract int getLayoutId();

}
