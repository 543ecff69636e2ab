/*
 * Hosts the login flow in one front container and, on first creation, shows onboarding, a
 * connected-platform screen or the plain login screen. Fragments are swapped through
 * replaceFrontFragment or the exposed LoginNavigator, and every child change in the container
 * re-picks the backdrop image from the front fragment. Billing is connected for the activity's
 * lifetime, and paywalls are launched for a result whose outcome goes out as a local broadcast.
 * Starting with, or receiving, the token_expired extra logs the repository out and shows a
 * session-ended dialog.
 */
package com.evnonia.plink.screens.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.Billing;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseActivity;
import com.evnonia.plink.screens.login.connected.PlatformConnectedFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.onboarding.OnboardingActivity;
import com.evnonia.plink.screens.pro.BasePayProActivity;
import com.evnonia.plink.screens.pro.PaywallEngine;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.UiUtil;

import java.util.List;

public class LoginActivity extends BaseActivity implements PurchasesUpdatedListener,
                                BlackoutControl, NavigatorHost {

    private static final int REQUEST_ONBOARDING = 1;
    /**
     * Request codes matched in onActivityResult; hard and soft paywalls differ so that a declined
     * hard paywall can close this screen.
     */
    private static final int REQUEST_PAYWALL = 4;
    private static final int REQUEST_PAYWALL_HARD = 5;

    private ImageView topWindowBackground;
    public ISettings settings;
    private Billing billing;
    private PaywallEngine paywallEngine;
    /**
     * True from showPaywall until onActivityResult handles either paywall code; blocks a second
     * paywall meanwhile.
     */
    private boolean paywallOnScreen;

    public static void start(Context context, boolean tokenExpired) {
        // NEW_TASK lets a non-activity context start this; the token_expired extra is read in
        // onCreate or onNewIntent.
        context.startActivity(new Intent(context, LoginActivity.class)
                .putExtra("token_expired", tokenExpired)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppDelegate.getInstance().getActivityFinisher().finishAll(LoginActivity.class);
    }

    /**
     * Static, so the registration start event is logged at most once per process, even across new
     * instances of this activity.
     */
    private static boolean registrationStartViewSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so any locale change it makes is in effect when the layout is
        // inflated.
        UiUtil.changeAppLanguage(this);
        setContentView(R.layout.activity_login);

        topWindowBackground = findViewById(R.id.topWindowBackground);

        settings = SettingsInstance.get();

        billing = Billing.get();
        // Connected with this activity as listener; onDestroy disconnects the same Billing
        // instance.
        billing.connect(this);
        paywallEngine = new PaywallEngine();
        paywallEngine.preloadProductsAsync(billing);

        // Must exist before the hierarchy listener is set, because checkWindowBackground posts to
        // it on every child change.
        handler = new Handler();

        Window window = getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.plink_dark));
        // A translucent, transparent status bar lets the backdrop image draw behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);

        ((ViewGroup)findViewById(R.id.front_activity_container)).setOnHierarchyChangeListener(hierarchyChangeListener);

        // Only on first creation; after recreation the fragment manager restores the front
        // fragment, and attaching again would stack a duplicate.
        if(savedInstanceState == null) {
            AppDelegate.logout(this);
            // The system language is stored only when no user language is saved, so an earlier
            // choice is kept.
            if(OtherUtils.isEmpty(PreferenceUtils.getUserLanguage())) {
                PreferenceUtils.saveUserLanguage(PreferenceUtils.getSystemLanguage(this));
            }
            // The dialog's OK button has no listener, so it only dismisses; the user stays on this
            // screen.
            if(this.getIntent().getBooleanExtra("token_expired", false)) {
                Repository.main().logout();
                new AlertDialog.Builder(this, R.style.LoginV2Alert)
                        .setTitle(R.string.session_concluded)
                        .setMessage(R.string.have_to_login_again)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

            // With onboarding required, the start fragment is attached later, in onActivityResult
            // for REQUEST_ONBOARDING, whatever result onboarding returns.
            if(SettingsInstance.get().requireStartOnboarding()) {
                startManualActivity();
            } else {
                sendRegistrationStartView();
                attachStartFragment();
            }
        }
    }

    /**
     * Picks, in settings order, the first account whose platform is not "cry" and whose platform
     * id is non-empty, and shows it as connected; otherwise the login fragment. Example: [cry with
     * id, steam with empty id, psn with id] gives PlatformConnectedFragment for psn.
     */
    private void attachStartFragment() {
        for(Account account : settings.getAccounts()) {
            if("cry".equals(account.getPlatform())){
                continue;
            }
            if(account.getPlatformId() != null && account.getPlatformId().length() != 0) {
                replaceFrontFragment(PlatformConnectedFragment.newInstance(account, true, true));
                return;
            }
        }
        replaceFrontFragment(LoginFragment.newInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.getBooleanExtra("token_expired", false)) {
            Repository.main().logout();
            new AlertDialog.Builder(this, R.style.LoginV2Alert)
                    .setTitle(R.string.session_concluded)
                    .setMessage(R.string.have_to_login_again)
                    .setPositiveButton(R.string.ok, null)
                    .show();

            // The whole back stack is popped first so back cannot return to screens from the ended
            // session; state loss is allowed because the intent may arrive after state was saved.
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction()
                    .replace(R.id.front_activity_container, LoginFragment.newInstance())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    private void startManualActivity() {
        startActivityForResult(OnboardingActivity.newIntent(this, OnboardingActivity.ORDER_DEFAULT), REQUEST_ONBOARDING);
    }

    private void sendRegistrationStartView() {
        if(registrationStartViewSent) return;
        registrationStartViewSent = true;
        AmplitudeEvents.logAmplitudeEvent("Registration_start_view");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ONBOARDING: {
                sendRegistrationStartView();
                attachStartFragment();
                break;
            }
            // A hard paywall has no close button; any result other than OK finishes the login
            // screen, while OK broadcasts payed and hard as true.
            case REQUEST_PAYWALL_HARD: {
                paywallOnScreen = false;
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    notifyPaywallClosed(data, true, true);
                }
                break;
            }
            // A soft paywall can be closed, so payed simply mirrors whether the result was OK.
            case REQUEST_PAYWALL: {
                paywallOnScreen = false;
                notifyPaywallClosed(data, resultCode == RESULT_OK, false);
                break;
            }
        }
    }

    /**
     * Sends in-process through LocalBroadcastManager, with the flow read back from the paywall's
     * result intent so receivers can tell which flow closed and whether it was paid.
     */
    private void notifyPaywallClosed(Intent data, boolean payed, boolean hard) {
        Intent intent = new Intent(SUBSCRIPTION_ACTION_DISSMISSED);
        intent.putExtra("flow", BasePayProActivity.extractFlow(data));
        intent.putExtra("payed", payed);
        intent.putExtra("hard", hard);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public static final String SUBSCRIPTION_ACTION_DISSMISSED = "plink.SUBSCRIPTION_ACTION_DISSMISSED";

    private Handler handler;
    /**
     * Set on the front container, so each fragment view added or removed re-checks the backdrop.
     */
    private final ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            checkWindowBackground();
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            checkWindowBackground();
        }
    };

    /**
     * Posted so the front-fragment lookup runs after the current hierarchy change finishes. Alpha
     * is reset to 1, undoing any blackout from setBlackoutAlpha; a fragment that is not
     * IBackgroundCustomizable, or returns empty, gets the default games image.
     */
    private void checkWindowBackground() {
        handler.post(() -> {
            if(topWindowBackground != null ) {
                Fragment fragment = findFrontFragment();
                if(fragment instanceof IBackgroundCustomizable) {
                    Optional<Integer> bg = ((IBackgroundCustomizable) fragment).requireCustomBackground();
                    if(bg.nonEmpty()) {
                        topWindowBackground.setImageResource(bg.get());
                    } else {
                        topWindowBackground.setImageResource(R.drawable.background_games_other);
                    }
                } else {
                    topWindowBackground.setImageResource(R.drawable.background_games_other);
                }

                topWindowBackground.setAlpha(1.0f);
            }
        });
    }

    private Fragment findFrontFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }

    @Override
    protected void onDestroy() {
        // Pairs with billing.connect in onCreate.
        billing.disconnect(this);
        super.onDestroy();
    }

    /**
     * Every replacement adds a back stack entry, so even the first fragment is one entry;
     * onBackPressed relies on this count.
     */
    private void replaceFrontFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.front_activity_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = findFrontFragment();
        // A BackClickListener fragment returning false consumes back; true lets the activity pop
        // or finish.
        if (fragment instanceof BackClickListener) {
            if (!((BackClickListener) fragment).onBackPressed()) return;
        }
        // With only one entry, popping would leave the container empty, so the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishAfterTransition();
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
    }

    /**
     * Ignores calls while a paywall is open. Example: showPaywall(true, flow) gives hasClose false
     * and REQUEST_PAYWALL_HARD (5); false gives a closable paywall with REQUEST_PAYWALL (4).
     */
    public void showPaywall(boolean hard, String flow) {
        if(paywallOnScreen) return;
        paywallOnScreen = true;

        final int resultCode = hard ? REQUEST_PAYWALL_HARD : REQUEST_PAYWALL;
        final boolean hasClose = !hard;
        paywallEngine.startPaywall(this, settings, flow, hasClose, resultCode, Style.BASIC, billing, null);
    }

    @Override
    public void setBlackoutAlpha(float alpha) {
        // Inverted: alpha 0.3 leaves the backdrop at 0.7 and alpha 1 hides it; the next container
        // change restores 1.
        topWindowBackground.setAlpha(1.0f - alpha);
    }

    /**
     * LoginNavigator only stores the activity here and uses its fragment manager when called.
     */
    private final Navigator navigator = new LoginNavigator(this);

    @Override
    public Navigator getNavigator() {
        return navigator;
    }
}
