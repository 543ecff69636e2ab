/*
 * Shows a two-plan purchase screen that offers a weekly product and a lifetime product, side by
 * side over a header with two looping videos, a game image and the user's avatar. Arguments set in
 * newInstance are read in onCreate, which also looks up both products from Billing. onCreateView
 * fills the static plan texts, and bindSelectedPlan redraws the cards, texts and Pay action
 * whenever the lifetimeSelected flag changes. Pay hands the chosen product to the host activity.
 * Video players and Rx subscriptions made while the view exists are released in onDestroyView.
 */
package com.evnonia.plink.screens.pro;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.android.billingclient.api.ProductDetails;
import com.evnonia.plink.Billing;
import com.evnonia.plink.Product;
import com.evnonia.plink.R;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.databinding.ContentPaywallDualPlanBinding;
import com.evnonia.plink.databinding.ContentPaywallTopVideoBinding;
import com.evnonia.plink.databinding.FragmentPaywallDualBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.WebViewActivity;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.ISettings.PaywallImage;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.Set;

/**
 * lifetimeSelected starts false, so the weekly plan is the one selected when the view first
 * appears.
 */
public class DualPaywallFragment extends Fragment {
    private ISettings settings;
    private PaywallImage image;
    private boolean showSkipButton;
    private boolean causeLimit;

    private FragmentPaywallDualBinding binding;

    /**
     * Holds every player created for the current view, so onDestroyView can release each of them.
     */
    private final Set<ExoPlayer> exoPlayers = new HashSet<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private ProductDetails weekly;
    private ProductDetails lifetime;

    private boolean lifetimeSelected;

    /**
     * The bundle keys written here must match the ones read back in onCreate and onCreateView. The
     * image and the weekly subtitle are stored as Serializable enums.
     */
    public static DualPaywallFragment newInstance(String weeklyProductId,
                                                  String lifetimeProductId,
                                                  PaywallImage image,
                                                  boolean animatePayButton,
                                                  boolean showSkipButton,
                                                  boolean causeLimit,
                                                  WeeklySubtitle weeklySubtitle) {
        final Bundle args = new Bundle();
        args.putSerializable("image", image);
        args.putBoolean("showSkipButton", showSkipButton);
        args.putBoolean("animateButton", animatePayButton);
        args.putBoolean("causeLimit", causeLimit);
        args.putString("weeklyProductId", weeklyProductId);
        args.putString("lifetimeProductId", lifetimeProductId);
        args.putSerializable("weeklySubtitle", weeklySubtitle);

        final DualPaywallFragment fragment = new DualPaywallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Products are resolved once per fragment instance, from the SKU strings passed to
        // newInstance. requireArguments throws IllegalStateException if the fragment was created
        // without them.
        final ComponentProvider components = new DefaultComponentProvider();
        final Billing billing = components.provide(Billing.class);
        settings = components.provide(ISettings.class);
        image = (PaywallImage) requireArguments().getSerializable("image");
        showSkipButton = requireArguments().getBoolean("showSkipButton");
        causeLimit = requireArguments().getBoolean("causeLimit");
        weekly = billing.getProduct(Product.ofSku(requireArguments().getString("weeklyProductId")));
        lifetime = billing.getProduct(Product.ofSku(requireArguments().getString("lifetimeProductId")));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentPaywallDualBinding.inflate(inflater, container, false);
        final Context context = binding.getRoot().getContext();

        // The cause-limit banner is shown only when the caller asked for it.
        binding.causeLimit.setVisibility(causeLimit ? VISIBLE : GONE);

        final WeeklySubtitle weeklySubtitle = (WeeklySubtitle) requireArguments()
                .getSerializable("weeklySubtitle");
        // The lifetime card's texts are fixed, because its price is a one-time payment and it has
        // no trial badge.
        binding.lifetime.title.setText(R.string.paywall_plan_lifetime_title);
        binding.lifetime.titleBanner.setText(R.string.paywall_plan_lifetime_best_value);
        binding.lifetime.titleBanner.setVisibility(VISIBLE);
        binding.lifetime.price.setText(PaywallUtils.getFormattedPrice(context, lifetime));
        binding.lifetime.priceDescription.setText(R.string.paywall_product_one_time_payment);

        binding.weekly.title.setText(R.string.paywall_plan_weekly_title);
        binding.weekly.price.setText(PaywallUtils.getFormattedPrice(context, weekly));

        binding.lifetime.contentLayout.setOnClickListener(v -> changePlanSelection(true));
        binding.weekly.contentLayout.setOnClickListener(v -> changePlanSelection(false));

        // The trial length comes from the weekly product alone, and 0 means it has no free trial.
        final int freeTrialPeriodInDays = PaywallUtils.getDaysFromTrialPeriod(weekly);

        binding.weekly.xDaysFree.setText(PaywallUtils.formatTrialDaysText(context, freeTrialPeriodInDays));
        binding.weekly.xDaysFree.setVisibility(freeTrialPeriodInDays > 0 ? VISIBLE : GONE);
        // The auto-renewable line is shown when the caller asked for it or when there is no trial.
        // For example, a 3-day trial with any other subtitle shows the no-payment-now text, and 0
        // trial days always shows auto-renewable.
        binding.weekly.priceDescription.setText(weeklySubtitle == WeeklySubtitle.autoRenewable || freeTrialPeriodInDays == 0
                ? R.string.paywall_product_auto_renewable
                : R.string.paywall_product_no_payment_now);


        // The Pay button pulses only when requested, and the pulse is stopped in its click
        // handler.
        if (requireArguments().getBoolean("animateButton")) {
            final ScaleAnimation scaleAnimation = createScaleAnimation();
            binding.buttonPay.startAnimation(scaleAnimation);
        }

        // The billing-terms link and the skip button are alternatives, so exactly one of them is
        // visible.
        binding.buttonBillingTerms.setVisibility(showSkipButton ? GONE : VISIBLE);
        binding.buttonSkipFreeTrial.setVisibility(showSkipButton ? VISIBLE : GONE);
        binding.buttonSkipFreeTrial.setOnClickListener(view -> onSkipTrialClick());
        binding.buttonTermsConditions.setOnClickListener(view -> WebViewActivity.showTermsOfUse(context));

        // bindSelectedPlan runs last so that the selection-dependent texts and Pay listener
        // overwrite any defaults.
        bindVideoHeader(context, binding.topLayout);
        bindSelectedPlan(binding);

        return binding.getRoot();
    }

    /**
     * Both cards are redrawn together because selecting one must deselect the other.
     */
    private void changePlanSelection(boolean lifetimeSelected) {
        this.lifetimeSelected = lifetimeSelected;
        bindSelectedPlan(binding);
    }

    private void bindSelectedPlan(@NonNull FragmentPaywallDualBinding binding) {
        final Context context = binding.getRoot().getContext();

        // The weekly card gets the inverse flag, which keeps exactly one card highlighted.
        bindPlan(binding.weekly, !lifetimeSelected);
        bindPlan(binding.lifetime, lifetimeSelected);

        // From here on, every text and listener depends on this single chosen product.
        final ProductDetails productDetails = lifetimeSelected ? this.lifetime : this.weekly;
        final boolean isLifetime = Product.isLifetime(productDetails.getProductId());

        // The lifetime branch is chosen from the product id, not from the lifetimeSelected flag.
        if (isLifetime) {
            binding.buttonPay.setText(R.string.btn_continue);
            binding.subtitle.setText(R.string.pay_pro_august_title);
            binding.buttonSkipFreeTrial.setText(R.string.paywall_skip);
        } else {
            // For a weekly plan the wording depends on its trial. With 3 trial days the skip
            // button shows the skip-free-trial text, Pay shows try-for-free, and the subtitle uses
            // the plural form for 3 days. With 0 days all three fall back to the plain texts.
            final int days = PaywallUtils.getDaysFromTrialPeriod(productDetails);

            binding.buttonSkipFreeTrial.setText(days > 0
                    ? R.string.paywall_skip_free_trial
                    : R.string.paywall_skip);

            binding.buttonPay.setText(days > 0
                    ? R.string.pro_try_for_free
                    : R.string.pro_try_it_now);

            binding.subtitle.setText(days > 0
                    ? getResources().getQuantityString(R.plurals.free_for_d_days, days, days)
                    : getString(R.string.pay_pro_august_title));

        }

        // In-app products show a no-cost description instead of the computed cost text.
        if (Product.isInapp(productDetails.getProductId())) {
            binding.cost.setText(R.string.pay_pro_lifetime_no_cost_description);
        } else {
            binding.cost.setText(PaywallUtils.createCostText(context, productDetails));
        }

        // These listeners capture the local productDetails, so they are rebound on every selection
        // change. Otherwise Pay and the billing-terms link would still act on the previously
        // chosen plan.
        binding.buttonBillingTerms.setOnClickListener(view -> PaywallUtils.showBillingTerms(context,
                Product.isLifetime(productDetails.getProductId())));

        // The host activity must be a BasePayProActivity, or the cast throws ClassCastException on
        // click. The button's animation is cleared before the purchase is logged and started.
        binding.buttonPay.setOnClickListener(view -> {
            view.clearAnimation();
            AmplitudeEvents.logProSubsClick(productDetails.getProductId());
            ((BasePayProActivity) requireActivity()).pay(productDetails);
        });


    }

    /**
     * Applies the selected or unselected look to one card. The same selected color is used for the
     * stroke and for the tint of the trial badge.
     */
    private void bindPlan(@NonNull ContentPaywallDualPlanBinding binding,
                          boolean selected) {
        binding.card.setStrokeColor(selected ? 0xFFEDDCB1 : 0xFF1C1F29);
        binding
                .check
                .setImageResource(selected ? R.drawable.ic_check_yellow_checked_25dp : R.drawable.ic_check_grey_25dp);
        binding
                .xDaysFree
                .setBackgroundTintList(ColorStateList.valueOf(selected ? 0xFFEDDCB1 : 0xFFE0E0EA));
    }

    /**
     * Logs the close event and finishes the whole host activity, not just this fragment.
     */
    private void onSkipTrialClick() {
        AmplitudeEvents.logAmplitudeEvent("Pro about view-close");
        requireActivity().finish();
    }

    private void bindAvatar(@NonNull Context context, @NonNull ImageView avatar) {
        // The avatar is requested at 120dp converted to pixels, and the same size is used for both
        // dimensions of the resize.
        final int imageSize = ViewUtils.dpToPx(context, 120f);

        // The user lookup runs on the database scheduler and delivers its result on the main
        // thread, where views may be touched. Errors go to RxUtils.ignore(), so on failure the
        // avatar is simply left unchanged. The subscription is kept in compositeDisposable, so
        // clearing it in onDestroyView stops a late result from reaching a destroyed view.
        compositeDisposable.add(Repository.users()
                .getFull(settings.getSlug(), IUsersRepository.MODE_ANY)
                .subscribeOn(RxUtils.quickDbScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vm -> bindFullUser(vm, imageSize, avatar), RxUtils.ignore()));

    }

    private void bindFullUser(@NonNull FullUserVM vm, int imageSize, @NonNull ImageView avatar) {
        // The image is loaded only when the avatar string is neither null nor empty; otherwise the
        // ImageView keeps whatever it already shows.
        if (vm.getAvatar() != null && !vm
                .getAvatar()
                .isEmpty()) {
            ImageLoader.get().load(vm.getAvatar()).round().resize(imageSize, imageSize).centerCrop().into(avatar);
        }
    }

    private void bindVideoHeader(@NonNull Context context,
                                 @NonNull ContentPaywallTopVideoBinding videoBinding) {
        // setOpaque(false) lets each TextureView's content be blended with the views drawn beneath
        // it.
        videoBinding.textureViewLeft.setOpaque(false);
        videoBinding.textureViewRight.setOpaque(false);
        videoBinding.image.setImageResource(getGameImage(image));

        bindAvatar(context, videoBinding.avatar);

        videoBinding.videoPlaceholderLeft.setBackgroundResource(R.drawable.movie_girl_1_placeholder);
        videoBinding.videoPlaceholderRight.setBackgroundResource(R.drawable.movie_girl_2_placeholder);

        // Each player is registered in exoPlayers as soon as it is created, so both are released
        // when the view is destroyed.
        exoPlayers.add(createExoPlayer(context, R.raw.movie_girl_1, videoBinding.textureViewLeft));
        exoPlayers.add(createExoPlayer(context, R.raw.movie_girl_2, videoBinding.textureViewRight));
    }

    @NonNull
    private static ExoPlayer createExoPlayer(@NonNull Context context,
                                             @RawRes int videoResourceId,
                                             @NonNull TextureView textureView) {
        final ExoPlayer exoPlayer = new ExoPlayer.Builder(context).build();
        exoPlayer.setVideoTextureView(textureView);
        // The raw-resource URI is readable because DefaultDataSource supports the raw resource
        // scheme.
        final Uri videoUri = RawResourceDataSource.buildRawResourceUri(videoResourceId);
        final ProgressiveMediaSource mediaSource =
                new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context)).createMediaSource(MediaItem.fromUri(
                        videoUri));
        // REPEAT_MODE_ONE loops the single clip forever, and playWhenReady starts playback as soon
        // as prepare has buffered enough.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
        return exoPlayer;
    }

    @NonNull
    private static ScaleAnimation createScaleAnimation() {
        // Scales between 100% and 95% around the view's center. With REVERSE and INFINITE repeats,
        // each 700 ms shrink is followed by a 700 ms grow, so one full pulse takes 1.4 s.
        final ScaleAnimation anim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f
        );
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setDuration(700);
        return anim;
    }

    /**
     * Maps each known PaywallImage to its drawable. Any value without a case falls through to the
     * apex image.
     */
    @DrawableRes
    private static int getGameImage(@NonNull PaywallImage image) {
        switch (image) {
            case r6:
                return R.drawable.img_paywall_r6;
            case rocket:
                return R.drawable.img_paywall_rocket;
            case vanguard:
                return R.drawable.img_paywall_vanguard;
            case apex:
                return R.drawable.img_paywall_apex;
            case warzone:
                return R.drawable.img_paywall_warzone;
            case coldwar:
                return R.drawable.img_paywall_cold_war;
            case destiny2:
                return R.drawable.img_paywall_destiny;
            case halo:
                return R.drawable.img_paywall_halo;
            case overwatch:
                return R.drawable.img_paywall_overwatch;
            case dota:
                return R.drawable.img_paywall_dota;
            case gta:
                return R.drawable.img_paywall_gta;
            case lol:
                return R.drawable.img_paywall_lol;
            case mix:
                return R.drawable.img_paywall_mix;
        }
        return R.drawable.img_paywall_apex;
    }

    @Override
    public void onDestroy() {
        // dispose, unlike clear, also makes the container dispose of anything added to it
        // afterwards, which fits the fragment's final teardown.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Players are released and forgotten here because they are bound to this view's
        // TextureViews. A recreated view builds new ones in bindVideoHeader.
        for (ExoPlayer exoPlayer : exoPlayers) {
            exoPlayer.release();
        }
        exoPlayers.clear();
        // binding is nulled so the fragment holds no views after they are destroyed. clear rather
        // than dispose keeps compositeDisposable usable if the view is created again.
        binding = null;
        compositeDisposable.clear();
        super.onDestroyView();
    }
}
