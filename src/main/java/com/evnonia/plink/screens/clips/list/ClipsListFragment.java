/*
 * Shows a pager of clips, opened either by a clip slug or by a clip that is already loaded, and
 * starts on the clip with the given slug. The ClipsListPresenter built in onCreate loads the clips
 * and pushes them back through displayClips, while adapter clicks go either to the presenter or to
 * navigation. ClipsPlayers is shared by the adapter and by a PlayingResolveCallback, which picks
 * the clip to play as pages change and as the fragment resumes or pauses. Comment counts changed
 * on the comments screen come back as a fragment result keyed by commentsRequestKey.
 */
package com.evnonia.plink.screens.clips.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.databinding.FragmentClipsSimpleListBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.locator.ExoCache;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.clips.comments.ClipCommentsFragment;
import com.evnonia.plink.screens.clips.common.ClipsAdapter;
import com.evnonia.plink.screens.clips.common.ClipsPlayers;
import com.evnonia.plink.screens.clips.common.PlayingResolveCallback;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SharingUtils;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClipsListFragment extends BaseMvpFragment implements IClipsListView, ClipsAdapter.ActionListener, ClipsAdapter.LikeListener, ClipsPlayers.NowPlayingListener {

    /**
     * Slug of the clip to start on, read from the arguments; displayClips scrolls to it at most
     * once.
     */
    private String focusClipSlug;
    private ClipsAdapter adapter;
    /**
     * Lives as long as the fragment rather than its view: onDestroyView only stops playback and
     * drops listeners, and release happens in onDestroy.
     */
    private final ClipsPlayers clipsPlayers = new ClipsPlayers();
    private FragmentClipsSimpleListBinding binding;
    /**
     * Replaced on every displayClips call, so onResume and onPause always talk to the callback
     * built for the current items.
     */
    private PlayingResolveCallback pageChangeCallback;
    private ClipsListPresenter presenter;
    /**
     * Set once the focused clip has been found in a delivered list, so later lists neither jump
     * back to it nor reopen its comments.
     */
    private boolean focusedToTarget = false;
    /**
     * Unique per fragment and kept in the arguments across recreation, so only results from the
     * comments screen this fragment opened reach the listener below.
     */
    private String commentsRequestKey;
    private ISettings settings;

    /**
     * No cached clip is stored, so the presenter fetches the clip by slug; when boolgoIntoComments
     * is true, the comments screen opens once that clip appears in a list.
     */
    public static ClipsListFragment newInstance(String slug, boolean boolgoIntoComments, String flow) {
        Bundle bundle = new Bundle();
        bundle.putString("clipSlug", slug);
        bundle.putBoolean("thenComments", boolgoIntoComments);
        bundle.putString("flow", flow);

        ClipsListFragment f = new ClipsListFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Stores the clip itself so the presenter can build the list from the owner's cached clips;
     * "thenComments" is not set, so getBoolean later returns false.
     */
    public static ClipsListFragment newInstance(PostVM clip, String flow) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("clip", clip);
        bundle.putString("clipSlug", clip.getSlug());
        bundle.putString("flow", flow);

        ClipsListFragment f = new ClipsListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComponentProvider cp = new DefaultComponentProvider();

        PostVM cachedClip = requireArguments().getParcelable("clip");

        settings = cp.provide(ISettings.class);
        focusClipSlug = requireArguments().getString("clipSlug");
        presenter = registerPresenter(new ClipsListPresenter(focusClipSlug, cachedClip, cp));

        // The generated key is written back into the arguments, so a recreated fragment listens on
        // the same key it already handed to an open comments screen.
        commentsRequestKey = requireArguments().getString("commentsRequestKey");
        if (commentsRequestKey == null) {
            commentsRequestKey = UUID.randomUUID().toString();
            requireArguments().putString("commentsRequestKey", commentsRequestKey);
        }

        clipsPlayers.setFlow(requireArguments().getString("flow"));
        clipsPlayers.setCache(cp.provide(ExoCache.class).getCache());
        // The listener is tied to this fragment's lifecycle, so a result is held by the fragment
        // manager until this fragment is at least started.
        getParentFragmentManager().setFragmentResultListener(commentsRequestKey, this, (requestKey, result) -> {
            int newCommentsAmount = ClipCommentsFragment.extractNewCommentsCount(result);
            String clipSlug = ClipCommentsFragment.extractClipSlug(result);
            // The presenter adds this amount to the clip's existing comment count rather than
            // replacing it.
            presenter.fireClipCommentsUpdate(clipSlug, newCommentsAmount);
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentClipsSimpleListBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(l -> goBack());
        binding.title.setText(R.string.feed_tab_clips);

        Context context = binding.getRoot().getContext();
        // Starts empty; this first callback, built as not resumed, only gives onResume and onPause
        // something to call before the first displayClips.
        ArrayList<ClipsAdapter.Item> items = new ArrayList<>(0);
        pageChangeCallback = new PlayingResolveCallback(context, items, clipsPlayers, false);

        adapter = new ClipsAdapter(items, clipsPlayers, this);
        adapter.setLikeListener(this);

        // Both the adapter and this fragment react to the playing clip changing; the fragment uses
        // it to mark clips as viewed.
        clipsPlayers.registerNowPlayingListener(adapter);
        clipsPlayers.registerNowPlayingListener(this);

        ViewPager2 viewPager = binding.viewPager;
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        clipsPlayers.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Players outlive the view, so playback is stopped and the adapter and fragment are
        // unregistered here so the old view is no longer referenced.
        clipsPlayers.setPlayingClip(null);
        clipsPlayers.unregisterNowPlayingListener(adapter);
        clipsPlayers.unregisterNowPlayingListener(this);

        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        binding = null;
        super.onDestroyView();
    }
    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void goBack() {
        NavigatorHost.find(this).pop();
    }


    @Override
    public void notifyClipLikesChanged(String slug) {
        adapter.notifyClipLikesChanged(slug);
    }

    @Override
    public void notifyClipCommentsChanged(String slug) {
        adapter.notifyClipCommentsChanged(slug);
    }

    @Override
    public void displayClips(List<PostVM> posts) {
        // Each post is wrapped in a fresh item, so a new list is built from the presenter's list
        // on every call.
        List<ClipsAdapter.Item> items = new ArrayList<>();
        for (PostVM p : posts) {
            items.add(new ClipsAdapter.ClipItem(p));
        }

        ViewPager2 vp = binding.viewPager;

        // Detached first, so the item reset and the jump to the focused clip below do not reach
        // the callback that still holds the previous items.
        vp.unregisterOnPageChangeCallback(pageChangeCallback);
        adapter.setItems(items);

        if (!focusedToTarget) {
            // Example: posts [a, b, c] with focus slug b give index 1, so comments open if
            // requested and the pager jumps to page 1 without animation.
            int index = OtherUtils.findIndexBySlug(posts, focusClipSlug);

            if (index != -1) {
                onFocusedClipFound(posts.get(index));
                vp.setCurrentItem(index, false);
                focusedToTarget = true;
            }
        }

        // The new callback gets the new items and the current resumed state, so it knows whether
        // playback may start.
        PlayingResolveCallback rcb = new PlayingResolveCallback(vp.getContext(), items, clipsPlayers, isResumed());
        pageChangeCallback = rcb;

        vp.registerOnPageChangeCallback(rcb);

        // Posted so resolution runs after the pager has taken the new items and current page.
        vp.post(() -> {
            rcb.resovleNow(vp);
        });
    }

    /**
     * The flag is removed after use, so the comments screen opens only once, even if the fragment
     * is recreated from the same arguments.
     */
    private void onFocusedClipFound(PostVM clip) {
        if (requireArguments().getBoolean("thenComments")) {
            openClipComments(clip);
            requireArguments().remove("thenComments");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the current callback that the fragment is now visible, so it can resolve playback
        // for the current page.
        pageChangeCallback.resovleNow(true, binding.viewPager);
    }

    @Override
    public void onPause() {
        // Called before super.onPause so the callback stops playback while the view is still
        // bound.
        pageChangeCallback.resovleNow(false, binding.viewPager);
        super.onPause();
    }

    @Override
    public void onClipOwnerClick(PostVM clip) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(clip.getOwner()));
    }

    private void openClipComments(PostVM clip) {
        // Passing commentsRequestKey makes the comments screen's result reach the listener
        // registered in onCreate.
        NavigatorHost.find(this).openDirect(ClipCommentsFragment.newInstance(clip, commentsRequestKey));
    }

    @Override
    public void onCommentsClick(PostVM clip) {
        openClipComments(clip);
    }

    @Override
    public void onClipOwnerSubscribeClick(PostVM clip) {
        AmplitudeEvents.logFollow(clip.getOwner(), "clip");
        presenter.fireClipOwnerSubscribeClick(clip);
    }

    @Override
    public void onClipDeleteClick(PostVM clip) {
        // Deletion starts only after the dialog is confirmed; the clip leaves the list when the
        // presenter receives the repository's deletion event.
        PostBindHelper.createDeleteClipDialog(
                requireActivity(),
                (dialog, which) -> presenter.fireDeleteClick(clip)
        ).show();
    }

    @Override
    public void onClipShareClick(PostVM clip) {
        // Marking the clip as shared and opening the share sheet are independent; the presenter
        // ignores errors from the mark.
        presenter.fireClipShareClick(clip);
        SharingUtils.shareClip(requireContext(), clip);
    }


    @Override
    public void onClipPlayPauseClick(PostVM clip) {
        // Tapping the clip that is playing stops playback; tapping any other clip switches
        // playback to it, and equality uses PostVM.equals.
        if (clip.equals(clipsPlayers.playingClip)) {
            clipsPlayers.setPlayingClip(null);
        } else {
            clipsPlayers.setPlayingClip(clip);
        }
    }

    @Override
    public void onLikeClick(PostVM clip) {
        // The presenter returns the new like state, so the feedback prompt is considered only when
        // a clip is liked, not unliked.
        boolean liked = presenter.fireLikeClick(clip);
        if (liked) {
            AppServiceUtil.leaveFeedbackIfRequired(this, settings);
        }
    }


    @Override
    public void onNowPlayingClipChanged(PostVM clip) {
        // A null clip means nothing is playing; only a started clip is reported so it can be
        // marked as viewed.
        if (clip != null) {
            presenter.fireClipPlayingStarted(clip);
        }
    }

}
