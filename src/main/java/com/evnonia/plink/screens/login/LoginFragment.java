/*
 * Shows the sign-in screen: a grid of platform buttons whose state reflects the user's stored
 * accounts, a bottom sheet for logging into an existing account, and a signup path that can pass
 * through a paywall experiment first. User actions go to LoginPresenter, which calls back through
 * the ILoginView methods to update buttons, show dialogs or open a per-platform linking fragment
 * in the front container. Sign-in results from Google, Facebook, TikTok, Telegram and Snapchat
 * arrive through activity-result launchers, SDK callbacks or local broadcasts. Most of them are
 * routed by targetAction to either the presenter's login or its signup handler. Each registration
 * made in a lifecycle callback is released in the matching teardown callback.
 */
package com.evnonia.plink.screens.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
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
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.databinding.FragmentLoginBinding;
import com.evnonia.plink.repository.NotFoundException;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.GoogleAuthOptionsFactory;
import com.evnonia.plink.screens.OpenUrlSpan;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TikTokEntryActivity;
import com.evnonia.plink.screens.WebViewActivity;
import com.evnonia.plink.screens.auth.phone.EnterPhoneFragment;
import com.evnonia.plink.screens.auth.platform.PlatformInfo;
import com.evnonia.plink.screens.auth.platform.PlatformUserCount;
import com.evnonia.plink.screens.login.platforms.PlatformsFragment;
import com.evnonia.plink.screens.login.wait.WaitSyncingFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.onboarding.PlatformsInfoActivity;
import com.evnonia.plink.screens.platforms.PlatformConnectedDialog;
import com.evnonia.plink.screens.platforms.among.AmongUsSyncFragment;
import com.evnonia.plink.screens.platforms.battlenet.BattleNetRegionFragment;
import com.evnonia.plink.screens.platforms.brawlstars.BrawlStarsSyncFragment;
import com.evnonia.plink.screens.platforms.clashroyale.ClashRoyaleSyncFragment;
import com.evnonia.plink.screens.platforms.coc.COCSyncFragment;
import com.evnonia.plink.screens.platforms.epicgames.EpicGamesNicknameFragment;
import com.evnonia.plink.screens.platforms.freefire.FreefireSyncFragment;
import com.evnonia.plink.screens.platforms.gaijin.GaijinSyncFragment;
import com.evnonia.plink.screens.platforms.gamenet.GamenetSyncFragment;
import com.evnonia.plink.screens.platforms.genshin.GenshinSyncFragment;
import com.evnonia.plink.screens.platforms.gog.GOGSyncFragment;
import com.evnonia.plink.screens.platforms.hirez.HiRezSyncFragment;
import com.evnonia.plink.screens.platforms.lol.web.LolWebLinkFragment;
import com.evnonia.plink.screens.platforms.mcod.McodSyncFragment;
import com.evnonia.plink.screens.platforms.mpubg.UploadPubgStatsFragment;
import com.evnonia.plink.screens.platforms.nintendo.NintendoFlow;
import com.evnonia.plink.screens.platforms.nintendo.NintendoSyncFragment;
import com.evnonia.plink.screens.platforms.oculus.OculusSyncFragment;
import com.evnonia.plink.screens.platforms.origin.OriginSyncFragment;
import com.evnonia.plink.screens.platforms.psn.PlayStationSyncFragment;
import com.evnonia.plink.screens.platforms.roblox.RobloxSyncFragment;
import com.evnonia.plink.screens.platforms.standoff.StandoffSyncFragment;
import com.evnonia.plink.screens.platforms.steam.SteamSyncFragment;
import com.evnonia.plink.screens.platforms.steam.privacy.SteamPrivacyInfoFragment;
import com.evnonia.plink.screens.platforms.uplay.UPlaySyncFragment;
import com.evnonia.plink.screens.platforms.valorant.web.ValorantWebLinkFragment;
import com.evnonia.plink.screens.platforms.warface.nickname.WarfaceNicknameLinkFragment;
import com.evnonia.plink.screens.platforms.wargaming.WargamingRegionFragment;
import com.evnonia.plink.screens.platforms.warzone.mobile.WarzoneMobileSyncFragment;
import com.evnonia.plink.screens.platforms.wildrift.WildriftSyncFragment;
import com.evnonia.plink.screens.platforms.xbox.XboxSyncFragment;
import com.evnonia.plink.screens.pro.PaywallUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AuthUtils;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.LoginV2Button;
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
import com.snapchat.kit.sdk.SnapLogin;
import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.networking.AuthTokenManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.passport.TelegramPassport;

/**
 * Acts both as the MVP view driven by LoginPresenter and as the Facebook login callback, so
 * Facebook results land in onSuccess, onCancel and onError below.
 */
public class LoginFragment extends BaseMvpFragment
        implements ILoginView,  FacebookCallback<LoginResult> {

    /**
     * Request key shared by PlatformsFragment.newInstance in showPlatformSelectDialog and the
     * result listener in onCreate; both sides must use the same string or the selection is never
     * delivered.
     */
    private static final String SELECT_PLATFORM_KEY = "singup-select-platform";

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so view-updating methods may only run
     * while the view exists.
     */
    private FragmentLoginBinding binding;

    private LoginPresenter presenter;
    /**
     * Takes the GoogleSignInClient as launch input and hands the resulting sign-in task to
     * handleGoogleSignInResult.
     */
    private ActivityResultLauncher<GoogleSignInClient> googleAuthLauncher;
    private GoogleSignInClient googleApiClient;
    private ActivityResultLauncher<String> permissionLauncher;
    private ActivityResultLauncher<TelegramPassport.AuthRequest> telegramAuthLauncher;
    /**
     * Registered with LoginManager in onCreate and passed again to each logInWithReadPermissions
     * call, so Facebook results reach this fragment's callback methods.
     */
    private CallbackManager facebookCallbackManager;
    private AuthTokenManager snapchatTokenManager;

    /**
     * Every LoginV2Button found anywhere under the root view; rebuilt on each onCreateView and
     * nulled in onDestroyView, so it follows the view lifetime, not the fragment's.
     */
    private List<LoginV2Button> platformButtons;

    /**
     * Which flow the next external auth result belongs to: login once the existing-account sheet
     * was opened, signup once the continue sheet was opened, none before either. Saved in
     * onSaveInstanceState so a result delivered after recreation still reaches the right presenter
     * method.
     */
    private TargetAction targetAction = TargetAction.none;

    private ISettings settings;
    private TikTokOpenApi tiktokOpenApi;
    private LocalBroadcastManager broadcastManager;

    /**
     * Snapchat reports completion through this listener rather than an activity result. On success
     * the token is read from the token manager and passed to the presenter without looking at
     * targetAction, unlike the other providers.
     */
    private final LoginStateController.OnLoginStateChangedListener snapchatLoginStateChangedListener =
    new LoginStateController.OnLoginStateChangedListener() {
        @Override
        public void onLoginSucceeded() {
            final String token = snapchatTokenManager.getAccessToken();
            presenter.fireSnapchatTokenReceived(token);
        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onLogout() {

        }
    };

    public LoginFragment() {

    }

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment= new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Listens for the paywall-dismissed broadcast while the view exists. Signup resumes when the
     * user paid or the paywall was not hard. For example payed=false, hard=false continues,
     * payed=true, hard=true continues, and payed=false, hard=true leaves the user on this screen.
     */
    private final BroadcastReceiver subscriptionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("plink.SUBSCRIPTION_ACTION_DISSMISSED".equals(action)){
                final boolean payed = intent.getBooleanExtra("payed", false);
                final boolean hard = intent.getBooleanExtra("hard", false);
                if (payed || !hard){
                    // The continuation is handed to postResume instead of being run directly
                    // inside onReceive.
                    postResume(() -> doContinueSignup());
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = SettingsInstance.get();
        // The presenter is created with the user's country and registered with the base fragment,
        // which ties its view attachment to this fragment.
        presenter = registerPresenter(new LoginPresenter(AppDelegate.getUserCountry(requireContext())));

        // Restores the flow chosen before recreation so pending auth results are routed as before.
        if (savedInstanceState != null){
            targetAction = (TargetAction) savedInstanceState.getSerializable("targetAction");
        }

        // The launchers below are registered in onCreate because registerForActivityResult must be
        // called before the fragment is started; each is unregistered in onDestroy.
        googleApiClient = GoogleSignIn.getClient(requireContext(), GoogleAuthOptionsFactory.create());
        googleAuthLauncher = registerForActivityResult(new GoogleSigninContract(), this::handleGoogleSignInResult);
        telegramAuthLauncher = registerForActivityResult(new TelegramAuthContract(), this::handleTelegramAuthResult);
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, this);

        // The listener added here is removed in onDestroy; both calls must use the same listener
        // instance or it stays registered.
        snapchatTokenManager = SnapLogin.getAuthTokenManager(requireContext());
        SnapLogin.getLoginStateController(requireContext())
                .addOnLoginStateChangedListener(snapchatLoginStateChangedListener);

        tiktokOpenApi = TikTokOpenApiFactory.create(requireActivity());
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {

                }
        );

        // Receives the platform the user picked in the sheet opened by showPlatformSelectDialog
        // and forwards its system and account to the presenter, the same call a single-system
        // button makes.
        getParentFragmentManager().setFragmentResultListener(
                SELECT_PLATFORM_KEY,
                this,
                ((requestKey, result) -> {
                    final PlatformInfo info = PlatformsFragment.extractResult(result);
                    presenter.fireSystemClick(info.getSystem(), info.getAccount());
                })
        );

    }

    /**
     * Only a successful Telegram result is forwarded; a cancelled or failed flow is dropped
     * without any message.
     */
    private void handleTelegramAuthResult(boolean ok){
        if (ok) {
            presenter.fireTelegramResult();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; the key string must match there.
        outState.putSerializable("targetAction", targetAction);
    }

    @Override
    public void onDestroy() {
        // Releases the launchers, the Facebook callback and the Snapchat listener registered in
        // onCreate. requireContext still works here because onDestroy runs before the fragment is
        // detached.
        permissionLauncher.unregister();
        googleAuthLauncher.unregister();
        telegramAuthLauncher.unregister();
        LoginManager.getInstance()
                .unregisterCallback(facebookCallbackManager);
        SnapLogin.getLoginStateController(requireContext())
                .removeOnLoginStateChangedListener(snapchatLoginStateChangedListener);
        super.onDestroy();
    }

    /**
     * Starts TikTok authorization with the basic user-info scope. The authorization code is
     * delivered to TikTokEntryActivity, named as the local entry, and reaches this fragment
     * through tiktokBroadcasReceiver.
     */
    private void loginViaTikTok(){
        final Authorization.Request request = new Authorization.Request();
        request.scope = "user.info.basic";
        request.state = "xxx";
        request.callerLocalEntry = TikTokEntryActivity.class.getName();
        tiktokOpenApi.authorize(request);
    }

    /**
     * Turns a TikTok code broadcast into a presenter call. The code is dropped when the presenter
     * has no view attached, and with targetAction none neither case matches, so it is ignored.
     */
    private final BroadcastReceiver tiktokBroadcasReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("TikTokEntryActivity.ACTION_AUTH_CODE_RECEIVED"
                .equals(action)){
                if (presenter.isViewAttached()){
                    final String code = TikTokEntryActivity.extractCode(intent);
                    switch (targetAction){
                         case login:
                             presenter.fireTiktokAuthCodeReceived(code);
                             break;
                        case signup:
                            presenter.fireTiktokSignupCodeReceived(code);
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(tiktokBroadcasReceiver,
                new IntentFilter("TikTokEntryActivity.ACTION_AUTH_CODE_RECEIVED"));
    }

    @Override
    public void onDetach() {
        // Unregistered before the field is nulled; onDestroyView has already used it by this
        // point.
        broadcastManager.unregisterReceiver(tiktokBroadcasReceiver);
        broadcastManager = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        platformButtons = new ArrayList<>();
        // Buttons are found by walking the inflated tree instead of by id, so adding a
        // LoginV2Button to the layout is enough for it to take part in displayAccounts and
        // progress updates.
        collectAllButtons(binding.getRoot(), platformButtons);

        // Opens the existing-account sheet; this button only becomes visible once displayAccounts
        // finds accounts.
        binding.buttonLoginSecondary.setOnClickListener(v -> openAlreadyLogin("connected"));

        final String termsText = getString(R.string.login_v2_welcome_terms_and_conditions);
        final String privacyText = getString(R.string.privacy_policy);

        final Context context = binding.getRoot().getContext();

        // Copies the stored slug to the clipboard on long press. It returns false when there is no
        // slug or no clipboard service, leaving the long click unconsumed.
        binding.plinkLogo.setOnLongClickListener(v -> {
            final String slug = settings.getSlug();
            final ClipboardManager manager = (ClipboardManager)
                    v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (slug != null && slug.length() > 0 && manager != null){
                manager.setPrimaryClip(ClipData.newPlainText(v.getContext().getString(R.string.app_name), slug));
                return true;
            } else {
                return false;
            }

        });



        // LinkMovementMethod is needed for the clickable spans set below to react to taps.
        binding.buttonTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());
        // The lambda receives either termsText or privacyText and returns the span for it. The
        // terms text opens the terms document through WebViewActivity; any other match opens the
        // agreement url, labelled as the privacy policy.
        binding.buttonTermsConditions.setText(
                new SpannableBuilder()
                    .append(
                            getString(R.string.by_continuing_you_agree, termsText, privacyText),
                            text -> {
                                if (termsText.equals(text)){
                                    return new Object[]{
                                            new OpenUrlSpan(
                                                    WebViewActivity.withGoogleDocs(
                                                            context,
                                                            R.string.terms_of_use_url
                                                    ),
                                                    R.string.terms_of_use
                                            )
                                    };
                                } else {
                                    return new Object[]{
                                            new OpenUrlSpan(
                                                    context.getString(R.string.agreement_url),
                                                    R.string.privacy_policy
                                            )
                                    };
                                }
                            },
                            termsText, privacyText
                    )
                    .create()
        );

        binding.infoIcon.setOnClickListener(v -> showInfo());

        // Relies on broadcastManager from onAttach, which always runs before onCreateView; the
        // matching unregister is in onDestroyView.
        broadcastManager.registerReceiver(subscriptionBroadcastReceiver,
                new IntentFilter("plink.SUBSCRIPTION_ACTION_DISSMISSED"));

        return binding.getRoot();
    }

    /**
     * Depth-first walk that appends buttons in layout order. It does not descend into a
     * LoginV2Button even if that button is itself a ViewGroup, so anything nested inside one is
     * not collected.
     */
    private static void collectAllButtons(ViewGroup container, Collection<LoginV2Button> buttons){
        for (int i=0; i<container.getChildCount(); i++){
            View v = container.getChildAt(i);
            if (v instanceof LoginV2Button){
                buttons.add((LoginV2Button) v);
            } else if (v instanceof ViewGroup){
                collectAllButtons((ViewGroup) v, buttons);
            }
        }
    }

    /**
     * Opens the platform information screen as a separate activity.
     */
    private void showInfo(){
        startActivity(new Intent(requireActivity(), PlatformsInfoActivity.class));
    }

    @Override
    public void displayAccounts(List<Account> accounts) {
        final boolean loggedIn = accounts.size() > 0;

        binding.buttonLoginSecondary.setVisibility(loggedIn ? View.VISIBLE : View.INVISIBLE);
        binding.buttonLoginPrimary.setText(loggedIn ? R.string.btn_continue : R.string.login_v2_welcome_log_in);
        binding.dividerText.setText(loggedIn
                ? R.string.login_v2_already_have_all_platforms_added
                : R.string.login_v2_already_have_plink_account);

        if (loggedIn){
            // true as soon as at least one account has a platform id
            boolean completedAccounts = false;
            for (Account a : accounts){
                if (OtherUtils.nonEmpty(a.getPlatformId())){
                    completedAccounts = true;
                    break;
                }
            }

            // A linked platform id lets signup continue; accounts that are still syncing only get
            // the waiting message.
            if (completedAccounts){
                binding.buttonLoginPrimary.setBackgroundResource(
                        R.drawable.fully_green_button_background
                );
                binding.buttonLoginPrimary.setOnClickListener(v -> onContinueSignupClick());
            } else {
                binding.buttonLoginPrimary.setBackgroundResource(
                        R.drawable.bg_login_v2_button
                );
                binding.buttonLoginPrimary.setOnClickListener(v -> showWaitSyncronizationMessage());
            }
        } else {
            binding.buttonLoginPrimary.setBackgroundResource(
                    R.drawable.bg_login_v2_button
            );
            binding.buttonLoginPrimary.setOnClickListener(v -> openAlreadyLogin("launch"));
        }

        // Per-platform user-count entries from settings decide which accounts count toward each
        // button.
        final List<PlatformUserCount> userCountList = settings.getPlatformsUserCount();

        // Keyed by platform; a later account with the same platform replaces an earlier one, so
        // each key points at one account.
        final Map<String, Account> accountMap = new HashMap<>(accounts.size());
        for (Account a : accounts){
            accountMap.put(a.getPlatform(), a);
        }

        for (LoginV2Button lb : platformButtons){
            updateButtonState(lb, accountMap, userCountList);
        }
    }

    /**
     * The button is active when at least one account counts as connected. The subtitle shows the
     * connected count when the group lists systems, a plain connected label otherwise, a syncing
     * label when nothing is connected but some accounts are syncing, and none when neither. For
     * example connectedCount 0 and syncCount 2 gives the synchronization subtitle on an inactive
     * button.
     */
    @SuppressLint("NonConstantResourceId")
    private void updateButtonState(
            LoginV2Button button,
            Map<String, Account> accountMap,
            List<PlatformUserCount> platformUserCounts
    ){
        final SystemGroup group = button.getSystemGroup();
        final PlatformState state = calculatePlatformState(accountMap, platformUserCounts, group);

        button.setActive(state.connectedCount > 0);

        if (state.connectedCount > 0){
            if (group.getSystems().length > 0){
                button.setSubtitle(getString(R.string.login_v2_connected_with_count, state.connectedCount));
            } else {
                button.setSubtitle(getString(R.string.login_v2_connected));
            }
        } else {
            if (state.syncCount > 0){
                button.setSubtitle(getString(R.string.login_v2_synchronization));
            } else {
                button.setSubtitle(null);
            }
        }

        // A group with exactly one system that already has an account opens that account directly,
        // looked up by the system's id in the map keyed by account platform. Otherwise the whole
        // group goes to the presenter and a signup-started event is logged. Either way the
        // notification permission check follows.
        button.setOnClickListener(v -> {
            if (group.getSystems().length == 1
                    && accountMap.containsKey(group.first().getId())){
                final GameSystem system = group.first();
                final Account account = accountMap.get(system.getId());
                presenter.fireSystemClick(system, account);
            } else {
                AmplitudeEvents.logSignupStarted(group.getCategory());
                presenter.fireSystemGroupClick(group);
            }
            checkNotificationsPermission(v.getContext());
        });
    }

    /**
     * Runtime notification permission exists only from Android 13 (TIRAMISU), so older versions
     * return early; an already granted permission is not requested again.
     */
    private void checkNotificationsPermission(Context context) {
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.TIRAMISU) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) return;

        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Override
    public void showLinkedPlatformDialog(Account account) {
        // Shows the connected-platform dialog in the parent fragment manager under a fixed tag.
        PlatformConnectedDialog
                .newInstance(account)
                .show(getParentFragmentManager(), "platform-connected");
    }

    /**
     * Counts this group's accounts by scanning the user-count list. For example with two matching
     * entries, one whose account has platform id "76" and one whose account has an empty id, the
     * result is connectedCount 1 and syncCount 1.
     */
    private static PlatformState calculatePlatformState(
            Map<String, Account> accountMap,
            Collection<PlatformUserCount> userCountList,
            SystemGroup group
    ){
        final PlatformState state = new PlatformState();
        // Without accounts nothing can be connected or syncing, so the list is not scanned and
        // both counts stay zero.
        if (accountMap.isEmpty()) return state;
        for (PlatformUserCount p : userCountList){
            // An entry with a custom part matches on its category and looks up the custom
            // platform; a plain entry matches when the group contains its platform and looks up
            // that platform.
            if ((p.getCustom() != null) ?
                    p.getCustom().getCategory().equals(group.getCategory()) :
                    group.containsPlatform(p.getPlatform())
            ){
                final Account a = accountMap
                        .get(
                                (p.getCustom() != null) ?
                                        p.getCustom().getPlatform() :
                                        p.getPlatform()
                        );
                // Matching entries with no account are skipped; a null or empty platform id counts
                // as syncing.
                if (a == null) continue;
                if (a.getPlatformId() != null && a.getPlatformId().length() > 0){
                    state.connectedCount++;
                } else {
                    state.syncCount++;
                }
            }
        }
        return state;
    }

    /**
     * Sets the login flow before any provider is chosen, so whichever result comes back from this
     * sheet goes to the presenter's login handlers. screenName is only used for the logged event.
     */
    private void openAlreadyLogin(String screenName) {
        targetAction = TargetAction.login;

        AmplitudeEvents.logLoginClick(screenName);

        // Inflated without a parent because the BottomSheetDialog supplies the container.
        @SuppressLint("InflateParams")
        View v = View.inflate(requireActivity(), R.layout.dialog_login, null);
        TextView loginTitle = v.findViewById(R.id.loginTitle);
        loginTitle.setText(
                new SpannableBuilder()
                        .append(
                                getString(R.string.login_v2_with_existing_account),
                                getString(R.string.login_v2_with_existing_account_span),
                                new ForegroundColorSpan(Color.parseColor("#ff1b7a"))
                        )
                        .create()
        );

        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        dialog.setContentView(v);

        v.findViewById(R.id.buttonGoogle).setOnClickListener(b -> {
            dialog.dismiss();
            AmplitudeEvents.logLoginSelect("google");
            loginViaGoogle();
        });
        v.findViewById(R.id.buttonFacebook).setOnClickListener(b -> {
            dialog.dismiss();
            AmplitudeEvents.logLoginSelect("fb");
            loginViaFacebook();
        });
        // Looked up with a null check, unlike the other buttons, so the layout may omit it.
        View btnTelegram = v.findViewById(R.id.buttonTelegram);
        if (btnTelegram != null) btnTelegram.setOnClickListener(b -> {
            dialog.dismiss();
            AmplitudeEvents.logLoginSelect("telegram");
            loginViaTelegram();
        });
        v.findViewById(R.id.buttonSnapchat).setOnClickListener(b -> {
            dialog.dismiss();
            AmplitudeEvents.logLoginSelect("snapchat");
            loginViaSnapchat();
        });
        v.findViewById(R.id.buttonTiktok).setOnClickListener(b -> {
            dialog.dismiss();
            AmplitudeEvents.logLoginSelect("tiktok");
            loginViaTikTok();
        });
        v.findViewById(R.id.buttonPhone).setOnClickListener(b -> {
            dialog.dismiss();
            AmplitudeEvents.logLoginSelect("sms");
            loginViaPhoneNumber();
        });
        dialog.show();
    }

    private void loginViaSnapchat(){
        // Starts the Snapchat grant; the outcome arrives through
        // snapchatLoginStateChangedListener, not here.
        snapchatTokenManager.startTokenGrant();
    }

    private void loginViaPhoneNumber() {
        // Phone login opens its own screen through the navigator and does not use targetAction.
        NavigatorHost.find(this).openDirect(EnterPhoneFragment.newInstance());
    }

    /**
     * With the Telegram app installed the presenter starts the auth. With only the store app
     * present the user is asked to install Telegram, and otherwise a NotFoundException goes to the
     * shared error handler.
     */
    private void loginViaTelegram(){
        final FragmentActivity context = requireActivity();
        if (AuthUtils.hasTelegramApp(context)){
            presenter.startTelegramAuth();
        } else if (AuthUtils.hasTelegramMarketApp(context)){
            TelegramPassport.showAppInstallAlert(context);
        } else {
            // TODO show error that telegram is not installed
            StringUtils.handleError(new NotFoundException());
        }
    }

    @Override
    public void displayFullscrenLoading(boolean loading) {
        // GONE, not INVISIBLE, so the loading layout takes no space when hidden.
        binding.loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing this fragment and facebookCallbackManager is what routes the Facebook result back to
     * onSuccess and onError.
     */
    private void loginViaFacebook(){
        LoginManager.getInstance()
                .logInWithReadPermissions(
                        this,
                        facebookCallbackManager,
                        Arrays.asList("public_profile", "email")
                );
    }

    /**
     * Signing out first clears the previously chosen Google account. The launcher starts only
     * after sign-out completes, so the two steps cannot overlap.
     */
    private void loginViaGoogle(){
        googleApiClient
                .signOut()
                .addOnCompleteListener(requireActivity(), task -> {
                    googleAuthLauncher.launch(googleApiClient);
                });
    }

    /**
     * Building the request or launching it can throw; any exception is reduced to an
     * internal-error toast.
     */
    @Override
    public void showTelegramPassport(int appId, String appHash, String phone) {
        try {
            TelegramPassport.AuthRequest authRequest = AuthUtils.getAuthRequest(appId, appHash, phone);
            telegramAuthLauncher.launch(authRequest);
        } catch (Exception e){
            Toast.makeText(requireContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }


    /**
     * The activity is finished before TabsActivity starts; the finished activity can still serve
     * as the context for the start call.
     */
    @Override
    public void onAuthOk(boolean anotherAccount){
        final Activity activity = requireActivity();
        activity.finish();
        TabsActivity.start(activity, anotherAccount);
    }

    /**
     * Shown while accounts are only syncing, in place of continuing signup.
     */
    private void showWaitSyncronizationMessage() {
        Toast.makeText(requireActivity(), R.string.deep_syncing_title, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Without a paywall to show, signup continues at once. Otherwise the stored experiment value
     * decides: undefined assigns a variant now, original shows the hard paywall when one is
     * required, and the soft variants continue directly.
     */
    private void onContinueSignupClick(){
        if (PaywallUtils.canShowPaywall(settings)){
            final boolean isHard = PaywallUtils.isHardPaywallRequired(settings);
            final WeakReference<LoginFragment> reference = new WeakReference<>(this);

            switch (settings.getSoft2022Ab()){
                case undefined:
                    // The variant id is mapped to the stored enum. Only the three listed ids have
                    // a case; any other id leaves the setting undefined and shows nothing.
                    final String res = new AbEngine().getAbSimple(
                            "android-soft-paywall-test-aug-2022",
                            Arrays.asList(new AbVariant("original-hard-paywall"), new AbVariant("test-soft-paywall"), new AbVariant("test-soft-w-3-days-premium"))
                    ).getId();

                    switch (res){
                        case "original-hard-paywall":
                            onAbSoft2022Result(ISettings.Soft2022Ab.original);
                            break;

                        case "test-soft-paywall":
                            onAbSoft2022Result(ISettings.Soft2022Ab.soft);
                            break;
                        case "test-soft-w-3-days-premium":
                            onAbSoft2022Result(ISettings.Soft2022Ab.soft_free_premium_pending);
                            break;
                    }
                    break;
                case original:
                    // Uses the hard-paywall requirement read before the switch.
                    if (isHard){
                        ((LoginActivity) requireActivity()).showPaywall(true, "before_signup_hard");
                    } else {
                        doContinueSignup();
                    }
                    break;
                // Soft variants skip the paywall here because onAbSoft2022Result showed the soft
                // paywall when the variant was assigned.
                case soft:
                case soft_free_premium_started:
                case soft_free_premium_finished:
                case soft_free_premium_pending:
                    doContinueSignup();
                    break;
            }
        } else {
            doContinueSignup();
        }
    }

    /**
     * Persists the assigned variant first, so later clicks follow the stored branch in
     * onContinueSignupClick. Soft variants turn the hard paywall off and show the soft paywall;
     * signup then continues from subscriptionBroadcastReceiver when the dismissal broadcast allows
     * it.
     */
    private void onAbSoft2022Result(ISettings.Soft2022Ab value){
        settings.saveSoft2022Ab(value);
        switch (value){
            case soft:
            case soft_free_premium_started:
            case soft_free_premium_finished:
            case soft_free_premium_pending:
                settings.setHardPaywallState(ISettings.HardPaywallState.off);
                ((LoginActivity) requireActivity())
                        .showPaywall(false, "before_signup_soft");
                break;
            case original:
                if (PaywallUtils.isHardPaywallRequired(settings)){
                    ((LoginActivity) requireActivity())
                            .showPaywall(true, "before_signup_hard");
                } else {
                    doContinueSignup();
                }
                break;
        }
    }

    /**
     * Sets the signup flow so Google and Facebook results go to the presenter's signup handlers.
     * Only those two providers are offered here, unlike the login sheet.
     */
    private void doContinueSignup(){
        targetAction = TargetAction.signup;
        // Reads settings afresh into a local that shadows the field of the same name.
        final ISettings settings = SettingsInstance.get();
        AmplitudeEvents.logContinueToAuth(settings.calculateLastLinkedAccount(), settings.getAccounts(), "firstscreen");

        @SuppressLint("InflateParams")
        final View v = View.inflate(requireActivity(), R.layout.dialog_signup_social_short, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        dialog.setContentView(v);

        v.findViewById(R.id.buttonGoogle).setOnClickListener(b -> {
            dialog.dismiss();
            AmplitudeEvents.logLoginSelect("google");
            loginViaGoogle();
        });
        v.findViewById(R.id.buttonFacebook).setOnClickListener(b -> {
            dialog.dismiss();
            AmplitudeEvents.logLoginSelect("fb");
            loginViaFacebook();
        });
        dialog.show();
    }

    /**
     * The chosen platform comes back through the fragment result listener registered in onCreate
     * under SELECT_PLATFORM_KEY.
     */
    private void showPlatformSelectDialog(Platform platform) {
        PlatformsFragment
                .newInstance(platform, SELECT_PLATFORM_KEY)
                .show(getParentFragmentManager(), "platforms-sheet");
    }

    /**
     * A null task is ignored. The server auth code, not an ID token, is sent to the presenter, and
     * the target flow picks login or signup; with none the code is dropped.
     */
    private void handleGoogleSignInResult(@Nullable Task<GoogleSignInAccount> task){
        if (task == null){
            return;
        };
        try {
            final GoogleSignInAccount account = task.getResult(ApiException.class);
            final String code = account.getServerAuthCode();
            switch (targetAction){
                case none: break;
                case signup:
                    presenter.fireSignupGoogleTokenReceived(code);
                    break;
                case login:
                    presenter.fireGoogleTokenReceived(code);
                    break;
            }
        } catch (ApiException e) {
            // A user cancelling the sign-in gets no message; every other Google failure shows a
            // generic toast.
            if (e.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED){
               return;
            }
            Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver added in onCreateView and drops the view references so the
        // destroyed view tree is not held.
        broadcastManager.unregisterReceiver(subscriptionBroadcastReceiver);
        binding = null;
        platformButtons = null;
        super.onDestroyView();
    }

    @Override
    public void showPhoneNotRegistered() {
        // Informational alert with a single OK button that only closes it.
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setTitle(R.string.registration)
                .setMessage(R.string.phone_number_not_registered)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showTelegramNoUserError() {
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setTitle(R.string.registration)
                .setMessage(R.string.telegram_no_user)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showUserAlreadyRegisteredError() {
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setTitle(R.string.registration)
                .setMessage(R.string.user_already_registered)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void displaySinglePlatformProgress(SystemGroup group, boolean progress) {
        for (LoginV2Button b : platformButtons){
            if (b.getSystemGroup().equals(group)){
                b.setProgressVisible(progress);
            }
        }
    }

    @Override
    public void openSteamPrivacyInfo(Account account, String token) {
        replaceFrontFragment(SteamPrivacyInfoFragment.newInstance(account, token));
    }

    @Override
    public void openSteamWaitSync(Account account) {
        replaceFrontFragment(WaitSyncingFragment.newInstance(account));
    }

    /**
     * Replaces the front container and adds to the back stack so Back returns here.
     * commitAllowingStateLoss lets this run after state is saved, at the cost that the change can
     * be lost if the activity is then recreated.
     */
    private void replaceFrontFragment(Fragment fragment){
        getParentFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.front_activity_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void startPlatformLinking(SystemGroup systemGroup) {
        if (systemGroup.getSystems().length == 1){
            startPlatformLinking(systemGroup.first());
        } else {
            switch (systemGroup){
                case PC:
                    showPlatformSelectDialog(Platform.PC);
                    break;
                case MOBILE:
                    showPlatformSelectDialog(Platform.MOBILE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void startPlatformLinking(GameSystem system) {
        AmplitudeEvents.logGamingAccountChosen(system.getId(), "reg");
        switch (system){
            case STEAM:
                replaceFrontFragment(SteamSyncFragment.newInstance());
                break;
            case UPLAY:
                replaceFrontFragment(UPlaySyncFragment.newInstance());
                break;
            case PSN:
                replaceFrontFragment(PlayStationSyncFragment.newInstance(null, false));
                break;
            case XBOX:
                replaceFrontFragment(XboxSyncFragment.newInstance());
                break;
            case EPIC_GAMES:
                replaceFrontFragment(EpicGamesNicknameFragment.newInstance());
                break;
            case BATTLE_NET:
                replaceFrontFragment(BattleNetRegionFragment.newInstance());
                break;
            case LOL:
                replaceFrontFragment(LolWebLinkFragment.newInstance(false));
                break;
            case GAIJIN:
                replaceFrontFragment(GaijinSyncFragment.newInstance());
                break;
            case GAMENET:
                replaceFrontFragment(GamenetSyncFragment.newInstance());
                break;
            case GOG:
                replaceFrontFragment(GOGSyncFragment.newInstance());
                break;
            case HIREZ:
                replaceFrontFragment(HiRezSyncFragment.newInstance());
                break;

            case WARGAMING:
                replaceFrontFragment(WargamingRegionFragment.newInstance());
                break;

            case ORIGIN:
                replaceFrontFragment(OriginSyncFragment.newInstance());
                break;
            case BRAWL_STARS:
                replaceFrontFragment(BrawlStarsSyncFragment.newInstance());
                break;
            case COC:
                replaceFrontFragment(COCSyncFragment.newInstance());
                break;
            case CLASH_ROYALE:
                replaceFrontFragment(ClashRoyaleSyncFragment.newInstance());
                break;

            case M_PUBG:
            case PUBG_NS:
                replaceFrontFragment(UploadPubgStatsFragment.newInstance(system, false));
                break;

            case M_COD:
                replaceFrontFragment(McodSyncFragment.newInstance(false));
                break;

            case OCULUS:
                replaceFrontFragment(OculusSyncFragment.newInstance());
                break;

            case NINTENDO:
                replaceFrontFragment(NintendoSyncFragment.newInstance(NintendoFlow.nickname_on_back));
                break;
            case WARFACE:
                replaceFrontFragment(WarfaceNicknameLinkFragment.newInstance());
                break;

            case FREEFIRE:
                replaceFrontFragment(FreefireSyncFragment.newInstance(false));
                break;

            case ROBLOX:
                replaceFrontFragment(RobloxSyncFragment.newInstance());
                break;
            case GENSHIN:
                replaceFrontFragment(GenshinSyncFragment.newInstance());
                break;
            case AMONG_US:
                replaceFrontFragment(AmongUsSyncFragment.newInstance(false));
                break;
            case WILDRIFT:
                replaceFrontFragment(WildriftSyncFragment.newInstance());
                break;
            case VALORANT:
                replaceFrontFragment(ValorantWebLinkFragment.newInstance(false));;
                break;
            case STANDOFF2:
                replaceFrontFragment(StandoffSyncFragment.newInstance(false));
                break;
            case WARZONE_MOBILE:
                replaceFrontFragment(WarzoneMobileSyncFragment.newInstance(false));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(LoginResult res) {
        final AccessToken token = res.getAccessToken();

        switch (targetAction){
            case none: break;
            case signup:
                presenter.fireSignupFacebookTokenReceived(token.getToken());
                break;
            case login:
                presenter.fireFacebookTokenReceived(token.getToken());
                break;
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        if (error.getMessage() != null
                && error instanceof FacebookAuthorizationException
                && error.getMessage().contains("errorCode: 190")){
            AccessToken.setCurrentAccessToken(null);
            loginViaFacebook();
        } else {
            StringUtils.handleError(error);
        }

    }

    /**
     * none is the initial value before either sheet is opened; auth callbacks ignore results while
     * it holds.
     */
    private enum TargetAction {
        none, signup, login
    }

    /**
     * Both counts start at zero, which calculatePlatformState returns as is when there are no
     * accounts.
     */
    private static final class PlatformState{
        int connectedCount, syncCount;
    }

}
