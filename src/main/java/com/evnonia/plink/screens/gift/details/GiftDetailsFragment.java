/*
 * Shows one gift transaction and animates the gift being unwrapped. The presenter pushes the
 * transaction through displayGift on attach, and the fragment turns it into visibility changes,
 * image and sender bindings, and one of two animation paths. The share button and the sender's
 * avatar and name navigate through NavigatorHost. The shouldAnimation flag is shared between
 * displayGift and startOpenedAnimation, so the bounce-in of the opened gift plays at most once per
 * fragment instance, even if the view is attached again.
 */
package com.evnonia.plink.screens.gift.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.gift.ImagesUtil;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.GiftSharePlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;

import java.util.Objects;

public class GiftDetailsFragment extends BaseMvpFragment implements IGiftDetailsView {

    /**
     * Read from the arguments in onCreate. The same instance is passed to the presenter, which
     * marks it opened after a successful open call, so later displayGift calls see the updated
     * state.
     */
    private GiftTransaction transaction;
    private GiftDetailsPresenter presenter;

    /* View elements */
    private View packedView;
    private ViewGroup openedLayout;

    private ImageView giftImage;
    private TextView giftTitle;

    private AvaView senderAvatar;
    private TextView senderName;

    /**
     * Shown or hidden in displayGift depending on whether the presenter allows sharing.
     */
    private Button buttonShare;

    /* State */
    private boolean shouldAnimation = true;

    /**
     * Stores the transaction under the "transaction" key, which onCreate reads back.
     */
    public static GiftDetailsFragment newInstance(GiftTransaction transaction) {

        Bundle args = new Bundle();
        args.putParcelable("transaction", transaction);

        GiftDetailsFragment fragment = new GiftDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /* Lifecycle */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transaction = requireArguments().getParcelable("transaction");
        // requireNonNull makes a missing argument fail here instead of inside the presenter.
        presenter = registerPresenter(new GiftDetailsPresenter(Objects.requireNonNull(transaction)));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_gift_details, container, false);

        root.findViewById(R.id.buttonBack).setOnClickListener(view -> requireActivity().onBackPressed());
        buttonShare = root.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(view -> presenter.fireShareClick());

        packedView = root.findViewById(R.id.packedView);
        openedLayout = root.findViewById(R.id.openedLayout);

        giftImage = root.findViewById(R.id.giftImage);
        giftTitle = root.findViewById(R.id.giftTitle);

        senderAvatar = root.findViewById(R.id.senderAvatar);
        senderName = root.findViewById(R.id.senderName);

        TextView toolbarTitle = root.findViewById(R.id.toolbarTitle);

        // The toolbar shows the recipient's displayed name, passed through StringUtils.withoutTag,
        // inside the gifts_title format string.
        toolbarTitle.setText(getString(R.string.gifts_title,
                StringUtils.withoutTag(transaction.getTo().getDisplayedName())));

        return root;
    }

    @Override
    public void shareGift(GiftTransaction transaction) {
        // Share
        NavigatorHost.find(this).openPlace(new GiftSharePlace(transaction));
    }

    /**
     * Bounce-in of the opened gift. It clears shouldAnimation first so that displayGift will not
     * start the animation again.
     */
    private void startOpenedAnimation(long delay) {

        shouldAnimation = false;

        // The layout becomes visible immediately, but at 20% scale and zero alpha, so nothing
        // shows until the animation grows and fades it in to full size.
        openedLayout.setScaleX(0.2f);
        openedLayout.setScaleY(0.2f);
        openedLayout.setAlpha(0);
        openedLayout.setVisibility(View.VISIBLE);

        openedLayout.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .setStartDelay(delay)
                .setDuration(1000)
                .setInterpolator(new BounceInterpolator())
                .start();
    }

    /**
     * Unwrapping sequence. The packed view shrinks and fades from 500 ms to 750 ms, then the
     * opened layout starts its 1000 ms bounce at 1000 ms, leaving a short gap with neither
     * visible.
     */
    private void startGiftOpening() {

        // Start animating packed gift
        packedView.animate()
                .scaleX(0.2f)
                .scaleY(0.2f)
                .alpha(0.0f)
                .setStartDelay(500)
                .setDuration(250)
                .start();

        // Prepare opened gift view
        startOpenedAnimation(1000);
    }

    /* Presenter interface */

    @Override
    public void displayGift(GiftTransaction transaction, boolean shareing) {

        // Update gift image
        packedView.setVisibility(transaction.isOpened() ? View.INVISIBLE : View.VISIBLE);
        // The packed view uses INVISIBLE, so it keeps its space in the layout. The opened layout
        // uses GONE until it is needed.
        openedLayout.setVisibility(transaction.isOpened() ? View.VISIBLE : View.GONE);

        // Update visual
        Gift gift = transaction.getGift();
        ImagesUtil.displayGiftImage(giftImage, gift.getSlug(), gift.getUrl(), 512);
        giftTitle.setText(gift.getName());

        // Update sender user
        SimpleUser from = transaction.getFrom();
        ViewUtils.displayAvatar(senderAvatar, from.getName(), from.getAvatar(), from.getFrame(), null /* onBitmap */);
        // Both the avatar and the name open the sender's profile.
        senderAvatar.setOnClickListener(view -> openUserProfile(from));

        senderName.setOnClickListener(view -> openUserProfile(from));
        senderName.setText(PostBindHelper.createTitleBuilder(senderName.getContext(), from).create());

        // Check animation
        if (transaction.isOpened()) {
            // An already-opened gift bounces in after 250 ms the first time it is displayed. Later
            // calls on a reattached view just show it.
            if (shouldAnimation) {
                startOpenedAnimation(250);
            }
        } else {
            // An unopened gift always plays the full unwrapping sequence, even on repeated calls.
            startGiftOpening();
        }

        // Check share
        buttonShare.setVisibility(shareing ? View.VISIBLE : View.GONE);
    }

    /**
     * Errors from the presenter, for example a failed open call, are passed to
     * StringUtils.handleError.
     */
    @Override
    public void handleError(Throwable e) {
        StringUtils.handleError(e);
    }

    /**
     * Used by both sender click listeners bound in displayGift.
     */
    private void openUserProfile(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }
}
