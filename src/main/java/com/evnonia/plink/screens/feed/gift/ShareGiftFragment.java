/*
 * Shows a preview of a gift transaction and, on Post, sends the trimmed message text together with
 * the transaction to the posts repository. A loading dialog covers the request; success hides it
 * and pops the screen through postResume, while failure hides it and passes the error to the
 * shared error handler. The request is held in a CompositeDisposable disposed in onDestroy, so it
 * survives a view teardown and its callbacks touch only the loading view and navigation.
 */
package com.evnonia.plink.screens.feed.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.databinding.FragmentShareGiftBinding;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseFragment;
import com.evnonia.plink.screens.feed.GiftActionListener;
import com.evnonia.plink.screens.feed.GiftHolder;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.screens.general.LoadingDialog;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shares a gift transaction as a post with an optional text, showing the gift as the post will
 * show it. Closes once the post is created.
 */
public class ShareGiftFragment extends BaseFragment implements GiftActionListener {

    private static final String EXTRA_TRANSACTION = "transaction";

    /**
     * Holds the share request; disposed in onDestroy rather than with the view.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private GiftTransaction transaction;
    private FragmentShareGiftBinding binding;
    private ILoadingView loadingView;

    public static ShareGiftFragment newInstance(GiftTransaction transaction) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_TRANSACTION, transaction);

        ShareGiftFragment fragment = new ShareGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments written by newInstance, so the same transaction is restored
        // when the fragment is recreated.
        transaction = requireArguments().getParcelable(EXTRA_TRANSACTION);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareGiftBinding.inflate(inflater, container, false);
        // Loading dialog hosted by the parent fragment manager, obtained again each time the view
        // is created.
        loadingView = LoadingDialog.view(getParentFragmentManager());

        binding.buttonBack.setOnClickListener(v -> NavigatorHost.find(this).pop());
        binding.buttonPost.setOnClickListener(v -> onPostClick());

        // Binds the gift as a post would show it, with the current user's slug from settings and
        // this fragment passed for both listener arguments, so user taps open profiles.
        PostBindHelper.bindGift(new GiftHolder(binding.giftLayout), transaction,
                SettingsInstance.get().getSlug(), this, this);
        return binding.getRoot();
    }

    private void onPostClick() {
        // A blank message trims to an empty string and is still sent with the transaction.
        String text = binding.etMessage.getText().toString().trim();
        loadingView.showLoading();
        compositeDisposable.add(Repository.posts().shareGift(text, transaction)
                .compose(RxUtils.asyncSingle())
                .subscribe(post -> onShared(), this::onShareFail));
    }

    private void onShared() {
        loadingView.hideLoading();
        // Navigation goes through postResume because the answer can arrive while the fragment is
        // not resumed.
        postResume(() -> NavigatorHost.find(this).pop());
    }

    private void onShareFail(Throwable throwable) {
        loadingView.hideLoading();
        // Reporting is left to StringUtils.handleError; the screen stays open so the user can try
        // again.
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
    public void onUserClick(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }
}
