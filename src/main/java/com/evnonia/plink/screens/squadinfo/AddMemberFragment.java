/*
 * Screen for adding friends to an existing squad whose slug is passed in the arguments. The
 * presenter is made once in onCreate, while the list, divider, header and search views are rebuilt
 * in each onCreateView. The presenter pushes state through the IAddMemberView methods, which go on
 * to AddMemberAdapter. Search edits, add clicks, the load-more button and scrolling to the end go
 * back to the presenter, and row taps open the user's profile. Whether the search bar is open is
 * kept only here in searchNow, and back first closes the search.
 */
package com.evnonia.plink.screens.squadinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentAddMemberBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.Collections;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class AddMemberFragment extends BaseMvpFragment implements IAddMemberView, AddMemberAdapter.ActionListener, BackClickListener {
    private FragmentAddMemberBinding binding;
    private AddMemberPresenter presenter;
    private AddMemberAdapter adapter;
    /**
     * Local UI state only; the presenter keeps the query text itself.
     */
    private boolean searchNow;

    /**
     * Stores the squad slug under "squad", which onCreate reads back with requireArguments.
     */
    public static AddMemberFragment newInstance(String squad) {
        Bundle args = new Bundle();
        args.putString("squad", squad);
        AddMemberFragment fragment = new AddMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate rather than onCreateView, so one presenter spans view recreations.
        presenter = registerPresenter(new AddMemberPresenter(requireArguments().getString("squad")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddMemberBinding.inflate(inflater, container, false);
        // Both buttons leave through the activity's back handling, which also passes through
        // onBackPressed below.
        binding.buttonContinue.setOnClickListener(view -> requireActivity().onBackPressed());
        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());
        final Context context = binding.getRoot().getContext();
        adapter = new AddMemberAdapter(Collections.emptyList(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
        // The divider is only added when the drawable resolves.
        if (divider != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(context, 1, 7898, 2);
            decoration.setDrawable(divider);
            binding.recyclerView.addItemDecoration(decoration);
        }

        View header = inflater.inflate(R.layout.header_add_member, binding.recyclerView, false);
        // The header shifts adapter positions by getHeadersCount, which notifyItemRemoved makes up
        // for.
        adapter.addHeader(header);
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                // Scrolling to the end and the load-more button both call fireLoadMoreClick; the
                // presenter ignores the call while a page is loading or no more pages exist.
                presenter.fireLoadMoreClick();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Applies the kept searchNow state to the newly inflated views.
        syncSearchViewsVisibility();
        binding.buttonCancel.setOnClickListener(view -> onCancelSearchClick());
        binding.buttonSearch.setOnClickListener(view -> onSearchClick());
        binding.searchEditText.addTextChangedListener(searchWatcher);
        return binding.getRoot();
    }

    /**
     * Kept as one field instance so onDestroyView can remove the same watcher it added.
     */
    private final TextWatcher searchWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.fireSearchEdit(s.toString());
        }
    };
    
    @Override
    public void onDestroyView() {
        // The watcher is detached from the old EditText before the binding is dropped.
        binding.searchEditText.removeTextChangedListener(searchWatcher);
        binding = null;
        super.onDestroyView();
    }
    
    private void onCancelSearchClick() {
        UiUtil.hideKeyboard(requireActivity());
        // setText(null) fires the watcher with empty text. The presenter then clears its filter
        // and, if one was set, reloads page 1.
        binding.searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
    }
    
    private void onSearchClick() {
        searchNow = true;
        syncSearchViewsVisibility();
        binding.searchEditText.requestFocus();
        UIUtil.showKeyboard(requireActivity(), binding.searchEditText);
    }
    
    private void syncSearchViewsVisibility() {
        binding.searchLayout.setVisibility(searchNow ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void onMemberAddClick(LoadingWrapper<SimpleUser> wrapper) {
        presenter.fireAddMemberClick(wrapper);
    }

    @Override
    public void onMemberClick(LoadingWrapper<SimpleUser> wrapper) {
        NavigatorHost.find(AddMemberFragment.this).openPlace(new ProfilePlace(wrapper.get()));
    }

    @Override
    public void onLoadMoreClick() {
        presenter.fireLoadMoreClick();
    }

    @Override
    public void closeByFail(Throwable error) {
        handleError(error);
        // requireActivity throws when the fragment is detached, so failures of the back press are
        // swallowed after the error is shown.
        try {
            requireActivity().onBackPressed();
        } catch (Exception ignored){}
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void displayLoading(boolean nowLoading) {
        binding.progressBar.setVisibility(nowLoading ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the list's layout while the full-screen progress bar shows.
        binding.recyclerView.setVisibility(nowLoading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void displayFriends(List<LoadingWrapper<SimpleUser>> list, boolean isLoadMore, boolean canLoadMore) {
        // isLoadMore becomes the adapter's loading flag, which shows the spinner in the footer
        // row.
        adapter.setData(list, isLoadMore, canLoadMore);
    }

    @Override
    public void displayQuery(String query) {
        // Setting the text fires the watcher with the same query. Since the presenter's filter is
        // already trimmed, the values compare equal and no new request starts.
        binding.searchEditText.setText(query);
        // Moves the cursor to the end of the restored text.
        binding.searchEditText.setSelection(binding.searchEditText.length());
    }

    @Override
    public void handleError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void notifyItemRemoved(int position) {
        // The presenter's index is into its users list; the header count turns it into an adapter
        // position. For example, with one header, index 0 becomes position 1.
        adapter.notifyItemRemoved(position + adapter.getHeadersCount());
    }

    @Override
    public boolean onBackPressed() {
        if (searchNow){
            // Reuses the cancel path, which hides the keyboard, clears the text and hides the
            // search bar.
            binding.buttonCancel.performClick();
            return false;
        }
        return true;
    }
}
