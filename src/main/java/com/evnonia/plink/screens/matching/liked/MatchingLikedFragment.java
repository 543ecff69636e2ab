/*
 * Fragment for one game that shows a swipeable card stack backed by a MatchingLikedPresenter built
 * from the fragment arguments. Swipes reported by StackView go to presenter.fireSolution. The
 * IMatchingLikedView methods switch the screen between pulsing-circle loading, the card stack, an
 * empty layout and a full-screen error. A local broadcast receiver lives from onCreate to
 * onDestroy. It forwards subscription cancellation to the presenter and, after a purchase made
 * from the stats paywall, opens the stats the user had asked for. The binding and circles exist
 * only between onCreateView and onDestroyView.
 */
package com.evnonia.plink.screens.matching.liked;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentMatchingLikedBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.audiointro.AudioIntroPlayer;
import com.evnonia.plink.screens.matching.cards.MatchingItem;
import com.evnonia.plink.screens.matching.cards.MatchingPulsingView;
import com.evnonia.plink.screens.matching.cards.StackView;
import com.evnonia.plink.screens.matching.cards.UserCardItem;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.pro.LikeLimitActivity;
import com.evnonia.plink.screens.pro.ProRequiredInfo;
import com.evnonia.plink.screens.pro.ProRequiredScreen;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MatchingLikedFragment extends BaseMvpFragment
        implements StackView.SlidingListener, StackView.ActionListener, IMatchingLikedView, ICustomStatusNaviColorize, ProRequiredScreen {
    /**
     * Value from StringUtils.getErrorCode that turns the full-screen error into the pro-only
     * message and opens the paywall.
     */
    private static final int CODE_PAYMENT_REQUIRED = 402;
    private FragmentMatchingLikedBinding binding;
    private MatchingLikedPresenter presenter;
    /**
     * Filled only by setupGame, so code that reads it before then, such as the analytics calls,
     * checks for null.
     */
    private SimpleGameVM game;
    private String gameSlug;
    private ISettings settings;

    private List<MatchingPulsingView> circles;

    /**
     * The argument keys must match those read back in onCreate.
     */
    public static MatchingLikedFragment newInstance(String gameSlug, SimpleGameVM game) {
        Bundle bundle = new Bundle();
        bundle.putString("gameSlug", gameSlug);
        bundle.putParcelable("game", game);
        MatchingLikedFragment fragment = new MatchingLikedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = SettingsInstance.get();
        // This local shadows the field, so the field stays null until setupGame is called.
        SimpleGameVM game = requireArguments().getParcelable("game");
        gameSlug = requireArguments().getString("gameSlug");
        // The presenter is created before the receiver is registered, so a broadcast never finds
        // it null.
        this.presenter = registerPresenter(new MatchingLikedPresenter(gameSlug, game));

        IntentFilter filter = new IntentFilter();
        filter.addAction("tech.dranedor.PlinkApp.SUBSCRIPTION_ACTION_PAYED");
        filter.addAction("tech.dranedor.PlinkApp.SUBSCRIPTION_CANCELLED");
        // Registered against the fragment's lifetime rather than its view's, so broadcasts still
        // arrive while the view is destroyed.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(subscriptionBroadcastReceiver, filter);
    }

    public String getGameSlug() {
        return gameSlug;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(subscriptionBroadcastReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMatchingLikedBinding.inflate(inflater, container, false);
        // List order sets each circle's start delay in startAnimation.
        circles = Arrays.asList(binding.circle1, binding.circle2, binding.circle3);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonContinueMatching.setOnClickListener(v -> {
            AmplitudeEvents.logMyVotersReturn(game != null ? game.getName() : null, gameSlug, SettingsInstance.get().supposedIsPremium());
            requireActivity().onBackPressed();
        });

        StackView stackView = binding.stackView;
        stackView.setActionListener(this);
        stackView.setSlidingListener(this);
        stackView.setIntroPlayer(introPlayer, introPlayerTag);
        stackView.setSettings(settings);

        // The buttons swipe the top card programmatically, the same way a drag would.
        binding.buttonPositive.setOnClickListener(v -> stackView.swipeToRight());
        binding.buttonNegative.setOnClickListener(v -> stackView.swipeToLeft());

        return binding.getRoot();
    }

    private void setButtonsScale(float right, float left) {
        binding.buttonNegative.setScaleX(left);
        binding.buttonNegative.setScaleY(left);
        binding.buttonPositive.setScaleX(right);
        binding.buttonPositive.setScaleY(right);
    }

    @Override
    public void onCardSlide(float fraction, boolean toLeft) {
        // dpToPx needs the activity, so slides reported after detaching are ignored.
        if (getActivity() != null) {
            float modified = fraction * 0.7f;
            // The fraction is scaled by 0.7 and folded above 0.5, so the growth peaks near
            // fraction 0.71. For example, fraction 0.5 gives 0.35 and a scale of (70 + 24·0.35)/70
            // ≈ 1.12, while fraction 1.0 gives 0.7, folded to 0.3, and a scale of about 1.10.
            if (modified > 0.5f) {
                modified = 1 - modified;
            }
            if (modified == 0) {
                setButtonsScale(1, 1);
            } else {
                float initialSize = ViewUtils.dpToPx(requireActivity(), 70);
                float bonusSize = ViewUtils.dpToPx(requireActivity(), 24);
                float scale = (initialSize + bonusSize * modified) / initialSize;

                // Only the button on the swipe side grows, and the other button is reset to 1, so
                // no scale is left over when the direction flips.
                if (toLeft) {
                    setButtonsScale(1, scale);
                } else {
                    setButtonsScale(scale, 1);
                }
            }

        }
    }

    /**
     * Remembered while the paywall is shown, so onSubscriptionBuyed can reopen the same stats
     * after a purchase.
     */
    private UserCardItem seeStatsAfterPaywall;

    @Override
    public void onSeeMoreStatsClick(UserCardItem userCardItem) {
        UserGameVM gameModel = userCardItem.getGame();
        if (userCardItem.getGame() == null) return;

        AmplitudeEvents.logStatsClick(gameModel.getName(), gameModel.getPlatform(), false, "matching_see_all_stats");

        // Non-premium users get the paywall under the "matching_see_all_stats" flow tag, and
        // onSubscriptionBuyed matches on that same tag. The cast requires the host activity to be
        // a TabsActivity.
        if (settings.supposedIsPremium()) {
            NavigatorHost.find(this).openPlace(new GameStatsPlace(userCardItem.getUser().getSlug(), gameModel));
        } else {
            seeStatsAfterPaywall = userCardItem;
            ((TabsActivity) requireActivity()).offerPayProAccount("matching_see_all_stats");
        }
    }

    private final BroadcastReceiver subscriptionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("tech.dranedor.PlinkApp.SUBSCRIPTION_CANCELLED".equals(intent.getAction())) {
                presenter.fireSubscriptionCancelled();
            }

            if ("tech.dranedor.PlinkApp.SUBSCRIPTION_ACTION_PAYED".equals(intent.getAction())) {
                String subscriptionFlow = intent.getStringExtra("flow");
                MatchingLikedFragment.this.onSubscriptionBuyed(subscriptionFlow);
            }
        }
    };

    private void onSubscriptionBuyed(String subscriptionFlow) {
        // Purchases from other flows are ignored here, so only a buy started from the stats button
        // navigates to stats.
        if ("matching_see_all_stats".equals(subscriptionFlow)) {
            if (seeStatsAfterPaywall != null && seeStatsAfterPaywall.getGame() != null) {
                String slug = seeStatsAfterPaywall.getUser().getSlug();
                NavigatorHost.find(this).openPlace(new GameStatsPlace(slug, seeStatsAfterPaywall.getGame()));
            }
        }
    }

    @Override
    public void onSolutionAndRemoved(MatchingItem item, boolean solution) {
        presenter.fireSolution(item, solution);
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void showCards(List<MatchingItem> data, boolean isPremium) {
        binding.errorLayout.setVisibility(View.GONE);
        binding.pulsingImageView.setVisibility(View.INVISIBLE);
        stopAnimation();
        StackView stackView = binding.stackView;
        stackView.setData(data);
        if (data.size() > 0) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.buttonNegative.setVisibility(View.VISIBLE);
            binding.buttonPositive.setVisibility(View.VISIBLE);
            stackView.setVisibility(View.VISIBLE);
        } else {
            AmplitudeEvents.logMyVotersReturnView(game != null ? game.getName() : null, gameSlug, isPremium);

            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.buttonNegative.setVisibility(View.INVISIBLE);
            binding.buttonPositive.setVisibility(View.INVISIBLE);
            stackView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void displayMatchingWithBackSwipeAnimation(List<MatchingItem> data, boolean isSolution) {
        StackView stackView = binding.stackView;
        // Posted to the view's message queue, so the animated swap runs on a later main-thread
        // turn rather than inside the current call.
        stackView.post(()->{
            stackView.setDataWithBackSwipeAnimation(data, isSolution);
        });
    }

    @Override
    public void showLikeLimitPaywall(SimpleUser user, Date nextActivationDate) {
        startActivity(LikeLimitActivity.newIntent(requireActivity(), user, nextActivationDate, "swipe_limit_likedme"));
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void displayLoading() {
        binding.errorLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.stackView.setVisibility(View.INVISIBLE);
        binding.buttonNegative.setVisibility(View.INVISIBLE);
        binding.buttonPositive.setVisibility(View.INVISIBLE);
        binding.pulsingImageView.setVisibility(View.VISIBLE);
        startAnimation();
    }

    /**
     * The shared player is told to stop by tag, so stopTag halts only the audio this fragment's
     * StackView started. Stopping in onPause keeps audio from playing while the screen is hidden.
     */
    private final AudioIntroPlayer introPlayer = AudioIntroPlayer.INSTANCE;
    private final Object introPlayerTag = new Object();

    @Override
    public void onPause() {
        introPlayer.stopTag(introPlayerTag);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        introPlayer.stopTag(introPlayerTag);
        binding = null;
        circles = null;
        // This still works after binding is nulled, because it only touches circleAnimators.
        stopAnimation();
        super.onDestroyView();
    }

    /**
     * Held outside the binding so the animators can be cancelled wherever loading ends: showCards,
     * displayFullscreenError and onDestroyView.
     */
    private final List<ObjectAnimator> circleAnimators = new ArrayList<>(3);

    private void stopAnimation() {
        for (ObjectAnimator animator : circleAnimators) {
            animator.cancel();
        }
        circleAnimators.clear();
    }

    private void startAnimation() {
        for (int i = 0; i < circles.size(); i++) {
            MatchingPulsingView view = circles.get(i);
            ObjectAnimator animator = view.createAnimator();
            circleAnimators.add(animator);
            animator.setDuration(2000);
            // Delays of 0, 750 and 1500 ms against a 2000 ms duration keep the three circles
            // pulsing out of phase. They repeat until stopAnimation cancels them.
            animator.setStartDelay(i * 750);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.start();
        }
    }

    @Override
    public void displayFullscreenError(Throwable e) {
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.stackView.setVisibility(View.INVISIBLE);
        binding.pulsingImageView.setVisibility(View.INVISIBLE);
        stopAnimation();
        // The error content is inflated once, on first use. The child-count check stops repeat
        // errors from inflating it again or adding another retry listener.
        if (binding.errorLayout.getChildCount() == 0) {
            View.inflate(requireActivity(), R.layout.content_matching_liked_error, binding.errorLayout);
            binding.errorLayout.findViewById(R.id.buttonRetry)
                    .setOnClickListener(v -> presenter.fireRetryClick());
        }

        TextView errorTitle = binding.errorLayout.findViewById(R.id.errorTitle);
        TextView errorText = binding.errorLayout.findViewById(R.id.errorMessage);
        int code = StringUtils.getErrorCode(e);
        // The pro-only text and paywall need a TabsActivity host. Any other code, or another host,
        // shows the generic error text.
        if (code == CODE_PAYMENT_REQUIRED && getActivity() instanceof TabsActivity) {
            errorTitle.setText(R.string.error_matching_liked_pro_only_title);
            errorText.setText(R.string.error_matching_liked_pro_only_message);
            ((TabsActivity) getActivity()).offerPayProAccount("my_voters", Style.LIMITS);
        } else {
            errorTitle.setText(R.string.something_went_wrong);
            errorText.setText(R.string.no_data_for_session);
        }
    }

    @Override
    public void setupGame(SimpleGameVM game) {
        this.game = game;
        binding.toolbarTitle.setText(game.getName());
    }

    @Override
    public void goBack() {
        // Skipped once the fragment is detached, because requireActivity would throw.
        if (isAdded()) {
            Activity activity = requireActivity();
            try {
                activity.onBackPressed();
            } catch (Exception e) {
                // If onBackPressed throws, the call is retried on the next message of this
                // thread's Looper. The weak reference keeps the queued runnable from holding a
                // destroyed fragment, and isAdded is checked again before retrying.
                Reference<MatchingLikedFragment> fragmentReference = new WeakReference<>(this);
                new Handler().post(() -> {
                    MatchingLikedFragment self = fragmentReference.get();
                    if (self != null && self.isAdded()) {
                        self.requireActivity().onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // The same background colour is used for the status bar, navigation bar and tabs, matching
        // the colours ManualActivity applies to its window.
        return ActivityFeatures.begin()
                .statusBarColorResource(R.color.plink_pro_background)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorResource(R.color.plink_pro_background);
    }

    @Override
    public ProRequiredInfo getProRequiredInfo() {
        return new ProRequiredInfo(true).setDark(true)
                .setImage(R.drawable.img_soft_2_universal)
                .setButtonText(R.string.soft_2_trial_button)
                .setTitle(R.string.soft_2_universal_title);
    }
}
