/*
 * Shows the screen reached after a game account is linked during login. It fills in the nickname,
 * system icon, avatar and hero art from the Account passed in its arguments. Google (activity
 * result launcher), Facebook (callback manager) and TikTok (local broadcast) each produce a code
 * or token that is handed to PlatformConnectedPresenter. The presenter runs the signup and answers
 * through IPlatformConnectedView to show progress, genres or errors, or to move on to
 * TabsActivity. Receivers live from onAttach to onDetach, the launcher and Facebook callback from
 * onCreate to onDestroy, and the view binding from onCreateView to onDestroyView.
 */
package com.evnonia.plink.screens.login.connected;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.R;
import com.evnonia.plink.ab.AbEngine;
import com.evnonia.plink.ab.AbVariant;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentLoginV2PlatformConnectedBinding;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.GoogleAuthOptionsFactory;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TikTokEntryActivity;
import com.evnonia.plink.screens.login.GoogleSigninContract;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.pro.PaywallUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.utils.polarchart.PolarChart;
import com.evnonia.plink.wigets.RoundedCornersTransformation;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class PlatformConnectedFragment extends BaseMvpFragment implements IPlatformConnectedView,
        IBackgroundCustomizable, FacebookCallback<LoginResult> {
    /**
     * Argument key: when true, a Continue click is simulated once on the first view creation. The
     * key is then removed from the arguments so that a later onCreateView does not open the
     * paywall again.
     */
    private static final String EXTRA_IMMITATE_CONTINUE_CLICK = "immitateContinueClick";

    /**
     * Defaults to simulating the Continue click, so callers of this overload get the paywall right
     * away whenever the Continue button ends up visible.
     */
    public static PlatformConnectedFragment newInstance(
            @NonNull Account account, boolean priorPaywall) {
        return newInstance(account, priorPaywall, true);
    }

    public static PlatformConnectedFragment newInstance(
            @NonNull Account account, boolean priorPaywall, boolean immitateContinueClick) {
        // onCreate requires "account" to be present and reads "priorPaywall" with a default of
        // true, so these keys must match the ones read there.
        final Bundle arguments = new Bundle();
        arguments.putParcelable("account", account);
        arguments.putBoolean("priorPaywall", priorPaywall);
        arguments.putBoolean(EXTRA_IMMITATE_CONTINUE_CLICK, immitateContinueClick);

        final PlatformConnectedFragment fragment = new PlatformConnectedFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    private void loginViaTikTok() {
        final Authorization.Request request = new Authorization.Request();
        request.scope = "user.info.basic";
        request.state = "xxx";
        request.callerLocalEntry = TikTokEntryActivity.class.getName();
        tiktokOpenApi.authorize(request);
    }

    /**
     * Handles the auth-code broadcast. The code is only forwarded while the presenter has a view
     * attached; a code arriving with no view is dropped and signup does not start.
     */
    private final BroadcastReceiver tiktokBroadcasReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("TikTokEntryActivity.ACTION_AUTH_CODE_RECEIVED".equals(intent.getAction())) {
                final PlatformConnectedPresenter presenter = PlatformConnectedFragment.this.presenter;

                if (presenter.isViewAttached()) {
                    final String authCode = TikTokEntryActivity.extractCode(intent);
                    presenter.fireTiktokAuthCodeReceived(authCode);
                }
            }
        }
    };

    /**
     * On a paywall-dismissed broadcast the Continue button is hidden and the Google and Facebook
     * buttons are shown, so the user is left with social sign-in.
     */
    private final BroadcastReceiver subscriptionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("plink.SUBSCRIPTION_ACTION_DISSMISSED".equals(intent.getAction())) {
                syncButtonsVisibility(false);
            }
        }
    };

    /**
     * Created in onCreate through registerPresenter; the receivers and view callbacks reach signup
     * only through it.
     */
    private PlatformConnectedPresenter presenter;
    private ActivityResultLauncher<GoogleSignInClient> googleAuthLauncher;
    private CallbackManager facebookCallbackManager;
    private LocalBroadcastManager broadcastManager;
    private TikTokOpenApi tiktokOpenApi;
    /**
     * Signed out before each launch in loginViaGoogle.
     */
    private GoogleSignInClient googleApiClient;
    private Account account;
    private ISettings settings;
    /**
     * Whether the Continue button may be offered on the first render; later calls to
     * syncButtonsVisibility pass false explicitly.
     */
    private boolean priorPaywall;
    private FragmentLoginV2PlatformConnectedBinding binding;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // LocalBroadcastManager delivers only intents sent inside this app process, which is how
        // the entry activity and the paywall reach this fragment.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(tiktokBroadcasReceiver,
                new IntentFilter("TikTokEntryActivity.ACTION_AUTH_CODE_RECEIVED"));
        broadcastManager.registerReceiver(subscriptionBroadcastReceiver,
                new IntentFilter("plink.SUBSCRIPTION_ACTION_DISSMISSED"));
    }

    @Override
    public void onDetach() {
        // Unregisters both receivers added in onAttach so a detached fragment gets no further
        // broadcasts.
        broadcastManager.unregisterReceiver(tiktokBroadcasReceiver);
        broadcastManager.unregisterReceiver(subscriptionBroadcastReceiver);
        broadcastManager = null;

        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = SettingsInstance.get();
        // Both values come from newInstance. A missing account fails immediately here instead of
        // later in onCreateView.
        this.priorPaywall = requireArguments().getBoolean("priorPaywall", true);
        this.account = requireArguments().getParcelable("account");
        Objects.requireNonNull(this.account);

        // The account's platform id must map to a known GameSystem; an unknown id throws here,
        // before any presenter or sign-in client is created.
        final GameSystem gameSystem = GameSystem.getFromId(account.getPlatform());
        Objects.requireNonNull(gameSystem);
        // Handed to the presenter, which adds it to the profile only when the signup turns out to
        // be a fresh registration.
        String country = AppDelegate.getUserCountry(requireContext());
        this.presenter = registerPresenter(new PlatformConnectedPresenter(
                account, isGenresSupported(gameSystem), country));
        this.googleApiClient = GoogleSignIn.getClient(
                requireContext(), GoogleAuthOptionsFactory.create());
        // Activity-result launchers must be registered before the fragment is started, which is
        // why this happens in onCreate and not on a click.
        this.googleAuthLauncher = registerForActivityResult(
                new GoogleSigninContract(), this::handleGoogleSignInResult);
        this.tiktokOpenApi = TikTokOpenApiFactory.create(requireActivity());
        this.facebookCallbackManager = CallbackManager.Factory.create();
        // After this, Facebook login results reach this fragment's onSuccess, onError and onCancel
        // through facebookCallbackManager.
        LoginManager.getInstance().registerCallback(this.facebookCallbackManager, this);

        // Logs the screen view with the current accounts and whether this account has a non-empty
        // avatar URL.
        AmplitudeEvents.logPlatformConnectedView(
                settings.getAccounts(), OtherUtils.nonEmpty(account.getAvatar()));
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate registered, so a destroyed fragment stops receiving Google and
        // Facebook results.
        this.googleAuthLauncher.unregister();
        LoginManager.getInstance().unregisterCallback(this.facebookCallbackManager);

        super.onDestroy();
    }

    /**
     * Returns false for the listed systems and true for any other, for example STEAM. A true value
     * makes the presenter fetch owned-games genre statistics for the chart. A false value shows
     * the "select social" description and allows a hero image instead.
     */
    private static boolean isGenresSupported(GameSystem system) {
        switch (system) {
            case COC:
            case FREEFIRE:
            case WARFACE:
            case CLASH_ROYALE:
            case M_PUBG:
            case BRAWL_STARS:
            case LOL:
            case WARGAMING:
            case ROBLOX:
            case M_COD:
            case AMONG_US:
            case GENSHIN:
            case OCULUS:
            case WILDRIFT:
            case VALORANT:
            case NINTENDO:
            case PUBG_NS:
            case STANDOFF2:
            case EPIC_GAMES:
            case WARZONE_MOBILE:
                return false;

            default:
                return true;
        }
    }

    @DrawableRes
    private static int getHeroImage(GameSystem system) {
        switch (system) {
            case COC:
                return R.drawable.img_hero_coc;
            case FREEFIRE:
                return R.drawable.img_hero_freefire;
            case CLASH_ROYALE:
                return R.drawable.img_hero_clashroyale;
            case M_PUBG:
            case PUBG_NS:
                return R.drawable.img_hero_pubg;
            case BRAWL_STARS:
                return R.drawable.img_hero_brawlstars;
            case LOL:
                return R.drawable.img_hero_lol;
            case WARGAMING:
                return R.drawable.img_hero_wargaming;
            case ROBLOX:
                return R.drawable.img_hero_roblox;
            case M_COD:
                return R.drawable.img_hero_codmobile;
            case AMONG_US:
                return R.drawable.img_hero_amongus;
            case GENSHIN:
                return R.drawable.img_hero_genshin;
            case WILDRIFT:
                return R.drawable.img_hero_wildrift;
            case VALORANT:
                return R.drawable.img_hero_valorant;
            case NINTENDO:
                return R.drawable.img_hero_nintendo;
            case STANDOFF2:
                return R.drawable.img_hero_standoff;
            case WARZONE_MOBILE:
                return R.drawable.img_hero_warzone_mobile;

            default:
                return 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is returned at the end of this
        // method.
        binding = FragmentLoginV2PlatformConnectedBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener((View v) -> {
           requireActivity().onBackPressed();
        });

        final GameSystem gameSystem = GameSystem.getFromId(account.getPlatform());
        if (gameSystem != null) {
            // Sets the default message with nickname and system name. The STEAM, PSN and XBOX
            // cases below replace the description, and PSN and XBOX also replace the message.
            binding.message.setText(getString(
                    R.string.platform_connected_for_nickname,
                    account.getDisplayedName(),
                    gameSystem.getDisplayName()));

            binding.title.setText(gameSystem.getDisplayName());
            binding.smallIcon.setImageResource(gameSystem.getIcon32());

            switch (gameSystem) {
                case STEAM:
                    binding.description.setText(R.string.steam_connected_description);
                    break;
                case PSN:
                    binding.message.setText(getString(R.string.psn_connected_for_nickname, account.getDisplayedName()));
                    binding.description.setText(R.string.psn_connected_description);
                    break;
                case XBOX:
                    binding.message.setText(getString(R.string.xbox_connected_for_nickname, account.getDisplayedName()));
                    binding.description.setText(R.string.xbox_connected_description);
                    break;

                default:
                    if (isGenresSupported(gameSystem)) {
                        binding.description.setText(R.string.platform_connected_description);
                    } else {
                        binding.description.setText(R.string.platform_connected_select_social);
                    }
                    break;
            }

            final int heroImage = getHeroImage(gameSystem);
            // The hero image is set only for systems without a genre chart that have a drawable.
            // For example, COC shows img_hero_coc, while OCULUS returns 0 and keeps the layout's
            // default.
            if (!isGenresSupported(gameSystem) && heroImage != 0) {
                binding.heroImage.setImageResource(heroImage);
            }
        }

        // EPIC_GAMES always shows a fixed logo with no background, whatever avatar URL the account
        // has.
        if (gameSystem == GameSystem.EPIC_GAMES) {
            binding.avatar.setBackground(null);
            binding.avatar.setImageResource(R.drawable.ic_epic_games_72dp_no_shadows);

        } else if (account.getAvatar() != null && !account.getAvatar().isEmpty()) {
            binding.avatar.setVisibility(View.VISIBLE);

            // Converts 70dp and 4dp to pixels for this screen, giving a square avatar with
            // slightly rounded corners.
            final int avatarSize = ViewUtils.dpToPx(requireActivity(), 70f);
            final int avatarRadius = ViewUtils.dpToPx(requireActivity(), 4f);

            RequestCreator requestCreator = PicassoInstance.get().load(account.getAvatar());

            // Only XBOX avatars get a placeholder while the image loads.
            if (gameSystem == GameSystem.XBOX) {
                requestCreator = requestCreator.placeholder(R.drawable.img_xbox_placeholder);
            }

            requestCreator
                    .resize(avatarSize, avatarSize)
                    .transform(new RoundedCornersTransformation(avatarRadius, 0))
                    .into(binding.avatar);
        } else {
            // With no avatar URL the avatar view is removed from the layout instead of staying
            // empty.
            binding.avatar.setVisibility(View.GONE);
        }

        binding.buttonContinue.setOnClickListener(l -> {
            showPaywallByContinue();
        });
        binding.buttonGoogle.setOnClickListener(l -> {
            loginViaGoogle();
        });
        binding.buttonFacebook.setOnClickListener(l -> {
            loginViaFacebook();
        });
        binding.buttonLinkAnother.setOnClickListener(v -> {
            addAnotherPlatform();
        });
        binding.completeText.setOnClickListener(l -> {
            showWhyAuthInfo();
        });
        // The first render uses priorPaywall; the paywall-dismiss broadcast later forces the
        // social buttons.
        this.syncButtonsVisibility(this.priorPaywall);
        // The click is simulated only when Continue is actually visible and the flag is still in
        // the arguments. Because the key is removed first, recreating the view, for example when
        // returning from the back stack, does not trigger the paywall again.
        if (binding.buttonContinue.getVisibility() == View.VISIBLE
                && this.requireArguments().getBoolean(EXTRA_IMMITATE_CONTINUE_CLICK)) {

            requireArguments().remove(EXTRA_IMMITATE_CONTINUE_CLICK);
            this.showPaywallByContinue();
        }

        return binding.getRoot();
    }

    protected void loginViaGoogle() {
        // Signing out first makes Google show the account chooser on each attempt. The launcher
        // starts only after sign-out completes, and the listener is tied to the activity's
        // lifecycle.
        googleApiClient.signOut().addOnCompleteListener(requireActivity(), task -> {
            googleAuthLauncher.launch(googleApiClient);
        });
    }

    /**
     * Saves the A/B result, turns the hard paywall off for every soft variant, opens the paywall
     * and reports the group to the server without waiting for it. For example,
     * soft_free_premium_pending sets the state to off, which gives isHardPaywall false and the
     * group "before_signup_soft". Only original with PaywallUtils requiring it gives
     * "before_signup_hard".
     */
    private void onAbSoft2022Result(ISettings.Soft2022Ab result) {
        settings.saveSoft2022Ab(result);
        switch (result) {
            case soft:
            case soft_free_premium_finished:
            case soft_free_premium_pending:
            case soft_free_premium_started: {
                settings.setHardPaywallState(ISettings.HardPaywallState.off);
                break;
            }

            default:
                // pass
        }

        final boolean isHardPaywall = result == ISettings.Soft2022Ab.original
                && PaywallUtils.isHardPaywallRequired(settings);

        final String paywallGroup = isHardPaywall
                ? "before_signup_hard"
                : "before_signup_soft";
        // The paywall opens only when the host is LoginActivity; in any other host the result is
        // still saved and reported but nothing is shown.
        final FragmentActivity activity = getActivity();
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).showPaywall(isHardPaywall, paywallGroup);
        }

        RxUtils.doAsyncAndIgnoreResult(Repository.main().updateAbPaywallGroup(result.name()));
    }

    protected void showPaywallByContinue() {
        // Installs whose media source matches this value, ignoring case, skip the experiment and
        // always get the original variant.
        final String installMedia = settings.getInstallMediaSource();
        if ("googleadwords_int".equalsIgnoreCase(installMedia)) {
            this.onAbSoft2022Result(ISettings.Soft2022Ab.original);
            return;
        }

        final AbEngine engine = new AbEngine();
        // AbEngine picks one of three variants under this experiment key. The switch maps each id
        // to a Soft2022Ab value, and an id outside these three does nothing.
        final AbVariant variant = engine.getAbSimple(
                "android-soft-paywall-test-aug-2022",
                Arrays.asList(
                        new AbVariant("original-hard-paywall"),
                        new AbVariant("test-soft-paywall"),
                        new AbVariant("test-soft-w-3-days-premium")
                )
        );

        switch (variant.getId()) {
            case "original-hard-paywall": {
                this.onAbSoft2022Result(ISettings.Soft2022Ab.original);
                break;
            }

            case "test-soft-paywall": {
                this.onAbSoft2022Result(ISettings.Soft2022Ab.soft);
                break;
            }

            case "test-soft-w-3-days-premium": {
                this.onAbSoft2022Result(ISettings.Soft2022Ab.soft_free_premium_pending);
                break;
            }

            default:
                // pass
        }
    }

    /**
     * Exactly one group is visible: Continue alone when both the caller and PaywallUtils allow a
     * paywall, otherwise the Google and Facebook buttons.
     */
    private void syncButtonsVisibility(boolean canShowPaywall) {
        if (canShowPaywall && PaywallUtils.canShowPaywall(settings)) {
            binding.buttonContinue.setVisibility(View.VISIBLE);
            binding.buttonGoogle.setVisibility(View.GONE);
            binding.buttonFacebook.setVisibility(View.GONE);
        } else {
            binding.buttonContinue.setVisibility(View.GONE);
            binding.buttonGoogle.setVisibility(View.VISIBLE);
            binding.buttonFacebook.setVisibility(View.VISIBLE);
        }
    }

    private void showWhyAuthInfo() {
        // Opens a bottom sheet from completeText explaining why sign-in is asked for. It is
        // inflated without a parent because the dialog supplies its own container.
        final View dialogRoot = View.inflate(requireActivity(), R.layout.dialog_auth_creds, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        dialog.setContentView(dialogRoot);

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding with the views. Anything that touches binding, such as displayGenres
        // or syncButtonsVisibility, must not run after this.
        binding = null;

        super.onDestroyView();
    }

    /**
     * A cancelled Facebook login does nothing, so the sign-in buttons stay as they were.
     */
    @Override
    public void onCancel() {
        // pass
    }

    private void addAnotherPlatform() {
        // Logs the event and pops this screen, returning to the previous screen in the back stack
        // so another platform can be linked.
        AmplitudeEvents.logAddAnotherPlatform(account.getPlatform(), settings.getAccounts(), "standard");
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void displayGenres(@NonNull Map<String, Integer> genres) {
        // An empty map hides the chart as INVISIBLE, which keeps its layout space. The presenter
        // starts with an empty map, so the chart stays hidden until genres arrive or when none are
        // requested.
        if (genres.isEmpty()) {
            binding.polarChart.setVisibility(View.INVISIBLE);
            return;
        }

        final ArrayList<PolarChart.StatData> stats = new ArrayList<>();
        // Each genre becomes one chart section in the map's iteration order, labelled by its key
        // with its count as the value.
        for (Map.Entry<String, Integer> genre : genres.entrySet()) {
            stats.add(new PolarChart.StatData(genre.getKey(), genre.getValue()));
        }

        binding.polarChart.setVisibility(View.VISIBLE);
        binding.polarChart.setSectionsValue(stats);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // Uses the system's own background, falling back to the generic one when the id is unknown
        // or its background is 0.
        final GameSystem gameSystem = GameSystem.getFromId(account.getPlatform());

        if (gameSystem != null && gameSystem.getBackground() != 0) {
            return Optional.wrap(gameSystem.getBackground());

        } else {
            return Optional.wrap(R.drawable.background_games_other);
        }

    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        // A null task is ignored. A cancelled sign-in returns silently, any other ApiException
        // shows a toast, and success sends the server auth code to the presenter.
        if (task == null) {
            return;
        }

        try {
            final GoogleSignInAccount account = task.getResult(ApiException.class);

            presenter.fireGoogleTokenReceived(account.getServerAuthCode());
        } catch (ApiException error) {
            if (error.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                return;
            }

            Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Only the token string is passed on; the presenter signs up with it under the "fb"
        // method.
        final AccessToken token = loginResult.getAccessToken();
        presenter.fireFacebookTokenFound(token.getToken());
    }

    @Override
    public void onError(FacebookException error) {
        // An authorization error whose message contains error code 190 clears the stored Facebook
        // token and starts a fresh login. Every other error goes to StringUtils.handleError.
        if (error.getMessage() != null
                && error instanceof FacebookAuthorizationException
                && error.getMessage().contains("errorCode: 190")) {
            //log out facebook and continue
            AccessToken.setCurrentAccessToken(null);
            loginViaFacebook();
        } else {
            StringUtils.handleError(error);
        }
    }

    protected void loginViaFacebook() {
        // Asks for public_profile and email read permissions. The outcome comes back through
        // facebookCallbackManager to onSuccess, onError or onCancel.
        LoginManager.getInstance().logInWithReadPermissions(
                this, this.facebookCallbackManager, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void goToLogged(boolean firstSignup) {
        // Finishes the login activity and opens the tabs screen, passing whether this was a new
        // registration; the finished activity is still used as the starting context.
        final Activity activity = requireActivity();
        activity.finish();
        TabsActivity.start(activity, firstSignup);
    }

    @Override
    public void displayRegistration(boolean flag) {
        // Shows the loading overlay while a signup request is running and hides it otherwise.
        binding.loadingLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
