/*
 * Shows a single-product paywall screen. newInstance packs the product id, the header image and
 * three flags into the arguments; onCreate reads them back and looks up the product details
 * through Billing; onCreateView fills the layout from those values. The header plays two looping
 * raw videos on texture views and loads the current user's avatar asynchronously. The players are
 * kept in exoPlayers and the avatar subscription in compositeDisposable, and both are torn down in
 * onDestroyView. The pay button hands the product to the hosting BasePayProActivity, so the
 * fragment must be attached to that kind of activity.
 */
package com.evnonia.plink.screens.pro;

import static androidx.media3.common.Player.REPEAT_MODE_ONE;

import android.content.Context;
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
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.android.billingclient.api.ProductDetails;
import com.evnonia.plink.Billing;
import com.evnonia.plink.Product;
import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ContentPaywallTopVideoBinding;
import com.evnonia.plink.databinding.FragmentPayProImageBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.WebViewActivity;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.Set;

public class InitialPaywallFragment extends Fragment {

    /**
     * Players created for the current view. onDestroyView releases and clears them, so a recreated
     * view starts from an empty set.
     */
    private final Set<ExoPlayer> exoPlayers = new HashSet<>();
    /**
     * Holds the avatar subscription. It is cleared when the view is destroyed and disposed for
     * good when the fragment is destroyed.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ISettings settings;
    private ISettings.PaywallImage image;
    private ProductDetails product;
    private boolean showSkipButton;
    private boolean causeLimit;
    private FragmentPayProImageBinding binding;

    /**
     * The keys here must match the ones read in onCreate and onCreateView. The image enum goes in
     * as a Serializable, and the sku travels as a plain string.
     */
    public static InitialPaywallFragment newInstance(String productId, ISettings.PaywallImage image, boolean animateButton, boolean showSkipFreeTrial, boolean causeLimit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", image);
        bundle.putBoolean("showSkipButton", showSkipFreeTrial);
        bundle.putBoolean("animateButton", animateButton);
        bundle.putBoolean("causeLimit", causeLimit);
        bundle.putString("productId", productId);

        InitialPaywallFragment initialPaywallFragment = new InitialPaywallFragment();
        initialPaywallFragment.setArguments(bundle);
        return initialPaywallFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider componentProvider = new DefaultComponentProvider();
        Billing billing = componentProvider.provide(Billing.class);
        this.settings = componentProvider.provide(ISettings.class);
        this.image = (ISettings.PaywallImage) requireArguments().getSerializable("image");
        this.showSkipButton = requireArguments().getBoolean("showSkipButton");
        this.causeLimit = requireArguments().getBoolean("causeLimit");
        // The sku string becomes a Product before lookup. The returned details drive the cost
        // text, the button labels and the pay action.
        this.product = billing.getProduct(Product.ofSku(requireArguments().getString("productId")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPayProImageBinding.inflate(inflater, container, false);
        Context context = binding.getRoot().getContext();
        // NewPayProActivity passes !canSkip here, so the pulsing animation runs only when the user
        // cannot leave the paywall.
        if (requireArguments().getBoolean("animateButton")) {
            ScaleAnimation animation = createScaleAnimation();
            binding.buttonPay.startAnimation(animation);
        }
        binding.causeLimit.setVisibility(causeLimit ? View.VISIBLE : View.GONE);
        binding.cost.setText(PaywallUtils.createCostText(context, product));
        // The billing-terms button and the skip-trial button are driven by the same flag with
        // opposite values, so exactly one of them is visible.
        binding.buttonBillingTerms.setVisibility(showSkipButton ? View.GONE : View.VISIBLE);

        binding.buttonSkipFreeTrial.setVisibility(showSkipButton ? View.VISIBLE : View.GONE);
        binding.buttonSkipFreeTrial.setOnClickListener(v -> onSkipTrialClick());

        // Lifetime products get a fixed label and subtitle. Subscriptions choose their text by the
        // length of the trial.
        boolean isLifetime = Product.isLifetime(product.getProductId());
        if (isLifetime) {
            binding.buttonPay.setText(R.string.btn_continue);
            binding.subtitle.setText(R.string.pay_pro_august_subtitle);
        } else {
            int days = PaywallUtils.getDaysFromTrialPeriod(product);

            // A positive count means the first offer has a free trial. For example, 3 trial days
            // gives the formatted trial subtitle and the "try for free" label, while 0 falls back
            // to the generic subtitle and "try it now".
            if (days > 0) {
                binding.subtitle.setText(PaywallUtils.formatTrialDaysText(context, days));
                binding.buttonPay.setText(R.string.pro_try_for_free);
            } else {
                binding.subtitle.setText(getString(R.string.pay_pro_august_subtitle));
                binding.buttonPay.setText(R.string.pro_try_it_now);
            }
        }

        binding.buttonPay.setOnClickListener(v -> {
            // Stops the infinite pulse from createScaleAnimation so the button no longer scales
            // once the purchase flow starts.
            v.clearAnimation();
            AmplitudeEvents.logProSubsClick(product.getProductId());
            ((BasePayProActivity) requireActivity()).pay(product);
        });
        binding.buttonTermsConditions.setOnClickListener(v -> WebViewActivity.showTermsOfUse(context));
        binding.buttonBillingTerms.setOnClickListener(v -> PaywallUtils.showBillingTerms(context, isLifetime));

        bindVideoHeader(context, binding.topLayout);

        return binding.getRoot();
    }

    /**
     * Finishes the whole activity rather than removing only this fragment. It logs the same close
     * event as the activity's own skip button.
     */
    private void onSkipTrialClick() {
        AmplitudeEvents.logAmplitudeEvent("Pro about view-close");
        requireActivity().finish();
    }

    /**
     * Fetches the user for the stored slug on quickDbScheduler and applies the result on the main
     * thread. A null or empty avatar leaves the ImageView untouched, and errors are ignored. The
     * subscription goes into compositeDisposable so onDestroyView can cancel it before the view is
     * gone.
     */
    private void bindAvatar(Context context, ImageView avatar) {
        int avatarSize = ViewUtils.dpToPx(context, 120f);

        compositeDisposable.add(
                Repository.users().getFull(settings.getSlug(), IUsersRepository.MODE_ANY)
                        .subscribeOn(RxUtils.quickDbScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userVM -> {
                            if (userVM.getAvatar() != null && userVM.getAvatar().length() > 0) {
                                ImageLoader.get()
                                        .load(userVM.getAvatar())
                                        .round()
                                        .resize(avatarSize, avatarSize)
                                        .centerCrop().into(avatar);
                            }
                        }, RxUtils.ignore())
        );
    }

    /**
     * The parameter is the header's sub-binding and shadows the binding field. setOpaque(false)
     * lets whatever lies behind each texture view show through its transparent regions.
     */
    private void bindVideoHeader(Context context, ContentPaywallTopVideoBinding binding) {
        binding.textureViewLeft.setOpaque(false);
        binding.textureViewRight.setOpaque(false);

        binding.image.setImageResource(getGameImage(image));
        bindAvatar(context, binding.avatar);

        binding.videoPlaceholderLeft.setBackgroundResource(R.drawable.movie_girl_1_placeholder);
        binding.videoPlaceholderRight.setBackgroundResource(R.drawable.movie_girl_2_placeholder);

        // Each player is added to exoPlayers so that onDestroyView can release it.
        exoPlayers.add(createExoPlayer(context, R.raw.movie_girl_1, binding.textureViewLeft));
        exoPlayers.add(createExoPlayer(context, R.raw.movie_girl_2, binding.textureViewRight));
    }

    /**
     * Builds a player for one raw resource. The resource is turned into a raw-resource URI and
     * read through DefaultDataSource, which accepts that scheme.
     */
    private static ExoPlayer createExoPlayer(Context context, @RawRes int videoResId, TextureView texture) {
        ExoPlayer player = new ExoPlayer.Builder(context).build();

        player.setVideoTextureView(texture);
        Uri dataUri = RawResourceDataSource.buildRawResourceUri(videoResId);
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory((new DefaultDataSource.Factory(context)))
                .createMediaSource(MediaItem.fromUri(dataUri));

        // REPEAT_MODE_ONE loops the single item forever. Setting playWhenReady before prepare
        // makes playback begin on its own as soon as enough is buffered.
        player.setRepeatMode(REPEAT_MODE_ONE);
        player.setPlayWhenReady(true);
        player.setMediaSource(source);
        player.prepare();

        return player;
    }

    private static ScaleAnimation createScaleAnimation() {
        // Scales from 100% down to 95% around the view's center. With REVERSE and INFINITE repeats
        // the button pulses 1 → 0.95 → 1, each half taking 700 ms, so a full cycle lasts 1400 ms.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(700);
        return animation;
    }

    /**
     * Any enum value not listed in the switch falls through to the apex image after it.
     */
    private static @DrawableRes int getGameImage(ISettings.PaywallImage game) {
        switch (game) {
            case mix:
                return R.drawable.img_paywall_mix;
            case coldwar:
                return R.drawable.img_paywall_cold_war;
            case overwatch:
                return R.drawable.img_paywall_overwatch;
            case dota:
                return R.drawable.img_paywall_dota;
            case destiny2:
                return R.drawable.img_paywall_destiny;
            case warzone:
                return R.drawable.img_paywall_warzone;
            case r6:
                return R.drawable.img_paywall_r6;
            case lol:
                return R.drawable.img_paywall_lol;
            case gta:
                return R.drawable.img_paywall_gta;
            case rocket:
                return R.drawable.img_paywall_rocket;
            case vanguard:
                return R.drawable.img_paywall_vanguard;
            case halo:
                return R.drawable.img_paywall_halo;
        }

        return R.drawable.img_paywall_apex;
    }

    @Override
    public void onDestroy() {
        // After dispose, any disposable later added to the composite is disposed at once, so this
        // comes last in the fragment's life.
        this.compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Players are tied to this view's texture views, so they are released here rather than in
        // onDestroy. Using clear instead of dispose keeps the composite usable for the next view's
        // bindAvatar, while still stopping a pending avatar load from writing into a dead
        // ImageView.
        for (ExoPlayer player : exoPlayers) {
            player.release();
        }
        exoPlayers.clear();
        binding = null;
        compositeDisposable.clear();
        super.onDestroyView();
    }
}
