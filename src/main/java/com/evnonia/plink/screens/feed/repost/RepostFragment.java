/*
 * Shows the post inside a repost preview and, on Post, asks the posts repository to repost it with
 * the trimmed message text, the post's slug and the post itself. The request runs as a Completable
 * behind a loading dialog; completion pops the screen through postResume, and failure reports the
 * error and keeps the screen open. User taps in the preview open that user's profile, image taps
 * open the image viewer, and taps on the original post or on a match do nothing.
 */
package com.evnonia.plink.screens.feed.repost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.RepostVM;
import com.evnonia.plink.databinding.FragmentRepostBinding;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseFragment;
import com.evnonia.plink.screens.ImageViewActivity;
import com.evnonia.plink.screens.feed.GiftActionListener;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.feed.RepostActionListener;
import com.evnonia.plink.screens.feed.RepostHolder;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.screens.general.LoadingDialog;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Reposts a post with an optional text of the user's own, showing the post as the repost will
 * show it. Closes once the repost is created.
 */
public class RepostFragment extends BaseFragment implements RepostActionListener, GiftActionListener {

    private static final String EXTRA_POST = "post";

    /**
     * Holds the repost request; disposed only in onDestroy, so the request keeps running across a
     * view teardown.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private PostVM post;
    private FragmentRepostBinding binding;
    private ILoadingView loadingView;

    public static RepostFragment newInstance(PostVM post) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_POST, post);

        RepostFragment fragment = new RepostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The post comes back from the arguments, so a recreated screen shows the same post.
        post = requireArguments().getParcelable(EXTRA_POST);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRepostBinding.inflate(inflater, container, false);
        loadingView = LoadingDialog.view(getParentFragmentManager());

        binding.buttonBack.setOnClickListener(v -> NavigatorHost.find(this).pop());
        binding.buttonPost.setOnClickListener(v -> onPostClick());

        // Inflated without attaching and then added by hand, so the holder binds the same view
        // that is shown in the container.
        View repostView = inflater.inflate(R.layout.content_repost, binding.repostLayout, false);
        binding.repostLayout.addView(repostView);
        // The preview has nothing to like, so double taps do nothing.
        PostBindHelper.bindRepost(new RepostHolder(repostView, this), new RepostVM(post),
                this, this, v -> { }, this, this);
        return binding.getRoot();
    }

    private void onPostClick() {
        String text = binding.etMessage.getText().toString().trim();
        loadingView.showLoading();
        // The slug is passed beside the post itself; the Completable carries no value, so success
        // only ends the loading and leaves.
        compositeDisposable.add(Repository.posts().repost(text, post.getSlug(), post)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onReposted, this::onRepostFail));
    }

    private void onReposted() {
        loadingView.hideLoading();
        // Popping goes through postResume because completion can arrive while the fragment is
        // paused or stopped.
        postResume(() -> NavigatorHost.find(this).pop());
    }

    private void onRepostFail(Throwable throwable) {
        loadingView.hideLoading();
        // Hides the loading dialog first so it does not stay over the reported error.
        StringUtils.handleError(throwable);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onRepostUserClick(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    @Override
    public void onUserClick(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    @Override
    public void onRepostImageClick(List<ImageVM> images, int currentImageIndex) {
        // Opens the full-screen viewer at the tapped image within the preview's image list.
        startActivity(ImageViewActivity.newIntent2(requireContext(), images, currentImageIndex));
    }

    /**
     * The preview is the post itself, so there is nothing further to open.
     */
    @Override
    public void onRepostOriginalPostClick(PostVM repostVM) {
    }

    /**
     * Match taps in the preview open nothing, for PUBG here and for Destiny below.
     */
    @Override
    public void onRepostPubgMatchClick(PostVM repostVM, PubgMatch match) {
    }

    @Override
    public void onRepostDestinyMatchClick(PostVM repostVM, DestinyMatch match) {
    }
}
