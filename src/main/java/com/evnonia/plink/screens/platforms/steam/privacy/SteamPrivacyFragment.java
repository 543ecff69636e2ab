/*
 * Shows the Steam privacy settings page in a WebView. When the page navigates to the app's
 * redirect prefix, control passes to the presenter, which later calls goToWaitSync. The account,
 * the automatic flag and the page URL come from the newInstance arguments: the account feeds the
 * presenter, and the flag and URL drive onCreateView. Rotations started for automatic mode are
 * tracked in a set so onDestroyView can cancel them. The WebView client holds the fragment only
 * weakly and passes on only the first matching redirect.
 */
package com.evnonia.plink.screens.platforms.steam.privacy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.databinding.FragmentSyncSteamPrivacyBinding;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.wait.WaitSyncingFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.Optional;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Opens the Steam privacy settings page that the server named in a WebView. The page ends by
 * redirecting to the app's sentinel URL, which the client catches to mark the account as waiting
 * for sync. In automatic mode the spinning circles cover the page while it does the change.
 */
public class SteamPrivacyFragment extends BaseMvpFragment implements ISteamPrivacyView, IBackgroundCustomizable,
        ICustomStatusNaviColorize {

    private SteamPrivacyPresenter presenter;
    private FragmentSyncSteamPrivacyBinding binding;
    /**
     * Holds every running rotation. They repeat forever, so only the cancel in onDestroyView stops
     * them.
     */
    private final Set<ObjectAnimator> activeAnimators = new HashSet<>();

    /**
     * settingsUrl is loaded as given. changeAutomatically only decides whether the circles overlay
     * is shown and spun.
     */
    public static SteamPrivacyFragment newInstance(Account account, boolean changeAutomatically, String settingsUrl) {
        SteamPrivacyFragment fragment = new SteamPrivacyFragment();
        Bundle args = new Bundle();
        args.putParcelable("account", account);
        args.putBoolean("change_automatically", changeAutomatically);
        args.putString("settings_url", settingsUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account is read back from the arguments, which the framework restores, so a
        // recreated fragment builds the presenter with the same account.
        Account account = requireArguments().getParcelable("account");
        presenter = registerPresenter(new SteamPrivacyPresenter(account));
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncSteamPrivacyBinding.inflate(inflater, container, false);
        // The flag is read on each view creation, so a recreated view gets the same overlay and
        // loads the page again from the start.
        boolean changeAutomatically = requireArguments().getBoolean("change_automatically");

        binding.bigIcon.setImageResource(R.drawable.ic_steam_72dp);
        binding.circlesLayout.setVisibility(changeAutomatically ? View.VISIBLE : View.GONE);
        if (changeAutomatically) {
            // The circles turn in opposite directions, one turn per 2000 ms, until the view goes.
            startRotation(binding.circleInner, 0, 360);
            startRotation(binding.circleOuter, 360, 0);
        }

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // The client is set before loadUrl so the very first navigation already passes through the
        // redirect check.
        binding.webView.setWebViewClient(new MyWebViewClient(this));
        binding.webView.loadUrl(requireArguments().getString("settings_url"));
        return binding.getRoot();
    }

    /**
     * Animates the view's rotation in degrees. Example: 0 to 360 turns one way and 360 to 0 the
     * other. The linear interpolator keeps the speed even, and RESTART jumps from the end back to
     * the start, which shows no jump because 0 and 360 degrees are the same angle.
     */
    private void startRotation(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        activeAnimators.add(animator);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    public void onDestroyView() {
        // Each animator is cancelled so it stops updating circle views that are going away. The
        // set is then cleared so the next view starts with none.
        for (ObjectAnimator animator : activeAnimators) {
            animator.cancel();
        }
        activeAnimators.clear();
        // The binding is released only after the loop, since the animators still target its circle
        // views.
        binding = null;
        super.onDestroyView();
    }

    private void onRedirected() {
        // Reached from the WebView client at most once per client. The presenter decides what
        // follows.
        presenter.fireRedirected();
    }

    @Override
    public void goToWaitSync(Account account) {
        Navigator navigator = NavigatorHost.find(this);
        // This screen is replaced, so going back does not return to the settings page.
        navigator.pop();
        navigator.openDirect(WaitSyncingFragment.newInstance(account));
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_steam);
    }

    /**
     * A static class that holds the fragment through a WeakReference, so the WebView does not keep
     * a destroyed fragment reachable.
     */
    private static class MyWebViewClient extends WebViewClient {
        final Reference<SteamPrivacyFragment> fragmentReference;
        /**
         * The sentinel URL may be requested more than once; only the first one counts.
         */
        boolean redirectHandled;

        MyWebViewClient(SteamPrivacyFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The match is by prefix, so a sentinel URL carrying a query still counts.
            if (url != null && url.startsWith(Constants.REDIRECT_PREFIX)) {
                if (!redirectHandled) {
                    redirectHandled = true;
                    SteamPrivacyFragment fragment = fragmentReference.get();
                    // If the fragment is already gone, the redirect is still marked as handled and
                    // nothing else happens.
                    if (fragment != null) {
                        fragment.onRedirected();
                    }
                }
                // The sentinel page itself is never loaded.
                return true;
            }
            // Every other URL loads in the WebView as usual.
            return false;
        }
    }
}
