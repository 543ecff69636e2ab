/*
 * Sessions screen: a pull-to-refresh list backed by SessionAdapter and SessionsPresenter. The
 * presenter pushes the session list and current slug into getSessionsSuccess, which splits them
 * into a main and an other group with headers. Row buttons open a confirmation dialog, and only a
 * confirmed action reaches the presenter to delete one session or call deleteSessions; the swipe
 * gesture asks it to reload.
 */
package com.evnonia.plink.screens.sessions;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Session;
import com.evnonia.plink.databinding.FragmentSessionsBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionsFragment extends BaseMvpFragment implements ISessionsView, SwipeRefreshLayout.OnRefreshListener, SessionAdapter.ActionListener {
    public static SessionsFragment newInstance() {
        Bundle args = new Bundle();

        SessionsFragment fragment = new SessionsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private FragmentSessionsBinding binding;
    private SessionsPresenter presenter;
    private SessionAdapter sessionAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = registerPresenter(new SessionsPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSessionsBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> goBack());

        // Starts with an empty mutable list; getSessionsSuccess replaces it, and deleteItem later
        // removes from whichever list is current.
        sessionAdapter = new SessionAdapter(this, new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(sessionAdapter);

        // Each decoration is added only if its drawable resolves.
        Drawable divider = AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_divider);
        if (divider != null) {
            // Добавляем разделитель между сессиями
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), 1, 1, 3)
                .addRule(new DividerItemDecoration.IfNext(2, 1))
                .setDrawable(divider));
        }

        Drawable decorationView = AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_matching_transparent_8dp_divider);
        if (decorationView != null) {
            // Прозрачный отступ
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), 1, 1, 2)
                .addRule(new DividerItemDecoration.IfNext(2, 1))
                .setDrawable(decorationView));
        }

        // A swipe only asks for a reload; the presenter's showLoading and hideLoading drive the
        // spinner.
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void getSessionsSuccess(String currentSessionSlug, List<Session> sessions) {

        // An empty list leaves the current rows unchanged; on the first attach the presenter
        // passes an empty list and a null slug, so nothing is built then.
        if (sessions.size() > 0) {
            // Fresh lists are built each time, so adapter removals never touch the presenter's
            // cached list.
            List<SessionAdapter.Item> mainConnection = new ArrayList<>();
            List<SessionAdapter.Item> otherConnections = new ArrayList<>();

            // The main header always comes first, even if no session matches the current slug.
            mainConnection.add(new SessionAdapter.HeaderItem(R.string.main_connection));

            for (Session session : sessions) {
                if (session.getSlug().equals(currentSessionSlug)) {
                    mainConnection.add(new SessionAdapter.SessionItem(session, true));
                } else {
                    otherConnections.add(new SessionAdapter.SessionItem(session, false));
                }
            }

            // The other header is added only when at least one other session exists, so no header
            // shows without sessions under it.
            if (otherConnections.size() > 0) {
                mainConnection.add(new SessionAdapter.HeaderItem(R.string.other_connections));
                mainConnection.addAll(otherConnections);
            }

            sessionAdapter.setItems(mainConnection);
        }
    }

    @Override
    public void showLoading() {
        // setRefreshing also shows the spinner for loads not started by a swipe, such as the first
        // request and deletions.
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void goBack() {
        // Pops this screen from the navigator found for this fragment; the presenter also calls it
        // after deleteSessions succeeds.
        NavigatorHost.find(this).pop();
    }

    @Override
    public void deleteSessionSuccess(String sessionSlug) {
        // Removes the row, and its header once no session is left under it; the presenter has
        // already dropped the session from its cache.
        sessionAdapter.deleteItem(sessionSlug);
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void onRefresh() {
        presenter.fireRefresh();
    }

    /**
     * The token is the session's slug from the adapter; cancelling the dialog does nothing.
     */
    @Override
    public void onDeleteSessionClick(String token) {
        UiUtil.buildConfirmationDialog(requireContext(),
            getString(R.string.end_connection),
            getString(R.string.alert_end_connection_message),
            getString(R.string.end_action),
            () -> presenter.deleteSession(token),
            getString(R.string.cancel),
            null,
            true).show();
    }

    @Override
    public void onAllDeleteClick() {
        UiUtil.buildConfirmationDialog(requireContext(),
            getString(R.string.finish_other_connections),
            getString(R.string.alert_finish_other_connections_message),
            getString(R.string.finish),
            () -> presenter.deleteSessions(),
            getString(R.string.cancel),
            null,
            true).show();
    }
}
