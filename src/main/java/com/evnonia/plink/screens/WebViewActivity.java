/*
 * Opens web pages either in a Custom Tab or in an in-app WebView screen, with helpers for the
 * terms and agreement pages. openViaCustomTabs tries a Custom Tab with the app's toolbar color and
 * falls back to this activity when no handler exists. The activity reads the URL, title, optional
 * finish prefix and optional Colors from its extras, then loads the page with JavaScript and DOM
 * storage on. Its WebViewClient checks each navigation against the prefix and, on a match, sets
 * RESULT_OK and finishes, so a caller that started it for a result learns that the flow reached
 * that URL.
 */
package com.evnonia.plink.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ActivityWebViewBinding;

public class WebViewActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_PREFIX_URL_TO_FINISH = "EXTRA_PREFIX_URL_TO_FINISH";
    private static final String EXTRA_COLORS = "EXTRA_COLORS";
    /**
     * Set in onCreate from the intent and read by MyWebViewClient on every navigation; null
     * disables the finish check.
     */
    private String prefixUrl;

    public static void start(@NonNull Context context, @NonNull String url, @Nullable String prefixUrlToFinish, @NonNull String title) {
        context.startActivity(newIntent(context, url, prefixUrlToFinish, title));
    }

    public static String withGoogleDocs(@NonNull Context context, int resourceId) {
        return withGoogleDocs(context, context.getString(resourceId));
    }

    public static String withGoogleDocs(@NonNull Context context, @NonNull String path) {
        // Plain concatenation of the google_docs_url string and the path; no separator is added,
        // so the base or path must carry any slash.
        return String.format("%s%s", context.getString(R.string.google_docs_url), path);
    }

    public static void openViaCustomTabs(@NonNull Context context, String url, String title) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                        new CustomTabColorSchemeParams.Builder()
                                .setToolbarColor(ContextCompat.getColor(context, R.color.plink_blue))
                                .build())
                .build();

        try {
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            // The fallback passes no prefix, so that page never finishes itself on a URL match.
            start(context, url, null, title);
        }
    }

    public static void showTermsOfUse(Context context) {
        // Terms go through withGoogleDocs, while the agreement below uses its resource URL as is.
        openViaCustomTabs(context, withGoogleDocs(context, R.string.terms_of_use_url),
                context.getString(R.string.terms_of_use));
    }

    public static void showAgreement(Context context) {
        openViaCustomTabs(context, context.getString(R.string.agreement_url),
                context.getString(R.string.privacy_policy));
    }

    /**
     * Colors may be null, and a null Parcelable extra leaves the activity's default background.
     */
    public static Intent newIntent(@NonNull Context context, @NonNull String url, @Nullable String prefixUrlToFinish, @Nullable Colors colors, @NonNull String title) {
        return new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_PREFIX_URL_TO_FINISH, prefixUrlToFinish)
                .putExtra(EXTRA_COLORS, colors);
    }

    public static Intent newIntent(@NonNull Context context, @NonNull String url, String prefixUrlToFinish, @NonNull String title) {
        return newIntent(context, url, prefixUrlToFinish, null, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Fails fast when started without extras; a bundle with only some keys still passes this
        // check.
        if (intent == null || intent.getExtras() == null) {
            throw new IllegalStateException("Use WebViewActivity newIntent method");
        }

        final ActivityWebViewBinding binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.buttonBack.setOnClickListener(v -> finish());
        binding.title.setText(getIntent().getStringExtra(EXTRA_TITLE));

        WebView webView = binding.webView;
        prefixUrl = getIntent().getStringExtra(EXTRA_PREFIX_URL_TO_FINISH);
        // Read back via Colors.CREATOR; only the background color is applied, to the WebView.
        Colors colors = getIntent().getParcelableExtra(EXTRA_COLORS);
        if (colors != null) {
            final int colorBack = colors.backgroundColor;
            webView.setBackgroundColor(colorBack);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * Carries one color int across the intent; the constructor reading from the Parcel and
     * writeToParcel must keep the same field order.
     */
    public static final class Colors implements Parcelable {
        final int backgroundColor;

        public Colors(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        Colors(Parcel in) {
            backgroundColor = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(backgroundColor);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Colors> CREATOR = new Creator<Colors>() {
            @Override
            public Colors createFromParcel(Parcel in) {
                return new Colors(in);
            }

            @Override
            public Colors[] newArray(int size) {
                return new Colors[size];
            }
        };
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Uses contains, not startsWith, so the prefix matches anywhere in the URL; returning
            // true stops the WebView from loading the matched page.
            if (url != null && prefixUrl != null && url.contains(prefixUrl)) {
                setResult(RESULT_OK);
                finish();
                return true;
            }
            // Returning false lets the WebView load the URL itself instead of handing it to
            // another app.
            return false;
        }
    }
}
