/*
 * Lists the Google, Facebook, Snapchat and TikTok links of the user's profile and lets the user
 * link or unlink each one. For each row, displayProfile decides whether a tap starts a login or
 * opens an options menu. Each provider's SDK flow ends by handing a token or code to
 * SocialNetworksPresenter, which does the linking and later calls displayProfile or showError. The
 * provider clients are set up in onCreate and released in onDestroy, while the TikTok receiver
 * lives from onAttach to onDetach. Facebook and Google results return through onActivityResult,
 * Snapchat reports through a login-state listener, and TikTok through a local broadcast.
 */
package com.evnonia.plink.screens.settings.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.evnonia.plink.R;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.GoogleAuthOptionsFactory;
import com.evnonia.plink.screens.TikTokEntryActivity;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.settings.SocialLinkView;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.snapchat.kit.sdk.SnapLogin;
import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.networking.AuthTokenManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SocialNetworksFragment extends BaseMvpFragment implements ISocialNetworksView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, FacebookCallback<LoginResult> {

    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int REQUETS_CHECK_PLAY_SERVICES = 80;
    /**
     * onActivityResult matches this code to pick out the Google sign-in result.
     */
    private static final int REQUETS_GOOGLE_SIGNIN = 81;
    private SocialNetworksPresenter presenter;
    /**
     * Row views, set in onCreateView and nulled in onDestroyView, so displayProfile and the option
     * menus need a live view.
     */
    private SocialLinkView google;
    private SocialLinkView facebook;
    private SocialLinkView snapchat;
    private SocialLinkView tiktok;
    private GoogleApiClient googleApiClient;
    private CallbackManager facebookCallbackManager;
    private AuthTokenManager snapchatTokenManager;
    /**
     * On a successful Snapchat login the token is read from the token manager and passed to the
     * presenter. Failure and logout leave everything as it was.
     */
    private final LoginStateController.OnLoginStateChangedListener snapchatLoginStateChangedListener = new LoginStateController.OnLoginStateChangedListener() {
        @Override
        public void onLoginSucceeded() {
            String token = snapchatTokenManager.getAccessToken();
            presenter.fireSnapchatTokenReceived(token);
        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onLogout() {

        }
    };

    private TikTokOpenApi tiktokOpenApi;
    private LocalBroadcastManager broadcastManager;
    /**
     * Takes the TikTok auth code delivered under this action, read with
     * TikTokEntryActivity.extractCode. A code that arrives while no view is attached to the
     * presenter is dropped.
     */
    private final BroadcastReceiver tiktokBroadcasReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("TikTokEntryActivity.ACTION_AUTH_CODE_RECEIVED".equals(intent.getAction())) {
                if (presenter.isViewAttached()) {
                    String code = TikTokEntryActivity.extractCode(intent);
                    presenter.fireTiktokAuthCodeReceived(code);
                }
            }
        }
    };


    public static SocialNetworksFragment newInstance() {

        Bundle args = new Bundle();

        SocialNetworksFragment fragment = new SocialNetworksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = registerPresenter(new SocialNetworksPresenter());

        // Built with the app's Google sign-in options and connected at once.
        // startGoogleAccountSelection later checks isConnected before clearing the default
        // account.
        googleApiClient = new GoogleApiClient.Builder(requireContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleAuthOptionsFactory.create())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();

        facebookCallbackManager = CallbackManager.Factory.create();
        // Facebook login results reach onSuccess, onCancel or onError through this manager, which
        // onActivityResult feeds.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, this);

        snapchatTokenManager = SnapLogin.getAuthTokenManager(requireContext());
        // Paired with the removal in onDestroy, so the listener does not outlive the fragment.
        SnapLogin.getLoginStateController(requireContext()).addOnLoginStateChangedListener(snapchatLoginStateChangedListener);

        tiktokOpenApi = TikTokOpenApiFactory.create(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_social, container, false);

        view.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());

        google = view.findViewById(R.id.google);
        facebook = view.findViewById(R.id.facebook);
        snapchat = view.findViewById(R.id.snapchat);
        tiktok = view.findViewById(R.id.tiktok);

        return view;
    }

    private void loginViaTikTok() {
        // Asks only for the basic user-info scope. callerLocalEntry names TikTokEntryActivity as
        // the screen that receives the SDK's answer, and the code comes back here through the
        // local broadcast.
        Authorization.Request request = new Authorization.Request();
        request.scope = "user.info.basic";
        request.state = "xxx";
        request.callerLocalEntry = TikTokEntryActivity.class.getName();
        tiktokOpenApi.authorize(request);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registered in onAttach and removed in onDetach, so the receiver also covers times when
        // the fragment has no view. It checks for an attached view itself.
        broadcastManager = LocalBroadcastManager.getInstance(context);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("TikTokEntryActivity.ACTION_AUTH_CODE_RECEIVED");
        broadcastManager.registerReceiver(tiktokBroadcasReceiver, filter);
    }

    @Override
    public void onDetach() {
        broadcastManager.unregisterReceiver(tiktokBroadcasReceiver);
        broadcastManager = null;

        super.onDetach();
    }

    /**
     * Returns true only when Play services report SUCCESS. For an error the user can resolve, a
     * dialog offers to resolve it; any other error returns false with nothing shown.
     */
    private boolean checkPlayServices() {
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        final int result = googleAPI.isGooglePlayServicesAvailable(requireActivity());
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(getActivity(), result, REQUETS_CHECK_PLAY_SERVICES).show();
            }
            return false;
        }

        return true;
    }

    @Override
    public void onDestroyView() {

        google = null;
        facebook = null;
        snapchat = null;
        tiktok = null;

        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Facebook manager first, and that manager ignores request codes
        // it did not start. Only REQUETS_GOOGLE_SIGNIN is then read as a Google sign-in.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUETS_GOOGLE_SIGNIN) {
            final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
        // A successful result is expected to carry an account, and requireNonNull throws if it
        // does not. The presenter receives the server auth code. A failed or null result shows a
        // generic toast instead.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            presenter.fireGoogleAccountSelected(Objects.requireNonNull(account).getServerAuthCode());
        } else {
            Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    private void loginViaSnapchat() {
        snapchatTokenManager.startTokenGrant();
    }

    private void showGoogleAccountsActions() {
        // The switch below matches the item ids; an id with no case is ignored.
        final List<Item<String>> items = Arrays.asList(
                new Item<>("delete", getString(R.string.delete), R.drawable.ic_delete),
                new Item<>("edit", getString(R.string.button_edit), R.drawable.ic_edit_blue_24dp));

        BottomSheetMenuDialog.create(snapchat.getContext(), items, R.string.choose_option, item -> {
            switch (item.getId()) {
                case "delete":
                    presenter.fireGoogleAccountDeleteClick();
                    break;
                case "edit":
                    startGoogleAccountSelection();
                    break;
            }
        }).show();
    }

    private void showFacebookAccountsActions() {
        final List<Item<String>> items = Collections.singletonList(
                new Item<>("delete", getString(R.string.delete), R.drawable.ic_delete));

        BottomSheetMenuDialog.create(snapchat.getContext(), items, R.string.choose_option, item -> {
            switch (item.getId()) {
                case "delete":
                    presenter.fireFacebookAccountDeleteClick();
                    break;
            }
        }).show();
    }

    private void startGoogleAccountSelection() {
        if (checkPlayServices()) {
            // The intent is built before the reconnect. Clearing the default account makes Google
            // show the account chooser instead of reusing the last account, which the edit action
            // relies on.
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            if (googleApiClient.isConnected()) {
                googleApiClient.clearDefaultAccountAndReconnect();
            }
            startActivityForResult(intent, REQUETS_GOOGLE_SIGNIN);
        }
    }

    @Override
    public void displayProfile(FullUserVM user) {
        // Each row follows one rule. A non-empty id, which for Google is the email, is shown and a
        // tap opens the options menu. An empty id clears the label and a tap starts linking.
        // Listeners are replaced on every call, so a refresh after linking switches the row from
        // login to menu.
        if (OtherUtils.nonEmpty(user.getEmail())) {
            google.setLinkingInfo(user.getEmail());
            google.setOnClickListener(view -> showGoogleAccountsActions());
        } else {
            google.setLinkingInfo(null);
            google.setOnClickListener(view -> startGoogleAccountSelection());
        }

        if (OtherUtils.nonEmpty(user.getFacebookId())) {
            facebook.setLinkingInfo(user.getFacebookId());
            facebook.setOnClickListener(view -> showFacebookAccountsActions());
        } else {
            facebook.setLinkingInfo(null);
            facebook.setOnClickListener(view -> loginViaFacebook());
        }

        if (OtherUtils.nonEmpty(user.getSnapchatId())) {
            snapchat.setLinkingInfo(user.getSnapchatId());
            snapchat.setOnClickListener(view -> showSnapchatOptionsMenu());
        } else {
            snapchat.setLinkingInfo(null);
            snapchat.setOnClickListener(view -> loginViaSnapchat());
        }

        if (OtherUtils.nonEmpty(user.getTiktokId())) {
            tiktok.setLinkingInfo(user.getTiktokId());
            tiktok.setOnClickListener(view -> showTiktokOptionsMenu());
        } else {
            tiktok.setLinkingInfo(null);
            tiktok.setOnClickListener(view -> loginViaTikTok());
        }
    }

    private void showTiktokOptionsMenu() {
        final List<Item<String>> items = Collections.singletonList(
                new Item<>("delete", getString(R.string.delete), R.drawable.ic_delete));

        BottomSheetMenuDialog.create(tiktok.getContext(), items, R.string.choose_option, item -> {
            switch (item.getId()) {
                case "delete":
                    presenter.fireTiktokDeleteClick();
                    break;
            }
        }).show();
    }

    private void showSnapchatOptionsMenu() {
        final List<Item<String>> items = Collections.singletonList(
                new Item<>("delete", getString(R.string.delete), R.drawable.ic_delete));

        BottomSheetMenuDialog.create(snapchat.getContext(), items, R.string.choose_option, item -> {
            switch (item.getId()) {
                case "delete":
                    // The SDK's stored token is cleared before the presenter unlinks, so the old
                    // Snapchat session is not kept locally.
                    snapchatTokenManager.clearToken();
                    presenter.fireSnapchatDeleteClick();
                    break;
            }
        }).show();
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreate.
        googleApiClient.disconnect();

        LoginManager.getInstance().unregisterCallback(facebookCallbackManager);

        // requireContext still works here because onDestroy runs before onDetach.
        SnapLogin.getLoginStateController(requireContext()).removeOnLoginStateChangedListener(snapchatLoginStateChangedListener);

        super.onDestroy();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();

        // Only the token string reaches the presenter.
        presenter.fireFacebookTokenReceived(accessToken.getToken());
    }

    @Override
    public void onCancel() {

    }

    private void loginViaFacebook() {
        // Requests the public_profile and email read permissions. The result returns through
        // onActivityResult to this fragment's FacebookCallback methods.
        LoginManager.getInstance()
                .logInWithReadPermissions(this,
                        facebookCallbackManager,
                        Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onError(FacebookException error) {
        // An authorization error whose message contains that error code drops the cached access
        // token and starts login again. Every other error goes to StringUtils.handleError.
        if (error instanceof FacebookAuthorizationException) {
            if (error.getMessage().contains("errorCode: 190")) {
                AccessToken.setCurrentAccessToken(null);
                loginViaFacebook();
                return;
            }
        }
        StringUtils.handleError(error);
    }
}
