/*
 * Lets the user link a Google or Facebook account, or leave through the back and later buttons.
 * onCreate builds and connects a GoogleApiClient for sign-in, registers this activity as the
 * Facebook login callback, and attaches a LinkSocialPresenter. Each provider flow starts an
 * external sign-in and receives its outcome in onActivityResult. It then hands the Google server
 * auth code or the Facebook access token to the presenter, which calls back showError,
 * displayLoading or finishAsOk. onDestroy releases the client, the callback and the presenter in
 * turn.
 */
package com.evnonia.plink.screens.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ActivityLinkSocialNetworksBinding;
import com.evnonia.plink.screens.GoogleAuthOptionsFactory;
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
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.Objects;

public class LinkSocialActivity extends AppCompatActivity
        implements ILinkSocialView,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        FacebookCallback<LoginResult> {

    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result; the Play
     * Services code below is passed to the error dialog.
     */
    private static final int REQUETS_GOOGLE_SIGNIN = 81;
    private static final int REQUETS_CHECK_PLAY_SERVICES = 80;

    public static Intent newIntent(Context context) {
        return new Intent(context, LinkSocialActivity.class);
    }

    private ActivityLinkSocialNetworksBinding binding;
    private LinkSocialPresenter presenter;
    private GoogleApiClient googleApiClient;
    private CallbackManager facebookCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLinkSocialNetworksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleAuthOptionsFactory.create())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // The client is connected once per activity and disconnected in onDestroy; the connection
        // callbacks further down are left empty.
        googleApiClient.connect();

        facebookCallbackManager = CallbackManager.Factory.create();
        // Makes this activity receive Facebook login outcomes (onSuccess, onCancel, onError);
        // onDestroy unregisters it so the shared LoginManager stops holding the callback.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, this);

        presenter = new LinkSocialPresenter();
        // Attaching here, before any button can be tapped, lets the presenter apply its loading
        // state through onViewAttached straight away.
        presenter.attachView(this);

        binding.buttonGoogle.setOnClickListener(v -> startGoogleAccountSelection());
        binding.buttonFacebook.setOnClickListener(v -> loginViaFacebook());
        binding.buttonBack.setOnClickListener(v -> finish());
        binding.buttonDoItLater.setOnClickListener(v -> finish());
    }

    private void loginViaFacebook() {
        // Asks Facebook for the public profile and email read permissions; the outcome returns
        // through onActivityResult into facebookCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the Google client and Facebook callback stop first, and the presenter is
        // detached and destroyed before binding is cleared, because displayLoading reads binding.
        googleApiClient.disconnect();
        LoginManager.getInstance().unregisterCallback(facebookCallbackManager);
        presenter.detachView();
        presenter.destroy();
        binding = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Facebook callback manager first, which dispatches
        // Facebook login results to onSuccess, onCancel or onError; only the Google request code
        // is decoded here.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUETS_GOOGLE_SIGNIN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    private void startGoogleAccountSelection() {
        if (checkPlayServices()) {
            // The sign-in intent is taken before the default account is cleared; clearing it makes
            // the user pick an account again instead of silently reusing the last one.
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(this.googleApiClient);
            if (googleApiClient.isConnected()) {
                googleApiClient.clearDefaultAccountAndReconnect();
            }
            startActivityForResult(intent, REQUETS_GOOGLE_SIGNIN);
        }
    }

    /**
     * Returns true only when Play services reports SUCCESS; otherwise it shows the resolution
     * dialog if the error is user-resolvable and returns false either way, so sign-in never
     * starts.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if(result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        REQUETS_CHECK_PLAY_SERVICES).show();
            }
            return false;
        }
        return true;
    }

    private void handleGoogleSignInResult(GoogleSignInResult googleSignInResult) {
        // Three outcomes: a cancelled sign-in returns silently, a success sends the account's
        // server auth code to the presenter, and a null result or any other failure shows a
        // generic toast. requireNonNull throws if a successful result carries no account.
        if (googleSignInResult != null && googleSignInResult.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            return;
        }
        if (googleSignInResult != null && googleSignInResult.isSuccess()) {
            GoogleSignInAccount acct = googleSignInResult.getSignInAccount();
            presenter.fireGoogleAccountSelected(Objects.requireNonNull(acct).getServerAuthCode());
        } else {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {}

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        // Only the raw token string is passed on; linking and the loading indicator are handled by
        // the presenter.
        presenter.fireFacebookTokenReceived(accessToken.getToken());
    }

    @Override
    public void onCancel() {}

    @Override
    public void onError(FacebookException error) {
        // Stale token: drop it and start the login again
        if (error instanceof FacebookAuthorizationException
                && error.getMessage()
                .contains("errorCode: 190")) {
            // Clearing the current token means the retried login does not reuse it; the retry
            // reports back through this same callback.
            AccessToken.setCurrentAccessToken(null);
            loginViaFacebook();
            return;
        }
        // All other Facebook errors go to StringUtils.handleError, the same handler showError uses
        // for presenter errors.
        StringUtils.handleError(error);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void finishAsOk() {
        // RESULT_OK tells the launching screen that an account was linked; the back and
        // do-it-later buttons finish without setting a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void displayLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden loading layout takes no space.
        binding.loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
