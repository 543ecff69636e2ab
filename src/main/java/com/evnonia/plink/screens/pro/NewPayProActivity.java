/*
 * Hosts the paywall. newIntent packs the options into extras, and onCreate reads them, styles the
 * window and the top background, then on first creation picks DualPaywallFragment when a lifetime
 * product is given and InitialPaywallFragment otherwise. The flags passed to the fragment come
 * from canSkip and the soft version. The activity registers itself with Billing in onCreate and
 * unregisters in onDestroy. showLoading and hideLoading toggle a full-screen overlay, and canSkip
 * decides whether back presses and the skip button can close the screen.
 */
package com.evnonia.plink.screens.pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evnonia.plink.Billing;
import com.evnonia.plink.Product;
import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ActivityPayProNewBinding;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;

import java.util.List;
import java.util.Objects;

public class NewPayProActivity extends BasePayProActivity implements PurchasesUpdatedListener {
    /**
     * Read from the intent on every creation. It governs both the back press and the skip button.
     */
    private boolean canSkip;
    private ActivityPayProNewBinding binding;

    /**
     * baseSubsRef must not be null; onCreate checks this on first creation. A null lifetime
     * product selects the single-product paywall.
     */
    public static Intent newIntent(Context context, String flow, Product baseSubsRef, Product lifetime, boolean causeLimit, boolean canSkip, ISettings.PaywallImage image, String softVersion, WeeklySubtitle weeklySubtitle) {
        return new Intent(context, NewPayProActivity.class)
                .putExtra("flow", flow)
                .putExtra("baseProduct", baseSubsRef)
                .putExtra("canSkip", canSkip)
                .putExtra("image", image)
                .putExtra("weeklySubtitle", weeklySubtitle)
                .putExtra("causeLimit", causeLimit)
                .putExtra("softVersion", softVersion)
                .putExtra("lifetime", lifetime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityPayProNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ISettings.PaywallImage paywallImage = (ISettings.PaywallImage) getIntent().getSerializableExtra("image");

        GameSystem maxImportantSystem = SettingsInstance.get().getMaxImportantSystem();

        // A background id of zero means the system has no image of its own, so the generic
        // background is used instead.
        if (maxImportantSystem.getBackground() != 0) {
            binding.topBackground.setImageResource(maxImportantSystem.getBackground());
        } else {
            binding.topBackground.setImageResource(R.drawable.background_games_other);
        }

        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.plink_pro_background));
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.plink_pro_background));

        Product baseSubsRef = (Product) getIntent().getSerializableExtra("baseProduct");
        canSkip = getIntent().getBooleanExtra("canSkip", false);
        String flow = getIntent().getStringExtra("flow");
        String softVersion = getIntent().getStringExtra("softVersion");
        Product lifetime = (Product) getIntent().getSerializableExtra("lifetime");
        boolean causeLimit = getIntent().getBooleanExtra("causeLimit", false);
        // Only the exact string "SoftAug2022" turns on soft mode. A missing extra gives null,
        // which compares false.
        boolean softAug = "SoftAug2022".equals(softVersion);

        // On recreation the FragmentManager restores the existing fragment, so neither the
        // fragment nor the view event is created again.
        if (savedInstanceState == null) {
            Objects.requireNonNull(baseSubsRef);
            AmplitudeEvents.logProAboutView(flow, baseSubsRef.getSku(), paywallImage != null ? paywallImage.getId() : null, softVersion);

            Fragment fragment;

            if (lifetime != null) {
                WeeklySubtitle weeklySubtitle = (WeeklySubtitle) getIntent().getSerializableExtra("weeklySubtitle");
                // animateButton is !canSkip and showSkip is canSkip && softAug. For example,
                // canSkip true with softAug true gives no pulse and shows the fragment's
                // skip-trial button.
                fragment = DualPaywallFragment.newInstance(baseSubsRef.getSku(), lifetime.getSku(), paywallImage, !canSkip, canSkip && softAug, causeLimit, weeklySubtitle);
            } else {
                fragment = InitialPaywallFragment.newInstance(baseSubsRef.getSku(), paywallImage, !canSkip, canSkip && softAug, causeLimit);
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commitAllowingStateLoss();
        }

        // Shown only for canSkip && !softAug. The fragment's skip button needs canSkip && softAug,
        // so the two never appear together.
        binding.buttonSkip.setVisibility(canSkip && !softAug ? View.VISIBLE : View.GONE);
        binding.buttonSkip.setOnClickListener(v -> {
            AmplitudeEvents.logAmplitudeEvent("Pro about view-close");
            finish();
        });

        // Registers this activity as a purchases listener; it is paired with disconnect in
        // onDestroy.
        Billing.get().connect(this);
    }

    @Override
    protected void onDestroy() {
        Billing.get().disconnect(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When skipping is not allowed the press is ignored, so back never closes the paywall.
        if (canSkip) {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {

    }
}
