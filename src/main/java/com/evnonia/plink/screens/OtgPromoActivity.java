/*
 * Shows a promo web page behind a loading overlay and offers a back button and an early-access
 * button. The flow extra is read once and passed to each analytics event, so views and clicks from
 * one entry point are logged with the same tag.
 */
package com.evnonia.plink.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ActivityOtgPromoBinding;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.wigets.ExternalLinkUtil;

import java.util.Locale;

/**
 * The OTG promo page: a web page with a button that asks for early access. The flow names the
 * entry point for analytics.
 */
public class OtgPromoActivity extends BaseActivity {

    private static final String EXTRA_FLOW = "EXTRA_FLOW";

    private ActivityOtgPromoBinding binding;

    public static Intent newIntent(@NonNull Context context, String flow) {
        return new Intent(context, OtgPromoActivity.class).putExtra(EXTRA_FLOW, flow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtgPromoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String flow = getIntent().getStringExtra(EXTRA_FLOW);
        // Logged only on first creation, so a recreated activity does not count a second view.
        if (savedInstanceState == null) {
            AmplitudeEvents.logOtgPromo1View(flow);
        }

        binding.buttonBack.setOnClickListener(v -> finish());
        binding.buttonGetEarlyAccess.setOnClickListener(v -> {
            // The click is logged before the external link opens.
            AmplitudeEvents.logOtgPromo1Click(flow);
            ExternalLinkUtil.openLink(this, Uri.parse(getString(R.string.otg_early_access_url)));
        });

        // The loading layout covers the page until it has loaded, showing the progress in percent.
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Maps the 0–100 progress to the 0–1 range, e.g. 45 becomes 0.45 and the label
                // reads 45%.
                binding.progress.setProgress(newProgress / 100f);
                binding.percent.setText(String.format(Locale.getDefault(), "%d%%", newProgress));
                if (newProgress >= 100) {
                    binding.loadingLayout.setVisibility(View.GONE);
                }
            }
        });
        // Loads after the client is set, so progress from the start of loading reaches it.
        binding.webView.loadUrl(getString(R.string.otg_promo_url));
    }
}
