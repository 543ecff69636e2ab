/*
 * Holds the views of a reposted post's inner card, found once from a root view. It also sets up
 * the parts that need more than lookup: a horizontally paging games list and a content text with
 * tappable links that can be copied on long press. Game clicks from the list's adapter come back
 * to this holder and are forwarded to whatever listener was last set, so that listener can be
 * swapped at any time. The match area shows one game's match layout at a time. Each prepare method
 * reuses its cached binding only while it is still attached; otherwise it clears the area and
 * inflates a fresh one.
 */
package com.evnonia.plink.screens.feed;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ContentDotaMatchBinding;
import com.evnonia.plink.databinding.ContentPostDestinyMatchBinding;
import com.evnonia.plink.databinding.ContentPostFortniteMatchBinding;
import com.evnonia.plink.databinding.ContentPostPubgMatchBinding;
import com.evnonia.plink.screens.CopyTextOnLongClickListener;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.video.AutoPlayVideoView;

import java.util.ArrayList;

public class RepostHolder implements HorizontalGamesAdapter.ActionListener {

    public final View rootView;
    public final View postDeleteView;
    public final View contentRoot;
    public final View buttonShowOriginalPost;
    public final ViewGroup matchLayout;
    public final AutoPlayVideoView videoView;
    public final PostImagesView images;
    public final ViewGroup externalLinksLayout;
    public final ViewGroup gachLayout;
    public final TextView ownerName;
    public final TextView gameName;
    public final GiftHolder giftHolder;
    public final AvaView avatar;
    public final HorizontalGamesAdapter gamesAdapter;
    public final RecyclerView gamesRecyclerView;
    public final HashTagsTextView content;
    /**
     * Optional; onGameClick drops clicks while it is null.
     */
    private HorizontalGamesAdapter.ActionListener gameClickListener;
    /**
     * One cached binding per match type. Only the one whose root is currently a child of
     * matchLayout is live; the others go stale once another type has been prepared.
     */
    private ContentPostPubgMatchBinding pubgMatchBinding;
    private ContentDotaMatchBinding dotaMatchBinding;
    private ContentPostDestinyMatchBinding destinyMatchBinding;
    private ContentPostFortniteMatchBinding fortniteMatchBinding;

    /**
     * The avatar and the games list are used right away, so root must contain those IDs.
     * hashtagEmitStorage is only passed through to the games adapter.
     */
    public RepostHolder(View root, Object hashtagEmitStorage) {
        rootView = root;
        postDeleteView = root.findViewById(R.id.repostPostDeleted);
        contentRoot = root.findViewById(R.id.repostContentRoot);
        buttonShowOriginalPost = root.findViewById(R.id.buttonShowOriginalPost);
        matchLayout = root.findViewById(R.id.matchLayout);
        videoView = root.findViewById(R.id.repostVideoView);
        images = root.findViewById(R.id.images);
        externalLinksLayout = root.findViewById(R.id.repostExternalLinksLayout);
        gachLayout = root.findViewById(R.id.repostGachLayout);
        content = root.findViewById(R.id.repostContent);
        ownerName = root.findViewById(R.id.repostOwnerName);
        gameName = root.findViewById(R.id.repostGameName);
        giftHolder = new GiftHolder(root.findViewById(R.id.giftLayout));
        avatar = root.findViewById(R.id.repostAvatar);
        avatar.setOnline(false);
        // The adapter starts with an empty list and this holder as its listener, so game data is
        // supplied later and its clicks reach onGameClick.
        gamesAdapter = new HorizontalGamesAdapter(new ArrayList<>(0), hashtagEmitStorage);
        gamesAdapter.setActionListener(this);
        gamesRecyclerView = root.findViewById(R.id.repostGamesRecyclerView);
        gamesRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        gamesRecyclerView.setAdapter(gamesAdapter);
        // Snaps the horizontal list so one game card settles in view after each fling.
        new PagerSnapHelper().attachToRecyclerView(gamesRecyclerView);
        // Without a link movement method, links in the content text would not react to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setOnLongClickListener(new CopyTextOnLongClickListener());
    }

    /**
     * On the first call this clears matchLayout, inflates the PUBG match layout and attaches it
     * there. Later calls return the cached binding while it is still attached to matchLayout.
     */
    public ContentPostPubgMatchBinding preparePubgMatchHolder(LayoutInflater inflater) {
        if (pubgMatchBinding != null && pubgMatchBinding.getRoot().getParent() == matchLayout) {
            return pubgMatchBinding;
        }

        // Clearing first keeps a single match layout in the area. Example: preparing PUBG, then
        // Dota, then PUBG again inflates three times, because the Dota call detached the first
        // PUBG root and the parent check then fails.
        matchLayout.removeAllViews();
        return pubgMatchBinding = ContentPostPubgMatchBinding.inflate(inflater, matchLayout, true);
    }

    public void setGameClickListener(HorizontalGamesAdapter.ActionListener gameClickListener) {
        this.gameClickListener = gameClickListener;
    }

    /**
     * Same attach-or-inflate rule as the PUBG method, for the Dota layout.
     */
    public ContentDotaMatchBinding prepareDotaMatchHolder(LayoutInflater inflater) {
        if (dotaMatchBinding != null && dotaMatchBinding.getRoot().getParent() == matchLayout) {
            return dotaMatchBinding;
        }

        matchLayout.removeAllViews();
        return dotaMatchBinding = ContentDotaMatchBinding.inflate(inflater, matchLayout, true);
    }

    public ContentPostDestinyMatchBinding prepareDestinyMatchHolder(LayoutInflater inflater) {
        if (destinyMatchBinding != null && destinyMatchBinding.getRoot().getParent() == matchLayout) {
            return destinyMatchBinding;
        }

        matchLayout.removeAllViews();
        return destinyMatchBinding = ContentPostDestinyMatchBinding.inflate(inflater, matchLayout, true);
    }

    @Override
    public void onGameClick(String game_id, SimpleGameVM vm) {
        // Relays clicks from the games adapter.
        if (gameClickListener != null) {
            gameClickListener.onGameClick(game_id, vm);
        }
    }

    /**
     * Package-private, unlike the other prepare methods; it keeps the same attach-or-inflate rule.
     */
    ContentPostFortniteMatchBinding prepareFortniteMatchHolder(LayoutInflater inflater) {
        if (fortniteMatchBinding != null && fortniteMatchBinding.getRoot().getParent() == matchLayout) {
            return fortniteMatchBinding;
        }

        matchLayout.removeAllViews();
        return fortniteMatchBinding = ContentPostFortniteMatchBinding.inflate(inflater, matchLayout, true);
    }
}
