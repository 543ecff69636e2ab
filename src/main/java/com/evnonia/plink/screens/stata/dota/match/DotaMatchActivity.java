/*
 * Screen that shows one recent Dota match and its chat in a RecyclerView, backed by
 * DotaMatchPresenter. newIntent packs the game, the match and a share flag into extras, and
 * onCreate reads them back. The adapter gets the match at once, while the presenter is built from
 * the game, the match id and the match data. The activity passes its lifecycle to the presenter
 * (attach at creation, then resume, pause, and detach followed by destroy). It also implements the
 * view interface and the adapter's listener, so requests such as loading chat go straight to the
 * presenter.
 */
package com.evnonia.plink.screens.stata.dota.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ActivityDotaMatchBinding;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.stata.dota.DotaStata;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DotaMatchActivity extends AppCompatActivity implements IDotaMatchView, DotaMatchAdapter.DotaMatchListener {
    private DotaMatchPresenter presenter;
    private DotaMatchAdapter adapter;

    /**
     * These extra keys must match the ones read in onCreate; the match is required there, so a
     * null recentMatch makes onCreate throw.
     */
    public static Intent newIntent(Context context, SimpleGameVM game, DotaStata.RecentMatch recentMatch, boolean canShare) {
        return new Intent(context, DotaMatchActivity.class)
                .putExtra("game", game)
                .putExtra("match", recentMatch)
                .putExtra("canShare", canShare);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDotaMatchBinding binding = ActivityDotaMatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            // The bar colours are set inside a try block so that an exception there does not stop
            // the screen from opening.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dota_status_color));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.dota_navigation_color));
        } catch (Exception e) {

        }

        DotaStata.RecentMatch match = Objects.requireNonNull(getIntent().getParcelableExtra("match"));
        SimpleGameVM game = getIntent().getParcelableExtra("game");

        adapter = new DotaMatchAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // The adapter receives the match before the presenter exists, so the match content can
        // render without waiting on the presenter.
        adapter.setMatch(match);

        // The numeric match id is passed to the presenter as a string.
        presenter = new DotaMatchPresenter(game, String.valueOf(match.getMatchId()), match.getMatchData());

        binding.back.setOnClickListener(v -> finish());
        binding.share.setOnClickListener(v -> showShareMatchConfirmation(match));

        // INVISIBLE keeps the button's space in the layout; the default of false hides it when the
        // extra is missing.
        binding.share.setVisibility(getIntent().getBooleanExtra("canShare", false) ? View.VISIBLE : View.INVISIBLE);

        // Attach runs last, so the adapter, the presenter and the click listeners are all set up
        // before the presenter can call displayData or displayLoading.
        presenter.attachView(this);
    }

    /**
     * Builds a two-item bottom sheet; only the item with the id "share" calls
     * presenter.shareMatch, and "cancel" or any other id does nothing.
     */
    private void showShareMatchConfirmation(DotaStata.RecentMatch match) {
        List<Item<String>> items = new ArrayList<>();
        items.add(new Item("share", getString(R.string.dota_share_match_description)));
        items.add(new Item("cancel", getString(R.string.cancel)));
        BottomSheetMenuDialog.create(this, items,
                        BottomSheetMenuDialog.createDefaultHeaderView(this, getString(R.string.dota_share_match_title, String.valueOf(match.getMatchId()))),
                        clicked -> {
                            if ("share".equals(clicked.getId())) {
                                presenter.shareMatch();
                            }
                        }, true)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    public void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The view is detached before the presenter is destroyed, and both happen before
        // super.onDestroy while the activity is still valid.
        presenter.detachView();
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void displayData(List<DotaChatMessage> data) {
        adapter.setMessages(data);
    }

    @Override
    public void displayError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void displayChatExpired() {
        // The chat-expired notice uses a long toast, while a successful share uses a short one.
        Toast.makeText(this, R.string.dota_chat_exrired, Toast.LENGTH_LONG).show();
    }

    @Override
    public void displayChatError(Throwable error) {
        // Chat failures are shown inside the list by the adapter instead of going to the general
        // error handler; the throwable itself is not used.
        adapter.onLoadChatError();
    }

    @Override
    public void startLoadChat() {
        presenter.loadChatMessages();
    }

    @Override
    public void openUserProfile(String slug) {

    }

    @Override
    public void showPlinkUser(String steamName) {
        presenter.firePlinkUserClick(steamName);
    }

    @Override
    public void displayLoading() {
        adapter.showChatLoading();
    }

    @Override
    public void displaySharedStatSuccess() {
        Toast.makeText(this, R.string.match_posted, Toast.LENGTH_SHORT).show();
    }
}
