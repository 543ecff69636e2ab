/*
 * Runs the phone sign-in screen: the user picks a country, types the local number and requests a
 * code, or signs in through Telegram Passport, Google or Facebook. The fragment owns the Google
 * API client, the Facebook callback manager and the view binding, and forwards each action to
 * EnterPhonePresenter. The presenter calls back through IEnterPhoneView to toggle loading, show
 * dialogs, open code entry or start the tabs screen. Results from the country picker, Google
 * sign-in, Telegram Passport and Facebook all come back through onActivityResult, keyed by request
 * code. The selected country is shared state read by validation, number building and the region
 * views.
 */
package com.evnonia.plink.screens.auth.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evnonia.plink.R;
import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.databinding.FragmentAuthEnterPhoneBinding;
import com.evnonia.plink.repository.NotFoundException;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.GoogleAuthOptionsFactory;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.WebViewActivity;
import com.evnonia.plink.screens.auth.code.EnterCodeFragment;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AuthUtils;
import com.evnonia.plink.utils.CountryPickerUtils;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.hbb20.CCPCountry;

import java.util.Arrays;
import java.util.Objects;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.telegram.passport.TelegramPassport;

public class EnterPhoneFragment extends BaseMvpFragment implements
        KeyboardVisibilityEventListener,
        IEnterPhoneView, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        FacebookCallback<LoginResult>, IBackgroundCustomizable {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; each flow
     * needs a distinct value so its result reaches the right branch.
     */
    private static final int REQUETS_CHECK_PLAY_SERVICES = 80;
    private static final int REQUETS_GOOGLE_SIGNIN = 81;
    private GoogleApiClient googleApiClient;
    private CallbackManager facebookCallbackManager;
    private FragmentAuthEnterPhoneBinding binding;
    private EnterPhonePresenter presenter;
    private CCPCountry country;
    private Unregistrar unregistrar;
    private static final int REQUEST_SELECT_COUNTRY = 1;
    private static final int RC_TELEGRAM_PASSPORT = 8;

    public static EnterPhoneFragment newInstance() {
        Bundle args = new Bundle();
        EnterPhoneFragment fragment = new EnterPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_dark);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built and connected in onCreate so it lives as long as the fragment rather than its
        // view; onDestroy disconnects it.
        googleApiClient = new GoogleApiClient.Builder(requireContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleAuthOptionsFactory.create())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        googleApiClient.connect();

        // The callback manager must exist before loginViaFacebook runs and must see activity
        // results; this fragment is registered as its callback, so onSuccess, onCancel and onError
        // receive the login outcome.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, this);

        // Created once per fragment instance; the view is attached to it each time onCreateView
        // builds a new view.
        presenter = registerPresenter(new EnterPhonePresenter());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAuthEnterPhoneBinding
                .inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // Tries SIM, then network, then locale, then a default country, keeping the first non-null
        // result; country must be set before updateRegionViews and the validation below read it.
        country = CountryPickerUtils.detectSIMCountry(requireContext());
        if (country == null) {
            country = CountryPickerUtils.detectNetworkCountry(requireContext());
        }
        if (country == null) {
            country = CountryPickerUtils.detectLocaleCountry(requireContext());
        }
        if (country == null) {
            country = CountryPickerUtils.getDeafultCountry(requireContext());
        }

        updateRegionViews();

        binding.regionLayout.setOnClickListener(v -> showSelectCountryDialog());

        binding.termsOfUse.setText(getTermOfUseSpan());
        binding.termsOfUse.setMovementMethod(LinkMovementMethod.getInstance());

        // The Telegram button appears only when the Telegram app is installed; authViaTelegram
        // checks again when it is tapped.
        binding.buttonTelegram.setVisibility(AuthUtils.hasTelegramApp(requireActivity()) ?
                View.VISIBLE : View.GONE);

        binding.buttonTelegram.setOnClickListener(v -> authViaTelegram());

        binding.buttonGoogle.setOnClickListener(v -> onGoogleClick());
        binding.buttonFacebook.setOnClickListener(v -> loginViaFacebook());

        binding.buttonGetCode.setOnClickListener(v -> onGetCodeClick());

        // Hides the alternative sign-in buttons while the soft keyboard is up; the returned
        // Unregistrar is released in onDestroyView.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity(), this);

        presenter.attachView(this);

        // Local copies let the watcher reach the views without reading the binding field, which
        // onDestroyView sets to null.
        View buttonGetCode = binding.buttonGetCode;
        EditText phoneInput = binding.phoneInput;

        binding.phoneInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isValid = isPhoneNumberValid(phoneInput);
                buttonGetCode.setEnabled(isValid);
            }
        });

        // Sets the starting button state, since the watcher only runs on later edits.
        buttonGetCode.setEnabled(isPhoneNumberValid(phoneInput));

        return binding.getRoot();
    }

    private void onGetCodeClick() {
        UiUtil.hideKeyboard(requireActivity());
        authViaSms();
    }

    /**
     * Requires the country code length plus the typed length to lie in 8..18 inclusive, then
     * requires the input to be digits only. Code 44 with 9 typed digits gives 11 and passes; code
     * 1 with 6 digits gives 7 and fails; 44 with 9 characters including a space passes the length
     * check but fails the digit pattern.
     */
    private boolean isPhoneNumberValid(EditText phoneInput) {
        int phoneCodeLength = country.getPhoneCode().length();
        int phoneInputLength = phoneInput.length();

        int fullLength = phoneCodeLength + phoneInputLength;

        if (fullLength < 8 || fullLength > 18) {
            return false;
        }

        String text = phoneInput.getText().toString();

        return text.matches("\\d+");
    }

    private void authViaSms() {
        // Joins the country phone code and the typed text with nothing between them, e.g. code 44
        // and input 7700 give 447700.
        String phoneNumber = country.getPhoneCode() + binding.phoneInput.getText().toString();
        presenter.register(phoneNumber);
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate set up: the Google client connection and the Facebook callback
        // registration.
        googleApiClient.disconnect();
        LoginManager.getInstance().unregisterCallback(facebookCallbackManager);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes the keyboard listener and the binding made in onCreateView; methods that read
        // binding, such as onVisibilityChanged or showLoading, depend on the view still existing.
        unregistrar.unregister();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void onGoogleClick() {
        // Sign-in starts only when OtherUtils.checkPlayServices returns true for this activity and
        // request code.
        if (OtherUtils.checkPlayServices(
                requireActivity(), REQUETS_CHECK_PLAY_SERVICES)) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // Clearing the default account on a connected client makes Google ask which account to
            // use instead of silently reusing the last one.
            if (googleApiClient.isConnected()) {
                googleApiClient.clearDefaultAccountAndReconnect();
            }
            startActivityForResult(signInIntent, REQUETS_GOOGLE_SIGNIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its request code; the
        // branches below then handle the codes this fragment started.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_TELEGRAM_PASSPORT && Activity.RESULT_OK == resultCode) {
            presenter.fireTelegramResult();
        }

        // A cancelled picker leaves the current country and region views unchanged.
        if (requestCode == REQUEST_SELECT_COUNTRY && resultCode == Activity.RESULT_OK) {
            country = SelectCountryActivity.extractResult(data);
            updateRegionViews();
        }

        // Handled whatever the result code; a cancelled or failed sign-in gives an unsuccessful or
        // null result and ends in the error toast.
        if (requestCode == REQUETS_GOOGLE_SIGNIN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Sends the account's server auth code to the presenter.
            presenter.fireGoogleTokenReceived(Objects.requireNonNull(acct).getServerAuthCode());
        } else {
            Toast.makeText(requireActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    private void authViaTelegram() {
        FragmentActivity activity = requireActivity();
        // Installed Telegram starts the auth flow through the presenter; otherwise, if
        // AuthUtils.hasTelegramMarketApp holds, Telegram Passport shows its install alert;
        // otherwise a NotFoundException is reported.
        if (AuthUtils.hasTelegramApp(activity)) {
            presenter.startTelegramAuth();
        } else if (AuthUtils.hasTelegramMarketApp(activity)) {
            TelegramPassport.showAppInstallAlert(activity);
        } else {
            showError(new NotFoundException());
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void updateRegionViews() {
        binding.countryFlag.setImageResource(country.getFlagID());
        // Shows the country name code and dialling code, e.g. name code GB and code 44 render as
        // GB +44.
        binding.countryText.setText(String.format("%s +%s", country.getNameCode(), country.getPhoneCode()));
    }

    private void showSelectCountryDialog() {
        // Passes the current country to the picker; the chosen country comes back under
        // REQUEST_SELECT_COUNTRY.
        Intent intent = SelectCountryActivity.newIntent(requireActivity(), country);
        startActivityForResult(intent, REQUEST_SELECT_COUNTRY);
    }

    /**
     * Formats agree_with with the terms_of_use text and makes the first occurrence of that text
     * clickable, from its index to index plus its length; agree_with must therefore contain the
     * terms text once formatted.
     */
    private Spannable getTermOfUseSpan() {
        String termOfUse = getString(R.string.terms_of_use);
        String content = getString(R.string.agree_with);
        content = String.format(content, termOfUse);
        int start = content.indexOf(termOfUse);
        int end = start + termOfUse.length();

        ClickableSpan action = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Any failure opening the agreement becomes a short toast instead of escaping the
                // click handler.
                try {
                    WebViewActivity.showAgreement(widget.getContext());
                } catch (Exception exception) {
                    Toast.makeText(widget.getContext(),
                            R.string.something_went_wrong,
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        Spannable result = Spannable.Factory.getInstance().newSpannable(content);
        result.setSpan(action, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return result;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Alternative sign-in methods are hidden while the keyboard shows and restored when it
        // closes.
        binding.anotherMethodsLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void showTelegramPassport(int botId, String publicKey, String payload) {
        // Building the auth request or intent may throw; any exception becomes an internal-error
        // toast. A RESULT_OK reply under RC_TELEGRAM_PASSPORT makes onActivityResult call
        // presenter.fireTelegramResult.
        try {
            Intent intent = TelegramPassport
                    .getAuthIntent(AuthUtils.getAuthRequest(botId, publicKey, payload));
            startActivityForResult(intent, RC_TELEGRAM_PASSPORT);
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRegister(PhoneConfirmationData data) {
        // Goes straight to code entry, carrying the confirmation data the presenter received.
        NavigatorHost.find(this).openDirect(EnterCodeFragment.newInstance(data));
    }

    @Override
    public void onTelegramAuth(String username) {
        // Logs the sign-in, finishes the host activity and starts the tabs screen from it; the
        // Facebook and Google success handlers follow the same steps.
        AmplitudeEvents.logSignIn("telegram");
        try {
            requireActivity().finish();
        } catch (Exception ignore) { }
        TabsActivity.start(requireActivity(), false);
    }

    @Override
    public void showPhoneNotRegistered() {
        UiUtil.buildConfirmationDialog(requireContext(),
                getString(R.string.registration),
                getString(R.string.phone_number_not_registered),
                getString(R.string.registration),
                () -> requireActivity().onBackPressed(),
                null,
                null,
                false, R.style.LoginV2Alert).show();
    }

    @Override
    public void showPhoneNotRegisteredOrError(String code) {
        // The message embeds the phone number the presenter passes in as code; the registration
        // action goes back through onBackPressed.
        UiUtil.buildConfirmationDialog(requireContext(),
                getString(R.string.registration),
                getString(R.string.phone_number_not_registered_or_error, code),
                getString(R.string.btn_continue),
                null,
                getString(R.string.registration),
                () -> requireActivity().onBackPressed(),
                true, R.style.LoginV2Alert).show();
    }

    @Override
    public void showTelegramNoUserError() {
        UiUtil.buildConfirmationDialog(requireContext(),
                getString(R.string.registration),
                getString(R.string.telegram_no_user),
                getString(R.string.btn_continue),
                null,
                null,
                null,
                true, R.style.LoginV2Alert).show();
    }

    @Override
    public void showUserAlreadyRegisteredError() {
        UiUtil.buildConfirmationDialog(requireContext(),
                getString(R.string.registration),
                getString(R.string.user_already_registered),
                getString(R.string.ok),
                null,
                null,
                null,
                true, R.style.LoginV2Alert).show();
    }

    @Override
    public void onFacebookAuthOk() {
        AmplitudeEvents.logSignIn("facebook");
        try {
            requireActivity().finish();
        } catch (Exception ignore) { }
        TabsActivity.start(requireActivity(), false);
    }

    @Override
    public void onGoogleAuthOk() {
        AmplitudeEvents.logSignIn("google");
        try {
            requireActivity().finish();
        } catch (Exception ignore) { }
        TabsActivity.start(requireActivity(), false);
    }

    @Override
    public void showLoading() {
        // Toggled by the presenter around each request; reads binding, so it relies on the view
        // still existing.
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        // Hands the Facebook access token string to the presenter, which runs the repository's
        // Facebook auth with it.
        presenter.fireFacebookTokenReceived(accessToken.getToken());
    }

    @Override
    public void onCancel() {

    }

    private void loginViaFacebook() {
        // Asks for the public_profile and email permissions; the outcome arrives through the
        // callback manager in onSuccess, onCancel or onError.
        LoginManager.getInstance()
                .logInWithReadPermissions(this, facebookCallbackManager,
                        Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onError(FacebookException exception) {
        // Only an authorization error whose message contains that error code is retried, and the
        // current token is cleared first so the new login starts without it.
        if (exception instanceof FacebookAuthorizationException) {
            String message = exception.getMessage();
            // Stale access token: drop it and retry the login
            if (message != null && message.contains("errorCode: 190")) {
                AccessToken.setCurrentAccessToken(null);
                loginViaFacebook();
                return;
            }
        }
        // Every other Facebook error, including other authorization errors, goes to the shared
        // error handler.
        StringUtils.handleError(exception);
    }
}
