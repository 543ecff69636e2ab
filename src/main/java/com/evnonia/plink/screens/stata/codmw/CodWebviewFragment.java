/*
 * Opens the game's web profile page in a WebView, where injected script changes the logged-in
 * user's data-visibility options. MyWebViewClient holds the fragment weakly. It shows the progress
 * bar while a page loads, injects the script when a page finishes, and intercepts some URLs: the
 * site root and the 2FA announcement are rerouted to the profile page, and the marker URL the
 * script navigates to calls onRedirected. The script sets both option selects to none, then to all
 * after two seconds, then navigates to the marker after two more. After the redirect, closeOnBack
 * makes Back close the screen instead of stepping through WebView history.
 */
package com.evnonia.plink.screens.stata.codmw;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class CodWebviewFragment extends BaseFragment implements ICustomStatusNaviColorize, BackClickListener {
    private WebView webView;
    private ProgressBar progressBar;
    private MyWebViewClient myWebViewClient;
    /**
     * Stays false until onRedirected runs.
     */
    private boolean closeOnBack;

    public static CodWebviewFragment newInstance(GameSystem gameSystem) {
        Bundle args = new Bundle();
        args.putSerializable("system", gameSystem);
        CodWebviewFragment fragment = new CodWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cod_webview, container, false);
        view.findViewById(R.id.buttonBack).setOnClickListener(v -> requireFragmentManager().popBackStack());
        progressBar = view.findViewById(R.id.progressBar);

        webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // JavaScript must be on for the javascript: URL injected in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);

        // The client keeps only a weak reference, so a late page callback does not keep the
        // fragment alive.
        myWebViewClient = new MyWebViewClient(this);
        webView.setWebViewClient(myWebViewClient);
        webView.loadUrl("https://profile.callofduty.com/cod/profile");
        return view;
    }

    @Override
    public void onDestroyView() {
        // After this call the client's get() returns null, so later callbacks skip all work on the
        // fragment.
        myWebViewClient.release();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        if (closeOnBack) {
            return true;
        }

        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    private void showDontHaveAccountAlert() {
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.cod_click_dont_have_accounts)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void onRedirected() {
        // Set before the dialog, so any later Back closes the screen instead of returning to the
        // settings page.
        closeOnBack = true;
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setMessage(R.string.cod_privacy_changed_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColorHex("#020305")
                .navigationColorResource(R.color.division_navigation_color)
                .tabsColorDefault();
    }

    private static class MyWebViewClient extends WebViewClient {
        final Reference<CodWebviewFragment> fragmentReference;

        MyWebViewClient(CodWebviewFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CodWebviewFragment fragment = fragmentReference.get();
            // Fragment work is skipped once the reference is cleared, but the script below is
            // injected on every finished page.
            if (fragment != null && fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.INVISIBLE);
                // Reaching the registration-thanks page shows the alert that the user has no
                // account.
                if ("https://profile.callofduty.com/cod/registerThanks".equals(url)) {
                    fragment.showDontHaveAccountAlert();
                }
            }

            // On the profile page, switch the privacy options off and back to "all", then redirect
            // to a marker URL that shouldOverrideUrlLoading intercepts; elsewhere, open the profile
            // page once the user is logged in.
            view.loadUrl("javascript:(function() {"
                    + "jQuery(document).ready(function(){"
                    + "if(\"profile.callofduty.com\"===window.location.host&&-1!==window.location.href.indexOf(\"/cod/profile\")){"
                    + "jQuery(\".data_visible-options\").val(\"none\").change(),jQuery(\".searchable-options\").val(\"none\").change(),"
                    + "setTimeout(function(){"
                    + "jQuery(\".data_visible-options\").val(\"all\").change(),jQuery(\".searchable-options\").val(\"all\").change(),"
                    + "setTimeout(function(){"
                    + "window.location.href=\"https://stats-app.example\""
                    + "},2e3)},2e3)}"
                    + "else{var o=jQuery(\".cod-login .logged-in .username\").text();"
                    + "if(\"string\"!=typeof o||\"\"===o)return;"
                    + "window.location.href=\"https://profile.callofduty.com/cod/profile\""
                    + "}"
                    + "});"

                    + "})()");
        }

        void release() {
            // Clearing the reference detaches the client from the fragment without waiting for
            // garbage collection.
            fragmentReference.clear();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            CodWebviewFragment fragment = fragmentReference.get();
            if (fragment != null && fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the original URL, since the profile
            // page is loaded instead.
            if (url.equals("https://www.callofduty.com/") || url.equals("https://profile.callofduty.com/cod/announcement2FA")) {
                view.loadUrl("https://profile.callofduty.com/cod/profile");
                return true;
            } else if (url.contains("https://stats-app.example")) {
                CodWebviewFragment fragment = fragmentReference.get();
                if (fragment != null) {
                    fragment.onRedirected();
                }
                return true;
            }
            // False lets the WebView load every other URL itself.
            return false;
        }
    }
}
